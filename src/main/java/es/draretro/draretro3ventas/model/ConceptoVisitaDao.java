/*
 * Reads and writes ConceptoVisita entities in the concepto_visita table, which has a TEXT Concepto
 * column, a ParaReparto flag stored as INTEGER NOT NULL, and no primary key. Because the key type
 * is Void, readKey, getKey and updateKeyAfterInsert return null. ParaReparto is written as 1 or 0
 * and read back as true for any nonzero value.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "concepto_visita".
*/
public class ConceptoVisitaDao extends AbstractDao<ConceptoVisita, Void> {

    public static final String TABLENAME = "concepto_visita";

    /**
     * Properties of entity ConceptoVisita.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Concepto = new Property(0, String.class, "Concepto", false, "Concepto");
        /**
         * boolean.class is a primitive, which matches the NOT NULL column; the flag is always
         * bound and never null.
         */
        public final static Property ParaReparto = new Property(1, boolean.class, "ParaReparto", false, "ParaReparto");
    };

    private DaoSession daoSession;

    public ConceptoVisitaDao(DaoConfig config) {
        super(config);
    }
    
    public ConceptoVisitaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Concepto may be NULL, while ParaReparto may not.
        db.execSQL("CREATE TABLE " + constraint + "\"concepto_visita\" (" + //
                "\"Concepto\" TEXT," + // 0: Concepto
                "\"ParaReparto\" INTEGER NOT NULL );"); // 1: ParaReparto
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"concepto_visita\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ConceptoVisita entity) {
        // Clears bindings from the previous entity so that a null Concepto is stored as NULL
        // rather than an old value.
        stmt.clearBindings();
 
        String Concepto = entity.getConcepto();
        if (Concepto != null) {
            stmt.bindString(1, Concepto);
        }
        // true is written as 1 and false as 0; this position is always bound, unlike Concepto,
        // which stays unbound when the field is null.
        stmt.bindLong(2, entity.getParaReparto() ? 1l: 0l);
    }

    @Override
    protected void attachEntity(ConceptoVisita entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ConceptoVisita readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 maps 1 to true and 0 to false; any other nonzero value, such as 2,
        // also reads as true.
        ConceptoVisita entity = new ConceptoVisita( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Concepto
            cursor.getShort(offset + 1) != 0 // ParaReparto
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConceptoVisita entity, int offset) {
        entity.setConcepto(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Uses the same nonzero-is-true rule when refreshing an existing instance.
        entity.setParaReparto(cursor.getShort(offset + 1) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ConceptoVisita entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ConceptoVisita entity) {
        // Without a key the base class cannot identify these entities.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
