/*
 * Holds one row of the articulo_agrupacion_formato table: a pair of text ids that link an
 * agrupacion id to a formato id, and either id may be null. ArticuloAgrupacionFormatoDao builds
 * instances from cursor rows, binds them for writes and gives each attached instance its session.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "articulo_agrupacion_formato".
 */
public class ArticuloAgrupacionFormato {

    private String Articulo_Agrupacion_Id;
    private String Articulo_Formato_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Either id may be null, because the DAO passes null for a NULL column.
     */
    public ArticuloAgrupacionFormato(String Articulo_Agrupacion_Id, String Articulo_Formato_Id) {
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getArticulo_Agrupacion_Id() {
        return Articulo_Agrupacion_Id;
    }

    public void setArticulo_Agrupacion_Id(String Articulo_Agrupacion_Id) {
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

}
