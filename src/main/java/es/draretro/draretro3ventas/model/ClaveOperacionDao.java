/*
 * Maps ClaveOperacion onto the SQLite table clave_operacion through greenDAO's AbstractDao, keyed
 * by the string Clave_Operacion_Id. createTable and dropTable manage the schema. bindValues writes
 * an entity into a prepared statement, and readKey and readEntity rebuild it from a cursor using
 * column indexes relative to an offset. attachEntity gives each attached entity the session so the
 * entity's own delete, update and refresh work. Property ordinals, CREATE TABLE column order, bind
 * positions and cursor offsets must stay aligned; changing one without the others mixes up fields.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "clave_operacion".
*/
public class ClaveOperacionDao extends AbstractDao<ClaveOperacion, String> {

    public static final String TABLENAME = "clave_operacion";

    /**
     * Properties of entity ClaveOperacion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * this property is the key. Each ordinal equals its cursor offset and is one less than its
         * bind position.
         */
        public final static Property Clave_Operacion_Id = new Property(0, String.class, "Clave_Operacion_Id", true, "Clave_Operacion_Id");
        public final static Property Clave = new Property(1, String.class, "Clave", false, "Clave");
        public final static Property ImportePositivo = new Property(2, boolean.class, "ImportePositivo", false, "ImportePositivo");
        public final static Property Impuestos_Indirectos = new Property(3, boolean.class, "Impuestos_Indirectos", false, "Impuestos_Indirectos");
        public final static Property PrecioCero = new Property(4, boolean.class, "PrecioCero", false, "PrecioCero");
        public final static Property PedirPrecio = new Property(5, boolean.class, "PedirPrecio", false, "PedirPrecio");
        public final static Property Stock = new Property(6, boolean.class, "Stock", false, "Stock");
        public final static Property Tipo = new Property(7, String.class, "Tipo", false, "Tipo");
        public final static Property Estadistica = new Property(8, boolean.class, "Estadistica", false, "Estadistica");
        public final static Property AplicarFlete = new Property(9, boolean.class, "AplicarFlete", false, "AplicarFlete");
        public final static Property EnvaseAsociado = new Property(10, boolean.class, "EnvaseAsociado", false, "EnvaseAsociado");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then passes null and
     * attached entities remain detached.
     */
    private DaoSession daoSession;


    public ClaveOperacionDao(DaoConfig config) {
        super(config);
    }
    
    public ClaveOperacionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER NOT NULL holding 0 or 1; only Clave and Tipo may be NULL,
        // and the TEXT key is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"clave_operacion\" (" + //
                "\"Clave_Operacion_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Clave_Operacion_Id
                "\"Clave\" TEXT," + // 1: Clave
                "\"ImportePositivo\" INTEGER NOT NULL ," + // 2: ImportePositivo
                "\"Impuestos_Indirectos\" INTEGER NOT NULL ," + // 3: Impuestos_Indirectos
                "\"PrecioCero\" INTEGER NOT NULL ," + // 4: PrecioCero
                "\"PedirPrecio\" INTEGER NOT NULL ," + // 5: PedirPrecio
                "\"Stock\" INTEGER NOT NULL ," + // 6: Stock
                "\"Tipo\" TEXT," + // 7: Tipo
                "\"Estadistica\" INTEGER NOT NULL ," + // 8: Estadistica
                "\"AplicarFlete\" INTEGER NOT NULL ," + // 9: AplicarFlete
                "\"EnvaseAsociado\" INTEGER NOT NULL );"); // 10: EnvaseAsociado
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"clave_operacion\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClaveOperacion entity) {
        // The statement is reused across entities, and null strings are skipped below rather than
        // bound. Clearing first makes a skipped slot NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        String Clave_Operacion_Id = entity.getClave_Operacion_Id();
        // A null key leaves slot 1 as NULL, which the NOT NULL key column rejects on insert.
        if (Clave_Operacion_Id != null) {
            stmt.bindString(1, Clave_Operacion_Id);
        }
 
        String Clave = entity.getClave();
        if (Clave != null) {
            stmt.bindString(2, Clave);
        }
        // Bind positions are 1-based, one above the property ordinal: ImportePositivo has ordinal
        // 2 and goes to slot 3. true binds 1 and false binds 0.
        stmt.bindLong(3, entity.getImportePositivo() ? 1L: 0L);
        stmt.bindLong(4, entity.getImpuestos_Indirectos() ? 1L: 0L);
        stmt.bindLong(5, entity.getPrecioCero() ? 1L: 0L);
        stmt.bindLong(6, entity.getPedirPrecio() ? 1L: 0L);
        stmt.bindLong(7, entity.getStock() ? 1L: 0L);
 
        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(8, Tipo);
        }
        stmt.bindLong(9, entity.getEstadistica() ? 1L: 0L);
        stmt.bindLong(10, entity.getAplicarFlete() ? 1L: 0L);
        stmt.bindLong(11, entity.getEnvaseAsociado() ? 1L: 0L);
    }

    @Override
    protected void attachEntity(ClaveOperacion entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity, handing it the session so its own
        // delete, update and refresh can find this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at offset; a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClaveOperacion readEntity(Cursor cursor, int offset) {
        // Booleans are read as shorts and any nonzero value counts as true, so a stored 1 gives
        // true and 0 gives false. A NULL in those columns would read as 0 and become false.
        ClaveOperacion entity = new ClaveOperacion( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Clave_Operacion_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Clave
            cursor.getShort(offset + 2) != 0, // ImportePositivo
            cursor.getShort(offset + 3) != 0, // Impuestos_Indirectos
            cursor.getShort(offset + 4) != 0, // PrecioCero
            cursor.getShort(offset + 5) != 0, // PedirPrecio
            cursor.getShort(offset + 6) != 0, // Stock
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Tipo
            cursor.getShort(offset + 8) != 0, // Estadistica
            cursor.getShort(offset + 9) != 0, // AplicarFlete
            cursor.getShort(offset + 10) != 0 // EnvaseAsociado
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClaveOperacion entity, int offset) {
        // Fills an existing instance in place, overwriting every field including the key, with the
        // same offsets as the constructor form.
        entity.setClave_Operacion_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClave(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImportePositivo(cursor.getShort(offset + 2) != 0);
        entity.setImpuestos_Indirectos(cursor.getShort(offset + 3) != 0);
        entity.setPrecioCero(cursor.getShort(offset + 4) != 0);
        entity.setPedirPrecio(cursor.getShort(offset + 5) != 0);
        entity.setStock(cursor.getShort(offset + 6) != 0);
        entity.setTipo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEstadistica(cursor.getShort(offset + 8) != 0);
        entity.setAplicarFlete(cursor.getShort(offset + 9) != 0);
        entity.setEnvaseAsociado(cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ClaveOperacion entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied string, so the entity's own id
        // is returned unchanged.
        return entity.getClave_Operacion_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ClaveOperacion entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getClave_Operacion_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
