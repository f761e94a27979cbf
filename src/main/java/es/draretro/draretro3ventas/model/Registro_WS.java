package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "registro_ws".
 */
public class Registro_WS {

    /**
     * String primary key supplied by the caller, never generated on insert; it must be set before
     * insert or the NOT NULL key column rejects the row.
     */
    private String Registro_WS_Id;
    private String Url;
    private String Solicitud;
    private String Respuesta;
    /**
     * Persisted as epoch milliseconds in an INTEGER column, so a null date becomes SQL NULL and
     * reads back as null.
     */
    private java.util.Date Fecha;
    private String Documento;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Registro_WSDao myDao;

    public Registro_WS() {
    }

    public Registro_WS(String Registro_WS_Id) {
        this.Registro_WS_Id = Registro_WS_Id;
    }

    public Registro_WS(String Registro_WS_Id, String Url, String Solicitud, String Respuesta, java.util.Date Fecha, String Documento) {
        this.Registro_WS_Id = Registro_WS_Id;
        this.Url = Url;
        this.Solicitud = Solicitud;
        this.Respuesta = Respuesta;
        this.Fecha = Fecha;
        this.Documento = Documento;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves the entity detached, so delete, update and refresh throw until a
        // DAO attaches it again.
        myDao = daoSession != null ? daoSession.getRegistro_WSDao() : null;
    }

    public String getRegistro_WS_Id() {
        return Registro_WS_Id;
    }

    public void setRegistro_WS_Id(String Registro_WS_Id) {
        this.Registro_WS_Id = Registro_WS_Id;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getSolicitud() {
        return Solicitud;
    }

    public void setSolicitud(String Solicitud) {
        this.Solicitud = Solicitud;
    }

    public String getRespuesta() {
        return Respuesta;
    }

    public void setRespuesta(String Respuesta) {
        this.Respuesta = Respuesta;
    }

    public java.util.Date getFecha() {
        return Fecha;
    }

    public void setFecha(java.util.Date Fecha) {
        this.Fecha = Fecha;
    }

    public String getDocumento() {
        return Documento;
    }

    public void setDocumento(String Documento) {
        this.Documento = Documento;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Guards against entities built with a constructor and never loaded or inserted through
        // the DAO, which have no DAO bound.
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
