/*
 * Maps FichaCabecera to the ficha_cabecera SQLite table for greenDAO. It creates and drops the
 * table, binds an entity's ten fields to statement slots 1 to 10, and reads them back from cursor
 * columns offset to offset+9. Properties, the CREATE TABLE list, bindValues and both readEntity
 * methods share one column order, so a column change must touch all of them. The deep methods join
 * the cliente table, so one query returns each header with its Cliente already set.
 * _queryCliente_Fichas serves the reverse lookup by Cliente_Id.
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

/** 
 * DAO for table "ficha_cabecera".
*/
public class FichaCabeceraDao extends AbstractDao<FichaCabecera, String> {

    public static final String TABLENAME = "ficha_cabecera";

    /**
     * Properties of entity FichaCabecera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column index: bindValues binds slot ordinal+1 and readEntity reads
         * offset+ordinal. For example, Numero_Dias is ordinal 6, bound at slot 7 and read at
         * offset+6. Only the first property is flagged as primary key.
         */
        public final static Property Mobile_Ficha_Cabecera_Id = new Property(0, String.class, "Mobile_Ficha_Cabecera_Id", true, "Mobile_Ficha_Cabecera_Id");
        public final static Property Cliente_Id = new Property(1, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Ultima_Venta_Fecha = new Property(2, java.util.Date.class, "Ultima_Venta_Fecha", false, "Ultima_Venta_Fecha");
        public final static Property Importe_Riesgo = new Property(3, double.class, "Importe_Riesgo", false, "Importe_Riesgo");
        public final static Property Max_Documentos_En_Deuda = new Property(4, int.class, "Max_Documentos_En_Deuda", false, "Max_Documentos_En_Deuda");
        public final static Property Max_Documentos_En_Cartera = new Property(5, int.class, "Max_Documentos_En_Cartera", false, "Max_Documentos_En_Cartera");
        public final static Property Numero_Dias = new Property(6, int.class, "Numero_Dias", false, "Numero_Dias");
        public final static Property Sobre_Documento = new Property(7, String.class, "Sobre_Documento", false, "Sobre_Documento");
        public final static Property Ventas_Acumuladas = new Property(8, String.class, "Ventas_Acumuladas", false, "Ventas_Acumuladas");
        public final static Property Cuota_Cobro_Obligatorio = new Property(9, double.class, "Cuota_Cobro_Obligatorio", false, "Cuota_Cobro_Obligatorio");
    };

    /**
     * Set only by the two-argument constructor. attachEntity hands it to each entity, and the
     * deep-select methods take the ClienteDao from it.
     */
    private DaoSession daoSession;


    public FichaCabeceraDao(DaoConfig config) {
        super(config);
    }
    
