/*
 * Maps FichaDetalle objects to the SQLite table "ficha_detalle" through greenDAO's AbstractDao,
 * keyed by the text column Mobile_Ficha_Detalle_Id. Four things must keep the same column order:
 * the Properties ordinals, the CREATE TABLE columns, the bind indexes in bindValues and the cursor
 * offsets in both readEntity methods. Deep loading builds one SELECT that LEFT JOINs
 * ficha_cabecera, articulo_formato and organizacion_venta. It then cuts each result row into the
 * related entities by their column counts. The session given to the two-argument constructor is
 * needed by attachEntity and every deep method, while the one-argument constructor leaves it null.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FichaDetalleDao extends AbstractDao<FichaDetalle, String> {

	public static final String TABLENAME = "ficha_detalle";

	/**
	 * Each Property's first argument is its column position, and that position is also its cursor
	 * offset. The boolean marks the primary key, which here is only Mobile_Ficha_Detalle_Id.
	 */
	public static class Properties {
		public final static Property Mobile_Ficha_Detalle_Id = new Property(0,
				String.class, "Mobile_Ficha_Detalle_Id", true,
				"Mobile_Ficha_Detalle_Id");
		public final static Property Mobile_Ficha_Cabecera_Id = new Property(1,
				String.class, "Mobile_Ficha_Cabecera_Id", false,
				"Mobile_Ficha_Cabecera_Id");
		public final static Property Articulo_Formato_Id = new Property(2,
				String.class, "Articulo_Formato_Id", false,
				"Articulo_Formato_Id");
		public final static Property Ventas_Acumuladas = new Property(3,
				String.class, "Ventas_Acumuladas", false, "Ventas_Acumuladas");
		/**
		 * Primitive double properties map to REAL NOT NULL columns. They are always bound and read
		 * without a null check, unlike the String and Date ones.
		 */
		public final static Property VentasTotal = new Property(4,
				double.class, "VentasTotal", false, "VentasTotal");
		public final static Property Organizacion_Venta_Id = new Property(5,
				String.class, "Organizacion_Venta_Id", false,
				"Organizacion_Venta_Id");
		public final static Property Ultima_Venta_Cantidad_Entrega = new Property(
				6, double.class, "Ultima_Venta_Cantidad_Entrega", false,
				"Ultima_Venta_Cantidad_Entrega");
		public final static Property Ultima_Venta_Cantidad_Promocion = new Property(
				7, double.class, "Ultima_Venta_Cantidad_Promocion", false,
				"Ultima_Venta_Cantidad_Promocion");
		public final static Property Ultima_Venta_Dto_Porcentaje = new Property(
				8, double.class, "Ultima_Venta_Dto_Porcentaje", false,
				"Ultima_Venta_Dto_Porcentaje");
		public final static Property Ultima_Venta_Dto_EurosCaja = new Property(
				9, double.class, "Ultima_Venta_Dto_EurosCaja", false,
				"Ultima_Venta_Dto_EurosCaja");
		/**
		 * The Date is kept in an INTEGER column as epoch milliseconds from getTime(), and read
		 * back with new Date(long).
		 */
		public final static Property Ultima_Venta_Fecha = new Property(10,
				Date.class, "Ultima_Venta_Fecha", false, "Ultima_Venta_Fecha");
		public final static Property Observacion = new Property(11,
				String.class, "Observacion", false, "Observacion");
		public final static Property Flags = new Property(12, String.class,
				"Flags", false, "Flags");
		public final static Property Ultima_Venta_Precio_Aplicado = new Property(
				13, double.class, "Ultima_Venta_Precio_Aplicado", false,
				"Ultima_Venta_Precio_Aplicado");
		public final static Property Descuentos_Acumulados = new Property(14,
				String.class, "Descuentos_Acumulados", false,
				"Descuentos_Acumulados");
	}

	/**
	 * Stays null when the one-argument constructor is used. attachEntity, getSelectDeep and
	 * loadCurrentDeep all read it.
	 */
	private DaoSession daoSession;

	/**
	 * Built once on first use and shared by all threads; the synchronized block in
	 * _queryFichaCabecera_Ficha_Detalles guards its creation.
	 */
	private Query<FichaDetalle> fichaCabecera_Ficha_DetallesQuery;

	public FichaDetalleDao(DaoConfig config) {
		super(config);
	}

	public FichaDetalleDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, the statement does nothing on a database that already has the
		// table instead of failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
				+ //
				"\"Mobile_Ficha_Detalle_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0:
																				// Mobile_Ficha_Detalle_Id
				"\"Mobile_Ficha_Cabecera_Id\" TEXT," + // 1:
														// Mobile_Ficha_Cabecera_Id
				"\"Articulo_Formato_Id\" TEXT," + // 2: Articulo_Formato_Id
				"\"Ventas_Acumuladas\" TEXT," + // 3: Ventas_Acumuladas
				"\"VentasTotal\" REAL NOT NULL ," + // 4: VentasTotal
				"\"Organizacion_Venta_Id\" TEXT," + // 5:
													// Organizacion_Venta_Id
				"\"Ultima_Venta_Cantidad_Entrega\" REAL NOT NULL ," + // 6:
																		// Ultima_Venta_Cantidad_Entrega
				"\"Ultima_Venta_Cantidad_Promocion\" REAL NOT NULL ," + // 7:
																			// Ultima_Venta_Cantidad_Promocion
				"\"Ultima_Venta_Dto_Porcentaje\" REAL NOT NULL ," + // 8:
																	// Ultima_Venta_Dto_Porcentaje
				"\"Ultima_Venta_Dto_EurosCaja\" REAL NOT NULL ," + // 9:
																	// Ultima_Venta_Dto_EurosCaja
				"\"Ultima_Venta_Fecha\" INTEGER," + // 10: Ultima_Venta_Fecha
				"\"Observacion\" TEXT," + // 11: Observacion
				"\"Flags\" TEXT," + // 12: Flags
				"\"Ultima_Venta_Precio_Aplicado\" REAL NOT NULL ," + // 13:
																		// Ultima_Venta_Precio_Aplicado
				"\"Descuentos_Acumulados\" TEXT);"); // 14: Descuentos_Acumulados
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\""
				+ TABLENAME + "\"";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, FichaDetalle entity) {
		// The statement is reused across entities, so bindings are cleared first. A null field is
		// then skipped and stays NULL; without the clear it would keep the previous entity's
		// value.
		stmt.clearBindings();

		String Mobile_Ficha_Detalle_Id = entity.getMobile_Ficha_Detalle_Id();
		if (Mobile_Ficha_Detalle_Id != null) {
			// SQLite bind indexes start at 1, so each index is the Property ordinal plus one. For
			// example, Mobile_Ficha_Cabecera_Id has ordinal 1 and binds at 2.
			stmt.bindString(1, Mobile_Ficha_Detalle_Id);
		}

		String Mobile_Ficha_Cabecera_Id = entity.getMobile_Ficha_Cabecera_Id();
		if (Mobile_Ficha_Cabecera_Id != null) {
			stmt.bindString(2, Mobile_Ficha_Cabecera_Id);
		}

		String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
		if (Articulo_Formato_Id != null) {
			stmt.bindString(3, Articulo_Formato_Id);
		}

		String Ventas_Acumuladas = entity.getVentas_Acumuladas();
		if (Ventas_Acumuladas != null) {
			stmt.bindString(4, Ventas_Acumuladas);
		}
		// Primitives cannot be null, so they are bound with no check.
		stmt.bindDouble(5, entity.getVentasTotal());

		String Organizacion_Venta_Id = entity.getOrganizacion_Venta_Id();
		if (Organizacion_Venta_Id != null) {
			stmt.bindString(6, Organizacion_Venta_Id);
		}
		stmt.bindDouble(7, entity.getUltima_Venta_Cantidad_Entrega());
		stmt.bindDouble(8, entity.getUltima_Venta_Cantidad_Promocion());
		stmt.bindDouble(9, entity.getUltima_Venta_Dto_Porcentaje());
		stmt.bindDouble(10, entity.getUltima_Venta_Dto_EurosCaja());

		java.util.Date Ultima_Venta_Fecha = entity.getUltima_Venta_Fecha();
		if (Ultima_Venta_Fecha != null) {
			stmt.bindLong(11, Ultima_Venta_Fecha.getTime());
		}

		String Observacion = entity.getObservacion();
		if (Observacion != null) {
			stmt.bindString(12, Observacion);
		}

		String Flags = entity.getFlags();
		if (Flags != null) {
			stmt.bindString(13, Flags);
		}
		stmt.bindDouble(14, entity.getUltima_Venta_Precio_Aplicado());

		String Descuentos_Acumulados = entity.getDescuentos_Acumulados();
		if (Descuentos_Acumulados != null) {
			stmt.bindString(15, Descuentos_Acumulados);
		}
	}

	@Override
	protected void attachEntity(FichaDetalle entity) {
		super.attachEntity(entity);
		// The session is handed to the entity after the base attach, so the entity can resolve its
		// relations and run its own DAO calls.
		entity.__setDaoSession(daoSession);
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key is the first column of the entity's block, so it sits at offset + 0. A NULL
		// column yields a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public FichaDetalle readEntity(Cursor cursor, int offset) {
		// The offset lets this read an entity whose columns start partway along a row.
		// loadCurrentDeep relies on that for joined rows.
		FichaDetalle entity = new FichaDetalle( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Mobile_Ficha_Detalle_Id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Mobile_Ficha_Cabecera_Id
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_Formato_Id
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Ventas_Acumuladas
				cursor.getDouble(offset + 4), // VentasTotal
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Organizacion_Venta_Id
				cursor.getDouble(offset + 6), // Ultima_Venta_Cantidad_Entrega
				cursor.getDouble(offset + 7), // Ultima_Venta_Cantidad_Promocion
				cursor.getDouble(offset + 8), // Ultima_Venta_Dto_Porcentaje
				cursor.getDouble(offset + 9), // Ultima_Venta_Dto_EurosCaja
				cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // Ultima_Venta_Fecha
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Observacion
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Flags
				cursor.getDouble(offset + 13), // Ultima_Venta_Precio_Aplicado
				cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // Descuentos_Acumulados
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, FichaDetalle entity, int offset) {
		// Fills an existing instance in place, reading the same offsets in the same order as the
		// constructor-based readEntity.
		entity.setMobile_Ficha_Detalle_Id(cursor.isNull(offset + 0) ? null
				: cursor.getString(offset + 0));
		entity.setMobile_Ficha_Cabecera_Id(cursor.isNull(offset + 1) ? null
				: cursor.getString(offset + 1));
		entity.setArticulo_Formato_Id(cursor.isNull(offset + 2) ? null
				: cursor.getString(offset + 2));
		entity.setVentas_Acumuladas(cursor.isNull(offset + 3) ? null : cursor
				.getString(offset + 3));
		entity.setVentasTotal(cursor.getDouble(offset + 4));
		entity.setOrganizacion_Venta_Id(cursor.isNull(offset + 5) ? null
				: cursor.getString(offset + 5));
		entity.setUltima_Venta_Cantidad_Entrega(cursor.getDouble(offset + 6));
		entity.setUltima_Venta_Cantidad_Promocion(cursor.getDouble(offset + 7));
		entity.setUltima_Venta_Dto_Porcentaje(cursor.getDouble(offset + 8));
		entity.setUltima_Venta_Dto_EurosCaja(cursor.getDouble(offset + 9));
		entity.setUltima_Venta_Fecha(cursor.isNull(offset + 10) ? null
				: new java.util.Date(cursor.getLong(offset + 10)));
		entity.setObservacion(cursor.isNull(offset + 11) ? null : cursor
				.getString(offset + 11));
		entity.setFlags(cursor.isNull(offset + 12) ? null : cursor
				.getString(offset + 12));
		entity.setUltima_Venta_Precio_Aplicado(cursor.getDouble(offset + 13));
		entity.setDescuentos_Acumulados(cursor.isNull(offset + 14) ? null
				: cursor.getString(offset + 14));
	}

	/** @inheritdoc */
	@Override
	protected String updateKeyAfterInsert(FichaDetalle entity, long rowId) {
		// The key is text set on the entity before insert, so rowId is ignored and the existing id
		// is returned unchanged.
		return entity.getMobile_Ficha_Detalle_Id();
	}

	/** @inheritdoc */
	@Override
	public String getKey(FichaDetalle entity) {
		// A null entity gives a null key rather than an exception.
		if (entity != null) {
			return entity.getMobile_Ficha_Detalle_Id();
		} else {
			return null;
		}
	}

	/**
	 * Internal query to resolve the "ficha_Detalles" to-many relationship of
	 * FichaCabecera.
	 */
	public List<FichaDetalle> _queryFichaCabecera_Ficha_Detalles(
			String Mobile_Ficha_Cabecera_Id) {
		// Only one thread builds the shared query. eq(null) only reserves parameter slot 0, which
		// is filled on each call.
		synchronized (this) {
			if (fichaCabecera_Ficha_DetallesQuery == null) {
				QueryBuilder<FichaDetalle> queryBuilder = queryBuilder();
				queryBuilder.where(Properties.Mobile_Ficha_Cabecera_Id
						.eq(null));
				fichaCabecera_Ficha_DetallesQuery = queryBuilder.build();
			}
		}
		// forCurrentThread returns a per-thread copy, so setParameter on it does not change the
		// values another thread is using.
		Query<FichaDetalle> query = fichaCabecera_Ficha_DetallesQuery
				.forCurrentThread();
		// Slot 0 is the single Mobile_Ficha_Cabecera_Id condition; a null argument is passed
		// through unchanged.
		query.setParameter(0, Mobile_Ficha_Cabecera_Id);
		return query.list();
	}

	private String selectDeep;

	protected String getSelectDeep() {
		if (selectDeep == null) {
			// Columns go in the order T, T0, T1, T2, which must match the order in which
			// loadCurrentDeep advances its offset.
			StringBuilder builder = new StringBuilder("SELECT ");
			SqlUtils.appendColumns(builder, "T", getAllColumns());
			builder.append(',');
			SqlUtils.appendColumns(builder, "T0", daoSession
					.getFichaCabeceraDao().getAllColumns());
			builder.append(',');
			SqlUtils.appendColumns(builder, "T1", daoSession
					.getArticuloFormatoDao().getAllColumns());
			builder.append(',');
			SqlUtils.appendColumns(builder, "T2", daoSession
					.getOrganizacionVentaDao().getAllColumns());
			builder.append(" FROM ficha_detalle T");
			// LEFT JOIN keeps a detail row even when its cabecera, formato or organizacion row is
			// missing. The related columns then come back NULL.
			builder.append(" LEFT JOIN ficha_cabecera T0 ON T.\"Mobile_Ficha_Cabecera_Id\"=T0.\"Mobile_Ficha_Cabecera_Id\"");
			builder.append(" LEFT JOIN articulo_formato T1 ON T.\"Articulo_Formato_Id\"=T1.\"Articulo_Formato_Id\"");
			builder.append(" LEFT JOIN organizacion_venta T2 ON T.\"Organizacion_Venta_Id\"=T2.\"Organizacion_Venta_Id\"");
			// The trailing space lets callers append "WHERE ..." directly, as loadDeep and
			// queryDeep do.
			builder.append(' ');
			selectDeep = builder.toString();
		}
		return selectDeep;
	}

	protected FichaDetalle loadCurrentDeep(Cursor cursor, boolean lock) {
		// The related entities follow the detail columns. ficha_detalle has 15 columns, so the
		// FichaCabecera block starts at cursor index 15 and the next block starts after that DAO's
		// column count.
		FichaDetalle entity = loadCurrent(cursor, 0, lock);
		int offset = getAllColumns().length;

		FichaCabecera fichaCabecera = loadCurrentOther(
				daoSession.getFichaCabeceraDao(), cursor, offset);
		entity.setFichaCabecera(fichaCabecera);
		offset += daoSession.getFichaCabeceraDao().getAllColumns().length;

		ArticuloFormato articuloFormato = loadCurrentOther(
				daoSession.getArticuloFormatoDao(), cursor, offset);
		entity.setArticuloFormato(articuloFormato);
		offset += daoSession.getArticuloFormatoDao().getAllColumns().length;

		OrganizacionVenta organizacionVenta = loadCurrentOther(
				daoSession.getOrganizacionVentaDao(), cursor, offset);
		entity.setOrganizacionVenta(organizacionVenta);

		return entity;
	}

	public FichaDetalle loadDeep(String key) {
		// Deep loading by key only works with exactly one primary key column; a null key returns
		// null without a query.
		assertSinglePk();
		if (key == null) {
			return null;
		}

		StringBuilder builder = new StringBuilder(getSelectDeep());
		builder.append("WHERE ");
		// Appends the equality condition on T's primary key column with a placeholder, which is
		// then filled by keyArray.
		SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
		String sql = builder.toString();

		// The text key is passed as the single bind argument.
		String[] keyArray = new String[] { key.toString() };
		Cursor cursor = db.rawQuery(sql, keyArray);

		try {
			// No row returns null. More than one row throws IllegalStateException with the row
			// count. A single row is loaded with lock set to true, because no outer lock is held.
			boolean available = cursor.moveToFirst();
			if (!available) {
				return null;
			} else if (!cursor.isLast()) {
				throw new IllegalStateException(
						"Expected unique result, but count was "
								+ cursor.getCount());
			}
			return loadCurrentDeep(cursor, true);
		} finally {
			cursor.close();
		}
	}

	/** Reads all available rows from the given cursor and returns a list of new FichaDetalle objects. */
	public List<FichaDetalle> loadAllDeepFromCursor(Cursor cursor) {
		int count = cursor.getCount();
		// The list is sized to the cursor's count up front. An empty cursor skips the loop and
		// returns an empty list.
		List<FichaDetalle> list = new ArrayList<FichaDetalle>(count);

		if (cursor.moveToFirst()) {
			// The identity scope lock is taken once for the whole loop, and room for count entries
			// is reserved ahead of it. Each row is therefore loaded with lock false. The finally
			// block releases the lock even if a row fails to load.
			if (identityScope != null) {
				identityScope.lock();
				identityScope.reserveRoom(count);
			}
			try {
				do {
					list.add(loadCurrentDeep(cursor, false));
				} while (cursor.moveToNext());
			} finally {
				if (identityScope != null) {
					identityScope.unlock();
				}
			}
		}
		return list;
	}

	protected List<FichaDetalle> loadDeepAllAndCloseCursor(Cursor cursor) {
		// The cursor is closed in finally whether loading succeeds or throws.
		try {
			return loadAllDeepFromCursor(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * where is appended verbatim after the deep SELECT, so it must start with WHERE (or another
	 * clause) and use ? placeholders filled from selectionArg. Columns should be qualified with T,
	 * T0, T1 or T2, since joined tables share names such as Mobile_Ficha_Cabecera_Id.
	 */
	public List<FichaDetalle> queryDeep(String where, String... selectionArg) {
		Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
		return loadDeepAllAndCloseCursor(cursor);
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Returning true tells the base class that instances may be updated and refreshed in
		// place.
		return true;
	}

}
