/*
 * Maps RutaCabecera objects to rows of the SQLite table "ruta_cabecera" through greenDAO's
 * AbstractDao, keyed by a String id that the caller assigns. Its eleven columns keep one order
 * across the Properties ordinals, createTable, the 1-based indexes of bindValues and the cursor
 * offsets of both readEntity methods, so any change must touch all of them. Fecha is stored as
 * epoch milliseconds in an INTEGER column. attachEntity gives each entity the DaoSession, which
 * its delete, update, refresh and lazy to-many getters need.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ruta_cabecera".
*/
public class RutaCabeceraDao extends AbstractDao<RutaCabecera, String> {

    public static final String TABLENAME = "ruta_cabecera";

    /**
     * Properties of entity RutaCabecera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag is the primary key. Ordinals 0 to 10 must match the column
         * positions read in readEntity: Dia at ordinal 10 is read at offset + 10.
         */
        public final static Property Ruta_Cabecera_Id = new Property(0, String.class, "Ruta_Cabecera_Id", true, "Ruta_Cabecera_Id");
        public final static Property Codigo_Ruta = new Property(1, String.class, "Codigo_Ruta", false, "Codigo_Ruta");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
        public final static Property Tipo = new Property(3, String.class, "Tipo", false, "Tipo");
        public final static Property Fecha = new Property(4, java.util.Date.class, "Fecha", false, "Fecha");
        public final static Property Estado = new Property(5, String.class, "Estado", false, "Estado");
        public final static Property Almacen_Codigo = new Property(6, String.class, "Almacen_Codigo", false, "Almacen_Codigo");
        public final static Property Almacen_Descripcion = new Property(7, String.class, "Almacen_Descripcion", false, "Almacen_Descripcion");
        public final static Property Centro_Coste_Codigo = new Property(8, String.class, "Centro_Coste_Codigo", false, "Centro_Coste_Codigo");
        public final static Property Centro_Coste_Descripcion = new Property(9, String.class, "Centro_Coste_Descripcion", false, "Centro_Coste_Descripcion");
        public final static Property Dia = new Property(10, String.class, "Dia", false, "Dia");
    };

    /**
     * Null when the one-argument constructor is used. attachEntity then passes null, so the
     * entities throw DaoException from delete, update, refresh, getOrganizaciones_Venta and
     * getRuta_Detalles.
     */
    private DaoSession daoSession;


    public RutaCabeceraDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session because attachEntity hands it to each entity.
     */
    public RutaCabeceraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creation does nothing when the table already exists; with false,
        // SQLite raises an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ruta_cabecera\" (" +
                "\"Ruta_Cabecera_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Ruta_Cabecera_Id
                "\"Codigo_Ruta\" TEXT," + // 1: Codigo_Ruta
                "\"Descripcion\" TEXT," + // 2: Descripcion
                "\"Tipo\" TEXT," + // 3: Tipo
                "\"Fecha\" INTEGER," + // 4: Fecha
                "\"Estado\" TEXT," + // 5: Estado
                "\"Almacen_Codigo\" TEXT," + // 6: Almacen_Codigo
                "\"Almacen_Descripcion\" TEXT," + // 7: Almacen_Descripcion
                "\"Centro_Coste_Codigo\" TEXT," + // 8: Centro_Coste_Codigo
                "\"Centro_Coste_Descripcion\" TEXT," + // 9: Centro_Coste_Descripcion
                "\"Dia\" TEXT);"); // 10: Dia
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, the drop is silent when the table is absent; an existing table loses
        // its data either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ruta_cabecera\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RutaCabecera entity) {
        // Without clearing, the null fields skipped below would keep the values bound for the
        // previous entity on this reused statement; after clearing, they bind as NULL.
        stmt.clearBindings();
 
        String Ruta_Cabecera_Id = entity.getRuta_Cabecera_Id();
        if (Ruta_Cabecera_Id != null) {
            // Index 1 holds ordinal 0. A null id leaves the parameter NULL, which the NOT NULL
            // primary key rejects on insert.
            stmt.bindString(1, Ruta_Cabecera_Id);
        }
 
        String Codigo_Ruta = entity.getCodigo_Ruta();
        if (Codigo_Ruta != null) {
            stmt.bindString(2, Codigo_Ruta);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
 
        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(4, Tipo);
        }
 
        java.util.Date Fecha = entity.getFecha();
        if (Fecha != null) {
            // Fecha is written as milliseconds since the epoch and readEntity turns the long back
            // into a Date, so a Date of 1500 ms is written as 1500 and read back equal.
            stmt.bindLong(5, Fecha.getTime());
        }
 
        String Estado = entity.getEstado();
        if (Estado != null) {
            stmt.bindString(6, Estado);
        }
 
        String Almacen_Codigo = entity.getAlmacen_Codigo();
        if (Almacen_Codigo != null) {
            stmt.bindString(7, Almacen_Codigo);
        }
 
        String Almacen_Descripcion = entity.getAlmacen_Descripcion();
        if (Almacen_Descripcion != null) {
            stmt.bindString(8, Almacen_Descripcion);
        }
 
        String Centro_Coste_Codigo = entity.getCentro_Coste_Codigo();
        if (Centro_Coste_Codigo != null) {
            stmt.bindString(9, Centro_Coste_Codigo);
        }
 
        String Centro_Coste_Descripcion = entity.getCentro_Coste_Descripcion();
        if (Centro_Coste_Descripcion != null) {
            stmt.bindString(10, Centro_Coste_Descripcion);
        }
 
        String Dia = entity.getDia();
        if (Dia != null) {
            // The last parameter, index 11, matches the eleventh column, Dia, at ordinal 10.
            stmt.bindString(11, Dia);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the row, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RutaCabecera readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the eleven-argument constructor. Each NULL column becomes a
        // Java null, so a NULL Fecha stays null rather than becoming a zero Date.
        RutaCabecera entity = new RutaCabecera(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Ruta_Cabecera_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo_Ruta
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Descripcion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tipo
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // Fecha
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Estado
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Almacen_Codigo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Almacen_Descripcion
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Centro_Coste_Codigo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Centro_Coste_Descripcion
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // Dia
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RutaCabecera entity, int offset) {
        // Overwrites every field of an existing instance in place, the id included. The cached
        // Organizaciones_Venta and Ruta_Detalles lists are not touched, so a caller that needs
        // fresh relations must call the reset methods.
        entity.setRuta_Cabecera_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo_Ruta(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTipo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFecha(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setEstado(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlmacen_Codigo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlmacen_Descripcion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCentro_Coste_Codigo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCentro_Coste_Descripcion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDia(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(RutaCabecera entity, long rowId) {
        // The String key is supplied by the caller, so the SQLite rowId plays no part and the
        // current id is returned as it is.
        return entity.getRuta_Cabecera_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(RutaCabecera entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getRuta_Cabecera_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected void attachEntity(RutaCabecera entity) {
        super.attachEntity(entity);
        // Runs after the base attach step and gives the entity this session, which its active
        // operations and its lazy to-many queries by Ruta_Cabecera_Id need.
        entity.__setDaoSession(daoSession);
    }

}