    public FichaCabeceraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Fields backed by primitives get NOT NULL columns, because their getters cannot yield
        // null. Ultima_Venta_Fecha is an INTEGER holding Date.getTime() milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"ficha_cabecera\" (" + //
                "\"Mobile_Ficha_Cabecera_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Mobile_Ficha_Cabecera_Id
                "\"Cliente_Id\" TEXT," + // 1: Cliente_Id
                "\"Ultima_Venta_Fecha\" INTEGER," + // 2: Ultima_Venta_Fecha
                "\"Importe_Riesgo\" REAL NOT NULL ," + // 3: Importe_Riesgo
                "\"Max_Documentos_En_Deuda\" INTEGER NOT NULL ," + // 4: Max_Documentos_En_Deuda
                "\"Max_Documentos_En_Cartera\" INTEGER NOT NULL ," + // 5: Max_Documentos_En_Cartera
                "\"Numero_Dias\" INTEGER NOT NULL ," + // 6: Numero_Dias
                "\"Sobre_Documento\" TEXT," + // 7: Sobre_Documento
                "\"Ventas_Acumuladas\" TEXT," + // 8: Ventas_Acumuladas
                "\"Cuota_Cobro_Obligatorio\" REAL NOT NULL );"); // 9: Cuota_Cobro_Obligatorio
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ficha_cabecera\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FichaCabecera entity) {
        // A null String or Date field skips its bind. Clearing first makes such a slot NULL
        // instead of keeping a value bound by an earlier use of the statement.
        stmt.clearBindings();
 
        String Mobile_Ficha_Cabecera_Id = entity.getMobile_Ficha_Cabecera_Id();
        if (Mobile_Ficha_Cabecera_Id != null) {
            stmt.bindString(1, Mobile_Ficha_Cabecera_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(2, Cliente_Id);
        }
 
        java.util.Date Ultima_Venta_Fecha = entity.getUltima_Venta_Fecha();
        if (Ultima_Venta_Fecha != null) {
            // Example: a Date 1000 ms after the epoch is stored as 1000 in slot 3, and readEntity
            // rebuilds it with new Date(1000).
            stmt.bindLong(3, Ultima_Venta_Fecha.getTime());
        }
        stmt.bindDouble(4, entity.getImporte_Riesgo());
        stmt.bindLong(5, entity.getMax_Documentos_En_Deuda());
        stmt.bindLong(6, entity.getMax_Documentos_En_Cartera());
        stmt.bindLong(7, entity.getNumero_Dias());
 
        String Sobre_Documento = entity.getSobre_Documento();
        if (Sobre_Documento != null) {
            stmt.bindString(8, Sobre_Documento);
        }
 
        String Ventas_Acumuladas = entity.getVentas_Acumuladas();
        if (Ventas_Acumuladas != null) {
            stmt.bindString(9, Ventas_Acumuladas);
        }
        stmt.bindDouble(10, entity.getCuota_Cobro_Obligatorio());
    }

    @Override
    protected void attachEntity(FichaCabecera entity) {
        super.attachEntity(entity);
        // Gives each entity attached through this DAO its session, so its relation getters and
        // delete, update and refresh work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key column alone, letting the base class identify a row without building the
        // whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FichaCabecera readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first. The primitive columns are read directly,
        // since the table declares them NOT NULL.
        FichaCabecera entity = new FichaCabecera( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Mobile_Ficha_Cabecera_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cliente_Id
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // Ultima_Venta_Fecha
            cursor.getDouble(offset + 3), // Importe_Riesgo
            cursor.getInt(offset + 4), // Max_Documentos_En_Deuda
            cursor.getInt(offset + 5), // Max_Documentos_En_Cartera
            cursor.getInt(offset + 6), // Numero_Dias
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Sobre_Documento
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Ventas_Acumuladas
            cursor.getDouble(offset + 9) // Cuota_Cobro_Obligatorio
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FichaCabecera entity, int offset) {
        // Overwrites an existing instance in place, as refresh requires; field order and null
        // handling match the constructor-based readEntity.
        entity.setMobile_Ficha_Cabecera_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCliente_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUltima_Venta_Fecha(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setImporte_Riesgo(cursor.getDouble(offset + 3));
        entity.setMax_Documentos_En_Deuda(cursor.getInt(offset + 4));
        entity.setMax_Documentos_En_Cartera(cursor.getInt(offset + 5));
        entity.setNumero_Dias(cursor.getInt(offset + 6));
        entity.setSobre_Documento(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVentas_Acumuladas(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCuota_Cobro_Obligatorio(cursor.getDouble(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FichaCabecera entity, long rowId) {
        // The key is the caller-supplied text id, so rowId is ignored. An entity with a null id
        // leaves slot 1 unbound, and the NOT NULL primary key rejects that insert.
        return entity.getMobile_Ficha_Cabecera_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FichaCabecera entity) {
        if(entity != null) {
            return entity.getMobile_Ficha_Cabecera_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Deep SELECT text, built once on first use and reused afterwards.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Header columns come first under alias T and Cliente columns follow under T0. Cliente
            // columns therefore start at index getAllColumns().length, which is 10.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClienteDao().getAllColumns());
            builder.append(" FROM ficha_cabecera T");
            // LEFT JOIN keeps headers whose Cliente_Id matches no cliente row; their T0 columns
            // come back NULL. The trailing space lets callers append a WHERE clause directly.
            builder.append(" LEFT JOIN cliente T0 ON T.\"Cliente_Id\"=T0.\"Cliente_Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FichaCabecera loadCurrentDeep(Cursor cursor, boolean lock) {
        // Cliente columns begin right after the ten header columns, so offset is 10.
        FichaCabecera entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Cliente cliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        // setCliente also rewrites Cliente_Id from the loaded Cliente. When loadCurrentOther
        // yields null, the entity's Cliente_Id becomes null too.
        entity.setCliente(cliente);

        return entity;    
    }
    
    public FichaCabecera loadDeep(String key) {
        // Loading by key requires exactly one primary key column, which this entity has.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bind argument and matched against the TEXT primary key.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows returns null; more than one row throws, since the key must match a single
            // header.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // A single row loads with lock true, whereas loadAllDeepFromCursor takes the identity
            // scope lock once for the batch and passes false.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new FichaCabecera objects. */
    public List<FichaCabecera> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<FichaCabecera> list = new ArrayList<FichaCabecera>(count);
        
        if (cursor.moveToFirst()) {
            // Locking once and reserving room for count entries avoids locking per row. The
            // finally block releases the lock even if a row fails to load.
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
    
    protected List<FichaCabecera> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FichaCabecera> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the join, so it should start with WHERE and may use T
        // for headers and T0 for Cliente, e.g. "WHERE T0.\"Cliente_Id\"=?".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
    
    public List<FichaCabecera> _queryCliente_Fichas(String Cliente_Id) {
        synchronized (this) {
            // Built once with a placeholder value under this DAO's monitor. forCurrentThread then
            // gives each thread its own copy, so setting parameter 0 on one thread does not affect
            // another.
            if (cliente_FichasQuery == null) {
                QueryBuilder<FichaCabecera> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_FichasQuery = queryBuilder.build();
            }
        }
        Query<FichaCabecera> query = cliente_FichasQuery.forCurrentThread();
        query.setParameter(0, Cliente_Id);
        return query.list();
    }

    /**
     * Shared template for _queryCliente_Fichas, created lazily on its first call.
     */
    private Query<FichaCabecera> cliente_FichasQuery;

}
