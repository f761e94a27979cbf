/*
 * Holds one row of the pedido_detalle_descuento table: four string keys, eight double amounts and
 * a boolean, plus a lazily loaded link to the PedidoDetalle named by Pedido_Detalle_Id.
 * PedidoDetalleDescuentoDao builds instances from cursor rows and then calls __setDaoSession to
 * attach them. Only attached instances can resolve the link or run delete, update and refresh; a
 * detached one throws DaoException instead. The cached PedidoDetalle and the key it was loaded for
 * are kept together so that a change of Pedido_Detalle_Id leads to a reload.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "pedido_detalle_descuento".
 */
public class PedidoDetalleDescuento {

    /**
     * Primary key column; the DAO does not generate it, so it must be set before insert because
     * updateKeyAfterInsert returns this value.
     */
    private String Pedido_Detalle_Descuento_Id;
    /**
     * Foreign key read by getPedidoDetalle and matched by the DAO's LEFT JOIN; setPedidoDetalle
     * overwrites it.
     */
    private String Pedido_Detalle_Id;
    private String Campana_Id;
    private String Campana_Condicion_Detalle_Id;
    /**
     * The double columns are REAL NOT NULL, so a new object stores 0.0 for any amount left unset.
     */
    private double Euros_Caja;
    private double Euros_Litro;
    private double Porcentaje;
    private double Unidades_Regalo;
    private double Importe_Descuento;
    private double Euros_Caja_Vinculado;
    private double Euros_Litro_Vinculado;
    private double Porcentaje_Vinculado;
    /**
     * Stored as INTEGER 1 or 0 and read back as true for any non-zero value.
     */
    private boolean EsDescuentoCupon;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PedidoDetalleDescuentoDao myDao;

    /**
     * Cached result of the last load or set; it is valid only for the key held in
     * pedidoDetalle__resolvedKey.
     */
    private PedidoDetalle pedidoDetalle;
    private String pedidoDetalle__resolvedKey;


    public PedidoDetalleDescuento() {
    }

    public PedidoDetalleDescuento(String Pedido_Detalle_Descuento_Id) {
        this.Pedido_Detalle_Descuento_Id = Pedido_Detalle_Descuento_Id;
    }

    /**
     * Argument order follows the column order 0 to 12, which is the order readEntity passes cursor
     * values in.
     */
    public PedidoDetalleDescuento(String Pedido_Detalle_Descuento_Id, String Pedido_Detalle_Id, String Campana_Id, String Campana_Condicion_Detalle_Id, double Euros_Caja, double Euros_Litro, double Porcentaje, double Unidades_Regalo, double Importe_Descuento, double Euros_Caja_Vinculado, double Euros_Litro_Vinculado, double Porcentaje_Vinculado, boolean EsDescuentoCupon) {
        this.Pedido_Detalle_Descuento_Id = Pedido_Detalle_Descuento_Id;
        this.Pedido_Detalle_Id = Pedido_Detalle_Id;
        this.Campana_Id = Campana_Id;
        this.Campana_Condicion_Detalle_Id = Campana_Condicion_Detalle_Id;
        this.Euros_Caja = Euros_Caja;
        this.Euros_Litro = Euros_Litro;
        this.Porcentaje = Porcentaje;
        this.Unidades_Regalo = Unidades_Regalo;
        this.Importe_Descuento = Importe_Descuento;
        this.Euros_Caja_Vinculado = Euros_Caja_Vinculado;
        this.Euros_Litro_Vinculado = Euros_Litro_Vinculado;
        this.Porcentaje_Vinculado = Porcentaje_Vinculado;
        this.EsDescuentoCupon = EsDescuentoCupon;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null as well, so delete, update, refresh
        // and getPedidoDetalle then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPedidoDetalleDescuentoDao() : null;
    }

    public String getPedido_Detalle_Descuento_Id() {
        return Pedido_Detalle_Descuento_Id;
    }

    public void setPedido_Detalle_Descuento_Id(String Pedido_Detalle_Descuento_Id) {
        this.Pedido_Detalle_Descuento_Id = Pedido_Detalle_Descuento_Id;
    }

