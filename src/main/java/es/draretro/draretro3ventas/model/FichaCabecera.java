/*
 * Holds one ficha_cabecera row as a greenDAO entity of ten mapped columns, including a string
 * primary key and a Cliente_Id foreign key. FichaCabeceraDao reads instances from cursor rows and
 * attaches them through __setDaoSession. Both lazy relation getters and the delete, update and
 * refresh shortcuts need that session, and throw DaoException without it. The Cliente relation is
 * cached together with the key it was loaded for. The FichaDetalle list is cached until
 * resetFicha_Detalles clears it.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

public class FichaCabecera {

    /**
     * Primary key: FichaCabeceraDao.getKey and updateKeyAfterInsert return it, and
     * getFicha_Detalles looks up detail rows by it.
     */
    private String Mobile_Ficha_Cabecera_Id;
    /**
     * Foreign key read by getCliente; setCliente overwrites it from the Cliente it is given.
     */
    private String Cliente_Id;
    /**
     * Stored as epoch milliseconds in an INTEGER column, and a null value stays null both ways.
     */
    private java.util.Date Ultima_Venta_Fecha;
    private double Importe_Riesgo;
    private int Max_Documentos_En_Deuda;
    private int Max_Documentos_En_Cartera;
    private int Numero_Dias;
    private String Sobre_Documento;
    private String Ventas_Acumuladas;
    private double Cuota_Cobro_Obligatorio;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FichaCabeceraDao myDao;

    /**
     * cliente counts as current only while cliente__resolvedKey is the same reference as
     * Cliente_Id; otherwise getCliente reloads it.
     */
    private Cliente cliente;
    private String cliente__resolvedKey;

    /**
     * Null means not loaded yet; getFicha_Detalles fills it lazily and resetFicha_Detalles clears
     * it.
     */
    private List<FichaDetalle> Ficha_Detalles;

    public FichaCabecera() {
    }

    public FichaCabecera(String Mobile_Ficha_Cabecera_Id) {
        this.Mobile_Ficha_Cabecera_Id = Mobile_Ficha_Cabecera_Id;
    }

    /**
     * Argument order matches cursor columns 0 to 9 as read by FichaCabeceraDao.readEntity.
     */
    public FichaCabecera(String Mobile_Ficha_Cabecera_Id, String Cliente_Id, java.util.Date Ultima_Venta_Fecha, double Importe_Riesgo, int Max_Documentos_En_Deuda, int Max_Documentos_En_Cartera, int Numero_Dias, String Sobre_Documento, String Ventas_Acumuladas, double Cuota_Cobro_Obligatorio) {
        this.Mobile_Ficha_Cabecera_Id = Mobile_Ficha_Cabecera_Id;
        this.Cliente_Id = Cliente_Id;
        this.Ultima_Venta_Fecha = Ultima_Venta_Fecha;
        this.Importe_Riesgo = Importe_Riesgo;
        this.Max_Documentos_En_Deuda = Max_Documentos_En_Deuda;
        this.Max_Documentos_En_Cartera = Max_Documentos_En_Cartera;
        this.Numero_Dias = Numero_Dias;
        this.Sobre_Documento = Sobre_Documento;
        this.Ventas_Acumuladas = Ventas_Acumuladas;
        this.Cuota_Cobro_Obligatorio = Cuota_Cobro_Obligatorio;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh then throw.
        myDao = daoSession != null ? daoSession.getFichaCabeceraDao() : null;
    }

    public String getMobile_Ficha_Cabecera_Id() {
        return Mobile_Ficha_Cabecera_Id;
    }

    public void setMobile_Ficha_Cabecera_Id(String Mobile_Ficha_Cabecera_Id) {
        this.Mobile_Ficha_Cabecera_Id = Mobile_Ficha_Cabecera_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public java.util.Date getUltima_Venta_Fecha() {
        return Ultima_Venta_Fecha;
    }

    public void setUltima_Venta_Fecha(java.util.Date Ultima_Venta_Fecha) {
        this.Ultima_Venta_Fecha = Ultima_Venta_Fecha;
    }

    public double getImporte_Riesgo() {
        return Importe_Riesgo;
    }

    public void setImporte_Riesgo(double Importe_Riesgo) {
        this.Importe_Riesgo = Importe_Riesgo;
    }

    public int getMax_Documentos_En_Deuda() {
        return Max_Documentos_En_Deuda;
    }

    public void setMax_Documentos_En_Deuda(int Max_Documentos_En_Deuda) {
        this.Max_Documentos_En_Deuda = Max_Documentos_En_Deuda;
    }

    public int getMax_Documentos_En_Cartera() {
        return Max_Documentos_En_Cartera;
    }

    public void setMax_Documentos_En_Cartera(int Max_Documentos_En_Cartera) {
        this.Max_Documentos_En_Cartera = Max_Documentos_En_Cartera;
    }

    public int getNumero_Dias() {
        return Numero_Dias;
    }

    public void setNumero_Dias(int Numero_Dias) {
        this.Numero_Dias = Numero_Dias;
    }

    public String getSobre_Documento() {
        return Sobre_Documento;
    }

    public void setSobre_Documento(String Sobre_Documento) {
        this.Sobre_Documento = Sobre_Documento;
    }

    public String getVentas_Acumuladas() {
        return Ventas_Acumuladas;
    }

    public void setVentas_Acumuladas(String Ventas_Acumuladas) {
        this.Ventas_Acumuladas = Ventas_Acumuladas;
    }

    public double getCuota_Cobro_Obligatorio() {
        return Cuota_Cobro_Obligatorio;
    }

    public void setCuota_Cobro_Obligatorio(double Cuota_Cobro_Obligatorio) {
        this.Cuota_Cobro_Obligatorio = Cuota_Cobro_Obligatorio;
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
        String __key = this.Cliente_Id;
        // Compares by reference, not equals. A never-resolved key, or any new String assigned to
        // Cliente_Id, causes a fresh load. An unchanged reference returns the cached Cliente
        // without a query.
        if (cliente__resolvedKey == null || cliente__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteDao targetDao = daoSession.getClienteDao();
            // The load runs outside the lock; the lock only makes the two cached fields change
            // together.
            Cliente clienteNew = targetDao.load(__key);
            synchronized (this) {
                cliente = clienteNew;
            	cliente__resolvedKey = __key;
            }
        }
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        synchronized (this) {
            this.cliente = cliente;
            // Keeps key and cache consistent: passing null clears Cliente_Id. Setting resolvedKey
            // means the next getCliente returns this object without querying.
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FichaDetalle> getFicha_Detalles() {
        if (Ficha_Detalles == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FichaDetalleDao targetDao = daoSession.getFichaDetalleDao();
            // Selects FichaDetalle rows by this entity's primary key. The list is a snapshot, so
            // details inserted later are not seen until resetFicha_Detalles is called.
            List<FichaDetalle> Ficha_DetallesNew = targetDao._queryFichaCabecera_Ficha_Detalles(Mobile_Ficha_Cabecera_Id);
            synchronized (this) {
                // Checked again under the lock: if another thread stored a list first, that list
                // is kept and this query's result is dropped.
                if(Ficha_Detalles == null) {
                    Ficha_Detalles = Ficha_DetallesNew;
                }
            }
        }
        return Ficha_Detalles;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFicha_Detalles() {
        Ficha_Detalles = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with a constructor and never
        // attached fails here, as in update and refresh.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
