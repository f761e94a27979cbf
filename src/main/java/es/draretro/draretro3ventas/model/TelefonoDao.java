/*
 * Maps Telefono rows to the table "telefono", which has no primary key, so the DAO's key type is
 * Void and readKey, getKey and updateKeyAfterInsert return null whatever the input. The static
 * createTable and dropTable manage the schema. bindValues writes the eight text columns at
 * parameters 1 to 8, skipping null fields, and both readEntity methods take them from the cursor
 * at offset plus ordinal. A lazily built query shared by all callers lists the rows for one
 * Cliente_Id to back a relationship of Cliente. Entities attached by this DAO receive its session
 * through attachEntity.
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
 * DAO for table "telefono".
*/
public class TelefonoDao extends AbstractDao<Telefono, Void> {

    /**
     * createTable and dropTable spell the table name out in their own SQL, so changing this
     * constant alone does not change the table they use.
     */
    public static final String TABLENAME = "telefono";

    /**
     * Properties of entity Telefono.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * No property carries the primary-key flag; the ordinals 0 to 7 fix the column order that
         * the bind and read methods follow.
         */
        public final static Property Cliente_Id = new Property(0, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Tipo = new Property(1, String.class, "Tipo", false, "Tipo");
        public final static Property Persona_Contacto = new Property(2, String.class, "Persona_Contacto", false, "Persona_Contacto");
        public final static Property Fijo = new Property(3, String.class, "Fijo", false, "Fijo");
        public final static Property Movil = new Property(4, String.class, "Movil", false, "Movil");
        public final static Property Fax = new Property(5, String.class, "Fax", false, "Fax");
        public final static Property Mail = new Property(6, String.class, "Mail", false, "Mail");
        public final static Property Web = new Property(7, String.class, "Web", false, "Web");
    };

    private DaoSession daoSession;

    /**
     * Built once on first use in _queryCliente_Telefonos and then shared by every caller of this
     * DAO.
     */
    private Query<Telefono> cliente_TelefonosQuery;

    public TelefonoDao(DaoConfig config) {
        super(config);
    }
    
    public TelefonoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY or NOT NULL constraint, so any column may be NULL and identical rows can
        // be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"telefono\" (" + //
                "\"Cliente_Id\" TEXT," + // 0: Cliente_Id
                "\"Tipo\" TEXT," + // 1: Tipo
                "\"Persona_Contacto\" TEXT," + // 2: Persona_Contacto
                "\"Fijo\" TEXT," + // 3: Fijo
                "\"Movil\" TEXT," + // 4: Movil
                "\"Fax\" TEXT," + // 5: Fax
                "\"Mail\" TEXT," + // 6: Mail
                "\"Web\" TEXT);"); // 7: Web
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"telefono\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Telefono entity) {
        // Clearing first makes a null field go in as NULL instead of the value bound for the
        // previous entity on this reused statement.
        stmt.clearBindings();
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            // Bind indices are the Property ordinal plus one: Cliente_Id at ordinal 0 binds at 1,
            // and Web at ordinal 7 binds at 8.
            stmt.bindString(1, Cliente_Id);
        }
 
        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(2, Tipo);
        }
 
        String Persona_Contacto = entity.getPersona_Contacto();
        if (Persona_Contacto != null) {
            stmt.bindString(3, Persona_Contacto);
        }
 
        String Fijo = entity.getFijo();
        if (Fijo != null) {
            stmt.bindString(4, Fijo);
        }
 
        String Movil = entity.getMovil();
        if (Movil != null) {
            stmt.bindString(5, Movil);
        }
 
        String Fax = entity.getFax();
        if (Fax != null) {
            stmt.bindString(6, Fax);
        }
 
        String Mail = entity.getMail();
        if (Mail != null) {
            stmt.bindString(7, Mail);
        }
 
        String Web = entity.getWeb();
        if (Web != null) {
            stmt.bindString(8, Web);
        }
    }

    @Override
    protected void attachEntity(Telefono entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so the cursor is not read and the key is null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Telefono readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, Cliente_Id comes from cursor column 2 and Web from column 9;
        // the constructor's argument order must match.
        Telefono entity = new Telefono( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cliente_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Tipo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Persona_Contacto
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Fijo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Movil
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Fax
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Mail
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Web
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Telefono entity, int offset) {
        // Overwrites every field of an existing instance; NULL columns become null fields.
        entity.setCliente_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTipo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPersona_Contacto(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFijo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMovil(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFax(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeb(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Telefono entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Telefono entity) {
        // Every Telefono yields a null key, so rows cannot be told apart or looked up by key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Telefonos" to-many relationship of Cliente. */
    public List<Telefono> _queryCliente_Telefonos(String Cliente_Id) {
        // The lock ensures that two threads calling this at once do not both build and assign the
        // shared query.
        synchronized (this) {
            if (cliente_TelefonosQuery == null) {
                QueryBuilder<Telefono> queryBuilder = queryBuilder();
                // The null passed to eq only reserves parameter 0 of the condition Cliente_Id = ?;
                // the real value is set on each call below.
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_TelefonosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance owned by the calling thread, so setting its
        // parameter does not disturb other threads using the shared query.
        Query<Telefono> query = cliente_TelefonosQuery.forCurrentThread();
        // A null Cliente_Id binds NULL, and since Cliente_Id = NULL is never true in SQL, no rows
        // match.
        query.setParameter(0, Cliente_Id);
        // Returns every row for the client, an empty list when none match; duplicates stored in
        // the table are returned as separate entries.
        return query.list();
    }

}
