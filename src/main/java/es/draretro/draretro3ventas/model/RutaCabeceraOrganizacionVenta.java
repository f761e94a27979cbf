/*
 * Holds one row that links a RutaCabecera id to an OrganizacionVenta id, with both ids kept as
 * plain strings and each related object loaded lazily through the DaoSession. The DAO calls
 * __setDaoSession when it attaches the entity; until then the relation getters and delete, update
 * and refresh throw DaoException. Each relation keeps a cached object plus the key it was loaded
 * for. The relation setters keep the id, the cached object and that key in step, so a later get
 * returns the set object without reading the database.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "ruta_cabecera_organizacion_venta".
 */
public class RutaCabeceraOrganizacionVenta {

    /**
     * Both ids map to nullable TEXT columns and the table has no primary key, so null ids and
     * duplicate pairs can both be stored.
     */
    private String Ruta_Cabecera_Id;
    private String Organizacion_Venta_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RutaCabeceraOrganizacionVentaDao myDao;

    private RutaCabecera rutaCabecera;
    /**
     * Key that the cached rutaCabecera was loaded or set for; null means nothing is resolved yet,
     * which forces a load on the next get.
     */
    private String rutaCabecera__resolvedKey;

    private OrganizacionVenta organizacionVenta;
    private String organizacionVenta__resolvedKey;


    public RutaCabeceraOrganizacionVenta() {
    }

    public RutaCabeceraOrganizacionVenta(String Ruta_Cabecera_Id, String Organizacion_Venta_Id) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw again afterwards.
        myDao = daoSession != null ? daoSession.getRutaCabeceraOrganizacionVentaDao() : null;
    }

    public String getRuta_Cabecera_Id() {
        return Ruta_Cabecera_Id;
    }

    public void setRuta_Cabecera_Id(String Ruta_Cabecera_Id) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
    }

    public String getOrganizacion_Venta_Id() {
        return Organizacion_Venta_Id;
    }

    public void setOrganizacion_Venta_Id(String Organizacion_Venta_Id) {
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
    }

    /** To-one relationship, resolved on first access. */
    public RutaCabecera getRutaCabecera() {
        String __key = this.Ruta_Cabecera_Id;
        // The cache is reused only when the resolved key is the very same String object as the
        // current id, since != compares references; after setRuta_Cabecera_Id with an equal but
        // separate string, the row is loaded again.
        if (rutaCabecera__resolvedKey == null || rutaCabecera__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RutaCabeceraDao targetDao = daoSession.getRutaCabeceraDao();
            // The load runs outside the lock; only the two cache fields are written under it, so
            // the object and its key are replaced as a pair.
            RutaCabecera rutaCabeceraNew = targetDao.load(__key);
            synchronized (this) {
                rutaCabecera = rutaCabeceraNew;
            	rutaCabecera__resolvedKey = __key;
            }
        }
        return rutaCabecera;
    }

    public void setRutaCabecera(RutaCabecera rutaCabecera) {
        synchronized (this) {
            this.rutaCabecera = rutaCabecera;
            // Passing null clears both the id and the resolved key, so the next getRutaCabecera
            // loads again with a null key and needs an attached session.
            Ruta_Cabecera_Id = rutaCabecera == null ? null : rutaCabecera.getRuta_Cabecera_Id();
            rutaCabecera__resolvedKey = Ruta_Cabecera_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public OrganizacionVenta getOrganizacionVenta() {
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
            Organizacion_Venta_Id = organizacionVenta == null ? null : organizacionVenta.getOrganizacion_Venta_Id();
            organizacionVenta__resolvedKey = Organizacion_Venta_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
