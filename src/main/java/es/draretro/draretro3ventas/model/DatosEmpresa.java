/*
 * Holds one row of the company-data table as a greenDAO entity: sixteen string columns plus two
 * to-one relations, Direccion through Direccion_Id and ClienteRegimenFiscal through
 * Regimen_Fiscal_Id. DatosEmpresaDao builds it from a cursor and, in attachEntity, calls
 * __setDaoSession. That call supplies the session used for lazy relation loading and the entity's
 * own DAO used by delete, update and refresh. Until a session is set, the relation getters and
 * those three shortcuts throw DaoException. Each relation caches the loaded object together with
 * the key it was loaded for, and the relation setters keep the foreign-key column, the cached
 * object and that key in step.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class DatosEmpresa {
    /**
     * Not-null value.
     */
    private String Datos_Empresa_Id;
    private String Identificacion_Fiscal_Id;
    private String Codigo_Documento;
    private String Nombre;
    /**
     * Foreign key read by getDireccion. setDireccion overwrites it with the assigned Direccion's
     * id, or with null.
     */
    private String Direccion_Id;
    /**
     * Foreign key read by getRegimenFiscal. setRegimenFiscal overwrites it with the assigned
     * object's id, or with null.
     */
    private String Regimen_Fiscal_Id;
    private String Telefono;
    private String Fax;
    private String Mail;
    private String Web;
    private String NumeroDeRegistro;
    private String ImpuestoActividadEconomica;
    private String AdministracionHacienda;
    private String DelegacionHacienda;
    private String DatosRegistroMercantil;
    private String Alias;

    /**
     * Used to resolve relations
     */
    transient private DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    transient private DatosEmpresaDao myDao;

    /**
     * Cached related Direccion. It is reused only while direccion__resolvedKey is the same String
     * as Direccion_Id.
     */
    private Direccion direccion;
    /**
     * The key the cached direccion was loaded for. Null means nothing has been resolved yet, so
     * the next getDireccion queries.
     */
    private String direccion__resolvedKey;


    /**
     * Cached related ClienteRegimenFiscal, reused under the same rule as direccion but keyed on
     * Regimen_Fiscal_Id.
     */
    private ClienteRegimenFiscal RegimenFiscal;
    private String RegimenFiscal__resolvedKey;

    /**
     * Leaves every field null, including the not-null key, which must be set before the entity is
     * saved.
     */
    public DatosEmpresa() {
    }

    public DatosEmpresa(String Datos_Empresa_Id) {
        this.Datos_Empresa_Id = Datos_Empresa_Id;
    }

    /**
     * Argument order matches the column order that DatosEmpresaDao.readEntity passes, from column
     * 0 to column 15.
     */
    public DatosEmpresa(String Datos_Empresa_Id, String Identificacion_Fiscal_Id, String Codigo_Documento, String Nombre, String Direccion_Id, String Regimen_Fiscal_Id, String Telefono, String Fax, String Mail, String Web, String NumeroDeRegistro, String ImpuestoActividadEconomica, String AdministracionHacienda, String DelegacionHacienda, String DatosRegistroMercantil, String Alias) {
        this.Datos_Empresa_Id = Datos_Empresa_Id;
        this.Identificacion_Fiscal_Id = Identificacion_Fiscal_Id;
        this.Codigo_Documento = Codigo_Documento;
        this.Nombre = Nombre;
        this.Direccion_Id = Direccion_Id;
        this.Regimen_Fiscal_Id = Regimen_Fiscal_Id;
        this.Telefono = Telefono;
        this.Fax = Fax;
        this.Mail = Mail;
        this.Web = Web;
        this.NumeroDeRegistro = NumeroDeRegistro;
        this.ImpuestoActividadEconomica = ImpuestoActividadEconomica;
        this.AdministracionHacienda = AdministracionHacienda;
        this.DelegacionHacienda = DelegacionHacienda;
        this.DatosRegistroMercantil = DatosRegistroMercantil;
        this.Alias = Alias;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, which leaves the entity detached again.
        myDao = daoSession != null ? daoSession.getDatosEmpresaDao() : null;
    }

    /**
     * Not-null value.
     */
    public String getDatos_Empresa_Id() {
        return Datos_Empresa_Id;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
    public void setDatos_Empresa_Id(String Datos_Empresa_Id) {
        this.Datos_Empresa_Id = Datos_Empresa_Id;
    }

    public String getIdentificacion_Fiscal_Id() {
        return Identificacion_Fiscal_Id;
    }

    public void setIdentificacion_Fiscal_Id(String Identificacion_Fiscal_Id) {
        this.Identificacion_Fiscal_Id = Identificacion_Fiscal_Id;
    }

    public String getCodigo_Documento() {
        return Codigo_Documento;
    }

    public void setCodigo_Documento(String Codigo_Documento) {
        this.Codigo_Documento = Codigo_Documento;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String Nombre) {
        this.Nombre = Nombre;
    }

    public String getDireccion_Id() {
        return Direccion_Id;
    }

    public void setDireccion_Id(String Direccion_Id) {
        this.Direccion_Id = Direccion_Id;
    }

    public String getRegimen_Fiscal_Id() {
        return Regimen_Fiscal_Id;
    }

    public void setRegimen_Fiscal_Id(String Regimen_Fiscal_Id) {
        this.Regimen_Fiscal_Id = Regimen_Fiscal_Id;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String Telefono) {
        this.Telefono = Telefono;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String Fax) {
        this.Fax = Fax;
    }

    public String getMail() {
        return Mail;
    }

    public void setMail(String Mail) {
        this.Mail = Mail;
    }

    public String getWeb() {
        return Web;
    }

    public void setWeb(String Web) {
        this.Web = Web;
    }

    public String getNumeroDeRegistro() {
        return NumeroDeRegistro;
    }

    public void setNumeroDeRegistro(String NumeroDeRegistro) {
        this.NumeroDeRegistro = NumeroDeRegistro;
    }

    public String getImpuestoActividadEconomica() {
        return ImpuestoActividadEconomica;
    }

    public void setImpuestoActividadEconomica(String ImpuestoActividadEconomica) {
        this.ImpuestoActividadEconomica = ImpuestoActividadEconomica;
    }

    public String getAdministracionHacienda() {
        return AdministracionHacienda;
    }

    public void setAdministracionHacienda(String AdministracionHacienda) {
        this.AdministracionHacienda = AdministracionHacienda;
    }

    public String getDelegacionHacienda() {
        return DelegacionHacienda;
    }

    public void setDelegacionHacienda(String DelegacionHacienda) {
        this.DelegacionHacienda = DelegacionHacienda;
    }

    public String getDatosRegistroMercantil() {
        return DatosRegistroMercantil;
    }

    public void setDatosRegistroMercantil(String DatosRegistroMercantil) {
        this.DatosRegistroMercantil = DatosRegistroMercantil;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String Alias) {
        this.Alias = Alias;
    }

    public Direccion getDireccion() {
        String __key = this.Direccion_Id;
        // Queries when no key has been resolved yet, or when the resolved key is not the same
        // String object as Direccion_Id. After setDireccion both fields hold the same reference,
        // so no query runs.
        if (direccion__resolvedKey == null || direccion__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock. Only the paired assignment below is synchronized, so
            // the object and its key are always published together.
            Direccion direccionNew = daoSession.getDireccionDao().load(__key);
            synchronized (this) {
                direccion = direccionNew;
            	direccion__resolvedKey = __key;
            }
        }
        return direccion;
    }

    public void setDireccion(Direccion direccion) {
        synchronized (this) {
            this.direccion = direccion;
            // Assigning null clears the foreign key as well.
            Direccion_Id = direccion == null ? null : direccion.getDireccion_Id();
            // Marks the new value as resolved, so the next getDireccion returns it without a
            // database query.
            direccion__resolvedKey = Direccion_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ClienteRegimenFiscal getRegimenFiscal() {
        String __key = this.Regimen_Fiscal_Id;
        // Follows the same reload rule as getDireccion, keyed on Regimen_Fiscal_Id.
        if (RegimenFiscal__resolvedKey == null || RegimenFiscal__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Has the same precondition as getDireccion: a session must be set, or a DaoException
            // is thrown before any query.
            ClienteRegimenFiscal RegimenFiscalNew = daoSession.getClienteRegimenFiscalDao().load(__key);
            synchronized (this) {
                RegimenFiscal = RegimenFiscalNew;
            	RegimenFiscal__resolvedKey = __key;
            }
        }
        return RegimenFiscal;
    }

    public void setRegimenFiscal(ClienteRegimenFiscal RegimenFiscal) {
        synchronized (this) {
            this.RegimenFiscal = RegimenFiscal;
            // The id comes from getCliente_Regimen_Fiscal_Id, the same column that the deep query
            // in DatosEmpresaDao joins on.
            Regimen_Fiscal_Id = RegimenFiscal == null ? null : RegimenFiscal.getCliente_Regimen_Fiscal_Id();
            RegimenFiscal__resolvedKey = Regimen_Fiscal_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so this fails until a non-null session has been
        // supplied.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Has the same requirement as delete. The row to update is found through the entity's
        // Datos_Empresa_Id.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Has the same requirement as delete. The fields are overwritten from the stored row.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
