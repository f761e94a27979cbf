package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity whose relations load lazily through the attached DaoSession; a detached instance works
 * only as a plain value holder.
 */
public class Cliente {

    private String Cliente_Id;
    private String Cliente_Punto_Venta_Id;
    private String Codigo;
    private String Descripcion;
    private String Avisos;
    private boolean Exento_SIG;
    private String Horario_Preferente;
    private String Dias_Cerrado;
    private String Dias_Servicio;
    private String Reparto;
    private String CIF;
    private String Identificacion_Fiscal_Id;
    private String Razon_Social;
    private String Cliente_Regimen_Fiscal_Id;
    private String Tarifa_Ruta_Id;
    private String CodigoCliente;
    private String DescripcionCliente;
    private String Impresion_Lotes_Trazabilidad;
    private boolean Facturable;
    private boolean Referencia_Pedido_Cliente_Obligatoria;
    private boolean Exento_Azucar;
    private String SubCliente_Id;
    private boolean Baja;
    private String Tasas_Incluidas;
    private String Mail_Facturacion;
    private String Tipo_Operacion;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClienteDao myDao;

    /**
     * Cached target of Cliente_Regimen_Fiscal_Id, paired with the key it was resolved for.
     */
    private ClienteRegimenFiscal RegimenFiscal;
    private String RegimenFiscal__resolvedKey;

    private Tarifa TarifaRuta;
    private String TarifaRuta__resolvedKey;

    private Cliente SubCliente;
    private String SubCliente__resolvedKey;

    /**
     * Lazily loaded lists; null means not loaded yet, and the reset methods set them back to null.
     */
    private List<ClienteCondicionVenta> Cliente_Condiciones;
    private List<Telefono> Telefonos;
    private List<Direccion> Direcciones;
    private List<ZonaEntrega> ZonasEntrega;
    private List<FichaCabecera> Fichas;
    private List<ArticuloFicha> Articulos_Ficha;
    private List<TesoreriaDeuda> Deudas;
    private List<TesoreriaCarteraEfecto> Efectos;
    private List<TesoreriaMovimientoDesgloseGrupo> Cobros;
    private List<VentaCabecera> Ventas;
    private List<RegistroVisitaContenedor> RegistroVisitas;
    private List<Mobile_Rappel_Aplicable> Mobile_Rappel_Aplicable_Cliente;
    private List<Cliente_Opcion_Impresion> Cliente_Opcion_Impresion_Cliente;
    private List<ArticuloLoteUniversoAplicable> Cliente_Universos;
    private List<Articulo_Prohibido_Universo_Aplicable> Cliente_Universos_Articulos_Prohibidos;

    public Cliente() {
    }

