/*
 * Holds one row pairing a condition-detail id with an article-grouping id, as read and written by
 * CampanaTablaCondicionDetalleIncluirDao. It receives the session through __setDaoSession but has
 * no relation getters, so callers reach the two ids only through the plain accessors. Either id
 * may be null, as both backing columns are nullable TEXT.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "campana_tabla_condicion_detalle_incluir".
 */
public class CampanaTablaCondicionDetalleIncluir {

    private String Campana_Tabla_Condicion_Detalle_Id;
    private String Articulo_Agrupacion_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * The arguments are taken in the same order that the DAO's readEntity reads the columns:
     * detail id first, then grouping id.
     */
    public CampanaTablaCondicionDetalleIncluir(String Campana_Tabla_Condicion_Detalle_Id, String Articulo_Agrupacion_Id) {
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getCampana_Tabla_Condicion_Detalle_Id() {
        return Campana_Tabla_Condicion_Detalle_Id;
    }

    public void setCampana_Tabla_Condicion_Detalle_Id(String Campana_Tabla_Condicion_Detalle_Id) {
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
    }

    public String getArticulo_Agrupacion_Id() {
        return Articulo_Agrupacion_Id;
    }

    public void setArticulo_Agrupacion_Id(String Articulo_Agrupacion_Id) {
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
    }

}
