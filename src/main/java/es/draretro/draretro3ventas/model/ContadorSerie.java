/*
 * Holds one row of the contador_serie table as a plain object: a text id, description and series
 * strings, three int numbers and two more strings. Values come from the constructors and setters,
 * or from ContadorSerieDao reading a cursor. After the DAO attaches the object by calling
 * __setDaoSession, delete, update and refresh forward to that DAO; before that they throw
 * DaoException.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "contador_serie".
 */
public class ContadorSerie {

    private String Contador_Serie_Id;
    private String Descripcion;
    private String Serie;
    private int Desde_Numero;
    private int Hasta_Numero;
    private int Ultimo_Numero;
    private String Identificador_Documento;
    private String Serie_Exportacion;

    /**
     * Both fields are transient, so Java serialization leaves them out and a deserialized copy is
     * detached until a session is set again.
     */
    private transient DaoSession daoSession;
    private transient ContadorSerieDao myDao;


    /**
     * The three int fields start at 0 here, and ContadorSerieDao always binds them, so a bare
     * instance is saved with zeros in those NOT NULL columns.
     */
    public ContadorSerie() {
    }

    /**
     * Sets only the key; the ints stay 0 and the strings stay null until set.
     */
    public ContadorSerie(String Contador_Serie_Id) {
        this.Contador_Serie_Id = Contador_Serie_Id;
    }

    public ContadorSerie(String Contador_Serie_Id, String Descripcion, String Serie, int Desde_Numero, int Hasta_Numero, int Ultimo_Numero, String Identificador_Documento, String Serie_Exportacion) {
        this.Contador_Serie_Id = Contador_Serie_Id;
        this.Descripcion = Descripcion;
        this.Serie = Serie;
        this.Desde_Numero = Desde_Numero;
        this.Hasta_Numero = Hasta_Numero;
        this.Ultimo_Numero = Ultimo_Numero;
        this.Identificador_Documento = Identificador_Documento;
        this.Serie_Exportacion = Serie_Exportacion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so the three persistence
        // methods below throw.
        myDao = daoSession != null ? daoSession.getContadorSerieDao() : null;
    }

    public String getContador_Serie_Id() {
        return Contador_Serie_Id;
    }

    public void setContador_Serie_Id(String Contador_Serie_Id) {
        this.Contador_Serie_Id = Contador_Serie_Id;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getSerie() {
        return Serie;
    }

    public void setSerie(String Serie) {
        this.Serie = Serie;
    }

    public int getDesde_Numero() {
        return Desde_Numero;
    }

    public void setDesde_Numero(int Desde_Numero) {
        this.Desde_Numero = Desde_Numero;
    }

    public int getHasta_Numero() {
        return Hasta_Numero;
    }

    public void setHasta_Numero(int Hasta_Numero) {
        this.Hasta_Numero = Hasta_Numero;
    }

    public int getUltimo_Numero() {
        return Ultimo_Numero;
    }

    public void setUltimo_Numero(int Ultimo_Numero) {
        this.Ultimo_Numero = Ultimo_Numero;
    }

    public String getIdentificador_Documento() {
        return Identificador_Documento;
    }

    public void setIdentificador_Documento(String Identificador_Documento) {
        this.Identificador_Documento = Identificador_Documento;
    }

    public String getSerie_Exportacion() {
        return Serie_Exportacion;
    }

    public void setSerie_Exportacion(String Serie_Exportacion) {
        this.Serie_Exportacion = Serie_Exportacion;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Checking first makes a detached entity fail with a DaoException that names the cause
        // instead of a NullPointerException.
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
