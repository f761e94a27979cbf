package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "contador_entrega".
 */
public class ContadorEntrega {

    private String Contador_Entrega_Id;
    private String Descripcion;
    private String Fecha_Desde;
    private String Fecha_Hasta;
    /** Not-null value. */
    private double Cargo;
    /** Not-null value. */
    private double Regalo;
    /** Not-null value. */
    private double Cargo_Acumulado;
    /** Not-null value. */
    private double Regalo_Acumulado;
    private String Campana_Id;
    private String Cliente_Id;
    private String Articulo_Formato_Id;
    private String Articulo_Consumo_Id;
    private String Articulo_Agrupacion_Id;
    private double Regalo_Maximo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ContadorEntregaDao myDao;

    private String cliente__resolvedKey;
    private String campana__resolvedKey;
    private String articuloAgrupacion__resolvedKey;
    private String articuloFormato__resolvedKey;

    private Campana campana;
    private Cliente cliente;
    private ArticuloFormato articuloFormato;
    private ArticuloAgrupacion articuloAgrupacion;

    public ContadorEntrega() {
    }

    public ContadorEntrega(String Contador_Entrega_Id) {
        this.Contador_Entrega_Id = Contador_Entrega_Id;
    }

    /**
     * Argument order matches the column order 0 to 13 used by ContadorEntregaDao.readEntity.
     */
    public ContadorEntrega(String Contador_Entrega_Id, String Descripcion, String Fecha_Desde, String Fecha_Hasta, double Cargo, double Regalo, double Cargo_Acumulado, double Regalo_Acumulado, String Campana_Id, String Cliente_Id, String Articulo_Formato_Id, String Articulo_Consumo_Id, String Articulo_Agrupacion_Id, double Regalo_Maximo) {
        this.Contador_Entrega_Id = Contador_Entrega_Id;
        this.Descripcion = Descripcion;
        this.Fecha_Desde = Fecha_Desde;
        this.Fecha_Hasta = Fecha_Hasta;
        this.Cargo = Cargo;
        this.Regalo = Regalo;
        this.Cargo_Acumulado = Cargo_Acumulado;
        this.Regalo_Acumulado = Regalo_Acumulado;
        this.Campana_Id = Campana_Id;
        this.Cliente_Id = Cliente_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Articulo_Consumo_Id = Articulo_Consumo_Id;
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
        this.Regalo_Maximo = Regalo_Maximo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session leaves myDao null too, which makes delete(), update() and refresh()
        // throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getContadorEntregaDao() : null;
    }

    public String getContador_Entrega_Id() {
        return Contador_Entrega_Id;
    }

