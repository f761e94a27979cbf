/*
 * Maps Tesoreria_Pago_Electronico objects to and from rows of the tesoreria_pago_electronico
 * SQLite table for the greenDAO base class. Four places describe the same 19 columns in the same
 * order: the Properties ordinals, the CREATE TABLE column list, the 1-based bind indexes in
 * bindValues, and the cursor offsets in both readEntity methods. Adding or moving a field means
 * changing all four together. Strings are stored as TEXT, the amount as REAL and the three dates
 * as INTEGER milliseconds. The key is a String supplied by the caller, and each attached entity
 * receives the session this DAO was built with.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "tesoreria_pago_electronico".
*/
public class Tesoreria_Pago_ElectronicoDao extends AbstractDao<Tesoreria_Pago_Electronico, String> {

    /**
     * Table name used by callers; the same name is also written out in the SQL of createTable and
     * dropTable, so a rename has to touch all three.
     */
    public static final String TABLENAME = "tesoreria_pago_electronico";

    /**
     * Properties of entity Tesoreria_Pago_Electronico.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal equals the cursor offset and is one less than the bind index. Only this id
         * is marked as the key.
         */
        public final static Property Tesoreria_Pago_Electronico_Id = new Property(0, String.class, "Tesoreria_Pago_Electronico_Id", true, "Tesoreria_Pago_Electronico_Id");
        public final static Property Codigo_Orden = new Property(1, String.class, "Codigo_Orden", false, "Codigo_Orden");
        public final static Property Codigo_Autorizacion = new Property(2, String.class, "Codigo_Autorizacion", false, "Codigo_Autorizacion");
        public final static Property Tipo = new Property(3, String.class, "Tipo", false, "Tipo");
        /**
         * double.class matches the primitive in the entity and the REAL NOT NULL column, so this
         * is the one value field that can never be null.
         */
        public final static Property Importe = new Property(4, double.class, "Importe", false, "Importe");
        public final static Property CuentaTesoreria_Id = new Property(5, String.class, "CuentaTesoreria_Id", false, "CuentaTesoreria_Id");
        public final static Property Tipo_Pago_Electronico = new Property(6, String.class, "Tipo_Pago_Electronico", false, "Tipo_Pago_Electronico");
        public final static Property Transaccion_Id = new Property(7, String.class, "Transaccion_Id", false, "Transaccion_Id");
        public final static Property Estado = new Property(8, String.class, "Estado", false, "Estado");
        public final static Property Mensaje = new Property(9, String.class, "Mensaje", false, "Mensaje");
        public final static Property Movil = new Property(10, String.class, "Movil", false, "Movil");
        public final static Property Mail = new Property(11, String.class, "Mail", false, "Mail");
        public final static Property UrlPago = new Property(12, String.class, "UrlPago", false, "UrlPago");
        /**
         * Date properties are kept as INTEGER epoch milliseconds; see the conversions in
         * bindValues and readEntity.
         */
        public final static Property FechaCreacion = new Property(13, java.util.Date.class, "FechaCreacion", false, "FechaCreacion");
        public final static Property FechaConfirmacion = new Property(14, java.util.Date.class, "FechaConfirmacion", false, "FechaConfirmacion");
        public final static Property Codigo_Orden_Original = new Property(15, String.class, "Codigo_Orden_Original", false, "Codigo_Orden_Original");
        public final static Property Datos = new Property(16, String.class, "Datos", false, "Datos");
        public final static Property Fecha_Creacion_Original = new Property(17, java.util.Date.class, "Fecha_Creacion_Original", false, "Fecha_Creacion_Original");
        public final static Property TipoOperacion = new Property(18, String.class, "TipoOperacion", false, "TipoOperacion");
    }

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity hands a
     * null session to each entity.
     */
    private DaoSession daoSession;


    public Tesoreria_Pago_ElectronicoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can pass it on to every entity this DAO loads or inserts.
     */
    public Tesoreria_Pago_ElectronicoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does nothing instead of
        // failing with a SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. The primary key is TEXT, so SQLite
        // never assigns it, and Importe is the only other NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"tesoreria_pago_electronico\" (" + //
                "\"Tesoreria_Pago_Electronico_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Tesoreria_Pago_Electronico_Id
                "\"Codigo_Orden\" TEXT," + // 1: Codigo_Orden
                "\"Codigo_Autorizacion\" TEXT," + // 2: Codigo_Autorizacion
                "\"Tipo\" TEXT," + // 3: Tipo
                "\"Importe\" REAL NOT NULL ," + // 4: Importe
                "\"CuentaTesoreria_Id\" TEXT," + // 5: CuentaTesoreria_Id
                "\"Tipo_Pago_Electronico\" TEXT," + // 6: Tipo_Pago_Electronico
                "\"Transaccion_Id\" TEXT," + // 7: Transaccion_Id
                "\"Estado\" TEXT," + // 8: Estado
                "\"Mensaje\" TEXT," + // 9: Mensaje
                "\"Movil\" TEXT," + // 10: Movil
                "\"Mail\" TEXT," + // 11: Mail
                "\"UrlPago\" TEXT," + // 12: UrlPago
                "\"FechaCreacion\" INTEGER," + // 13: FechaCreacion
                "\"FechaConfirmacion\" INTEGER," + // 14: FechaConfirmacion
                "\"Codigo_Orden_Original\" TEXT," + // 15: Codigo_Orden_Original
                "\"Datos\" TEXT," + // 16: Datos
                "\"Fecha_Creacion_Original\" INTEGER," + // 17: Fecha_Creacion_Original
                "\"TipoOperacion\" TEXT);"); // 18: TipoOperacion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tesoreria_pago_electronico\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Tesoreria_Pago_Electronico entity) {
        // A null field is expressed by skipping its bind. Clearing first turns every skipped index
        // into NULL instead of keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        // The bind index is the Property ordinal plus one, because SQLiteStatement indexes start
        // at 1.
        String Tesoreria_Pago_Electronico_Id = entity.getTesoreria_Pago_Electronico_Id();
        // A null id leaves index 1 as NULL, which the NOT NULL primary key rejects on insert, so
        // the id must be set before saving.
        if (Tesoreria_Pago_Electronico_Id != null) {
            stmt.bindString(1, Tesoreria_Pago_Electronico_Id);
        }
 
        String Codigo_Orden = entity.getCodigo_Orden();
        if (Codigo_Orden != null) {
            stmt.bindString(2, Codigo_Orden);
        }
 
        String Codigo_Autorizacion = entity.getCodigo_Autorizacion();
        if (Codigo_Autorizacion != null) {
            stmt.bindString(3, Codigo_Autorizacion);
        }
 
        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(4, Tipo);
        }
        // Bound unconditionally, since a primitive double has no null case.
        stmt.bindDouble(5, entity.getImporte());
 
        String CuentaTesoreria_Id = entity.getCuentaTesoreria_Id();
        if (CuentaTesoreria_Id != null) {
            stmt.bindString(6, CuentaTesoreria_Id);
        }
 
        String Tipo_Pago_Electronico = entity.getTipo_Pago_Electronico();
        if (Tipo_Pago_Electronico != null) {
            stmt.bindString(7, Tipo_Pago_Electronico);
        }
 
        String Transaccion_Id = entity.getTransaccion_Id();
        if (Transaccion_Id != null) {
            stmt.bindString(8, Transaccion_Id);
        }
 
        String Estado = entity.getEstado();
        if (Estado != null) {
            stmt.bindString(9, Estado);
        }
 
        String Mensaje = entity.getMensaje();
        if (Mensaje != null) {
            stmt.bindString(10, Mensaje);
        }
 
        String Movil = entity.getMovil();
        if (Movil != null) {
            stmt.bindString(11, Movil);
        }
 
        String Mail = entity.getMail();
        if (Mail != null) {
            stmt.bindString(12, Mail);
        }
 
        String UrlPago = entity.getUrlPago();
        if (UrlPago != null) {
            stmt.bindString(13, UrlPago);
        }
 
        java.util.Date FechaCreacion = entity.getFechaCreacion();
        if (FechaCreacion != null) {
            // Stored as Date.getTime(). For example, a Date 1500 ms after the epoch becomes the
            // integer 1500, and readEntity rebuilds it with new Date(1500).
            stmt.bindLong(14, FechaCreacion.getTime());
        }
 
        java.util.Date FechaConfirmacion = entity.getFechaConfirmacion();
        if (FechaConfirmacion != null) {
            stmt.bindLong(15, FechaConfirmacion.getTime());
        }
 
        String Codigo_Orden_Original = entity.getCodigo_Orden_Original();
        if (Codigo_Orden_Original != null) {
            stmt.bindString(16, Codigo_Orden_Original);
        }
 
        String Datos = entity.getDatos();
        if (Datos != null) {
            stmt.bindString(17, Datos);
        }
 
        java.util.Date Fecha_Creacion_Original = entity.getFecha_Creacion_Original();
        if (Fecha_Creacion_Original != null) {
            stmt.bindLong(18, Fecha_Creacion_Original.getTime());
        }
 
        String TipoOperacion = entity.getTipoOperacion();
        if (TipoOperacion != null) {
            stmt.bindString(19, TipoOperacion);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(Tesoreria_Pago_Electronico entity) {
        super.attachEntity(entity);
        // Runs after the base attach and gives the entity this DAO's session, which its relation
        // getters and active methods need.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset+0 holds the primary key. The offset lets this entity's columns start
        // partway through a wider cursor, for example in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Tesoreria_Pago_Electronico readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor, which is in column order. Each nullable column
        // is checked with isNull first, so SQL NULL becomes Java null rather than an empty string
        // or a Date at time zero.
        Tesoreria_Pago_Electronico entity = new Tesoreria_Pago_Electronico( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Tesoreria_Pago_Electronico_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo_Orden
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Codigo_Autorizacion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tipo
            cursor.getDouble(offset + 4), // Importe
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CuentaTesoreria_Id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Tipo_Pago_Electronico
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Transaccion_Id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Estado
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Mensaje
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Movil
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Mail
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // UrlPago
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // FechaCreacion
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // FechaConfirmacion
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Codigo_Orden_Original
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Datos
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // Fecha_Creacion_Original
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // TipoOperacion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Tesoreria_Pago_Electronico entity, int offset) {
        // Fills an existing instance from the same column layout as the constructing form. This is
        // the path used when the base class refreshes an entity in place.
        entity.setTesoreria_Pago_Electronico_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo_Orden(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCodigo_Autorizacion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTipo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Read without an isNull check, matching the NOT NULL column and the primitive setter.
        entity.setImporte(cursor.getDouble(offset + 4));
        entity.setCuentaTesoreria_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTipo_Pago_Electronico(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTransaccion_Id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEstado(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMensaje(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMovil(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUrlPago(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Same conversion as the constructor form: INTEGER milliseconds back into a new Date.
        entity.setFechaCreacion(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setFechaConfirmacion(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setCodigo_Orden_Original(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDatos(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFecha_Creacion_Original(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setTipoOperacion(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Tesoreria_Pago_Electronico entity, long rowId) {
        // The key is the caller's String, not SQLite's rowid, so rowId is ignored and the entity's
        // own id is returned unchanged.
        return entity.getTesoreria_Pago_Electronico_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Tesoreria_Pago_Electronico entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getTesoreria_Pago_Electronico_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that instances of this entity may be changed after
        // loading.
        return true;
    }
    
}
