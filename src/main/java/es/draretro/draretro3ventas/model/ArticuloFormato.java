/*
 * Persistent greenDAO entity that holds one row's columns as plain fields and reaches related rows
 * lazily through a DaoSession. A full constructor fills every column, and matching getters and
 * setters read and write them. After __setDaoSession attaches a session, the to-one getters load
 * the referenced row by its id field and cache it together with the key it was loaded for. The
 * to-many getters query by Articulo_Formato_Id and cache the list until the matching reset method
 * clears it. The session must be attached before any relation getter or delete, update or refresh
 * is called; otherwise each of them throws DaoException.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Columns come first, then transient session state, then relation caches. Only the fields marked
 * transient are skipped by Java serialization, so a deserialized copy has no session and must be
 * attached again before it can resolve relations.
 */
public class ArticuloFormato {

    /**
     * Primary key. Every to-many getter queries by this value, and when another entity is passed
     * to setEnvase or setArticulo_Formato_PrecioBase, its value here becomes that entity's
     * Envase_Id or Articulo_Formato_PrecioBase_Id.
     */
    private String Articulo_Formato_Id;
    private String Descripcion;
    private int Equivalencia;
    private String Codigo;
    /**
     * Foreign key to another ArticuloFormato row, read by getEnvase and overwritten by setEnvase.
     */
    private String Envase_Id;
    private String Articulo_Almacen_Id;
    private String Articulo_Consumo_Id;
    /**
     * Foreign key to another ArticuloFormato row, read by getArticulo_Formato_PrecioBase and
     * overwritten by setArticulo_Formato_PrecioBase.
     */
    private String Articulo_Formato_PrecioBase_Id;
    private boolean Control_Stock;
    private double Peso_Bruto;
    private double Peso_Neto;
    private double Litros;
    private boolean PorLotes;
    private int DiasMargenImpresionFechaCaducidad;
    private String Tipo;
    private boolean EsPeso;
    private boolean EsPesoUnitario;
    private boolean NoCuentaStockAsignacionPedidos;
    /**
     * Foreign key read by getOrganizacionVenta and overwritten by setOrganizacionVenta.
     */
    private String Organizacion_Venta_Id;
    private int Unidades_Caja;
    private String Orden;
    private boolean Baja;
    private String Formato;
    /**
     * Foreign key read by getFabricante and overwritten by setFabricante.
     */
    private String Fabricante_Id;
    private String Articulo_Tipo_Id;
    private String Articulo_Subtipo_Id;
    private double Unidades_Stock;
    private String Articulo_Consumo_Descripcion;
    private String Articulo_Consumo_Codigo;
    private boolean Imprimir_Lotes_Trazabilidad;
    private String Codigo_Barras;
    private String Nivel_Refrigeracion;
    private double Peso_Fijo;
    private double Equivalencia_Valoracion;
    /**
     * Foreign key read by getUnidad_Medida and overwritten by setUnidad_Medida.
     */
    private String Unidad_Medida_Id;
    private String Referencia_Fabricante;
    private boolean Precio_Unidad_Kg;
    private String Articulo_Consumo_Descripcion_Ampliada;
    private double Precio_Coste;
    private boolean Articulo_Tipo_Incluir_Impresion_Documentos;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ArticuloFormatoDao myDao;

    /**
     * Cached target of Envase_Id. It is valid only while Envase__resolvedKey is the same String
     * object as Envase_Id.
     */
    private ArticuloFormato Envase;
    /**
     * Holds the key object Envase was loaded or set for. It starts as null, so the first getEnvase
     * call always loads.
     */
    private String Envase__resolvedKey;

    /**
     * Cached target of Articulo_Formato_PrecioBase_Id, paired with the key object below in the
     * same way as Envase.
     */
    private ArticuloFormato Articulo_Formato_PrecioBase;
    private String Articulo_Formato_PrecioBase__resolvedKey;

    /**
     * Cache for the row named by Organizacion_Venta_Id, paired with the key object it was resolved
     * for.
     */
    private OrganizacionVenta organizacionVenta;
    private String organizacionVenta__resolvedKey;

    /**
     * Cache for the row named by Fabricante_Id, paired with the key object it was resolved for.
     */
    private Fabricante fabricante;
    private String fabricante__resolvedKey;

