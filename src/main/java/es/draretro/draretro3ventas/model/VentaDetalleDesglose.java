/*
 * Holds one row of the venta_detalle_desgloses table: a string primary key, two string foreign
 * keys and two double quantities. It also lazily resolves links to the VentaDetalle and
 * Almacen_Lote rows those keys point to. The DAO hands over a DaoSession through __setDaoSession;
 * until then the relationship getters and delete, update and refresh throw DaoException. Each
 * to-one link caches the loaded object together with the key it was loaded for, and the matching
 * setter keeps the object, the foreign key field and that cached key in step.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "venta_detalle_desgloses".
 */
public class VentaDetalleDesglose {

    /**
     * Primary key of a TEXT PRIMARY KEY NOT NULL column; it must be set before insert, because a
     * null here is left unbound and the column rejects it.
     */
    private String Venta_Detalle_Desglose_Id;
    /**
     * Foreign key read by getVentaDetalle; assigning a different value here makes the next
     * getVentaDetalle call reload, since it no longer matches the cached key.
     */
    private String Venta_Detalle_Id;
    private String Almacen_Lote_Id;
    private double Unidades;
    private double Unidades_Valoracion;

    /**
     * Transient, so the session is not part of the entity's state; it is set only through
     * __setDaoSession.
     */
    private transient DaoSession daoSession;
    private transient VentaDetalleDesgloseDao myDao;

    private VentaDetalle ventaDetalle;
    /**
     * Key that the cached ventaDetalle was loaded or set for; null means nothing has been
     * resolved, so the getter goes to the database.
     */
    private String ventaDetalle__resolvedKey;

    private Almacen_Lote AlmacenLote;
    private String AlmacenLote__resolvedKey;

    public VentaDetalleDesglose() {
    }

    public VentaDetalleDesglose(String Venta_Detalle_Desglose_Id) {
        this.Venta_Detalle_Desglose_Id = Venta_Detalle_Desglose_Id;
    }

    public VentaDetalleDesglose(String Venta_Detalle_Desglose_Id, String Venta_Detalle_Id, String Almacen_Lote_Id, double Unidades, double Unidades_Valoracion) {
        this.Venta_Detalle_Desglose_Id = Venta_Detalle_Desglose_Id;
        this.Venta_Detalle_Id = Venta_Detalle_Id;
        this.Almacen_Lote_Id = Almacen_Lote_Id;
        this.Unidades = Unidades;
        this.Unidades_Valoracion = Unidades_Valoracion;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caching the entity's own DAO lets delete, update and refresh check attachment with one
        // null test; passing a null session detaches the entity.
        myDao = daoSession != null ? daoSession.getVentaDetalleDesgloseDao() : null;
    }

    public String getVenta_Detalle_Desglose_Id() {
        return Venta_Detalle_Desglose_Id;
    }

    public void setVenta_Detalle_Desglose_Id(String Venta_Detalle_Desglose_Id) {
        this.Venta_Detalle_Desglose_Id = Venta_Detalle_Desglose_Id;
    }

    public String getVenta_Detalle_Id() {
        return Venta_Detalle_Id;
    }

    public void setVenta_Detalle_Id(String Venta_Detalle_Id) {
        this.Venta_Detalle_Id = Venta_Detalle_Id;
    }

    public String getAlmacen_Lote_Id() {
        return Almacen_Lote_Id;
    }

    public void setAlmacen_Lote_Id(String Almacen_Lote_Id) {
        this.Almacen_Lote_Id = Almacen_Lote_Id;
    }

    public double getUnidades() {
        return Unidades;
    }

    public void setUnidades(double Unidades) {
        this.Unidades = Unidades;
    }

    public double getUnidades_Valoracion() {
        return Unidades_Valoracion;
    }

    public void setUnidades_Valoracion(double Unidades_Valoracion) {
        this.Unidades_Valoracion = Unidades_Valoracion;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public VentaDetalle getVentaDetalle() {
        String __key = this.Venta_Detalle_Id;
        // Reloads when nothing has been resolved yet or when the current foreign key is not the
        // same String object as the cached one, so a call to setVenta_Detalle_Id forces a fresh
        // load on next access.
        if (ventaDetalle__resolvedKey == null || ventaDetalle__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaDetalleDao targetDao = daoSession.getVentaDetalleDao();
            // The load runs outside the lock; only the two assignments below are guarded, so the
            // cached object and its key are replaced together under this object's monitor.
            VentaDetalle ventaDetalleNew = targetDao.load(__key);
            synchronized (this) {
                ventaDetalle = ventaDetalleNew;
            	ventaDetalle__resolvedKey = __key;
            }
        }
        return ventaDetalle;
    }

    public void setVentaDetalle(VentaDetalle ventaDetalle) {
        synchronized (this) {
            this.ventaDetalle = ventaDetalle;
            // Setting a VentaDetalle also rewrites the foreign key and marks it resolved, so the
            // getter returns this object without a database hit; null clears the object, the key
            // and the cached key.
            Venta_Detalle_Id = ventaDetalle == null ? null : ventaDetalle.getVenta_Detalle_Id();
            ventaDetalle__resolvedKey = Venta_Detalle_Id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Almacen_Lote getAlmacenLote() {
        String __key = this.Almacen_Lote_Id;
        // Same lazy rule as getVentaDetalle, driven by Almacen_Lote_Id and its own cached key.
        if (AlmacenLote__resolvedKey == null || AlmacenLote__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Almacen_LoteDao targetDao = daoSession.getAlmacen_LoteDao();
            Almacen_Lote AlmacenLoteNew = targetDao.load(__key);
            synchronized (this) {
                AlmacenLote = AlmacenLoteNew;
            	AlmacenLote__resolvedKey = __key;
            }
        }
        return AlmacenLote;
    }

    public void setAlmacenLote(Almacen_Lote AlmacenLote) {
        synchronized (this) {
            this.AlmacenLote = AlmacenLote;
            // Copies the lot's own id into the foreign key so the stored key and the linked object
            // cannot disagree after this call.
            Almacen_Lote_Id = AlmacenLote == null ? null : AlmacenLote.getAlmacen_Lote_Id();
            AlmacenLote__resolvedKey = Almacen_Lote_Id;
        }
    }

    /**
    * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // myDao stays null until the entity is attached, so calling this on a newly constructed
        // object throws instead of touching the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
    * Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
