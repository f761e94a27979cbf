/*
 * Holds one row of the escalado table: its own text id, two nullable foreign-key ids and two
 * non-null doubles, all read and written by CampanaTablaCondicionDetalleEscaladoDao. Once the DAO
 * attaches it, the injected DaoSession lets the two lazy to-one getters load the linked
 * CampanaTablaCondicionDetalle and Tarifa. It also lets delete, update and refresh act through the
 * session's own DAO. Each relation keeps a cached object plus the key it was loaded for. The
 * relation setters rewrite the id field and that key together, so a later getter returns the
 * cached object without a query.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class CampanaTablaCondicionDetalleEscalado {

    /**
     * Primary key. The DAO's getKey and updateKeyAfterInsert both return this value, so it must be
     * set before insert rather than taken from the SQLite row id.
     */
    private String Campana_Tabla_Condicion_Detalle_Escalado_Id;
    private String Campana_Tabla_Condicion_Detalle_Id;
    /**
     * Primitive doubles backed by NOT NULL REAL columns, so they default to 0.0 and are never
     * null.
     */
    private double Desde_Valor;
    private double Aplicar;
    private String Tarifa_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CampanaTablaCondicionDetalleEscaladoDao myDao;

    /**
     * Cache for the to-one relation. It is valid only while the resolved key below is the very
     * same String object as Campana_Tabla_Condicion_Detalle_Id.
     */
    private CampanaTablaCondicionDetalle campanaTablaCondicionDetalle;
    private String campanaTablaCondicionDetalle__resolvedKey;

    private Tarifa tarifa;
    private String tarifa__resolvedKey;


    public CampanaTablaCondicionDetalleEscalado() {
    }

    /**
     * Sets only the key; the other ids stay null and both doubles stay 0.0.
     */
    public CampanaTablaCondicionDetalleEscalado(String Campana_Tabla_Condicion_Detalle_Escalado_Id) {
        this.Campana_Tabla_Condicion_Detalle_Escalado_Id = Campana_Tabla_Condicion_Detalle_Escalado_Id;
    }

    /**
     * All-column constructor, the one the DAO's readEntity calls with cursor values in column
     * order.
     */
    public CampanaTablaCondicionDetalleEscalado(String Campana_Tabla_Condicion_Detalle_Escalado_Id, String Campana_Tabla_Condicion_Detalle_Id, double Desde_Valor, double Aplicar, String Tarifa_Id) {
        this.Campana_Tabla_Condicion_Detalle_Escalado_Id = Campana_Tabla_Condicion_Detalle_Escalado_Id;
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
        this.Desde_Valor = Desde_Valor;
        this.Aplicar = Aplicar;
        this.Tarifa_Id = Tarifa_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getCampanaTablaCondicionDetalleEscaladoDao() : null;
    }

    public String getCampana_Tabla_Condicion_Detalle_Escalado_Id() {
        return Campana_Tabla_Condicion_Detalle_Escalado_Id;
    }

    public void setCampana_Tabla_Condicion_Detalle_Escalado_Id(String Campana_Tabla_Condicion_Detalle_Escalado_Id) {
        this.Campana_Tabla_Condicion_Detalle_Escalado_Id = Campana_Tabla_Condicion_Detalle_Escalado_Id;
    }

    public String getCampana_Tabla_Condicion_Detalle_Id() {
        return Campana_Tabla_Condicion_Detalle_Id;
    }

    public void setCampana_Tabla_Condicion_Detalle_Id(String Campana_Tabla_Condicion_Detalle_Id) {
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
    }

    public double getDesde_Valor() {
        return Desde_Valor;
    }

    public void setDesde_Valor(double Desde_Valor) {
        this.Desde_Valor = Desde_Valor;
    }

    public double getAplicar() {
        return Aplicar;
    }

    public void setAplicar(double Aplicar) {
        this.Aplicar = Aplicar;
    }

    public String getTarifa_Id() {
        return Tarifa_Id;
    }

    public void setTarifa_Id(String Tarifa_Id) {
        this.Tarifa_Id = Tarifa_Id;
    }

    /** To-one relationship, resolved on first access. */
    public CampanaTablaCondicionDetalle getCampanaTablaCondicionDetalle() {
        String __key = this.Campana_Tabla_Condicion_Detalle_Id;
        // Reloads when nothing has been resolved yet or when the cached key is not the same String
        // object as the current id. A null id keeps the resolved key null, so every call queries
        // again. Without a session it throws before querying.
        if (campanaTablaCondicionDetalle__resolvedKey == null || campanaTablaCondicionDetalle__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionDetalleDao targetDao = daoSession.getCampanaTablaCondicionDetalleDao();
            // The load runs outside the lock. Only the pair of assignments below is synchronized,
            // so the cached object and its key always change together.
            CampanaTablaCondicionDetalle campanaTablaCondicionDetalleNew = targetDao.load(__key);
            synchronized (this) {
                campanaTablaCondicionDetalle = campanaTablaCondicionDetalleNew;
            	campanaTablaCondicionDetalle__resolvedKey = __key;
            }
        }
        return campanaTablaCondicionDetalle;
    }

    /**
     * Setting an object copies its id into both the foreign key and the resolved key. For example,
     * passing a detail with id "D1" makes both fields that String, so the next getter returns the
     * passed object without loading. Passing null clears all three.
     */
    public void setCampanaTablaCondicionDetalle(CampanaTablaCondicionDetalle campanaTablaCondicionDetalle) {
        synchronized (this) {
            this.campanaTablaCondicionDetalle = campanaTablaCondicionDetalle;
            Campana_Tabla_Condicion_Detalle_Id = campanaTablaCondicionDetalle == null ? null : campanaTablaCondicionDetalle.getCampana_Tabla_Condicion_Detalle_Id();
            campanaTablaCondicionDetalle__resolvedKey = Campana_Tabla_Condicion_Detalle_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Tarifa getTarifa() {
        // Same lazy pattern as the detail relation, keyed by Tarifa_Id and loaded through the
        // session's TarifaDao.
        String __key = this.Tarifa_Id;
        if (tarifa__resolvedKey == null || tarifa__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TarifaDao targetDao = daoSession.getTarifaDao();
            Tarifa tarifaNew = targetDao.load(__key);
            synchronized (this) {
                tarifa = tarifaNew;
            	tarifa__resolvedKey = __key;
            }
        }
        return tarifa;
    }

    public void setTarifa(Tarifa tarifa) {
        synchronized (this) {
            this.tarifa = tarifa;
            Tarifa_Id = tarifa == null ? null : tarifa.getTarifa_Id();
            tarifa__resolvedKey = Tarifa_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity that was never attached to a
        // session fails here instead of touching the database.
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