    public String getPedido_Detalle_Id() {
        return Pedido_Detalle_Id;
    }

    public void setPedido_Detalle_Id(String Pedido_Detalle_Id) {
        this.Pedido_Detalle_Id = Pedido_Detalle_Id;
    }

    public String getCampana_Id() {
        return Campana_Id;
    }

    public void setCampana_Id(String Campana_Id) {
        this.Campana_Id = Campana_Id;
    }

    public String getCampana_Condicion_Detalle_Id() {
        return Campana_Condicion_Detalle_Id;
    }

    public void setCampana_Condicion_Detalle_Id(String Campana_Condicion_Detalle_Id) {
        this.Campana_Condicion_Detalle_Id = Campana_Condicion_Detalle_Id;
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

    public double getUnidades_Regalo() {
        return Unidades_Regalo;
    }

    public void setUnidades_Regalo(double Unidades_Regalo) {
        this.Unidades_Regalo = Unidades_Regalo;
    }

    public double getImporte_Descuento() {
        return Importe_Descuento;
    }

    public void setImporte_Descuento(double Importe_Descuento) {
        this.Importe_Descuento = Importe_Descuento;
    }

    public double getEuros_Caja_Vinculado() {
        return Euros_Caja_Vinculado;
    }

    public void setEuros_Caja_Vinculado(double Euros_Caja_Vinculado) {
        this.Euros_Caja_Vinculado = Euros_Caja_Vinculado;
    }

    public double getEuros_Litro_Vinculado() {
        return Euros_Litro_Vinculado;
    }

    public void setEuros_Litro_Vinculado(double Euros_Litro_Vinculado) {
        this.Euros_Litro_Vinculado = Euros_Litro_Vinculado;
    }

    public double getPorcentaje_Vinculado() {
        return Porcentaje_Vinculado;
    }

    public void setPorcentaje_Vinculado(double Porcentaje_Vinculado) {
        this.Porcentaje_Vinculado = Porcentaje_Vinculado;
    }

    public boolean getEsDescuentoCupon() {
        return EsDescuentoCupon;
    }

    public void setEsDescuentoCupon(boolean EsDescuentoCupon) {
        this.EsDescuentoCupon = EsDescuentoCupon;
    }

    /** To-one relationship, resolved on first access. */
    public PedidoDetalle getPedidoDetalle() {
        String __key = this.Pedido_Detalle_Id;
        // A load runs when nothing has been resolved yet or when the stored key reference differs
        // from the current foreign key, so a changed Pedido_Detalle_Id is picked up on the next
        // call.
        if (pedidoDetalle__resolvedKey == null || pedidoDetalle__resolvedKey != __key) {
            // Resolving needs the session to reach PedidoDetalleDao; a detached entity fails here
            // rather than returning a stale or empty result.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PedidoDetalleDao targetDao = daoSession.getPedidoDetalleDao();
            // The load runs outside the lock, so two threads can load at the same time; each then
            // writes its own result below.
            PedidoDetalle pedidoDetalleNew = targetDao.load(__key);
            // The object and its key are written together under the lock so that a reader never
            // pairs one key with the object loaded for another key.
            synchronized (this) {
                pedidoDetalle = pedidoDetalleNew;
            	pedidoDetalle__resolvedKey = __key;
            }
        }
        return pedidoDetalle;
    }

    public void setPedidoDetalle(PedidoDetalle pedidoDetalle) {
        synchronized (this) {
            this.pedidoDetalle = pedidoDetalle;
            // Keeps the foreign key consistent with the object; passing null clears both the key
            // and the cache, so a later get tries to load again.
            Pedido_Detalle_Id = pedidoDetalle == null ? null : pedidoDetalle.getPedido_Detalle_Id();
            // The resolved key is set to the same reference as the new foreign key, so the next
            // getPedidoDetalle returns this object without loading.
            pedidoDetalle__resolvedKey = Pedido_Detalle_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so this fails for objects built by hand and never
        // attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // An update writes every column from this object through the attached DAO, keyed by
        // Pedido_Detalle_Descuento_Id.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // A refresh overwrites the fields of this object with the stored row.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