    public Cliente(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    /**
     * Sets only the column fields; relation caches start empty and the entity stays detached until
     * __setDaoSession is called.
     */
    public Cliente(String Cliente_Id, String Cliente_Punto_Venta_Id, String Codigo, String Descripcion, String Avisos, boolean Exento_SIG, String Horario_Preferente, String Dias_Cerrado, String Dias_Servicio, String Reparto, String CIF, String Identificacion_Fiscal_Id, String Razon_Social, String Cliente_Regimen_Fiscal_Id, String Tarifa_Ruta_Id, String CodigoCliente, String DescripcionCliente, String Impresion_Lotes_Trazabilidad, boolean Facturable, boolean Referencia_Pedido_Cliente_Obligatoria, boolean Exento_Azucar, String SubCliente_Id, boolean Baja, String Tasas_Incluidas, String Mail_Facturacion, String Tipo_Operacion) {
        this.Cliente_Id = Cliente_Id;
        this.Cliente_Punto_Venta_Id = Cliente_Punto_Venta_Id;
        this.Codigo = Codigo;
        this.Descripcion = Descripcion;
        this.Avisos = Avisos;
        this.Exento_SIG = Exento_SIG;
        this.Horario_Preferente = Horario_Preferente;
        this.Dias_Cerrado = Dias_Cerrado;
        this.Dias_Servicio = Dias_Servicio;
        this.Reparto = Reparto;
        this.CIF = CIF;
        this.Identificacion_Fiscal_Id = Identificacion_Fiscal_Id;
        this.Razon_Social = Razon_Social;
        this.Cliente_Regimen_Fiscal_Id = Cliente_Regimen_Fiscal_Id;
        this.Tarifa_Ruta_Id = Tarifa_Ruta_Id;
        this.CodigoCliente = CodigoCliente;
        this.DescripcionCliente = DescripcionCliente;
        this.Impresion_Lotes_Trazabilidad = Impresion_Lotes_Trazabilidad;
        this.Facturable = Facturable;
        this.Referencia_Pedido_Cliente_Obligatoria = Referencia_Pedido_Cliente_Obligatoria;
        this.Exento_Azucar = Exento_Azucar;
        this.SubCliente_Id = SubCliente_Id;
        this.Baja = Baja;
        this.Tasas_Incluidas = Tasas_Incluidas;
        this.Mail_Facturacion = Mail_Facturacion;
        this.Tipo_Operacion = Tipo_Operacion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session is needed for relation loading and myDao for delete, update and refresh;
        // both are set together here.
        this.daoSession = daoSession;
        // Passing null detaches the entity: both references become null, so relation loads and
        // delete, update and refresh then throw DaoException, while cached relations stay
        // readable.
        myDao = daoSession != null ? daoSession.getClienteDao() : null;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getCliente_Punto_Venta_Id() {
        return Cliente_Punto_Venta_Id;
    }

    public void setCliente_Punto_Venta_Id(String Cliente_Punto_Venta_Id) {
        this.Cliente_Punto_Venta_Id = Cliente_Punto_Venta_Id;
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

    public String getAvisos() {
        return Avisos;
    }

    public void setAvisos(String Avisos) {
        this.Avisos = Avisos;
    }

    public boolean getExento_SIG() {
        return Exento_SIG;
    }

    public void setExento_SIG(boolean Exento_SIG) {
        this.Exento_SIG = Exento_SIG;
    }

    public String getHorario_Preferente() {
        return Horario_Preferente;
    }

    public void setHorario_Preferente(String Horario_Preferente) {
        this.Horario_Preferente = Horario_Preferente;
    }

    public String getDias_Cerrado() {
        return Dias_Cerrado;
    }

    public void setDias_Cerrado(String Dias_Cerrado) {
        this.Dias_Cerrado = Dias_Cerrado;
    }

    public String getDias_Servicio() {
        return Dias_Servicio;
    }

    public void setDias_Servicio(String Dias_Servicio) {
        this.Dias_Servicio = Dias_Servicio;
    }

    public String getReparto() {
        return Reparto;
    }

    public void setReparto(String Reparto) {
        this.Reparto = Reparto;
    }

    public String getCIF() {
        return CIF;
    }

    public void setCIF(String CIF) {
        this.CIF = CIF;
    }

    public String getIdentificacion_Fiscal_Id() {
        return Identificacion_Fiscal_Id;
    }

    public void setIdentificacion_Fiscal_Id(String Identificacion_Fiscal_Id) {
        this.Identificacion_Fiscal_Id = Identificacion_Fiscal_Id;
    }

    public String getRazon_Social() {
        return Razon_Social;
    }

    public void setRazon_Social(String Razon_Social) {
        this.Razon_Social = Razon_Social;
    }

    public String getCliente_Regimen_Fiscal_Id() {
        return Cliente_Regimen_Fiscal_Id;
    }

    public void setCliente_Regimen_Fiscal_Id(String Cliente_Regimen_Fiscal_Id) {
        this.Cliente_Regimen_Fiscal_Id = Cliente_Regimen_Fiscal_Id;
    }

    public String getTarifa_Ruta_Id() {
        return Tarifa_Ruta_Id;
    }

    public void setTarifa_Ruta_Id(String Tarifa_Ruta_Id) {
        this.Tarifa_Ruta_Id = Tarifa_Ruta_Id;
    }

    public String getCodigoCliente() {
        return CodigoCliente;
    }

    public void setCodigoCliente(String CodigoCliente) {
        this.CodigoCliente = CodigoCliente;
    }

    public String getDescripcionCliente() {
        return DescripcionCliente;
    }

    public void setDescripcionCliente(String DescripcionCliente) {
        this.DescripcionCliente = DescripcionCliente;
    }

    public String getImpresion_Lotes_Trazabilidad() {
        return Impresion_Lotes_Trazabilidad;
    }

    public void setImpresion_Lotes_Trazabilidad(String Impresion_Lotes_Trazabilidad) {
        this.Impresion_Lotes_Trazabilidad = Impresion_Lotes_Trazabilidad;
    }

    public boolean getFacturable() {
        return Facturable;
    }

    public void setFacturable(boolean Facturable) {
        this.Facturable = Facturable;
    }

    public boolean getReferencia_Pedido_Cliente_Obligatoria() {
        return Referencia_Pedido_Cliente_Obligatoria;
    }

    public void setReferencia_Pedido_Cliente_Obligatoria(boolean Referencia_Pedido_Cliente_Obligatoria) {
        this.Referencia_Pedido_Cliente_Obligatoria = Referencia_Pedido_Cliente_Obligatoria;
    }

    public boolean getExento_Azucar() {
        return Exento_Azucar;
    }

    public void setExento_Azucar(boolean Exento_Azucar) {
        this.Exento_Azucar = Exento_Azucar;
    }

    public String getSubCliente_Id() {
        return SubCliente_Id;
    }

    public void setSubCliente_Id(String SubCliente_Id) {
        this.SubCliente_Id = SubCliente_Id;
    }

    public boolean getBaja() {
        return Baja;
    }

    public void setBaja(boolean Baja) {
        this.Baja = Baja;
    }

    public String getTasas_Incluidas() {
        return Tasas_Incluidas;
    }

    public void setTasas_Incluidas(String Tasas_Incluidas) {
        this.Tasas_Incluidas = Tasas_Incluidas;
    }

    public String getMail_Facturacion() {
        return Mail_Facturacion;
    }

    public void setMail_Facturacion(String Mail_Facturacion) {
        this.Mail_Facturacion = Mail_Facturacion;
    }

    public String getTipo_Operacion() {
        return Tipo_Operacion;
    }

    public void setTipo_Operacion(String Tipo_Operacion) {
        this.Tipo_Operacion = Tipo_Operacion;
    }

    /** To-one relationship, resolved on first access. */
    public ClienteRegimenFiscal getRegimenFiscal() {
        // The cached target is reused only while RegimenFiscal__resolvedKey is non-null and is the
        // same String object as the current foreign key; otherwise the DAO is queried again.
        String __key = this.Cliente_Regimen_Fiscal_Id;
        // A null Cliente_Regimen_Fiscal_Id leaves the resolved key null, so every call with a null
        // foreign key goes back to the DAO instead of using the cache.
        if (RegimenFiscal__resolvedKey == null || RegimenFiscal__resolvedKey != __key) {
            // Only a cache miss needs the session, so a detached entity can still return a target
            // that was resolved or set earlier.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteRegimenFiscalDao targetDao = daoSession.getClienteRegimenFiscalDao();
            // The load runs outside the lock so a slow query does not block other synchronized
            // calls on this entity; two threads may both load, and the last to enter the lock
            // wins.
            ClienteRegimenFiscal RegimenFiscalNew = targetDao.load(__key);
            // Target and key are written together under the lock, so a reader that also holds the
            // lock never sees a target paired with another key.
            synchronized (this) {
                RegimenFiscal = RegimenFiscalNew;
            	RegimenFiscal__resolvedKey = __key;
            }
        }
        return RegimenFiscal;
    }

    /**
     * Setting the object also rewrites the foreign key and marks it resolved, so the next
     * getRegimenFiscal returns this instance without a query. Passing null clears the foreign key
     * too.
     */
    public void setRegimenFiscal(ClienteRegimenFiscal RegimenFiscal) {
        synchronized (this) {
            this.RegimenFiscal = RegimenFiscal;
            Cliente_Regimen_Fiscal_Id = RegimenFiscal == null ? null : RegimenFiscal.getCliente_Regimen_Fiscal_Id();
            // Storing the same String reference as the foreign key is what lets the getter's
            // identity comparison treat this as a cache hit.
            RegimenFiscal__resolvedKey = Cliente_Regimen_Fiscal_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Tarifa getTarifaRuta() {
        // Same caching rule as getRegimenFiscal: reuse only while TarifaRuta__resolvedKey is
        // non-null and the identical String object as Tarifa_Ruta_Id.
        String __key = this.Tarifa_Ruta_Id;
        if (TarifaRuta__resolvedKey == null || TarifaRuta__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TarifaDao targetDao = daoSession.getTarifaDao();
            // Loaded without holding the lock; concurrent callers may each query, and the last
            // assignment under the lock is kept.
            Tarifa TarifaRutaNew = targetDao.load(__key);
            synchronized (this) {
                TarifaRuta = TarifaRutaNew;
            	TarifaRuta__resolvedKey = __key;
            }
        }
        return TarifaRuta;
    }

    /**
     * Keeps Tarifa_Ruta_Id in step with the object given, taken from its getTarifa_Id; null clears
     * both.
     */
    public void setTarifaRuta(Tarifa TarifaRuta) {
        synchronized (this) {
            this.TarifaRuta = TarifaRuta;
            Tarifa_Ruta_Id = TarifaRuta == null ? null : TarifaRuta.getTarifa_Id();
            // Marks the new key as resolved so the getter does not reload what was just set.
            TarifaRuta__resolvedKey = Tarifa_Ruta_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getSubCliente() {
        // Same caching rule as the other to-one getters, keyed on SubCliente_Id. The target is
        // another Cliente loaded through this entity's own DAO type.
        String __key = this.SubCliente_Id;
        if (SubCliente__resolvedKey == null || SubCliente__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteDao targetDao = daoSession.getClienteDao();
            // The loaded SubCliente is a separate entity; its own relations resolve only through
            // whatever session it is attached to.
            Cliente SubClienteNew = targetDao.load(__key);
            synchronized (this) {
                SubCliente = SubClienteNew;
            	SubCliente__resolvedKey = __key;
            }
        }
        return SubCliente;
    }

    /**
     * Rewrites SubCliente_Id from the given Cliente's id and marks it resolved; null clears both.
     */
    public void setSubCliente(Cliente SubCliente) {
        synchronized (this) {
            this.SubCliente = SubCliente;
            SubCliente_Id = SubCliente == null ? null : SubCliente.getCliente_Id();
            SubCliente__resolvedKey = SubCliente_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ClienteCondicionVenta> getCliente_Condiciones() {
        // A null list means not yet loaded or reset; an empty list returned by the query is cached
        // and not reloaded until reset.
        if (Cliente_Condiciones == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteCondicionVentaDao targetDao = daoSession.getClienteCondicionVentaDao();
            // The query runs outside the lock, keyed on the current Cliente_Id. Changing
            // Cliente_Id afterwards does not refresh lists already cached.
            List<ClienteCondicionVenta> Cliente_CondicionesNew = targetDao._queryCliente_Cliente_Condiciones(Cliente_Id);
            synchronized (this) {
                // Checked again under the lock so that, if another thread stored a list meanwhile,
                // that first list is kept and this result is dropped; callers then share one list
                // instance.
                if(Cliente_Condiciones == null) {
                    Cliente_Condiciones = Cliente_CondicionesNew;
                }
            }
        }
        return Cliente_Condiciones;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCliente_Condiciones() {
        Cliente_Condiciones = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Telefono> getTelefonos() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (Telefonos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TelefonoDao targetDao = daoSession.getTelefonoDao();
            List<Telefono> TelefonosNew = targetDao._queryCliente_Telefonos(Cliente_Id);
            synchronized (this) {
                if(Telefonos == null) {
                    Telefonos = TelefonosNew;
                }
            }
        }
        return Telefonos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTelefonos() {
        Telefonos = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Direccion> getDirecciones() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (Direcciones == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DireccionDao targetDao = daoSession.getDireccionDao();
            List<Direccion> DireccionesNew = targetDao._queryCliente_Direcciones(Cliente_Id);
            synchronized (this) {
                if(Direcciones == null) {
                    Direcciones = DireccionesNew;
                }
            }
        }
        return Direcciones;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDirecciones() {
        Direcciones = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ZonaEntrega> getZonasEntrega() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (ZonasEntrega == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ZonaEntregaDao targetDao = daoSession.getZonaEntregaDao();
            List<ZonaEntrega> ZonasEntregaNew = targetDao._queryCliente_ZonasEntrega(Cliente_Id);
            synchronized (this) {
                if(ZonasEntrega == null) {
                    ZonasEntrega = ZonasEntregaNew;
                }
            }
        }
        return ZonasEntrega;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetZonasEntrega() {
        ZonasEntrega = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FichaCabecera> getFichas() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (Fichas == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FichaCabeceraDao targetDao = daoSession.getFichaCabeceraDao();
            List<FichaCabecera> FichasNew = targetDao._queryCliente_Fichas(Cliente_Id);
            synchronized (this) {
                if(Fichas == null) {
                    Fichas = FichasNew;
                }
            }
        }
        return Fichas;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFichas() {
        Fichas = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ArticuloFicha> getArticulos_Ficha() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (Articulos_Ficha == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloFichaDao targetDao = daoSession.getArticuloFichaDao();
            List<ArticuloFicha> Articulos_FichaNew = targetDao._queryCliente_Articulos_Ficha(Cliente_Id);
            synchronized (this) {
                if(Articulos_Ficha == null) {
                    Articulos_Ficha = Articulos_FichaNew;
                }
            }
        }
        return Articulos_Ficha;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetArticulos_Ficha() {
        Articulos_Ficha = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TesoreriaDeuda> getDeudas() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (Deudas == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TesoreriaDeudaDao targetDao = daoSession.getTesoreriaDeudaDao();
            List<TesoreriaDeuda> DeudasNew = targetDao._queryCliente_Deudas(Cliente_Id);
            synchronized (this) {
                if(Deudas == null) {
                    Deudas = DeudasNew;
                }
            }
        }
        return Deudas;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDeudas() {
        Deudas = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TesoreriaCarteraEfecto> getEfectos() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (Efectos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TesoreriaCarteraEfectoDao targetDao = daoSession.getTesoreriaCarteraEfectoDao();
            List<TesoreriaCarteraEfecto> EfectosNew = targetDao._queryCliente_Efectos(Cliente_Id);
            synchronized (this) {
                if(Efectos == null) {
                    Efectos = EfectosNew;
                }
            }
        }
        return Efectos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEfectos() {
        Efectos = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TesoreriaMovimientoDesgloseGrupo> getCobros() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (Cobros == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TesoreriaMovimientoDesgloseGrupoDao targetDao = daoSession.getTesoreriaMovimientoDesgloseGrupoDao();
            List<TesoreriaMovimientoDesgloseGrupo> CobrosNew = targetDao._queryCliente_Cobros(Cliente_Id);
            synchronized (this) {
                if(Cobros == null) {
                    Cobros = CobrosNew;
                }
            }
        }
        return Cobros;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCobros() {
        Cobros = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<VentaCabecera> getVentas() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (Ventas == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaCabeceraDao targetDao = daoSession.getVentaCabeceraDao();
            List<VentaCabecera> VentasNew = targetDao._queryCliente_Ventas(Cliente_Id);
            synchronized (this) {
                if(Ventas == null) {
                    Ventas = VentasNew;
                }
            }
        }
        return Ventas;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVentas() {
        Ventas = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RegistroVisitaContenedor> getRegistroVisitas() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (RegistroVisitas == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegistroVisitaContenedorDao targetDao = daoSession.getRegistroVisitaContenedorDao();
            List<RegistroVisitaContenedor> RegistroVisitasNew = targetDao._queryCliente_RegistroVisitas(Cliente_Id);
            synchronized (this) {
                if(RegistroVisitas == null) {
                    RegistroVisitas = RegistroVisitasNew;
                }
            }
        }
        return RegistroVisitas;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRegistroVisitas() {
        RegistroVisitas = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Mobile_Rappel_Aplicable> getMobile_Rappel_Aplicable_Cliente() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (Mobile_Rappel_Aplicable_Cliente == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Mobile_Rappel_AplicableDao targetDao = daoSession.getMobile_Rappel_AplicableDao();
            List<Mobile_Rappel_Aplicable> Mobile_Rappel_Aplicable_ClienteNew = targetDao._queryCliente_Mobile_Rappel_Aplicable_Cliente(Cliente_Id);
            synchronized (this) {
                if(Mobile_Rappel_Aplicable_Cliente == null) {
                    Mobile_Rappel_Aplicable_Cliente = Mobile_Rappel_Aplicable_ClienteNew;
                }
            }
        }
        return Mobile_Rappel_Aplicable_Cliente;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMobile_Rappel_Aplicable_Cliente() {
        Mobile_Rappel_Aplicable_Cliente = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Cliente_Opcion_Impresion> getCliente_Opcion_Impresion_Cliente() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (Cliente_Opcion_Impresion_Cliente == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Cliente_Opcion_ImpresionDao targetDao = daoSession.getCliente_Opcion_ImpresionDao();
            List<Cliente_Opcion_Impresion> Cliente_Opcion_Impresion_ClienteNew = targetDao._queryCliente_Cliente_Opcion_Impresion_Cliente(Cliente_Id);
            synchronized (this) {
                if(Cliente_Opcion_Impresion_Cliente == null) {
                    Cliente_Opcion_Impresion_Cliente = Cliente_Opcion_Impresion_ClienteNew;
                }
            }
        }
        return Cliente_Opcion_Impresion_Cliente;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCliente_Opcion_Impresion_Cliente() {
        Cliente_Opcion_Impresion_Cliente = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ArticuloLoteUniversoAplicable> getCliente_Universos() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (Cliente_Universos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloLoteUniversoAplicableDao targetDao = daoSession.getArticuloLoteUniversoAplicableDao();
            List<ArticuloLoteUniversoAplicable> Cliente_UniversosNew = targetDao._queryCliente_Cliente_Universos(Cliente_Id);
            synchronized (this) {
                if(Cliente_Universos == null) {
                    Cliente_Universos = Cliente_UniversosNew;
                }
            }
        }
        return Cliente_Universos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCliente_Universos() {
        Cliente_Universos = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Articulo_Prohibido_Universo_Aplicable> getCliente_Universos_Articulos_Prohibidos() {
        // Same lazy, first-stored-wins loading as getCliente_Condiciones, keyed on Cliente_Id.
        if (Cliente_Universos_Articulos_Prohibidos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Articulo_Prohibido_Universo_AplicableDao targetDao = daoSession.getArticulo_Prohibido_Universo_AplicableDao();
            List<Articulo_Prohibido_Universo_Aplicable> Cliente_Universos_Articulos_ProhibidosNew = targetDao._queryCliente_Cliente_Universos_Articulos_Prohibidos(Cliente_Id);
            synchronized (this) {
                if(Cliente_Universos_Articulos_Prohibidos == null) {
                    Cliente_Universos_Articulos_Prohibidos = Cliente_Universos_Articulos_ProhibidosNew;
                }
            }
        }
        return Cliente_Universos_Articulos_Prohibidos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCliente_Universos_Articulos_Prohibidos() {
        Cliente_Universos_Articulos_Prohibidos = null;
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with a constructor must be
        // attached before this call.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        // Requires attachment through __setDaoSession; only the scalar fields are written, and
        // edits to cached to-many lists are not persisted.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Refreshes this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        // Requires attachment through __setDaoSession; cached relation objects and lists are not
        // cleared here, so use the reset methods to reload them.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
