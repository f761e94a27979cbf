/*
 * Maps RutaCabeceraOrganizacionVenta entities to a two-column SQLite table with no primary key,
 * binding and reading the columns by position in the order that Properties sets. bindValues and
 * readEntity handle plain rows, and attachEntity hands the session to each entity so its lazy
 * relations work. The deep methods build one SELECT with LEFT JOINs to ruta_cabecera and
 * organizacion_venta, so a single cursor row fills the entity and both related objects. The deep
 * methods and the relation query rely on the daoSession passed to the second constructor.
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
import java.util.List;

/** 
 * DAO for table "ruta_cabecera_organizacion_venta".
*/
public class RutaCabeceraOrganizacionVentaDao extends AbstractDao<RutaCabeceraOrganizacionVenta, Void> {

    public static final String TABLENAME = "ruta_cabecera_organizacion_venta";

    /**
     * Properties of entity RutaCabeceraOrganizacionVenta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 and 1 give the column positions used by bindValues (plus one) and readEntity
         * (plus offset); false marks neither column as a primary key.
         */
        public final static Property Ruta_Cabecera_Id = new Property(0, String.class, "Ruta_Cabecera_Id", false, "Ruta_Cabecera_Id");
        public final static Property Organizacion_Venta_Id = new Property(1, String.class, "Organizacion_Venta_Id", false, "Organizacion_Venta_Id");
    }

    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on the first call to getSelectDeep and reused after that.
     */
    private String selectDeep;

    public RutaCabeceraOrganizacionVentaDao(DaoConfig config) {
        super(config);
    }
    
    public RutaCabeceraOrganizacionVentaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are TEXT with no primary key or constraints; with ifNotExists false, SQLite
        // raises an error if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"ruta_cabecera_organizacion_venta\" (" + //
                "\"Ruta_Cabecera_Id\" TEXT," + // 0: Ruta_Cabecera_Id
                "\"Organizacion_Venta_Id\" TEXT);"); // 1: Organizacion_Venta_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ruta_cabecera_organizacion_venta\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RutaCabeceraOrganizacionVenta entity) {
        // Clearing first means a null field, which is skipped below, goes in as SQL NULL rather
        // than as any value still bound on the statement.
        stmt.clearBindings();
 
        String Ruta_Cabecera_Id = entity.getRuta_Cabecera_Id();
        if (Ruta_Cabecera_Id != null) {
            stmt.bindString(1, Ruta_Cabecera_Id);
        }
 
        String Organizacion_Venta_Id = entity.getOrganizacion_Venta_Id();
        if (Organizacion_Venta_Id != null) {
            stmt.bindString(2, Organizacion_Venta_Id);
        }
    }

    @Override
    protected void attachEntity(RutaCabeceraOrganizacionVenta entity) {
        super.attachEntity(entity);
        // Gives the entity its session so that its relation getters and delete, update and refresh
        // work instead of throwing DaoException.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The entity has no key, so readKey, getKey and updateKeyAfterInsert all return null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RutaCabeceraOrganizacionVenta readEntity(Cursor cursor, int offset) {
        // Column offset+0 is Ruta_Cabecera_Id and offset+1 is Organizacion_Venta_Id, matching the
        // Properties ordinals; SQL NULL stays null.
        RutaCabeceraOrganizacionVenta entity = new RutaCabeceraOrganizacionVenta( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Ruta_Cabecera_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Organizacion_Venta_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RutaCabeceraOrganizacionVenta entity, int offset) {
        entity.setRuta_Cabecera_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrganizacion_Venta_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RutaCabeceraOrganizacionVenta entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RutaCabeceraOrganizacionVenta entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of RutaCabecera. */
    public List<RutaCabeceraOrganizacionVenta> _queryRutaCabecera_Organizaciones_Venta(String Ruta_Cabecera_Id) {
        // The query is built once under the DAO lock with a null placeholder; each call then takes
        // a per-thread copy and sets parameter 0 to the given id, so concurrent callers don't
        // share parameter state.
        synchronized (this) {
            if (rutaCabecera_Organizaciones_VentaQuery == null) {
                QueryBuilder<RutaCabeceraOrganizacionVenta> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Ruta_Cabecera_Id.eq(null));
                rutaCabecera_Organizaciones_VentaQuery = queryBuilder.build();
            }
        }
        Query<RutaCabeceraOrganizacionVenta> query = rutaCabecera_Organizaciones_VentaQuery.forCurrentThread();
        query.setParameter(0, Ruta_Cabecera_Id);
        return query.list();
    }
    private Query<RutaCabeceraOrganizacionVenta> rutaCabecera_Organizaciones_VentaQuery;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Columns come in this order: this table as T, then ruta_cabecera as T0, then
            // organizacion_venta as T1; loadCurrentDeep reads the cursor in that same order.
            SqlUtils.appendColumns(builder, "T0", daoSession.getRutaCabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getOrganizacionVentaDao().getAllColumns());
            builder.append(" FROM ruta_cabecera_organizacion_venta T");
            // LEFT JOINs keep link rows whose ids match no related row; the related columns for
            // those rows come back as NULL.
            builder.append(" LEFT JOIN ruta_cabecera T0 ON T.\"Ruta_Cabecera_Id\"=T0.\"Ruta_Cabecera_Id\"");
            builder.append(" LEFT JOIN organizacion_venta T1 ON T.\"Organizacion_Venta_Id\"=T1.\"Organizacion_Venta_Id\"");
            // The trailing space lets callers append WHERE or other clauses directly, as loadDeep
            // and queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected RutaCabeceraOrganizacionVenta loadCurrentDeep(Cursor cursor, boolean lock) {
        RutaCabeceraOrganizacionVenta entity = loadCurrent(cursor, 0, lock);
        // Related columns start after this entity's two columns. RutaCabecera is read from index
        // 2, and OrganizacionVenta from index 2 plus RutaCabecera's column count.
        int offset = getAllColumns().length;

        RutaCabecera rutaCabecera = loadCurrentOther(daoSession.getRutaCabeceraDao(), cursor, offset);
        // The setter also copies the loaded object's id and marks it resolved, so a later
        // getRutaCabecera won't query again.
        entity.setRutaCabecera(rutaCabecera);
        offset += daoSession.getRutaCabeceraDao().getAllColumns().length;

        OrganizacionVenta organizacionVenta = loadCurrentOther(daoSession.getOrganizacionVentaDao(), cursor, offset);
        entity.setOrganizacionVenta(organizacionVenta);

        return entity;    
    }
    
    public RutaCabeceraOrganizacionVenta loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row returns null; more than one row throws IllegalStateException with the row
            // count.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }    

    /** Reads all available rows from the given cursor and returns a list of new RutaCabeceraOrganizacionVenta objects. */
    public List<RutaCabeceraOrganizacionVenta> loadAllDeepFromCursor(Cursor cursor) {
        // An empty cursor skips the loop and returns an empty list without touching the identity
        // scope.
        int count = cursor.getCount();
        List<RutaCabeceraOrganizacionVenta> list = new ArrayList<RutaCabeceraOrganizacionVenta>(count);
        
        if (cursor.moveToFirst()) {
            // When there is an identity scope, it is locked once for the whole loop and sized for
            // count rows, which is why each row is read with lock false. The unlock sits in
            // finally, so an exception partway through still releases it.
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
    
    protected List<RutaCabeceraOrganizacionVenta> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed even when reading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RutaCabeceraOrganizacionVenta> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep SELECT, so it must start with a clause such as
        // WHERE; the table aliases are T, T0 and T1, and each ? takes the next selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
