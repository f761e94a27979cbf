/*
 * Holds one electronic-payment record plus a lazily loaded list of TesoreriaMovimientoDesglose
 * rows tied to it by this record's id. The object does nothing with the database until
 * __setDaoSession runs. That call sets daoSession, which the relation getter needs, and myDao,
 * which delete, update and refresh need. Each of these four methods throws DaoException while the
 * field it uses is null. The cached relation list stays until reset, so changes made elsewhere
 * show up only after resetTesoreriaMovimientoDesglosePagoElectronico followed by the next get.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Entity handled by Tesoreria_Pago_ElectronicoDao.
 */
public class Tesoreria_Pago_Electronico {

    /**
     * The relation getter passes this value as the match for TesoreriaMovimientoDesglose rows, so
     * changing it after loading leaves the cached list stale until reset.
     */
    private String Tesoreria_Pago_Electronico_Id;
    private String Codigo_Orden;
    private String Codigo_Autorizacion;
    private String Tipo;
    private double Importe;
    private String CuentaTesoreria_Id;
    private String Tipo_Pago_Electronico;
    private String Transaccion_Id;
    private String Estado;
    private String Mensaje;
    private String Movil;
    private String Mail;
    private String UrlPago;
    private java.util.Date FechaCreacion;
    private java.util.Date FechaConfirmacion;
    private String Codigo_Orden_Original;
    private String Datos;
    private java.util.Date Fecha_Creacion_Original;
    private String TipoOperacion;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Tesoreria_Pago_ElectronicoDao myDao;

    /**
     * Null means not yet loaded; the getter fills it and the reset method clears it back to null.
     */
    private List<TesoreriaMovimientoDesglose> TesoreriaMovimientoDesglosePagoElectronico;

    /**
     * Leaves every field at its default: null strings and dates, and 0.0 for Importe. The session
     * stays unset.
     */
    public Tesoreria_Pago_Electronico() {
    }

    /**
     * Sets only the id; every other field stays at its default and the session stays unset.
     */
    public Tesoreria_Pago_Electronico(String Tesoreria_Pago_Electronico_Id) {
        this.Tesoreria_Pago_Electronico_Id = Tesoreria_Pago_Electronico_Id;
    }

    /**
     * Assigns every persistent field from its matching argument. The relation list and session
     * stay unset until attachment.
     */
    public Tesoreria_Pago_Electronico(String Tesoreria_Pago_Electronico_Id, String Codigo_Orden, String Codigo_Autorizacion, String Tipo, double Importe, String CuentaTesoreria_Id, String Tipo_Pago_Electronico, String Transaccion_Id, String Estado, String Mensaje, String Movil, String Mail, String UrlPago, java.util.Date FechaCreacion, java.util.Date FechaConfirmacion, String Codigo_Orden_Original, String Datos, java.util.Date Fecha_Creacion_Original, String TipoOperacion) {
        this.Tesoreria_Pago_Electronico_Id = Tesoreria_Pago_Electronico_Id;
        this.Codigo_Orden = Codigo_Orden;
        this.Codigo_Autorizacion = Codigo_Autorizacion;
        this.Tipo = Tipo;
        this.Importe = Importe;
        this.CuentaTesoreria_Id = CuentaTesoreria_Id;
        this.Tipo_Pago_Electronico = Tipo_Pago_Electronico;
        this.Transaccion_Id = Transaccion_Id;
        this.Estado = Estado;
        this.Mensaje = Mensaje;
        this.Movil = Movil;
        this.Mail = Mail;
        this.UrlPago = UrlPago;
        this.FechaCreacion = FechaCreacion;
        this.FechaConfirmacion = FechaConfirmacion;
        this.Codigo_Orden_Original = Codigo_Orden_Original;
        this.Datos = Datos;
        this.Fecha_Creacion_Original = Fecha_Creacion_Original;
        this.TipoOperacion = TipoOperacion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. Both fields become null, and later relation, delete,
        // update and refresh calls throw DaoException.
        myDao = daoSession != null ? daoSession.getTesoreria_Pago_ElectronicoDao() : null;
    }

    public String getTesoreria_Pago_Electronico_Id() {
        return Tesoreria_Pago_Electronico_Id;
    }

    public void setTesoreria_Pago_Electronico_Id(String Tesoreria_Pago_Electronico_Id) {
        this.Tesoreria_Pago_Electronico_Id = Tesoreria_Pago_Electronico_Id;
    }

    public String getCodigo_Orden() {
        return Codigo_Orden;
    }

    public void setCodigo_Orden(String Codigo_Orden) {
        this.Codigo_Orden = Codigo_Orden;
    }

    public String getCodigo_Autorizacion() {
        return Codigo_Autorizacion;
    }

