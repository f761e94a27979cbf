/*
 * Maps TesoreriaCarteraEfecto to the ten-column tesoreria_cartera_efecto table for greenDAO's
 * AbstractDao. It binds fields into statements and reads them back from cursors in the order fixed
 * by the Properties ordinals, with Importe as the last column. It also serves Cliente's Efectos
 * relation: _queryCliente_Efectos returns the rows whose Cliente_Id equals a given value. That
 * method uses a query that is built once under a lock and then reused, with a per-thread copy and
 * its parameter replaced on every call. attachEntity gives each managed entity the session that
 * its getCliente needs.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "tesoreria_cartera_efecto".
*/
public class TesoreriaCarteraEfectoDao extends AbstractDao<TesoreriaCarteraEfecto, String> {

    /**
     * Also written literally in createTable and dropTable; keep all three the same.
     */
    public static final String TABLENAME = "tesoreria_cartera_efecto";

    /**
     * Properties of entity TesoreriaCarteraEfecto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property flagged as primary key; the ordinals 0 to 9 must match the column
         * positions in createTable, bindValues and readEntity.
         */
        public final static Property Tesoreria_Cartera_Efecto_Id = new Property(0, String.class, "Tesoreria_Cartera_Efecto_Id", true, "Tesoreria_Cartera_Efecto_Id");
        /**
         * The column that getCliente uses to load a Cliente and that _queryCliente_Efectos filters
         * on.
         */
        public final static Property Cliente_Id = new Property(1, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Identificacion_Fiscal_Id = new Property(2, String.class, "Identificacion_Fiscal_Id", false, "Identificacion_Fiscal_Id");
        public final static Property Documento = new Property(3, String.class, "Documento", false, "Documento");
        public final static Property Tipo = new Property(4, String.class, "Tipo", false, "Tipo");
        public final static Property Tipo_Documento = new Property(5, String.class, "Tipo_Documento", false, "Tipo_Documento");
        public final static Property Numero_Cheque = new Property(6, String.class, "Numero_Cheque", false, "Numero_Cheque");
        public final static Property Fecha_Documento = new Property(7, java.util.Date.class, "Fecha_Documento", false, "Fecha_Documento");
        public final static Property Fecha_Vencimiento = new Property(8, java.util.Date.class, "Fecha_Vencimiento", false, "Fecha_Vencimiento");
        /**
         * Last ordinal: for example, 9 maps to bind index 10 and cursor offset + 9.
         */
        public final static Property Importe = new Property(9, double.class, "Importe", false, "Importe");
    };

    /**
     * Non-null only when the two-argument constructor was used; attachEntity passes it on as it
     * stands.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first _queryCliente_Efectos call and reused afterwards; access to this
     * field is guarded by synchronized on this DAO.
     */
    private Query<TesoreriaCarteraEfecto> cliente_EfectosQuery;

    public TesoreriaCarteraEfectoDao(DaoConfig config) {
        super(config);
    }
    
    public TesoreriaCarteraEfectoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call a no-op when the table is already present; without it
        // execSQL fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tesoreria_cartera_efecto\" (" + //
                "\"Tesoreria_Cartera_Efecto_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Tesoreria_Cartera_Efecto_Id
                "\"Cliente_Id\" TEXT," + // 1: Cliente_Id
                "\"Identificacion_Fiscal_Id\" TEXT," + // 2: Identificacion_Fiscal_Id
                "\"Documento\" TEXT," + // 3: Documento
                "\"Tipo\" TEXT," + // 4: Tipo
                "\"Tipo_Documento\" TEXT," + // 5: Tipo_Documento
                "\"Numero_Cheque\" TEXT," + // 6: Numero_Cheque
                "\"Fecha_Documento\" INTEGER," + // 7: Fecha_Documento
                "\"Fecha_Vencimiento\" INTEGER," + // 8: Fecha_Vencimiento
                "\"Importe\" REAL NOT NULL );"); // 9: Importe
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tesoreria_cartera_efecto\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TesoreriaCarteraEfecto entity) {
        // Clearing first matters because skipped null fields must end up as NULL instead of
        // keeping a value bound for an earlier row.
        stmt.clearBindings();
 
        String Tesoreria_Cartera_Efecto_Id = entity.getTesoreria_Cartera_Efecto_Id();
        if (Tesoreria_Cartera_Efecto_Id != null) {
            // Left NULL when the id is null, which the NOT NULL key column rejects on insert.
            stmt.bindString(1, Tesoreria_Cartera_Efecto_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            // A null Cliente_Id is stored as NULL, so the row matches no Cliente in either
            // direction of the relation.
            stmt.bindString(2, Cliente_Id);
        }
 
        String Identificacion_Fiscal_Id = entity.getIdentificacion_Fiscal_Id();
        if (Identificacion_Fiscal_Id != null) {
            stmt.bindString(3, Identificacion_Fiscal_Id);
        }
 
        String Documento = entity.getDocumento();
        if (Documento != null) {
            stmt.bindString(4, Documento);
        }
 
        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(5, Tipo);
        }
 
        String Tipo_Documento = entity.getTipo_Documento();
        if (Tipo_Documento != null) {
            stmt.bindString(6, Tipo_Documento);
        }
 
        String Numero_Cheque = entity.getNumero_Cheque();
        if (Numero_Cheque != null) {
            stmt.bindString(7, Numero_Cheque);
        }
 
        java.util.Date Fecha_Documento = entity.getFecha_Documento();
        if (Fecha_Documento != null) {
            // Dates are stored as epoch milliseconds and rebuilt with new Date(long) in
            // readEntity.
            stmt.bindLong(8, Fecha_Documento.getTime());
        }
 
        java.util.Date Fecha_Vencimiento = entity.getFecha_Vencimiento();
        if (Fecha_Vencimiento != null) {
            stmt.bindLong(9, Fecha_Vencimiento.getTime());
        }
        // Always bound, because Importe is a primitive double and its column is REAL NOT NULL.
        stmt.bindDouble(10, entity.getImporte());
    }

    @Override
    protected void attachEntity(TesoreriaCarteraEfecto entity) {
        super.attachEntity(entity);
        // Order matters: the superclass attaches first, then the session needed by getCliente is
        // handed over.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key from the first column of the entity's block; a NULL column gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TesoreriaCarteraEfecto readEntity(Cursor cursor, int offset) {
        // The offset lets the same code read entities whose columns do not start at index 0 of the
        // cursor.
        TesoreriaCarteraEfecto entity = new TesoreriaCarteraEfecto( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Tesoreria_Cartera_Efecto_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cliente_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Identificacion_Fiscal_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Documento
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Tipo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Tipo_Documento
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Numero_Cheque
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // Fecha_Documento
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // Fecha_Vencimiento
            cursor.getDouble(offset + 9) // Importe
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TesoreriaCarteraEfecto entity, int offset) {
        // Refills an existing instance; each field is overwritten, including with null for NULL
        // columns.
        entity.setTesoreria_Cartera_Efecto_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCliente_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdentificacion_Fiscal_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDocumento(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTipo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTipo_Documento(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNumero_Cheque(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFecha_Documento(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setFecha_Vencimiento(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setImporte(cursor.getDouble(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TesoreriaCarteraEfecto entity, long rowId) {
        // The rowId is ignored because the text key is assigned by the caller, not generated.
        return entity.getTesoreria_Cartera_Efecto_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TesoreriaCarteraEfecto entity) {
        if(entity != null) {
            // A null entity yields null instead of throwing.
            return entity.getTesoreria_Cartera_Efecto_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao refill existing instances through the three-argument readEntity.
        return true;
    }
    
    /** Internal query to resolve the "Efectos" to-many relationship of Cliente. */
    public List<TesoreriaCarteraEfecto> _queryCliente_Efectos(String Cliente_Id) {
        // The lock ensures the query is built once even if several threads call at the same time;
        // running the query happens outside the lock.
        synchronized (this) {
            if (cliente_EfectosQuery == null) {
                QueryBuilder<TesoreriaCarteraEfecto> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 as a placeholder; the real value is set by
                // setParameter on each call.
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_EfectosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not change the query another thread is running.
        Query<TesoreriaCarteraEfecto> query = cliente_EfectosQuery.forCurrentThread();
        // Index 0 is the single where condition added when the query was built.
        query.setParameter(0, Cliente_Id);
        // Runs the query and returns a new list; it is empty when no row has this Cliente_Id.
        return query.list();
    }

}