    public void setContador_Entrega_Id(String Contador_Entrega_Id) {
        this.Contador_Entrega_Id = Contador_Entrega_Id;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getFecha_Desde() {
        return Fecha_Desde;
    }

    public void setFecha_Desde(String Fecha_Desde) {
        this.Fecha_Desde = Fecha_Desde;
    }

    public String getFecha_Hasta() {
        return Fecha_Hasta;
    }

    public void setFecha_Hasta(String Fecha_Hasta) {
        this.Fecha_Hasta = Fecha_Hasta;
    }

    /** Not-null value. */
    public double getCargo() {
        return Cargo;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setCargo(double Cargo) {
        this.Cargo = Cargo;
    }

    /** Not-null value. */
    public double getRegalo() {
        return Regalo;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setRegalo(double Regalo) {
        this.Regalo = Regalo;
    }

    /** Not-null value. */
    public double getCargo_Acumulado() {
        return Cargo_Acumulado;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setCargo_Acumulado(double Cargo_Acumulado) {
        this.Cargo_Acumulado = Cargo_Acumulado;
    }

    /** Not-null value. */
    public double getRegalo_Acumulado() {
        return Regalo_Acumulado;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setRegalo_Acumulado(double Regalo_Acumulado) {
        this.Regalo_Acumulado = Regalo_Acumulado;
    }

    public String getCampana_Id() {
        return Campana_Id;
    }

    public void setCampana_Id(String Campana_Id) {
        this.Campana_Id = Campana_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public String getArticulo_Consumo_Id() {
        return Articulo_Consumo_Id;
    }

    public void setArticulo_Consumo_Id(String Articulo_Consumo_Id) {
        this.Articulo_Consumo_Id = Articulo_Consumo_Id;
    }

    public String getArticulo_Agrupacion_Id() {
        return Articulo_Agrupacion_Id;
    }

    public void setArticulo_Agrupacion_Id(String Articulo_Agrupacion_Id) {
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
    }

    /** Not-null value. */
    public double getRegalo_Maximo() {
        return Regalo_Maximo;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setRegalo_Maximo(double Regalo_Maximo) {
        this.Regalo_Maximo = Regalo_Maximo;
    }

    /** To-one relationship, resolved on first access. */
    public Campana getCampana() {
        String __key = this.Campana_Id;
        // The key is compared by reference, not equals(), so a Campana_Id set to an equal but
        // distinct String triggers a reload; a null key with a null cached key also reloads every
        // call.
        if (campana__resolvedKey == null || campana__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, so two threads may both load; the last one to enter
            // the block wins, and both results come from the same key.
            Campana campanaNew = daoSession.getCampanaDao().load(__key);
            // Object and key are written together under the lock so a reader never pairs a new
            // Campana with an old key.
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
            // Setting the object also rewrites the foreign key column, so a later update() stores
            // the new link; passing null clears Campana_Id.
            Campana_Id = campana == null ? null : campana.getCampana_Id();
            // Marks the relation as resolved for this key so the next getCampana() returns the
            // given object without a database load.
            campana__resolvedKey = Campana_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
        String __key = this.Cliente_Id;
        // Same reference comparison as getCampana(): reassigning Cliente_Id with any other String
        // instance forces a fresh load.
        if (cliente__resolvedKey == null || cliente__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Cliente clienteNew = daoSession.getClienteDao().load(__key);
            synchronized (this) {
                cliente = clienteNew;
            	cliente__resolvedKey = __key;
            }
        }
        return cliente;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCliente(Cliente cliente) {
        synchronized (this) {
            this.cliente = cliente;
            // Keeps Cliente_Id consistent with the object so update() persists the new link; null
            // clears it.
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getArticuloFormato() {
        String __key = this.Articulo_Formato_Id;
        // Reload happens whenever Articulo_Formato_Id is a different String instance from the
        // cached key, or the cached key is null.
        if (articuloFormato__resolvedKey == null || articuloFormato__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloFormato articuloFormatoNew = daoSession.getArticuloFormatoDao().load(__key);
            synchronized (this) {
                articuloFormato = articuloFormatoNew;
            	articuloFormato__resolvedKey = __key;
            }
        }
        return articuloFormato;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setArticuloFormato(ArticuloFormato articuloFormato) {
        synchronized (this) {
            this.articuloFormato = articuloFormato;
            // Keeps Articulo_Formato_Id consistent with the object; null clears the key.
            Articulo_Formato_Id = articuloFormato == null ? null : articuloFormato.getArticulo_Formato_Id();
            articuloFormato__resolvedKey = Articulo_Formato_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloAgrupacion getArticuloAgrupacion() {
        String __key = this.Articulo_Agrupacion_Id;
        // Same lazy-resolution rule as the other to-one getters; a detached entity with an
        // unresolved key throws DaoException.
        if (articuloAgrupacion__resolvedKey == null || articuloAgrupacion__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloAgrupacion articuloAgrupacionNew = daoSession.getArticuloAgrupacionDao().load(__key);
            synchronized (this) {
                articuloAgrupacion = articuloAgrupacionNew;
            	articuloAgrupacion__resolvedKey = __key;
            }
        }
        return articuloAgrupacion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setArticuloAgrupacion(ArticuloAgrupacion articuloAgrupacion) {
        synchronized (this) {
            this.articuloAgrupacion = articuloAgrupacion;
            // Keeps Articulo_Agrupacion_Id consistent with the object; null clears the key.
            Articulo_Agrupacion_Id = articuloAgrupacion == null ? null : articuloAgrupacion.getArticulo_Agrupacion_Id();
            articuloAgrupacion__resolvedKey = Articulo_Agrupacion_Id;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Only entities attached through the DAO (loaded or inserted) have myDao set; a new
        // instance built with a constructor has none.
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
