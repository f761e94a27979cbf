/*
 * Maps VentaDetalle objects to rows of the SQLite table "venta_detalle" through greenDAO's
 * AbstractDao, keyed by the String column Venta_Detalle_Id. Static methods create and drop the
 * table. bindValues writes an entity's 34 fields into a reused insert/update statement, and the
 * two readEntity methods read the same fields back from a cursor. All of these rely on one column
 * order: the Properties ordinals, the CREATE TABLE order, the bind indices (ordinal + 1) and the
 * cursor offsets must stay in step. The "deep" methods build one SELECT that left-joins nine
 * related rows and split the wide result into the entity and its related objects by advancing a
 * column offset. The deep methods and attachEntity need the DaoSession from the two-argument
 * constructor.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The key type is String, so the key always comes from the entity itself and never from the SQLite
 * rowid (see updateKeyAfterInsert).
 */
public class VentaDetalleDao extends AbstractDao<VentaDetalle, String> {

    /**
     * The same table name is also written out literally in createTable, dropTable and the FROM
     * clause of getSelectDeep, so a rename has to touch all four places.
     */
    public static final String TABLENAME = "venta_detalle";

    /**
     * Properties of entity VentaDetalle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal doubles as the cursor column offset in readEntity, and its bind index
         * is one higher. Only this property has the primary-key flag set, and it is the key that
         * assertSinglePk and getPkColumns rely on in loadDeep.
         */
        public final static Property Venta_Detalle_Id = new Property(0, String.class, "Venta_Detalle_Id", true, "Venta_Detalle_Id");
        public final static Property Venta_Grupo_Id = new Property(1, String.class, "Venta_Grupo_Id", false, "Venta_Grupo_Id");
        public final static Property Articulo_Formato_Id = new Property(2, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Envase_Id = new Property(3, String.class, "Envase_Id", false, "Envase_Id");
        public final static Property Articulo_Lote_Detalle_Id = new Property(4, String.class, "Articulo_Lote_Detalle_Id", false, "Articulo_Lote_Detalle_Id");
        public final static Property Campana_Tabla_Condicion_Cabecera_Id = new Property(5, String.class, "Campana_Tabla_Condicion_Cabecera_Id", false, "Campana_Tabla_Condicion_Cabecera_Id");
        public final static Property Clave_Operacion_Id = new Property(6, String.class, "Clave_Operacion_Id", false, "Clave_Operacion_Id");
        /**
         * Orden is a primitive int, so it is stored as INTEGER NOT NULL and read without a null
         * check. A missing value reads back as 0 rather than null.
         */
        public final static Property Orden = new Property(7, int.class, "Orden", false, "Orden");
        public final static Property Tarifa_Id = new Property(8, String.class, "Tarifa_Id", false, "Tarifa_Id");
        public final static Property Valor_SIG = new Property(9, double.class, "Valor_SIG", false, "Valor_SIG");
        public final static Property Importe_SIG = new Property(10, double.class, "Importe_SIG", false, "Importe_SIG");
        public final static Property Valor_Flete = new Property(11, double.class, "Valor_Flete", false, "Valor_Flete");
        public final static Property Cantidad_Pedido = new Property(12, double.class, "Cantidad_Pedido", false, "Cantidad_Pedido");
        public final static Property Cantidad_Entrega = new Property(13, double.class, "Cantidad_Entrega", false, "Cantidad_Entrega");
        public final static Property Cantidad_Valoracion = new Property(14, double.class, "Cantidad_Valoracion", false, "Cantidad_Valoracion");
        public final static Property Precio = new Property(15, double.class, "Precio", false, "Precio");
        public final static Property Precio_Envase = new Property(16, double.class, "Precio_Envase", false, "Precio_Envase");
        public final static Property Euros_Descuento_Operativo = new Property(17, double.class, "Euros_Descuento_Operativo", false, "Euros_Descuento_Operativo");
        public final static Property Euros_Descuento_Proveedor = new Property(18, double.class, "Euros_Descuento_Proveedor", false, "Euros_Descuento_Proveedor");
        public final static Property Euros_Descuento_Distribuidor = new Property(19, double.class, "Euros_Descuento_Distribuidor", false, "Euros_Descuento_Distribuidor");
        public final static Property Total = new Property(20, double.class, "Total", false, "Total");
        public final static Property Cargo_Abono_Adicional = new Property(21, double.class, "Cargo_Abono_Adicional", false, "Cargo_Abono_Adicional");
        public final static Property Identificador_Picking = new Property(22, String.class, "Identificador_Picking", false, "Identificador_Picking");
        /**
         * The boolean is stored as INTEGER, written as 1 or 0 in bindValues and read back as "not
         * zero" in readEntity.
         */
        public final static Property Modificable = new Property(23, boolean.class, "Modificable", false, "Modificable");
        public final static Property Venta_Clave_Abono_Id = new Property(24, String.class, "Venta_Clave_Abono_Id", false, "Venta_Clave_Abono_Id");
        public final static Property Valor_Azucar = new Property(25, double.class, "Valor_Azucar", false, "Valor_Azucar");
        public final static Property Importe_Azucar = new Property(26, double.class, "Importe_Azucar", false, "Importe_Azucar");
        public final static Property NumeroLineaProveedor = new Property(27, String.class, "NumeroLineaProveedor", false, "NumeroLineaProveedor");
        public final static Property Cantidad_Abono = new Property(28, double.class, "Cantidad_Abono", false, "Cantidad_Abono");
        public final static Property DescuentoAutorizado = new Property(29, double.class, "DescuentoAutorizado", false, "DescuentoAutorizado");
        public final static Property DescuentoAplicado = new Property(30, double.class, "DescuentoAplicado", false, "DescuentoAplicado");
        public final static Property Descripcion_Modificable = new Property(31, String.class, "Descripcion_Modificable", false, "Descripcion_Modificable");
        public final static Property Contador_Entrega_Id = new Property(32, String.class, "Contador_Entrega_Id", false, "Contador_Entrega_Id");
        public final static Property Importe_Tasas = new Property(33, double.class, "Importe_Tasas", false, "Importe_Tasas");
    }

