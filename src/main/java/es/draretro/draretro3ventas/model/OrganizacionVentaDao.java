/*
 * Maps OrganizacionVenta entities to the three-column text table organizacion_venta for greenDAO's
 * AbstractDao, keyed by the String column Organizacion_Venta_Id. The static createTable and
 * dropTable manage the schema. bindValues writes an entity into a statement's parameters, and
 * readKey and the two readEntity forms read a cursor row back. All of them share one column order:
 * 0 the id, 1 Organizacion, 2 Organizaciones_Venta_Relacionadas. When the DAO is built with a
 * session, attachEntity passes that session to each entity it manages.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "organizacion_venta".
*/
public class OrganizacionVentaDao extends AbstractDao<OrganizacionVenta, String> {

    public static final String TABLENAME = "organizacion_venta";

    /**
     * Properties of entity OrganizacionVenta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 here must match three things: the column order in createTable, the
         * cursor offsets in the read methods, and the bind indices in bindValues, which are these
         * ordinals plus one. The true flag marks the primary key.
         */
        public final static Property Organizacion_Venta_Id = new Property(0, String.class, "Organizacion_Venta_Id", true, "Organizacion_Venta_Id");
        public final static Property Organizacion = new Property(1, String.class, "Organizacion", false, "Organizacion");
        public final static Property Organizaciones_Venta_Relacionadas = new Property(2, String.class, "Organizaciones_Venta_Relacionadas", false, "Organizaciones_Venta_Relacionadas");
    };

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then hands null to each entity.
     */
    private DaoSession daoSession;


    public OrganizacionVentaDao(DaoConfig config) {
        super(config);
    }
    
    public OrganizacionVentaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement succeeds on a database that already has the table instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"organizacion_venta\" (" + //
                "\"Organizacion_Venta_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Organizacion_Venta_Id
                "\"Organizacion\" TEXT," + // 1: Organizacion
                "\"Organizaciones_Venta_Relacionadas\" TEXT);"); // 2: Organizaciones_Venta_Relacionadas
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"organizacion_venta\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrganizacionVenta entity) {
        // Clearing first makes any parameter skipped below bind as SQL NULL rather than keep a
        // value left by the previous entity on this reused statement.
        stmt.clearBindings();
 
        String Organizacion_Venta_Id = entity.getOrganizacion_Venta_Id();
        // A null id leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        if (Organizacion_Venta_Id != null) {
            stmt.bindString(1, Organizacion_Venta_Id);
        }
 
        String Organizacion = entity.getOrganizacion();
        if (Organizacion != null) {
            stmt.bindString(2, Organizacion);
        }
 
        String Organizaciones_Venta_Relacionadas = entity.getOrganizaciones_Venta_Relacionadas();
        if (Organizaciones_Venta_Relacionadas != null) {
            stmt.bindString(3, Organizaciones_Venta_Relacionadas);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(OrganizacionVenta entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. It is nonzero when they
        // follow other columns: with offset 3, the key is read from column 3 and the other two
        // fields from columns 4 and 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrganizacionVenta readEntity(Cursor cursor, int offset) {
        OrganizacionVenta entity = new OrganizacionVenta( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Organizacion_Venta_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Organizacion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Organizaciones_Venta_Relacionadas
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrganizacionVenta entity, int offset) {
        // Overwrites all three fields of an existing instance, so a NULL column also clears the
        // matching field instead of keeping its old value.
        entity.setOrganizacion_Venta_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrganizacion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrganizaciones_Venta_Relacionadas(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OrganizacionVenta entity, long rowId) {
        // The key is the text id the entity already holds, so the SQLite rowId from the insert is
        // not used.
        return entity.getOrganizacion_Venta_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrganizacionVenta entity) {
        if(entity != null) {
            return entity.getOrganizacion_Venta_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class's update calls change rows of this table.
        return true;
    }
    
}
