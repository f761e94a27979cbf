/*
 * Holds one row of the venta_claves_abonos table as three nullable strings. VentaClaveAbonoDao
 * builds and reads instances, and passes in its session through __setDaoSession when an instance
 * is attached.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "venta_claves_abonos".
 */
public class VentaClaveAbono {

    /**
     * Primary key. It must be set before an insert, because VentaClaveAbonoDao binds it to a NOT
     * NULL key column.
     */
    private String Venta_Clave_Abono_Id;
    private String Codigo;
    private String Descripcion;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public VentaClaveAbono(String Venta_Clave_Abono_Id, String Codigo, String Descripcion) {
        this.Venta_Clave_Abono_Id = Venta_Clave_Abono_Id;
        this.Codigo = Codigo;
        this.Descripcion = Descripcion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getVenta_Clave_Abono_Id() {
        return Venta_Clave_Abono_Id;
    }

    public void setVenta_Clave_Abono_Id(String Venta_Clave_Abono_Id) {
        this.Venta_Clave_Abono_Id = Venta_Clave_Abono_Id;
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

}