    /**
     * Cache for the row named by Unidad_Medida_Id, paired with the key object it was resolved for.
     */
    private Unidad_Medida unidad_Medida;
    private String unidad_Medida__resolvedKey;

    /**
     * To-many caches. Each stays null until its getter first runs and returns to null after its
     * reset method.
     */
    private List<ArticuloProveedor> Proveedores;
    private List<ArticuloSIG> ArticulosSIG;
    private List<ArticuloFlete> ArticuloFletes;
    private List<ClientesCondicionesVenta_ArticulosIncluidos> ClientesCondicionesVenta_Articulos;
    private List<Mobile_Rappel_Aplicable> Mobile_Rappel_Aplicable_Articulo;

    /**
     * Leaves every column at its Java default (null, 0, 0.0 or false) and no session attached.
     */
    public ArticuloFormato() {
    }

    /**
     * Sets only the key. The other columns keep their defaults, and relations stay unusable until
     * a session is attached.
     */
    public ArticuloFormato(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    /**
     * Copies each argument into the column of the same name. It attaches no session and fills none
     * of the relation caches, so the first relation get still goes to the DAO.
     */
    public ArticuloFormato(String Articulo_Formato_Id, String Descripcion, int Equivalencia, String Codigo, String Envase_Id, String Articulo_Almacen_Id, String Articulo_Consumo_Id, String Articulo_Formato_PrecioBase_Id, boolean Control_Stock, double Peso_Bruto, double Peso_Neto, double Litros, boolean PorLotes, int DiasMargenImpresionFechaCaducidad, String Tipo, boolean EsPeso, boolean EsPesoUnitario, boolean NoCuentaStockAsignacionPedidos, String Organizacion_Venta_Id, int Unidades_Caja, String Orden, boolean Baja, String Formato, String Fabricante_Id, String Articulo_Tipo_Id, String Articulo_Subtipo_Id, double Unidades_Stock, String Articulo_Consumo_Descripcion, String Articulo_Consumo_Codigo, boolean Imprimir_Lotes_Trazabilidad, String Codigo_Barras, String Nivel_Refrigeracion, double Peso_Fijo, double Equivalencia_Valoracion, String Unidad_Medida_Id, String Referencia_Fabricante, boolean Precio_Unidad_Kg, String Articulo_Consumo_Descripcion_Ampliada, double Precio_Coste, boolean Articulo_Tipo_Incluir_Impresion_Documentos) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Descripcion = Descripcion;
        this.Equivalencia = Equivalencia;
        this.Codigo = Codigo;
        this.Envase_Id = Envase_Id;
        this.Articulo_Almacen_Id = Articulo_Almacen_Id;
        this.Articulo_Consumo_Id = Articulo_Consumo_Id;
        this.Articulo_Formato_PrecioBase_Id = Articulo_Formato_PrecioBase_Id;
        this.Control_Stock = Control_Stock;
        this.Peso_Bruto = Peso_Bruto;
        this.Peso_Neto = Peso_Neto;
        this.Litros = Litros;
        this.PorLotes = PorLotes;
        this.DiasMargenImpresionFechaCaducidad = DiasMargenImpresionFechaCaducidad;
        this.Tipo = Tipo;
        this.EsPeso = EsPeso;
        this.EsPesoUnitario = EsPesoUnitario;
        this.NoCuentaStockAsignacionPedidos = NoCuentaStockAsignacionPedidos;
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
        this.Unidades_Caja = Unidades_Caja;
        this.Orden = Orden;
        this.Baja = Baja;
        this.Formato = Formato;
        this.Fabricante_Id = Fabricante_Id;
        this.Articulo_Tipo_Id = Articulo_Tipo_Id;
        this.Articulo_Subtipo_Id = Articulo_Subtipo_Id;
        this.Unidades_Stock = Unidades_Stock;
        this.Articulo_Consumo_Descripcion = Articulo_Consumo_Descripcion;
        this.Articulo_Consumo_Codigo = Articulo_Consumo_Codigo;
        this.Imprimir_Lotes_Trazabilidad = Imprimir_Lotes_Trazabilidad;
        this.Codigo_Barras = Codigo_Barras;
        this.Nivel_Refrigeracion = Nivel_Refrigeracion;
        this.Peso_Fijo = Peso_Fijo;
        this.Equivalencia_Valoracion = Equivalencia_Valoracion;
        this.Unidad_Medida_Id = Unidad_Medida_Id;
        this.Referencia_Fabricante = Referencia_Fabricante;
        this.Precio_Unidad_Kg = Precio_Unidad_Kg;
        this.Articulo_Consumo_Descripcion_Ampliada = Articulo_Consumo_Descripcion_Ampliada;
        this.Precio_Coste = Precio_Coste;
        this.Articulo_Tipo_Incluir_Impresion_Documentos = Articulo_Tipo_Incluir_Impresion_Documentos;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both references are replaced together. Passing null detaches the entity, after which
        // every relation getter and delete, update and refresh throw DaoException.
        this.daoSession = daoSession;
        // myDao serves only delete, update and refresh. Relation getters fetch their own DAO from
        // daoSession.
        myDao = daoSession != null ? daoSession.getArticuloFormatoDao() : null;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    /**
     * Changing the key does not clear to-many lists that are already loaded; they keep the old
     * key's rows until the matching reset method is called.
     */
    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public int getEquivalencia() {
        return Equivalencia;
    }

    public void setEquivalencia(int Equivalencia) {
        this.Equivalencia = Equivalencia;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String Codigo) {
        this.Codigo = Codigo;
    }

    public String getEnvase_Id() {
        return Envase_Id;
    }

    /**
     * Setting a new key here leaves Envase cached under the old key object, so the next getEnvase
     * sees a different reference and reloads.
     */
    public void setEnvase_Id(String Envase_Id) {
        this.Envase_Id = Envase_Id;
    }

    public String getArticulo_Almacen_Id() {
        return Articulo_Almacen_Id;
    }

    public void setArticulo_Almacen_Id(String Articulo_Almacen_Id) {
        this.Articulo_Almacen_Id = Articulo_Almacen_Id;
    }

    public String getArticulo_Consumo_Id() {
        return Articulo_Consumo_Id;
    }

    public void setArticulo_Consumo_Id(String Articulo_Consumo_Id) {
        this.Articulo_Consumo_Id = Articulo_Consumo_Id;
    }

    public String getArticulo_Formato_PrecioBase_Id() {
        return Articulo_Formato_PrecioBase_Id;
    }

    /**
     * As with setEnvase_Id, a new key makes the next getArticulo_Formato_PrecioBase reload,
     * because the cached key object no longer matches.
     */
    public void setArticulo_Formato_PrecioBase_Id(String Articulo_Formato_PrecioBase_Id) {
        this.Articulo_Formato_PrecioBase_Id = Articulo_Formato_PrecioBase_Id;
    }

    public boolean getControl_Stock() {
        return Control_Stock;
    }

    public void setControl_Stock(boolean Control_Stock) {
        this.Control_Stock = Control_Stock;
    }

    public double getPeso_Bruto() {
        return Peso_Bruto;
    }

    public void setPeso_Bruto(double Peso_Bruto) {
        this.Peso_Bruto = Peso_Bruto;
    }

    public double getPeso_Neto() {
        return Peso_Neto;
    }

    public void setPeso_Neto(double Peso_Neto) {
        this.Peso_Neto = Peso_Neto;
    }

    public double getLitros() {
        return Litros;
    }

    public void setLitros(double Litros) {
        this.Litros = Litros;
    }

    public boolean getPorLotes() {
        return PorLotes;
    }

    public void setPorLotes(boolean PorLotes) {
        this.PorLotes = PorLotes;
    }

    public int getDiasMargenImpresionFechaCaducidad() {
        return DiasMargenImpresionFechaCaducidad;
    }

    public void setDiasMargenImpresionFechaCaducidad(int DiasMargenImpresionFechaCaducidad) {
        this.DiasMargenImpresionFechaCaducidad = DiasMargenImpresionFechaCaducidad;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

    public boolean getEsPeso() {
        return EsPeso;
    }

    public void setEsPeso(boolean EsPeso) {
        this.EsPeso = EsPeso;
    }

    public boolean getEsPesoUnitario() {
        return EsPesoUnitario;
    }

    public void setEsPesoUnitario(boolean EsPesoUnitario) {
        this.EsPesoUnitario = EsPesoUnitario;
    }

    public boolean getNoCuentaStockAsignacionPedidos() {
        return NoCuentaStockAsignacionPedidos;
    }

    public void setNoCuentaStockAsignacionPedidos(boolean NoCuentaStockAsignacionPedidos) {
        this.NoCuentaStockAsignacionPedidos = NoCuentaStockAsignacionPedidos;
    }

    public String getOrganizacion_Venta_Id() {
        return Organizacion_Venta_Id;
    }

    /**
     * A new key makes the next getOrganizacionVenta reload, because organizacionVenta__resolvedKey
     * no longer refers to this object.
     */
    public void setOrganizacion_Venta_Id(String Organizacion_Venta_Id) {
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
    }

    public int getUnidades_Caja() {
        return Unidades_Caja;
    }

    public void setUnidades_Caja(int Unidades_Caja) {
        this.Unidades_Caja = Unidades_Caja;
    }

    public String getOrden() {
        return Orden;
    }

    public void setOrden(String Orden) {
        this.Orden = Orden;
    }

    public boolean getBaja() {
        return Baja;
    }

    public void setBaja(boolean Baja) {
        this.Baja = Baja;
    }

    public String getFormato() {
        return Formato;
    }

    public void setFormato(String Formato) {
        this.Formato = Formato;
    }

    public String getFabricante_Id() {
        return Fabricante_Id;
    }

    /**
     * A new key makes the next getFabricante reload, because the cached key object no longer
     * matches.
     */
    public void setFabricante_Id(String Fabricante_Id) {
        this.Fabricante_Id = Fabricante_Id;
    }

    public String getArticulo_Tipo_Id() {
        return Articulo_Tipo_Id;
    }

    public void setArticulo_Tipo_Id(String Articulo_Tipo_Id) {
        this.Articulo_Tipo_Id = Articulo_Tipo_Id;
    }

    public String getArticulo_Subtipo_Id() {
        return Articulo_Subtipo_Id;
    }

    public void setArticulo_Subtipo_Id(String Articulo_Subtipo_Id) {
        this.Articulo_Subtipo_Id = Articulo_Subtipo_Id;
    }

    public double getUnidades_Stock() {
        return Unidades_Stock;
    }

    public void setUnidades_Stock(double Unidades_Stock) {
        this.Unidades_Stock = Unidades_Stock;
    }

    public String getArticulo_Consumo_Descripcion() {
        return Articulo_Consumo_Descripcion;
    }

    public void setArticulo_Consumo_Descripcion(String Articulo_Consumo_Descripcion) {
        this.Articulo_Consumo_Descripcion = Articulo_Consumo_Descripcion;
    }

    public String getArticulo_Consumo_Codigo() {
        return Articulo_Consumo_Codigo;
    }

    public void setArticulo_Consumo_Codigo(String Articulo_Consumo_Codigo) {
        this.Articulo_Consumo_Codigo = Articulo_Consumo_Codigo;
    }

    public boolean getImprimir_Lotes_Trazabilidad() {
        return Imprimir_Lotes_Trazabilidad;
    }

    public void setImprimir_Lotes_Trazabilidad(boolean Imprimir_Lotes_Trazabilidad) {
        this.Imprimir_Lotes_Trazabilidad = Imprimir_Lotes_Trazabilidad;
    }

    public String getCodigo_Barras() {
        return Codigo_Barras;
    }

    public void setCodigo_Barras(String Codigo_Barras) {
        this.Codigo_Barras = Codigo_Barras;
    }

    public String getNivel_Refrigeracion() {
        return Nivel_Refrigeracion;
    }

    public void setNivel_Refrigeracion(String Nivel_Refrigeracion) {
        this.Nivel_Refrigeracion = Nivel_Refrigeracion;
    }

    public double getPeso_Fijo() {
        return Peso_Fijo;
    }

    public void setPeso_Fijo(double Peso_Fijo) {
        this.Peso_Fijo = Peso_Fijo;
    }

    public double getEquivalencia_Valoracion() {
        return Equivalencia_Valoracion;
    }

    public void setEquivalencia_Valoracion(double Equivalencia_Valoracion) {
        this.Equivalencia_Valoracion = Equivalencia_Valoracion;
    }

    public String getUnidad_Medida_Id() {
        return Unidad_Medida_Id;
    }

    /**
     * A new key makes the next getUnidad_Medida reload, because the cached key object no longer
     * matches.
     */
    public void setUnidad_Medida_Id(String Unidad_Medida_Id) {
        this.Unidad_Medida_Id = Unidad_Medida_Id;
    }

    public String getReferencia_Fabricante() {
        return Referencia_Fabricante;
    }

    public void setReferencia_Fabricante(String Referencia_Fabricante) {
        this.Referencia_Fabricante = Referencia_Fabricante;
    }

    public boolean getPrecio_Unidad_Kg() {
        return Precio_Unidad_Kg;
    }

    public void setPrecio_Unidad_Kg(boolean Precio_Unidad_Kg) {
        this.Precio_Unidad_Kg = Precio_Unidad_Kg;
    }

    public String getArticulo_Consumo_Descripcion_Ampliada() {
        return Articulo_Consumo_Descripcion_Ampliada;
    }

    public void setArticulo_Consumo_Descripcion_Ampliada(String Articulo_Consumo_Descripcion_Ampliada) {
        this.Articulo_Consumo_Descripcion_Ampliada = Articulo_Consumo_Descripcion_Ampliada;
    }

    public double getPrecio_Coste() {
        return Precio_Coste;
    }

    public void setPrecio_Coste(double Precio_Coste) {
        this.Precio_Coste = Precio_Coste;
    }

    public boolean getArticulo_Tipo_Incluir_Impresion_Documentos() {
        return Articulo_Tipo_Incluir_Impresion_Documentos;
    }

    public void setArticulo_Tipo_Incluir_Impresion_Documentos(boolean Articulo_Tipo_Incluir_Impresion_Documentos) {
        this.Articulo_Tipo_Incluir_Impresion_Documentos = Articulo_Tipo_Incluir_Impresion_Documentos;
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getEnvase() {
        // Reads the key once, so the check, the load and the stored resolved key all use the same
        // value even if Envase_Id changes during the call.
        String __key = this.Envase_Id;
        // The comparison is by reference, not by String content. For example, after setEnvase(x),
        // Envase__resolvedKey and Envase_Id are the same object, so no load happens. If
        // setEnvase_Id is then passed an equal but separate String, the references differ and the
        // row is loaded again. A null key leaves the resolved key null, so every call loads again.
        if (Envase__resolvedKey == null || Envase__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloFormatoDao targetDao = daoSession.getArticuloFormatoDao();
            // The target is the same entity type, so the row is looked up through this entity's
            // own DAO by the key read above, with no lock held.
            ArticuloFormato EnvaseNew = targetDao.load(__key);
            // The cached object and its key are assigned together under the entity's lock, so a
            // caller holding that lock never sees one without the other.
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
            // The foreign key is taken from the passed entity's primary key, or cleared when null
            // is passed.
            Envase_Id = Envase == null ? null : Envase.getArticulo_Formato_Id();
            // Storing this exact String as the resolved key makes the reference check in getEnvase
            // pass, so the object just set is returned without a load. For null, both are null and
            // the next get loads with a null key.
            Envase__resolvedKey = Envase_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getArticulo_Formato_PrecioBase() {
        // Same lazy pattern as getEnvase, keyed by Articulo_Formato_PrecioBase_Id and using the
        // reference comparison below.
        String __key = this.Articulo_Formato_PrecioBase_Id;
        if (Articulo_Formato_PrecioBase__resolvedKey == null || Articulo_Formato_PrecioBase__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloFormatoDao targetDao = daoSession.getArticuloFormatoDao();
            // The load runs outside the lock. Two threads that miss at once may both load, and the
            // last one to assign wins.
            ArticuloFormato Articulo_Formato_PrecioBaseNew = targetDao.load(__key);
            synchronized (this) {
                Articulo_Formato_PrecioBase = Articulo_Formato_PrecioBaseNew;
            	Articulo_Formato_PrecioBase__resolvedKey = __key;
            }
        }
        return Articulo_Formato_PrecioBase;
    }

    public void setArticulo_Formato_PrecioBase(ArticuloFormato Articulo_Formato_PrecioBase) {
        synchronized (this) {
            this.Articulo_Formato_PrecioBase = Articulo_Formato_PrecioBase;
            // Copies the key of the passed entity, or null when none is passed. The resolved key
            // is set to the same object so the next get reuses it.
            Articulo_Formato_PrecioBase_Id = Articulo_Formato_PrecioBase == null ? null : Articulo_Formato_PrecioBase.getArticulo_Formato_Id();
            Articulo_Formato_PrecioBase__resolvedKey = Articulo_Formato_PrecioBase_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public OrganizacionVenta getOrganizacionVenta() {
        // Resolves Organizacion_Venta_Id through the session's OrganizacionVentaDao, caching the
        // result until the key object changes.
        String __key = this.Organizacion_Venta_Id;
        if (organizacionVenta__resolvedKey == null || organizacionVenta__resolvedKey != __key) {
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
            // The foreign key comes from the organizacionVenta argument's own id getter, or is
            // cleared when the argument is null.
            Organizacion_Venta_Id = organizacionVenta == null ? null : organizacionVenta.getOrganizacion_Venta_Id();
            organizacionVenta__resolvedKey = Organizacion_Venta_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Fabricante getFabricante() {
        // Resolves Fabricante_Id through FabricanteDao with the same caching by key reference.
        String __key = this.Fabricante_Id;
        if (fabricante__resolvedKey == null || fabricante__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FabricanteDao targetDao = daoSession.getFabricanteDao();
            Fabricante fabricanteNew = targetDao.load(__key);
            synchronized (this) {
                fabricante = fabricanteNew;
            	fabricante__resolvedKey = __key;
            }
        }
        return fabricante;
    }

    public void setFabricante(Fabricante fabricante) {
        synchronized (this) {
            this.fabricante = fabricante;
            // Keeps Fabricante_Id in step with the assigned object, so a later update writes the
            // matching key.
            Fabricante_Id = fabricante == null ? null : fabricante.getFabricante_Id();
            fabricante__resolvedKey = Fabricante_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Unidad_Medida getUnidad_Medida() {
        // Resolves Unidad_Medida_Id through Unidad_MedidaDao with the same caching by key
        // reference.
        String __key = this.Unidad_Medida_Id;
        if (unidad_Medida__resolvedKey == null || unidad_Medida__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Unidad_MedidaDao targetDao = daoSession.getUnidad_MedidaDao();
            Unidad_Medida unidad_MedidaNew = targetDao.load(__key);
            synchronized (this) {
                unidad_Medida = unidad_MedidaNew;
            	unidad_Medida__resolvedKey = __key;
            }
        }
        return unidad_Medida;
    }

    public void setUnidad_Medida(Unidad_Medida unidad_Medida) {
        synchronized (this) {
            this.unidad_Medida = unidad_Medida;
            // Keeps Unidad_Medida_Id in step with the assigned object, and the line below makes
            // the cache match it.
            Unidad_Medida_Id = unidad_Medida == null ? null : unidad_Medida.getUnidad_Medida_Id();
            unidad_Medida__resolvedKey = Unidad_Medida_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ArticuloProveedor> getProveedores() {
        // A non-null list, even an empty one, is returned as is with no query, so rows added in
        // the database later are seen only after resetProveedores.
        if (Proveedores == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloProveedorDao targetDao = daoSession.getArticuloProveedorDao();
            // Queries the related rows by this entity's primary key; if Articulo_Formato_Id was
            // changed, the new value is used.
            List<ArticuloProveedor> ProveedoresNew = targetDao._queryArticuloFormato_Proveedores(Articulo_Formato_Id);
            synchronized (this) {
                // Checks again under the lock. If another thread stored a list first, that list is
                // kept and this query's result is dropped, so every caller shares one list.
                if(Proveedores == null) {
                    Proveedores = ProveedoresNew;
                }
            }
        }
        return Proveedores;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetProveedores() {
        // Runs under the same lock as the assignment in getProveedores, so the next get runs a
        // fresh query.
        Proveedores = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ArticuloSIG> getArticulosSIG() {
        // Same load-once pattern as getProveedores, querying through ArticuloSIGDao.
        if (ArticulosSIG == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloSIGDao targetDao = daoSession.getArticuloSIGDao();
            List<ArticuloSIG> ArticulosSIGNew = targetDao._queryArticuloFormato_ArticulosSIG(Articulo_Formato_Id);
            synchronized (this) {
                // Checks again under the lock so that a list another thread stored first is kept
                // rather than replaced.
                if(ArticulosSIG == null) {
                    ArticulosSIG = ArticulosSIGNew;
                }
            }
        }
        return ArticulosSIG;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetArticulosSIG() {
        ArticulosSIG = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ArticuloFlete> getArticuloFletes() {
        // Loaded once by primary key through ArticuloFleteDao and then reused until
        // resetArticuloFletes.
        if (ArticuloFletes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloFleteDao targetDao = daoSession.getArticuloFleteDao();
            List<ArticuloFlete> ArticuloFletesNew = targetDao._queryArticuloFormato_ArticuloFletes(Articulo_Formato_Id);
            synchronized (this) {
                // Checks again under the lock so that a list another thread stored first is kept
                // rather than replaced.
                if(ArticuloFletes == null) {
                    ArticuloFletes = ArticuloFletesNew;
                }
            }
        }
        return ArticuloFletes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetArticuloFletes() {
        ArticuloFletes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ClientesCondicionesVenta_ArticulosIncluidos> getClientesCondicionesVenta_Articulos() {
        // Loaded once by primary key through ClientesCondicionesVenta_ArticulosIncluidosDao and
        // then reused until the reset below.
        if (ClientesCondicionesVenta_Articulos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClientesCondicionesVenta_ArticulosIncluidosDao targetDao = daoSession.getClientesCondicionesVenta_ArticulosIncluidosDao();
            List<ClientesCondicionesVenta_ArticulosIncluidos> ClientesCondicionesVenta_ArticulosNew = targetDao._queryArticuloFormato_ClientesCondicionesVenta_Articulos(Articulo_Formato_Id);
            synchronized (this) {
                // Checks again under the lock so that a list another thread stored first is kept
                // rather than replaced.
                if(ClientesCondicionesVenta_Articulos == null) {
                    ClientesCondicionesVenta_Articulos = ClientesCondicionesVenta_ArticulosNew;
                }
            }
        }
        return ClientesCondicionesVenta_Articulos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetClientesCondicionesVenta_Articulos() {
        ClientesCondicionesVenta_Articulos = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Mobile_Rappel_Aplicable> getMobile_Rappel_Aplicable_Articulo() {
        // Loaded once by primary key through Mobile_Rappel_AplicableDao and then reused until the
        // reset below.
        if (Mobile_Rappel_Aplicable_Articulo == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Mobile_Rappel_AplicableDao targetDao = daoSession.getMobile_Rappel_AplicableDao();
            List<Mobile_Rappel_Aplicable> Mobile_Rappel_Aplicable_ArticuloNew = targetDao._queryArticuloFormato_Mobile_Rappel_Aplicable_Articulo(Articulo_Formato_Id);
            synchronized (this) {
                // Checks again under the lock so that a list another thread stored first is kept
                // rather than replaced.
                if(Mobile_Rappel_Aplicable_Articulo == null) {
                    Mobile_Rappel_Aplicable_Articulo = Mobile_Rappel_Aplicable_ArticuloNew;
                }
            }
        }
        return Mobile_Rappel_Aplicable_Articulo;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMobile_Rappel_Aplicable_Articulo() {
        Mobile_Rappel_Aplicable_Articulo = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The check is on myDao, not daoSession; both are set together in __setDaoSession, so
        // either one being null means no session is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Relation caches are left as they are, so an object already returned by a getter stays
        // reachable after the row is deleted.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current column values, including any foreign keys changed by the relation
        // setters, back to the row with this key.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the columns from the database into this object. Relation caches are not cleared
        // here, but a reloaded foreign key that is a different String object makes the next to-one
        // get reload.
        myDao.refresh(this);
    }

}