    /**
     * Only the two-argument constructor sets this. It supplies the related DAOs used by
     * getSelectDeep and loadCurrentDeep and is handed to every attached entity, so the deep
     * methods need a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Lazily built deep SELECT text, cached after the first call to getSelectDeep because it never
     * changes for a given schema.
     */
    private String selectDeep;

    /**
     * With this constructor daoSession stays null, so only the plain, non-deep AbstractDao
     * operations can be used.
     */
    public VentaDetalleDao(DaoConfig config) {
        super(config);
    }
    
    public VentaDetalleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The "IF NOT EXISTS " prefix lets the statement run against a database that already has
        // the table without raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each primitive field (int, double, boolean) gets NOT NULL and each String field is
        // nullable, except the TEXT primary key, which is also NOT NULL. The columns appear in
        // exactly the Properties ordinal order 0 to 33.
        db.execSQL("CREATE TABLE " + constraint + "\"venta_detalle\" (" + //
                "\"Venta_Detalle_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Venta_Detalle_Id
                "\"Venta_Grupo_Id\" TEXT," + // 1: Venta_Grupo_Id
                "\"Articulo_Formato_Id\" TEXT," + // 2: Articulo_Formato_Id
                "\"Envase_Id\" TEXT," + // 3: Envase_Id
                "\"Articulo_Lote_Detalle_Id\" TEXT," + // 4: Articulo_Lote_Detalle_Id
                "\"Campana_Tabla_Condicion_Cabecera_Id\" TEXT," + // 5: Campana_Tabla_Condicion_Cabecera_Id
                "\"Clave_Operacion_Id\" TEXT," + // 6: Clave_Operacion_Id
                "\"Orden\" INTEGER NOT NULL ," + // 7: Orden
                "\"Tarifa_Id\" TEXT," + // 8: Tarifa_Id
                "\"Valor_SIG\" REAL NOT NULL ," + // 9: Valor_SIG
                "\"Importe_SIG\" REAL NOT NULL ," + // 10: Importe_SIG
                "\"Valor_Flete\" REAL NOT NULL ," + // 11: Valor_Flete
                "\"Cantidad_Pedido\" REAL NOT NULL ," + // 12: Cantidad_Pedido
                "\"Cantidad_Entrega\" REAL NOT NULL ," + // 13: Cantidad_Entrega
                "\"Cantidad_Valoracion\" REAL NOT NULL ," + // 14: Cantidad_Valoracion
                "\"Precio\" REAL NOT NULL ," + // 15: Precio
                "\"Precio_Envase\" REAL NOT NULL ," + // 16: Precio_Envase
                "\"Euros_Descuento_Operativo\" REAL NOT NULL ," + // 17: Euros_Descuento_Operativo
                "\"Euros_Descuento_Proveedor\" REAL NOT NULL ," + // 18: Euros_Descuento_Proveedor
                "\"Euros_Descuento_Distribuidor\" REAL NOT NULL ," + // 19: Euros_Descuento_Distribuidor
                "\"Total\" REAL NOT NULL ," + // 20: Total
                "\"Cargo_Abono_Adicional\" REAL NOT NULL ," + // 21: Cargo_Abono_Adicional
                "\"Identificador_Picking\" TEXT," + // 22: Identificador_Picking
                "\"Modificable\" INTEGER NOT NULL ," + // 23: Modificable
                "\"Venta_Clave_Abono_Id\" TEXT," + // 24: Venta_Clave_Abono_Id
                "\"Valor_Azucar\" REAL NOT NULL ," + // 25: Valor_Azucar
                "\"Importe_Azucar\" REAL NOT NULL ," + // 26: Importe_Azucar
                "\"NumeroLineaProveedor\" TEXT," + // 27: NumeroLineaProveedor
                "\"Cantidad_Abono\" REAL NOT NULL ," + // 28: Cantidad_Abono
                "\"DescuentoAutorizado\" REAL NOT NULL ," + // 29: DescuentoAutorizado
                "\"DescuentoAplicado\" REAL NOT NULL ," + // 30: DescuentoAplicado
                "\"Descripcion_Modificable\" TEXT," + // 31: Descripcion_Modificable
                "\"Contador_Entrega_Id\" TEXT," + // 32: Contador_Entrega_Id
                "\"Importe_Tasas\" REAL NOT NULL );"); // 33: Importe_Tasas
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; with true it silently
        // does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"venta_detalle\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VentaDetalle entity) {
        // The statement is reused between entities, and a null String is simply left unbound.
        // Clearing first makes such a parameter bind as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        String Venta_Detalle_Id = entity.getVenta_Detalle_Id();
        // A null key is left unbound and so becomes NULL, which the PRIMARY KEY NOT NULL column
        // then rejects on insert.
        if (Venta_Detalle_Id != null) {
            stmt.bindString(1, Venta_Detalle_Id);
        }
 
