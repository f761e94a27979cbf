/*
 * Holds one articulo_impuesto_valor row: a numeric Valor with its FechaDesde date, linked through
 * Articulo_Impuesto_Id to an ArticuloImpuesto. The DAO injects a DaoSession via __setDaoSession,
 * and getArticuloImpuesto uses that session to load the linked ArticuloImpuesto on demand. It then
 * caches the result together with the foreign key it was loaded for, so a later change of
 * Articulo_Impuesto_Id triggers a fresh load.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "articulo_impuesto_valor".
 */
public class ArticuloImpuestoValor {

    private String Articulo_Impuesto_Valor_Id;
    private String Articulo_Impuesto_Id;
    private java.util.Date FechaDesde;
    private double Valor;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private ArticuloImpuesto articuloImpuesto;
    /**
     * Foreign key value the cached articuloImpuesto was loaded for; it is compared with the
     * current Articulo_Impuesto_Id to tell whether the cache still applies.
     */
    private String articuloImpuesto__resolvedKey;

    public ArticuloImpuestoValor(String Articulo_Impuesto_Valor_Id, String Articulo_Impuesto_Id, java.util.Date FechaDesde, double Valor) {
        this.Articulo_Impuesto_Valor_Id = Articulo_Impuesto_Valor_Id;
        this.Articulo_Impuesto_Id = Articulo_Impuesto_Id;
        this.FechaDesde = FechaDesde;
        this.Valor = Valor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getArticulo_Impuesto_Valor_Id() {
        return Articulo_Impuesto_Valor_Id;
    }

    public void setArticulo_Impuesto_Valor_Id(String Articulo_Impuesto_Valor_Id) {
        this.Articulo_Impuesto_Valor_Id = Articulo_Impuesto_Valor_Id;
    }

    public String getArticulo_Impuesto_Id() {
        return Articulo_Impuesto_Id;
    }

    public void setArticulo_Impuesto_Id(String Articulo_Impuesto_Id) {
        this.Articulo_Impuesto_Id = Articulo_Impuesto_Id;
    }

    public java.util.Date getFechaDesde() {
        return FechaDesde;
    }

    public void setFechaDesde(java.util.Date FechaDesde) {
        this.FechaDesde = FechaDesde;
    }

    public double getValor() {
        return Valor;
    }

    public void setValor(double Valor) {
        this.Valor = Valor;
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloImpuesto getArticuloImpuesto() {
        String __key = this.Articulo_Impuesto_Id;
        // A load happens when nothing has been resolved yet or when the stored key is not the same
        // String reference as the current one; the != compares references, not contents.
        if (articuloImpuesto__resolvedKey == null || articuloImpuesto__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloImpuestoDao targetDao = daoSession.getArticuloImpuestoDao();
            // Goes through ArticuloImpuestoDao, so the result depends on what that DAO finds for
            // the key, possibly null.
            ArticuloImpuesto articuloImpuestoNew = targetDao.load(__key);
            // Both cache fields are assigned together under this entity's monitor.
            synchronized (this) {
                articuloImpuesto = articuloImpuestoNew;
            	articuloImpuesto__resolvedKey = __key;
            }
        }
        return articuloImpuesto;
    }

}
