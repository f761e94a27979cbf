/*
 * Maps Venta_Claves_Incidencias objects to the venta_claves_incidencias table for greenDAO, keyed
 * by the string id. Four columns are nullable TEXT, and the VisiblePda flag is an INTEGER NOT NULL
 * holding 1 or 0. createTable and dropTable manage the schema; bindValues encodes an entity into a
 * compiled statement, and readKey and the two readEntity methods decode cursor rows. A column's
 * Properties ordinal, CREATE TABLE position, bind index (ordinal+1) and cursor index
 * (offset+ordinal) must all agree.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "venta_claves_incidencias".
*/
public class Venta_Claves_IncidenciasDao extends AbstractDao<Venta_Claves_Incidencias, String> {

    public static final String TABLENAME = "venta_claves_incidencias";

    /**
     * Properties of entity Venta_Claves_Incidencias.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key. The last argument is the SQL column name used in queries.
         */
        public final static Property Venta_Clave_Incidencia_Id = new Property(0, String.class, "Venta_Clave_Incidencia_Id", true, "Venta_Clave_Incidencia_Id");
        public final static Property Codigo = new Property(1, String.class, "Codigo", false, "Codigo");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
        /**
         * A boolean property over an INTEGER column. The 1/0 encoding lives in bindValues and
         * readEntity.
         */
        public final static Property VisiblePda = new Property(3, boolean.class, "VisiblePda", false, "VisiblePda");
        public final static Property Referencia_Fabricante = new Property(4, String.class, "Referencia_Fabricante", false, "Referencia_Fabricante");
    };

    /**
     * Null when the one-argument constructor is used. attachEntity then passes null to entities.
     */
    private DaoSession daoSession;

    public Venta_Claves_IncidenciasDao(DaoConfig config) {
        super(config);
    }
    
    public Venta_Claves_IncidenciasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is included only when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"venta_claves_incidencias\" (" + //
                "\"Venta_Clave_Incidencia_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Venta_Clave_Incidencia_Id
                "\"Codigo\" TEXT," + // 1: Codigo
                "\"Descripcion\" TEXT," + // 2: Descripcion
                "\"VisiblePda\" INTEGER NOT NULL ," + // 3: VisiblePda
                "\"Referencia_Fabricante\" TEXT);"); // 4: Referencia_Fabricante
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"venta_claves_incidencias\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Venta_Claves_Incidencias entity) {
        // The statement is reused across rows, so bindings are cleared first. The nullable strings
        // skipped below then become NULL rather than the previous row's values.
        stmt.clearBindings();
 
        String Venta_Clave_Incidencia_Id = entity.getVenta_Clave_Incidencia_Id();
        // A null id stays NULL and the NOT NULL primary key rejects the insert.
        if (Venta_Clave_Incidencia_Id != null) {
            stmt.bindString(1, Venta_Clave_Incidencia_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(2, Codigo);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
        // true is bound as 1 and false as 0. It is always bound, since the field is primitive and
        // the column NOT NULL.
        stmt.bindLong(4, entity.getVisiblePda() ? 1l: 0l);
 
        String Referencia_Fabricante = entity.getReferencia_Fabricante();
        if (Referencia_Fabricante != null) {
            stmt.bindString(5, Referencia_Fabricante);
        }
    }

    @Override
    protected void attachEntity(Venta_Claves_Incidencias entity) {
        super.attachEntity(entity);
        // Gives the attached entity this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the string in column offset+0, or null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Venta_Claves_Incidencias readEntity(Cursor cursor, int offset) {
        // Reads from offset onward so the row can sit inside a wider cursor. With offset 0,
        // VisiblePda is column 3 and Referencia_Fabricante is column 4.
        Venta_Claves_Incidencias entity = new Venta_Claves_Incidencias( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Venta_Clave_Incidencia_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Descripcion
            cursor.getShort(offset + 3) != 0, // VisiblePda
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Referencia_Fabricante
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Venta_Claves_Incidencias entity, int offset) {
        // Refreshes an existing object in place, id included, applying the same 1/0 decoding to
        // VisiblePda.
        entity.setVenta_Clave_Incidencia_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVisiblePda(cursor.getShort(offset + 3) != 0);
        entity.setReferencia_Fabricante(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Venta_Claves_Incidencias entity, long rowId) {
        // The string key comes from the entity, so rowId is not used.
        return entity.getVenta_Clave_Incidencia_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Venta_Claves_Incidencias entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getVenta_Clave_Incidencia_Id();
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
