/*
 * Holds one row of the acumulado_resumen table in memory: the text key, the Cobros_Efectivo,
 * Cobros_Cheque and Cobros_Electronico amounts, the Visitas, Pedidos and Bultos counts,
 * Venta_Neta, and the optional Fecha_Inicio and Fecha_Fin. Acumulado_ResumenDao builds instances
 * from cursor rows and, when it attaches one, hands it a DaoSession through __setDaoSession. Only
 * after that can delete, update and refresh run, since each forwards the entity to that session's
 * Acumulado_ResumenDao. Setters change only the fields; nothing reaches the database until update
 * or a DAO call is made.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "acumulado_resumen".
 */
public class Acumulado_Resumen {

    /**
     * Primary key, which the caller must fill before insert because the DAO takes the key from
     * this field rather than from the SQLite row id.
     */
    private String Acumulado_Resumen_Id;
    private double Cobros_Efectivo;
    private double Cobros_Cheque;
    private int Visitas;
    private int Pedidos;
    private double Venta_Neta;
    private int Bultos;
    /**
     * Fecha_Inicio and Fecha_Fin are the only nullable columns; the DAO stores them as epoch
     * milliseconds or SQL NULL.
     */
    private java.util.Date Fecha_Inicio;
    private java.util.Date Fecha_Fin;
    private double Cobros_Electronico;

    /**
     * Transient, so Java serialization drops the session, and a deserialized copy stays detached
     * until __setDaoSession is called again.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Acumulado_ResumenDao myDao;

    public Acumulado_Resumen() {
    }

    /**
     * Leaves every numeric field at 0 and both dates null, so calling update on such an object
     * writes those zeros and nulls to the row.
     */
    public Acumulado_Resumen(String Acumulado_Resumen_Id) {
        this.Acumulado_Resumen_Id = Acumulado_Resumen_Id;
    }

    /**
     * Parameters follow table column order; Acumulado_ResumenDao.readEntity calls this with cursor
     * columns offset + 0 through offset + 9.
     */
    public Acumulado_Resumen(String Acumulado_Resumen_Id, double Cobros_Efectivo, double Cobros_Cheque, int Visitas, int Pedidos, double Venta_Neta, int Bultos, java.util.Date Fecha_Inicio, java.util.Date Fecha_Fin, double Cobros_Electronico) {
        this.Acumulado_Resumen_Id = Acumulado_Resumen_Id;
        this.Cobros_Efectivo = Cobros_Efectivo;
        this.Cobros_Cheque = Cobros_Cheque;
        this.Visitas = Visitas;
        this.Pedidos = Pedidos;
        this.Venta_Neta = Venta_Neta;
        this.Bultos = Bultos;
        this.Fecha_Inicio = Fecha_Inicio;
        this.Fecha_Fin = Fecha_Fin;
        this.Cobros_Electronico = Cobros_Electronico;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, update and refresh then
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getAcumulado_ResumenDao() : null;
    }

    public String getAcumulado_Resumen_Id() {
        return Acumulado_Resumen_Id;
    }

    public void setAcumulado_Resumen_Id(String Acumulado_Resumen_Id) {
        this.Acumulado_Resumen_Id = Acumulado_Resumen_Id;
    }

    public double getCobros_Efectivo() {
        return Cobros_Efectivo;
    }

    public void setCobros_Efectivo(double Cobros_Efectivo) {
        this.Cobros_Efectivo = Cobros_Efectivo;
    }

    public double getCobros_Cheque() {
        return Cobros_Cheque;
    }

    public void setCobros_Cheque(double Cobros_Cheque) {
        this.Cobros_Cheque = Cobros_Cheque;
    }

    public int getVisitas() {
        return Visitas;
    }

    public void setVisitas(int Visitas) {
        this.Visitas = Visitas;
    }

    public int getPedidos() {
        return Pedidos;
    }

    public void setPedidos(int Pedidos) {
        this.Pedidos = Pedidos;
    }

    public double getVenta_Neta() {
        return Venta_Neta;
    }

    public void setVenta_Neta(double Venta_Neta) {
        this.Venta_Neta = Venta_Neta;
    }

    public int getBultos() {
        return Bultos;
    }

    public void setBultos(int Bultos) {
        this.Bultos = Bultos;
    }

    public java.util.Date getFecha_Inicio() {
        return Fecha_Inicio;
    }

    public void setFecha_Inicio(java.util.Date Fecha_Inicio) {
        this.Fecha_Inicio = Fecha_Inicio;
    }

    public java.util.Date getFecha_Fin() {
        return Fecha_Fin;
    }

    public void setFecha_Fin(java.util.Date Fecha_Fin) {
        this.Fecha_Fin = Fecha_Fin;
    }

    public double getCobros_Electronico() {
        return Cobros_Electronico;
    }

    public void setCobros_Electronico(double Cobros_Electronico) {
        this.Cobros_Electronico = Cobros_Electronico;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Same guard as in update and refresh: an entity created with new has no myDao until the
        // DAO attaches it.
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
        // Overwrites every field with the values currently stored under this key.
        myDao.refresh(this);
    }

}
