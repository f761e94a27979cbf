/*
 * Holds one row of a greenDAO entity: a string key, three string foreign ids plus a payment id, an
 * EsCobro string and a double Importe. It also lazily resolves four to-one related objects through
 * an attached DaoSession. Each relation keeps three pieces of state in step: the id column, the
 * cached object and the key it was loaded with. The object getters reload when the key changes,
 * and the object setters rewrite all three at once. __setDaoSession must be called before any
 * relation getter or delete, update or refresh, or those calls throw DaoException.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class TesoreriaMovimientoDesglose {

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TesoreriaMovimientoDesgloseDao myDao;

    private String Tesoreria_Movimiento_Desglose_Id;
    /**
     * Load key for getTesoreriaMovimientoDesgloseGrupo; changing it with the plain setter leaves
     * the cached object in place until the next getter call sees a different key.
     */
    private String Tesoreria_Movimiento_Desglose_Grupo_Id;
    private String Tesoreria_Deuda_Id;
    private String EsCobro;
    /**
     * A primitive double, so a row built with the no-argument constructor starts at 0.0 rather
     * than null.
     */
    private double Importe;
    private String Tesoreria_Cartera_Efecto_Id;

    private String Tesoreria_Pago_Electronico_Id;

    /** Used to resolve relations */
	private String tesoreriaMovimientoDesgloseGrupo__resolvedKey;
    
    /** Used to resolve relations */
	private String tesoreriaDeuda__resolvedKey;
    
    /** Used to resolve relations */
	private String tesoreriaCarteraEfectoCobrado__resolvedKey;
    
    /** Used to resolve relations */
	private String tesoreria_Pago_Electronico__resolvedKey;
    
	/**
	 * These cached related objects are only valid while their matching resolved key is the same
	 * String object as the current id field; the getters use that test to decide whether to
	 * reload.
	 */
	private TesoreriaMovimientoDesgloseGrupo tesoreriaMovimientoDesgloseGrupo;
    private TesoreriaDeuda tesoreriaDeuda;
    private TesoreriaCarteraEfectoCobrado tesoreriaCarteraEfectoCobrado;
    private Tesoreria_Pago_Electronico tesoreria_Pago_Electronico;
    
    /**
     * Leaves every id null, Importe at 0.0 and no session attached, so relation getters and
     * persistence calls throw until __setDaoSession runs.
     */
    public TesoreriaMovimientoDesglose() {
    }

    public TesoreriaMovimientoDesglose(String tesoreria_Movimiento_Desglose_Id) {
        this.Tesoreria_Movimiento_Desglose_Id = tesoreria_Movimiento_Desglose_Id;
    }

    /**
     * Sets all seven columns but attaches no session and fills no relation cache, so the first
     * call to each relation getter goes to its DAO.
     */
    public TesoreriaMovimientoDesglose(String tesoreria_Movimiento_Desglose_Id, String tesoreria_Movimiento_Desglose_Grupo_Id, String tesoreria_Deuda_Id, String esCobro, double importe, String tesoreria_Cartera_Efecto_Id, String tesoreria_Pago_Electronico_Id) {
        this.Tesoreria_Movimiento_Desglose_Id = tesoreria_Movimiento_Desglose_Id;
        this.Tesoreria_Movimiento_Desglose_Grupo_Id = tesoreria_Movimiento_Desglose_Grupo_Id;
        this.Tesoreria_Deuda_Id = tesoreria_Deuda_Id;
        this.EsCobro = esCobro;
        this.Importe = importe;
        this.Tesoreria_Cartera_Efecto_Id = tesoreria_Cartera_Efecto_Id;
        this.Tesoreria_Pago_Electronico_Id = tesoreria_Pago_Electronico_Id;
    }

	/** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity: delete, update and refresh
        // then throw instead of writing.
        myDao = daoSession != null ? daoSession.getTesoreriaMovimientoDesgloseDao() : null;
    }

    public String getTesoreria_Movimiento_Desglose_Id() {
        return Tesoreria_Movimiento_Desglose_Id;
    }

    public void setTesoreria_Movimiento_Desglose_Id(String Tesoreria_Movimiento_Desglose_Id) {
        this.Tesoreria_Movimiento_Desglose_Id = Tesoreria_Movimiento_Desglose_Id;
    }

    public String getTesoreria_Movimiento_Desglose_Grupo_Id() {
        return Tesoreria_Movimiento_Desglose_Grupo_Id;
    }

    /**
     * This changes only the id, not the cached object or resolved key;
     * getTesoreriaMovimientoDesgloseGrupo notices the new String object and reloads.
     */
    public void setTesoreria_Movimiento_Desglose_Grupo_Id(String Tesoreria_Movimiento_Desglose_Grupo_Id) {
        this.Tesoreria_Movimiento_Desglose_Grupo_Id = Tesoreria_Movimiento_Desglose_Grupo_Id;
    }

    public String getTesoreria_Deuda_Id() {
        return Tesoreria_Deuda_Id;
    }

    public void setTesoreria_Deuda_Id(String Tesoreria_Deuda_Id) {
        this.Tesoreria_Deuda_Id = Tesoreria_Deuda_Id;
    }

    public String getEsCobro() {
        return EsCobro;
    }

	public void setEsCobro(String esCobro) {
        this.EsCobro = esCobro;
    }

    public double getImporte() {
        return Importe;
    }

	public void setImporte(double importe) {
        this.Importe = importe;
    }

    public String getTesoreria_Cartera_Efecto_Id() {
        return Tesoreria_Cartera_Efecto_Id;
    }

	public void setTesoreria_Cartera_Efecto_Id(String Tesoreria_Cartera_Efecto_Id) {
        this.Tesoreria_Cartera_Efecto_Id = Tesoreria_Cartera_Efecto_Id;
    }

    public String getTesoreria_Pago_Electronico_Id() {
        return Tesoreria_Pago_Electronico_Id;
    }

	public void setTesoreria_Pago_Electronico_Id(String Tesoreria_Pago_Electronico_Id) {
        this.Tesoreria_Pago_Electronico_Id = Tesoreria_Pago_Electronico_Id;
    }

    /** To-one relationship, resolved on first access. */
    public TesoreriaMovimientoDesgloseGrupo getTesoreriaMovimientoDesgloseGrupo() {
        String __key = this.Tesoreria_Movimiento_Desglose_Grupo_Id;
        // Reloads when nothing has been resolved yet, or when the stored key is not the same
        // String object as the current id. With a null id the resolved key stays null, so every
        // call goes back to the DAO.
        if (tesoreriaMovimientoDesgloseGrupo__resolvedKey == null || tesoreriaMovimientoDesgloseGrupo__resolvedKey != __key) {
            // The detached check sits inside the reload branch, so a cached object can still be
            // returned after the session is cleared.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TesoreriaMovimientoDesgloseGrupoDao targetDao = daoSession.getTesoreriaMovimientoDesgloseGrupoDao();
            // The load runs outside the lock. Two threads may both load, but each one writes a
            // matching object and key pair.
            TesoreriaMovimientoDesgloseGrupo TesoreriaMovimientoDesgloseGrupoNew = targetDao.load(__key);
            // The object and its key are assigned together under the lock so other synchronized
            // code never sees one updated without the other.
            synchronized (this) {
            	tesoreriaMovimientoDesgloseGrupo = TesoreriaMovimientoDesgloseGrupoNew;
            	tesoreriaMovimientoDesgloseGrupo__resolvedKey = __key;
            }
        }
        return tesoreriaMovimientoDesgloseGrupo;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The DAO may throw its own exception here, for example when the row cannot be found;
        // nothing is caught.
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

	public void setTesoreriaMovimientoDesgloseGrupo(TesoreriaMovimientoDesgloseGrupo tesoreriaMovimientoDesgloseGrupo) {
		synchronized(this) {
			this.tesoreriaMovimientoDesgloseGrupo = tesoreriaMovimientoDesgloseGrupo;
	        // The id is copied from the passed object, so the object must already have its key
	        // set. Passing null clears the id.
	        Tesoreria_Movimiento_Desglose_Grupo_Id = tesoreriaMovimientoDesgloseGrupo == null ? null : tesoreriaMovimientoDesgloseGrupo.getTesoreria_Movimiento_Desglose_Grupo_Id();
	        // Marks the new object as resolved so the next getter returns it without a database
	        // load. After a null argument the key is null, so the getter will query the DAO again.
	        tesoreriaMovimientoDesgloseGrupo__resolvedKey = Tesoreria_Movimiento_Desglose_Grupo_Id;
	    }
	}

    /** To-one relationship, resolved on first access. */
    public TesoreriaDeuda getTesoreriaDeuda() {
        String __key = this.Tesoreria_Deuda_Id;
        // Same reload test as the group relation, keyed on Tesoreria_Deuda_Id and its own resolved
        // key.
        if (tesoreriaDeuda__resolvedKey == null || tesoreriaDeuda__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TesoreriaDeudaDao targetDao = daoSession.getTesoreriaDeudaDao();
            // The loaded value may be null when no matching row exists. It is still cached against
            // this key.
            TesoreriaDeuda tesoreriaDeudaNew = targetDao.load(__key);
            synchronized (this) {
                tesoreriaDeuda = tesoreriaDeudaNew;
            	tesoreriaDeuda__resolvedKey = __key;
            }
        }
        return tesoreriaDeuda;
    }

	public void setTesoreriaDeuda(TesoreriaDeuda tesoreriaDeuda) {
		synchronized(this) {
			this.tesoreriaDeuda = tesoreriaDeuda;
	        // Keeps Tesoreria_Deuda_Id equal to the assigned object's id, so a later update writes
	        // the new link.
	        Tesoreria_Deuda_Id = tesoreriaDeuda == null ? null : tesoreriaDeuda.getTesoreria_Deuda_Id();
	        tesoreriaDeuda__resolvedKey = Tesoreria_Deuda_Id;
	    }
	}

    /** To-one relationship, resolved on first access. */
    public TesoreriaCarteraEfectoCobrado getTesoreriaCarteraEfectoCobrado() {
        // The id column used here is Tesoreria_Cartera_Efecto_Id, although the relation and DAO
        // types are the Cobrado variants.
        String __key = this.Tesoreria_Cartera_Efecto_Id;
        // Reload rule: missing resolved key, or a resolved key that is a different String object
        // from the id field.
        if (tesoreriaCarteraEfectoCobrado__resolvedKey == null || tesoreriaCarteraEfectoCobrado__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TesoreriaCarteraEfectoCobradoDao targetDao = daoSession.getTesoreriaCarteraEfectoCobradoDao();
            TesoreriaCarteraEfectoCobrado TesoreriaCarteraEfectoCobradoNew = targetDao.load(__key);
            synchronized (this) {
            	tesoreriaCarteraEfectoCobrado = TesoreriaCarteraEfectoCobradoNew;
            	tesoreriaCarteraEfectoCobrado__resolvedKey = __key;
            }
        }
        return tesoreriaCarteraEfectoCobrado;
    }

	public void setTesoreriaCarteraEfectoCobrado(TesoreriaCarteraEfectoCobrado tesoreriaCarteraEfectoCobrado) {
		synchronized(this) {
			this.tesoreriaCarteraEfectoCobrado = tesoreriaCarteraEfectoCobrado;
	        // Takes the id from the object's getTesoreria_Cartera_Efecto_Id, keeping the column
	        // and the cache in step.
	        Tesoreria_Cartera_Efecto_Id = tesoreriaCarteraEfectoCobrado == null ? null : tesoreriaCarteraEfectoCobrado.getTesoreria_Cartera_Efecto_Id();
	        tesoreriaCarteraEfectoCobrado__resolvedKey = Tesoreria_Cartera_Efecto_Id;
	    }
	}

    /** To-one relationship, resolved on first access. */
    public Tesoreria_Pago_Electronico getTesoreria_Pago_Electronico() {
        String __key = this.Tesoreria_Pago_Electronico_Id;
        // Uses the same identity-based key test as the other three relations, on
        // Tesoreria_Pago_Electronico_Id.
        if (tesoreria_Pago_Electronico__resolvedKey == null || tesoreria_Pago_Electronico__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Tesoreria_Pago_ElectronicoDao targetDao = daoSession.getTesoreria_Pago_ElectronicoDao();
            // The DAO comes from the session on each reload rather than from a stored field, so a
            // session swapped by __setDaoSession is picked up.
            Tesoreria_Pago_Electronico Tesoreria_Pago_ElectronicoNew = targetDao.load(__key);
            synchronized (this) {
            	tesoreria_Pago_Electronico = Tesoreria_Pago_ElectronicoNew;
                tesoreria_Pago_Electronico__resolvedKey = __key;
            }
        }
        return tesoreria_Pago_Electronico;
    }

	public void setTesoreria_Pago_Electronico(Tesoreria_Pago_Electronico tesoreria_Pago_Electronico) {
		synchronized(this) {
			this.tesoreria_Pago_Electronico = tesoreria_Pago_Electronico;
	        // Null clears the payment id. Otherwise the id is copied from the object's own key
	        // getter.
	        Tesoreria_Pago_Electronico_Id = tesoreria_Pago_Electronico == null ? null : tesoreria_Pago_Electronico.getTesoreria_Pago_Electronico_Id();
	        // Setting the resolved key to the copied id means a later getter call does not replace
	        // the object just assigned.
	        tesoreria_Pago_Electronico__resolvedKey = Tesoreria_Pago_Electronico_Id;
	    }
	}

}
