/*
 * Maps Proveedor objects to rows of the SQLite table "proveedor" on top of greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes an entity's fields into a
 * prepared statement, and readKey and the two readEntity methods rebuild entities from cursor
 * columns in the same order. Column position is the shared contract: the Properties ordinals, the
 * CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor offsets must all
 * agree. The deep-load methods build one LEFT JOIN query that also fetches the billing supplier,
 * address and payment-method rows, then split each cursor row back into four entities by column
 * offset.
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

/** 
 * DAO for table "proveedor".
*/
public class ProveedorDao extends AbstractDao<Proveedor, String> {

    public static final String TABLENAME = "proveedor";

    /**
     * Properties of entity Proveedor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column position: readEntity reads it at offset + ordinal and
         * bindValues binds it at ordinal + 1. Only Proveedor_Id passes true as the fourth
         * argument, marking it as the primary key.
         */
        public final static Property Proveedor_Id = new Property(0, String.class, "Proveedor_Id", true, "Proveedor_Id");
        public final static Property Codigo = new Property(1, String.class, "Codigo", false, "Codigo");
        public final static Property NombreComercial = new Property(2, String.class, "NombreComercial", false, "NombreComercial");
        public final static Property ProveedorTransmision = new Property(3, String.class, "ProveedorTransmision", false, "ProveedorTransmision");
        /**
         * Boolean properties are stored as INTEGER NOT NULL columns, written as 1 or 0 and read
         * back as true for any non-zero value.
         */
        public final static Property ProductosEnConsigna = new Property(4, boolean.class, "ProductosEnConsigna", false, "ProductosEnConsigna");
        public final static Property ProveedorFacturacion_Id = new Property(5, String.class, "ProveedorFacturacion_Id", false, "ProveedorFacturacion_Id");
        public final static Property CIF = new Property(6, String.class, "CIF", false, "CIF");
        public final static Property Identificacion_Fiscal_Id = new Property(7, String.class, "Identificacion_Fiscal_Id", false, "Identificacion_Fiscal_Id");
        public final static Property Razon_Social = new Property(8, String.class, "Razon_Social", false, "Razon_Social");
        public final static Property Direccion_Id = new Property(9, String.class, "Direccion_Id", false, "Direccion_Id");
        public final static Property FormaDePago_Cobros_Id = new Property(10, String.class, "FormaDePago_Cobros_Id", false, "FormaDePago_Cobros_Id");
        public final static Property CCC_Nombre = new Property(11, String.class, "CCC_Nombre", false, "CCC_Nombre");
        public final static Property CCC_Tipo = new Property(12, String.class, "CCC_Tipo", false, "CCC_Tipo");
        public final static Property CCC_Aplicado_Nombre = new Property(13, String.class, "CCC_Aplicado_Nombre", false, "CCC_Aplicado_Nombre");
        public final static Property CCC_Aplicado_Tipo = new Property(14, String.class, "CCC_Aplicado_Tipo", false, "CCC_Aplicado_Tipo");
        public final static Property CCC_Mostrar_Resumen = new Property(15, boolean.class, "CCC_Mostrar_Resumen", false, "CCC_Mostrar_Resumen");
        public final static Property CCC_Aplicar_Rappel = new Property(16, boolean.class, "CCC_Aplicar_Rappel", false, "CCC_Aplicar_Rappel");
        public final static Property CCC_Incluir_Regalos = new Property(17, boolean.class, "CCC_Incluir_Regalos", false, "CCC_Incluir_Regalos");
        public final static Property CCC_Gasto_Comercial = new Property(18, String.class, "CCC_Gasto_Comercial", false, "CCC_Gasto_Comercial");
        public final static Property CCC_Gap_Etiqueta = new Property(19, String.class, "CCC_Gap_Etiqueta", false, "CCC_Gap_Etiqueta");
        public final static Property CCC_Mostrar_Porcentaje_Margen = new Property(20, boolean.class, "CCC_Mostrar_Porcentaje_Margen", false, "CCC_Mostrar_Porcentaje_Margen");
        public final static Property CCC_Resumen_Dia_Tipo = new Property(21, String.class, "CCC_Resumen_Dia_Tipo", false, "CCC_Resumen_Dia_Tipo");
    };

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * all read it, so deep loading needs a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built once on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    public ProveedorDao(DaoConfig config) {
        super(config);
    }
    
    public ProveedorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"proveedor\" (" + //
                "\"Proveedor_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Proveedor_Id
                "\"Codigo\" TEXT," + // 1: Codigo
                "\"NombreComercial\" TEXT," + // 2: NombreComercial
                "\"ProveedorTransmision\" TEXT," + // 3: ProveedorTransmision
                "\"ProductosEnConsigna\" INTEGER NOT NULL ," + // 4: ProductosEnConsigna
                "\"ProveedorFacturacion_Id\" TEXT," + // 5: ProveedorFacturacion_Id
                "\"CIF\" TEXT," + // 6: CIF
                "\"Identificacion_Fiscal_Id\" TEXT," + // 7: Identificacion_Fiscal_Id
                "\"Razon_Social\" TEXT," + // 8: Razon_Social
                "\"Direccion_Id\" TEXT," + // 9: Direccion_Id
                "\"FormaDePago_Cobros_Id\" TEXT," + // 10: FormaDePago_Cobros_Id
                "\"CCC_Nombre\" TEXT," + // 11: CCC_Nombre
                "\"CCC_Tipo\" TEXT," + // 12: CCC_Tipo
                "\"CCC_Aplicado_Nombre\" TEXT," + // 13: CCC_Aplicado_Nombre
                "\"CCC_Aplicado_Tipo\" TEXT," + // 14: CCC_Aplicado_Tipo
                "\"CCC_Mostrar_Resumen\" INTEGER NOT NULL ," + // 15: CCC_Mostrar_Resumen
                "\"CCC_Aplicar_Rappel\" INTEGER NOT NULL ," + // 16: CCC_Aplicar_Rappel
                "\"CCC_Incluir_Regalos\" INTEGER NOT NULL ," + // 17: CCC_Incluir_Regalos
                "\"CCC_Gasto_Comercial\" TEXT," + // 18: CCC_Gasto_Comercial
                "\"CCC_Gap_Etiqueta\" TEXT," + // 19: CCC_Gap_Etiqueta
                "\"CCC_Mostrar_Porcentaje_Margen\" INTEGER NOT NULL ," + // 20: CCC_Mostrar_Porcentaje_Margen
                "\"CCC_Resumen_Dia_Tipo\" TEXT);"); // 21: CCC_Resumen_Dia_Tipo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"proveedor\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Proveedor entity) {
        // The statement is reused across entities and null fields are simply left unbound, so
        // clearing first makes every skipped parameter NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
 
        String Proveedor_Id = entity.getProveedor_Id();
        if (Proveedor_Id != null) {
            // Bind indexes are one-based, one more than the Properties ordinal: Proveedor_Id has
            // ordinal 0 and goes to parameter 1.
            stmt.bindString(1, Proveedor_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(2, Codigo);
        }
 
        String NombreComercial = entity.getNombreComercial();
        if (NombreComercial != null) {
            stmt.bindString(3, NombreComercial);
        }
 
        String ProveedorTransmision = entity.getProveedorTransmision();
        if (ProveedorTransmision != null) {
            stmt.bindString(4, ProveedorTransmision);
        }
        // ProductosEnConsigna (ordinal 4) binds at parameter 5 as 1 for true and 0 for false;
        // boolean fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(5, entity.getProductosEnConsigna() ? 1l: 0l);
 
        String ProveedorFacturacion_Id = entity.getProveedorFacturacion_Id();
        if (ProveedorFacturacion_Id != null) {
            stmt.bindString(6, ProveedorFacturacion_Id);
        }
 
        String CIF = entity.getCIF();
        if (CIF != null) {
            stmt.bindString(7, CIF);
        }
 
        String Identificacion_Fiscal_Id = entity.getIdentificacion_Fiscal_Id();
        if (Identificacion_Fiscal_Id != null) {
            stmt.bindString(8, Identificacion_Fiscal_Id);
        }
 
        String Razon_Social = entity.getRazon_Social();
        if (Razon_Social != null) {
            stmt.bindString(9, Razon_Social);
        }
 
        String Direccion_Id = entity.getDireccion_Id();
        if (Direccion_Id != null) {
            stmt.bindString(10, Direccion_Id);
        }
 
        String FormaDePago_Cobros_Id = entity.getFormaDePago_Cobros_Id();
        if (FormaDePago_Cobros_Id != null) {
            stmt.bindString(11, FormaDePago_Cobros_Id);
        }
 
        String CCC_Nombre = entity.getCCC_Nombre();
        if (CCC_Nombre != null) {
            stmt.bindString(12, CCC_Nombre);
        }
 
        String CCC_Tipo = entity.getCCC_Tipo();
        if (CCC_Tipo != null) {
            stmt.bindString(13, CCC_Tipo);
        }
 
        String CCC_Aplicado_Nombre = entity.getCCC_Aplicado_Nombre();
        if (CCC_Aplicado_Nombre != null) {
            stmt.bindString(14, CCC_Aplicado_Nombre);
        }
 
        String CCC_Aplicado_Tipo = entity.getCCC_Aplicado_Tipo();
        if (CCC_Aplicado_Tipo != null) {
            stmt.bindString(15, CCC_Aplicado_Tipo);
        }
        stmt.bindLong(16, entity.getCCC_Mostrar_Resumen() ? 1l: 0l);
        stmt.bindLong(17, entity.getCCC_Aplicar_Rappel() ? 1l: 0l);
        stmt.bindLong(18, entity.getCCC_Incluir_Regalos() ? 1l: 0l);
 
        String CCC_Gasto_Comercial = entity.getCCC_Gasto_Comercial();
        if (CCC_Gasto_Comercial != null) {
            stmt.bindString(19, CCC_Gasto_Comercial);
        }
 
        String CCC_Gap_Etiqueta = entity.getCCC_Gap_Etiqueta();
        if (CCC_Gap_Etiqueta != null) {
            stmt.bindString(20, CCC_Gap_Etiqueta);
        }
        stmt.bindLong(21, entity.getCCC_Mostrar_Porcentaje_Margen() ? 1l: 0l);
 
        String CCC_Resumen_Dia_Tipo = entity.getCCC_Resumen_Dia_Tipo();
        if (CCC_Resumen_Dia_Tipo != null) {
            // Parameter 22 is the last one, matching the 22 columns declared in createTable.
            stmt.bindString(22, CCC_Resumen_Dia_Tipo);
        }
    }

    @Override
    protected void attachEntity(Proveedor entity) {
        super.attachEntity(entity);
        // After the base-class attach, hands the session to the entity so it can resolve its
        // relations; a DAO built with the one-argument constructor passes null here.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; offset lets the same code read the
        // block when it sits later in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Proveedor readEntity(Cursor cursor, int offset) {
        Proveedor entity = new Proveedor( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Proveedor_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // NombreComercial
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ProveedorTransmision
            cursor.getShort(offset + 4) != 0, // ProductosEnConsigna
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ProveedorFacturacion_Id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CIF
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Identificacion_Fiscal_Id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Razon_Social
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Direccion_Id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // FormaDePago_Cobros_Id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // CCC_Nombre
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // CCC_Tipo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // CCC_Aplicado_Nombre
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // CCC_Aplicado_Tipo
            cursor.getShort(offset + 15) != 0, // CCC_Mostrar_Resumen
            cursor.getShort(offset + 16) != 0, // CCC_Aplicar_Rappel
            cursor.getShort(offset + 17) != 0, // CCC_Incluir_Regalos
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // CCC_Gasto_Comercial
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // CCC_Gap_Etiqueta
            cursor.getShort(offset + 20) != 0, // CCC_Mostrar_Porcentaje_Margen
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // CCC_Resumen_Dia_Tipo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Proveedor entity, int offset) {
        // Fills an existing instance in place with the same offsets as the constructor form,
        // instead of creating a new object.
        entity.setProveedor_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNombreComercial(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProveedorTransmision(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductosEnConsigna(cursor.getShort(offset + 4) != 0);
        entity.setProveedorFacturacion_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCIF(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdentificacion_Fiscal_Id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRazon_Social(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDireccion_Id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFormaDePago_Cobros_Id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCCC_Nombre(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCCC_Tipo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCCC_Aplicado_Nombre(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCCC_Aplicado_Tipo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCCC_Mostrar_Resumen(cursor.getShort(offset + 15) != 0);
        entity.setCCC_Aplicar_Rappel(cursor.getShort(offset + 16) != 0);
        entity.setCCC_Incluir_Regalos(cursor.getShort(offset + 17) != 0);
        entity.setCCC_Gasto_Comercial(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCCC_Gap_Etiqueta(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCCC_Mostrar_Porcentaje_Margen(cursor.getShort(offset + 20) != 0);
        entity.setCCC_Resumen_Dia_Tipo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Proveedor entity, long rowId) {
        // The key is the text Proveedor_Id set before the insert, so the SQLite rowId is ignored
        // and the entity's own id is returned as its key.
        return entity.getProveedor_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Proveedor entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getProveedor_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        // Built lazily because it needs the other DAOs from the session; the finished string then
        // serves every deep query.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This column order fixes the offsets used by loadCurrentDeep: all proveedor columns
            // under alias T first, then the T0, T1 and T2 blocks in that order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // T0 is the proveedor table joined to itself for the billing supplier, so this block
            // also has 22 columns and starts at offset 22.
            SqlUtils.appendColumns(builder, "T0", daoSession.getProveedorDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDireccionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getFormaDePagoDao().getAllColumns());
            builder.append(" FROM proveedor T");
            // LEFT JOINs keep the main supplier row even when a foreign id is null or matches no
            // row; the joined block then holds only NULLs.
            builder.append(" LEFT JOIN proveedor T0 ON T.\"ProveedorFacturacion_Id\"=T0.\"Proveedor_Id\"");
            builder.append(" LEFT JOIN direccion T1 ON T.\"Direccion_Id\"=T1.\"Direccion_Id\"");
            builder.append(" LEFT JOIN forma_de_pago T2 ON T.\"FormaDePago_Cobros_Id\"=T2.\"FormaDePago_Id\"");
            // The trailing space lets callers append WHERE or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Proveedor loadCurrentDeep(Cursor cursor, boolean lock) {
        // The main entity occupies the columns from offset 0; lock is passed through to the
        // base-class load.
        Proveedor entity = loadCurrent(cursor, 0, lock);
        // Each related block starts where the previous one ends: 22 for the billing supplier, then
        // 44 for the address, since the self-joined proveedor block is also 22 columns wide.
        int offset = getAllColumns().length;

        // Must follow the join order in getSelectDeep; reordering either side would read one
        // entity's columns as another's.
        Proveedor proveedorFacturacion = loadCurrentOther(daoSession.getProveedorDao(), cursor, offset);
        entity.setProveedorFacturacion(proveedorFacturacion);
        offset += daoSession.getProveedorDao().getAllColumns().length;

        Direccion direccion = loadCurrentOther(daoSession.getDireccionDao(), cursor, offset);
        entity.setDireccion(direccion);
        offset += daoSession.getDireccionDao().getAllColumns().length;

        FormaDePago forma_de_pago = loadCurrentOther(daoSession.getFormaDePagoDao(), cursor, offset);
        entity.setFormaDePago_Cobros(forma_de_pago);

        return entity;    
    }
    
    /**
     * The text key is sent as the query parameter as it is.
     */
    public Proveedor loadDeep(String key) {
        // Ensures the entity has a single primary-key column, since only one value is bound below.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on the T-qualified key column with a placeholder that keyArray
        // fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows returns null, and more than one row throws because a key should match at
            // most one supplier; the finally block closes the cursor on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no outer identity-scope lock is held, unlike in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Proveedor objects. */
    public List<Proveedor> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor skips the loop and returns an
        // empty list.
        int count = cursor.getCount();
        List<Proveedor> list = new ArrayList<Proveedor>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries, so
            // each row is loaded with lock false; unlock runs in finally even if a row fails.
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
    
    protected List<Proveedor> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed whether reading succeeds or throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Proveedor> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep SELECT, so it must carry its own keyword, for
        // example WHERE T."Codigo"=?, and use the T, T0, T1 and T2 aliases; selectionArg fills its
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