    public void setCodigo_Autorizacion(String Codigo_Autorizacion) {
        this.Codigo_Autorizacion = Codigo_Autorizacion;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

    public double getImporte() {
        return Importe;
    }

    public void setImporte(double Importe) {
        this.Importe = Importe;
    }

    public String getCuentaTesoreria_Id() {
        return CuentaTesoreria_Id;
    }

    public void setCuentaTesoreria_Id(String CuentaTesoreria_Id) {
        this.CuentaTesoreria_Id = CuentaTesoreria_Id;
    }

    public String getTipo_Pago_Electronico() {
        return Tipo_Pago_Electronico;
    }

    public void setTipo_Pago_Electronico(String Tipo_Pago_Electronico) {
        this.Tipo_Pago_Electronico = Tipo_Pago_Electronico;
    }

    public String getTransaccion_Id() {
        return Transaccion_Id;
    }

    public void setTransaccion_Id(String Transaccion_Id) {
        this.Transaccion_Id = Transaccion_Id;
    }

    public String getEstado() {
        return Estado;
    }

    public void setEstado(String Estado) {
        this.Estado = Estado;
    }

    public String getMensaje() {
        return Mensaje;
    }

    public void setMensaje(String Mensaje) {
        this.Mensaje = Mensaje;
    }

    public String getMovil() {
        return Movil;
    }

    public void setMovil(String Movil) {
        this.Movil = Movil;
    }

    public String getMail() {
        return Mail;
    }

    public void setMail(String Mail) {
        this.Mail = Mail;
    }

    public String getUrlPago() {
        return UrlPago;
    }

    public void setUrlPago(String UrlPago) {
        this.UrlPago = UrlPago;
    }

    public java.util.Date getFechaCreacion() {
        return FechaCreacion;
    }

    public void setFechaCreacion(java.util.Date FechaCreacion) {
        this.FechaCreacion = FechaCreacion;
    }

    public java.util.Date getFechaConfirmacion() {
        return FechaConfirmacion;
    }

    public void setFechaConfirmacion(java.util.Date FechaConfirmacion) {
        this.FechaConfirmacion = FechaConfirmacion;
    }

    public String getCodigo_Orden_Original() {
        return Codigo_Orden_Original;
    }

    public void setCodigo_Orden_Original(String Codigo_Orden_Original) {
        this.Codigo_Orden_Original = Codigo_Orden_Original;
    }

    public String getDatos() {
        return Datos;
    }

    public void setDatos(String Datos) {
        this.Datos = Datos;
    }

    public java.util.Date getFecha_Creacion_Original() {
        return Fecha_Creacion_Original;
    }

    public void setFecha_Creacion_Original(java.util.Date Fecha_Creacion_Original) {
        this.Fecha_Creacion_Original = Fecha_Creacion_Original;
    }

    public String getTipoOperacion() {
        return TipoOperacion;
    }

    public void setTipoOperacion(String TipoOperacion) {
        this.TipoOperacion = TipoOperacion;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TesoreriaMovimientoDesglose> getTesoreriaMovimientoDesglosePagoElectronico() {
        // The query runs outside the lock. If two threads race, both may query, but only the first
        // result is stored, so every later caller gets the same list.
        if (TesoreriaMovimientoDesglosePagoElectronico == null) {
            if (daoSession == null) {
                // Thrown for an entity never attached, or detached by passing null to
                // __setDaoSession.
                throw new DaoException("Entity is detached from DAO context");
            }
            // Passes this entity's current id, which may be null, to the
            // TesoreriaMovimientoDesglose DAO's relation query.
            List<TesoreriaMovimientoDesglose> TesoreriaMovimientoDesglosePagoElectronicoNew = daoSession.getTesoreriaMovimientoDesgloseDao()._queryTesoreria_Pago_Electronico_TesoreriaMovimientoDesglosePagoElectronico(Tesoreria_Pago_Electronico_Id);
            synchronized (this) {
                if(TesoreriaMovimientoDesglosePagoElectronico == null) {
                    TesoreriaMovimientoDesglosePagoElectronico = TesoreriaMovimientoDesglosePagoElectronicoNew;
                }
            }
        }
        // Returns the cached list. Adding or removing items changes nothing in the database;
        // changes must be made on the TesoreriaMovimientoDesglose entities.
        return TesoreriaMovimientoDesglosePagoElectronico;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTesoreriaMovimientoDesglosePagoElectronico() {
        // Synchronized on the same monitor the getter uses when storing its result, so a reset
        // cannot interleave with that assignment.
        TesoreriaMovimientoDesglosePagoElectronico = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        // Delegates to the DAO's delete, which acts on this entity's key.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        // Delegates to the DAO's update, which writes every field of this entity back to its row.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        // Delegates to the DAO's refresh, which reloads the fields from the database into this
        // same instance.
        myDao.refresh(this);
    }

}
