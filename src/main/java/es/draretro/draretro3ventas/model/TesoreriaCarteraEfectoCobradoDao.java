/*
 * Maps TesoreriaCarteraEfectoCobrado to the tesoreria_cartera_efecto_cobrado table for greenDAO's
 * AbstractDao. AbstractDao calls bindValues when writing and readKey or readEntity when reading
 * rows. It calls attachEntity to hand the session to each entity it manages. Column positions are
 * fixed by the Properties ordinals: ordinal n is read at cursor offset + n and bound at statement
 * index n + 1, and createTable declares the columns in that same order. The key is the
 * caller-supplied text id rather than the SQLite row id, so inserts need a non-null id. Dates are
 * stored as epoch milliseconds in INTEGER columns.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "tesoreria_cartera_efecto_cobrado".
*/
public class TesoreriaCarteraEfectoCobradoDao extends AbstractDao<TesoreriaCarteraEfectoCobrado, String> {

    /**
     * The same name is also written literally in createTable and dropTable; the three must stay
     * equal.
     */
    public static final String TABLENAME = "tesoreria_cartera_efecto_cobrado";

    /**
     * Properties of entity TesoreriaCarteraEfectoCobrado.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, and only this property sets it to true. Each
         * ordinal must match the position used in createTable, bindValues and both readEntity
         * methods.
         */
        public final static Property Tesoreria_Cartera_Efecto_Id = new Property(0, String.class, "Tesoreria_Cartera_Efecto_Id", true, "Tesoreria_Cartera_Efecto_Id");
        public final static Property Numero_Cheque = new Property(1, String.class, "Numero_Cheque", false, "Numero_Cheque");
        /**
         * Example of the index mapping: ordinal 2 is bound at statement index 3 and read at cursor
         * offset + 2.
         */
        public final static Property Importe = new Property(2, double.class, "Importe", false, "Importe");
        public final static Property Fecha_Documento = new Property(3, java.util.Date.class, "Fecha_Documento", false, "Fecha_Documento");
        public final static Property Fecha_Vencimiento = new Property(4, java.util.Date.class, "Fecha_Vencimiento", false, "Fecha_Vencimiento");
        public final static Property Entidad_Cheque = new Property(5, String.class, "Entidad_Cheque", false, "Entidad_Cheque");
        public final static Property Oficina_Cheque = new Property(6, String.class, "Oficina_Cheque", false, "Oficina_Cheque");
        public final static Property Tipo_Documento = new Property(7, String.class, "Tipo_Documento", false, "Tipo_Documento");
    };

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * so attachEntity hands entities a null session and they remain detached.
     */
    private DaoSession daoSession;

    public TesoreriaCarteraEfectoCobradoDao(DaoConfig config) {
        super(config);
    }
    
    public TesoreriaCarteraEfectoCobradoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a call on an existing table is a no-op; with false, execSQL fails
        // if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tesoreria_cartera_efecto_cobrado\" (" + //
                "\"Tesoreria_Cartera_Efecto_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Tesoreria_Cartera_Efecto_Id
                "\"Numero_Cheque\" TEXT," + // 1: Numero_Cheque
                "\"Importe\" REAL NOT NULL ," + // 2: Importe
                "\"Fecha_Documento\" INTEGER," + // 3: Fecha_Documento
                "\"Fecha_Vencimiento\" INTEGER," + // 4: Fecha_Vencimiento
                "\"Entidad_Cheque\" TEXT," + // 5: Entidad_Cheque
                "\"Oficina_Cheque\" TEXT," + // 6: Oficina_Cheque
                "\"Tipo_Documento\" TEXT);"); // 7: Tipo_Documento
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tesoreria_cartera_efecto_cobrado\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TesoreriaCarteraEfectoCobrado entity) {
        // The statement is reused across rows, so bindings are cleared first. A null field is
        // skipped rather than bound, and without clearing it would keep the previous row's value;
        // after clearing it is NULL.
        stmt.clearBindings();
 
        String Tesoreria_Cartera_Efecto_Id = entity.getTesoreria_Cartera_Efecto_Id();
        if (Tesoreria_Cartera_Efecto_Id != null) {
            // A null id leaves index 1 as NULL, which the TEXT PRIMARY KEY NOT NULL column rejects
            // on insert.
            stmt.bindString(1, Tesoreria_Cartera_Efecto_Id);
        }
 
        String Numero_Cheque = entity.getNumero_Cheque();
        if (Numero_Cheque != null) {
            stmt.bindString(2, Numero_Cheque);
        }
        // Bound with no null check because the getter returns a primitive double.
        stmt.bindDouble(3, entity.getImporte());
 
        java.util.Date Fecha_Documento = entity.getFecha_Documento();
        if (Fecha_Documento != null) {
            // Stores the Date as milliseconds since the epoch; readEntity rebuilds it with new
            // Date(long), so the value round-trips exactly to the millisecond.
            stmt.bindLong(4, Fecha_Documento.getTime());
        }
 
        java.util.Date Fecha_Vencimiento = entity.getFecha_Vencimiento();
        if (Fecha_Vencimiento != null) {
            stmt.bindLong(5, Fecha_Vencimiento.getTime());
        }
 
        String Entidad_Cheque = entity.getEntidad_Cheque();
        if (Entidad_Cheque != null) {
            stmt.bindString(6, Entidad_Cheque);
        }
 
        String Oficina_Cheque = entity.getOficina_Cheque();
        if (Oficina_Cheque != null) {
            stmt.bindString(7, Oficina_Cheque);
        }
 
        String Tipo_Documento = entity.getTipo_Documento();
        if (Tipo_Documento != null) {
            stmt.bindString(8, Tipo_Documento);
        }
    }

    @Override
    protected void attachEntity(TesoreriaCarteraEfectoCobrado entity) {
        super.attachEntity(entity);
        // The superclass runs first, then the session is handed over so the entity's relation
        // loading, delete and update can work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TesoreriaCarteraEfectoCobrado readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which equals the column order, so
        // the ordinals line up with the cursor offsets.
        TesoreriaCarteraEfectoCobrado entity = new TesoreriaCarteraEfectoCobrado( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Tesoreria_Cartera_Efecto_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Numero_Cheque
            cursor.getDouble(offset + 2), // Importe
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // Fecha_Documento
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // Fecha_Vencimiento
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Entidad_Cheque
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Oficina_Cheque
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Tipo_Documento
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TesoreriaCarteraEfectoCobrado entity, int offset) {
        // Refills an existing instance in place. Every field is overwritten, and NULL columns set
        // references to null.
        entity.setTesoreria_Cartera_Efecto_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNumero_Cheque(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImporte(cursor.getDouble(offset + 2));
        entity.setFecha_Documento(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setFecha_Vencimiento(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setEntidad_Cheque(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOficina_Cheque(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTipo_Documento(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TesoreriaCarteraEfectoCobrado entity, long rowId) {
        // The rowId is ignored, because the text key is already set on the entity before insert.
        return entity.getTesoreria_Cartera_Efecto_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TesoreriaCarteraEfectoCobrado entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getTesoreria_Cartera_Efecto_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that existing instances may be refilled through the
        // three-argument readEntity.
        return true;
    }
    
}