        String Venta_Grupo_Id = entity.getVenta_Grupo_Id();
        if (Venta_Grupo_Id != null) {
            stmt.bindString(2, Venta_Grupo_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(3, Articulo_Formato_Id);
        }
 
        String Envase_Id = entity.getEnvase_Id();
        if (Envase_Id != null) {
            stmt.bindString(4, Envase_Id);
        }
 
        String Articulo_Lote_Detalle_Id = entity.getArticulo_Lote_Detalle_Id();
        if (Articulo_Lote_Detalle_Id != null) {
            stmt.bindString(5, Articulo_Lote_Detalle_Id);
        }
 
        String Campana_Tabla_Condicion_Cabecera_Id = entity.getCampana_Tabla_Condicion_Cabecera_Id();
        if (Campana_Tabla_Condicion_Cabecera_Id != null) {
            stmt.bindString(6, Campana_Tabla_Condicion_Cabecera_Id);
        }
 
        String Clave_Operacion_Id = entity.getClave_Operacion_Id();
        if (Clave_Operacion_Id != null) {
            stmt.bindString(7, Clave_Operacion_Id);
        }
        // SQLite parameters are 1-based, so each bind index is the Property ordinal plus one. For
        // example, Orden has ordinal 7 and is bound at index 8. Primitive fields are always bound
        // because they can never be null.
        stmt.bindLong(8, entity.getOrden());
 
        String Tarifa_Id = entity.getTarifa_Id();
        if (Tarifa_Id != null) {
            stmt.bindString(9, Tarifa_Id);
        }
        stmt.bindDouble(10, entity.getValor_SIG());
        stmt.bindDouble(11, entity.getImporte_SIG());
        stmt.bindDouble(12, entity.getValor_Flete());
        stmt.bindDouble(13, entity.getCantidad_Pedido());
        stmt.bindDouble(14, entity.getCantidad_Entrega());
        stmt.bindDouble(15, entity.getCantidad_Valoracion());
        stmt.bindDouble(16, entity.getPrecio());
        stmt.bindDouble(17, entity.getPrecio_Envase());
        stmt.bindDouble(18, entity.getEuros_Descuento_Operativo());
        stmt.bindDouble(19, entity.getEuros_Descuento_Proveedor());
        stmt.bindDouble(20, entity.getEuros_Descuento_Distribuidor());
        stmt.bindDouble(21, entity.getTotal());
        stmt.bindDouble(22, entity.getCargo_Abono_Adicional());
 
        String Identificador_Picking = entity.getIdentificador_Picking();
        if (Identificador_Picking != null) {
            stmt.bindString(23, Identificador_Picking);
        }
        // true is stored as 1L and false as 0L, which readEntity turns back into a boolean with
        // getShort(...) != 0.
        stmt.bindLong(24, entity.getModificable() ? 1L: 0L);
 
        String Venta_Clave_Abono_Id = entity.getVenta_Clave_Abono_Id();
        if (Venta_Clave_Abono_Id != null) {
            stmt.bindString(25, Venta_Clave_Abono_Id);
        }
        stmt.bindDouble(26, entity.getValor_Azucar());
        stmt.bindDouble(27, entity.getImporte_Azucar());
 
        String NumeroLineaProveedor = entity.getNumeroLineaProveedor();
        if (NumeroLineaProveedor != null) {
            stmt.bindString(28, NumeroLineaProveedor);
        }
        stmt.bindDouble(29, entity.getCantidad_Abono());
        stmt.bindDouble(30, entity.getDescuentoAutorizado());
        stmt.bindDouble(31, entity.getDescuentoAplicado());
 
        String Descripcion_Modificable = entity.getDescripcion_Modificable();
        if (Descripcion_Modificable != null) {
            stmt.bindString(32, Descripcion_Modificable);
        }
 
        String Contador_Entrega_Id = entity.getContador_Entrega_Id();
        if (Contador_Entrega_Id != null) {
            stmt.bindString(33, Contador_Entrega_Id);
        }
        // Index 34 is the last parameter and matches the 34th column, Importe_Tasas, with ordinal
        // 33.
        stmt.bindDouble(34, entity.getImporte_Tasas());
    }

