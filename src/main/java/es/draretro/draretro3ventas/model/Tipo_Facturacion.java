/*
 * Holds one Tipo_Facturacion row and lazily resolves its two to-one links to Clasificacion_Deuda
 * records through the attached DaoSession. Clasificacion_Deuda_Id and
 * Clasificacion_Deuda_Factura_Id are the foreign keys. Each has a cached object plus the key it
 * was loaded for, and a getter reloads only when the current key differs from that cached key. The
 * session and own DAO are set only by __setDaoSession; until then the relation getters and delete,
 * update and refresh throw DaoException. The relation setters write object, key and cached key
 * together, so a following getter returns the given object without a database read.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/** 
 * Entity with to-one relations to Clasificacion_Deuda.
 */
public class Tipo_Facturacion {

    /**
     * Primary key. The PGC_ ids below are plain strings with no resolved relation.
     */
    private String Tipo_Facturacion_Id;
    private String Descripcion;
    private String Clasificacion_Deuda_Id;
    private String Clasificacion_Deuda_Factura_Id;
    private String PGC_Cuenta_Facturacion_Id;
    private String PGC_Subcuenta_Facturacion_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Tipo_FacturacionDao myDao;

    private Clasificacion_Deuda clasificacion_Deuda;
    /**
     * The key the cached clasificacion_Deuda was loaded for; null means nothing has been loaded
     * yet.
     */
    private String clasificacion_Deuda__resolvedKey;

    /**
     * A second link to the same Clasificacion_Deuda type, keyed by Clasificacion_Deuda_Factura_Id
     * and cached separately.
     */
    private Clasificacion_Deuda Clasificacion_Deuda_Factura;
    private String Clasificacion_Deuda_Factura__resolvedKey;


    public Tipo_Facturacion() {
    }

    public Tipo_Facturacion(String Tipo_Facturacion_Id) {
        this.Tipo_Facturacion_Id = Tipo_Facturacion_Id;
    }

    public Tipo_Facturacion(String Tipo_Facturacion_Id, String Descripcion, String Clasificacion_Deuda_Id, String Clasificacion_Deuda_Factura_Id, String PGC_Cuenta_Facturacion_Id, String PGC_Subcuenta_Facturacion_Id) {
        this.Tipo_Facturacion_Id = Tipo_Facturacion_Id;
        this.Descripcion = Descripcion;
        this.Clasificacion_Deuda_Id = Clasificacion_Deuda_Id;
        this.Clasificacion_Deuda_Factura_Id = Clasificacion_Deuda_Factura_Id;
        this.PGC_Cuenta_Facturacion_Id = PGC_Cuenta_Facturacion_Id;
        this.PGC_Subcuenta_Facturacion_Id = PGC_Subcuenta_Facturacion_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, because myDao then becomes null as well.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTipo_FacturacionDao() : null;
    }

    public String getTipo_Facturacion_Id() {
        return Tipo_Facturacion_Id;
    }

    public void setTipo_Facturacion_Id(String Tipo_Facturacion_Id) {
        this.Tipo_Facturacion_Id = Tipo_Facturacion_Id;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getClasificacion_Deuda_Id() {
        return Clasificacion_Deuda_Id;
    }

    public void setClasificacion_Deuda_Id(String Clasificacion_Deuda_Id) {
        // Changing the id leaves the old cached object in place; the next getClasificacion_Deuda
        // sees a different key and reloads.
        this.Clasificacion_Deuda_Id = Clasificacion_Deuda_Id;
    }

    public String getClasificacion_Deuda_Factura_Id() {
        return Clasificacion_Deuda_Factura_Id;
    }

    public void setClasificacion_Deuda_Factura_Id(String Clasificacion_Deuda_Factura_Id) {
        this.Clasificacion_Deuda_Factura_Id = Clasificacion_Deuda_Factura_Id;
    }

    public String getPGC_Cuenta_Facturacion_Id() {
        return PGC_Cuenta_Facturacion_Id;
    }

    public void setPGC_Cuenta_Facturacion_Id(String PGC_Cuenta_Facturacion_Id) {
        this.PGC_Cuenta_Facturacion_Id = PGC_Cuenta_Facturacion_Id;
    }

    public String getPGC_Subcuenta_Facturacion_Id() {
        return PGC_Subcuenta_Facturacion_Id;
    }

    public void setPGC_Subcuenta_Facturacion_Id(String PGC_Subcuenta_Facturacion_Id) {
        this.PGC_Subcuenta_Facturacion_Id = PGC_Subcuenta_Facturacion_Id;
    }

    /** To-one relationship, resolved on first access. */
    public Clasificacion_Deuda getClasificacion_Deuda() {
        String __key = this.Clasificacion_Deuda_Id;
        // The != compares String references. An equal key held in a different String object still
        // triggers a reload, and a null key leaves the cached key null, so each call goes back to
        // the DAO.
        if (clasificacion_Deuda__resolvedKey == null || clasificacion_Deuda__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Clasificacion_DeudaDao targetDao = daoSession.getClasificacion_DeudaDao();
            // The load runs outside the lock; only the two assignments below are made under this
            // object's monitor, so the object and its key are written together.
            Clasificacion_Deuda clasificacion_DeudaNew = targetDao.load(__key);
            synchronized (this) {
                clasificacion_Deuda = clasificacion_DeudaNew;
            	clasificacion_Deuda__resolvedKey = __key;
            }
        }
        return clasificacion_Deuda;
    }

    public void setClasificacion_Deuda(Clasificacion_Deuda clasificacion_Deuda) {
        synchronized (this) {
            this.clasificacion_Deuda = clasificacion_Deuda;
            // Takes the key from the given object, so passing null clears the foreign key as well.
            Clasificacion_Deuda_Id = clasificacion_Deuda == null ? null : clasificacion_Deuda.getClasificacion_Deuda_Id();
            clasificacion_Deuda__resolvedKey = Clasificacion_Deuda_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Clasificacion_Deuda getClasificacion_Deuda_Factura() {
        String __key = this.Clasificacion_Deuda_Factura_Id;
        // Same rule as getClasificacion_Deuda, checked against Clasificacion_Deuda_Factura_Id and
        // its own cached key.
        if (Clasificacion_Deuda_Factura__resolvedKey == null || Clasificacion_Deuda_Factura__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Clasificacion_DeudaDao targetDao = daoSession.getClasificacion_DeudaDao();
            Clasificacion_Deuda Clasificacion_Deuda_FacturaNew = targetDao.load(__key);
            synchronized (this) {
                Clasificacion_Deuda_Factura = Clasificacion_Deuda_FacturaNew;
            	Clasificacion_Deuda_Factura__resolvedKey = __key;
            }
        }
        return Clasificacion_Deuda_Factura;
    }

    public void setClasificacion_Deuda_Factura(Clasificacion_Deuda Clasificacion_Deuda_Factura) {
        synchronized (this) {
            this.Clasificacion_Deuda_Factura = Clasificacion_Deuda_Factura;
            // The target's Clasificacion_Deuda_Id becomes this row's
            // Clasificacion_Deuda_Factura_Id.
            Clasificacion_Deuda_Factura_Id = Clasificacion_Deuda_Factura == null ? null : Clasificacion_Deuda_Factura.getClasificacion_Deuda_Id();
            Clasificacion_Deuda_Factura__resolvedKey = Clasificacion_Deuda_Factura_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is only set when __setDaoSession receives a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        // Writes the current fields back through the DAO, including foreign keys changed by the
        // relation setters.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        // Reloads the fields from the database; each cached relation object stays until its key no
        // longer matches.
        myDao.refresh(this);
    }

}
