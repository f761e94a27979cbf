/*
 * Holds one stored discount row: a string key, three string foreign keys, nine double amounts and
 * a coupon flag. It turns each foreign key into its related object on demand. The related
 * VentaDetalle, CampanaTablaCondicionDetalle and Campana are each loaded through a DaoSession the
 * first time their getter runs. Each is cached with the key it was loaded for, so a changed key
 * forces a fresh lookup on the next get. The session and this entity's own DAO arrive through
 * __setDaoSession, which the DAO calls when it attaches the entity; until then the relation
 * getters and delete, update and refresh all throw DaoException.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class VentaDetalleDescuento {

    /**
     * Primary key, supplied by the caller; the DAO's updateKeyAfterInsert returns it unchanged
     * instead of using the SQLite row id.
     */
    private String Venta_Detalle_Descuento_Id;

    /**
     * Foreign key read by getVentaDetalle for its lookup and overwritten by setVentaDetalle.
     */
    private String Venta_Detalle_Id;

    /**
     * Last VentaDetalle loaded or set; it is reused only while ventaDetalle__resolvedKey is the
     * current Venta_Detalle_Id.
     */
    private VentaDetalle ventaDetalle;

    /**
     * Foreign key behind getCampanaTablaCondicionDetalle; setCampanaTablaCondicionDetalle
     * overwrites it.
     */
    private String Campana_Tabla_Condicion_Detalle_Id;

    /**
     * Cached related object, reused only while campanaTablaCondicionDetalle__resolvedKey matches
     * the key above.
     */
    private CampanaTablaCondicionDetalle campanaTablaCondicionDetalle;

    /**
     * Foreign key behind getCampana; setCampana overwrites it.
     */
    private String Campana_Id;

    /**
     * Cached related object, reused only while campana__resolvedKey matches Campana_Id.
     */
    private Campana campana;


    /**
     * Paired Vinculado and Operativo amounts stored in REAL NOT NULL columns; the two shorter
     * constructors leave them at 0.0.
     */
    private double Euros_Caja_Vinculado;
    private double Euros_Caja_Operativo;

    private double Euros_Litro_Vinculado;
    private double Euros_Litro_Operativo;

    private double Porcentaje_Vinculado;
    private double Porcentaje_Operativo;

    // Unidades regaladas
    private double Unidades_Regalo;

    /**
     * Totals are stored as given; nothing in this class derives them from the per-box, per-litre
     * or percentage amounts.
     */
    private double Total_Vinculado;

    private double Total_Operativo;

    /**
     * Saved as 1 or 0 in an INTEGER column and read back as true for any non-zero value.
     */
    private boolean EsDescuentoCupon;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VentaDetalleDescuentoDao myDao;

    /** Used to resolve relations */
    private String ventaDetalle__resolvedKey;

    /** Used to resolve relations */
    private String campanaTablaCondicionDetalle__resolvedKey;

    /** Used to resolve relations */
    private String campana__resolvedKey;

    /**
     * The DAO's readEntity calls this with cursor columns in Properties order; relation caches and
     * the session stay unset until the entity is attached.
     */
    public VentaDetalleDescuento(String Venta_Detalle_Descuento_Id,
            String Venta_Detalle_Id, String Campana_Tabla_Condicion_Detalle_Id,
            String Campana_Id, double Euros_Caja_Vinculado,
            double Euros_Caja_Operativo, double Euros_Litro_Vinculado,
            double Euros_Litro_Operativo, double Porcentaje_Vinculado,
            double Porcentaje_Operativo, double Unidades_Regalo,
            double Total_Vinculado, double Total_Operativo,
            boolean EsDescuentoCupon) {
        this.Venta_Detalle_Descuento_Id = Venta_Detalle_Descuento_Id;
        this.Venta_Detalle_Id = Venta_Detalle_Id;
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
        this.Campana_Id = Campana_Id;
        this.Euros_Caja_Vinculado = Euros_Caja_Vinculado;
        this.Euros_Caja_Operativo = Euros_Caja_Operativo;
        this.Euros_Litro_Vinculado = Euros_Litro_Vinculado;
        this.Euros_Litro_Operativo = Euros_Litro_Operativo;
        this.Porcentaje_Vinculado = Porcentaje_Vinculado;
        this.Porcentaje_Operativo = Porcentaje_Operativo;
        this.Unidades_Regalo = Unidades_Regalo;
        this.Total_Vinculado = Total_Vinculado;
        this.Total_Operativo = Total_Operativo;
        this.EsDescuentoCupon = EsDescuentoCupon;
    }

    /**
     * Key-only form: foreign keys stay null, every amount 0.0 and the coupon flag false.
     */
    public VentaDetalleDescuento(String Venta_Detalle_Descuento_Id) {
        this.Venta_Detalle_Descuento_Id = Venta_Detalle_Descuento_Id;
    }

    public VentaDetalleDescuento() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so delete, update and
        // refresh throw.
        myDao = daoSession != null ? daoSession.getVentaDetalleDescuentoDao() : null;
    }

    public String getVenta_Detalle_Descuento_Id() {
        return Venta_Detalle_Descuento_Id;
    }

    public void setVenta_Detalle_Descuento_Id(String id) {
        Venta_Detalle_Descuento_Id = id;
    }

    public String getVenta_Detalle_Id() {
        return Venta_Detalle_Id;
    }

    /**
     * The cached VentaDetalle is left in place; getVentaDetalle sees a key other than the resolved
     * one and reloads on its next call.
     */
    public void setVenta_Detalle_Id(String id) {
        Venta_Detalle_Id = id;
    }

    public String getCampana_Tabla_Condicion_Detalle_Id() {
        return Campana_Tabla_Condicion_Detalle_Id;
    }

    /**
     * As with Venta_Detalle_Id, the next relation get reloads for the new key.
     */
    public void setCampana_Tabla_Condicion_Detalle_Id(String id) {
        Campana_Tabla_Condicion_Detalle_Id = id;
    }

    public String getCampana_Id() {
        return Campana_Id;
    }

    /**
     * As with Venta_Detalle_Id, the next getCampana reloads for the new key.
     */
    public void setCampana_Id(String id) {
        Campana_Id = id;
    }

    public double getEuros_Caja_Vinculado() {
        return Euros_Caja_Vinculado;
    }

    public void setEuros_Caja_Vinculado(double euros_caja_vinculado) {
        Euros_Caja_Vinculado = euros_caja_vinculado;
    }

    public double getEuros_Caja_Operativo() {
        return Euros_Caja_Operativo;
    }

    public void setEuros_Caja_Operativo(double euros_caja_operativo) {
        Euros_Caja_Operativo = euros_caja_operativo;
    }

    public double getEuros_Litro_Vinculado() {
        return Euros_Litro_Vinculado;
    }

    public void setEuros_Litro_Vinculado(double euros_litro_vinculado) {
        Euros_Litro_Vinculado = euros_litro_vinculado;
    }

    public double getEuros_Litro_Operativo() {
        return Euros_Litro_Operativo;
    }

    public void setEuros_Litro_Operativo(double euros_litro_operativo) {
        Euros_Litro_Operativo = euros_litro_operativo;
    }

    public double getPorcentaje_Vinculado() {
        return Porcentaje_Vinculado;
    }

    public void setPorcentaje_Vinculado(double porcentaje_vinculado) {
        Porcentaje_Vinculado = porcentaje_vinculado;
    }

    public double getPorcentaje_Operativo() {
        return Porcentaje_Operativo;
    }

    public void setPorcentaje_Operativo(double porcentaje_operativo) {
        Porcentaje_Operativo = porcentaje_operativo;
    }

    public double getUnidades_Regalo() {
        return Unidades_Regalo;
    }

    public void setUnidades_Regalo(double unidades_regalo) {
        Unidades_Regalo = unidades_regalo;
    }

    public double getTotal_Vinculado() {
        return Total_Vinculado;
    }

    public void setTotal_Vinculado(double total_vinculado) {
        Total_Vinculado = total_vinculado;
    }

    public double getTotal_Operativo() {
        return Total_Operativo;
    }

    public void setTotal_Operativo(double total_operativo) {
        Total_Operativo = total_operativo;
    }

    public boolean getEsDescuentoCupon() {
        return EsDescuentoCupon;
    }

    public void setEsDescuentoCupon(boolean EsDescuentoCupon) {
        this.EsDescuentoCupon = EsDescuentoCupon;
    }

    /** To-one relationship, resolved on first access. */
    public VentaDetalle getVentaDetalle() {
        // The key is read once so the lookup and the cache entry both use the same value even if
        // the field changes meanwhile.
        String __key = this.Venta_Detalle_Id;
        // Reloads when nothing is resolved yet or the current key is not the one last resolved; a
        // null key is therefore looked up again on every call.
        if (ventaDetalle__resolvedKey == null || ventaDetalle__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaDetalleDao targetDao = daoSession.getVentaDetalleDao();
            // The load runs outside the lock; only the cache update below is synchronized.
            VentaDetalle ventaDetalleNew = targetDao.load(__key);
            // Object and resolved key are written together so another thread never sees one key's
            // object paired with a different key.
            synchronized (this) {
                ventaDetalle = ventaDetalleNew;
                ventaDetalle__resolvedKey = __key;
            }
        }
        return ventaDetalle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setVentaDetalle(VentaDetalle ventaDetalle) {
        synchronized (this) {
            this.ventaDetalle = ventaDetalle;
            // The foreign key is taken from the object itself, so passing null clears
            // Venta_Detalle_Id as well.
            Venta_Detalle_Id = ventaDetalle == null ? null : ventaDetalle.getVenta_Detalle_Id();
            // Marking the key resolved lets the next getVentaDetalle return this object without a
            // lookup, unless the key is null.
            ventaDetalle__resolvedKey = Venta_Detalle_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CampanaTablaCondicionDetalle getCampanaTablaCondicionDetalle() {
        // Same lazy lookup and locking as getVentaDetalle, keyed by
        // Campana_Tabla_Condicion_Detalle_Id.
        String __key = this.Campana_Tabla_Condicion_Detalle_Id;
        if (campanaTablaCondicionDetalle__resolvedKey == null
                || campanaTablaCondicionDetalle__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionDetalleDao targetDao = daoSession.getCampanaTablaCondicionDetalleDao();
            CampanaTablaCondicionDetalle campanaTablaCondicionDetalleNew = targetDao.load(__key);
            synchronized (this) {
                campanaTablaCondicionDetalle = campanaTablaCondicionDetalleNew;
                campanaTablaCondicionDetalle__resolvedKey = __key;
            }
        }
        return campanaTablaCondicionDetalle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCampanaTablaCondicionDetalle(CampanaTablaCondicionDetalle campanaTablaCondicionDetalle) {
        synchronized (this) {
            this.campanaTablaCondicionDetalle = campanaTablaCondicionDetalle;
            // A null object clears the foreign key too; the key is then stored as resolved.
            Campana_Tabla_Condicion_Detalle_Id = campanaTablaCondicionDetalle == null ? null : campanaTablaCondicionDetalle.getCampana_Tabla_Condicion_Detalle_Id();
            campanaTablaCondicionDetalle__resolvedKey = Campana_Tabla_Condicion_Detalle_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Campana getCampana() {
        // Same lazy lookup and locking as getVentaDetalle, keyed by Campana_Id.
        String __key = this.Campana_Id;
        if (campana__resolvedKey == null
                || campana__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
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

    /** called by internal mechanisms, do not call yourself. */
    public void setCampana(Campana campana) {
        synchronized (this) {
            this.campana = campana;
            // The key follows the object, and a null object clears it.
            Campana_Id = campana == null ? null : campana.getCampana_Id();
            campana__resolvedKey = Campana_Id;
        }
    }


    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is non-null only after __setDaoSession received a non-null session.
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
        // Writes every column from the current field values to the row with this primary key.
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites the fields from the stored row, discarding unsaved changes.
        myDao.refresh(this);
    }

}
