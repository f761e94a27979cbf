/*
 * Holds one row of the clave_operacion table: a text key, two other text fields and nine boolean
 * flags. Its DAO fills it through the full constructor or the setters when reading a cursor. When
 * the DAO attaches it, it calls __setDaoSession, which caches the session and its
 * ClaveOperacionDao so delete, update and refresh can act on the row without the caller passing a
 * DAO. An instance built with new stays detached until a DAO attaches it, and those three methods
 * throw until then.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class ClaveOperacion {

    /**
     * Primary key. The DAO reads it as the entity key and binds it to the first column; since the
     * key is not generated on insert, it must be set before inserting.
     */
    private String Clave_Operacion_Id;
    private String Clave;
    private boolean ImportePositivo;
    private boolean Impuestos_Indirectos;
    private boolean PrecioCero;
    private boolean PedirPrecio;
    private boolean Stock;
    private String Tipo;
    private boolean Estadistica;
    private boolean AplicarFlete;
    private boolean EnvaseAsociado;

    /**
     * Transient, so Java serialization does not carry the DAO link; set only through
     * __setDaoSession.
     */
    private transient DaoSession daoSession;

    /**
     * Null while the entity is detached; delete, update and refresh check it before doing
     * anything.
     */
    private transient ClaveOperacionDao myDao;

    public ClaveOperacion() {
    }

    /**
     * Leaves Clave and Tipo null and every flag false until the setters or readEntity fill them.
     */
    public ClaveOperacion(String Clave_Operacion_Id) {
        this.Clave_Operacion_Id = Clave_Operacion_Id;
    }

    /**
     * Parameter order matches the column indexes 0 to 10 that readEntity passes positionally, so
     * reordering here would shift values into the wrong fields.
     */
    public ClaveOperacion(String Clave_Operacion_Id,
                          String Clave,
                          boolean ImportePositivo,
                          boolean Impuestos_Indirectos,
                          boolean PrecioCero,
                          boolean PedirPrecio,
                          boolean Stock,
                          String Tipo,
                          boolean Estadistica,
                          boolean AplicarFlete,
                          boolean EnvaseAsociado) {
        this.Clave_Operacion_Id = Clave_Operacion_Id;
        this.Clave = Clave;
        this.ImportePositivo = ImportePositivo;
        this.Impuestos_Indirectos = Impuestos_Indirectos;
        this.PrecioCero = PrecioCero;
        this.PedirPrecio = PedirPrecio;
        this.Stock = Stock;
        this.Tipo = Tipo;
        this.Estadistica = Estadistica;
        this.AplicarFlete = AplicarFlete;
        this.EnvaseAsociado = EnvaseAsociado;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and later delete, update or refresh
        // calls throw DaoException.
        myDao = daoSession != null ? daoSession.getClaveOperacionDao() : null;
    }

    public String getClave_Operacion_Id() {
        return this.Clave_Operacion_Id;
    }

    public void setClave_Operacion_Id(String Clave_Operacion_Id) {
        this.Clave_Operacion_Id = Clave_Operacion_Id;
    }

    public String getClave() {
        return this.Clave;
    }

    public void setClave(String Clave) {
        this.Clave = Clave;
    }

    public boolean getImportePositivo() {
        return this.ImportePositivo;
    }

    public void setImportePositivo(boolean ImportePositivo) {
        this.ImportePositivo = ImportePositivo;
    }

    public boolean getImpuestos_Indirectos() {
        return this.Impuestos_Indirectos;
    }

    public void setImpuestos_Indirectos(boolean Impuestos_Indirectos) {
        this.Impuestos_Indirectos = Impuestos_Indirectos;
    }

    public boolean getPrecioCero() {
        return this.PrecioCero;
    }

    public void setPrecioCero(boolean PrecioCero) {
        this.PrecioCero = PrecioCero;
    }

    public boolean getPedirPrecio() {
        return this.PedirPrecio;
    }

    public void setPedirPrecio(boolean PedirPrecio) {
        this.PedirPrecio = PedirPrecio;
    }

    public boolean getStock() {
        return this.Stock;
    }

    public void setStock(boolean Stock) {
        this.Stock = Stock;
    }

    public String getTipo() {
        return this.Tipo;
    }

    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

    public boolean getEstadistica() {
        return this.Estadistica;
    }

    public void setEstadistica(boolean Estadistica) {
        this.Estadistica = Estadistica;
    }

    public boolean getAplicarFlete() {
        return this.AplicarFlete;
    }

    public void setAplicarFlete(boolean AplicarFlete) {
        this.AplicarFlete = AplicarFlete;
    }

    public boolean getEnvaseAsociado() {
        return this.EnvaseAsociado;
    }

    public void setEnvaseAsociado(boolean EnvaseAsociado) {
        this.EnvaseAsociado = EnvaseAsociado;
    }

    /**
     * Convenient call for {@link ClaveOperacionDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Reached for an entity created with new that was never inserted or loaded through a DAO,
        // or one detached with a null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link ClaveOperacionDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all eleven columns of the row matching this entity's key.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link ClaveOperacionDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites every field of this instance with the values currently stored for its key.
        myDao.refresh(this);
    }

}
