/*
 * Reads and writes ClienteRegimenFiscalImpuestos rows in the keyless two-column
 * cliente_regimen_fiscal_impuestos table. Properties, the CREATE TABLE statement, bindValues and
 * both readEntity forms share one column order: Cliente_Regimen_Fiscal_Id first,
 * Articulo_Impuesto_Id second. They must be kept in step. Every key method returns null, since no
 * column is declared as a key. Unlike the group link DAO, this one builds no relation query.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "cliente_regimen_fiscal_impuestos".
*/
public class ClienteRegimenFiscalImpuestosDao extends AbstractDao<ClienteRegimenFiscalImpuestos, Void> {

    public static final String TABLENAME = "cliente_regimen_fiscal_impuestos";

    /**
     * Properties of entity ClienteRegimenFiscalImpuestos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is cursor offset 0 and bind index 1. The false flag means it is not a key.
         */
        public final static Property Cliente_Regimen_Fiscal_Id = new Property(0, String.class, "Cliente_Regimen_Fiscal_Id", false, "Cliente_Regimen_Fiscal_Id");
        public final static Property Articulo_Impuesto_Id = new Property(1, String.class, "Articulo_Impuesto_Id", false, "Articulo_Impuesto_Id");
    };

    /**
     * Handed to each entity in attachEntity; null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    public ClienteRegimenFiscalImpuestosDao(DaoConfig config) {
        super(config);
    }
    
    public ClienteRegimenFiscalImpuestosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix is empty when ifNotExists is false, so creating a table that already exists
        // then fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"cliente_regimen_fiscal_impuestos\" (" + //
                "\"Cliente_Regimen_Fiscal_Id\" TEXT," + // 0: Cliente_Regimen_Fiscal_Id
                "\"Articulo_Impuesto_Id\" TEXT);"); // 1: Articulo_Impuesto_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cliente_regimen_fiscal_impuestos\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClienteRegimenFiscalImpuestos entity) {
        // The statement is reused from row to row, so old bindings are cleared first. A null id is
        // then stored as NULL instead of the previous row's value.
        stmt.clearBindings();
 
        String Cliente_Regimen_Fiscal_Id = entity.getCliente_Regimen_Fiscal_Id();
        if (Cliente_Regimen_Fiscal_Id != null) {
            stmt.bindString(1, Cliente_Regimen_Fiscal_Id);
        }
 
        String Articulo_Impuesto_Id = entity.getArticulo_Impuesto_Id();
        if (Articulo_Impuesto_Id != null) {
            stmt.bindString(2, Articulo_Impuesto_Id);
        }
    }

    @Override
    protected void attachEntity(ClienteRegimenFiscalImpuestos entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so null is returned for every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ClienteRegimenFiscalImpuestos readEntity(Cursor cursor, int offset) {
        // Reads offsets 0 and 1 relative to offset, keeping SQL NULL as Java null.
        ClienteRegimenFiscalImpuestos entity = new ClienteRegimenFiscalImpuestos( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cliente_Regimen_Fiscal_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Articulo_Impuesto_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClienteRegimenFiscalImpuestos entity, int offset) {
        // Refills an existing instance from the same two offsets that the constructor form uses.
        entity.setCliente_Regimen_Fiscal_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Impuesto_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ClienteRegimenFiscalImpuestos entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ClienteRegimenFiscalImpuestos entity) {
        // The entity has no identity value to report, so every entity yields null.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
