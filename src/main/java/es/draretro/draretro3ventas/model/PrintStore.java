package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "print_store".
 */
public class PrintStore {

    /**
     * The field order matches the five-argument constructor and the column ordinals in
     * PrintStoreDao.
     */
    private String PrintStoreItem_Id;
    private String Nombre;
    private String Tipo;
    private String SubTipo;
    private String JsonData;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PrintStoreDao myDao;

    public PrintStore() {
    }

    /**
     * Sets only the key. The other fields stay null until set.
     */
    public PrintStore(String PrintStoreItem_Id) {
        this.PrintStoreItem_Id = PrintStoreItem_Id;
    }

    public PrintStore(String PrintStoreItem_Id, String Nombre, String Tipo, String SubTipo, String JsonData) {
        this.PrintStoreItem_Id = PrintStoreItem_Id;
        this.Nombre = Nombre;
        this.Tipo = Tipo;
        this.SubTipo = SubTipo;
        this.JsonData = JsonData;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getPrintStoreDao() : null;
    }

    public String getPrintStoreItem_Id() {
        return PrintStoreItem_Id;
    }

    public void setPrintStoreItem_Id(String PrintStoreItem_Id) {
        this.PrintStoreItem_Id = PrintStoreItem_Id;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String Nombre) {
        this.Nombre = Nombre;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

    public String getSubTipo() {
        return SubTipo;
    }

    public void setSubTipo(String SubTipo) {
        this.SubTipo = SubTipo;
    }

    public String getJsonData() {
        return JsonData;
    }

    public void setJsonData(String JsonData) {
        this.JsonData = JsonData;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao stays null until a DAO built with a session attaches this entity.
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
