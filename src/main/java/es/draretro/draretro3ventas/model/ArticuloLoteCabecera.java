/*
 * Holds one row of the articulo_lote_cabecera table as a greenDAO entity. It has plain fields with
 * getters and setters, two lazily loaded child lists, and delete, update and refresh shortcuts.
 * ArticuloLoteCabeceraDao builds instances from cursor rows and, when it attaches one, calls
 * __setDaoSession, which stores the session and this entity's own DAO. The child lists and the
 * three shortcuts depend on that session, so on an instance that was never attached they throw
 * DaoException. Each child list is fetched by a query on Articulo_Lote_Cabecera_Id and then cached
 * until its reset method clears it.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class ArticuloLoteCabecera {

    /**
     * Primary key, stored as TEXT and passed as the lookup value when Detalles and
     * ArticuloLoteCabecera_Universos are loaded. Changing it after those lists are cached leaves
     * them holding the rows found under the old key.
     */
    private String Articulo_Lote_Cabecera_Id;
    private String Codigo;
    private String Descripcion;
    private boolean Detalle_Valorado;
    private boolean Imprimir_Cabecera;
    private boolean Imprimir_Detalle;
    /**
     * Both dates may be null; the DAO stores them as epoch milliseconds and writes NULL for a null
     * date.
     */
    private java.util.Date Fecha_Desde;
    private java.util.Date Fecha_Hasta;
    /**
     * The quantity fields map to REAL NOT NULL columns, so an unset value is stored as 0.0, never
     * as NULL.
     */
    private double Unidades_Cargo;
    private double Unidades_Regalo;
    private boolean Lote_Cerrado;
    private double Fracciones_Cargo;
    private double Fracciones_Regalo;
    private int Orden;

    /**
     * Set only through __setDaoSession and null until then; transient, so a deserialized copy
     * comes back detached.
     */
    private transient DaoSession daoSession;

    /**
     * DAO for this entity type, taken from daoSession. The delete, update and refresh shortcuts
     * test this field rather than daoSession.
     */
    private transient ArticuloLoteCabeceraDao myDao;

    /**
     * Lazy cache in which null means not loaded yet; it is filled by getDetalles and cleared by
     * resetDetalles.
     */
    private List<ArticuloLoteDetalle> Detalles;

    private List<ArticuloLoteUniversoAplicable> ArticuloLoteCabecera_Universos;

    /**
     * Leaves every field at its Java default and the entity detached.
     */
    public ArticuloLoteCabecera() {
    }

    public ArticuloLoteCabecera(String Articulo_Lote_Cabecera_Id) {
        this.Articulo_Lote_Cabecera_Id = Articulo_Lote_Cabecera_Id;
    }

    /**
     * Arguments follow the table's column order 0 to 13; the DAO's constructing readEntity passes
     * cursor values in exactly this order.
     */
    public ArticuloLoteCabecera(String Articulo_Lote_Cabecera_Id, String Codigo, String Descripcion, boolean Detalle_Valorado, boolean Imprimir_Cabecera, boolean Imprimir_Detalle, java.util.Date Fecha_Desde, java.util.Date Fecha_Hasta, double Unidades_Cargo, double Unidades_Regalo, boolean Lote_Cerrado, double Fracciones_Cargo, double Fracciones_Regalo, int Orden) {
        this.Articulo_Lote_Cabecera_Id = Articulo_Lote_Cabecera_Id;
        this.Codigo = Codigo;
        this.Descripcion = Descripcion;
        this.Detalle_Valorado = Detalle_Valorado;
        this.Imprimir_Cabecera = Imprimir_Cabecera;
        this.Imprimir_Detalle = Imprimir_Detalle;
        this.Fecha_Desde = Fecha_Desde;
        this.Fecha_Hasta = Fecha_Hasta;
        this.Unidades_Cargo = Unidades_Cargo;
        this.Unidades_Regalo = Unidades_Regalo;
        this.Lote_Cerrado = Lote_Cerrado;
        this.Fracciones_Cargo = Fracciones_Cargo;
        this.Fracciones_Regalo = Fracciones_Regalo;
        this.Orden = Orden;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both fields become null, and later relation or
        // shortcut calls throw DaoException.
        myDao = daoSession != null ? daoSession.getArticuloLoteCabeceraDao() : null;
    }

    public String getArticulo_Lote_Cabecera_Id() {
        return Articulo_Lote_Cabecera_Id;
    }

    public void setArticulo_Lote_Cabecera_Id(String Articulo_Lote_Cabecera_Id) {
        this.Articulo_Lote_Cabecera_Id = Articulo_Lote_Cabecera_Id;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String Codigo) {
        this.Codigo = Codigo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public boolean getDetalle_Valorado() {
        return Detalle_Valorado;
    }

    public void setDetalle_Valorado(boolean Detalle_Valorado) {
        this.Detalle_Valorado = Detalle_Valorado;
    }

    public boolean getImprimir_Cabecera() {
        return Imprimir_Cabecera;
    }

    public void setImprimir_Cabecera(boolean Imprimir_Cabecera) {
        this.Imprimir_Cabecera = Imprimir_Cabecera;
    }

    public boolean getImprimir_Detalle() {
        return Imprimir_Detalle;
    }

    public void setImprimir_Detalle(boolean Imprimir_Detalle) {
        this.Imprimir_Detalle = Imprimir_Detalle;
    }

    public java.util.Date getFecha_Desde() {
        return Fecha_Desde;
    }

    public void setFecha_Desde(java.util.Date Fecha_Desde) {
        this.Fecha_Desde = Fecha_Desde;
    }

    public java.util.Date getFecha_Hasta() {
        return Fecha_Hasta;
    }

    public void setFecha_Hasta(java.util.Date Fecha_Hasta) {
        this.Fecha_Hasta = Fecha_Hasta;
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

    public boolean getLote_Cerrado() {
        return Lote_Cerrado;
    }

    public void setLote_Cerrado(boolean Lote_Cerrado) {
        this.Lote_Cerrado = Lote_Cerrado;
    }

    public double getFracciones_Cargo() {
        return Fracciones_Cargo;
    }

    public void setFracciones_Cargo(double Fracciones_Cargo) {
        this.Fracciones_Cargo = Fracciones_Cargo;
    }

    public double getFracciones_Regalo() {
        return Fracciones_Regalo;
    }

    public void setFracciones_Regalo(double Fracciones_Regalo) {
        this.Fracciones_Regalo = Fracciones_Regalo;
    }

    public int getOrden() {
        return Orden;
    }

    public void setOrden(int Orden) {
        this.Orden = Orden;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ArticuloLoteDetalle> getDetalles() {
        // Double-checked load: the query runs outside the lock, so two threads can both query, but
        // only the first list stored is kept.
        if (Detalles == null) {
            // The detached check runs only while the list is not cached, so a list loaded before
            // detaching stays readable.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queries the child DAO with this entity's key; a null key is passed through as is.
            List<ArticuloLoteDetalle> DetallesNew = daoSession.getArticuloLoteDetalleDao()._queryArticuloLoteCabecera_Detalles(Articulo_Lote_Cabecera_Id);
            synchronized (this) {
                if(Detalles == null) {
                    Detalles = DetallesNew;
                }
            }
        }
        return Detalles;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDetalles() {
        // Synchronized on the same monitor used when getDetalles stores its result, so a reset
        // cannot interleave with that store.
        Detalles = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ArticuloLoteUniversoAplicable> getArticuloLoteCabecera_Universos() {
        // Same lazy, double-checked loading as getDetalles, applied to the universe rows.
        if (ArticuloLoteCabecera_Universos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<ArticuloLoteUniversoAplicable> ArticuloLoteCabecera_UniversosNew = daoSession.getArticuloLoteUniversoAplicableDao()._queryArticuloLoteCabecera_ArticuloLoteCabecera_Universos(Articulo_Lote_Cabecera_Id);
            synchronized (this) {
                if(ArticuloLoteCabecera_Universos == null) {
                    ArticuloLoteCabecera_Universos = ArticuloLoteCabecera_UniversosNew;
                }
            }
        }
        return ArticuloLoteCabecera_Universos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetArticuloLoteCabecera_Universos() {
        // After this, the next getArticuloLoteCabecera_Universos call runs a new query.
        ArticuloLoteCabecera_Universos = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws when the entity was never attached or was attached with a null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletion goes by the key that the DAO's getKey reads from this entity.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every column of the row matching this entity's key.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this entity's fields from the stored row; the cached child lists are left as
        // they are.
        myDao.refresh(this);
    }

}
