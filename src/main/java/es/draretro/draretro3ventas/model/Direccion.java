/*
 * Holds one row of the direccion table as thirteen String fields, from Direccion_Id through
 * Poblacion_Id, with plain getters and setters. DireccionDao builds instances through the single
 * constructor when reading rows, and passes its DaoSession in through __setDaoSession when it
 * attaches them. Cliente_Id is the value that DireccionDao's _queryCliente_Direcciones matches
 * when it lists the rows for a given id.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "direccion".
 */
public class Direccion {

    /**
     * Primary key of the row; DireccionDao uses it as the entity key, and the column rejects NULL.
     */
    private String Direccion_Id;
    /**
     * The column that _queryCliente_Direcciones filters on; it may be null because its column
     * allows NULL.
     */
    private String Cliente_Id;
    private String Descripcion;
    private String Tipo;
    private String Tipo_Via_Id;
    private String Via;
    private String Numero;
    private String Codigo_Postal;
    private String Poblacion;
    private String Provincia;
    /**
     * Coordinates are kept as text rather than numbers; DireccionDao stores Latitud and Longitud
     * as TEXT without any conversion.
     */
    private String Latitud;
    private String Longitud;
    private String Poblacion_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Argument order follows the table's column order, and DireccionDao.readEntity relies on that
     * when it passes columns 0 to 12 by position. Swapping two String parameters would still
     * compile but would fill the wrong fields.
     */
    public Direccion(String Direccion_Id, String Cliente_Id, String Descripcion, String Tipo, String Tipo_Via_Id, String Via, String Numero, String Codigo_Postal, String Poblacion, String Provincia, String Latitud, String Longitud, String Poblacion_Id) {
        this.Direccion_Id = Direccion_Id;
        this.Cliente_Id = Cliente_Id;
        this.Descripcion = Descripcion;
        this.Tipo = Tipo;
        this.Tipo_Via_Id = Tipo_Via_Id;
        this.Via = Via;
        this.Numero = Numero;
        this.Codigo_Postal = Codigo_Postal;
        this.Poblacion = Poblacion;
        this.Provincia = Provincia;
        this.Latitud = Latitud;
        this.Longitud = Longitud;
        this.Poblacion_Id = Poblacion_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Set by DireccionDao.attachEntity with the DAO's session, which may be null.
        this.daoSession = daoSession;
    }

    public String getDireccion_Id() {
        return Direccion_Id;
    }

    public void setDireccion_Id(String Direccion_Id) {
        this.Direccion_Id = Direccion_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

    public String getTipo_Via_Id() {
        return Tipo_Via_Id;
    }

    public void setTipo_Via_Id(String Tipo_Via_Id) {
        this.Tipo_Via_Id = Tipo_Via_Id;
    }

    public String getVia() {
        return Via;
    }

    public void setVia(String Via) {
        this.Via = Via;
    }

    public String getNumero() {
        return Numero;
    }

    public void setNumero(String Numero) {
        this.Numero = Numero;
    }

    public String getCodigo_Postal() {
        return Codigo_Postal;
    }

    public void setCodigo_Postal(String Codigo_Postal) {
        this.Codigo_Postal = Codigo_Postal;
    }

    public String getPoblacion() {
        return Poblacion;
    }

    public void setPoblacion(String Poblacion) {
        this.Poblacion = Poblacion;
    }

    public String getProvincia() {
        return Provincia;
    }

    public void setProvincia(String Provincia) {
        this.Provincia = Provincia;
    }

    public String getLatitud() {
        return Latitud;
    }

    public void setLatitud(String Latitud) {
        this.Latitud = Latitud;
    }

    public String getLongitud() {
        return Longitud;
    }

    public void setLongitud(String Longitud) {
        this.Longitud = Longitud;
    }

    public String getPoblacion_Id() {
        return Poblacion_Id;
    }

    public void setPoblacion_Id(String Poblacion_Id) {
        this.Poblacion_Id = Poblacion_Id;
    }

}
