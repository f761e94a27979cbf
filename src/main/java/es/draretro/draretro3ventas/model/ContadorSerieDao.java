/*
 * Maps ContadorSerie objects to the contador_serie SQLite table through the AbstractDao base
 * class, keyed by the text Contador_Serie_Id. The Properties ordinals, the column order in
 * createTable, the 1-based bind positions in bindValues and the cursor offsets in both readEntity
 * methods all follow one order, so a column added or moved must change all four together. Entities
 * the base class attaches receive this DAO's session, which lets their own delete, update and
 * refresh calls work.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "contador_serie".
 */
public class ContadorSerieDao extends AbstractDao<ContadorSerie, String> {

    public static final String TABLENAME = "contador_serie";

    /**
     * Properties of entity ContadorSerie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Contador_Serie_Id = new Property(0, String.class, "Contador_Serie_Id", true, "Contador_Serie_Id");
        public final static Property Descripcion = new Property(1, String.class, "Descripcion", false, "Descripcion");
        public final static Property Serie = new Property(2, String.class, "Serie", false, "Serie");
        public final static Property Desde_Numero = new Property(3, int.class, "Desde_Numero", false, "Desde_Numero");
        public final static Property Hasta_Numero = new Property(4, int.class, "Hasta_Numero", false, "Hasta_Numero");
        public final static Property Ultimo_Numero = new Property(5, int.class, "Ultimo_Numero", false, "Ultimo_Numero");
        public final static Property Identificador_Documento = new Property(6, String.class, "Identificador_Documento", false, "Identificador_Documento");
        public final static Property Serie_Exportacion = new Property(7, String.class, "Serie_Exportacion", false, "Serie_Exportacion");
    };

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands null to
     * entities and they remain detached.
     */
    private DaoSession daoSession;


    public ContadorSerieDao(DaoConfig config) {
        super(config);
    }
    
    public ContadorSerieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "contador_serie", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"contador_serie\" (" + //
                "\"Contador_Serie_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Contador_Serie_Id
                "\"Descripcion\" TEXT," + // 1: Descripcion
                "\"Serie\" TEXT," + // 2: Serie
                "\"Desde_Numero\" INTEGER NOT NULL ," + // 3: Desde_Numero
                "\"Hasta_Numero\" INTEGER NOT NULL ," + // 4: Hasta_Numero
                "\"Ultimo_Numero\" INTEGER NOT NULL ," + // 5: Ultimo_Numero
                "\"Identificador_Documento\" TEXT," + // 6: Identificador_Documento
                "\"Serie_Exportacion\" TEXT);"); // 7: Serie_Exportacion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"contador_serie\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ContadorSerie entity) {
        // The statement is reused, so old bindings are cleared first; each null string is then
        // skipped and stays NULL. For example, an entity with Descripcion null leaves position 2
        // unbound, which stores NULL rather than the previous row's text.
        stmt.clearBindings();
        
        String Contador_Serie_Id = entity.getContador_Serie_Id();
        if (Contador_Serie_Id != null) {
            stmt.bindString(1, Contador_Serie_Id);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(2, Descripcion);
        }
 
        String Serie = entity.getSerie();
        if (Serie != null) {
            stmt.bindString(3, Serie);
        }
        // The int fields are always bound, matching the NOT NULL INTEGER columns; the position is
        // the ordinal plus one, so Desde_Numero (ordinal 3) goes to position 4.
        stmt.bindLong(4, entity.getDesde_Numero());
        stmt.bindLong(5, entity.getHasta_Numero());
        stmt.bindLong(6, entity.getUltimo_Numero());
 
        String Identificador_Documento = entity.getIdentificador_Documento();
        if (Identificador_Documento != null) {
            stmt.bindString(7, Identificador_Documento);
        }
 
        String Serie_Exportacion = entity.getSerie_Exportacion();
        if (Serie_Exportacion != null) {
            stmt.bindString(8, Serie_Exportacion);
        }
    }

    @Override
    protected void attachEntity(ContadorSerie entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session so its own delete, update and refresh calls reach
        // myDao.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContadorSerie readEntity(Cursor cursor, int offset) {
        // Null checks are needed only on the text columns; the NOT NULL integer columns are read
        // directly with getInt.
        ContadorSerie entity = new ContadorSerie( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Contador_Serie_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Descripcion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Serie
            cursor.getInt(offset + 3), // Desde_Numero
            cursor.getInt(offset + 4), // Hasta_Numero
            cursor.getInt(offset + 5), // Ultimo_Numero
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Identificador_Documento
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Serie_Exportacion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContadorSerie entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor-based readEntity.
        entity.setContador_Serie_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescripcion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSerie(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesde_Numero(cursor.getInt(offset + 3));
        entity.setHasta_Numero(cursor.getInt(offset + 4));
        entity.setUltimo_Numero(cursor.getInt(offset + 5));
        entity.setIdentificador_Documento(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSerie_Exportacion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ContadorSerie entity, long rowId) {
        // The key is text supplied by the caller, so the SQLite rowId is ignored and the entity's
        // own id is returned.
        return entity.getContador_Serie_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ContadorSerie entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getContador_Serie_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity.
        return true;
    }

}
