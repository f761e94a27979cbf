/*
 * Maps MailConfig objects to rows of the mail_config SQLite table through greenDAO's AbstractDao,
 * keyed by the text MailConfig_Id. createTable and dropTable manage the schema. bindValues writes
 * the nine fields into statement parameters, and readKey and the readEntity overloads read them
 * back from a cursor. The Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * indexes and the cursor offsets describe the same layout and must be kept in step.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "mail_config".
*/
public class MailConfigDao extends AbstractDao<MailConfig, String> {

    public static final String TABLENAME = "mail_config";

    /**
     * Properties of entity MailConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 are the cursor offsets readEntity uses, and each bind index in
         * bindValues is the ordinal plus one.
         */
        public final static Property MailConfig_Id = new Property(0, String.class, "MailConfig_Id", true, "MailConfig_Id");
        public final static Property Descripcion = new Property(1, String.class, "Descripcion", false, "Descripcion");
        public final static Property FromMail = new Property(2, String.class, "FromMail", false, "FromMail");
        public final static Property Server = new Property(3, String.class, "Server", false, "Server");
        public final static Property User = new Property(4, String.class, "User", false, "User");
        public final static Property Password = new Property(5, String.class, "Password", false, "Password");
        public final static Property Port = new Property(6, int.class, "Port", false, "Port");
        public final static Property Encriptacion = new Property(7, String.class, "Encriptacion", false, "Encriptacion");
        public final static Property Timeout = new Property(8, int.class, "Timeout", false, "Timeout");
    };

    /**
     * Null when the one-argument constructor is used, so attached entities then get a null
     * session.
     */
    private DaoSession daoSession;

    public MailConfigDao(DaoConfig config) {
        super(config);
    }
    
    public MailConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"mail_config\" (" + //
                "\"MailConfig_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: MailConfig_Id
                "\"Descripcion\" TEXT," + // 1: Descripcion
                "\"FromMail\" TEXT," + // 2: FromMail
                "\"Server\" TEXT," + // 3: Server
                "\"User\" TEXT," + // 4: User
                "\"Password\" TEXT," + // 5: Password
                "\"Port\" INTEGER NOT NULL ," + // 6: Port
                "\"Encriptacion\" TEXT," + // 7: Encriptacion
                "\"Timeout\" INTEGER NOT NULL );"); // 8: Timeout
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mail_config\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MailConfig entity) {
        // Clearing first matters because the statement is reused: a null string field stays
        // unbound and is stored as SQL NULL, not the value from the previous row.
        stmt.clearBindings();
 
        String MailConfig_Id = entity.getMailConfig_Id();
        if (MailConfig_Id != null) {
            stmt.bindString(1, MailConfig_Id);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(2, Descripcion);
        }
 
        String FromMail = entity.getFromMail();
        if (FromMail != null) {
            stmt.bindString(3, FromMail);
        }
 
        String Server = entity.getServer();
        if (Server != null) {
            stmt.bindString(4, Server);
        }
 
        String User = entity.getUser();
        if (User != null) {
            stmt.bindString(5, User);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(6, Password);
        }
        // Port is bound in the middle of the string fields because bind indexes follow column
        // order, not type. Index 7 here is column ordinal 6.
        stmt.bindLong(7, entity.getPort());
 
        String Encriptacion = entity.getEncriptacion();
        if (Encriptacion != null) {
            stmt.bindString(8, Encriptacion);
        }
        // Timeout is a primitive and is always bound, matching its NOT NULL column at ordinal 8.
        stmt.bindLong(9, entity.getTimeout());
    }

    @Override
    protected void attachEntity(MailConfig entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to the entity, which only stores it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key can be read from a
        // joined result. A NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MailConfig readEntity(Cursor cursor, int offset) {
        // Each nullable text column is checked with isNull before being read. Port and Timeout are
        // read directly because their columns are NOT NULL.
        MailConfig entity = new MailConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // MailConfig_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Descripcion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FromMail
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Server
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // User
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Password
            cursor.getInt(offset + 6), // Port
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Encriptacion
            cursor.getInt(offset + 8) // Timeout
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MailConfig entity, int offset) {
        // Refreshes an existing instance in place with the same column layout and null rules as
        // the constructing overload.
        entity.setMailConfig_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescripcion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromMail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPort(cursor.getInt(offset + 6));
        entity.setEncriptacion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimeout(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MailConfig entity, long rowId) {
        // The key is the text id already on the entity, so the SQLite rowId is ignored.
        return entity.getMailConfig_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MailConfig entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getMailConfig_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO.
        return true;
    }
    
}
