/*
 * Maps ClienteRegimenFiscal objects to the two-column cliente_regimen_fiscal table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues fills
 * statements, and readKey and readEntity read a cursor row starting at a given offset.
 * ClienteDao's deep query reads this table's columns through this DAO right after the 26 client
 * columns, so this column order also fixes that layout. The key is the text
 * Cliente_Regimen_Fiscal_Id rather than the SQLite row id.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "cliente_regimen_fiscal".
*/
public class ClienteRegimenFiscalDao extends AbstractDao<ClienteRegimenFiscal, String> {

    public static final String TABLENAME = "cliente_regimen_fiscal";

    /**
     * Properties of entity ClienteRegimenFiscal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key; Descripcion follows at ordinal 1,
         * which is bind position 2.
         */
        public final static Property Cliente_Regimen_Fiscal_Id = new Property(0, String.class, "Cliente_Regimen_Fiscal_Id", true, "Cliente_Regimen_Fiscal_Id");
        public final static Property Descripcion = new Property(1, String.class, "Descripcion", false, "Descripcion");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it on to entities, null
     * otherwise.
     */
    private DaoSession daoSession;


    public ClienteRegimenFiscalDao(DaoConfig config) {
        super(config);
    }
    
    public ClienteRegimenFiscalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id is the only constraint; Descripcion may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"cliente_regimen_fiscal\" (" + //
                "\"Cliente_Regimen_Fiscal_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Cliente_Regimen_Fiscal_Id
                "\"Descripcion\" TEXT);"); // 1: Descripcion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cliente_regimen_fiscal\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ClienteRegimenFiscal entity) {
        // Clearing is needed because a null Descripcion skips its bind and would otherwise keep
        // the value from the previous entity.
        stmt.clearBindings();
 
        // A null id stays unbound, which is NULL and fails the NOT NULL primary key constraint.
        String Cliente_Regimen_Fiscal_Id = entity.getCliente_Regimen_Fiscal_Id();
        if (Cliente_Regimen_Fiscal_Id != null) {
            stmt.bindString(1, Cliente_Regimen_Fiscal_Id);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(2, Descripcion);
        }
    }

    @Override
    protected void attachEntity(ClienteRegimenFiscal entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the newly attached entity.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key at offset; ClienteDao's deep load relies on this to read the regime
        // segment at offset 26.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClienteRegimenFiscal readEntity(Cursor cursor, int offset) {
        // Builds the entity from the two columns at offset and offset + 1, turning NULL into null.
        ClienteRegimenFiscal entity = new ClienteRegimenFiscal( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cliente_Regimen_Fiscal_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Descripcion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClienteRegimenFiscal entity, int offset) {
        entity.setCliente_Regimen_Fiscal_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescripcion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ClienteRegimenFiscal entity, long rowId) {
        // Returns the caller-set id, because the SQLite rowId is not the key of this table.
        return entity.getCliente_Regimen_Fiscal_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ClienteRegimenFiscal entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getCliente_Regimen_Fiscal_Id();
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
