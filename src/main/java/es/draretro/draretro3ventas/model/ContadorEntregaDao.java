/*
 * Maps ContadorEntrega objects to and from rows of the "contador_entrega" SQLite table for the
 * greenDAO base class, and adds deep loading that fetches a counter together with its campana,
 * cliente, articulo_formato and articulo_agrupacion rows in one joined query. bindValues writes an
 * entity into an insert or update statement using 1-based parameter indexes. readKey and both
 * readEntity methods read a cursor row using 0-based offsets in the same column order as
 * Properties and createTable. getSelectDeep builds and caches the joined SELECT; loadDeep,
 * queryDeep and loadAllDeepFromCursor run it and pass each row to loadCurrentDeep, which reads the
 * columns table by table. Deep loading needs the constructor that takes a DaoSession, because the
 * related DAOs come from it.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "contador_entrega".
*/
public class ContadorEntregaDao extends AbstractDao<ContadorEntrega, String> {

    public static final String TABLENAME = "contador_entrega";

    /**
     * Properties of entity ContadorEntrega.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal n is cursor column offset+n in readEntity and statement parameter
         * n+1 in bindValues, so adding or reordering a column means changing Properties,
         * createTable, bindValues and both readEntity methods together; only Contador_Entrega_Id
         * is flagged as the primary key.
         */
        public final static Property Contador_Entrega_Id = new Property(0, String.class, "Contador_Entrega_Id", true, "Contador_Entrega_Id");
        public final static Property Descripcion = new Property(1, String.class, "Descripcion", false, "Descripcion");
        public final static Property Fecha_Desde = new Property(2, String.class, "Fecha_Desde", false, "Fecha_Desde");
        public final static Property Fecha_Hasta = new Property(3, String.class, "Fecha_Hasta", false, "Fecha_Hasta");
        public final static Property Cargo = new Property(4, Double.TYPE, "Cargo", false, "Cargo");
        public final static Property Regalo = new Property(5, Double.TYPE, "Regalo", false, "Regalo");
        public final static Property Cargo_Acumulado = new Property(6, Double.TYPE, "Cargo_Acumulado", false, "Cargo_Acumulado");
        public final static Property Regalo_Acumulado = new Property(7, Double.TYPE, "Regalo_Acumulado", false, "Regalo_Acumulado");
        public final static Property Campana_Id = new Property(8, String.class, "Campana_Id", false, "Campana_Id");
        public final static Property Cliente_Id = new Property(9, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Articulo_Formato_Id = new Property(10, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Articulo_Consumo_Id = new Property(11, String.class, "Articulo_Consumo_Id", false, "Articulo_Consumo_Id");
        public final static Property Articulo_Agrupacion_Id = new Property(12, String.class, "Articulo_Agrupacion_Id", false, "Articulo_Agrupacion_Id");
        public final static Property Regalo_Maximo = new Property(13, Double.TYPE, "Regalo_Maximo", false, "Regalo_Maximo");
    };

    /**
     * Source of the related DAOs for deep joins and the session handed to each attached entity; it
     * stays null with the one-argument constructor, and the deep-load methods need it non-null.
     */
    private DaoSession daoSession;

    /**
     * Joined SELECT text, built on first use and then reused by every deep query.
     */
    private String selectDeep;

    public ContadorEntregaDao(DaoConfig config) {
        super(config);
    }
    
    public ContadorEntregaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"contador_entrega\" (" + //
                "\"Contador_Entrega_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Contador_Entrega_Id
                "\"Descripcion\" TEXT," + // 1: Descripcion
                "\"Fecha_Desde\" TEXT," + // 2: Fecha_Desde
                "\"Fecha_Hasta\" TEXT," + // 3: Fecha_Hasta
                "\"Cargo\" REAL NOT NULL ," + // 4: Cargo
                "\"Regalo\" REAL NOT NULL ," + // 5: Regalo
                "\"Cargo_Acumulado\" REAL NOT NULL ," + // 6: Cargo_Acumulado
                "\"Regalo_Acumulado\" REAL NOT NULL ," + // 7: Regalo_Acumulado
                "\"Campana_Id\" TEXT," + // 8: Campana_Id
                "\"Cliente_Id\" TEXT," + // 9: Cliente_Id
                "\"Articulo_Formato_Id\" TEXT," + // 10: Articulo_Formato_Id
                "\"Articulo_Consumo_Id\" TEXT," + // 11: Articulo_Consumo_Id
                "\"Articulo_Agrupacion_Id\" TEXT," + // 12: Articulo_Agrupacion_Id
                "\"Regalo_Maximo\" REAL NOT NULL );"); // 13: Regalo_Maximo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"contador_entrega\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ContadorEntrega entity) {
        // Null strings are skipped rather than bound, so clearing first is what makes them land as
        // SQL NULL; without it a reused statement could keep the previous entity's value in those
        // parameters.
        stmt.clearBindings();
 
