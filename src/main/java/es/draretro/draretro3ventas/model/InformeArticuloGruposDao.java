/*
 * Maps InformeArticuloGrupos objects to rows of the informe_articulo_grupos SQLite table through
 * greenDAO's AbstractDao, keyed by a text id. createTable and dropTable manage the schema.
 * bindValues turns an entity into statement parameters for insert or update. readKey and the two
 * readEntity overloads turn cursor columns back into objects. Column positions are shared by the
 * Properties ordinals, the CREATE TABLE order, the 1-based bind indexes and the cursor offsets, so
 * all four must change together.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "informe_articulo_grupos".
*/
public class InformeArticuloGruposDao extends AbstractDao<InformeArticuloGrupos, String> {

    public static final String TABLENAME = "informe_articulo_grupos";

    /**
     * Properties of entity InformeArticuloGrupos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 5 equal the cursor offsets used by readEntity, and each bind index is the
         * ordinal plus one. Only this id property is flagged as primary key.
         */
        public final static Property Informe_Articulo_Grupo_Id = new Property(0, String.class, "Informe_Articulo_Grupo_Id", true, "Informe_Articulo_Grupo_Id");
        public final static Property Descripcion = new Property(1, String.class, "Descripcion", false, "Descripcion");
        public final static Property GrupoPadre_Id = new Property(2, String.class, "GrupoPadre_Id", false, "GrupoPadre_Id");
        public final static Property GrupoExcluir_Id = new Property(3, String.class, "GrupoExcluir_Id", false, "GrupoExcluir_Id");
        public final static Property Orden = new Property(4, int.class, "Orden", false, "Orden");
        public final static Property Automatico = new Property(5, boolean.class, "Automatico", false, "Automatico");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes a null
     * session to entities.
     */
    private DaoSession daoSession;

    public InformeArticuloGruposDao(DaoConfig config) {
        super(config);
    }
    
    public InformeArticuloGruposDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"informe_articulo_grupos\" (" + //
                "\"Informe_Articulo_Grupo_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Informe_Articulo_Grupo_Id
                "\"Descripcion\" TEXT," + // 1: Descripcion
                "\"GrupoPadre_Id\" TEXT," + // 2: GrupoPadre_Id
                "\"GrupoExcluir_Id\" TEXT," + // 3: GrupoExcluir_Id
                "\"Orden\" INTEGER NOT NULL ," + // 4: Orden
                "\"Automatico\" INTEGER NOT NULL );"); // 5: Automatico
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"informe_articulo_grupos\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InformeArticuloGrupos entity) {
        // The statement is reused across rows, so old bindings are cleared first. A null string
        // field is then left unbound and stored as SQL NULL.
        stmt.clearBindings();
 
        String Informe_Articulo_Grupo_Id = entity.getInforme_Articulo_Grupo_Id();
        if (Informe_Articulo_Grupo_Id != null) {
            stmt.bindString(1, Informe_Articulo_Grupo_Id);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(2, Descripcion);
        }
 
        String GrupoPadre_Id = entity.getGrupoPadre_Id();
        if (GrupoPadre_Id != null) {
            stmt.bindString(3, GrupoPadre_Id);
        }
 
        String GrupoExcluir_Id = entity.getGrupoExcluir_Id();
        if (GrupoExcluir_Id != null) {
            stmt.bindString(4, GrupoExcluir_Id);
        }
        // Orden and Automatico are primitives and are always bound, matching their NOT NULL
        // columns. The boolean is stored as 1 or 0, so true becomes 1L.
        stmt.bindLong(5, entity.getOrden());
        stmt.bindLong(6, entity.getAutomatico() ? 1l: 0l);
    }

    @Override
    protected void attachEntity(InformeArticuloGrupos entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a cursor whose entity columns start later, as in a
        // joined query. A NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InformeArticuloGrupos readEntity(Cursor cursor, int offset) {
        // Builds a new entity from six consecutive columns starting at offset. Orden and
        // Automatico are read without a null check because their columns are NOT NULL, and any
        // nonzero stored value reads back as true.
        InformeArticuloGrupos entity = new InformeArticuloGrupos( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Informe_Articulo_Grupo_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Descripcion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // GrupoPadre_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // GrupoExcluir_Id
            cursor.getInt(offset + 4), // Orden
            cursor.getShort(offset + 5) != 0 // Automatico
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InformeArticuloGrupos entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same null and boolean
        // rules as the constructing overload.
        entity.setInforme_Articulo_Grupo_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescripcion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGrupoPadre_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGrupoExcluir_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrden(cursor.getInt(offset + 4));
        entity.setAutomatico(cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(InformeArticuloGrupos entity, long rowId) {
        // The key is the entity's own text id, not the SQLite rowId, so it is returned unchanged.
        return entity.getInforme_Articulo_Grupo_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(InformeArticuloGrupos entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getInforme_Articulo_Grupo_Id();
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
