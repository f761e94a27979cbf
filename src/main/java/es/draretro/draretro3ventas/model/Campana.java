/*
 * Holds one row of the campana table in memory and lazily resolves the Proveedor row that
 * Proveedor_Id points to. The DAO builds or fills instances and then hands them a DaoSession
 * through __setDaoSession. That session is needed before getProveedor can load the related row,
 * and before delete, update or refresh can forward to the DAO. The cached provider and the key it
 * was resolved for are changed together inside synchronized blocks. setProveedor keeps the foreign
 * key and the cache in step.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "campana".
 */
public class Campana {

    /**
     * Primary key. The DAO reads it back in getKey and updateKeyAfterInsert instead of using a
     * generated row id, so it must be set before an insert.
     */
    private String Campana_Id;
    private String Codigo;
    private String Descripcion;
    private String Tipo_Calculo;
    /**
     * Each boolean flag is stored by the DAO as an INTEGER column, written as 1 or 0 and read back
     * as true for any non-zero value.
     */
    private boolean AplicarComoPrecioNeto;
    private boolean A_Cargo_Proveedor;
    private boolean EsMargenSubDistribuidor;
    private boolean Visible;
    private boolean AplicarComoTarifa;
    private boolean PermitirDescuento100;
    /**
     * Foreign key that getProveedor uses to look up the related Proveedor.
     */
    private String Proveedor_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CampanaDao myDao;

    /**
     * Cached related entity, valid only while proveedor__resolvedKey matches Proveedor_Id.
     */
    private Proveedor proveedor;
    /**
     * Key value the cached proveedor was loaded for. It is null until the first resolve or after
     * setProveedor(null).
     */
    private String proveedor__resolvedKey;


    public Campana() {
    }

    /**
     * Key-only constructor. Text fields stay null and every flag stays false.
     */
    public Campana(String Campana_Id) {
        this.Campana_Id = Campana_Id;
    }

    public Campana(String Campana_Id, String Codigo, String Descripcion, String Tipo_Calculo, boolean AplicarComoPrecioNeto, boolean A_Cargo_Proveedor, boolean EsMargenSubDistribuidor, boolean Visible, boolean AplicarComoTarifa, boolean PermitirDescuento100, String Proveedor_Id) {
        this.Campana_Id = Campana_Id;
        this.Codigo = Codigo;
        this.Descripcion = Descripcion;
        this.Tipo_Calculo = Tipo_Calculo;
        this.AplicarComoPrecioNeto = AplicarComoPrecioNeto;
        this.A_Cargo_Proveedor = A_Cargo_Proveedor;
        this.EsMargenSubDistribuidor = EsMargenSubDistribuidor;
        this.Visible = Visible;
        this.AplicarComoTarifa = AplicarComoTarifa;
        this.PermitirDescuento100 = PermitirDescuento100;
        this.Proveedor_Id = Proveedor_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, and delete, update and refresh then throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getCampanaDao() : null;
    }

    public String getCampana_Id() {
        return Campana_Id;
    }

    public void setCampana_Id(String Campana_Id) {
        this.Campana_Id = Campana_Id;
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

    public String getTipo_Calculo() {
        return Tipo_Calculo;
    }

    public void setTipo_Calculo(String Tipo_Calculo) {
        this.Tipo_Calculo = Tipo_Calculo;
    }

    public boolean getAplicarComoPrecioNeto() {
        return AplicarComoPrecioNeto;
    }

    public void setAplicarComoPrecioNeto(boolean AplicarComoPrecioNeto) {
        this.AplicarComoPrecioNeto = AplicarComoPrecioNeto;
    }

    public boolean getA_Cargo_Proveedor() {
        return A_Cargo_Proveedor;
    }

    public void setA_Cargo_Proveedor(boolean A_Cargo_Proveedor) {
        this.A_Cargo_Proveedor = A_Cargo_Proveedor;
    }

    public boolean getEsMargenSubDistribuidor() {
        return EsMargenSubDistribuidor;
    }

    public void setEsMargenSubDistribuidor(boolean EsMargenSubDistribuidor) {
        this.EsMargenSubDistribuidor = EsMargenSubDistribuidor;
    }

    public boolean getVisible() {
        return Visible;
    }

    public void setVisible(boolean Visible) {
        this.Visible = Visible;
    }

    public boolean getAplicarComoTarifa() {
        return AplicarComoTarifa;
    }

    public void setAplicarComoTarifa(boolean AplicarComoTarifa) {
        this.AplicarComoTarifa = AplicarComoTarifa;
    }

    public boolean getPermitirDescuento100() {
        return PermitirDescuento100;
    }

    public void setPermitirDescuento100(boolean PermitirDescuento100) {
        this.PermitirDescuento100 = PermitirDescuento100;
    }

    public String getProveedor_Id() {
        return Proveedor_Id;
    }

    public void setProveedor_Id(String Proveedor_Id) {
        this.Proveedor_Id = Proveedor_Id;
    }

    /** To-one relationship, resolved on first access. */
    public Proveedor getProveedor() {
        String __key = this.Proveedor_Id;
        // Reloads when nothing has been resolved yet or when the recorded key is not the same
        // String reference as Proveedor_Id. For example, after setProveedor_Id("B") replaces "A",
        // the next call queries again.
        if (proveedor__resolvedKey == null || proveedor__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both load. Each then stores a
            // consistent pair of entity and key.
            Proveedor proveedorNew = daoSession.getProveedorDao().load(__key);
            synchronized (this) {
                proveedor = proveedorNew;
            	proveedor__resolvedKey = __key;
            }
        }
        return proveedor;
    }

    public void setProveedor(Proveedor proveedor) {
        synchronized (this) {
            this.proveedor = proveedor;
            // Copies the provider's own id into the foreign key, so the stored column follows the
            // object passed in. A null provider clears the key.
            Proveedor_Id = proveedor == null ? null : proveedor.getProveedor_Id();
            // Marks the new object as resolved for this exact key reference, so the next
            // getProveedor returns it without a query. After a null argument the key is null, and
            // getProveedor queries again.
            proveedor__resolvedKey = Proveedor_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Only works after the DAO has attached this entity. A Campana built with new stays
        // detached until it is inserted or loaded.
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
