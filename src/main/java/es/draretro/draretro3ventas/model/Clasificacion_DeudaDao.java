/*
 * Maps rows of the clasificacion_deuda table, a text id, a nullable description and four boolean
 * flags, to Clasificacion_Deuda entities through the greenDAO AbstractDao base. Writes go through
 * bindValues and reads through the two readEntity methods, all addressing columns by the ordinals
 * in Properties, so those ordinals, the CREATE TABLE order, the bind indexes and the cursor
 * offsets must change together. attachEntity passes the session to each entity, which needs it to
 * load its Tipo_Facturacion lists and to run its own delete, update and refresh.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class Clasificacion_DeudaDao extends AbstractDao<Clasificacion_Deuda, String> {

    public static final String TABLENAME = "clasificacion_deuda";

    /**
     * Properties of entity Clasificacion_Deuda.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position: DeudaCorriente, ordinal 2, is read
         * at offset + 2 and bound at index 3.
         */
        public final static Property Clasificacion_Deuda_Id = new Property(0, String.class, "Clasificacion_Deuda_Id", true, "Clasificacion_Deuda_Id");
        public final static Property Descripcion = new Property(1, String.class, "Descripcion", false, "Descripcion");
        public final static Property DeudaCorriente = new Property(2, boolean.class, "DeudaCorriente", false, "DeudaCorriente");
        public final static Property PermitirAgrupacionCobros = new Property(3, boolean.class, "PermitirAgrupacionCobros", false, "PermitirAgrupacionCobros");
        public final static Property ComponeRiesgo = new Property(4, boolean.class, "ComponeRiesgo", false, "ComponeRiesgo");
        public final static Property IncluirEnCyC = new Property(5, boolean.class, "IncluirEnCyC", false, "IncluirEnCyC");
    };


    public Clasificacion_DeudaDao(DaoConfig config) {
        super(config);
    }
    
    public Clasificacion_DeudaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Descripcion is the only nullable column. The four flags are INTEGER NOT NULL and always
        // hold the 0 or 1 written by bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"clasificacion_deuda\" (" +
                "\"Clasificacion_Deuda_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Clasificacion_Deuda_Id
                "\"Descripcion\" TEXT," + // 1: Descripcion
                "\"DeudaCorriente\" INTEGER NOT NULL ," + // 2: DeudaCorriente
                "\"PermitirAgrupacionCobros\" INTEGER NOT NULL ," + // 3: PermitirAgrupacionCobros
                "\"ComponeRiesgo\" INTEGER NOT NULL ," + // 4: ComponeRiesgo
                "\"IncluirEnCyC\" INTEGER NOT NULL );"); // 5: IncluirEnCyC
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"clasificacion_deuda\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Clasificacion_Deuda entity) {
        // The statement is reused between rows; clearing makes a skipped null Descripcion bind as
        // NULL instead of the last row's text.
        stmt.clearBindings();
 
        String Clasificacion_Deuda_Id = entity.getClasificacion_Deuda_Id();
        if (Clasificacion_Deuda_Id != null) {
            stmt.bindString(1, Clasificacion_Deuda_Id);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(2, Descripcion);
        }
        // Each flag is written as 1 for true and 0 for false, at the bind index one above its
        // ordinal.
        stmt.bindLong(3, entity.getDeudaCorriente() ? 1L: 0L);
        stmt.bindLong(4, entity.getPermitirAgrupacionCobros() ? 1L: 0L);
        stmt.bindLong(5, entity.getComponeRiesgo() ? 1L: 0L);
        stmt.bindLong(6, entity.getIncluirEnCyC() ? 1L: 0L);
    }

    @Override
    protected void attachEntity(Clasificacion_Deuda entity) {
        super.attachEntity(entity);
        // Without this the entity's session stays null, and its relation getters and its delete,
        // update and refresh throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor, so the same code reads
        // both plain rows and joined rows.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Clasificacion_Deuda readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 turns any nonzero stored value into true, not only 1.
        Clasificacion_Deuda entity = new Clasificacion_Deuda(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Clasificacion_Deuda_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Descripcion
            cursor.getShort(offset + 2) != 0, // DeudaCorriente
            cursor.getShort(offset + 3) != 0, // PermitirAgrupacionCobros
            cursor.getShort(offset + 4) != 0, // ComponeRiesgo
            cursor.getShort(offset + 5) != 0 // IncluirEnCyC
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Clasificacion_Deuda entity, int offset) {
        // Fills an existing instance in place, field by field, with the same conversions as the
        // constructor-based reader above.
        entity.setClasificacion_Deuda_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescripcion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeudaCorriente(cursor.getShort(offset + 2) != 0);
        entity.setPermitirAgrupacionCobros(cursor.getShort(offset + 3) != 0);
        entity.setComponeRiesgo(cursor.getShort(offset + 4) != 0);
        entity.setIncluirEnCyC(cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Clasificacion_Deuda entity, long rowId) {
        // The text id is the key, so the insert's rowId is not used.
        return entity.getClasificacion_Deuda_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Clasificacion_Deuda entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getClasificacion_Deuda_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    private DaoSession daoSession;
 

}
