/*
 * Holds one row of articulo_consumo_impuesto: a consumo id, an impuesto id and a percentage, and
 * only the percentage can't be null. getArticuloImpuesto turns the impuesto id into an
 * ArticuloImpuesto by loading it through the DaoSession that ArticuloConsumoImpuestoDao sets on
 * attach, then caches the result together with the key it was loaded for.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "articulo_consumo_impuesto".
 */
public class ArticuloConsumoImpuesto {

    private String Articulo_Consumo_Id;
    private String Articulo_Impuesto_Id;
    private double Porcentaje;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private ArticuloImpuesto articuloImpuesto;
    /**
     * The impuesto id that articuloImpuesto was last loaded for; null means nothing has been
     * loaded yet.
     */
    private String articuloImpuesto__resolvedKey;

    public ArticuloConsumoImpuesto(String Articulo_Consumo_Id, String Articulo_Impuesto_Id, double Porcentaje) {
        this.Articulo_Consumo_Id = Articulo_Consumo_Id;
        this.Articulo_Impuesto_Id = Articulo_Impuesto_Id;
        this.Porcentaje = Porcentaje;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getArticulo_Consumo_Id() {
        return Articulo_Consumo_Id;
    }

    public void setArticulo_Consumo_Id(String Articulo_Consumo_Id) {
        this.Articulo_Consumo_Id = Articulo_Consumo_Id;
    }

    public String getArticulo_Impuesto_Id() {
        return Articulo_Impuesto_Id;
    }

    public void setArticulo_Impuesto_Id(String Articulo_Impuesto_Id) {
        this.Articulo_Impuesto_Id = Articulo_Impuesto_Id;
    }

    public double getPorcentaje() {
        return Porcentaje;
    }

    public void setPorcentaje(double Porcentaje) {
        this.Porcentaje = Porcentaje;
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloImpuesto getArticuloImpuesto() {
        // Reloads when nothing has been resolved yet or the current id differs from the resolved
        // one, so a setArticulo_Impuesto_Id call is picked up on the next access. A null id leaves
        // the resolved key null, so each call goes back to the DAO. The object and its key are
        // written together under the entity's lock.
        String __key = this.Articulo_Impuesto_Id;
        if (articuloImpuesto__resolvedKey == null || articuloImpuesto__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloImpuestoDao targetDao = daoSession.getArticuloImpuestoDao();
            ArticuloImpuesto articuloImpuestoNew = targetDao.load(__key);
            synchronized (this) {
                articuloImpuesto = articuloImpuestoNew;
            	articuloImpuesto__resolvedKey = __key;
            }
        }
        return articuloImpuesto;
    }

}
