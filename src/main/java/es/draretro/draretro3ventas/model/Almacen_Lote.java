package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "almacen_lotes".
 */
public class Almacen_Lote {

    private String Almacen_Lote_Id;
    private String Articulo_Almacen_Id;
    private String Lote;
    private String Lote_Proveedor;
    private String Almacen_Id;
    private java.util.Date Fecha_Caducidad;
    private double Stock;
    private double Priorizacion;
    private java.util.Date Fecha_Alta;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Almacen_LoteDao myDao;

    /**
     * Lazily loaded cache; null means not yet queried or reset.
     */
    private List<VentaDetalleDesglose> AlmacenLoteDesgloses;

    public Almacen_Lote() {
    }

    public Almacen_Lote(String Almacen_Lote_Id) {
        this.Almacen_Lote_Id = Almacen_Lote_Id;
    }

    /**
     * Argument order matches the column order the DAO's readEntity reads.
     */
    public Almacen_Lote(String Almacen_Lote_Id, String Articulo_Almacen_Id, String Lote, String Lote_Proveedor, String Almacen_Id, java.util.Date Fecha_Caducidad, double Stock, double Priorizacion, java.util.Date Fecha_Alta) {
        this.Almacen_Lote_Id = Almacen_Lote_Id;
        this.Articulo_Almacen_Id = Articulo_Almacen_Id;
        this.Lote = Lote;
        this.Lote_Proveedor = Lote_Proveedor;
        this.Almacen_Id = Almacen_Id;
        this.Fecha_Caducidad = Fecha_Caducidad;
        this.Stock = Stock;
        this.Priorizacion = Priorizacion;
        this.Fecha_Alta = Fecha_Alta;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // With a null session myDao is also null, so delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getAlmacen_LoteDao() : null;
    }

    public String getAlmacen_Lote_Id() {
        return Almacen_Lote_Id;
    }

    public void setAlmacen_Lote_Id(String Almacen_Lote_Id) {
        this.Almacen_Lote_Id = Almacen_Lote_Id;
    }

    public String getArticulo_Almacen_Id() {
        return Articulo_Almacen_Id;
    }

    public void setArticulo_Almacen_Id(String Articulo_Almacen_Id) {
        this.Articulo_Almacen_Id = Articulo_Almacen_Id;
    }

    public String getLote() {
        return Lote;
    }

    public void setLote(String Lote) {
        this.Lote = Lote;
    }

    public String getLote_Proveedor() {
        return Lote_Proveedor;
    }

    public void setLote_Proveedor(String Lote_Proveedor) {
        this.Lote_Proveedor = Lote_Proveedor;
    }

    public String getAlmacen_Id() {
        return Almacen_Id;
    }

    public void setAlmacen_Id(String Almacen_Id) {
        this.Almacen_Id = Almacen_Id;
    }

    public java.util.Date getFecha_Caducidad() {
        return Fecha_Caducidad;
    }

    public void setFecha_Caducidad(java.util.Date Fecha_Caducidad) {
        this.Fecha_Caducidad = Fecha_Caducidad;
    }

    public double getStock() {
        return Stock;
    }

    public void setStock(double Stock) {
        this.Stock = Stock;
    }

    public double getPriorizacion() {
        return Priorizacion;
    }

    public void setPriorizacion(double Priorizacion) {
        this.Priorizacion = Priorizacion;
    }

    public java.util.Date getFecha_Alta() {
        return Fecha_Alta;
    }

    public void setFecha_Alta(java.util.Date Fecha_Alta) {
        this.Fecha_Alta = Fecha_Alta;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<VentaDetalleDesglose> getAlmacenLoteDesgloses() {
        // The detached check only applies before the first load; a cached list is returned even
        // after detaching.
        if (AlmacenLoteDesgloses == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; if two threads race, the first list stored wins and
            // the other result is discarded.
            List<VentaDetalleDesglose> AlmacenLoteDesglosesNew = daoSession.getVentaDetalleDesgloseDao()._queryAlmacen_Lote_AlmacenLoteDesgloses(Almacen_Lote_Id);
            synchronized (this) {
                if(AlmacenLoteDesgloses == null) {
                    AlmacenLoteDesgloses = AlmacenLoteDesglosesNew;
                }
            }
        }
        return AlmacenLoteDesgloses;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAlmacenLoteDesgloses() {
        // Synchronized on this, matching the block in the getter, so a reset cannot interleave
        // with the store.
        AlmacenLoteDesgloses = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.refresh(this);
    }

}
