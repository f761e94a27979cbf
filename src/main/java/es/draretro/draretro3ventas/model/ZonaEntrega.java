/*
 * Entity holding one row of table zona_entrega: its id, description, default flag and the keys of
 * a Cliente and a Direccion. The Direccion is loaded lazily through the DaoSession passed to
 * __setDaoSession and cached with the key it was loaded for. setCliente and setDireccion store an
 * object, copy its id into the key field and mark that key as resolved. After setDireccion_Id, the
 * cached object stays until getDireccion compares keys again.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "zona_entrega".
 */
public class ZonaEntrega {

    private String ZonaEntrega_Id;
    private String Descripcion;
    private boolean ZonaPorDefecto;
    private String Cliente_Id;
    private String Direccion_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Cliente cliente;
    /**
     * Key that cliente was set for; setCliente keeps it equal to Cliente_Id.
     */
    private String cliente__resolvedKey;

    private Direccion direccion;
    /**
     * Key the cached direccion belongs to; getDireccion reloads once it is no longer the same
     * String object as Direccion_Id.
     */
    private String direccion__resolvedKey;

    public ZonaEntrega(String ZonaEntrega_Id, String Descripcion, boolean ZonaPorDefecto, String Cliente_Id, String Direccion_Id) {
        this.ZonaEntrega_Id = ZonaEntrega_Id;
        this.Descripcion = Descripcion;
        this.ZonaPorDefecto = ZonaPorDefecto;
        this.Cliente_Id = Cliente_Id;
        this.Direccion_Id = Direccion_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Without a session, getDireccion throws DaoException whenever it has to load.
        this.daoSession = daoSession;
    }

    public String getZonaEntrega_Id() {
        return ZonaEntrega_Id;
    }

    public void setZonaEntrega_Id(String ZonaEntrega_Id) {
        this.ZonaEntrega_Id = ZonaEntrega_Id;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public boolean getZonaPorDefecto() {
        return ZonaPorDefecto;
    }

    public void setZonaPorDefecto(boolean ZonaPorDefecto) {
        this.ZonaPorDefecto = ZonaPorDefecto;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getDireccion_Id() {
        return Direccion_Id;
    }

    public void setDireccion_Id(String Direccion_Id) {
        this.Direccion_Id = Direccion_Id;
    }

    public void setCliente(Cliente cliente) {
        synchronized (this) {
            this.cliente = cliente;
            // A null cliente also clears the foreign key.
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            // Marks the new key as resolved, so the stored object counts as already loaded.
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Direccion getDireccion() {
        String __key = this.Direccion_Id;
        // Reloads when nothing was resolved yet or Direccion_Id now refers to a different String
        // object than the cached key.
        if (direccion__resolvedKey == null || direccion__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DireccionDao targetDao = daoSession.getDireccionDao();
            // The load runs outside the lock; only the object and key are published together under
            // it.
            Direccion direccionNew = targetDao.load(__key);
            synchronized (this) {
                direccion = direccionNew;
            	direccion__resolvedKey = __key;
            }
        }
        return direccion;
    }

    public void setDireccion(Direccion direccion) {
        synchronized (this) {
            this.direccion = direccion;
            // Keeps Direccion_Id and the cached object consistent, so getDireccion does not reload
            // right after.
            Direccion_Id = direccion == null ? null : direccion.getDireccion_Id();
            direccion__resolvedKey = Direccion_Id;
        }
    }

}
