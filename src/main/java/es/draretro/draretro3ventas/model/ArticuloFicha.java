/*
 * Holds one row of articulo_ficha: a client id, a formato id, an integer priority and a target
 * quantity, and the two numbers are never null. getArticuloFormato resolves the formato id to an
 * ArticuloFormato through the DaoSession that ArticuloFichaDao sets on attach, and caches the
 * loaded object together with the key it came from.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "articulo_ficha".
 */
public class ArticuloFicha {

    private String Cliente_Id;
    private String Articulo_Formato_Id;
    private int Prioridad;
    private double Cantidad_Objetivo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private ArticuloFormato articuloFormato;
    /**
     * The formato id that articuloFormato was last loaded for; it stays null until the first load.
     */
    private String articuloFormato__resolvedKey;

    public ArticuloFicha(String Cliente_Id, String Articulo_Formato_Id, int Prioridad, double Cantidad_Objetivo) {
        this.Cliente_Id = Cliente_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Prioridad = Prioridad;
        this.Cantidad_Objetivo = Cantidad_Objetivo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public int getPrioridad() {
        return Prioridad;
    }

    public void setPrioridad(int Prioridad) {
        this.Prioridad = Prioridad;
    }

    public double getCantidad_Objetivo() {
        return Cantidad_Objetivo;
    }

    public void setCantidad_Objetivo(double Cantidad_Objetivo) {
        this.Cantidad_Objetivo = Cantidad_Objetivo;
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getArticuloFormato() {
        // Loads through the session's ArticuloFormatoDao when nothing has been resolved yet or the
        // id differs from the resolved key, so a new id set with setArticulo_Formato_Id is loaded
        // on the next access. While the id is null, the resolved key stays null and every call
        // reloads. A detached entity throws DaoException.
        String __key = this.Articulo_Formato_Id;
        if (articuloFormato__resolvedKey == null || articuloFormato__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloFormatoDao targetDao = daoSession.getArticuloFormatoDao();
            ArticuloFormato articuloFormatoNew = targetDao.load(__key);
            synchronized (this) {
                articuloFormato = articuloFormatoNew;
            	articuloFormato__resolvedKey = __key;
            }
        }
        return articuloFormato;
    }

}
