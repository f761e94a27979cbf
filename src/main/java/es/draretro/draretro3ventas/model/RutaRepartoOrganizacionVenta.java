/*
 * Holds one row linking a Ruta_Cabecera_Id to an Organizacion_Venta_Id;
 * RutaRepartoOrganizacionVentaDao builds it from a cursor and writes it back through its getters,
 * and it has no key field of its own.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "ruta_reparto_organizacion_venta".
 */
public class RutaRepartoOrganizacionVenta {

    private String Ruta_Cabecera_Id;
    private String Organizacion_Venta_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Arguments come in table column order, which RutaRepartoOrganizacionVentaDao.readEntity
     * relies on; either value may be null.
     */
    public RutaRepartoOrganizacionVenta(String Ruta_Cabecera_Id, String Organizacion_Venta_Id) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getRuta_Cabecera_Id() {
        return Ruta_Cabecera_Id;
    }

    public void setRuta_Cabecera_Id(String Ruta_Cabecera_Id) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
    }

    public String getOrganizacion_Venta_Id() {
        return Organizacion_Venta_Id;
    }

    public void setOrganizacion_Venta_Id(String Organizacion_Venta_Id) {
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
    }

}