        String Contador_Entrega_Id = entity.getContador_Entrega_Id();
        if (Contador_Entrega_Id != null) {
            stmt.bindString(1, Contador_Entrega_Id);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(2, Descripcion);
        }
 
        String Fecha_Desde = entity.getFecha_Desde();
        if (Fecha_Desde != null) {
            stmt.bindString(3, Fecha_Desde);
        }
 
        String Fecha_Hasta = entity.getFecha_Hasta();
        if (Fecha_Hasta != null) {
            stmt.bindString(4, Fecha_Hasta);
        }
        // The four amounts and Regalo_Maximo are primitive doubles, always bound to match their
        // NOT NULL REAL columns, so an amount never set is stored as 0.0.
        stmt.bindDouble(5, entity.getCargo());
        stmt.bindDouble(6, entity.getRegalo());
        stmt.bindDouble(7, entity.getCargo_Acumulado());
        stmt.bindDouble(8, entity.getRegalo_Acumulado());
 
        String Campana_Id = entity.getCampana_Id();
        if (Campana_Id != null) {
            stmt.bindString(9, Campana_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(10, Cliente_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(11, Articulo_Formato_Id);
        }
 
        String Articulo_Consumo_Id = entity.getArticulo_Consumo_Id();
        if (Articulo_Consumo_Id != null) {
            stmt.bindString(12, Articulo_Consumo_Id);
        }
 
        String Articulo_Agrupacion_Id = entity.getArticulo_Agrupacion_Id();
        if (Articulo_Agrupacion_Id != null) {
            stmt.bindString(13, Articulo_Agrupacion_Id);
        }
        stmt.bindDouble(14, entity.getRegalo_Maximo());
    }

    @Override
    protected void attachEntity(ContadorEntrega entity) {
        super.attachEntity(entity);
        // Hands the entity its session so its lazy relation getters and its delete, update and
        // refresh methods work; without it they throw DaoException as detached.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the same reader work when this table's columns start later in a wider
        // joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContadorEntrega readEntity(Cursor cursor, int offset) {
        // REAL columns are read with getDouble and no null check because the schema forbids NULL
        // there, while each TEXT column maps SQL NULL to Java null.
        ContadorEntrega entity = new ContadorEntrega( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Contador_Entrega_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Descripcion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Fecha_Desde
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Fecha_Hasta
            cursor.getDouble(offset + 4), // Cargo
            cursor.getDouble(offset + 5), // Regalo
            cursor.getDouble(offset + 6), // Cargo_Acumulado
            cursor.getDouble(offset + 7), // Regalo_Acumulado
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Campana_Id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Cliente_Id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Articulo_Formato_Id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Articulo_Consumo_Id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Articulo_Agrupacion_Id
            cursor.getDouble(offset + 13) // Regalo_Maximo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContadorEntrega entity, int offset) {
        // Overwrites an existing instance in place, column by column in the same order, instead of
        // building a new object.
        entity.setContador_Entrega_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescripcion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFecha_Desde(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFecha_Hasta(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCargo(cursor.getDouble(offset + 4));
        entity.setRegalo(cursor.getDouble(offset + 5));
        entity.setCargo_Acumulado(cursor.getDouble(offset + 6));
        entity.setRegalo_Acumulado(cursor.getDouble(offset + 7));
        entity.setCampana_Id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCliente_Id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setArticulo_Consumo_Id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setArticulo_Agrupacion_Id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRegalo_Maximo(cursor.getDouble(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ContadorEntrega entity, long rowId) {
        // The key is the caller-supplied text id, so the SQLite rowId produced by the insert is
        // ignored and the entity keeps its own id.
        return entity.getContador_Entrega_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ContadorEntrega entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getContador_Entrega_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity, which has a primary key
        // to target.
        return true;
    }
    
    protected String getSelectDeep() {
        if(selectDeep == null) {
            // Column order is the contract with loadCurrentDeep: this table's columns come first,
            // then all of campana (T0), cliente (T1), articulo_formato (T2) and
            // articulo_agrupacion (T3), and offsets there are computed in exactly that sequence.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCampanaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getClienteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getArticuloFormatoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getArticuloAgrupacionDao().getAllColumns());
            // LEFT JOINs keep the counter row even when a foreign id is null or matches no row;
            // the columns of that joined table then come back NULL.
            builder.append(" FROM contador_entrega T");
            builder.append(" LEFT JOIN campana T0 ON T.\"Campana_Id\"=T0.\"Campana_Id\"");
            builder.append(" LEFT JOIN cliente T1 ON T.\"Cliente_Id\"=T1.\"Cliente_Id\"");
            builder.append(" LEFT JOIN articulo_formato T2 ON T.\"Articulo_Formato_Id\"=T2.\"Articulo_Formato_Id\"");
            builder.append(" LEFT JOIN articulo_agrupacion T3 ON T.\"Articulo_Agrupacion_Id\"=T3.\"Articulo_Agrupacion_Id\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ContadorEntrega loadCurrentDeep(Cursor cursor, boolean lock) {
        // The counter occupies the first getAllColumns().length columns, 14 here, so the first
        // related table starts at offset 14.
        ContadorEntrega entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Worked example: if campana had 5 columns and cliente 8, campana is read from 14, cliente
        // from 19 and articulo_formato from 27.
        Campana campana = loadCurrentOther(daoSession.getCampanaDao(), cursor, offset);
        // setCampana stores the object, overwrites Campana_Id with that object's id, or null when
        // the object is null, and records it as the resolved key so getCampana does not query
        // again.
        entity.setCampana(campana);
        // Moves past the campana columns so the next DAO reads its own segment.
        offset += daoSession.getCampanaDao().getAllColumns().length;

        Cliente cliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setCliente(cliente);
        offset += daoSession.getClienteDao().getAllColumns().length;

        ArticuloFormato articuloFormato = loadCurrentOther(daoSession.getArticuloFormatoDao(), cursor, offset);
        entity.setArticuloFormato(articuloFormato);
        offset += daoSession.getArticuloFormatoDao().getAllColumns().length;

        ArticuloAgrupacion articuloAgrupacion = loadCurrentOther(daoSession.getArticuloAgrupacionDao(), cursor, offset);
        // Last related table, so the offset is not advanced further.
        entity.setArticuloAgrupacion(articuloAgrupacion);

        return entity;    
    }
    
    public ContadorEntrega loadDeep(String key) {
        // The text key is bound as it is against the text primary key.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a condition of the form T."Contador_Entrega_Id"=? for the single primary key
        // column, so keyArray needs exactly one element.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null; a second row makes the lookup ambiguous, so it throws with the
            // row count instead of picking one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and a thrown
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ContadorEntrega objects. */
    public List<ContadorEntrega> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor returns an empty list without
        // locking anything.
        int count = cursor.getCount();
        List<ContadorEntrega> list = new ArrayList<ContadorEntrega>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch with room reserved for count
            // entities, which is why loadCurrentDeep is called with lock false, and the finally
            // block unlocks it even if a row fails to load.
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
    
    /**
     * Same as loadAllDeepFromCursor, but the cursor is always closed afterwards.
     */
    protected List<ContadorEntrega> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ContadorEntrega> queryDeep(String where, String... selectionArg) {
        // The where text follows the SELECT's trailing space, so it must start with its own
        // keyword such as WHERE or ORDER BY, and selectionArg fills its ? placeholders in order;
        // counter columns should carry the T prefix, as in T."Cliente_Id"=?, because joined tables
        // share names like Cliente_Id.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
