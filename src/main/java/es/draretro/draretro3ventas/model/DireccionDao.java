/*
 * Persists Direccion entities in the direccion table, keyed by the TEXT column Direccion_Id, with
 * twelve further nullable TEXT columns. bindValues writes each non-null field at its 1-based
 * position, and the readEntity methods rebuild or refill a Direccion from a cursor at an offset.
 * The id string serves as the key in readKey, getKey and updateKeyAfterInsert.
 * _queryCliente_Direcciones returns every address with a given Cliente_Id, using one query
 * template that is built lazily and copied per thread.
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
 * DAO for table "direccion".
*/
public class DireccionDao extends AbstractDao<Direccion, String> {

    /**
     * Repeated as a literal in createTable and dropTable, so all three must change together.
     */
    public static final String TABLENAME = "direccion";

    /**
     * Properties of entity Direccion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks the primary key; the remaining properties are ordinary columns.
         */
        public final static Property Direccion_Id = new Property(0, String.class, "Direccion_Id", true, "Direccion_Id");
        public final static Property Cliente_Id = new Property(1, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
        public final static Property Tipo = new Property(3, String.class, "Tipo", false, "Tipo");
        public final static Property Tipo_Via_Id = new Property(4, String.class, "Tipo_Via_Id", false, "Tipo_Via_Id");
        public final static Property Via = new Property(5, String.class, "Via", false, "Via");
        public final static Property Numero = new Property(6, String.class, "Numero", false, "Numero");
        public final static Property Codigo_Postal = new Property(7, String.class, "Codigo_Postal", false, "Codigo_Postal");
        public final static Property Poblacion = new Property(8, String.class, "Poblacion", false, "Poblacion");
        public final static Property Provincia = new Property(9, String.class, "Provincia", false, "Provincia");
        public final static Property Latitud = new Property(10, String.class, "Latitud", false, "Latitud");
        public final static Property Longitud = new Property(11, String.class, "Longitud", false, "Longitud");
        /**
         * Ordinals 0 to 12 are the cursor positions after the offset, and each ordinal plus one is
         * its bind position; Poblacion_Id is ordinal 12 and bind 13.
         */
        public final static Property Poblacion_Id = new Property(12, String.class, "Poblacion_Id", false, "Poblacion_Id");
    };

    /**
     * Null with the one-argument constructor; otherwise it is handed to each attached entity.
     */
    private DaoSession daoSession;

    /**
     * Template for the Cliente_Id lookup; it stays null until _queryCliente_Direcciones first
     * runs.
     */
    private Query<Direccion> cliente_DireccionesQuery;

    public DireccionDao(DaoConfig config) {
        super(config);
    }
    
    public DireccionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only Direccion_Id is NOT NULL, so inserting an entity with a null id fails, while every
        // other field may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"direccion\" (" + //
                "\"Direccion_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Direccion_Id
                "\"Cliente_Id\" TEXT," + // 1: Cliente_Id
                "\"Descripcion\" TEXT," + // 2: Descripcion
                "\"Tipo\" TEXT," + // 3: Tipo
                "\"Tipo_Via_Id\" TEXT," + // 4: Tipo_Via_Id
                "\"Via\" TEXT," + // 5: Via
                "\"Numero\" TEXT," + // 6: Numero
                "\"Codigo_Postal\" TEXT," + // 7: Codigo_Postal
                "\"Poblacion\" TEXT," + // 8: Poblacion
                "\"Provincia\" TEXT," + // 9: Provincia
                "\"Latitud\" TEXT," + // 10: Latitud
                "\"Longitud\" TEXT," + // 11: Longitud
                "\"Poblacion_Id\" TEXT);"); // 12: Poblacion_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is true, dropping a table that is already gone is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"direccion\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Direccion entity) {
        // The statement is reused, so the previous entity's values are cleared; each null field
        // below is then stored as NULL.
        stmt.clearBindings();
 
        String Direccion_Id = entity.getDireccion_Id();
        if (Direccion_Id != null) {
            // Bind positions are 1-based: Direccion_Id is column 0 and binds at 1.
            stmt.bindString(1, Direccion_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(2, Cliente_Id);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
 
        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(4, Tipo);
        }
 
        String Tipo_Via_Id = entity.getTipo_Via_Id();
        if (Tipo_Via_Id != null) {
            stmt.bindString(5, Tipo_Via_Id);
        }
 
        String Via = entity.getVia();
        if (Via != null) {
            stmt.bindString(6, Via);
        }
 
        String Numero = entity.getNumero();
        if (Numero != null) {
            stmt.bindString(7, Numero);
        }
 
        String Codigo_Postal = entity.getCodigo_Postal();
        if (Codigo_Postal != null) {
            stmt.bindString(8, Codigo_Postal);
        }
 
        String Poblacion = entity.getPoblacion();
        if (Poblacion != null) {
            stmt.bindString(9, Poblacion);
        }
 
        String Provincia = entity.getProvincia();
        if (Provincia != null) {
            stmt.bindString(10, Provincia);
        }
 
        String Latitud = entity.getLatitud();
        if (Latitud != null) {
            // Latitud, column 10, binds at 11, following the same plus-one rule.
            stmt.bindString(11, Latitud);
        }
 
        String Longitud = entity.getLongitud();
        if (Longitud != null) {
            stmt.bindString(12, Longitud);
        }
 
        String Poblacion_Id = entity.getPoblacion_Id();
        if (Poblacion_Id != null) {
            // Poblacion_Id, column 12, is the last bind at 13.
            stmt.bindString(13, Poblacion_Id);
        }
    }

    @Override
    protected void attachEntity(Direccion entity) {
        super.attachEntity(entity);
        // Passes the DAO's session to the entity as it becomes tracked.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column at the offset, the same value getKey reads from an
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Direccion readEntity(Cursor cursor, int offset) {
        // All thirteen columns are read as nullable strings in constructor order; with offset 0,
        // Latitud comes from column 10 and Poblacion_Id from column 12.
        Direccion entity = new Direccion( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Direccion_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cliente_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Descripcion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tipo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Tipo_Via_Id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Via
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Numero
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Codigo_Postal
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Poblacion
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Provincia
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Latitud
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Longitud
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // Poblacion_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Direccion entity, int offset) {
        // Refills an existing instance from the same positions the constructor path uses.
        entity.setDireccion_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCliente_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTipo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTipo_Via_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVia(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNumero(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCodigo_Postal(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPoblacion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProvincia(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLatitud(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLongitud(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPoblacion_Id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Direccion entity, long rowId) {
        // The text id is the key, so the rowId from SQLite is not used.
        return entity.getDireccion_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Direccion entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getDireccion_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets the base class refresh existing instances with the second readEntity overload.
        return true;
    }
    
    /** Internal query to resolve the "Direcciones" to-many relationship of Cliente. */
    public List<Direccion> _queryCliente_Direcciones(String Cliente_Id) {
        // The check and build run under this DAO's lock, so the template is built only once even
        // when several threads call at the same time.
        synchronized (this) {
            if (cliente_DireccionesQuery == null) {
                QueryBuilder<Direccion> queryBuilder = queryBuilder();
                // eq(null) creates placeholder parameter 0, which is replaced on each call.
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_DireccionesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // affect other threads.
        Query<Direccion> query = cliente_DireccionesQuery.forCurrentThread();
        query.setParameter(0, Cliente_Id);
        // Returns every Direccion whose Cliente_Id equals the argument, or an empty list when none
        // match.
        return query.list();
    }

}
