/*
 * A greenDAO entity that carries one row's columns (string ids, an int order value, a boolean flag
 * and many double amounts) behind plain getters and setters. Nine foreign-key ids each pair with a
 * lazily loaded related object, and four child lists are fetched by this row's own key. All
 * loading, and the delete, update and refresh calls, go through a DaoSession that must first be
 * attached with __setDaoSession. Until then every relation getter and active operation throws
 * DaoException, while the column accessors work on their own.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class VentaDetalle {

    /**
     * Primary key. The four to-many getters pass its value at query time to the child DAOs, so
     * changing it does not alter a list that is already cached until the matching reset method is
     * called.
     */
    private String Venta_Detalle_Id;
    /**
     * Foreign key that getVentaGrupo loads by. setVentaGrupo rewrites it from the object it is
     * given, or sets it to null when given null.
     */
    private String Venta_Grupo_Id;
    /**
     * Foreign key resolved through ArticuloFormatoDao by getArticuloFormato.
     */
    private String Articulo_Formato_Id;
    /**
     * Also an ArticuloFormato id: getEnvase loads it through the same ArticuloFormatoDao, and
     * setEnvase fills it from getArticulo_Formato_Id.
     */
    private String Envase_Id;
    private String Articulo_Lote_Detalle_Id;
    private String Campana_Tabla_Condicion_Cabecera_Id;
    private String Clave_Operacion_Id;
    /**
     * The only int column; it defaults to 0 when the no-argument constructor is used.
     */
    private int Orden;
    private String Tarifa_Id;
    private double Valor_SIG;
    private double Importe_SIG;
    private double Valor_Flete;
    private double Cantidad_Pedido;
    private double Cantidad_Entrega;
    private double Cantidad_Valoracion;
    private double Precio;
    private double Precio_Envase;
    private double Euros_Descuento_Operativo;
    private double Euros_Descuento_Proveedor;
    private double Euros_Descuento_Distribuidor;
    private double Total;
    private double Cargo_Abono_Adicional;
    private String Identificador_Picking;
    /**
     * The only boolean column; it defaults to false unless the full constructor or setModificable
     * sets it.
     */
    private boolean Modificable;
    private String Venta_Clave_Abono_Id;
    private double Valor_Azucar;
    private double Importe_Azucar;
    private String NumeroLineaProveedor;
    private double Cantidad_Abono;
    private double DescuentoAutorizado;
    private double DescuentoAplicado;
    private String Descripcion_Modificable;
    private String Contador_Entrega_Id;
    private double Importe_Tasas;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VentaDetalleDao myDao;

    /**
     * Each related object below is paired with the key it was loaded for. The getter reuses the
     * object only while that stored key is non-null and is the same String reference as the
     * current id field.
     */
    private VentaGrupo ventaGrupo;
    private String ventaGrupo__resolvedKey;

    /**
     * Cache for getArticuloFormato. It is separate from the Envase pair even though both hold
     * ArticuloFormato instances.
     */
    private ArticuloFormato articuloFormato;
    private String articuloFormato__resolvedKey;

    /**
     * Second ArticuloFormato cache, filled from Envase_Id rather than Articulo_Formato_Id.
     */
    private ArticuloFormato Envase;
    private String Envase__resolvedKey;

    private ArticuloLoteDetalle articuloLoteDetalle;
    private String articuloLoteDetalle__resolvedKey;

    private CampanaTablaCondicionCabecera campanaTablaCondicionCabecera;
    private String campanaTablaCondicionCabecera__resolvedKey;

    private ClaveOperacion claveOperacion;
    private String claveOperacion__resolvedKey;

    private Tarifa tarifa;
    private String tarifa__resolvedKey;

    private VentaClaveAbono ventaClaveAbono;
    private String ventaClaveAbono__resolvedKey;

    private ContadorEntrega contadorEntrega;
    private String contadorEntrega__resolvedKey;

    /**
     * The four child lists stay null until their getter first runs, and they become null again
     * after the matching reset, which makes the next get query again.
     */
    private List<VentaDetalleImpuesto> Venta_Detalle_Impuestos;
    private List<VentaDetalleDescuento> Venta_Detalle_Descuentos;
    private List<VentaDetalleTasa> Venta_Detalle_Tasas;
    private List<VentaDetalleDesglose> VentaDetallesDesgloses;

    /**
     * Leaves every field at its Java default: null ids, 0 for the numbers, false for Modificable,
     * and no session, so relation getters throw until a session is attached.
     */
    public VentaDetalle() {
    }

    /**
     * Sets only the key. Every other column keeps its default until a setter or refresh() fills
     * it.
     */
    public VentaDetalle(String Venta_Detalle_Id) {
        this.Venta_Detalle_Id = Venta_Detalle_Id;
    }

    /**
     * Copies every persisted column in declaration order. The session, the cached related objects
     * and the child lists stay unset, so relations load lazily after attachment.
     */
    public VentaDetalle(String Venta_Detalle_Id, String Venta_Grupo_Id, String Articulo_Formato_Id, String Envase_Id, String Articulo_Lote_Detalle_Id, String Campana_Tabla_Condicion_Cabecera_Id, String Clave_Operacion_Id, int Orden, String Tarifa_Id, double Valor_SIG, double Importe_SIG, double Valor_Flete, double Cantidad_Pedido, double Cantidad_Entrega, double Cantidad_Valoracion, double Precio, double Precio_Envase, double Euros_Descuento_Operativo, double Euros_Descuento_Proveedor, double Euros_Descuento_Distribuidor, double Total, double Cargo_Abono_Adicional, String Identificador_Picking, boolean Modificable, String Venta_Clave_Abono_Id, double Valor_Azucar, double Importe_Azucar, String NumeroLineaProveedor, double Cantidad_Abono, double DescuentoAutorizado, double DescuentoAplicado, String Descripcion_Modificable, String Contador_Entrega_Id, double Importe_Tasas) {
        this.Venta_Detalle_Id = Venta_Detalle_Id;
        this.Venta_Grupo_Id = Venta_Grupo_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Envase_Id = Envase_Id;
        this.Articulo_Lote_Detalle_Id = Articulo_Lote_Detalle_Id;
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
        this.Clave_Operacion_Id = Clave_Operacion_Id;
        this.Orden = Orden;
        this.Tarifa_Id = Tarifa_Id;
        this.Valor_SIG = Valor_SIG;
        this.Importe_SIG = Importe_SIG;
        this.Valor_Flete = Valor_Flete;
        this.Cantidad_Pedido = Cantidad_Pedido;
        this.Cantidad_Entrega = Cantidad_Entrega;
        this.Cantidad_Valoracion = Cantidad_Valoracion;
        this.Precio = Precio;
        this.Precio_Envase = Precio_Envase;
        this.Euros_Descuento_Operativo = Euros_Descuento_Operativo;
        this.Euros_Descuento_Proveedor = Euros_Descuento_Proveedor;
        this.Euros_Descuento_Distribuidor = Euros_Descuento_Distribuidor;
        this.Total = Total;
        this.Cargo_Abono_Adicional = Cargo_Abono_Adicional;
        this.Identificador_Picking = Identificador_Picking;
        this.Modificable = Modificable;
        this.Venta_Clave_Abono_Id = Venta_Clave_Abono_Id;
        this.Valor_Azucar = Valor_Azucar;
        this.Importe_Azucar = Importe_Azucar;
        this.NumeroLineaProveedor = NumeroLineaProveedor;
        this.Cantidad_Abono = Cantidad_Abono;
        this.DescuentoAutorizado = DescuentoAutorizado;
        this.DescuentoAplicado = DescuentoAplicado;
        this.Descripcion_Modificable = Descripcion_Modificable;
        this.Contador_Entrega_Id = Contador_Entrega_Id;
        this.Importe_Tasas = Importe_Tasas;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Keeps the session for the relation getters, which fetch other DAOs from it on each load.
        this.daoSession = daoSession;
        // myDao is derived from the session. Passing null detaches both, after which delete,
        // update and refresh throw, as do any uncached relation loads.
        myDao = daoSession != null ? daoSession.getVentaDetalleDao() : null;
    }

    public String getVenta_Detalle_Id() {
        return Venta_Detalle_Id;
    }

    public void setVenta_Detalle_Id(String Venta_Detalle_Id) {
        // Changing the key does not clear the four cached child lists. Call the reset methods to
        // make them query with the new value.
        this.Venta_Detalle_Id = Venta_Detalle_Id;
    }

    public String getVenta_Grupo_Id() {
        return Venta_Grupo_Id;
    }

    public void setVenta_Grupo_Id(String Venta_Grupo_Id) {
        // Only the raw id changes here. The cached VentaGrupo stays in place, but getVentaGrupo
        // reloads because the new String is not the reference stored in ventaGrupo__resolvedKey.
        this.Venta_Grupo_Id = Venta_Grupo_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public String getEnvase_Id() {
        return Envase_Id;
    }

    public void setEnvase_Id(String Envase_Id) {
        // As with the other raw id setters, this leaves the cached Envase object to be replaced on
        // the next getEnvase.
        this.Envase_Id = Envase_Id;
    }

    public String getArticulo_Lote_Detalle_Id() {
        return Articulo_Lote_Detalle_Id;
    }

    public void setArticulo_Lote_Detalle_Id(String Articulo_Lote_Detalle_Id) {
        // Raw id only. getArticuloLoteDetalle notices the new reference and reloads.
        this.Articulo_Lote_Detalle_Id = Articulo_Lote_Detalle_Id;
    }

    public String getCampana_Tabla_Condicion_Cabecera_Id() {
        return Campana_Tabla_Condicion_Cabecera_Id;
    }

    public void setCampana_Tabla_Condicion_Cabecera_Id(String Campana_Tabla_Condicion_Cabecera_Id) {
        // Raw id only. getCampanaTablaCondicionCabecera reloads on its next call.
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
    }

    public String getClave_Operacion_Id() {
        return Clave_Operacion_Id;
    }

    public void setClave_Operacion_Id(String Clave_Operacion_Id) {
        // Raw id only. getClaveOperacion reloads on its next call.
        this.Clave_Operacion_Id = Clave_Operacion_Id;
    }

    public int getOrden() {
        return Orden;
    }

    public void setOrden(int Orden) {
        this.Orden = Orden;
    }

    public String getTarifa_Id() {
        return Tarifa_Id;
    }

    public void setTarifa_Id(String Tarifa_Id) {
        // Raw id only. getTarifa reloads on its next call.
        this.Tarifa_Id = Tarifa_Id;
    }

    public double getValor_SIG() {
        return Valor_SIG;
    }

    public void setValor_SIG(double Valor_SIG) {
        this.Valor_SIG = Valor_SIG;
    }

    public double getImporte_SIG() {
        return Importe_SIG;
    }

    public void setImporte_SIG(double Importe_SIG) {
        this.Importe_SIG = Importe_SIG;
    }

    public double getValor_Flete() {
        return Valor_Flete;
    }

    public void setValor_Flete(double Valor_Flete) {
        this.Valor_Flete = Valor_Flete;
    }

    public double getCantidad_Pedido() {
        return Cantidad_Pedido;
    }

    public void setCantidad_Pedido(double Cantidad_Pedido) {
        this.Cantidad_Pedido = Cantidad_Pedido;
    }

    public double getCantidad_Entrega() {
        return Cantidad_Entrega;
    }

    public void setCantidad_Entrega(double Cantidad_Entrega) {
        this.Cantidad_Entrega = Cantidad_Entrega;
    }

    public double getCantidad_Valoracion() {
        return Cantidad_Valoracion;
    }

    public void setCantidad_Valoracion(double Cantidad_Valoracion) {
        this.Cantidad_Valoracion = Cantidad_Valoracion;
    }

    public double getPrecio() {
        return Precio;
    }

    public void setPrecio(double Precio) {
        this.Precio = Precio;
    }

    public double getPrecio_Envase() {
        return Precio_Envase;
    }

    public void setPrecio_Envase(double Precio_Envase) {
        this.Precio_Envase = Precio_Envase;
    }

    public double getEuros_Descuento_Operativo() {
        return Euros_Descuento_Operativo;
    }

    public void setEuros_Descuento_Operativo(double Euros_Descuento_Operativo) {
        this.Euros_Descuento_Operativo = Euros_Descuento_Operativo;
    }

    public double getEuros_Descuento_Proveedor() {
        return Euros_Descuento_Proveedor;
    }

    public void setEuros_Descuento_Proveedor(double Euros_Descuento_Proveedor) {
        this.Euros_Descuento_Proveedor = Euros_Descuento_Proveedor;
    }

    public double getEuros_Descuento_Distribuidor() {
        return Euros_Descuento_Distribuidor;
    }

    public void setEuros_Descuento_Distribuidor(double Euros_Descuento_Distribuidor) {
        this.Euros_Descuento_Distribuidor = Euros_Descuento_Distribuidor;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double Total) {
        this.Total = Total;
    }

    public double getCargo_Abono_Adicional() {
        return Cargo_Abono_Adicional;
    }

    public void setCargo_Abono_Adicional(double Cargo_Abono_Adicional) {
        this.Cargo_Abono_Adicional = Cargo_Abono_Adicional;
    }

    public String getIdentificador_Picking() {
        return Identificador_Picking;
    }

    public void setIdentificador_Picking(String Identificador_Picking) {
        this.Identificador_Picking = Identificador_Picking;
    }

    public boolean getModificable() {
        return Modificable;
    }

    public void setModificable(boolean Modificable) {
        this.Modificable = Modificable;
    }

    public String getVenta_Clave_Abono_Id() {
        return Venta_Clave_Abono_Id;
    }

    public void setVenta_Clave_Abono_Id(String Venta_Clave_Abono_Id) {
        // Raw id only. getVentaClaveAbono reloads on its next call.
        this.Venta_Clave_Abono_Id = Venta_Clave_Abono_Id;
    }

    public double getValor_Azucar() {
        return Valor_Azucar;
    }

    public void setValor_Azucar(double Valor_Azucar) {
        this.Valor_Azucar = Valor_Azucar;
    }

    public double getImporte_Azucar() {
        return Importe_Azucar;
    }

    public void setImporte_Azucar(double Importe_Azucar) {
        this.Importe_Azucar = Importe_Azucar;
    }

    public String getNumeroLineaProveedor() {
        return NumeroLineaProveedor;
    }

    public void setNumeroLineaProveedor(String NumeroLineaProveedor) {
        this.NumeroLineaProveedor = NumeroLineaProveedor;
    }

    public double getCantidad_Abono() {
        return Cantidad_Abono;
    }

    public void setCantidad_Abono(double Cantidad_Abono) {
        this.Cantidad_Abono = Cantidad_Abono;
    }

    public double getDescuentoAutorizado() {
        return DescuentoAutorizado;
    }

    public void setDescuentoAutorizado(double DescuentoAutorizado) {
        this.DescuentoAutorizado = DescuentoAutorizado;
    }

    public double getDescuentoAplicado() {
        return DescuentoAplicado;
    }

    public void setDescuentoAplicado(double DescuentoAplicado) {
        this.DescuentoAplicado = DescuentoAplicado;
    }

    public String getDescripcion_Modificable() {
        return Descripcion_Modificable;
    }

    public void setDescripcion_Modificable(String Descripcion_Modificable) {
        this.Descripcion_Modificable = Descripcion_Modificable;
    }

    public String getContador_Entrega_Id() {
        return Contador_Entrega_Id;
    }

    public void setContador_Entrega_Id(String Contador_Entrega_Id) {
        // Raw id only. getContadorEntrega reloads on its next call.
        this.Contador_Entrega_Id = Contador_Entrega_Id;
    }

    public double getImporte_Tasas() {
        return Importe_Tasas;
    }

    public void setImporte_Tasas(double Importe_Tasas) {
        this.Importe_Tasas = Importe_Tasas;
    }

    /** To-one relationship, resolved on first access. */
    public VentaGrupo getVentaGrupo() {
        // The id is read once into a local, so the load and the stored key use the same value even
        // if the field changes during the call.
        String __key = this.Venta_Grupo_Id;
        // The comparison uses != on String references, not equals. A cached object survives only
        // if this exact reference was stored, as setVentaGrupo or an earlier load does. When the
        // id is null, resolvedKey is null too, so every call takes this branch and consults the
        // DAO.
        if (ventaGrupo__resolvedKey == null || ventaGrupo__resolvedKey != __key) {
            if (daoSession == null) {
                // Reached whenever a load is needed and no session is attached. For example, after
                // setVentaGrupo(null) on a detached entity the id is null, so the next get throws
                // rather than returning null.
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaGrupoDao targetDao = daoSession.getVentaGrupoDao();
            // The DAO call runs outside the lock. If two threads load at the same time, both query
            // and the later assignment wins.
            VentaGrupo ventaGrupoNew = targetDao.load(__key);
            // Object and key are written together under the entity lock, which is the same lock
            // the setter uses, so a reader of this pair never sees one updated without the other.
            synchronized (this) {
                ventaGrupo = ventaGrupoNew;
            	ventaGrupo__resolvedKey = __key;
            }
        }
        // This may be null if the DAO found no row for the key. The next call reloads only if the
        // key reference has changed.
        return ventaGrupo;
    }

    public void setVentaGrupo(VentaGrupo ventaGrupo) {
        synchronized (this) {
            this.ventaGrupo = ventaGrupo;
            // The id is taken from the given object, so the id field and the cache always agree
            // after this call. A null argument clears both.
            Venta_Grupo_Id = ventaGrupo == null ? null : ventaGrupo.getVenta_Grupo_Id();
            // Storing the same String reference as the id is what lets the next getVentaGrupo skip
            // the DAO. With a null id the next get still goes to the DAO, and it throws if the
            // entity is detached.
            ventaGrupo__resolvedKey = Venta_Grupo_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getArticuloFormato() {
        // Same lazy-load pattern as getVentaGrupo, keyed on Articulo_Formato_Id.
        String __key = this.Articulo_Formato_Id;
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
            // Sets the foreign key from the object's own primary key, keeping the id and the cache
            // in step.
            Articulo_Formato_Id = articuloFormato == null ? null : articuloFormato.getArticulo_Formato_Id();
            articuloFormato__resolvedKey = Articulo_Formato_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getEnvase() {
        // Read from Envase_Id, but compared against its own resolvedKey, so this cache is
        // independent of getArticuloFormato even when both ids name the same row.
        String __key = this.Envase_Id;
        if (Envase__resolvedKey == null || Envase__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Envase is loaded through the ArticuloFormato DAO; the same DAO serves
            // getArticuloFormato.
            ArticuloFormatoDao targetDao = daoSession.getArticuloFormatoDao();
            ArticuloFormato EnvaseNew = targetDao.load(__key);
            synchronized (this) {
                Envase = EnvaseNew;
            	Envase__resolvedKey = __key;
            }
        }
        return Envase;
    }

    public void setEnvase(ArticuloFormato Envase) {
        synchronized (this) {
            this.Envase = Envase;
            // Envase_Id takes the given object's Articulo_Formato_Id, since the target type is
            // ArticuloFormato.
            Envase_Id = Envase == null ? null : Envase.getArticulo_Formato_Id();
            Envase__resolvedKey = Envase_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloLoteDetalle getArticuloLoteDetalle() {
        // Same pattern, keyed on Articulo_Lote_Detalle_Id and loaded through
        // ArticuloLoteDetalleDao.
        String __key = this.Articulo_Lote_Detalle_Id;
        if (articuloLoteDetalle__resolvedKey == null || articuloLoteDetalle__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloLoteDetalleDao targetDao = daoSession.getArticuloLoteDetalleDao();
            ArticuloLoteDetalle articuloLoteDetalleNew = targetDao.load(__key);
            synchronized (this) {
                articuloLoteDetalle = articuloLoteDetalleNew;
            	articuloLoteDetalle__resolvedKey = __key;
            }
        }
        return articuloLoteDetalle;
    }

    public void setArticuloLoteDetalle(ArticuloLoteDetalle articuloLoteDetalle) {
        synchronized (this) {
            this.articuloLoteDetalle = articuloLoteDetalle;
            // Keeps Articulo_Lote_Detalle_Id and the cached object in step. A null argument clears
            // both.
            Articulo_Lote_Detalle_Id = articuloLoteDetalle == null ? null : articuloLoteDetalle.getArticulo_Lote_Detalle_Id();
            articuloLoteDetalle__resolvedKey = Articulo_Lote_Detalle_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CampanaTablaCondicionCabecera getCampanaTablaCondicionCabecera() {
        // Same lazy-load pattern, keyed on Campana_Tabla_Condicion_Cabecera_Id.
        String __key = this.Campana_Tabla_Condicion_Cabecera_Id;
        if (campanaTablaCondicionCabecera__resolvedKey == null || campanaTablaCondicionCabecera__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionCabeceraDao targetDao = daoSession.getCampanaTablaCondicionCabeceraDao();
            CampanaTablaCondicionCabecera campanaTablaCondicionCabeceraNew = targetDao.load(__key);
            synchronized (this) {
                campanaTablaCondicionCabecera = campanaTablaCondicionCabeceraNew;
            	campanaTablaCondicionCabecera__resolvedKey = __key;
            }
        }
        return campanaTablaCondicionCabecera;
    }

    public void setCampanaTablaCondicionCabecera(CampanaTablaCondicionCabecera campanaTablaCondicionCabecera) {
        synchronized (this) {
            this.campanaTablaCondicionCabecera = campanaTablaCondicionCabecera;
            // Sets the foreign key from the object's own key, or null.
            Campana_Tabla_Condicion_Cabecera_Id = campanaTablaCondicionCabecera == null ? null : campanaTablaCondicionCabecera.getCampana_Tabla_Condicion_Cabecera_Id();
            campanaTablaCondicionCabecera__resolvedKey = Campana_Tabla_Condicion_Cabecera_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ClaveOperacion getClaveOperacion() {
        // Same lazy-load pattern, keyed on Clave_Operacion_Id.
        String __key = this.Clave_Operacion_Id;
        if (claveOperacion__resolvedKey == null || claveOperacion__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClaveOperacionDao targetDao = daoSession.getClaveOperacionDao();
            ClaveOperacion claveOperacionNew = targetDao.load(__key);
            synchronized (this) {
                claveOperacion = claveOperacionNew;
            	claveOperacion__resolvedKey = __key;
            }
        }
        return claveOperacion;
    }

    public void setClaveOperacion(ClaveOperacion claveOperacion) {
        synchronized (this) {
            this.claveOperacion = claveOperacion;
            // Keeps Clave_Operacion_Id and the cache aligned so the next get returns this object
            // without a query.
            Clave_Operacion_Id = claveOperacion == null ? null : claveOperacion.getClave_Operacion_Id();
            claveOperacion__resolvedKey = Clave_Operacion_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Tarifa getTarifa() {
        // Same lazy-load pattern, keyed on Tarifa_Id.
        String __key = this.Tarifa_Id;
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
            // Sets Tarifa_Id from the given object, or null.
            Tarifa_Id = tarifa == null ? null : tarifa.getTarifa_Id();
            tarifa__resolvedKey = Tarifa_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VentaClaveAbono getVentaClaveAbono() {
        // Same lazy-load pattern, keyed on Venta_Clave_Abono_Id.
        String __key = this.Venta_Clave_Abono_Id;
        if (ventaClaveAbono__resolvedKey == null || ventaClaveAbono__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaClaveAbonoDao targetDao = daoSession.getVentaClaveAbonoDao();
            VentaClaveAbono ventaClaveAbonoNew = targetDao.load(__key);
            synchronized (this) {
                ventaClaveAbono = ventaClaveAbonoNew;
            	ventaClaveAbono__resolvedKey = __key;
            }
        }
        return ventaClaveAbono;
    }

    public void setVentaClaveAbono(VentaClaveAbono ventaClaveAbono) {
        synchronized (this) {
            this.ventaClaveAbono = ventaClaveAbono;
            // Keeps Venta_Clave_Abono_Id aligned with the cached object.
            Venta_Clave_Abono_Id = ventaClaveAbono == null ? null : ventaClaveAbono.getVenta_Clave_Abono_Id();
            ventaClaveAbono__resolvedKey = Venta_Clave_Abono_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ContadorEntrega getContadorEntrega() {
        // Same lazy-load pattern, keyed on Contador_Entrega_Id.
        String __key = this.Contador_Entrega_Id;
        if (contadorEntrega__resolvedKey == null || contadorEntrega__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContadorEntregaDao targetDao = daoSession.getContadorEntregaDao();
            ContadorEntrega contadorEntregaNew = targetDao.load(__key);
            synchronized (this) {
                contadorEntrega = contadorEntregaNew;
            	contadorEntrega__resolvedKey = __key;
            }
        }
        return contadorEntrega;
    }

    public void setContadorEntrega(ContadorEntrega contadorEntrega) {
        synchronized (this) {
            this.contadorEntrega = contadorEntrega;
            // Sets Contador_Entrega_Id from the given object, or null, and stores it as the
            // resolved key.
            Contador_Entrega_Id = contadorEntrega == null ? null : contadorEntrega.getContador_Entrega_Id();
            contadorEntrega__resolvedKey = Contador_Entrega_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<VentaDetalleImpuesto> getVenta_Detalle_Impuestos() {
        // Unlike the to-one getters, this checks only for null. Once loaded, the list is returned
        // as is until resetVenta_Detalle_Impuestos, whatever happens to Venta_Detalle_Id in the
        // meantime.
        if (Venta_Detalle_Impuestos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaDetalleImpuestoDao targetDao = daoSession.getVentaDetalleImpuestoDao();
            // The query runs outside the lock, using this row's key as it is at this moment.
            List<VentaDetalleImpuesto> Venta_Detalle_ImpuestosNew = targetDao._queryVentaDetalle_Venta_Detalle_Impuestos(Venta_Detalle_Id);
            synchronized (this) {
                // Checked again under the lock so that when two threads query at once, the first
                // list stored is kept and the later result is dropped.
                if(Venta_Detalle_Impuestos == null) {
                    Venta_Detalle_Impuestos = Venta_Detalle_ImpuestosNew;
                }
            }
        }
        // Callers get the cached list object itself. The same object is returned on every call
        // until a reset.
        return Venta_Detalle_Impuestos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVenta_Detalle_Impuestos() {
        // Synchronized on the same lock as the get's assignment, so a reset cannot interleave with
        // a store.
        Venta_Detalle_Impuestos = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<VentaDetalleDescuento> getVenta_Detalle_Descuentos() {
        // Same null-checked lazy load as the tax list, for the discount children.
        if (Venta_Detalle_Descuentos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaDetalleDescuentoDao targetDao = daoSession.getVentaDetalleDescuentoDao();
            // Queries the discount rows by the current Venta_Detalle_Id.
            List<VentaDetalleDescuento> Venta_Detalle_DescuentosNew = targetDao._queryVentaDetalle_Venta_Detalle_Descuentos(Venta_Detalle_Id);
            synchronized (this) {
                // The re-check under the lock keeps the first list stored if two loads race.
                if(Venta_Detalle_Descuentos == null) {
                    Venta_Detalle_Descuentos = Venta_Detalle_DescuentosNew;
                }
            }
        }
        return Venta_Detalle_Descuentos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVenta_Detalle_Descuentos() {
        // Clears the cached list so the next getVenta_Detalle_Descuentos queries again.
        Venta_Detalle_Descuentos = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<VentaDetalleTasa> getVenta_Detalle_Tasas() {
        // Same lazy load for the Tasa children. It stays cached until resetVenta_Detalle_Tasas.
        if (Venta_Detalle_Tasas == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaDetalleTasaDao targetDao = daoSession.getVentaDetalleTasaDao();
            // Queries the Tasa rows by the current Venta_Detalle_Id.
            List<VentaDetalleTasa> Venta_Detalle_TasasNew = targetDao._queryVentaDetalle_Venta_Detalle_Tasas(Venta_Detalle_Id);
            synchronized (this) {
                // The first list to arrive wins if two threads load together.
                if(Venta_Detalle_Tasas == null) {
                    Venta_Detalle_Tasas = Venta_Detalle_TasasNew;
                }
            }
        }
        return Venta_Detalle_Tasas;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVenta_Detalle_Tasas() {
        // Clears the cached list so the next get queries again.
        Venta_Detalle_Tasas = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<VentaDetalleDesglose> getVentaDetallesDesgloses() {
        // Same lazy load for the Desglose children.
        if (VentaDetallesDesgloses == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaDetalleDesgloseDao targetDao = daoSession.getVentaDetalleDesgloseDao();
            // Queries the Desglose rows by the current Venta_Detalle_Id.
            List<VentaDetalleDesglose> VentaDetallesDesglosesNew = targetDao._queryVentaDetalle_VentaDetallesDesgloses(Venta_Detalle_Id);
            synchronized (this) {
                // The re-check under the lock keeps a single cached list if loads race.
                if(VentaDetallesDesgloses == null) {
                    VentaDetallesDesgloses = VentaDetallesDesglosesNew;
                }
            }
        }
        return VentaDetallesDesgloses;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVentaDetallesDesgloses() {
        // Clears the cached list so the next getVentaDetallesDesgloses queries again.
        VentaDetallesDesgloses = null;
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session, so an entity built by a
        // constructor must be attached first.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes through the attached DAO. The cached related objects and lists on this instance
        // are left as they are.
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        // Same attachment check as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes this instance's current column values through the attached DAO.
        myDao.update(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        // Same attachment check as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Asks the DAO to reload this instance's columns from storage. The cached relations are
        // not cleared here, but the to-one getters reload for any id whose String reference
        // changed.
        myDao.refresh(this);
    }

}
