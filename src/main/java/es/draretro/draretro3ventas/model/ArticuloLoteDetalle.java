/*
 * Stores the columns of an ArticuloLoteDetalle row as a greenDAO entity: plain columns with
 * getters and setters, five foreign-key ids, and related objects loaded on demand for a header, an
 * article format, a tariff and two campaigns. Each related object is cached alongside the key it
 * was loaded for. Its getter reloads it through the DaoSession when the current id no longer
 * matches that cached key. Setters that take an object copy its id into the matching foreign-key
 * column and mark the cache as resolved. Relation loading, delete, update and refresh only work
 * after __setDaoSession has attached the entity to a session.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class ArticuloLoteDetalle {

    private String Articulo_Lote_Detalle_Id;
    private String Articulo_Lote_Cabecera_Id;
    private String Articulo_Formato_Id;
    private double Cantidad_Minima;
    private String Tarifa_Id;
    private String Campana_A_Cargo_Proveedor_Id;
    private double Euros_Caja_Proveedor_Vinculado;
    private double Euros_Caja_Proveedor_Operativo;
    private String Campana_A_Cargo_Distribuidor_Id;
    private double Euros_Caja_Distribuidor_Vinculado;
    private double Euros_Caja_Distribuidor_Operativo;
    private boolean EsRegalo;
    private int Orden;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ArticuloLoteDetalleDao myDao;

    /**
     * The loaded object and the id it was loaded for are kept as a pair. A null resolved key means
     * nothing has been loaded yet, which forces the next getter call to go to the DAO.
     */
    private ArticuloLoteCabecera articuloLoteCabecera;
    private String articuloLoteCabecera__resolvedKey;

    private ArticuloFormato articuloFormato;
    private String articuloFormato__resolvedKey;

    private Tarifa tarifa;
    private String tarifa__resolvedKey;

    /**
     * Both campaign relations read from CampanaDao but keep separate object and key caches, so the
     * supplier-side and distributor-side campaigns never overwrite each other.
     */
    private Campana Campana_A_Cargo_Proveedor;
    private String Campana_A_Cargo_Proveedor__resolvedKey;

    private Campana Campana_A_Cargo_Distribuidor;
    private String Campana_A_Cargo_Distribuidor__resolvedKey;


    public ArticuloLoteDetalle() {
    }

    /**
     * Only the id is set. Numeric columns start at 0, EsRegalo at false and the other ids at null,
     * and no session is attached.
     */
    public ArticuloLoteDetalle(String Articulo_Lote_Detalle_Id) {
        this.Articulo_Lote_Detalle_Id = Articulo_Lote_Detalle_Id;
    }

    /**
     * Sets every column in declaration order. The relation caches stay empty and the session stays
     * null, so every relation getter throws DaoException until __setDaoSession is called.
     */
    public ArticuloLoteDetalle(String Articulo_Lote_Detalle_Id, String Articulo_Lote_Cabecera_Id, String Articulo_Formato_Id, double Cantidad_Minima, String Tarifa_Id, String Campana_A_Cargo_Proveedor_Id, double Euros_Caja_Proveedor_Vinculado, double Euros_Caja_Proveedor_Operativo, String Campana_A_Cargo_Distribuidor_Id, double Euros_Caja_Distribuidor_Vinculado, double Euros_Caja_Distribuidor_Operativo, boolean EsRegalo, int Orden) {
        this.Articulo_Lote_Detalle_Id = Articulo_Lote_Detalle_Id;
        this.Articulo_Lote_Cabecera_Id = Articulo_Lote_Cabecera_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Cantidad_Minima = Cantidad_Minima;
        this.Tarifa_Id = Tarifa_Id;
        this.Campana_A_Cargo_Proveedor_Id = Campana_A_Cargo_Proveedor_Id;
        this.Euros_Caja_Proveedor_Vinculado = Euros_Caja_Proveedor_Vinculado;
        this.Euros_Caja_Proveedor_Operativo = Euros_Caja_Proveedor_Operativo;
        this.Campana_A_Cargo_Distribuidor_Id = Campana_A_Cargo_Distribuidor_Id;
        this.Euros_Caja_Distribuidor_Vinculado = Euros_Caja_Distribuidor_Vinculado;
        this.Euros_Caja_Distribuidor_Operativo = Euros_Caja_Distribuidor_Operativo;
        this.EsRegalo = EsRegalo;
        this.Orden = Orden;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity for delete, update and
        // refresh as well as for relation loading.
        myDao = daoSession != null ? daoSession.getArticuloLoteDetalleDao() : null;
    }

    public String getArticulo_Lote_Detalle_Id() {
        return Articulo_Lote_Detalle_Id;
    }

    public void setArticulo_Lote_Detalle_Id(String Articulo_Lote_Detalle_Id) {
        this.Articulo_Lote_Detalle_Id = Articulo_Lote_Detalle_Id;
    }

    public String getArticulo_Lote_Cabecera_Id() {
        return Articulo_Lote_Cabecera_Id;
    }

    public void setArticulo_Lote_Cabecera_Id(String Articulo_Lote_Cabecera_Id) {
        // Changing the raw id leaves the old header object cached, but the next
        // getArticuloLoteCabecera call sees a different key and loads the new one.
        this.Articulo_Lote_Cabecera_Id = Articulo_Lote_Cabecera_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public double getCantidad_Minima() {
        return Cantidad_Minima;
    }

    public void setCantidad_Minima(double Cantidad_Minima) {
        this.Cantidad_Minima = Cantidad_Minima;
    }

    public String getTarifa_Id() {
        return Tarifa_Id;
    }

    public void setTarifa_Id(String Tarifa_Id) {
        this.Tarifa_Id = Tarifa_Id;
    }

    public String getCampana_A_Cargo_Proveedor_Id() {
        return Campana_A_Cargo_Proveedor_Id;
    }

    public void setCampana_A_Cargo_Proveedor_Id(String Campana_A_Cargo_Proveedor_Id) {
        this.Campana_A_Cargo_Proveedor_Id = Campana_A_Cargo_Proveedor_Id;
    }

    public double getEuros_Caja_Proveedor_Vinculado() {
        return Euros_Caja_Proveedor_Vinculado;
    }

    public void setEuros_Caja_Proveedor_Vinculado(double Euros_Caja_Proveedor_Vinculado) {
        this.Euros_Caja_Proveedor_Vinculado = Euros_Caja_Proveedor_Vinculado;
    }

    public double getEuros_Caja_Proveedor_Operativo() {
        return Euros_Caja_Proveedor_Operativo;
    }

    public void setEuros_Caja_Proveedor_Operativo(double Euros_Caja_Proveedor_Operativo) {
        this.Euros_Caja_Proveedor_Operativo = Euros_Caja_Proveedor_Operativo;
    }

    public String getCampana_A_Cargo_Distribuidor_Id() {
        return Campana_A_Cargo_Distribuidor_Id;
    }

    public void setCampana_A_Cargo_Distribuidor_Id(String Campana_A_Cargo_Distribuidor_Id) {
        this.Campana_A_Cargo_Distribuidor_Id = Campana_A_Cargo_Distribuidor_Id;
    }

    public double getEuros_Caja_Distribuidor_Vinculado() {
        return Euros_Caja_Distribuidor_Vinculado;
    }

    public void setEuros_Caja_Distribuidor_Vinculado(double Euros_Caja_Distribuidor_Vinculado) {
        this.Euros_Caja_Distribuidor_Vinculado = Euros_Caja_Distribuidor_Vinculado;
    }

    public double getEuros_Caja_Distribuidor_Operativo() {
        return Euros_Caja_Distribuidor_Operativo;
    }

    public void setEuros_Caja_Distribuidor_Operativo(double Euros_Caja_Distribuidor_Operativo) {
        this.Euros_Caja_Distribuidor_Operativo = Euros_Caja_Distribuidor_Operativo;
    }

    public boolean getEsRegalo() {
        return EsRegalo;
    }

    public void setEsRegalo(boolean EsRegalo) {
        this.EsRegalo = EsRegalo;
    }

    public int getOrden() {
        return Orden;
    }

    public void setOrden(int Orden) {
        this.Orden = Orden;
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloLoteCabecera getArticuloLoteCabecera() {
        String __key = this.Articulo_Lote_Cabecera_Id;
        // A load happens when nothing is cached yet or when the cached key is not the same String
        // reference as the current id. A key written by setArticuloLoteCabecera is that same
        // reference, so the object set there is returned without a lookup.
        if (articuloLoteCabecera__resolvedKey == null || articuloLoteCabecera__resolvedKey != __key) {
            // The session is only required when a load must happen; a cache hit works even on a
            // detached entity.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloLoteCabeceraDao targetDao = daoSession.getArticuloLoteCabeceraDao();
            // The database read runs outside the lock, so it does not hold the entity's monitor.
            // Only storing the result and its key as one pair is synchronized.
            ArticuloLoteCabecera articuloLoteCabeceraNew = targetDao.load(__key);
            synchronized (this) {
                articuloLoteCabecera = articuloLoteCabeceraNew;
            	articuloLoteCabecera__resolvedKey = __key;
            }
        }
        return articuloLoteCabecera;
    }

    public void setArticuloLoteCabecera(ArticuloLoteCabecera articuloLoteCabecera) {
        synchronized (this) {
            this.articuloLoteCabecera = articuloLoteCabecera;
            // Passing null clears the foreign key as well as the cached object. For example, a
            // header whose id is "C1" makes both Articulo_Lote_Cabecera_Id and the resolved key
            // "C1".
            Articulo_Lote_Cabecera_Id = articuloLoteCabecera == null ? null : articuloLoteCabecera.getArticulo_Lote_Cabecera_Id();
            // Recording the key as resolved makes the getter return this very object, with no
            // database read and no session needed.
            articuloLoteCabecera__resolvedKey = Articulo_Lote_Cabecera_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getArticuloFormato() {
        String __key = this.Articulo_Formato_Id;
        // Same rule as the header relation: nothing cached, or an id changed through
        // setArticulo_Formato_Id, triggers a fresh load from ArticuloFormatoDao.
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
            // The foreign key comes from the format's own id, so the column and the cached object
            // always describe the same format after this call.
            Articulo_Formato_Id = articuloFormato == null ? null : articuloFormato.getArticulo_Formato_Id();
            articuloFormato__resolvedKey = Articulo_Formato_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Tarifa getTarifa() {
        String __key = this.Tarifa_Id;
        // Reloads from TarifaDao only when the cache is empty or Tarifa_Id has been replaced since
        // the last load.
        if (tarifa__resolvedKey == null || tarifa__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TarifaDao targetDao = daoSession.getTarifaDao();
            Tarifa tarifaNew = targetDao.load(__key);
            synchronized (this) {
                tarifa = tarifaNew;
            	tarifa__resolvedKey = __key;
            }
        }
        return tarifa;
    }

    public void setTarifa(Tarifa tarifa) {
        synchronized (this) {
            this.tarifa = tarifa;
            // For example, setTarifa(null) sets Tarifa_Id and tarifa__resolvedKey to null. Because
            // the key is null, the next getTarifa call goes back to the DAO and needs an attached
            // session.
            Tarifa_Id = tarifa == null ? null : tarifa.getTarifa_Id();
            tarifa__resolvedKey = Tarifa_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Campana getCampana_A_Cargo_Proveedor() {
        String __key = this.Campana_A_Cargo_Proveedor_Id;
        // Uses Campana_A_Cargo_Proveedor_Id as the key. Only this relation's cache is checked, not
        // the distributor campaign's.
        if (Campana_A_Cargo_Proveedor__resolvedKey == null || Campana_A_Cargo_Proveedor__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaDao targetDao = daoSession.getCampanaDao();
            Campana Campana_A_Cargo_ProveedorNew = targetDao.load(__key);
            synchronized (this) {
                Campana_A_Cargo_Proveedor = Campana_A_Cargo_ProveedorNew;
            	Campana_A_Cargo_Proveedor__resolvedKey = __key;
            }
        }
        return Campana_A_Cargo_Proveedor;
    }

    public void setCampana_A_Cargo_Proveedor(Campana Campana_A_Cargo_Proveedor) {
        synchronized (this) {
            this.Campana_A_Cargo_Proveedor = Campana_A_Cargo_Proveedor;
            // Campaign ids are read with getCampana_Id for both campaign relations, so one Campana
            // object could be set on both sides.
            Campana_A_Cargo_Proveedor_Id = Campana_A_Cargo_Proveedor == null ? null : Campana_A_Cargo_Proveedor.getCampana_Id();
            Campana_A_Cargo_Proveedor__resolvedKey = Campana_A_Cargo_Proveedor_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Campana getCampana_A_Cargo_Distribuidor() {
        String __key = this.Campana_A_Cargo_Distribuidor_Id;
        // Mirrors the supplier campaign getter but keys on Campana_A_Cargo_Distribuidor_Id and
        // fills its own cache fields.
        if (Campana_A_Cargo_Distribuidor__resolvedKey == null || Campana_A_Cargo_Distribuidor__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaDao targetDao = daoSession.getCampanaDao();
            Campana Campana_A_Cargo_DistribuidorNew = targetDao.load(__key);
            synchronized (this) {
                Campana_A_Cargo_Distribuidor = Campana_A_Cargo_DistribuidorNew;
            	Campana_A_Cargo_Distribuidor__resolvedKey = __key;
            }
        }
        return Campana_A_Cargo_Distribuidor;
    }

    public void setCampana_A_Cargo_Distribuidor(Campana Campana_A_Cargo_Distribuidor) {
        synchronized (this) {
            this.Campana_A_Cargo_Distribuidor = Campana_A_Cargo_Distribuidor;
            // Clearing the distributor campaign here leaves the supplier campaign id and cache
            // unchanged.
            Campana_A_Cargo_Distribuidor_Id = Campana_A_Cargo_Distribuidor == null ? null : Campana_A_Cargo_Distribuidor.getCampana_Id();
            Campana_A_Cargo_Distribuidor__resolvedKey = Campana_A_Cargo_Distribuidor_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Checks myDao rather than daoSession. Both are set together by __setDaoSession, so either
        // being null means the entity is detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current column values, including any foreign-key ids changed through the
        // relation or id setters, back to the stored row.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this object's columns from the database. The relation caches are not cleared
        // here.
        myDao.refresh(this);
    }

}
