/*
 * Holds one row of the tesoreria_cartera_efecto table as plain fields. TesoreriaCarteraEfectoDao
 * fills these fields through the constructor or the setters and reads them back through the
 * getters. After a load or insert, the DAO hands over a DaoSession through __setDaoSession. Of the
 * methods here, only getCliente uses that session: it loads the related Cliente by Cliente_Id
 * through ClienteDao and caches it together with the key it was loaded for. An instance built by
 * hand still works as a value holder, but getCliente throws until it is attached.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "tesoreria_cartera_efecto".
 */
public class TesoreriaCarteraEfecto {

    private String Tesoreria_Cartera_Efecto_Id;
    private String Cliente_Id;
    private String Identificacion_Fiscal_Id;
    private String Documento;
    private String Tipo;
    private String Tipo_Documento;
    private String Numero_Cheque;
    private java.util.Date Fecha_Documento;
    private java.util.Date Fecha_Vencimiento;
    /**
     * A primitive, so it is never null and defaults to 0.0; the table declares its column REAL NOT
     * NULL to match.
     */
    private double Importe;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached result of getCliente; it is meaningful only together with cliente__resolvedKey, and
     * both are written in the same synchronized block.
     */
    private Cliente cliente;
    /**
     * The Cliente_Id value that cliente was loaded for; it stays null until the first lookup.
     */
    private String cliente__resolvedKey;

    /**
     * Parameter order follows the column order used by TesoreriaCarteraEfectoDao.readEntity;
     * swapping two String parameters still compiles but puts values into the wrong fields.
     */
    public TesoreriaCarteraEfecto(String Tesoreria_Cartera_Efecto_Id, String Cliente_Id, String Identificacion_Fiscal_Id, String Documento, String Tipo, String Tipo_Documento, String Numero_Cheque, java.util.Date Fecha_Documento, java.util.Date Fecha_Vencimiento, double Importe) {
        this.Tesoreria_Cartera_Efecto_Id = Tesoreria_Cartera_Efecto_Id;
        this.Cliente_Id = Cliente_Id;
        this.Identificacion_Fiscal_Id = Identificacion_Fiscal_Id;
        this.Documento = Documento;
        this.Tipo = Tipo;
        this.Tipo_Documento = Tipo_Documento;
        this.Numero_Cheque = Numero_Cheque;
        this.Fecha_Documento = Fecha_Documento;
        this.Fecha_Vencimiento = Fecha_Vencimiento;
        this.Importe = Importe;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // There is no null check here, so a null session leaves getCliente throwing DaoException.
        this.daoSession = daoSession;
    }

    public String getTesoreria_Cartera_Efecto_Id() {
        return Tesoreria_Cartera_Efecto_Id;
    }

    public void setTesoreria_Cartera_Efecto_Id(String Tesoreria_Cartera_Efecto_Id) {
        this.Tesoreria_Cartera_Efecto_Id = Tesoreria_Cartera_Efecto_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    /**
     * Replacing the id means the resolved key no longer matches, so the next getCliente loads the
     * Cliente again.
     */
    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getIdentificacion_Fiscal_Id() {
        return Identificacion_Fiscal_Id;
    }

    public void setIdentificacion_Fiscal_Id(String Identificacion_Fiscal_Id) {
        this.Identificacion_Fiscal_Id = Identificacion_Fiscal_Id;
    }

    public String getDocumento() {
        return Documento;
    }

    public void setDocumento(String Documento) {
        this.Documento = Documento;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

    public String getTipo_Documento() {
        return Tipo_Documento;
    }

    public void setTipo_Documento(String Tipo_Documento) {
        this.Tipo_Documento = Tipo_Documento;
    }

    public String getNumero_Cheque() {
        return Numero_Cheque;
    }

    public void setNumero_Cheque(String Numero_Cheque) {
        this.Numero_Cheque = Numero_Cheque;
    }

    public java.util.Date getFecha_Documento() {
        return Fecha_Documento;
    }

    public void setFecha_Documento(java.util.Date Fecha_Documento) {
        this.Fecha_Documento = Fecha_Documento;
    }

    public java.util.Date getFecha_Vencimiento() {
        return Fecha_Vencimiento;
    }

    public void setFecha_Vencimiento(java.util.Date Fecha_Vencimiento) {
        this.Fecha_Vencimiento = Fecha_Vencimiento;
    }

    public double getImporte() {
        return Importe;
    }

    public void setImporte(double Importe) {
        this.Importe = Importe;
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
        // Reads the key once so the load and the recorded resolved key use the same value.
        String __key = this.Cliente_Id;
        // Loads when nothing has been resolved yet or when Cliente_Id has been replaced since. A
        // null Cliente_Id leaves the resolved key null, so every call repeats the lookup.
        if (cliente__resolvedKey == null || cliente__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteDao targetDao = daoSession.getClienteDao();
            // The result may be null when no Cliente row has this id; that null is cached like any
            // other result.
            Cliente clienteNew = targetDao.load(__key);
            // Only the two assignments are locked; the database load runs outside the lock.
            synchronized (this) {
                cliente = clienteNew;
            	cliente__resolvedKey = __key;
            }
        }
        return cliente;
    }

}
