/*
 * Holds one row of accumulated figures linked to an ArticuloFormato: a String key, an
 * Articulo_Formato_Id foreign key and nine double amounts. Their names pair VentaAA, VentaMes and
 * VentaAAMes with Cajas or Euros, and Gasto with AA, Mes or AAMes. The ArticuloFormato behind the
 * foreign key is loaded lazily through the DaoSession given by __setDaoSession and cached with the
 * key it was loaded for. delete, update and refresh forward to the session's
 * Venta_Articulo_AcumuladaDao and throw DaoException while the entity is detached.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class Venta_Articulo_Acumulada {

    /**
     * Primary key of the row. The DAO helpers below act on the record identified by it.
     */
    private String Venta_Articulo_Acumulada_Id;
    private String Articulo_Formato_Id;
    /**
     * The nine amounts are primitive doubles, so a new instance holds 0.0 in each until set.
     */
    private double VentaAA_Cajas;
    private double VentaAA_Euros;
    private double VentaMes_Cajas;
    private double VentaMes_Euros;
    private double VentaAAMes_Cajas;
    private double VentaAAMes_Euros;
    private double GastoAA;
    private double GastoMes;
    private double GastoAAMes;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Venta_Articulo_AcumuladaDao myDao;

    private ArticuloFormato articuloFormato;
    /**
     * Key the cached articuloFormato belongs to. While it is null, getArticuloFormato loads again
     * on its next call.
     */
    private String articuloFormato__resolvedKey;

    public Venta_Articulo_Acumulada() {
    }

    public Venta_Articulo_Acumulada(String Venta_Articulo_Acumulada_Id) {
        this.Venta_Articulo_Acumulada_Id = Venta_Articulo_Acumulada_Id;
    }

    /**
     * Sets every column value in declaration order without touching the relation cache. The first
     * getArticuloFormato call therefore queries the DAO.
     */
    public Venta_Articulo_Acumulada(String Venta_Articulo_Acumulada_Id, String Articulo_Formato_Id, double VentaAA_Cajas, double VentaAA_Euros, double VentaMes_Cajas, double VentaMes_Euros, double VentaAAMes_Cajas, double VentaAAMes_Euros, double GastoAA, double GastoMes, double GastoAAMes) {
        this.Venta_Articulo_Acumulada_Id = Venta_Articulo_Acumulada_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.VentaAA_Cajas = VentaAA_Cajas;
        this.VentaAA_Euros = VentaAA_Euros;
        this.VentaMes_Cajas = VentaMes_Cajas;
        this.VentaMes_Euros = VentaMes_Euros;
        this.VentaAAMes_Cajas = VentaAAMes_Cajas;
        this.VentaAAMes_Euros = VentaAAMes_Euros;
        this.GastoAA = GastoAA;
        this.GastoMes = GastoMes;
        this.GastoAAMes = GastoAAMes;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getVenta_Articulo_AcumuladaDao() : null;
    }

    public String getVenta_Articulo_Acumulada_Id() {
        return Venta_Articulo_Acumulada_Id;
    }

    public void setVenta_Articulo_Acumulada_Id(String Venta_Articulo_Acumulada_Id) {
        this.Venta_Articulo_Acumulada_Id = Venta_Articulo_Acumulada_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public double getVentaAA_Cajas() {
        return VentaAA_Cajas;
    }

    public void setVentaAA_Cajas(double VentaAA_Cajas) {
        this.VentaAA_Cajas = VentaAA_Cajas;
    }

    public double getVentaAA_Euros() {
        return VentaAA_Euros;
    }

    public void setVentaAA_Euros(double VentaAA_Euros) {
        this.VentaAA_Euros = VentaAA_Euros;
    }

    public double getVentaMes_Cajas() {
        return VentaMes_Cajas;
    }

    public void setVentaMes_Cajas(double VentaMes_Cajas) {
        this.VentaMes_Cajas = VentaMes_Cajas;
    }

    public double getVentaMes_Euros() {
        return VentaMes_Euros;
    }

    public void setVentaMes_Euros(double VentaMes_Euros) {
        this.VentaMes_Euros = VentaMes_Euros;
    }

    public double getVentaAAMes_Cajas() {
        return VentaAAMes_Cajas;
    }

    public void setVentaAAMes_Cajas(double VentaAAMes_Cajas) {
        this.VentaAAMes_Cajas = VentaAAMes_Cajas;
    }

    public double getVentaAAMes_Euros() {
        return VentaAAMes_Euros;
    }

    public void setVentaAAMes_Euros(double VentaAAMes_Euros) {
        this.VentaAAMes_Euros = VentaAAMes_Euros;
    }

    public double getGastoAA() {
        return GastoAA;
    }

    public void setGastoAA(double GastoAA) {
        this.GastoAA = GastoAA;
    }

    public double getGastoMes() {
        return GastoMes;
    }

    public void setGastoMes(double GastoMes) {
        this.GastoMes = GastoMes;
    }

    public double getGastoAAMes() {
        return GastoAAMes;
    }

    public void setGastoAAMes(double GastoAAMes) {
        this.GastoAAMes = GastoAAMes;
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getArticuloFormato() {
        String __key = this.Articulo_Formato_Id;
        // A reload happens when nothing has been resolved yet, or when Articulo_Formato_Id is not
        // the same String object as the key last resolved. An unchanged id returns the cached
        // object.
        if (articuloFormato__resolvedKey == null || articuloFormato__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloFormatoDao targetDao = daoSession.getArticuloFormatoDao();
            // The load runs outside the lock. Only storing the object together with its key is
            // synchronized.
            ArticuloFormato articuloFormatoNew = targetDao.load(__key);
            synchronized (this) {
                articuloFormato = articuloFormatoNew;
            	articuloFormato__resolvedKey = __key;
            }
        }
        return articuloFormato;
    }

    public void setArticuloFormato(ArticuloFormato articuloFormato) {
        synchronized (this) {
            this.articuloFormato = articuloFormato;
            // The foreign key is taken from the given object so the id and the cache agree. Null
            // clears both, and the next get loads again.
            Articulo_Formato_Id = articuloFormato == null ? null : articuloFormato.getArticulo_Formato_Id();
            articuloFormato__resolvedKey = Articulo_Formato_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is null until __setDaoSession receives a non-null session, so an unattached
        // instance fails here before any database call.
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
