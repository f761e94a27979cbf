/*
 * Holds one row of articulo_impuesto: an impuesto id, a description, a group and an order number.
 * getValores lists the ArticuloImpuestoValor rows for this id through the session's
 * ArticuloImpuestoValorDao on first use, and keeps that list for later calls.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "articulo_impuesto".
 */
public class ArticuloImpuesto {

    private String Articulo_Impuesto_Id;
    private String Descripcion;
    private String Grupo;
    private int Orden;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * The cached result of getValores; it stays null until the first successful call.
     */
    private List<ArticuloImpuestoValor> Valores;

    public ArticuloImpuesto(String Articulo_Impuesto_Id, String Descripcion, String Grupo, int Orden) {
        this.Articulo_Impuesto_Id = Articulo_Impuesto_Id;
        this.Descripcion = Descripcion;
        this.Grupo = Grupo;
        this.Orden = Orden;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getArticulo_Impuesto_Id() {
        return Articulo_Impuesto_Id;
    }

    public void setArticulo_Impuesto_Id(String Articulo_Impuesto_Id) {
        this.Articulo_Impuesto_Id = Articulo_Impuesto_Id;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getGrupo() {
        return Grupo;
    }

    public void setGrupo(String Grupo) {
        this.Grupo = Grupo;
    }

    public int getOrden() {
        return Orden;
    }

    public void setOrden(int Orden) {
        this.Orden = Orden;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ArticuloImpuestoValor> getValores() {
        // The query runs outside the lock, and the second null check under the lock keeps
        // whichever list was stored first, so threads that race on the first call all get the same
        // list back. Once set, the list is not reloaded by this getter, so it won't reflect later
        // changes to the Valores rows or to Articulo_Impuesto_Id. A detached entity throws
        // DaoException.
        if (Valores == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloImpuestoValorDao targetDao = daoSession.getArticuloImpuestoValorDao();
            List<ArticuloImpuestoValor> ValoresNew = targetDao._queryArticuloImpuesto_Valores(Articulo_Impuesto_Id);
            synchronized (this) {
                if(Valores == null) {
                    Valores = ValoresNew;
                }
            }
        }
        return Valores;
    }

}
