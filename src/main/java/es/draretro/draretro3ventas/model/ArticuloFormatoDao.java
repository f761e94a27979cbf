/*
 * Maps ArticuloFormato objects to and from the articulo_formato SQLite table through greenDAO,
 * keyed by the String column Articulo_Formato_Id. Table creation, statement binding and cursor
 * reading all follow one fixed column order: the property with index n in Properties is bound at
 * statement position n+1 and read from cursor column offset+n. The deep-load path builds one
 * SELECT that joins the table to itself twice and to three other tables, then cuts each result row
 * into consecutive column blocks, one per DAO, to fill the entity and its related objects. The
 * DaoSession given at construction is used by attachEntity and by every deep query.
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
 * Primary key type is String, so keys are assigned by the application rather than generated from
 * the SQLite row id.
 */
public class ArticuloFormatoDao extends AbstractDao<ArticuloFormato, String> {

    /**
     * createTable, dropTable and getSelectDeep each repeat this table name as a literal instead of
     * using the constant, so a rename must change every one of them.
     */
    public static final String TABLENAME = "articulo_formato";

    /**
     * Set only by the two-argument constructor and null otherwise. getSelectDeep and
     * loadCurrentDeep dereference it, so deep queries need a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT prefix, built on the first call to getSelectDeep and reused after that, because
     * the column lists it joins do not change at run time.
     */
    private String selectDeep;


