/*
 * Holds one row of campana_tabla_condicion_detalle_mod: string ids, double amounts, links to a
 * header, article format, supplier and campaign, and lists of included and excluded article
 * groupings. Once __setDaoSession supplies a session, each to-one getter loads its target by
 * foreign id on first access and caches it with the id it was loaded for. The to-many getters
 * query the Incluir or Excluir DAO by this row's detail id and keep the list until reset. To-one
 * setters write the object and its id together, so the cache stays in step, and delete, update and
 * refresh forward to this entity's DAO, throwing while detached.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "campana_tabla_condicion_detalle_mod".
 */
public class CampanaTablaCondicionDetalleMod {

    /**
     * Detail id and the key passed to both to-many queries; lists already loaded are not refreshed
     * when it changes until their reset method is called.
     */
    private String Campana_Tabla_Condicion_Detalle_Id;
    /**
     * Foreign id used by getCampanaTablaCondicionCabeceraMod as its load key.
     */
    private String Campana_Tabla_Condicion_Cabecera_Id;
    private String Articulo_Formato_Id;
    private String Proveedor_Id;
    private String Campana_Id;
    /**
     * The amounts are primitive doubles: 0.0 after the shorter constructors and never null.
     */
    private double Minimo;
    private double Precio;
    private double Euros_Caja;
    private double Euros_Litro;
    private double Porcentaje;
    private double Unidades_Cargo;
    private double Unidades_Regalo;
    /**
     * Plain id with no relation getter in this class.
     */
    private String Articulo_Consumo_Id;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient CampanaTablaCondicionDetalleModDao myDao;

    /**
     * Cached header object; its __resolvedKey partner records the foreign id it was loaded for,
     * and null there means not loaded yet.
     */
    private CampanaTablaCondicionCabeceraMod campanaTablaCondicionCabeceraMod;
    private String campanaTablaCondicionCabeceraMod__resolvedKey;

    /**
     * The format, supplier and campaign pairs below follow the same object-plus-resolved-key
     * pattern.
     */
    private ArticuloFormato articuloFormato;
    private String articuloFormato__resolvedKey;

    private Proveedor proveedor;
    private String proveedor__resolvedKey;

    private Campana campana;
    private String campana__resolvedKey;

    /**
     * Null means not loaded; the getter fills it on first access and the reset method clears it
     * again.
     */
    private List<CampanaTablaCondicionDetalleIncluirMod> Articulo_Agrupaciones_Incluir_Mod;
    private List<CampanaTablaCondicionDetalleExcluirMod> Articulo_Agrupaciones_Excluir_Mod;

    /**
     * Leaves every id null and every amount at 0.0.
     */
    public CampanaTablaCondicionDetalleMod() {
    }

    /**
     * Sets only the detail id; other fields keep their defaults.
     */
    public CampanaTablaCondicionDetalleMod(String Campana_Tabla_Condicion_Detalle_Id) {
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
    }

    /**
     * Sets every column field but no relation object or session; those are loaded or attached
     * later.
     */
    public CampanaTablaCondicionDetalleMod(String Campana_Tabla_Condicion_Detalle_Id, String Campana_Tabla_Condicion_Cabecera_Id, String Articulo_Formato_Id, String Proveedor_Id, String Campana_Id, double Minimo, double Precio, double Euros_Caja, double Euros_Litro, double Porcentaje, double Unidades_Cargo, double Unidades_Regalo, String Articulo_Consumo_Id) {
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Proveedor_Id = Proveedor_Id;
        this.Campana_Id = Campana_Id;
        this.Minimo = Minimo;
        this.Precio = Precio;
        this.Euros_Caja = Euros_Caja;
        this.Euros_Litro = Euros_Litro;
        this.Porcentaje = Porcentaje;
        this.Unidades_Cargo = Unidades_Cargo;
        this.Unidades_Regalo = Unidades_Regalo;
        this.Articulo_Consumo_Id = Articulo_Consumo_Id;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao follows the session: passing null detaches the entity, after which delete, update,
        // refresh and first-time relation loads throw DaoException.
        myDao = daoSession != null ? daoSession.getCampanaTablaCondicionDetalleModDao() : null;
    }

    public String getCampana_Tabla_Condicion_Detalle_Id() {
        return Campana_Tabla_Condicion_Detalle_Id;
    }

    public void setCampana_Tabla_Condicion_Detalle_Id(String Campana_Tabla_Condicion_Detalle_Id) {
        // Does not clear the to-many lists, which stay keyed to the old id until reset.
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
    }

