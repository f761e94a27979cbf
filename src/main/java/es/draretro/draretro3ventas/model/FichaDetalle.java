/*
 * Holds one detail row for the greenDAO persistence layer: its own key, keys to a header, an
 * article format and a sales organization, and figures about the last sale such as quantities,
 * discounts, applied price and date. Column values are plain fields set by the constructors and
 * setters. The three related objects are loaded lazily through the DaoSession passed to
 * __setDaoSession and cached together with the key they were loaded for. delete, update and
 * refresh go through the FichaDetalleDao taken from that same session, so the entity must be
 * attached before calling them or they throw DaoException.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.Date;

public class FichaDetalle {

 /**
  * Key of this row; the single-argument constructor sets only this field and leaves every other
  * one null or 0.0.
  */
 private String Mobile_Ficha_Detalle_Id;
    /**
     * Key of the header row that getFichaCabecera loads; changing it through the setter does not
     * touch the cached FichaCabecera until the getter next runs.
     */
    private String Mobile_Ficha_Cabecera_Id;
    private String Articulo_Formato_Id;
    private String Ventas_Acumuladas;
    private double VentasTotal;
    private String Organizacion_Venta_Id;
    private double Ultima_Venta_Cantidad_Entrega;
    private double Ultima_Venta_Cantidad_Promocion;
    private double Ultima_Venta_Dto_Porcentaje;
    private double Ultima_Venta_Dto_EurosCaja;
    /**
     * The getter and setter hand over the same Date object without copying, so changes made by a
     * caller show up in this entity.
     */
    private java.util.Date Ultima_Venta_Fecha;
    private String Observacion;
    private String Flags;
    private double Ultima_Venta_Precio_Aplicado;
    private String Descuentos_Acumulados;




    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */

    private transient FichaDetalleDao myDao;

    /**
     * Cached related object; the matching resolvedKey field records which key value it was loaded
     * for, and null there means not yet loaded.
     */
    private ArticuloFormato articuloFormato;
    private String articuloFormato__resolvedKey;

    /**
     * Same caching scheme as articuloFormato, keyed by Organizacion_Venta_Id.
     */
    private OrganizacionVenta organizacionVenta;
    private String organizacionVenta__resolvedKey;


    /**
     * Same caching scheme, keyed by Mobile_Ficha_Cabecera_Id.
     */
    private FichaCabecera fichaCabecera;
    private String fichaCabecera__resolvedKey;


    public FichaDetalle() {
    }

    public FichaDetalle(String mobile_Ficha_Detalle_Id) {
        this.Mobile_Ficha_Detalle_Id =mobile_Ficha_Detalle_Id;
    }

    /**
     * Sets only column values; no session is attached, so the relation getters and delete, update
     * and refresh throw until __setDaoSession is called.
     */
    public FichaDetalle(String mobile_Ficha_Detalle_Id,
                        String mobile_Ficha_Cabecera_Id,
                        String articulo_Formato_Id,
                        String ventas_Acumuladas,
                        double ventasTotal,
                        String organizacion_Venta_Id,
                        double ultima_Venta_Cantidad_Entrega,
                        double ultima_Venta_Cantidad_Promocion,
                        double ultima_Venta_Dto_Porcentaje,
                        double ultima_Venta_Dto_EurosCaja,
                        java.util.Date ultima_Venta_Fecha,
                        String observacion,
                        String flags,
                        double ultima_Venta_Precio_Aplicado,
                        String descuentos_Acumulados) {

        this.Mobile_Ficha_Detalle_Id = mobile_Ficha_Detalle_Id;
        this.Mobile_Ficha_Cabecera_Id = mobile_Ficha_Cabecera_Id;
        this.Articulo_Formato_Id = articulo_Formato_Id;
        this.Ventas_Acumuladas = ventas_Acumuladas;
        this.VentasTotal = ventasTotal;
        this.Organizacion_Venta_Id = organizacion_Venta_Id;
        this.Ultima_Venta_Cantidad_Entrega = ultima_Venta_Cantidad_Entrega;
        this.Ultima_Venta_Cantidad_Promocion = ultima_Venta_Cantidad_Promocion;
        this.Ultima_Venta_Dto_Porcentaje = ultima_Venta_Dto_Porcentaje;
        this.Ultima_Venta_Dto_EurosCaja = ultima_Venta_Dto_EurosCaja;
        this.Ultima_Venta_Fecha = ultima_Venta_Fecha;
        this.Observacion = observacion;
        this.Flags = flags;
        this.Ultima_Venta_Precio_Aplicado = ultima_Venta_Precio_Aplicado;
        this.Descuentos_Acumulados = descuentos_Acumulados;



    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {

        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null as well, so later delete, update or
        // refresh calls throw DaoException.
        myDao = daoSession != null ? daoSession.getFichaDetalleDao() : null;
    }

    public String getMobile_Ficha_Detalle_Id() {
        return Mobile_Ficha_Detalle_Id;
    }

    public void setMobile_Ficha_Detalle_Id(String mobile_Ficha_Detalle_Id) {
        Mobile_Ficha_Detalle_Id = mobile_Ficha_Detalle_Id;
    }

    public String getMobile_Ficha_Cabecera_Id() {
        return Mobile_Ficha_Cabecera_Id;
    }

    public void setMobile_Ficha_Cabecera_Id(String mobile_Ficha_Cabecera_Id) {
        Mobile_Ficha_Cabecera_Id = mobile_Ficha_Cabecera_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String articulo_Formato_Id) {
        Articulo_Formato_Id = articulo_Formato_Id;
    }

    public String getVentas_Acumuladas() {
        return Ventas_Acumuladas;
    }

    public void setVentas_Acumuladas(String ventas_Acumuladas) {
        Ventas_Acumuladas = ventas_Acumuladas;
    }

    public double getVentasTotal() {
        return VentasTotal;
    }

    public void setVentasTotal(double ventasTotal) {
        VentasTotal = ventasTotal;
    }

    public String getOrganizacion_Venta_Id() {
        return Organizacion_Venta_Id;
    }

    public void setOrganizacion_Venta_Id(String organizacion_Venta_Id) {
        Organizacion_Venta_Id = organizacion_Venta_Id;
    }

    public double getUltima_Venta_Cantidad_Entrega() {
        return Ultima_Venta_Cantidad_Entrega;
    }

    public void setUltima_Venta_Cantidad_Entrega(double ultima_Venta_Cantidad_Entrega) {
        Ultima_Venta_Cantidad_Entrega = ultima_Venta_Cantidad_Entrega;
    }

    public double getUltima_Venta_Cantidad_Promocion() {
        return Ultima_Venta_Cantidad_Promocion;
    }

    public void setUltima_Venta_Cantidad_Promocion(double ultima_Venta_Cantidad_Promocion) {
        Ultima_Venta_Cantidad_Promocion = ultima_Venta_Cantidad_Promocion;
    }

    public double getUltima_Venta_Dto_Porcentaje() {
        return Ultima_Venta_Dto_Porcentaje;
    }

    public void setUltima_Venta_Dto_Porcentaje(double ultima_Venta_Dto_Porcentaje) {
        Ultima_Venta_Dto_Porcentaje = ultima_Venta_Dto_Porcentaje;
    }

    public double getUltima_Venta_Dto_EurosCaja() {
        return Ultima_Venta_Dto_EurosCaja;
    }

    public void setUltima_Venta_Dto_EurosCaja(double ultima_Venta_Dto_EurosCaja) {
        Ultima_Venta_Dto_EurosCaja = ultima_Venta_Dto_EurosCaja;
    }

    public java.util.Date getUltima_Venta_Fecha() {
        return Ultima_Venta_Fecha;
    }

    public void setUltima_Venta_Fecha(java.util.Date ultima_Venta_Fecha) {
        Ultima_Venta_Fecha = ultima_Venta_Fecha;
    }

    public String getObservacion() {
        return Observacion;
    }

    public void setObservacion(String observacion) {
        Observacion = observacion;
    }

    public String getFlags() {
        return Flags;
    }

    public void setFlags(String flags) {
        Flags = flags;
    }

    public double getUltima_Venta_Precio_Aplicado() {
        return Ultima_Venta_Precio_Aplicado;
    }

    public void setUltima_Venta_Precio_Aplicado(double ultima_Venta_Precio_Aplicado) {
        Ultima_Venta_Precio_Aplicado = ultima_Venta_Precio_Aplicado;
    }

    public String getDescuentos_Acumulados() {
        return Descuentos_Acumulados;
    }

    public void setDescuentos_Acumulados(String descuentos_Acumulados) {
        Descuentos_Acumulados = descuentos_Acumulados;
    }

    /* ------------------------- RELATIONS ---------------------------------- */
    public FichaCabecera getFichaCabecera() {
        // The key is read once so that the load and the recorded resolvedKey use the same value
        // even if the field changes meanwhile.
        String __key = this.Mobile_Ficha_Cabecera_Id;
        // The check uses != on String objects, so it compares identity, not text. Example: after
        // loading for key "A", calling setMobile_Ficha_Cabecera_Id("B") makes the next call load
        // "B". With a null key, resolvedKey stays null after the load, so every call reloads and
        // needs an attached session.
        if (fichaCabecera__resolvedKey == null || __key != fichaCabecera__resolvedKey) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FichaCabeceraDao targetDao = daoSession.getFichaCabeceraDao();
            // The load runs outside the lock; only the assignment of the object and its key is
            // synchronized, so the two always change together.
            FichaCabecera fichaCabeceraNew = targetDao.load(__key);
            synchronized (this) {
                fichaCabecera = fichaCabeceraNew;
                fichaCabecera__resolvedKey = __key;
            }
        }
        return fichaCabecera;
    }

    public void setFichaCabecera(FichaCabecera fichaCabecera) {
        synchronized (this) {
            this.fichaCabecera = fichaCabecera;
            // The foreign key is taken from the given object, and null clears both. Setting
            // resolvedKey to that key marks the relation as already loaded, so the getter returns
            // this object without a session as long as the key field is not replaced.
            Mobile_Ficha_Cabecera_Id = fichaCabecera == null ? null : fichaCabecera.getMobile_Ficha_Cabecera_Id();

            fichaCabecera__resolvedKey = Mobile_Ficha_Cabecera_Id;

        }
    }


    public ArticuloFormato getArticuloFormato() {
        // Follows the same load-and-cache steps as getFichaCabecera, using Articulo_Formato_Id and
        // the ArticuloFormatoDao.
        String __key = this.Articulo_Formato_Id;
        if (articuloFormato__resolvedKey == null || __key != articuloFormato__resolvedKey) {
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
            // Keeps Articulo_Formato_Id consistent with the object just assigned, so saving the
            // entity stores the new link.
            Articulo_Formato_Id = articuloFormato == null ? null : articuloFormato.getArticulo_Formato_Id();

            articuloFormato__resolvedKey = Articulo_Formato_Id;

        }
    }




    public OrganizacionVenta getOrganizacionVenta() {
        // Follows the same load-and-cache steps as getFichaCabecera, using Organizacion_Venta_Id
        // and the OrganizacionVentaDao.
        String __key = this.Organizacion_Venta_Id;
        if (organizacionVenta__resolvedKey == null || __key != organizacionVenta__resolvedKey) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrganizacionVentaDao targetDao = daoSession.getOrganizacionVentaDao();
            OrganizacionVenta organizacionVentaNew = targetDao.load(__key);
            synchronized (this) {
                organizacionVenta = organizacionVentaNew;
                organizacionVenta__resolvedKey = __key;
            }
        }
        return organizacionVenta;
    }

    public void setOrganizacionVenta(OrganizacionVenta organizacionVenta) {
        synchronized (this) {
            this.organizacionVenta = organizacionVenta;
            // Keeps Organizacion_Venta_Id consistent with the object just assigned; a null
            // argument clears the key.
            Organizacion_Venta_Id = organizacionVenta == null ? null : organizacionVenta.getOrganizacion_Venta_Id();

            organizacionVenta__resolvedKey = Organizacion_Venta_Id;

        }
    }

    public void delete() {
        // Needs the DAO set by __setDaoSession; a detached entity cannot be removed through this
        // method.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values through the attached DAO; relation objects assigned via
        // setters are saved only through the key fields they updated.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this entity's values from storage through the DAO, replacing unsaved changes to
        // its fields.
        myDao.refresh(this);
    }
}
