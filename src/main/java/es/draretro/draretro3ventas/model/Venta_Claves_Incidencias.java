/*
 * Holds one row of venta_claves_incidencias: an id, code, description and manufacturer reference
 * as nullable strings, plus a primitive VisiblePda flag. Venta_Claves_IncidenciasDao builds and
 * reads instances, and passes in its session through __setDaoSession when one is attached.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "venta_claves_incidencias".
 */
public class Venta_Claves_Incidencias {

    /**
     * Primary key. It must be non-null before an insert, because the DAO binds it to a NOT NULL
     * key column.
     */
    private String Venta_Clave_Incidencia_Id;
    private String Codigo;
    private String Descripcion;
    /**
     * A primitive flag, so it is never null. The DAO stores it as INTEGER 1 or 0 in a NOT NULL
     * column.
     */
    private boolean VisiblePda;
    private String Referencia_Fabricante;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Venta_Claves_Incidencias(String Venta_Clave_Incidencia_Id, String Codigo, String Descripcion, boolean VisiblePda, String Referencia_Fabricante) {
        this.Venta_Clave_Incidencia_Id = Venta_Clave_Incidencia_Id;
        this.Codigo = Codigo;
        this.Descripcion = Descripcion;
        this.VisiblePda = VisiblePda;
        this.Referencia_Fabricante = Referencia_Fabricante;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getVenta_Clave_Incidencia_Id() {
        return Venta_Clave_Incidencia_Id;
    }

    public void setVenta_Clave_Incidencia_Id(String Venta_Clave_Incidencia_Id) {
        this.Venta_Clave_Incidencia_Id = Venta_Clave_Incidencia_Id;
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

    /**
     * Uses the get prefix rather than is. Venta_Claves_IncidenciasDao calls it under this name
     * when binding.
     */
    public boolean getVisiblePda() {
        return VisiblePda;
    }

    public void setVisiblePda(boolean VisiblePda) {
        this.VisiblePda = VisiblePda;
    }

    public String getReferencia_Fabricante() {
        return Referencia_Fabricante;
    }

    public void setReferencia_Fabricante(String Referencia_Fabricante) {
        this.Referencia_Fabricante = Referencia_Fabricante;
    }

}
