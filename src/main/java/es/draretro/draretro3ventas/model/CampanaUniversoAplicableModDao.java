/*
 * Maps rows of the campana_universo_aplicable_mod table to CampanaUniversoAplicableMod entities
 * through the greenDAO AbstractDao base, and reaches each of the five columns by its position. It
 * also answers the to-many lookup by Campana_Tabla_Condicion_Cabecera_Id with one cached query. It
 * supports deep loading: getSelectDeep builds a SELECT that left-joins the condition header and
 * client tables, and loadCurrentDeep splits each joined row by column offsets. The deep-loading
 * methods reach the related DAOs through daoSession, so they need the two-argument constructor.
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

public class CampanaUniversoAplicableModDao extends AbstractDao<CampanaUniversoAplicableMod, String> {

    public static final String TABLENAME = "campana_universo_aplicable_mod";

    /**
     * Properties of entity CampanaUniversoAplicableMod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position. It is the offset added when reading
         * a cursor and one less than the bind index, so Cliente_Id, ordinal 2, is read at offset +
         * 2 and bound at index 3. Only this property is flagged as the primary key.
         */
        public final static Property Campana_Universo_Aplicable_Id = new Property(0, String.class, "Campana_Universo_Aplicable_Id", true, "Campana_Universo_Aplicable_Id");
        public final static Property Campana_Tabla_Condicion_Cabecera_Id = new Property(1, String.class, "Campana_Tabla_Condicion_Cabecera_Id", false, "Campana_Tabla_Condicion_Cabecera_Id");
        public final static Property Cliente_Id = new Property(2, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property TodosClientes = new Property(3, boolean.class, "TodosClientes", false, "TodosClientes");
        public final static Property Secuencia_Calculo = new Property(4, int.class, "Secuencia_Calculo", false, "Secuencia_Calculo");
    };

    private Query<CampanaUniversoAplicableMod> campanaTablaCondicionCabeceraMod_Universos_ModQuery;
    private DaoSession daoSession;


    public CampanaUniversoAplicableModDao(DaoConfig config) {
        super(config);
    }
    
    public CampanaUniversoAplicableModDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because every read and bind goes
        // by position. Of the three text columns, only the id is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"campana_universo_aplicable_mod\" (" +
                "\"Campana_Universo_Aplicable_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Campana_Universo_Aplicable_Id
                "\"Campana_Tabla_Condicion_Cabecera_Id\" TEXT," + // 1: Campana_Tabla_Condicion_Cabecera_Id
                "\"Cliente_Id\" TEXT," + // 2: Cliente_Id
                "\"TodosClientes\" INTEGER NOT NULL ," + // 3: TodosClientes
                "\"Secuencia_Calculo\" INTEGER NOT NULL );"); // 4: Secuencia_Calculo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campana_universo_aplicable_mod\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CampanaUniversoAplicableMod entity) {
        // The statement is reused from row to row. A null string field skips its bind call, and
        // clearing first makes that parameter go in as NULL rather than keep the previous entity's
        // value.
        stmt.clearBindings();
 
        String Campana_Universo_Aplicable_Id = entity.getCampana_Universo_Aplicable_Id();
        if (Campana_Universo_Aplicable_Id != null) {
            stmt.bindString(1, Campana_Universo_Aplicable_Id);
        }
 
        String Campana_Tabla_Condicion_Cabecera_Id = entity.getCampana_Tabla_Condicion_Cabecera_Id();
        if (Campana_Tabla_Condicion_Cabecera_Id != null) {
            stmt.bindString(2, Campana_Tabla_Condicion_Cabecera_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(3, Cliente_Id);
        }
        // Booleans are stored as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(4, entity.getTodosClientes() ? 1L: 0L);
        stmt.bindLong(5, entity.getSecuencia_Calculo());
    }

    @Override
    protected void attachEntity(CampanaUniversoAplicableMod entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor: 0 for plain queries, and
        // larger when the row comes from a join.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CampanaUniversoAplicableMod readEntity(Cursor cursor, int offset) {
        CampanaUniversoAplicableMod entity = new CampanaUniversoAplicableMod(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Campana_Universo_Aplicable_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Campana_Tabla_Condicion_Cabecera_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Cliente_Id
            cursor.getShort(offset + 3) != 0, // TodosClientes
            cursor.getInt(offset + 4) // Secuencia_Calculo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CampanaUniversoAplicableMod entity, int offset) {
        entity.setCampana_Universo_Aplicable_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCampana_Tabla_Condicion_Cabecera_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCliente_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTodosClientes(cursor.getShort(offset + 3) != 0);
        entity.setSecuencia_Calculo(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CampanaUniversoAplicableMod entity, long rowId) {
        // The key is the text id the entity already carries, so the SQLite rowId from the insert
        // is not used.
        return entity.getCampana_Universo_Aplicable_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CampanaUniversoAplicableMod entity) {
        if(entity != null) {
            return entity.getCampana_Universo_Aplicable_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Universos_Mod" to-many relationship of CampanaTablaCondicionCabeceraMod. */
    public List<CampanaUniversoAplicableMod> _queryCampanaTablaCondicionCabeceraMod_Universos_Mod(String Campana_Tabla_Condicion_Cabecera_Id) {
        // The null check and the build run while synchronized on this DAO, so two threads cannot
        // both build the query; after that the built Query is shared.
        synchronized (this) {
            if (campanaTablaCondicionCabeceraMod_Universos_ModQuery == null) {
                QueryBuilder<CampanaUniversoAplicableMod> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call sets the real id below.
                queryBuilder.where(Properties.Campana_Tabla_Condicion_Cabecera_Id.eq(null));
                campanaTablaCondicionCabeceraMod_Universos_ModQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy bound to the calling thread, so setting its parameter here
        // does not disturb other threads using the shared query.
        Query<CampanaUniversoAplicableMod> query = campanaTablaCondicionCabeceraMod_Universos_ModQuery.forCurrentThread();
        // A null id binds NULL, and an SQL equality with NULL matches no row, so the result is
        // then an empty list.
        query.setParameter(0, Campana_Tabla_Condicion_Cabecera_Id);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns are listed for T, then T0, then T1, and loadCurrentDeep depends on this
            // order to find each table's columns by offset.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCampanaTablaCondicionCabeceraModDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getClienteDao().getAllColumns());
            builder.append(" FROM campana_universo_aplicable_mod T");
            // LEFT JOIN keeps rows whose header or client id has no match; the joined columns then
            // come back NULL.
            builder.append(" LEFT JOIN campana_tabla_condicion_cabecera_mod T0 ON T.\"Campana_Tabla_Condicion_Cabecera_Id\"=T0.\"Campana_Tabla_Condicion_Cabecera_Id\"");
            builder.append(" LEFT JOIN cliente T1 ON T.\"Cliente_Id\"=T1.\"Cliente_Id\"");
            // The trailing space lets loadDeep and queryDeep append their WHERE text directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected CampanaUniversoAplicableMod loadCurrentDeep(Cursor cursor, boolean lock) {
        CampanaUniversoAplicableMod entity = loadCurrent(cursor, 0, lock);
        // This table has five columns, so the header's columns start at offset 5 and the client's
        // at 5 plus the header DAO's column count.
        int offset = getAllColumns().length;

        CampanaTablaCondicionCabeceraMod campanaTablaCondicionCabeceraMod = loadCurrentOther(daoSession.getCampanaTablaCondicionCabeceraModDao(), cursor, offset);
        entity.setCampanaTablaCondicionCabeceraMod(campanaTablaCondicionCabeceraMod);
        offset += daoSession.getCampanaTablaCondicionCabeceraModDao().getAllColumns().length;

        Cliente cliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setCliente(cliente);

        return entity;    
    }

    public CampanaUniversoAplicableMod loadDeep(String key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on the primary key column with a ? placeholder, which keyArray
        // fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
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
    
    /** Reads all available rows from the given cursor and returns a list of entities with their related objects loaded. */
    public List<CampanaUniversoAplicableMod> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<CampanaUniversoAplicableMod> list = new ArrayList<CampanaUniversoAplicableMod>(count);
        
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop, which is why each row is loaded with
            // lock false. An empty cursor skips the locking and yields an empty list.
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
    
    protected List<CampanaUniversoAplicableMod> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CampanaUniversoAplicableMod> queryDeep(String where, String... selectionArg) {
        // where is appended as given after the join prefix, so it should start with a keyword such
        // as WHERE and name columns through the aliases T, T0 and T1. selectionArg fills its ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

}
