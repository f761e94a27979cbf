/*
 * Maps the link entity to the table informe_articulo_grupo_articulo_formato, which has two
 * nullable TEXT columns and no primary key, so the key type is Void and each key hook returns
 * null. Plain reads and writes go through the base AbstractDao. bindValues and readEntity convert
 * between entity fields and columns in the order fixed by Properties. The deep queries build one
 * SELECT that left-joins the group and format tables. loadCurrentDeep then splits each joined row
 * into the entity and its two related objects by column offset. Entities read here get the session
 * through attachEntity, which their lazy getters and active operations require.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

public class InformeArticuloGrupoArticuloFormatoDao extends AbstractDao<InformeArticuloGrupoArticuloFormato, Void> {

    public static final String TABLENAME = "informe_articulo_grupo_articulo_formato";

    /**
     * Properties of entity InformeArticuloGrupoArticuloFormato.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by readEntity (bind indexes are one
         * higher), and false marks the column as not part of a primary key.
         */
        public final static Property Informe_Articulo_Grupo_Id = new Property(0, String.class, "Informe_Articulo_Grupo_Id", false, "Informe_Articulo_Grupo_Id");
        public final static Property Articulo_Formato_Id = new Property(1, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
    }

    private DaoSession daoSession;

    private String selectDeep;

    public InformeArticuloGrupoArticuloFormatoDao(DaoConfig config) {
        super(config);
    }
    
    public InformeArticuloGrupoArticuloFormatoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"informe_articulo_grupo_articulo_formato\" (" + //
                "\"Informe_Articulo_Grupo_Id\" TEXT," + // 0: Informe_Articulo_Grupo_Id
                "\"Articulo_Formato_Id\" TEXT);"); // 1: Articulo_Formato_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"informe_articulo_grupo_articulo_formato\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InformeArticuloGrupoArticuloFormato entity) {
        // The statement can be reused between entities, so bindings are cleared first; a null
        // field is then left unbound and stored as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        String Informe_Articulo_Grupo_Id = entity.getInforme_Articulo_Grupo_Id();
        if (Informe_Articulo_Grupo_Id != null) {
            stmt.bindString(1, Informe_Articulo_Grupo_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(2, Articulo_Formato_Id);
        }
    }

    @Override
    protected void attachEntity(InformeArticuloGrupoArticuloFormato entity) {
        super.attachEntity(entity);
        // Gives each entity the base class attaches the same session, which its relation getters
        // and delete/update/refresh need.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public InformeArticuloGrupoArticuloFormato readEntity(Cursor cursor, int offset) {
        InformeArticuloGrupoArticuloFormato entity = new InformeArticuloGrupoArticuloFormato( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Informe_Articulo_Grupo_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Articulo_Formato_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InformeArticuloGrupoArticuloFormato entity, int offset) {
        // Uses the same column offsets as the constructor-based readEntity, but overwrites the
        // fields of an existing entity instead of creating one.
        entity.setInforme_Articulo_Grupo_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(InformeArticuloGrupoArticuloFormato entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(InformeArticuloGrupoArticuloFormato entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Built once and cached. It needs the DAO created with a DaoSession, since the joined tables'
     * columns come from the session's DAOs. The column order T, T0, T1 must match the offsets read
     * in loadCurrentDeep, and the trailing space lets a WHERE clause be appended directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getInformeArticuloGruposDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getArticuloFormatoDao().getAllColumns());
            builder.append(" FROM informe_articulo_grupo_articulo_formato T");
            // LEFT JOIN keeps link rows whose group or format row is missing; the joined columns
            // for those rows come back as NULL.
            builder.append(" LEFT JOIN informe_articulo_grupos T0 ON T.\"Informe_Articulo_Grupo_Id\"=T0.\"Informe_Articulo_Grupo_Id\"");
            builder.append(" LEFT JOIN articulo_formato T1 ON T.\"Articulo_Formato_Id\"=T1.\"Articulo_Formato_Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected InformeArticuloGrupoArticuloFormato loadCurrentDeep(Cursor cursor, boolean lock) {
        InformeArticuloGrupoArticuloFormato entity = loadCurrent(cursor, 0, lock);
        // Related columns start after this table's own two, so the group's columns begin at index
        // 2 and the format's at 2 plus the group table's column count.
        int offset = getAllColumns().length;

        InformeArticuloGrupos informeArticuloGrupos = loadCurrentOther(daoSession.getInformeArticuloGruposDao(), cursor, offset);
        // The setter also replaces Informe_Articulo_Grupo_Id with the loaded group's id, or with
        // null if no group object came back, and marks it resolved so the getter needs no further
        // load.
        entity.setInformeArticuloGrupos(informeArticuloGrupos);
        offset += daoSession.getInformeArticuloGruposDao().getAllColumns().length;

        ArticuloFormato articuloFormato = loadCurrentOther(daoSession.getArticuloFormatoDao(), cursor, offset);
        entity.setArticuloFormato(articuloFormato);

        return entity;    
    }

    /**
     * Builds the deep SELECT with a WHERE on the primary-key columns and passes the key as the
     * single argument. It returns null for a null key or when no row matches, and throws
     * IllegalStateException if more than one row matches.
     */
    public InformeArticuloGrupoArticuloFormato loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single row is not loaded inside a bulk-locked section of
            // the identity scope.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new InformeArticuloGrupoArticuloFormato objects. */
    public List<InformeArticuloGrupoArticuloFormato> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<InformeArticuloGrupoArticuloFormato> list = new ArrayList<InformeArticuloGrupoArticuloFormato>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, with room reserved for count
            // entries, so each row is loaded with lock false; the finally block unlocks even when
            // loading a row throws.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor in every case, including when loading throws.
     */
    protected List<InformeArticuloGrupoArticuloFormato> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<InformeArticuloGrupoArticuloFormato> queryDeep(String where, String... selectionArg) {
        // where is appended right after the select's trailing space, so it must carry its own
        // WHERE keyword; its ? placeholders are filled from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
