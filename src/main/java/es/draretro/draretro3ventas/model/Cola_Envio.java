/*
 * Holds one row of the cola_envio table: a text id, a command string, a JSON payload string and a
 * Date. Cola_EnvioDao creates instances through the four-argument constructor when it reads rows,
 * and calls __setDaoSession when it attaches them. That call also fetches the entity's own DAO,
 * which lets delete() remove the row without the caller holding the DAO.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "cola_envio".
 */
public class Cola_Envio {

    private String Cola_Envio_Id;
    private String Command;
    private String JsonData;
    private java.util.Date Fecha;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Cola_EnvioDao myDao;

    /**
     * The id-only constructor leaves Command, JsonData and Fecha null.
     */
    public Cola_Envio(String Cola_Envio_Id) {
        this.Cola_Envio_Id = Cola_Envio_Id;
    }

    public Cola_Envio(String Cola_Envio_Id, String Command, String JsonData, java.util.Date Fecha) {
        this.Cola_Envio_Id = Cola_Envio_Id;
        this.Command = Command;
        this.JsonData = JsonData;
        this.Fecha = Fecha;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached so that delete()
        // throws.
        myDao = daoSession != null ? daoSession.getCola_EnvioDao() : null;
    }

    public String getCola_Envio_Id() {
        return Cola_Envio_Id;
    }

    public void setCola_Envio_Id(String Cola_Envio_Id) {
        this.Cola_Envio_Id = Cola_Envio_Id;
    }

    public String getCommand() {
        return Command;
    }

    public void setCommand(String Command) {
        this.Command = Command;
    }

    public String getJsonData() {
        return JsonData;
    }

    public void setJsonData(String JsonData) {
        this.JsonData = JsonData;
    }

    public java.util.Date getFecha() {
        return Fecha;
    }

    public void setFecha(java.util.Date Fecha) {
        this.Fecha = Fecha;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an instance made with new that was never
        // inserted or loaded through the DAO fails here instead of doing nothing.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

}