    public String getCampana_Tabla_Condicion_Cabecera_Id() {
        return Campana_Tabla_Condicion_Cabecera_Id;
    }

    public void setCampana_Tabla_Condicion_Cabecera_Id(String Campana_Tabla_Condicion_Cabecera_Id) {
        // Changing the id directly leaves the cached header in place until the getter sees a
        // different key reference.
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public String getProveedor_Id() {
        return Proveedor_Id;
    }

    public void setProveedor_Id(String Proveedor_Id) {
        this.Proveedor_Id = Proveedor_Id;
    }

    public String getCampana_Id() {
        return Campana_Id;
    }

    public void setCampana_Id(String Campana_Id) {
        this.Campana_Id = Campana_Id;
    }

    public double getMinimo() {
        return Minimo;
    }

    public void setMinimo(double Minimo) {
        this.Minimo = Minimo;
    }

    public double getPrecio() {
        return Precio;
    }

    public void setPrecio(double Precio) {
        this.Precio = Precio;
    }

    public double getEuros_Caja() {
        return Euros_Caja;
    }

    public void setEuros_Caja(double Euros_Caja) {
        this.Euros_Caja = Euros_Caja;
    }

    public double getEuros_Litro() {
        return Euros_Litro;
    }

    public void setEuros_Litro(double Euros_Litro) {
        this.Euros_Litro = Euros_Litro;
    }

    public double getPorcentaje() {
        return Porcentaje;
    }

    public void setPorcentaje(double Porcentaje) {
        this.Porcentaje = Porcentaje;
    }

    public double getUnidades_Cargo() {
        return Unidades_Cargo;
    }

    public void setUnidades_Cargo(double Unidades_Cargo) {
        this.Unidades_Cargo = Unidades_Cargo;
    }

    public double getUnidades_Regalo() {
        return Unidades_Regalo;
    }

    public void setUnidades_Regalo(double Unidades_Regalo) {
        this.Unidades_Regalo = Unidades_Regalo;
    }

    public String getArticulo_Consumo_Id() {
        return Articulo_Consumo_Id;
    }

    public void setArticulo_Consumo_Id(String Articulo_Consumo_Id) {
        this.Articulo_Consumo_Id = Articulo_Consumo_Id;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public CampanaTablaCondicionCabeceraMod getCampanaTablaCondicionCabeceraMod() {
        String __key = this.Campana_Tabla_Condicion_Cabecera_Id;
        // != compares String references, so the getter reloads when nothing was resolved yet or
        // when the current id is a different String object, even one with equal text.
        if (campanaTablaCondicionCabeceraMod__resolvedKey == null || campanaTablaCondicionCabeceraMod__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionCabeceraModDao targetDao = daoSession.getCampanaTablaCondicionCabeceraModDao();
            // load returns null for a missing row or a null key; with a null key the resolved key
            // stays null, so every later call queries again.
            CampanaTablaCondicionCabeceraMod campanaTablaCondicionCabeceraModNew = targetDao.load(__key);
            // The database read runs outside the lock; only the pair update is synchronized, so
            // object and key are always stored together.
            synchronized (this) {
                campanaTablaCondicionCabeceraMod = campanaTablaCondicionCabeceraModNew;
                campanaTablaCondicionCabeceraMod__resolvedKey = __key;
            }
        }
        return campanaTablaCondicionCabeceraMod;
    }

    public void setCampanaTablaCondicionCabeceraMod(CampanaTablaCondicionCabeceraMod campanaTablaCondicionCabeceraMod) {
        synchronized (this) {
            this.campanaTablaCondicionCabeceraMod = campanaTablaCondicionCabeceraMod;
            // The id is taken from the object, so passing null also clears the foreign id; because
            // the resolved key is set to that same reference, the next get returns this object
            // without a database read.
            Campana_Tabla_Condicion_Cabecera_Id = campanaTablaCondicionCabeceraMod == null ? null : campanaTablaCondicionCabeceraMod.getCampana_Tabla_Condicion_Cabecera_Id();
            campanaTablaCondicionCabeceraMod__resolvedKey = Campana_Tabla_Condicion_Cabecera_Id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ArticuloFormato getArticuloFormato() {
        String __key = this.Articulo_Formato_Id;
        // Same reload rule as the header getter: after setArticulo_Formato_Id with a new String,
        // the next call loads that format.
        if (articuloFormato__resolvedKey == null || articuloFormato__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloFormatoDao targetDao = daoSession.getArticuloFormatoDao();
            ArticuloFormato articuloFormatoNew = targetDao.load(__key);
            synchronized (this) {
                articuloFormato = articuloFormatoNew;
                articuloFormato__resolvedKey = __key;
            }
        }
        return articuloFormato;
    }

    public void setArticuloFormato(ArticuloFormato articuloFormato) {
        synchronized (this) {
            this.articuloFormato = articuloFormato;
            // Passing null clears Articulo_Formato_Id.
            Articulo_Formato_Id = articuloFormato == null ? null : articuloFormato.getArticulo_Formato_Id();
            articuloFormato__resolvedKey = Articulo_Formato_Id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Proveedor getProveedor() {
        String __key = this.Proveedor_Id;
        // Same reload rule, keyed on Proveedor_Id.
        if (proveedor__resolvedKey == null || proveedor__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProveedorDao targetDao = daoSession.getProveedorDao();
            Proveedor proveedorNew = targetDao.load(__key);
            synchronized (this) {
                proveedor = proveedorNew;
                proveedor__resolvedKey = __key;
            }
        }
        return proveedor;
    }

    public void setProveedor(Proveedor proveedor) {
        synchronized (this) {
            this.proveedor = proveedor;
            // Passing null clears Proveedor_Id.
            Proveedor_Id = proveedor == null ? null : proveedor.getProveedor_Id();
            proveedor__resolvedKey = Proveedor_Id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Campana getCampana() {
        String __key = this.Campana_Id;
        // Same reload rule, keyed on Campana_Id.
        if (campana__resolvedKey == null || campana__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaDao targetDao = daoSession.getCampanaDao();
            Campana campanaNew = targetDao.load(__key);
            synchronized (this) {
                campana = campanaNew;
                campana__resolvedKey = __key;
            }
        }
        return campana;
    }

    public void setCampana(Campana campana) {
        synchronized (this) {
            this.campana = campana;
            // Passing null clears Campana_Id.
            Campana_Id = campana == null ? null : campana.getCampana_Id();
            campana__resolvedKey = Campana_Id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CampanaTablaCondicionDetalleIncluirMod> getArticulo_Agrupaciones_Incluir_Mod() {
        // The query runs outside the lock; the re-check inside keeps the first list stored if two
        // threads load at once, and the other thread's result is dropped.
        if (Articulo_Agrupaciones_Incluir_Mod == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionDetalleIncluirModDao targetDao = daoSession.getCampanaTablaCondicionDetalleIncluirModDao();
            // Uses the detail id current at this moment; an empty result is kept as an empty list,
            // so later calls do not query again.
            List<CampanaTablaCondicionDetalleIncluirMod> Articulo_Agrupaciones_Incluir_ModNew = targetDao._queryCampanaTablaCondicionDetalleMod_Articulo_Agrupaciones_Incluir_Mod(Campana_Tabla_Condicion_Detalle_Id);
            synchronized (this) {
                if (Articulo_Agrupaciones_Incluir_Mod == null) {
                    Articulo_Agrupaciones_Incluir_Mod = Articulo_Agrupaciones_Incluir_ModNew;
                }
            }
        }
        return Articulo_Agrupaciones_Incluir_Mod;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetArticulo_Agrupaciones_Incluir_Mod() {
        // The next getter call queries again and picks up rows added or removed since.
        Articulo_Agrupaciones_Incluir_Mod = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CampanaTablaCondicionDetalleExcluirMod> getArticulo_Agrupaciones_Excluir_Mod() {
        // Same lazy pattern as the included list, against the excluded table's DAO.
        if (Articulo_Agrupaciones_Excluir_Mod == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionDetalleExcluirModDao targetDao = daoSession.getCampanaTablaCondicionDetalleExcluirModDao();
            List<CampanaTablaCondicionDetalleExcluirMod> Articulo_Agrupaciones_Excluir_ModNew = targetDao._queryCampanaTablaCondicionDetalleMod_Articulo_Agrupaciones_Excluir_Mod(Campana_Tabla_Condicion_Detalle_Id);
            synchronized (this) {
                // The re-check keeps the first stored list when two threads race.
                if (Articulo_Agrupaciones_Excluir_Mod == null) {
                    Articulo_Agrupaciones_Excluir_Mod = Articulo_Agrupaciones_Excluir_ModNew;
                }
            }
        }
        return Articulo_Agrupaciones_Excluir_Mod;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetArticulo_Agrupaciones_Excluir_Mod() {
        // The next getter call queries the excluded rows again.
        Articulo_Agrupaciones_Excluir_Mod = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must be attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession; before that, every active operation throws.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must be attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Persists the current field values, including ids changed by the to-one setters.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must be attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the stored column values into this same object.
        myDao.refresh(this);
    }


}