    /**
     * Each Property holds its ordinal, Java type, property name, primary-key flag and column name.
     * The ordinal is the column's position in every read and bind below. Here every property name
     * is the same as its column name.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag is true. readKey, getKey and
         * loadDeep all depend on it being the single key column.
         */
        public final static Property Articulo_Formato_Id = new Property(0, String.class, "Articulo_Formato_Id", true, "Articulo_Formato_Id");
        public final static Property Descripcion = new Property(1, String.class, "Descripcion", false, "Descripcion");
        /**
         * Properties with primitive types (int, boolean, double) become NOT NULL columns in
         * createTable, while String properties stay nullable.
         */
        public final static Property Equivalencia = new Property(2, int.class, "Equivalencia", false, "Equivalencia");
        public final static Property Codigo = new Property(3, String.class, "Codigo", false, "Codigo");
        public final static Property Envase_Id = new Property(4, String.class, "Envase_Id", false, "Envase_Id");
        public final static Property Articulo_Almacen_Id = new Property(5, String.class, "Articulo_Almacen_Id", false, "Articulo_Almacen_Id");
        public final static Property Articulo_Consumo_Id = new Property(6, String.class, "Articulo_Consumo_Id", false, "Articulo_Consumo_Id");
        public final static Property Articulo_Formato_PrecioBase_Id = new Property(7, String.class, "Articulo_Formato_PrecioBase_Id", false, "Articulo_Formato_PrecioBase_Id");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0.
         */
        public final static Property Control_Stock = new Property(8, boolean.class, "Control_Stock", false, "Control_Stock");
        public final static Property Peso_Bruto = new Property(9, double.class, "Peso_Bruto", false, "Peso_Bruto");
        public final static Property Peso_Neto = new Property(10, double.class, "Peso_Neto", false, "Peso_Neto");
        public final static Property Litros = new Property(11, double.class, "Litros", false, "Litros");
        public final static Property PorLotes = new Property(12, boolean.class, "PorLotes", false, "PorLotes");
        public final static Property DiasMargenImpresionFechaCaducidad = new Property(13, int.class, "DiasMargenImpresionFechaCaducidad", false, "DiasMargenImpresionFechaCaducidad");
        public final static Property Tipo = new Property(14, String.class, "Tipo", false, "Tipo");
        public final static Property EsPeso = new Property(15, boolean.class, "EsPeso", false, "EsPeso");
        public final static Property EsPesoUnitario = new Property(16, boolean.class, "EsPesoUnitario", false, "EsPesoUnitario");
        public final static Property NoCuentaStockAsignacionPedidos = new Property(17, boolean.class, "NoCuentaStockAsignacionPedidos", false, "NoCuentaStockAsignacionPedidos");
        public final static Property Organizacion_Venta_Id = new Property(18, String.class, "Organizacion_Venta_Id", false, "Organizacion_Venta_Id");
        public final static Property Unidades_Caja = new Property(19, int.class, "Unidades_Caja", false, "Unidades_Caja");
        public final static Property Orden = new Property(20, String.class, "Orden", false, "Orden");
        public final static Property Baja = new Property(21, boolean.class, "Baja", false, "Baja");
        public final static Property Formato = new Property(22, String.class, "Formato", false, "Formato");
        public final static Property Fabricante_Id = new Property(23, String.class, "Fabricante_Id", false, "Fabricante_Id");
        public final static Property Articulo_Tipo_Id = new Property(24, String.class, "Articulo_Tipo_Id", false, "Articulo_Tipo_Id");
        public final static Property Articulo_Subtipo_Id = new Property(25, String.class, "Articulo_Subtipo_Id", false, "Articulo_Subtipo_Id");
        public final static Property Unidades_Stock = new Property(26, double.class, "Unidades_Stock", false, "Unidades_Stock");
        public final static Property Articulo_Consumo_Descripcion = new Property(27, String.class, "Articulo_Consumo_Descripcion", false, "Articulo_Consumo_Descripcion");
        public final static Property Articulo_Consumo_Codigo = new Property(28, String.class, "Articulo_Consumo_Codigo", false, "Articulo_Consumo_Codigo");
        public final static Property Imprimir_Lotes_Trazabilidad = new Property(29, boolean.class, "Imprimir_Lotes_Trazabilidad", false, "Imprimir_Lotes_Trazabilidad");
        public final static Property Codigo_Barras = new Property(30, String.class, "Codigo_Barras", false, "Codigo_Barras");
        public final static Property Nivel_Refrigeracion = new Property(31, String.class, "Nivel_Refrigeracion", false, "Nivel_Refrigeracion");
        public final static Property Peso_Fijo = new Property(32, double.class, "Peso_Fijo", false, "Peso_Fijo");
        public final static Property Equivalencia_Valoracion = new Property(33, double.class, "Equivalencia_Valoracion", false, "Equivalencia_Valoracion");
        public final static Property Unidad_Medida_Id = new Property(34, String.class, "Unidad_Medida_Id", false, "Unidad_Medida_Id");
        public final static Property Referencia_Fabricante = new Property(35, String.class, "Referencia_Fabricante", false, "Referencia_Fabricante");
        public final static Property Precio_Unidad_Kg = new Property(36, boolean.class, "Precio_Unidad_Kg", false, "Precio_Unidad_Kg");
        public final static Property Articulo_Consumo_Descripcion_Ampliada = new Property(37, String.class, "Articulo_Consumo_Descripcion_Ampliada", false, "Articulo_Consumo_Descripcion_Ampliada");
        public final static Property Precio_Coste = new Property(38, double.class, "Precio_Coste", false, "Precio_Coste");
        /**
         * Ordinal 39 is the last one, so there are 40 columns and a block of 40 cursor columns per
         * ArticuloFormato row.
         */
        public final static Property Articulo_Tipo_Incluir_Impresion_Documentos = new Property(39, boolean.class, "Articulo_Tipo_Incluir_Impresion_Documentos", false, "Articulo_Tipo_Incluir_Impresion_Documentos");
    }


    /**
     * Leaves daoSession null, so this instance suits only plain loads and saves, not the deep
     * queries.
     */
    public ArticuloFormatoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session both in the base class and locally, where attachEntity and the deep joins
     * can reach the other DAOs.
     */
    public ArticuloFormatoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS
        // "articulo_formato", so an existing table is left as it is. With false, SQLite raises an
        // error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column names and types here must stay in step with Properties. A primitive property
        // added without a NOT NULL column, or a String added as NOT NULL, would break the null
        // handling in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_formato\" (" + //
                "\"Articulo_Formato_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Articulo_Formato_Id
                "\"Descripcion\" TEXT," + // 1: Descripcion
                "\"Equivalencia\" INTEGER NOT NULL ," + // 2: Equivalencia
                "\"Codigo\" TEXT," + // 3: Codigo
                "\"Envase_Id\" TEXT," + // 4: Envase_Id
                "\"Articulo_Almacen_Id\" TEXT," + // 5: Articulo_Almacen_Id
                "\"Articulo_Consumo_Id\" TEXT," + // 6: Articulo_Consumo_Id
                "\"Articulo_Formato_PrecioBase_Id\" TEXT," + // 7: Articulo_Formato_PrecioBase_Id
                "\"Control_Stock\" INTEGER NOT NULL ," + // 8: Control_Stock
                "\"Peso_Bruto\" REAL NOT NULL ," + // 9: Peso_Bruto
                "\"Peso_Neto\" REAL NOT NULL ," + // 10: Peso_Neto
                "\"Litros\" REAL NOT NULL ," + // 11: Litros
                "\"PorLotes\" INTEGER NOT NULL ," + // 12: PorLotes
                "\"DiasMargenImpresionFechaCaducidad\" INTEGER NOT NULL ," + // 13: DiasMargenImpresionFechaCaducidad
                "\"Tipo\" TEXT," + // 14: Tipo
                "\"EsPeso\" INTEGER NOT NULL ," + // 15: EsPeso
                "\"EsPesoUnitario\" INTEGER NOT NULL ," + // 16: EsPesoUnitario
                "\"NoCuentaStockAsignacionPedidos\" INTEGER NOT NULL ," + // 17: NoCuentaStockAsignacionPedidos
                "\"Organizacion_Venta_Id\" TEXT," + // 18: Organizacion_Venta_Id
                "\"Unidades_Caja\" INTEGER NOT NULL ," + // 19: Unidades_Caja
                "\"Orden\" TEXT," + // 20: Orden
                "\"Baja\" INTEGER NOT NULL ," + // 21: Baja
                "\"Formato\" TEXT," + // 22: Formato
                "\"Fabricante_Id\" TEXT," + // 23: Fabricante_Id
                "\"Articulo_Tipo_Id\" TEXT," + // 24: Articulo_Tipo_Id
                "\"Articulo_Subtipo_Id\" TEXT," + // 25: Articulo_Subtipo_Id
                "\"Unidades_Stock\" REAL NOT NULL ," + // 26: Unidades_Stock
                "\"Articulo_Consumo_Descripcion\" TEXT," + // 27: Articulo_Consumo_Descripcion
                "\"Articulo_Consumo_Codigo\" TEXT," + // 28: Articulo_Consumo_Codigo
                "\"Imprimir_Lotes_Trazabilidad\" INTEGER NOT NULL ," + // 29: Imprimir_Lotes_Trazabilidad
                "\"Codigo_Barras\" TEXT," + // 30: Codigo_Barras
                "\"Nivel_Refrigeracion\" TEXT," + // 31: Nivel_Refrigeracion
                "\"Peso_Fijo\" REAL NOT NULL ," + // 32: Peso_Fijo
                "\"Equivalencia_Valoracion\" REAL NOT NULL ," + // 33: Equivalencia_Valoracion
                "\"Unidad_Medida_Id\" TEXT," + // 34: Unidad_Medida_Id
                "\"Referencia_Fabricante\" TEXT," + // 35: Referencia_Fabricante
                "\"Precio_Unidad_Kg\" INTEGER NOT NULL ," + // 36: Precio_Unidad_Kg
                "\"Articulo_Consumo_Descripcion_Ampliada\" TEXT," + // 37: Articulo_Consumo_Descripcion_Ampliada
                "\"Precio_Coste\" REAL NOT NULL ," + // 38: Precio_Coste
                "\"Articulo_Tipo_Incluir_Impresion_Documentos\" INTEGER NOT NULL );"); // 39: Articulo_Tipo_Incluir_Impresion_Documentos
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, ifExists false gives DROP TABLE "articulo_formato", which fails when the
        // table is absent. true adds IF EXISTS so the call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_formato\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloFormato entity) {
        // The statement is reused across entities, and null Strings below are skipped rather than
        // bound. Clearing first makes every skipped parameter SQL NULL instead of the previous
        // entity's value.
        stmt.clearBindings();

        // Position 1 is the primary key. When the id is null nothing is bound, and the PRIMARY KEY
        // NOT NULL column then rejects the insert, so callers must set the id before saving.
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(1, Articulo_Formato_Id);
        }

        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(2, Descripcion);
        }
        // Bind positions are the Properties ordinal plus one, because SQLite parameters start at
        // 1. Equivalencia has ordinal 2, so it binds at 3. The int is widened to long.
        stmt.bindLong(3, entity.getEquivalencia());

        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(4, Codigo);
        }

        String Envase_Id = entity.getEnvase_Id();
        if (Envase_Id != null) {
            stmt.bindString(5, Envase_Id);
        }

        String Articulo_Almacen_Id = entity.getArticulo_Almacen_Id();
        if (Articulo_Almacen_Id != null) {
            stmt.bindString(6, Articulo_Almacen_Id);
        }

        String Articulo_Consumo_Id = entity.getArticulo_Consumo_Id();
        if (Articulo_Consumo_Id != null) {
            stmt.bindString(7, Articulo_Consumo_Id);
        }

        String Articulo_Formato_PrecioBase_Id = entity.getArticulo_Formato_PrecioBase_Id();
        if (Articulo_Formato_PrecioBase_Id != null) {
            stmt.bindString(8, Articulo_Formato_PrecioBase_Id);
        }
        // true binds 1L and false binds 0L. readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.getControl_Stock() ? 1L : 0L);
        // Doubles go straight into REAL columns. They need no null check because the getters
        // return primitives.
        stmt.bindDouble(10, entity.getPeso_Bruto());
        stmt.bindDouble(11, entity.getPeso_Neto());
        stmt.bindDouble(12, entity.getLitros());
        stmt.bindLong(13, entity.getPorLotes() ? 1L : 0L);
        // Ordinal 13 binds at 14, like every other column here, keeping the one-off shift from the
        // Properties index.
        stmt.bindLong(14, entity.getDiasMargenImpresionFechaCaducidad());

        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(15, Tipo);
        }
        stmt.bindLong(16, entity.getEsPeso() ? 1L : 0L);
        stmt.bindLong(17, entity.getEsPesoUnitario() ? 1L : 0L);
        stmt.bindLong(18, entity.getNoCuentaStockAsignacionPedidos() ? 1L : 0L);

        String Organizacion_Venta_Id = entity.getOrganizacion_Venta_Id();
        if (Organizacion_Venta_Id != null) {
            stmt.bindString(19, Organizacion_Venta_Id);
        }
        stmt.bindLong(20, entity.getUnidades_Caja());

        String Orden = entity.getOrden();
        if (Orden != null) {
            stmt.bindString(21, Orden);
        }
        stmt.bindLong(22, entity.getBaja() ? 1L : 0L);

        String Formato = entity.getFormato();
        if (Formato != null) {
            stmt.bindString(23, Formato);
        }

        String Fabricante_Id = entity.getFabricante_Id();
        if (Fabricante_Id != null) {
            stmt.bindString(24, Fabricante_Id);
        }

        String Articulo_Tipo_Id = entity.getArticulo_Tipo_Id();
        if (Articulo_Tipo_Id != null) {
            stmt.bindString(25, Articulo_Tipo_Id);
        }

        String Articulo_Subtipo_Id = entity.getArticulo_Subtipo_Id();
        if (Articulo_Subtipo_Id != null) {
            stmt.bindString(26, Articulo_Subtipo_Id);
        }
        // Unidades_Stock has ordinal 26 and is a double, so it binds at 27 with bindDouble.
        stmt.bindDouble(27, entity.getUnidades_Stock());

        String Articulo_Consumo_Descripcion = entity.getArticulo_Consumo_Descripcion();
        if (Articulo_Consumo_Descripcion != null) {
            stmt.bindString(28, Articulo_Consumo_Descripcion);
        }

        String Articulo_Consumo_Codigo = entity.getArticulo_Consumo_Codigo();
        if (Articulo_Consumo_Codigo != null) {
            stmt.bindString(29, Articulo_Consumo_Codigo);
        }
        stmt.bindLong(30, entity.getImprimir_Lotes_Trazabilidad() ? 1L : 0L);

        String Codigo_Barras = entity.getCodigo_Barras();
        if (Codigo_Barras != null) {
            stmt.bindString(31, Codigo_Barras);
        }

        String Nivel_Refrigeracion = entity.getNivel_Refrigeracion();
        if (Nivel_Refrigeracion != null) {
            stmt.bindString(32, Nivel_Refrigeracion);
        }
        stmt.bindDouble(33, entity.getPeso_Fijo());
        stmt.bindDouble(34, entity.getEquivalencia_Valoracion());

        String Unidad_Medida_Id = entity.getUnidad_Medida_Id();
        if (Unidad_Medida_Id != null) {
            stmt.bindString(35, Unidad_Medida_Id);
        }

        String Referencia_Fabricante = entity.getReferencia_Fabricante();
        if (Referencia_Fabricante != null) {
            stmt.bindString(36, Referencia_Fabricante);
        }
        stmt.bindLong(37, entity.getPrecio_Unidad_Kg() ? 1L : 0L);

        String Articulo_Consumo_Descripcion_Ampliada = entity.getArticulo_Consumo_Descripcion_Ampliada();
        if (Articulo_Consumo_Descripcion_Ampliada != null) {
            stmt.bindString(38, Articulo_Consumo_Descripcion_Ampliada);
        }
        stmt.bindDouble(39, entity.getPrecio_Coste());
        // Position 40 is the last parameter and matches ordinal 39, the final property, so all 40
        // columns are bound.
        stmt.bindLong(40, entity.getArticulo_Tipo_Incluir_Impresion_Documentos() ? 1L : 0L);
    }

    @Override
    protected void attachEntity(ArticuloFormato entity) {
        // The base class registers the entity as attached, for example in the identity scope. The
        // session is then handed to the entity so its own code can reach the other DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at the start of the block, offset+0. A SQL NULL there gives a null key
        // instead of a value from getString.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ArticuloFormato readEntity(Cursor cursor, int offset) {
        // Builds a new instance from the 40 columns starting at offset. String columns are checked
        // with isNull first. Primitive columns are read directly and depend on the NOT NULL
        // schema. Booleans come from getShort != 0, so a stored 1 gives true and 0 gives false.
        ArticuloFormato entity = new ArticuloFormato( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Formato_Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Descripcion
                cursor.getInt(offset + 2), // Equivalencia
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Codigo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Envase_Id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Articulo_Almacen_Id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Articulo_Consumo_Id
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Articulo_Formato_PrecioBase_Id
                cursor.getShort(offset + 8) != 0, // Control_Stock
                cursor.getDouble(offset + 9), // Peso_Bruto
                cursor.getDouble(offset + 10), // Peso_Neto
                cursor.getDouble(offset + 11), // Litros
                cursor.getShort(offset + 12) != 0, // PorLotes
                cursor.getInt(offset + 13), // DiasMargenImpresionFechaCaducidad
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Tipo
                cursor.getShort(offset + 15) != 0, // EsPeso
                cursor.getShort(offset + 16) != 0, // EsPesoUnitario
                cursor.getShort(offset + 17) != 0, // NoCuentaStockAsignacionPedidos
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Organizacion_Venta_Id
                cursor.getInt(offset + 19), // Unidades_Caja
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Orden
                cursor.getShort(offset + 21) != 0, // Baja
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // Formato
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // Fabricante_Id
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // Articulo_Tipo_Id
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // Articulo_Subtipo_Id
                cursor.getDouble(offset + 26), // Unidades_Stock
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // Articulo_Consumo_Descripcion
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // Articulo_Consumo_Codigo
                cursor.getShort(offset + 29) != 0, // Imprimir_Lotes_Trazabilidad
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // Codigo_Barras
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // Nivel_Refrigeracion
                cursor.getDouble(offset + 32), // Peso_Fijo
                cursor.getDouble(offset + 33), // Equivalencia_Valoracion
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // Unidad_Medida_Id
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // Referencia_Fabricante
                cursor.getShort(offset + 36) != 0, // Precio_Unidad_Kg
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // Articulo_Consumo_Descripcion_Ampliada
                cursor.getDouble(offset + 38), // Precio_Coste
                cursor.getShort(offset + 39) != 0 // Articulo_Tipo_Incluir_Impresion_Documentos
        );
        // The offset lets this read a block in the middle of a joined row. loadCurrentDeep uses
        // that to read related entities at offsets 40 and 80.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ArticuloFormato entity, int offset) {
        // Fills an existing instance in place, so cached references see the refreshed values.
        // Column order and null handling match the constructor-based readEntity above.
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescripcion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEquivalencia(cursor.getInt(offset + 2));
        entity.setCodigo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnvase_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArticulo_Almacen_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setArticulo_Consumo_Id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArticulo_Formato_PrecioBase_Id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setControl_Stock(cursor.getShort(offset + 8) != 0);
        entity.setPeso_Bruto(cursor.getDouble(offset + 9));
        entity.setPeso_Neto(cursor.getDouble(offset + 10));
        entity.setLitros(cursor.getDouble(offset + 11));
        entity.setPorLotes(cursor.getShort(offset + 12) != 0);
        entity.setDiasMargenImpresionFechaCaducidad(cursor.getInt(offset + 13));
        entity.setTipo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEsPeso(cursor.getShort(offset + 15) != 0);
        entity.setEsPesoUnitario(cursor.getShort(offset + 16) != 0);
        entity.setNoCuentaStockAsignacionPedidos(cursor.getShort(offset + 17) != 0);
        entity.setOrganizacion_Venta_Id(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUnidades_Caja(cursor.getInt(offset + 19));
        entity.setOrden(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBaja(cursor.getShort(offset + 21) != 0);
        entity.setFormato(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFabricante_Id(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setArticulo_Tipo_Id(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setArticulo_Subtipo_Id(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUnidades_Stock(cursor.getDouble(offset + 26));
        entity.setArticulo_Consumo_Descripcion(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setArticulo_Consumo_Codigo(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setImprimir_Lotes_Trazabilidad(cursor.getShort(offset + 29) != 0);
        entity.setCodigo_Barras(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setNivel_Refrigeracion(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPeso_Fijo(cursor.getDouble(offset + 32));
        entity.setEquivalencia_Valoracion(cursor.getDouble(offset + 33));
        entity.setUnidad_Medida_Id(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setReferencia_Fabricante(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setPrecio_Unidad_Kg(cursor.getShort(offset + 36) != 0);
        entity.setArticulo_Consumo_Descripcion_Ampliada(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setPrecio_Coste(cursor.getDouble(offset + 38));
        entity.setArticulo_Tipo_Incluir_Impresion_Documentos(cursor.getShort(offset + 39) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(ArticuloFormato entity, long rowId) {
        // The key comes from the entity, not from SQLite, so the rowId of the insert is ignored
        // and the entity's own id is returned.
        return entity.getArticulo_Formato_Id();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(ArticuloFormato entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getArticulo_Formato_Id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh rows of this entity. A false value would
        // make it treat the entity as read-only.
        return true;
    }

    /**
     * Example result: SELECT T.<40 cols>,T0.<40 cols>,T1.<40 cols>,T2.<organizacion_venta
     * cols>,T3.<fabricante cols>,T4.<unidad_medida cols> FROM articulo_formato T LEFT JOIN ... .
     * The order of these column blocks must match the order in which loadCurrentDeep advances its
     * offset.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The main row's columns come first, so it occupies cursor columns 0 to 39 and can be
            // read with offset 0.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Envase_Id points to another articulo_formato row, so the same DAO's column list is
            // appended under alias T0.
            SqlUtils.appendColumns(builder, "T0", daoSession.getArticuloFormatoDao().getAllColumns());
            builder.append(',');
            // A second self-join, under T1, for Articulo_Formato_PrecioBase_Id, which also points
            // back to this table.
            SqlUtils.appendColumns(builder, "T1", daoSession.getArticuloFormatoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getOrganizacionVentaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getFabricanteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getUnidad_MedidaDao().getAllColumns());
            builder.append(" FROM articulo_formato T");
            // LEFT JOIN keeps the main row even when a reference is null or matches nothing. In
            // that case that alias's columns come back NULL.
            builder.append(" LEFT JOIN articulo_formato T0 ON T.\"Envase_Id\"=T0.\"Articulo_Formato_Id\"");
            builder.append(" LEFT JOIN articulo_formato T1 ON T.\"Articulo_Formato_PrecioBase_Id\"=T1.\"Articulo_Formato_Id\"");
            builder.append(" LEFT JOIN organizacion_venta T2 ON T.\"Organizacion_Venta_Id\"=T2.\"Organizacion_Venta_Id\"");
            builder.append(" LEFT JOIN fabricante T3 ON T.\"Fabricante_Id\"=T3.\"Fabricante_Id\"");
            builder.append(" LEFT JOIN unidad_medida T4 ON T.\"Unidad_Medida_Id\"=T4.\"Unidad_Medida_Id\"");
            // The trailing space lets callers append a clause directly. loadDeep appends "WHERE "
            // and queryDeep appends the caller's text without adding a space.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Reads one joined row in block order. For example, the main entity takes columns 0 to 39,
     * Envase takes 40 to 79 and the price-base row takes 80 to 119. Organizacion venta starts at
     * 120, and the fabricante and unidad medida blocks follow it by their own column counts.
     */
    protected ArticuloFormato loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed through, so a single deep load locks the identity scope itself, while
        // list loads pass false because they already hold the lock.
        ArticuloFormato entity = loadCurrent(cursor, 0, lock);
        // Starts at 40, the width of this DAO's block, which is where the T0 columns begin.
        int offset = getAllColumns().length;

        entity.setEnvase(loadCurrentOther(daoSession.getArticuloFormatoDao(), cursor, offset));
        // The step is again this table's width, because T0 is an articulo_formato row.
        offset += daoSession.getArticuloFormatoDao().getAllColumns().length;

        entity.setArticulo_Formato_PrecioBase(loadCurrentOther(daoSession.getArticuloFormatoDao(), cursor, offset));
        offset += daoSession.getArticuloFormatoDao().getAllColumns().length;

        entity.setOrganizacionVenta(loadCurrentOther(daoSession.getOrganizacionVentaDao(), cursor, offset));
        offset += daoSession.getOrganizacionVentaDao().getAllColumns().length;

        entity.setFabricante(loadCurrentOther(daoSession.getFabricanteDao(), cursor, offset));
        offset += daoSession.getFabricanteDao().getAllColumns().length;

        // No offset step after this call, since unidad medida is the last block in the SELECT.
        entity.setUnidad_Medida(loadCurrentOther(daoSession.getUnidad_MedidaDao(), cursor, offset));

        return entity;
    }

    /**
     * Loads one row with its five related objects in one query. A null key returns null without
     * querying.
     */
    public ArticuloFormato loadDeep(String key) {
        // Requires exactly one primary-key column, which holds here with Articulo_Formato_Id
        // alone.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key comparison qualified with alias T, for example WHERE
        // T."Articulo_Formato_Id"=?. The T is needed because T0 and T1 have a column with the same
        // name.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key goes in as a bound argument rather than into the SQL text. For a String,
        // toString returns the same value.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No matching row returns null. More than one row throws with the row count. Exactly
            // one row is read in full.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because no caller-held identity-scope lock covers this single read.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed on every path, including the null return and the exception above.
            cursor.close();
        }
    }


    /**
     * Reads all available rows from the given cursor and returns a list of new ArticuloFormato objects.
     */
    public List<ArticuloFormato> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list up front and tells the identity scope how many entries to
        // reserve.
        int count = cursor.getCount();
        List<ArticuloFormato> list = new ArrayList<ArticuloFormato>(count);

        if (cursor.moveToFirst()) {
            // The identity scope may be null when the session is configured without one. When
            // present, it is locked once for the whole loop, which is why each row is read with
            // lock false.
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
        // An empty cursor skips the loop and returns an empty list, never null. The cursor is left
        // open for the caller.
        return list;
    }

    /**
     * Same as loadAllDeepFromCursor, but it also closes the cursor, whether the read succeeds or
     * throws.
     */
    protected List<ArticuloFormato> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<ArticuloFormato> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the deep SELECT's trailing space, so it must
        // include its own keyword and qualify columns with T, for example queryDeep("WHERE
        // T.\"Baja\"=?", "0"). Without the prefix, names shared with the joined tables are
        // ambiguous. Arguments bind to the ? markers in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        // Hands the cursor over to be read in full and closed, so callers never manage it
        // themselves.
        return loadDeepAllAndCloseCursor(cursor);
    }

}
