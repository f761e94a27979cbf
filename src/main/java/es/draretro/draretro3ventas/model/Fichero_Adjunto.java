/*
 * Holds the values of one Fichero_Adjunto record through plain getters and setters. Once
 * __setDaoSession has attached it, delete, update and refresh are forwarded to the
 * Fichero_AdjuntoDao taken from that session. Until then, or after a null session, those three
 * calls throw DaoException.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.Date;

public class Fichero_Adjunto {

	private String Fichero_Adjunto_Id;
	private String Nombre;
	private String Formato;
	private String Tipo;
	private String Enlazado_Id;
	private String Enlazado_Tipo;
	private java.util.Date Fecha_Creacion;
	private java.util.Date Fecha_Modificacion;

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient Fichero_AdjuntoDao myDao;

	/**
	 * Leaves every field null and the entity detached, so delete, update and refresh throw until a
	 * session is set.
	 */
	public Fichero_Adjunto() {
	}

	public Fichero_Adjunto(String Fichero_Adjunto_Id) {
		this.Fichero_Adjunto_Id = Fichero_Adjunto_Id;
	}

	/**
	 * Arguments are taken in field order and stored as given. The Date objects are kept as
	 * references, not copied.
	 */
	public Fichero_Adjunto(String Fichero_Adjunto_Id, String Nombre,
			String Formato, String Tipo, String Enlazado_Id,
			String Enlazado_Tipo, java.util.Date Fecha_Creacion,
			java.util.Date Fecha_Modificacion) {
		this.Fichero_Adjunto_Id = Fichero_Adjunto_Id;
		this.Nombre = Nombre;
		this.Formato = Formato;
		this.Tipo = Tipo;
		this.Enlazado_Id = Enlazado_Id;
		this.Enlazado_Tipo = Enlazado_Tipo;
		this.Fecha_Creacion = Fecha_Creacion;
		this.Fecha_Modificacion = Fecha_Modificacion;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session also clears myDao, which detaches the entity again.
		myDao = daoSession != null ? daoSession.getFichero_AdjuntoDao() : null;
	}

	public String getFichero_Adjunto_Id() {
		return Fichero_Adjunto_Id;
	}

	public void setFichero_Adjunto_Id(String Fichero_Adjunto_Id) {
		this.Fichero_Adjunto_Id = Fichero_Adjunto_Id;
	}

	public String getNombre() {
		return Nombre;
	}

	public void setNombre(String Nombre) {
		this.Nombre = Nombre;
	}

	public String getFormato() {
		return Formato;
	}

	public void setFormato(String Formato) {
		this.Formato = Formato;
	}

	public String getTipo() {
		return Tipo;
	}

	public void setTipo(String Tipo) {
		this.Tipo = Tipo;
	}

	public String getEnlazado_Id() {
		return Enlazado_Id;
	}

	public void setEnlazado_Id(String Enlazado_Id) {
		this.Enlazado_Id = Enlazado_Id;
	}

	public String getEnlazado_Tipo() {
		return Enlazado_Tipo;
	}

	public void setEnlazado_Tipo(String Enlazado_Tipo) {
		this.Enlazado_Tipo = Enlazado_Tipo;
	}

	public java.util.Date getFecha_Creacion() {
		return Fecha_Creacion;
	}

	public void setFecha_Creacion(java.util.Date Fecha_Creacion) {
		this.Fecha_Creacion = Fecha_Creacion;
	}

	public java.util.Date getFecha_Modificacion() {
		return Fecha_Modificacion;
	}

	public void setFecha_Modificacion(java.util.Date Fecha_Modificacion) {
		this.Fecha_Modificacion = Fecha_Modificacion;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		// myDao is null when no session was set or a null one was. The DaoException stops the call
		// before any database work.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		// Same detached check as delete. A DAO is needed to write this object's current field
		// values.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		// Same detached check. The DAO's refresh rereads this entity's stored values into this
		// instance.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

}
