/*
 * Holds one unit-of-measure row as four nullable strings, with a plain constructor and
 * getter/setter pairs. Unidad_MedidaDao builds instances from cursor rows, binds their values
 * back, and passes in its session through __setDaoSession when an instance is attached.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "unidad_medida".
 */
public class Unidad_Medida {

    /**
     * Primary key. Unidad_MedidaDao binds it to a NOT NULL key column, so it must be non-null
     * before an insert.
     */
    private String Unidad_Medida_Id;
    private String Nombre;
    private String Abreviado;
    private String Tipo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Unidad_Medida(String Unidad_Medida_Id, String Nombre, String Abreviado, String Tipo) {
        this.Unidad_Medida_Id = Unidad_Medida_Id;
        this.Nombre = Nombre;
        this.Abreviado = Abreviado;
        this.Tipo = Tipo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getUnidad_Medida_Id() {
        return Unidad_Medida_Id;
    }

    public void setUnidad_Medida_Id(String Unidad_Medida_Id) {
        this.Unidad_Medida_Id = Unidad_Medida_Id;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String Nombre) {
        this.Nombre = Nombre;
    }

    public String getAbreviado() {
        return Abreviado;
    }

    public void setAbreviado(String Abreviado) {
        this.Abreviado = Abreviado;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

}
