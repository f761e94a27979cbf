package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table acciones_venta_respuestas.
 */
public class Accion_Venta_Respuesta {

    private String Respuesta_Id;
    private String Accion_Id;
    private int Codigo_Respuesta;
    private String Respuesta;
    private boolean Realiza_Pedido;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Accion_Venta_RespuestaDao myDao;


    /**
     * Empty constructor used by the DAO and callers; primitive fields start as 0 and false.
     */
    public Accion_Venta_Respuesta() {
    }

    public Accion_Venta_Respuesta(String Respuesta_Id) {
        this.Respuesta_Id = Respuesta_Id;
    }

    public Accion_Venta_Respuesta(String Respuesta_Id, String Accion_Id, int Codigo_Respuesta, String Respuesta, boolean Realiza_Pedido) {
        this.Respuesta_Id = Respuesta_Id;
        this.Accion_Id = Accion_Id;
        this.Codigo_Respuesta = Codigo_Respuesta;
        this.Respuesta = Respuesta;
        this.Realiza_Pedido = Realiza_Pedido;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, and the active calls below then throw DaoException.
        myDao = daoSession != null ? daoSession.getAccion_Venta_RespuestaDao() : null;
    }

    public String getRespuesta_Id() {
        return Respuesta_Id;
    }

    public void setRespuesta_Id(String Respuesta_Id) {
        this.Respuesta_Id = Respuesta_Id;
    }

    public String getAccion_Id() {
        return Accion_Id;
    }

    public void setAccion_Id(String Accion_Id) {
        this.Accion_Id = Accion_Id;
    }

    public int getCodigo_Respuesta() {
        return Codigo_Respuesta;
    }

    public void setCodigo_Respuesta(int Codigo_Respuesta) {
        this.Codigo_Respuesta = Codigo_Respuesta;
    }

    public String getRespuesta() {
        return Respuesta;
    }

    public void setRespuesta(String Respuesta) {
        this.Respuesta = Respuesta;
    }

    public boolean getRealiza_Pedido() {
        return Realiza_Pedido;
    }

    public void setRealiza_Pedido(boolean Realiza_Pedido) {
        this.Realiza_Pedido = Realiza_Pedido;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Entities created with new have no DAO until inserted or loaded, so they fail here.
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
