/*
 * Holds one row of the articulos_prohibidos_cabecera table as mutable fields: a text key, a code,
 * a description, a from/to date pair and a boolean flag. Articulo_Prohibido_CabeceraDao creates
 * instances through the six-argument constructor or refreshes them through the setters, and writes
 * them back by reading the getters. When the DAO attaches an instance it passes in the session
 * through __setDaoSession, which this class only stores.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "articulos_prohibidos_cabecera".
 */
public class Articulo_Prohibido_Cabecera {

    /**
     * Primary key. The DAO's getKey returns this value, so it is what identifies the row when the
     * entity is updated or deleted.
     */
    private String Articulo_Prohibido_Cabecera_Id;
    private String Codigo;
    private String Descripcion;
    /**
     * A null date is stored as SQL NULL. Any other date is stored as its epoch milliseconds, and
     * the same applies to Fecha_Hasta.
     */
    private java.util.Date Fecha_Desde;
    private java.util.Date Fecha_Hasta;
    /**
     * Primitive, so it can never be null. This matches the NOT NULL column, where the value is
     * stored as 1 or 0.
     */
    private boolean Fichas;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Articulo_Prohibido_Cabecera(String Articulo_Prohibido_Cabecera_Id, String Codigo, String Descripcion, java.util.Date Fecha_Desde, java.util.Date Fecha_Hasta, boolean Fichas) {
        this.Articulo_Prohibido_Cabecera_Id = Articulo_Prohibido_Cabecera_Id;
        this.Codigo = Codigo;
        this.Descripcion = Descripcion;
        this.Fecha_Desde = Fecha_Desde;
        this.Fecha_Hasta = Fecha_Hasta;
        this.Fichas = Fichas;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getArticulo_Prohibido_Cabecera_Id() {
        return Articulo_Prohibido_Cabecera_Id;
    }

    public void setArticulo_Prohibido_Cabecera_Id(String Articulo_Prohibido_Cabecera_Id) {
        this.Articulo_Prohibido_Cabecera_Id = Articulo_Prohibido_Cabecera_Id;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String Codigo) {
        this.Codigo = Codigo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public java.util.Date getFecha_Desde() {
        return Fecha_Desde;
    }

    public void setFecha_Desde(java.util.Date Fecha_Desde) {
        this.Fecha_Desde = Fecha_Desde;
    }

    public java.util.Date getFecha_Hasta() {
        return Fecha_Hasta;
    }

    public void setFecha_Hasta(java.util.Date Fecha_Hasta) {
        this.Fecha_Hasta = Fecha_Hasta;
    }

    public boolean getFichas() {
        return Fichas;
    }

    public void setFichas(boolean Fichas) {
        this.Fichas = Fichas;
    }

}
