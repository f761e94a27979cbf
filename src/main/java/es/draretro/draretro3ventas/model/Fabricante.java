/*
 * Plain data holder for one fabricante row: a string key, a code, a name and one boolean flag, set
 * by the constructor or setters. FabricanteDao reads it through the getters when binding and
 * builds it from cursor rows.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "fabricante".
 */
public class Fabricante {

    private String Fabricante_Id;
    private String Codigo;
    private String Nombre;
    /**
     * Kept in a NOT NULL INTEGER column as 1 or 0; any nonzero stored value reads back as true.
     */
    private boolean Imprimir_Lotes_Trazabilidad;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Fabricante(String Fabricante_Id, String Codigo, String Nombre, boolean Imprimir_Lotes_Trazabilidad) {
        this.Fabricante_Id = Fabricante_Id;
        this.Codigo = Codigo;
        this.Nombre = Nombre;
        this.Imprimir_Lotes_Trazabilidad = Imprimir_Lotes_Trazabilidad;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Called from FabricanteDao.attachEntity; receives null when that DAO was built without a
        // session.
        this.daoSession = daoSession;
    }

    public String getFabricante_Id() {
        return Fabricante_Id;
    }

    public void setFabricante_Id(String Fabricante_Id) {
        this.Fabricante_Id = Fabricante_Id;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String Codigo) {
        this.Codigo = Codigo;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String Nombre) {
        this.Nombre = Nombre;
    }

    public boolean getImprimir_Lotes_Trazabilidad() {
        return Imprimir_Lotes_Trazabilidad;
    }

    public void setImprimir_Lotes_Trazabilidad(boolean Imprimir_Lotes_Trazabilidad) {
        this.Imprimir_Lotes_Trazabilidad = Imprimir_Lotes_Trazabilidad;
    }

}
