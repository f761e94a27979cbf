/*
 * Maps CampanaTablaCondicionCabecera objects to and from the campana_tabla_condicion_cabecera
 * SQLite table through greenDAO's AbstractDao, keyed by a text id. The same five-column layout is
 * spelled out four times: in the Properties ordinals, the CREATE TABLE order, the bindValues
 * indexes (ordinal plus one) and the readEntity cursor offsets. Any schema change must keep all
 * four in step. Dates are stored as epoch milliseconds, and SQL NULL maps to null in both
 * directions. When greenDAO attaches an entity, attachEntity hands it the session.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "campana_tabla_condicion_cabecera".
*/
public class CampanaTablaCondicionCabeceraDao extends AbstractDao<CampanaTablaCondicionCabecera, String> {

    public static final String TABLENAME = "campana_tabla_condicion_cabecera";

    /**
     * Properties of entity CampanaTablaCondicionCabecera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set. The ordinal doubles as the cursor offset, and
         * the bind index is one more.
         */
        public final static Property Campana_Tabla_Condicion_Cabecera_Id = new Property(0, String.class, "Campana_Tabla_Condicion_Cabecera_Id", true, "Campana_Tabla_Condicion_Cabecera_Id");
        public final static Property Codigo = new Property(1, String.class, "Codigo", false, "Codigo");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
        public final static Property Fecha_Desde = new Property(3, java.util.Date.class, "Fecha_Desde", false, "Fecha_Desde");
        public final static Property Fecha_Hasta = new Property(4, java.util.Date.class, "Fecha_Hasta", false, "Fecha_Hasta");
    };

    /**
     * Kept only so attachEntity can give it to entities. It stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;

    public CampanaTablaCondicionCabeceraDao(DaoConfig config) {
        super(config);
    }
    
    public CampanaTablaCondicionCabeceraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes execSQL throw. With it true, the CREATE
        // does nothing for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"campana_tabla_condicion_cabecera\" (" + //
                "\"Campana_Tabla_Condicion_Cabecera_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Campana_Tabla_Condicion_Cabecera_Id
                "\"Codigo\" TEXT," + // 1: Codigo
                "\"Descripcion\" TEXT," + // 2: Descripcion
                "\"Fecha_Desde\" INTEGER," + // 3: Fecha_Desde
                "\"Fecha_Hasta\" INTEGER);"); // 4: Fecha_Hasta
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campana_tabla_condicion_cabecera\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CampanaTablaCondicionCabecera entity) {
        // Each null field skips its bind. Clearing first makes those slots NULL; without it, the
        // reused statement would keep the values of the previously bound entity.
        stmt.clearBindings();
 
        String Campana_Tabla_Condicion_Cabecera_Id = entity.getCampana_Tabla_Condicion_Cabecera_Id();
        if (Campana_Tabla_Condicion_Cabecera_Id != null) {
            stmt.bindString(1, Campana_Tabla_Condicion_Cabecera_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(2, Codigo);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
 
        java.util.Date Fecha_Desde = entity.getFecha_Desde();
        if (Fecha_Desde != null) {
            // Stored as getTime(). For example, a Date with getTime() 5000 binds 5000 and reads
            // back as new Date(5000).
            stmt.bindLong(4, Fecha_Desde.getTime());
        }
 
        java.util.Date Fecha_Hasta = entity.getFecha_Hasta();
        if (Fecha_Hasta != null) {
            // Fecha_Hasta is the last of the five columns, so index 5 is the final slot.
            stmt.bindLong(5, Fecha_Hasta.getTime());
        }
    }

    @Override
    protected void attachEntity(CampanaTablaCondicionCabecera entity) {
        super.attachEntity(entity);
        // The base class registers the entity first. The session is then passed on through the
        // entity's __setDaoSession.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the first column of this entity's slice. The offset allows these
        // columns to sit after others in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CampanaTablaCondicionCabecera readEntity(Cursor cursor, int offset) {
        // Reads five consecutive columns from offset into the constructor in column order. Any SQL
        // NULL becomes null, and the dates are rebuilt from epoch milliseconds.
        CampanaTablaCondicionCabecera entity = new CampanaTablaCondicionCabecera( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Campana_Tabla_Condicion_Cabecera_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Descripcion
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // Fecha_Desde
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // Fecha_Hasta
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CampanaTablaCondicionCabecera entity, int offset) {
        // Refreshes an existing instance in place with the same mapping, overwriting the key as
        // well.
        entity.setCampana_Tabla_Condicion_Cabecera_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFecha_Desde(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setFecha_Hasta(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CampanaTablaCondicionCabecera entity, long rowId) {
        // The key is the entity's own text id, and rowId is ignored. A null id leaves slot 1
        // empty, which the NOT NULL primary key rejects.
        return entity.getCampana_Tabla_Condicion_Cabecera_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CampanaTablaCondicionCabecera entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCampana_Tabla_Condicion_Cabecera_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update rows of this entity.
        return true;
    }
    
}