    @Override
    protected void attachEntity(VentaDetalle entity) {
        // After the base class has done its attach handling, the entity is given the DAO session
        // held here, which is null when the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, so the same code works when the entity's columns
        // start partway through a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VentaDetalle readEntity(Cursor cursor, int offset) {
        // Column i is read at offset + i. With offset 0 this reads a plain row, and a larger
        // offset picks this entity's block out of a wider joined row. Nullable TEXT columns are
        // checked with isNull so they come back as null, while NOT NULL numeric columns are read
        // directly. The constructor arguments must follow the ordinal order.
        VentaDetalle entity = new VentaDetalle( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Venta_Detalle_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Venta_Grupo_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_Formato_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Envase_Id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Articulo_Lote_Detalle_Id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Campana_Tabla_Condicion_Cabecera_Id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Clave_Operacion_Id
            cursor.getInt(offset + 7), // Orden
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Tarifa_Id
            cursor.getDouble(offset + 9), // Valor_SIG
            cursor.getDouble(offset + 10), // Importe_SIG
            cursor.getDouble(offset + 11), // Valor_Flete
            cursor.getDouble(offset + 12), // Cantidad_Pedido
            cursor.getDouble(offset + 13), // Cantidad_Entrega
            cursor.getDouble(offset + 14), // Cantidad_Valoracion
            cursor.getDouble(offset + 15), // Precio
            cursor.getDouble(offset + 16), // Precio_Envase
            cursor.getDouble(offset + 17), // Euros_Descuento_Operativo
            cursor.getDouble(offset + 18), // Euros_Descuento_Proveedor
            cursor.getDouble(offset + 19), // Euros_Descuento_Distribuidor
            cursor.getDouble(offset + 20), // Total
            cursor.getDouble(offset + 21), // Cargo_Abono_Adicional
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // Identificador_Picking
            cursor.getShort(offset + 23) != 0, // Modificable
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // Venta_Clave_Abono_Id
            cursor.getDouble(offset + 25), // Valor_Azucar
            cursor.getDouble(offset + 26), // Importe_Azucar
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // NumeroLineaProveedor
            cursor.getDouble(offset + 28), // Cantidad_Abono
            cursor.getDouble(offset + 29), // DescuentoAutorizado
            cursor.getDouble(offset + 30), // DescuentoAplicado
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // Descripcion_Modificable
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // Contador_Entrega_Id
            cursor.getDouble(offset + 33) // Importe_Tasas
        );
        // A fresh instance is returned. Whether it joins the identity scope is left to the
        // base-class caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VentaDetalle entity, int offset) {
        // Overwrites every field of an existing instance using the same offset + ordinal mapping
        // as the constructor-based readEntity above. Both must change together if a column is
        // added.
        entity.setVenta_Detalle_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVenta_Grupo_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnvase_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArticulo_Lote_Detalle_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCampana_Tabla_Condicion_Cabecera_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClave_Operacion_Id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrden(cursor.getInt(offset + 7));
        entity.setTarifa_Id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setValor_SIG(cursor.getDouble(offset + 9));
        entity.setImporte_SIG(cursor.getDouble(offset + 10));
        entity.setValor_Flete(cursor.getDouble(offset + 11));
        entity.setCantidad_Pedido(cursor.getDouble(offset + 12));
        entity.setCantidad_Entrega(cursor.getDouble(offset + 13));
        entity.setCantidad_Valoracion(cursor.getDouble(offset + 14));
        entity.setPrecio(cursor.getDouble(offset + 15));
        entity.setPrecio_Envase(cursor.getDouble(offset + 16));
        entity.setEuros_Descuento_Operativo(cursor.getDouble(offset + 17));
        entity.setEuros_Descuento_Proveedor(cursor.getDouble(offset + 18));
        entity.setEuros_Descuento_Distribuidor(cursor.getDouble(offset + 19));
        entity.setTotal(cursor.getDouble(offset + 20));
        entity.setCargo_Abono_Adicional(cursor.getDouble(offset + 21));
        entity.setIdentificador_Picking(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Any non-zero stored value reads as true; only 0 reads as false.
        entity.setModificable(cursor.getShort(offset + 23) != 0);
        entity.setVenta_Clave_Abono_Id(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setValor_Azucar(cursor.getDouble(offset + 25));
        entity.setImporte_Azucar(cursor.getDouble(offset + 26));
        entity.setNumeroLineaProveedor(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCantidad_Abono(cursor.getDouble(offset + 28));
        entity.setDescuentoAutorizado(cursor.getDouble(offset + 29));
        entity.setDescuentoAplicado(cursor.getDouble(offset + 30));
        entity.setDescripcion_Modificable(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setContador_Entrega_Id(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setImporte_Tasas(cursor.getDouble(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(VentaDetalle entity, long rowId) {
        // The rowId that SQLite assigned is ignored, because the primary key is a caller-supplied
        // String that bindValues already wrote. The entity's own key is returned unchanged.
        return entity.getVenta_Detalle_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VentaDetalle entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getVenta_Detalle_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports to the base class that entities of this type are updateable.
        return true;
    }

    /**
     * Returns the detail rows whose Venta_Grupo_Id equals the argument. The query is compiled once
     * and then reused, with only its parameter changed on each call.
     */
    public List<VentaDetalle> _queryVentaGrupo_Venta_Detalles(String venta_Grupo_Id) {
        // The lock on this DAO keeps two threads from both building and assigning the cached query
        // at the same time.
        synchronized (this) {
            if (ventaGrupo_Venta_DetallesQuery == null) {
                QueryBuilder<VentaDetalle> queryBuilder = queryBuilder();
                // eq(null) acts as a placeholder condition. Its value is parameter 0, which is
                // replaced on every call by setParameter below.
                queryBuilder.where(Properties.Venta_Grupo_Id.eq(null));
                ventaGrupo_Venta_DetallesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance bound to the calling thread. Setting the
        // parameter on it therefore cannot change a query that another thread is running at the
        // same moment.
        Query<VentaDetalle> query = ventaGrupo_Venta_DetallesQuery.forCurrentThread();
        query.setParameter(0, venta_Grupo_Id);
        return query.list();
    }

    /**
     * Builds and caches the SELECT used by every deep method. The column list is the entity's own
     * columns under alias T, followed by T0 to T8 in exactly the order that loadCurrentDeep reads
     * them back. The FROM and LEFT JOIN clauses follow, ending in a trailing space.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
        	 StringBuilder builder = new StringBuilder("SELECT ");
        	SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVentaGrupoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getArticuloFormatoDao().getAllColumns());
            builder.append(',');
            // articulo_formato appears twice. T1 is joined on Articulo_Formato_Id and T2 on
            // Envase_Id, so Envase resolves to another row of the same articulo_formato table.
            SqlUtils.appendColumns(builder, "T2", daoSession.getArticuloFormatoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getArticuloLoteDetalleDao().getAllColumns());
            builder.append(',');
        	SqlUtils.appendColumns(builder, "T4", daoSession.getCampanaTablaCondicionCabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getClaveOperacionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getTarifaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getVentaClaveAbonoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getContadorEntregaDao().getAllColumns());
            // T is the alias of this DAO's own table, whose columns come first in every deep row.
            builder.append(" FROM venta_detalle T");
        	// LEFT JOIN keeps a detail row even when the referenced row is missing or its foreign
        	// key is NULL; the joined columns are then NULL.
        	builder.append(" LEFT JOIN venta_grupo T0 ON T.\"Venta_Grupo_Id\"=T0.\"Venta_Grupo_Id\"");
            builder.append(" LEFT JOIN articulo_formato T1 ON T.\"Articulo_Formato_Id\"=T1.\"Articulo_Formato_Id\"");
            builder.append(" LEFT JOIN articulo_formato T2 ON T.\"Envase_Id\"=T2.\"Articulo_Formato_Id\"");
            builder.append(" LEFT JOIN articulo_lote_detalle T3 ON T.\"Articulo_Lote_Detalle_Id\"=T3.\"Articulo_Lote_Detalle_Id\"");
        	builder.append(" LEFT JOIN campana_tabla_condicion_cabecera T4 ON T.\"Campana_Tabla_Condicion_Cabecera_Id\"=T4.\"Campana_Tabla_Condicion_Cabecera_Id\"");
            builder.append(" LEFT JOIN clave_operacion T5 ON T.\"Clave_Operacion_Id\"=T5.\"Clave_Operacion_Id\"");
            builder.append(" LEFT JOIN tarifa T6 ON T.\"Tarifa_Id\"=T6.\"Tarifa_Id\"");
            builder.append(" LEFT JOIN venta_claves_abonos T7 ON T.\"Venta_Clave_Abono_Id\"=T7.\"Venta_Clave_Abono_Id\"");
            builder.append(" LEFT JOIN contador_entrega T8 ON T.\"Contador_Entrega_Id\"=T8.\"Contador_Entrega_Id\"");
        	// The trailing space lets callers append "WHERE ..." directly, as loadDeep and
        	// queryDeep do.
        	builder.append(' ');
        	selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one deep row by walking an offset through the column blocks. The entity comes from
     * columns 0 to 33, and each related DAO's column count then moves the offset to the next
     * block. If VentaGrupoDao had 5 columns, for example, the first ArticuloFormato block would
     * start at 34 + 5 = 39. The block order must match getSelectDeep exactly.
     */
    protected VentaDetalle loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed through to the base class. loadDeep passes true for a single row, while
        // loadAllDeepFromCursor passes false because it already holds the identity-scope lock.
        VentaDetalle entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;
 
        VentaGrupo ventaGrupo = loadCurrentOther(daoSession.getVentaGrupoDao(), cursor, offset);
        entity.setVentaGrupo(ventaGrupo);
        offset += daoSession.getVentaGrupoDao().getAllColumns().length;

        ArticuloFormato articuloFormato = loadCurrentOther(daoSession.getArticuloFormatoDao(), cursor, offset);
        entity.setArticuloFormato(articuloFormato);
        offset += daoSession.getArticuloFormatoDao().getAllColumns().length;

        // This is the T2 block joined through Envase_Id. It uses the ArticuloFormato DAO a second
        // time, so it advances the offset by the same column count as the block before it.
        ArticuloFormato envase = loadCurrentOther(daoSession.getArticuloFormatoDao(), cursor, offset);
        entity.setEnvase(envase);
        offset += daoSession.getArticuloFormatoDao().getAllColumns().length;

        ArticuloLoteDetalle articuloLoteDetalle = loadCurrentOther(daoSession.getArticuloLoteDetalleDao(), cursor, offset);
        entity.setArticuloLoteDetalle(articuloLoteDetalle);
        offset += daoSession.getArticuloLoteDetalleDao().getAllColumns().length;

        CampanaTablaCondicionCabecera campanaTablaCondicionCabecera = loadCurrentOther(daoSession.getCampanaTablaCondicionCabeceraDao(), cursor, offset);
        entity.setCampanaTablaCondicionCabecera(campanaTablaCondicionCabecera);
        offset += daoSession.getCampanaTablaCondicionCabeceraDao().getAllColumns().length;

        ClaveOperacion claveOperacion = loadCurrentOther(daoSession.getClaveOperacionDao(), cursor, offset);
        entity.setClaveOperacion(claveOperacion);
        offset += daoSession.getClaveOperacionDao().getAllColumns().length;

        Tarifa tarifa = loadCurrentOther(daoSession.getTarifaDao(), cursor, offset);
        entity.setTarifa(tarifa);
        offset += daoSession.getTarifaDao().getAllColumns().length;


        VentaClaveAbono ventaClaveAbono = loadCurrentOther(daoSession.getVentaClaveAbonoDao(), cursor, offset);
        entity.setVentaClaveAbono(ventaClaveAbono);
        offset += daoSession.getVentaClaveAbonoDao().getAllColumns().length;


        ContadorEntrega contadorEntrega = loadCurrentOther(daoSession.getContadorEntregaDao(), cursor, offset);
        // No offset update follows because T8 is the last block in the SELECT.
        entity.setContadorEntrega(contadorEntrega);
        
        return entity;    
    }
 
    /**
     * Loads one entity and all its joined related objects by primary key. A null key returns null
     * without querying.
     */
    public VentaDetalle loadDeep(String key) {
        // The generated WHERE clause assumes exactly one primary-key column, which holds because
        // only Venta_Detalle_Id carries the primary-key flag.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the T-qualified key column compared with a placeholder, which is filled from
        // keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means null. More than one row fails with the row count in the message,
            // because moveToFirst followed by a false isLast shows there is a second row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed whether a row was read, null was returned or the exception was
            // thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VentaDetalle objects. */
    public List<VentaDetalle> loadAllDeepFromCursor(Cursor cursor) {
        // Reads every row of a cursor built from getSelectDeep, one deep entity per row, and
        // leaves the cursor open for the caller.
        int count = cursor.getCount();
        List<VentaDetalle> list = new ArrayList<VentaDetalle>(count);
        
        // An empty cursor returns an empty list and never touches the identity scope.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop, and room is reserved for count entries
            // up front. This is why each row is loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The finally block unlocks the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor and always closes the cursor, including when reading a row
     * fails.
     */
    protected List<VentaDetalle> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VentaDetalle> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the trailing space of the deep SELECT, so it has
        // to start with its own keyword, such as "WHERE ". Columns must be alias-qualified, for
        // example T."Venta_Grupo_Id", because joined tables such as T0 share column names with T.
        // selectionArg fills its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
    /**
     * The cached Venta_Grupo_Id query, null until the first call to
     * _queryVentaGrupo_Venta_Detalles. It is built and read only inside that method's synchronized
     * block.
     */
    private Query<VentaDetalle> ventaGrupo_Venta_DetallesQuery;

}
