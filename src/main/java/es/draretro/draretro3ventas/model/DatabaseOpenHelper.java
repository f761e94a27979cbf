package es.draretro.draretro3ventas.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Helper that opens the database through DaoMaster.OpenHelper and migrates an existing file step
 * by step up to the current schema.
 */
public class DatabaseOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Passes the database file name and the optional cursor factory straight to the parent helper.
     */
    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    // Cada bloque aplica los cambios de esquema de una versión a partir de la versión anterior instalada.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // ALTER TABLE fails if the column already exists, so each block must run at most once per
        // file. The oldVersion bound guarantees this.
        if(oldVersion < 2) {
            db.execSQL("ALTER TABLE ficha_detalle ADD COLUMN Flags TEXT;");
            db.execSQL("ALTER TABLE ficha_cabecera ADD COLUMN RiesgoNumeroDocumentos INTEGER;");
            db.execSQL("ALTER TABLE ficha_cabecera ADD COLUMN RiesgoNumeroDias INTEGER;");
        }

        if(oldVersion < 3) {
            db.execSQL("ALTER TABLE tesoreria_movimiento_desglose_grupo ADD COLUMN FechaOperacion INTEGER;");
            db.execSQL("ALTER TABLE tesoreria_cartera_efecto_cobrado ADD COLUMN Entidad_Cheque TEXT;");
            db.execSQL("ALTER TABLE tesoreria_cartera_efecto_cobrado ADD COLUMN Oficina_Cheque TEXT;");
        }

        if(oldVersion < 4) {
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Unidades_Caja INTEGER;");
            //Asignar las unidades de caja con la misma equivalencia anterior.
            db.execSQL("UPDATE articulo_formato SET Unidades_Caja = Equivalencia;");
        }

        if(oldVersion < 5) {
            //Añadir tabla de enlace entre rutas de reparto y clientes.
            db.execSQL("CREATE TABLE ruta_reparto_cliente (Ruta_Cabecera_Id TEXT REFERENCES ruta_reparto, Cliente_Id TEXT REFERENCES cliente);");
        }

        if(oldVersion < 6) {
            //Volvemos a generar la tabla de FichaCabecera con las columnas de control del riesgo. Los valores de riesgo
            //existentes se inicializan a -1.
            //Modificación de la tabla TesoreriaDeuda para guardar el tipo de documento de venta.

            //Añadir el total de envases en venta_cabecera.
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN TotalEnvase REAL;");
            // Existing sales get 0 instead of NULL so total calculations on them need no null
            // check.
            db.execSQL("UPDATE venta_cabecera SET TotalEnvase = 0;");

            // SQLite's ADD COLUMN cannot add NOT NULL columns without a default, and it cannot
            // drop columns. The table is therefore rebuilt: rename the old one, create the new
            // one, copy the rows, then drop the old copy. The steps must run in this order,
            // because the CREATE reuses the original name only after the rename frees it.
            db.execSQL("ALTER TABLE ficha_cabecera RENAME TO tmp_fichas;");
            db.execSQL("CREATE TABLE \"ficha_cabecera\" (" +
                        "\"Mobile_Ficha_Cabecera_Id\" TEXT PRIMARY KEY NOT NULL ," +
                        "\"Cliente_Id\" TEXT," +
                        "\"Ultima_Venta_Fecha\" INTEGER," +
                        "\"Importe_Riesgo\" REAL NOT NULL ," +
                        "\"Max_Documentos_En_Deuda\" INTEGER NOT NULL ," +
                        "\"Max_Documentos_En_Cartera\" INTEGER NOT NULL ," +
                        "\"Numero_Dias\" INTEGER NOT NULL ," +
                        "\"Sobre_Documento\" TEXT," +
                        "\"Ventas_Acumuladas\" TEXT);");
            // The new NOT NULL risk columns get -1 on every copied row, and Sobre_Documento gets
            // 'Factura'. The old RiesgoNumeroDocumentos and RiesgoNumeroDias columns added in
            // block 2 are not copied, so their values are lost. Only the columns listed in the
            // SELECT survive the rebuild.
            db.execSQL("INSERT INTO ficha_cabecera (Mobile_Ficha_Cabecera_Id, Cliente_Id, Ultima_Venta_Fecha, Importe_Riesgo, Max_Documentos_En_Deuda, Max_Documentos_En_Cartera, Numero_Dias, Sobre_Documento, Ventas_Acumuladas) " +
                    "SELECT Mobile_Ficha_Cabecera_Id, Cliente_Id, Ultima_Venta_Fecha, -1, -1, -1, -1, 'Factura', Ventas_Acumuladas FROM tmp_fichas;");
            // Dropping the renamed copy is safe only after the INSERT has finished. Before that
            // point the old rows exist only in tmp_fichas.
            db.execSQL("DROP TABLE tmp_fichas;");

            db.execSQL("ALTER TABLE tesoreria_deuda ADD COLUMN TipoDocumentoVenta TEXT;");

        }

        if(oldVersion < 7) {
            //Añadir un índice de ordenación a la tabla de formatos.
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Orden TEXT;");
        }

        if(oldVersion < 8) {
            //Añadir un campo "Facturable" a la venta para saber si debe generarse factura del movimiento.
            //Se pone a 1 el existente para que no pase nada.
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Facturable INTEGER;");
            // Every existing sale is marked as invoiceable (1) so that old documents behave as
            // before.
            db.execSQL("UPDATE venta_cabecera SET Facturable = 1;");
        }

        if(oldVersion < 9) {
            //El artículo formato tiene un valor que indica si está dado de baja. Se pone a 0 en los existentes.
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Baja INTEGER;");
            // Existing formats are marked as not withdrawn (0), so they stay listed.
            db.execSQL("UPDATE articulo_formato SET Baja = 0;");
        }

        if(oldVersion < 10) {
            //Añadir un campo "Tipo_Documento" a la cartera efecto cobrado.
            //Se pone a Cheque el existente para que no pase nada.
            db.execSQL("ALTER TABLE tesoreria_cartera_efecto_cobrado ADD COLUMN Tipo_Documento TEXT;");
            // Every collected item that already exists is treated as a cheque.
            db.execSQL("UPDATE tesoreria_cartera_efecto_cobrado SET Tipo_Documento='Cheque';");
        }

        if(oldVersion < 11) {
            //Añadir la nueva tabla para gestionar los contadores de entrega.
            db.execSQL("CREATE TABLE \"contador_entrega\" (" +
                    "\"Contador_Entrega_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Descripcion\" TEXT," +
                    "\"Fecha_Desde\" TEXT," +
                    "\"Fecha_Hasta\" TEXT," +
                    "\"Cargo\" REAL NOT NULL ," +
                    "\"Regalo\" REAL NOT NULL ," +
                    "\"Cargo_Acumulado\" REAL NOT NULL ," +
                    "\"Regalo_Acumulado\" REAL NOT NULL ," +
                    "\"Campana_Id\" TEXT," +
                    "\"Cliente_Id\" TEXT," +
                    "\"Articulo_Formato_Id\" TEXT," +
                    "\"Articulo_Consumo_Id\" TEXT," +
                    "\"Articulo_Agrupacion_Id\" TEXT);");
        }

        if(oldVersion < 12) {
            //Añadir el Formato del Artículo Formato. Se rellenan todos por defecto con el formato Caja.
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Formato TEXT;");
            // All existing formats get the 'Caja' format.
            db.execSQL("UPDATE articulo_formato SET Formato = 'Caja';");
        }

        if(oldVersion < 13) {
            //Añadir la opción de venta en la condición.
            db.execSQL("ALTER TABLE cliente_condicion_venta ADD COLUMN OpcionDeVenta TEXT;");
            // Existing sale conditions default to 'VentaPropia'.
            db.execSQL("UPDATE cliente_condicion_venta SET OpcionDeVenta = 'VentaPropia';");
        }

        if(oldVersion < 14) {
            // Añadir un identificador de Venta_Cabecera para la relación de la tabla de tesoreria.
            db.execSQL("ALTER TABLE tesoreria_deuda ADD COLUMN Venta_Cabecera_Id TEXT;");
            // Añadir la clave de la Organizacion de Venta en el pedido.
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Organizacion_Venta_Id TEXT;");
            // Añadir la clave del Proveedor en el pedido.
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Proveedor_Id TEXT;");
            // Añadir campos de euros por caja, por litros y porcentaje en la tabla de descuentos del pedido.
            db.execSQL("ALTER TABLE pedido_detalle_descuento ADD COLUMN Euros_Caja_Vinculado REAL;");
            db.execSQL("ALTER TABLE pedido_detalle_descuento ADD COLUMN Euros_Litro_Vinculado REAL;");
            db.execSQL("ALTER TABLE pedido_detalle_descuento ADD COLUMN Porcentaje_Vinculado REAL;");
            // The three linked-discount amounts start at 0 on existing order discount lines, so
            // sums over them never meet NULL.
            db.execSQL("UPDATE pedido_detalle_descuento SET Euros_Caja_Vinculado = 0, Euros_Litro_Vinculado = 0, Porcentaje_Vinculado = 0");
            // Añadir Modificable a SI en la tabla de Grupos de Venta.
            db.execSQL("ALTER TABLE venta_grupo ADD COLUMN Modificable INTEGER;");
            // Existing groups and detail lines stay editable (1).
            db.execSQL("UPDATE venta_grupo SET Modificable = 1;");
            // Añadir Modificable a SI en la tabla de Detalle de Venta.
            db.execSQL("ALTER TABLE venta_detalle ADD COLUMN Modificable INTEGER;");
            db.execSQL("UPDATE venta_detalle SET Modificable = 1;");
            // Añadir la Fecha y el Hash de impresión en la tabla de Venta Cabecera.
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Fecha_Impresion INTEGER;");
            // Print date and hash stay NULL on existing sales. No UPDATE follows for them.
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Hash_Impresion TEXT;");
        }

        if(oldVersion < 15) {
            //Añadir una tabla para almacenamiento de los trabajos de impresión.
            db.execSQL("CREATE TABLE \"print_store\" (" +
                    "\"PrintStoreItem_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Nombre\" TEXT," +
                    "\"Tipo\" TEXT," +
                    "\"SubTipo\" TEXT," +
                    "\"JsonData\" TEXT);");
        }

        if(oldVersion < 16) {
            // Añadir tablas para guardar Fabricantes, Personal y Contadores de Serie. Añadir columnas nuevas
            // en las tablas que corresponden.
            db.execSQL("CREATE TABLE \"fabricante\" (" +
                    "\"Fabricante_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Codigo\" TEXT," +
                    "\"Nombre\" TEXT);");
            // Both tables are empty after creation and are filled by later data loads.
            db.execSQL("CREATE TABLE \"personal\" (" +
                    "\"Personal_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Codigo\" TEXT," +
                    "\"Nombre\" TEXT," +
                    "\"Alias\" TEXT," +
                    "\"Telefono\" TEXT);");
            // Desde_Numero, Hasta_Numero and Ultimo_Numero are NOT NULL, so every inserted counter
            // must supply all three.
            db.execSQL("CREATE TABLE \"contador_serie\" (" +
                    "\"Contador_Serie_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Descripcion\" TEXT," +
                    "\"Serie\" TEXT," +
                    "\"Desde_Numero\" INTEGER NOT NULL ," +
                    "\"Hasta_Numero\" INTEGER NOT NULL ," +
                    "\"Ultimo_Numero\" INTEGER NOT NULL ," +
                    "\"Identificador_Documento\" TEXT," +
                    "\"Serie_Exportacion\" TEXT);");
            // Block 24 adds a column to fabricante, so that block depends on the table created
            // here.
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Fabricante_Id TEXT;");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN ProveedorTransmision TEXT;");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN ProductosEnConsigna INTEGER;");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN ProveedorFacturacion_Id TEXT;");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN CIF TEXT;");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN Identificacion_Fiscal_Id TEXT;");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN Razon_Social TEXT;");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN Direccion_Id TEXT;");
            // ProveedorFacturacion_Id and Direccion_Id are not in this UPDATE, so they stay NULL
            // on existing suppliers. The other new text columns become ''.
            db.execSQL("UPDATE proveedor SET ProveedorTransmision = '', ProductosEnConsigna = 0, CIF = '', Identificacion_Fiscal_Id = '', Razon_Social = '';");
            db.execSQL("ALTER TABLE cliente_condicion_venta ADD COLUMN Dias_De_Pago TEXT;");
            db.execSQL("ALTER TABLE cliente_condicion_venta ADD COLUMN Referencia_Proveedor TEXT;");
            db.execSQL("ALTER TABLE cliente_condicion_venta ADD COLUMN ProveedorFacturacion_Id TEXT;");
            // ProveedorFacturacion_Id stays NULL here as well. Only the two text fields get ''.
            db.execSQL("UPDATE cliente_condicion_venta SET Dias_De_Pago = '', Referencia_Proveedor = '';");
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Responsable_Venta_Id TEXT;");
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN HojaCarga TEXT;");
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN ReferenciaPedidoCliente TEXT;");
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN NumeroTransporteProveedor TEXT;");
            // Responsable_Venta_Id stays NULL. The other three new fields get ''.
            db.execSQL("UPDATE pedido_cabecera SET HojaCarga = '', ReferenciaPedidoCliente = '', NumeroTransporteProveedor = '';");
            db.execSQL("ALTER TABLE cliente ADD COLUMN CodigoCliente TEXT;");
            db.execSQL("ALTER TABLE cliente ADD COLUMN DescripcionCliente TEXT;");
            // Existing customers get empty code and description strings.
            db.execSQL("UPDATE cliente SET CodigoCliente = '', DescripcionCliente = '';");
        }

        if(oldVersion < 17) {
            //Añadir FormaDePago_Cobros_Id en la tabla proveedor.
            db.execSQL("ALTER TABLE proveedor ADD COLUMN FormaDePago_Cobros_Id TEXT;");
        }

        if(oldVersion < 18) {
            // Añadir las tablas Condiciones Comerciales. Añadir relación de Tipos en la información de Formato de Artículo.
            db.execSQL("CREATE TABLE \"control_condiciones_comerciales\" (" +
                    "\"Control_Condicion_Comercial_Id\" TEXT," +
                    "\"Articulo_Formato_Id\" TEXT," +
                    "\"Articulo_Consumo_Id\" TEXT," +
                    "\"Articulo_Agrupacion_Id\" TEXT," +
                    "\"Articulo_Tipo_Id\" TEXT," +
                    "\"Articulo_Subtipo_Id\" TEXT," +
                    "\"Precio_Minimo\" REAL NOT NULL ," +
                    "\"Euros_Caja\" REAL NOT NULL ," +
                    "\"Euros_Litro\" REAL NOT NULL ," +
                    "\"Porcentaje\" REAL NOT NULL ," +
                    "\"Unidades_Cargo\" REAL NOT NULL ," +
                    "\"Unidades_Regalo\" REAL NOT NULL );");
            // Both type links stay NULL on existing formats.
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Articulo_Tipo_Id TEXT;");
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Articulo_Subtipo_Id TEXT;");
        }

        if (oldVersion < 19) {
            //Añadir campo para almacenar el stock de un artículo formato.
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Unidades_Stock REAL;");
        }

        if (oldVersion < 20) {
            //Añadir las nuevas tablas para gestionar las campanias modificadas y corregidas.
            //campana_tabla_condicion_cabecera_mod
            db.execSQL("CREATE TABLE \"campana_tabla_condicion_cabecera_mod\" (" +
                    "\"Campana_Tabla_Condicion_Cabecera_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Mobile_Sync_Id\" TEXT," +
                    "\"Codigo\" TEXT," +
                    "\"Descripcion\" TEXT," +
                    "\"Fecha_Desde\" INTEGER," +
                    "\"Fecha_Hasta\" INTEGER);");
            //campana_universo_aplicable_mod
            db.execSQL("CREATE TABLE \"campana_universo_aplicable_mod\" (" +
                    "\"Campana_Universo_Aplicable_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Campana_Tabla_Condicion_Cabecera_Id\" TEXT," +
                    "\"Cliente_Id\" TEXT," +
                    "\"TodosClientes\" INTEGER NOT NULL ," +
                    "\"Secuencia_Calculo\" INTEGER NOT NULL );");
            //campana_tabla_condicion_detalle_mod
            db.execSQL("CREATE TABLE \"campana_tabla_condicion_detalle_mod\" (" +
                    "\"Campana_Tabla_Condicion_Detalle_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Campana_Tabla_Condicion_Cabecera_Id\" TEXT," +
                    "\"Articulo_Formato_Id\" TEXT," +
                    "\"Proveedor_Id\" TEXT," +
                    "\"Campana_Id\" TEXT," +
                    "\"Minimo\" REAL NOT NULL ," +
                    "\"Precio\" REAL NOT NULL ," +
                    "\"Euros_Caja\" REAL NOT NULL ," +
                    "\"Euros_Litro\" REAL NOT NULL ," +
                    "\"Porcentaje\" REAL NOT NULL ," +
                    "\"Unidades_Cargo\" REAL NOT NULL ," +
                    "\"Unidades_Regalo\" REAL NOT NULL ," +
                    "\"Articulo_Consumo_Id\" TEXT);");
            //campana_tabla_condicion_detalle_incluir_mod
            db.execSQL("CREATE TABLE \"campana_tabla_condicion_detalle_incluir_mod\" (" +
                    "\"Campana_Tabla_Condicion_Detalle_Id\" TEXT," +
                    "\"Articulo_Agrupacion_Id\" TEXT);");
            //campana_tabla_condicion_detalle_excluir_mod
            db.execSQL("CREATE TABLE \"campana_tabla_condicion_detalle_excluir_mod\" (" +
                    "\"Campana_Tabla_Condicion_Detalle_Id\" TEXT," +
                    "\"Articulo_Agrupacion_Id\" TEXT);");
            //Añadir una columna para el campo Articulo_Consumo_Descripcion a la tabla articulo_formato
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Articulo_Consumo_Descripcion TEXT;");
            //Añadir una columna para el campo Articulo_Consumo_Codigo a la tabla articulo_formato
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Articulo_Consumo_Codigo TEXT;");
            //Añadir una columna para el campo Articulo_Consumo_Id a la tabla campana_tabla_condicion_detalle.
            db.execSQL("ALTER TABLE campana_tabla_condicion_detalle ADD COLUMN Articulo_Consumo_Id TEXT;");

            // Each block writes one debug log line with the version it has just applied.
            Log.d("Winfra3Ventas", "Database update version 20");
        }

        if (oldVersion < 21) {
            //Añadir columna para identificar las deudas que forman parte de riesgo
            db.execSQL("ALTER TABLE tesoreria_deuda ADD COLUMN ComponeRiesgo INTEGER;");
            //Los regisros existentes se consideran en riesgo
            db.execSQL("UPDATE tesoreria_deuda SET ComponeRiesgo=1;");

            Log.d("Winfra3Ventas", "Database update version 21");
        }

        if (oldVersion < 22) {
            //Creación tabla "venta_claves_incidencias"
            // Columnas: Venta_Clave_Incidencia_Id(PK - TEXT), Codigo(TEXT), Descripcion(TEXT).
            db.execSQL("CREATE TABLE \"venta_claves_incidencias\" ("
                    + "\"Venta_Clave_Incidencia_Id\" TEXT PRIMARY KEY NOT NULL ,"
                    + "\"Codigo\" TEXT,"
                    + "\"Descripcion\" TEXT);");

            // Añadir clave correspondiente a Incididencia a la tabla VentaCabecera
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Venta_Clave_Incidencia_Id TEXT;");

            Log.d("Winfra3Ventas", "Database update version 22");
        }

        if (oldVersion < 23) {
            /// CONDICIONES VENTA
            // Nuevo campo Fecha_Desde
            db.execSQL("ALTER TABLE cliente_condicion_venta ADD COLUMN Fecha_Desde INTEGER;");
            // Nuevo campo Fecha_Hasta
            db.execSQL("ALTER TABLE cliente_condicion_venta ADD COLUMN Fecha_Hasta INTEGER;");
            // Actualizar Fecha_Desde 01/01/2018 con aquellas que son por PROVEEDOR
            db.execSQL("UPDATE cliente_condicion_venta SET Fecha_Desde=1514764800000 where Proveedor_Id is not null;");

            /// ARTICULOS AGRUPACION
            // Nuevo campo
            db.execSQL("ALTER TABLE articulo_agrupacion ADD COLUMN Articulo_Agrupacion_Tipo_Id TEXT;");
            db.execSQL("ALTER TABLE articulo_agrupacion ADD COLUMN Articulo_Agrupacion_Tipo TEXT;");
            // Vaciar valores
            db.execSQL("UPDATE articulo_agrupacion SET Articulo_Agrupacion_Tipo_Id='', Articulo_Agrupacion_Tipo='';");

            Log.d("Winfra3Ventas", "Database update version 23");
        }

        if (oldVersion < 24) {
            /// PEDIDOS
            // Nuevo campo Cantidad_Valoracion
            db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN Cantidad_Valoracion REAL;");
            // Nuevo campo Identificador_Picking
            db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN Identificador_Picking TEXT;");
            // Actualziar valor Cantidad_Valoracion con Cantidad_Pedido
            db.execSQL("UPDATE pedido_detalle SET Cantidad_Valoracion = Cantidad_Pedido, Identificador_Picking = '';");

            /// ALMACEN PEDIDO DETALLE DESGLOSE
            // Tabla ALMACEN_PEDIDO_DETALLE_DESGLOSE
            db.execSQL("CREATE TABLE \"almacen_pedido_detalle_desglose\" (" +
                    "\"Almacen_Pedido_Detalle_Desglose_Id\" TEXT," +
                    "\"Articulo_Formato_Id\" TEXT," +
                    "\"Almacen_Lote\" TEXT," +
                    "\"Fecha_Caducidad\" INTEGER," +
                    "\"Identificador_Picking\" TEXT," +
                    "\"Unidades_Servidas\" REAL NOT NULL ," +
                    "\"Unidades_Valoracion\" REAL NOT NULL ," +
                    "\"Orden\" INTEGER NOT NULL );");

            /// TRAZABILIDAD
            // Nuevo campo Cliente
            db.execSQL("ALTER TABLE cliente ADD COLUMN Impresion_Lotes_Trazabilidad TEXT;");
            // Nuevo campo Articulo Formato
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Imprimir_Lotes_Trazabilidad INTEGER;");
            // Nuevo campo Fabricante
            db.execSQL("ALTER TABLE fabricante ADD COLUMN Imprimir_Lotes_Trazabilidad INTEGER;");
            // Valor de los clientes existentes por defecto
            db.execSQL("UPDATE cliente SET Impresion_Lotes_Trazabilidad = 'Nunca';");
            // Valor de los artículos formato existentes por defecto
            db.execSQL("UPDATE articulo_formato SET Imprimir_Lotes_Trazabilidad = 0;");
            // Valor de los fabricantes existentes por defecto
            db.execSQL("UPDATE fabricante SET Imprimir_Lotes_Trazabilidad = 0;");

            /// RUTAS
            // Nuevo campo Fecha
            db.execSQL("ALTER TABLE ruta_cabecera ADD COLUMN Fecha INTEGER;");

            Log.d("Winfra3Ventas", "Database update version 24");
        }

        if(oldVersion < 25) {
            // Añadir tabla 'venta_claves_abonos'.
            db.execSQL("CREATE TABLE \"venta_claves_abonos\" (" +
                    "\"Venta_Clave_Abono_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Codigo\" TEXT," +
                    "\"Descripcion\" TEXT);");
            // Añadir  clave correspondiente a Clave Abonos a la tabla VentaDetalle
            db.execSQL("ALTER TABLE venta_detalle ADD COLUMN Venta_Clave_Abono_Id TEXT;");

            Log.d("Winfra3Ventas", "Database update version 25");

        }

        if(oldVersion < 26) {
            // Añadir el cobro automático en forma_de_pago y la forma de pago en tesoreria_deuda.
            db.execSQL("ALTER TABLE forma_de_pago ADD COLUMN Cobro_Automatico TEXT;");
            db.execSQL("ALTER TABLE tesoreria_deuda ADD COLUMN FormaDePago_Id TEXT;");

            // Existing payment methods default to 'SinAutomatizar'. The FormaDePago_Id added to
            // tesoreria_deuda stays NULL.
            db.execSQL("UPDATE forma_de_pago SET Cobro_Automatico = 'SinAutomatizar';");

            Log.d("Winfra3Ventas", "Database update version 26");

        }

        if (oldVersion < 27) {

            // Añadir classificacion de la deuda con información descriptiva en tesoreria_deuda
            db.execSQL("ALTER TABLE tesoreria_deuda ADD COLUMN Clasificacion_Deuda_Id TEXT;");
            db.execSQL("ALTER TABLE tesoreria_deuda ADD COLUMN Clasificacion_Deuda_Descripcion TEXT;");

            Log.d("Winfra3Ventas", "Database update version 27");
        }

        if(oldVersion < 28) {


            // Añadir Automatico en tesoreria_movimiento_desglose_grupo
            db.execSQL("ALTER TABLE tesoreria_movimiento_desglose_grupo ADD COLUMN Automatico INTEGER;");
            // Existing treasury breakdown groups are marked as not automatic (0).
            db.execSQL("UPDATE tesoreria_movimiento_desglose_grupo SET Automatico = 0;");

            Log.d("Winfra3Ventas", "Database update version 28");
        }

        if(oldVersion < 29) {


            // Añadir campo Códigos de Barras
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Codigo_Barras TEXT;");
            db.execSQL("UPDATE articulo_formato SET Codigo_Barras = '';");

            Log.d("Winfra3Ventas", "Database update version 29");
        }

        if (oldVersion < 30) {

            // Añadir estado a ruta_cabecera
            db.execSQL("ALTER TABLE ruta_cabecera ADD COLUMN Estado TEXT;");
            // Existing routes start with an empty state.
            db.execSQL("UPDATE ruta_cabecera SET Estado = '';");

            Log.d("Winfra3Ventas", "Database update version 30");
        }

        if (oldVersion < 31) {

            // Añadir campos de envases/flete/albaran_valorado a tabla pedido_cabecera
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Cargar_Envases TEXT;");
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Aplicar_Flete INTEGER;");
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Albaran_Valorado INTEGER;");

            // Existing orders get an empty envases setting. Freight and valued delivery note are
            // both off (0).
            db.execSQL("UPDATE pedido_cabecera SET Cargar_Envases = '';");
            db.execSQL("UPDATE pedido_cabecera SET Aplicar_Flete = 0 ;");
            db.execSQL("UPDATE pedido_cabecera SET Albaran_Valorado = 0 ;");

            Log.d("Winfra3Ventas", "Database update version 31");
        }

        if (oldVersion < 32) {

            // Añadir campos de FirmaDigital/FirmaCliente/Viaje/MailFirma
            db.execSQL("ALTER TABLE cliente_condicion_venta ADD COLUMN Firma_Digital TEXT;");
            db.execSQL("ALTER TABLE cliente_condicion_venta ADD COLUMN Mail_Firma TEXT;");

            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Firma TEXT;");
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Viaje_Id TEXT;");

            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Viaje_Id TEXT;");

            // Existing sale conditions default to 'Imprimir' with an empty signature mail. Firma
            // and Viaje_Id stay NULL.
            db.execSQL("UPDATE cliente_condicion_venta SET Firma_Digital = 'Imprimir';");
            db.execSQL("UPDATE cliente_condicion_venta SET Mail_Firma = '';");

            Log.d("Winfra3Ventas", "Database update version 32");
        }

        if (oldVersion < 33) {

            // Añadir campos de Configuración Correo
            db.execSQL("CREATE TABLE \"mail_config\" (" +
                    "\"MailConfig_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Descripcion\" TEXT," +
                    "\"FromMail\" TEXT," +
                    "\"Server\" TEXT," +
                    "\"User\" TEXT," +
                    "\"Password\" TEXT," +
                    "\"Port\" INTEGER NOT NULL ," +
                    "\"Encriptacion\" TEXT," +
                    "\"Timeout\" INTEGER NOT NULL );");

            Log.d("Winfra3Ventas", "Database update version 33");
        }

        if (oldVersion < 34) {
            // Añadir campos de Latitud/Longitud en Direcciones
            db.execSQL("ALTER TABLE direccion ADD COLUMN Latitud TEXT;");
            db.execSQL("ALTER TABLE direccion ADD COLUMN Longitud TEXT;");

            // Latitude and longitude are stored as text, and existing addresses get the string '0'
            // rather than a number.
            db.execSQL("UPDATE direccion  SET Latitud = '0';");
            db.execSQL("UPDATE direccion  SET Longitud = '0';");

            Log.d("Winfra3Ventas", "Database update version 34");
        }
        if (oldVersion < 35) {
            // Añadir campo Organizaciones_Venta_Relacionadas en Organizacion Venta
            db.execSQL("ALTER TABLE organizacion_venta ADD COLUMN Organizaciones_Venta_Relacionadas TEXT;");

            // An empty string means no related sales organisations.
            db.execSQL("UPDATE organizacion_venta  SET Organizaciones_Venta_Relacionadas = '';");
            Log.d("Winfra3Ventas", "Database update version 35");
        }
        if (oldVersion < 36) {
            // Añadir campo FACTURABLE en cliente
            db.execSQL("ALTER TABLE cliente ADD COLUMN Facturable INTEGER ");

            // Nueva tabla ficheros adjuntos
            db.execSQL("CREATE TABLE \"fichero_adjunto\" (" +
                    "\"Fichero_Adjunto_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Nombre\" TEXT," +
                    "\"Formato\" TEXT," +
                    "\"Tipo\" TEXT," +
                    "\"Enlazado_Id\" TEXT," +
                    "\"Enlazado_Tipo\" TEXT," +
                    "\"Fecha_Creacion\" INTEGER," +
                    "\"Fecha_Modificacion\" INTEGER);");

            // Existing customers are invoiceable (1). The UPDATE runs after the CREATE TABLE, but
            // the two statements are independent.
            db.execSQL("UPDATE cliente  SET Facturable = 1;");
            Log.d("Winfra3Ventas", "Database update version 36");
        }

        if (oldVersion < 37) {
            // Añadir campo Mobile_Sync_Id en pedido_cabecera
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Mobile_Sync_Id TEXT;");
            // Existing orders get an empty sync id.
            db.execSQL("UPDATE pedido_cabecera  SET Mobile_Sync_Id = '';");

            Log.d("Winfra3Ventas", "Database update version 37");
        }

        if (oldVersion < 38) {
            // Añadir campo PermitirAgrupacionCobros en tesoreria_deuda
            db.execSQL("ALTER TABLE tesoreria_deuda ADD COLUMN PermitirAgrupacionCobros INTEGER;");
            // Existing debts do not allow grouped collections (0). Existing incident keys stay
            // visible on the device (1).
            db.execSQL("UPDATE tesoreria_deuda  SET PermitirAgrupacionCobros = 0;");

            db.execSQL("ALTER TABLE venta_claves_incidencias ADD COLUMN VisiblePda INTEGER;");
            db.execSQL("UPDATE venta_claves_incidencias SET VisiblePda=1;");

            Log.d("Winfra3Ventas", "Database update version 38");
        }

        if (oldVersion < 39) {

            // Añadir exenciones en venta_cabecera y pedido_cabecera
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Exento_SIG INTEGER;");
            // Each sale copies its customer's exemption. If no customer matches Cliente_Id, the
            // correlated subquery yields NULL for that sale.
            db.execSQL("UPDATE venta_cabecera SET Exento_SIG = (SELECT Exento_SIG FROM cliente c WHERE c.Cliente_Id=venta_cabecera.Cliente_Id);");

            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Exento_SIG INTEGER;");
            // The same copy is made for orders, with the same NULL result when the customer is
            // missing.
            db.execSQL("UPDATE pedido_cabecera SET Exento_SIG = (SELECT Exento_SIG FROM cliente c WHERE c.Cliente_Id=pedido_cabecera.Cliente_Id);");

            // Se vuelve a crear pedido_detalle para que el campo Valor_SIG sea de tipo REAL: CAST (...)
            db.execSQL("ALTER TABLE pedido_detalle RENAME TO pedido_detalle_tmp;");
            // This column list must match the columns the table has by this point, including
            // Cantidad_Valoracion and Identificador_Picking from block 24. Any column left out
            // would be lost in the copy.
            db.execSQL("CREATE TABLE \"pedido_detalle\" (" +
                    "\"Pedido_Detalle_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Pedido_Grupo_Id\" TEXT," +
                    "\"Orden\" INTEGER NOT NULL ," +
                    "\"Articulo_Lote_Detalle_Id\" TEXT," +
                    "\"Articulo_Formato_Id\" TEXT," +
                    "\"Articulo_Formato_Envase_Id\" TEXT," +
                    "\"Cantidad_Pedido\" REAL NOT NULL ," +
                    "\"Valor_SIG\" REAL NOT NULL ," +
                    "\"Tarifa_Id\" TEXT," +
                    "\"Precio_Formato\" REAL NOT NULL ," +
                    "\"Precio_Envase\" REAL NOT NULL ," +
                    "\"Cantidad_Valoracion\" REAL NOT NULL ," +
                    "\"Identificador_Picking\" TEXT);");
            // The copy succeeds only if the NOT NULL columns (Orden, Cantidad_Pedido, Valor_SIG,
            // Precio_Formato, Precio_Envase, Cantidad_Valoracion) hold values in every old row. A
            // NULL there aborts the INSERT. CAST ... AS FLOAT turns text values into real numbers.
            // For example, '0.05' becomes 0.05.
            db.execSQL("INSERT INTO pedido_detalle (Pedido_Detalle_Id,Pedido_Grupo_Id,Orden,Articulo_Lote_Detalle_Id,Articulo_Formato_Id,Articulo_Formato_Envase_Id,Cantidad_Pedido,Valor_SIG,Tarifa_Id,Precio_Formato,Precio_Envase,Cantidad_Valoracion,Identificador_Picking)" +
                    "SELECT Pedido_Detalle_Id,Pedido_Grupo_Id,Orden,Articulo_Lote_Detalle_Id,Articulo_Formato_Id,Articulo_Formato_Envase_Id,Cantidad_Pedido," +
                    "CAST(Valor_SIG AS FLOAT)," +
                    "Tarifa_Id,Precio_Formato,Precio_Envase,Cantidad_Valoracion,Identificador_Picking FROM pedido_detalle_tmp;");
            // Drop only after the copy, because until then the order lines exist only in
            // pedido_detalle_tmp.
            db.execSQL("DROP TABLE pedido_detalle_tmp;");

            Log.d("Winfra3Ventas", "Database update version 39");
        }

        if (oldVersion < 40) {
            // Añadir temperatura del producto en venta_cabecera
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Temperatura_Producto REAL;");
            db.execSQL("UPDATE venta_cabecera SET Temperatura_Producto = 99 ;");

            // Añadir Nivel_Refrigeracion en articulo_formato
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Nivel_Refrigeracion TEXT;");
            // Existing formats default to 'SinFrio'.
            db.execSQL("UPDATE articulo_formato SET Nivel_Refrigeracion = 'SinFrio';");

            Log.d("Winfra3Ventas", "Database update version 40");
        }
        if (oldVersion < 41) {

            // Añadir Cliente_Regimen_Fiscal_Id en venta_cabecera y pedido_cabecera
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Cliente_Regimen_Fiscal_Id TEXT;");
            // Each sale takes its customer's tax regime. A sale whose customer is missing gets
            // NULL.
            db.execSQL("UPDATE venta_cabecera SET Cliente_Regimen_Fiscal_Id = (Select Cliente_Regimen_Fiscal_Id FROM cliente where venta_cabecera.Cliente_Id = cliente.Cliente_Id );");

            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Cliente_Regimen_Fiscal_Id TEXT;");
            // The same copy is made for orders.
            db.execSQL("UPDATE pedido_cabecera SET Cliente_Regimen_Fiscal_Id = (Select Cliente_Regimen_Fiscal_Id FROM cliente where pedido_cabecera.Cliente_Id = cliente.Cliente_Id );");

            Log.d("Winfra3Ventas", "Database update version 41");
        }

        if (oldVersion < 42) {

            // Existing customers do not require an order reference (0).
            db.execSQL("ALTER TABLE cliente ADD COLUMN Referencia_Pedido_Cliente_Obligatoria INTEGER;");
            db.execSQL("UPDATE cliente  SET Referencia_Pedido_Cliente_Obligatoria = 0;");

            // Añadir datos de VENTAS ENVASES
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Venta_Cabecera_Envase_Id TEXT;");
            // Venta_Cabecera_Envase_Id stays NULL on existing sales. Only Firma_Recepcion gets ''.
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Firma_Recepcion TEXT;");
            db.execSQL("UPDATE venta_cabecera  SET Firma_Recepcion = '';");

            // Añadir PedidoCabeceraEnvase en pedido_cabecera
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Pedido_Cabecera_Envase_Id TEXT;");
            db.execSQL("UPDATE pedido_cabecera  SET Pedido_Cabecera_Envase_Id = '';");

            Log.d("Winfra3Ventas", "Database update version 42");
        }

        if (oldVersion < 43) {

            // Añadir tabla para implementar la cola de envío de ordenes al servidor.
            db.execSQL("CREATE TABLE \"cola_envio\" ("
                    + "\"Cola_Envio_Id\" TEXT PRIMARY KEY NOT NULL ,"
                    + "\"Command\" TEXT,"
                    + "\"JsonData\" TEXT,"
                    + "\"Fecha\" INTEGER);");

            Log.d("Winfra3Ventas", "Database update version 43");
        }

        if (oldVersion < 44) {

            //// Azúcar
            // Añadir Tipo en ARTICULO_SIG
            db.execSQL("ALTER TABLE articulo_sig ADD COLUMN Tipo TEXT;");
            // All existing SIG rows are typed 'SIG'. Block 81 filters on Tipo='SIG' and on Tipo
            // LIKE '%IBAE%', so it relies on this value.
            db.execSQL("UPDATE articulo_sig  SET Tipo = 'SIG';");

            // Añadir Valor_Azucar en PEDIDO_DETALLE
            db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN Valor_Azucar REAL;");
            // Sugar values and exemptions start at 0 on every table that receives them. Block 81
            // needs Exento_Azucar to be 0 or 1 so that its CASE matches.
            db.execSQL("UPDATE pedido_detalle  SET Valor_Azucar = 0;");

            // Añadir Valor_Azucar e Importe_Azucar en VENTA_DETALLE
            db.execSQL("ALTER TABLE venta_detalle ADD COLUMN Valor_Azucar REAL;");
            db.execSQL("UPDATE venta_detalle  SET Valor_Azucar = 0;");
            db.execSQL("ALTER TABLE venta_detalle ADD COLUMN Importe_Azucar REAL;");
            db.execSQL("UPDATE venta_detalle  SET Importe_Azucar = 0;");

            // Añadir Exento_Azucar en CLIENTE
            db.execSQL("ALTER TABLE cliente ADD COLUMN Exento_Azucar INTEGER;");
            db.execSQL("UPDATE cliente  SET Exento_Azucar = 0;");

            // Añadir Exento_Azucar en VENTA_CABECERA
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Exento_Azucar INTEGER;");
            db.execSQL("UPDATE venta_cabecera  SET Exento_Azucar = 0;");

            // Añadir Exento_Azucar en PEDIDO_CABECERA
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Exento_Azucar INTEGER;");
            db.execSQL("UPDATE pedido_cabecera  SET Exento_Azucar = 0;");

            Log.d("Winfra3Ventas", "Database update version 44");
        }

        if (oldVersion < 45) {

            // Añadir tabla acumulado_resumen
            db.execSQL("CREATE TABLE \"acumulado_resumen\" (" +
                    "\"Acumulado_Resumen_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Cobros_Efectivo\" REAL NOT NULL ," +
                    "\"Cobros_Cheque\" REAL NOT NULL ," +
                    "\"Visitas\" INTEGER NOT NULL ," +
                    "\"Pedidos\" INTEGER NOT NULL ," +
                    "\"Venta_Neta\" REAL NOT NULL ," +
                    "\"Bultos\" INTEGER NOT NULL ," +
                    "\"Fecha_Inicio\" INTEGER," +
                    "\"Fecha_Fin\" INTEGER);");

            Log.d("Winfra3Ventas", "Database update version 45");
        }

        if (oldVersion < 46) {

            // Añadir AplicarComoTarifa en CAMPANA
            db.execSQL("ALTER TABLE campana ADD COLUMN AplicarComoTarifa INTEGER;");
            // Existing campaigns are not applied as a tariff (0).
            db.execSQL("UPDATE campana  SET AplicarComoTarifa = 0;");

            // Añadir Tarifa_Id en campana_tabla_condicion_detalle
            db.execSQL("ALTER TABLE campana_tabla_condicion_detalle ADD COLUMN Tarifa_Id TEXT;");

            // Añadir tarifa baja / visible en TARIFA
            db.execSQL("ALTER TABLE tarifa ADD COLUMN Baja INTEGER;");
            db.execSQL("ALTER TABLE tarifa ADD COLUMN Visible INTEGER;");
            // Existing tariffs are active (Baja 0) and visible (1).
            db.execSQL("UPDATE tarifa SET Baja = 0, Visible = 1;");

            Log.d("Winfra3Ventas", "Database update version 46");
        }

        if (oldVersion < 47) {

            // Añadir campo CuentaTesoreria_Id en forma_de_pago
            db.execSQL("ALTER TABLE forma_de_pago ADD COLUMN CuentaTesoreria_Id TEXT;");
            // Existing payment methods and treasury breakdowns start with empty links.
            db.execSQL("UPDATE forma_de_pago  SET CuentaTesoreria_Id = '';");

            // Añadir campo Tesoreria_Pago_Electronico_Id en tesoreria_movimiento_desglose
            db.execSQL("ALTER TABLE tesoreria_movimiento_desglose ADD COLUMN Tesoreria_Pago_Electronico_Id TEXT;");
            db.execSQL("UPDATE tesoreria_movimiento_desglose  SET Tesoreria_Pago_Electronico_Id = '';");


            // Añadir tabla tesoreria_pago_electronico
            db.execSQL("CREATE TABLE \"tesoreria_pago_electronico\" (" +
                    "\"Tesoreria_Pago_Electronico_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Codigo_Orden\" TEXT," +
                    "\"Codigo_Autorizacion\" TEXT," +
                    "\"Tipo\" TEXT," +
                    "\"Importe\" REAL NOT NULL ," +
                    "\"CuentaTesoreria_Id\" TEXT);");

            Log.d("Winfra3Ventas", "Database update version 47");
        }

        if (oldVersion < 48) {

            //// Separados los parametros de rappel para tarifa, unidades, porcentaje, euros caja, euros litros en una tabla separada
            // Creación de la nueva tabla para incorporar los escalados a la tabla de tarifas
            db.execSQL("CREATE TABLE \"campana_tabla_condicion_detalle_escalado\" (" +
                    "\"Campana_Tabla_Condicion_Detalle_Escalado_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Campana_Tabla_Condicion_Detalle_Id\" TEXT," +
                    "\"Desde_Valor\" REAL NOT NULL ," +
                    "\"Aplicar\" REAL NOT NULL ," +
                    "\"Tarifa_Id\" TEXT);");

            // Insertar las líneas existentes de las condiciones de tipo unidades (antiguas promociones de unidades)
            db.execSQL("INSERT INTO campana_tabla_condicion_detalle_escalado (\n" +
                    "Campana_Tabla_Condicion_Detalle_Escalado_Id,\n" +
                    "Campana_Tabla_Condicion_Detalle_Id,\n" +
                    "Desde_Valor,\n" +
                    "Aplicar,\n" +
                    "Tarifa_Id\n" +
                    ")\n" +
                    "SELECT  lower(hex(randomblob(16))),\n" + //Usa el randomblob ya que el valor del ID se autogenera usando hex y randomblob
                    "Campana_Tabla_Condicion_Detalle_Id,\n" +
                    "Unidades_Cargo,\n" +
                    "Unidades_Regalo,\n" +
                    "''\n" +
                    "FROM Campana_Tabla_Condicion_Detalle as d\n" +
                    "join Campana as c\n" +
                    "on d.Campana_Id = c.Campana_Id\n" +
                    "where Tipo_Calculo in ('Regalo', 'Promocion');");

            // Insertar las líneas existentes de las condiciones de tipo porcentaje (campo Porcentaje de la tabla)
            db.execSQL("INSERT INTO campana_tabla_condicion_detalle_escalado (\n" +
                    "Campana_Tabla_Condicion_Detalle_Escalado_Id,\n" +
                    "Campana_Tabla_Condicion_Detalle_Id,\n" +
                    "Desde_Valor,\n" +
                    "Aplicar,\n" +
                    "Tarifa_Id\n" +
                    ")\n" +
                    "SELECT  lower(hex(randomblob(16))),\n" + //Usa el randomblob ya que el valor del ID se autogenera usando hex y randomblob
                    "Campana_Tabla_Condicion_Detalle_Id,\n" +
                    "0,\n" +
                    "Porcentaje,\n" +
                    "''\n" +
                    "FROM Campana_Tabla_Condicion_Detalle as d\n" +
                    "join Campana as c\n" +
                    "on d.Campana_Id = c.Campana_Id\n" +
                    "where Tipo_Calculo = 'DtoPorcentaje';");

            // Insertar las líneas existentes de las condiciones de tipo valor añadido (campo Precio de la tabla)
            db.execSQL("INSERT INTO campana_tabla_condicion_detalle_escalado (\n" +
                    "Campana_Tabla_Condicion_Detalle_Escalado_Id,\n" +
                    "Campana_Tabla_Condicion_Detalle_Id,\n" +
                    "Desde_Valor,\n" +
                    "Aplicar,\n" +
                    "Tarifa_Id\n" +
                    ")\n" +
                    "SELECT  lower(hex(randomblob(16))),\n" + //Usa el randomblob ya que el valor del ID se autogenera usando hex y randomblob
                    "Campana_Tabla_Condicion_Detalle_Id,\n" +
                    "0,\n" +
                    "Precio,\n" +
                    "Tarifa_Id\n" +
                    "FROM Campana_Tabla_Condicion_Detalle as d\n" +
                    "join Campana as c\n" +
                    "on d.Campana_Id = c.Campana_Id\n" +
                    "where Tipo_Calculo in ('Precio', 'Valor_Anadido');");

            // Insertar las líneas existentes de las condiciones de tipo euros caja (campo Euros_Caja de la tabla)
            db.execSQL("INSERT INTO campana_tabla_condicion_detalle_escalado (\n" +
                    "Campana_Tabla_Condicion_Detalle_Escalado_Id,\n" +
                    "Campana_Tabla_Condicion_Detalle_Id,\n" +
                    "Desde_Valor,\n" +
                    "Aplicar,\n" +
                    "Tarifa_Id\n" +
                    ")\n" +
                    "SELECT  lower(hex(randomblob(16))),\n" + //Usa el randomblob ya que el valor del ID se autogenera usando hex y randomblob
                    "Campana_Tabla_Condicion_Detalle_Id,\n" +
                    "0,\n" +
                    "Euros_Caja,\n" +
                    "''\n" +
                    "FROM Campana_Tabla_Condicion_Detalle as d\n" +
                    "join Campana as c\n" +
                    "on d.Campana_Id = c.Campana_Id\n" +
                    "where Tipo_Calculo = 'DtoEurosCaja';");


            // Insertar las líneas existentes de las condiciones de tipo euros litros (campo Euros_Litro de la tabla)
            db.execSQL("INSERT INTO campana_tabla_condicion_detalle_escalado (\n" +
                    "Campana_Tabla_Condicion_Detalle_Escalado_Id,\n" +
                    "Campana_Tabla_Condicion_Detalle_Id,\n" +
                    "Desde_Valor,\n" +
                    "Aplicar,\n" +
                    "Tarifa_Id\n" +
                    ")\n" +
                    "SELECT  lower(hex(randomblob(16))),\n" + //Usa el randomblob ya que el valor del ID se autogenera usando hex y randomblob
                    "Campana_Tabla_Condicion_Detalle_Id,\n" +
                    "0,\n" +
                    "Euros_Litro,\n" +
                    "''\n" +
                    "FROM Campana_Tabla_Condicion_Detalle as d\n" +
                    "join Campana as c\n" +
                    "on d.Campana_Id = c.Campana_Id\n" +
                    "where Tipo_Calculo = 'DtoEurosLitro';");

            // Se crea de nuevo la tabla y se eliminan los campos que ahora se gestionan
            // a través de la tabla de escalados "campana_tabla_condicion_detalle_escalado".
            db.execSQL("ALTER TABLE campana_tabla_condicion_detalle RENAME TO campana_tabla_condicion_detalle_tmp;");
            //Creación de la nueva tabla campana_tabla_condicion_detalle SIN los campos a. mínimo b.precio c.Unidades_Cargo d.Unidades_Regalo e.Tarifa
            // f.Euros_Caja g.Euros_Litro h.Porcentaje.
            db.execSQL("CREATE TABLE \"campana_tabla_condicion_detalle\" (" +
                    "\"Campana_Tabla_Condicion_Detalle_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Campana_Tabla_Condicion_Cabecera_Id\" TEXT," +
                    "\"Articulo_Formato_Id\" TEXT," +
                    "\"Proveedor_Id\" TEXT," +
                    "\"Campana_Id\" TEXT," +
                    "\"Articulo_Consumo_Id\" TEXT);");

            //Copia datos existentes de la vieja tabla a la nueva SIN los campos "obsoletos" (ver creación de la nueva tabla)
            db.execSQL("INSERT INTO campana_tabla_condicion_detalle (\n" +
                    "        Campana_Tabla_Condicion_Detalle_Id,\n" +
                    "        Campana_Tabla_Condicion_Cabecera_Id,\n" +
                    "        Articulo_Formato_Id,\n" +
                    "        Proveedor_Id,\n" +
                    "        Campana_Id,\n" +
                    "        Articulo_Consumo_Id)\n" +
                    "SELECT Campana_Tabla_Condicion_Detalle_Id,\n" +
                    "       Campana_Tabla_Condicion_Cabecera_Id,\n" +
                    "       Articulo_Formato_Id,\n" +
                    "       Proveedor_Id,\n" +
                    "       Campana_Id,\n" +
                    "       Articulo_Consumo_Id\n" +
                    "  FROM campana_tabla_condicion_detalle_tmp;");

            // Dropping the temporary table deletes the original values. From this point they exist
            // only as scaling rows.
            db.execSQL("DROP TABLE campana_tabla_condicion_detalle_tmp;");

            Log.d("Winfra3Ventas", "Database update version 48");
        }
        if (oldVersion < 49) {

            // Añadir Peso Fijo y Equivalencia Valoración para el tema del peso fijo
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Peso_Fijo REAL;");
            // Existing formats have no fixed weight (0), and their valuation equivalence is 1, so
            // valuation quantity equals the sold quantity.
            db.execSQL("UPDATE articulo_formato SET Peso_Fijo = 0;");
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Equivalencia_Valoracion REAL;");
            db.execSQL("UPDATE articulo_formato SET Equivalencia_Valoracion = 1;");

            Log.d("Winfra3Ventas", "Database update version 49");
        }
        if (oldVersion < 50) {

            // Añadir el cliente excluido en campana_universo_aplicable
            db.execSQL("ALTER TABLE campana_universo_aplicable ADD COLUMN Cliente_Excluir_Id TEXT;");

            Log.d("Winfra3Ventas", "Database update version 50");
        }

        if (oldVersion < 51) {
            // Añadir Tipo_Facturacion_Id a pedido_cabecera
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Tipo_Facturacion_Id TEXT;");
            // Existing orders and payment methods get empty strings. Cliente_Agrupacion_Id in the
            // commercial conditions stays NULL.
            db.execSQL("UPDATE pedido_cabecera  SET Tipo_Facturacion_Id = '';");

            // Añadir Leyenda_Impresion a forma_de_pago
            db.execSQL("ALTER TABLE forma_de_pago ADD COLUMN Leyenda_Impresion TEXT;");
            db.execSQL("UPDATE forma_de_pago  SET Leyenda_Impresion = '';");

            // Añadir Cliente_Agrupacion_Id a control_condiciones_comerciales
            db.execSQL("ALTER TABLE control_condiciones_comerciales ADD COLUMN Cliente_Agrupacion_Id TEXT;");

            // Crear nueva tabla cliente_agrupacion
            db.execSQL("CREATE TABLE \"cliente_agrupacion\" (" +
                    "\"Cliente_Agrupacion_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Codigo\" TEXT," +
                    "\"Descripcion\" TEXT," +
                    "\"Clasificacion\" TEXT," +
                    "\"Tipo\" TEXT);");

            // Crear nueva tabla cliente_agrupacion_cliente
            db.execSQL("CREATE TABLE \"cliente_agrupacion_cliente\" (" +
                    "\"Cliente_Agrupacion_Id\" TEXT," +
                    "\"Cliente_Id\" TEXT);");

            Log.d("Winfra3Ventas", "Database update version 51");
        }

        if (oldVersion < 52) {
            // Añadir SubCliente_Id a cliente
            db.execSQL("ALTER TABLE cliente ADD COLUMN SubCliente_Id TEXT;");

            Log.d("Winfra3Ventas", "Database update version 52");
        }

        if (oldVersion < 53) {
            // Añadir Direccion_Id a zona_entrega
            db.execSQL("ALTER TABLE zona_entrega  ADD COLUMN Direccion_Id TEXT;");

            Log.d("Winfra3Ventas", "Database update version 53");
        }

        if (oldVersion < 54) {
            // Añadir Tabla unidadMedida y campo Unidad_Medida_Id a articulo_formato
            db.execSQL("CREATE TABLE \"unidad_medida\" (" +
                    "\"Unidad_Medida_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Nombre\" TEXT," +
                    "\"Abreviado\" TEXT," +
                    "\"Tipo\" TEXT);");
            db.execSQL("ALTER TABLE articulo_formato  ADD COLUMN Unidad_Medida_Id TEXT;");

            Log.d("Winfra3Ventas", "Database update version 54");
        }

        if (oldVersion < 55) {
            // Añadir campo ImpresionEx a pedido
            db.execSQL("ALTER TABLE pedido_cabecera  ADD COLUMN ImpresionEx TEXT;");
            // Añadir Codigo_Descarga a VENTAS
            db.execSQL("ALTER TABLE venta_cabecera  ADD COLUMN Codigo_Descarga TEXT;");
            // Both new text fields start empty on existing orders and sales.
            db.execSQL("UPDATE pedido_cabecera  SET ImpresionEx = '';");
            db.execSQL("UPDATE venta_cabecera  SET Codigo_Descarga = '';");

            // Añadir baja en cliente
            db.execSQL("ALTER TABLE cliente  ADD COLUMN Baja INTEGER;");
            // Existing customers are active (Baja 0).
            db.execSQL("UPDATE cliente  SET Baja = 0;");

            // Crear tabla de VENTA ARTICULOS ACUMULADAS
            db.execSQL("CREATE TABLE \"ventas_articulos_acumuladas\" (" +
                    "\"Venta_Articulo_Acumulada_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Articulo_Formato_Id\" TEXT," +
                    "\"VentaAA_Cajas\" REAL NOT NULL ," +
                    "\"VentaAA_Euros\" REAL NOT NULL ," +
                    "\"VentaMes_Cajas\" REAL NOT NULL ," +
                    "\"VentaMes_Euros\" REAL NOT NULL ," +
                    "\"VentaAAMes_Cajas\" REAL NOT NULL ," +
                    "\"VentaAAMes_Euros\" REAL NOT NULL ," +
                    "\"GastoAA\" REAL NOT NULL ," +
                    "\"GastoMes\" REAL NOT NULL ," +
                    "\"GastoAAMes\" REAL NOT NULL );");

            Log.d("Winfra3Ventas", "Database update version 55");
        }

        if (oldVersion < 56) {
            // Añadir campo Venta_Clave_Abono_Id a pedido
            db.execSQL("ALTER TABLE pedido_detalle  ADD COLUMN Venta_Clave_Abono_Id TEXT;");

            Log.d("Winfra3Ventas", "Database update version 56");
        }

        if (oldVersion < 57) {
            // Añadir campo Transaccion_Id a tesoreria_pago_electronico
            db.execSQL("ALTER TABLE tesoreria_pago_electronico  ADD COLUMN Transaccion_Id TEXT;");

            // Añadir campo Estado a tesoreria_pago_electronico
            db.execSQL("ALTER TABLE tesoreria_pago_electronico  ADD COLUMN Estado TEXT;");

            // Añadir campo Mensaje a tesoreria_pago_electronico
            db.execSQL("ALTER TABLE tesoreria_pago_electronico  ADD COLUMN Mensaje TEXT;");

            // Añadir campo Tipo_Pago_Electronico a tesoreria_pago_electronico
            db.execSQL("ALTER TABLE tesoreria_pago_electronico  ADD COLUMN Tipo_Pago_Electronico TEXT");

            // Añadir campo Movil a tesoreria_pago_electronico
            db.execSQL("ALTER TABLE tesoreria_pago_electronico  ADD COLUMN Movil TEXT");

            // Añadir campo Email a tesoreria_pago_electronico
            db.execSQL("ALTER TABLE tesoreria_pago_electronico  ADD COLUMN Mail TEXT");

            // Valores por defecto tesoreria_pago_electronico
            db.execSQL("UPDATE tesoreria_pago_electronico  SET Transaccion_Id = '';");
            // Existing electronic payments get empty strings. Their type defaults to
            // 'Manual/Datáfono', with the accent written as a Unicode escape in the Java string.
            db.execSQL("UPDATE tesoreria_pago_electronico  SET Estado = '';");
            db.execSQL("UPDATE tesoreria_pago_electronico  SET Mensaje = '';");
            db.execSQL("UPDATE tesoreria_pago_electronico  SET Movil = '';");
            db.execSQL("UPDATE tesoreria_pago_electronico  SET Mail = '';");
            db.execSQL("UPDATE tesoreria_pago_electronico  SET Tipo_Pago_Electronico = 'Manual/Dat\u00e1fono';");

            Log.d("Winfra3Ventas", "Database update version 57");
        }

        if (oldVersion < 58) {
            // Añadir campo UrlPago a tesoreria_pago_electronico
            db.execSQL("ALTER TABLE tesoreria_pago_electronico  ADD COLUMN UrlPago TEXT;");

            // Añadir campo FechaCreacion a tesoreria_pago_electronico
            db.execSQL("ALTER TABLE tesoreria_pago_electronico  ADD COLUMN FechaCreacion INTEGER;");

            // Añadir campo FechaConfirmacion a tesoreria_pago_electronico
            db.execSQL("ALTER TABLE tesoreria_pago_electronico  ADD COLUMN FechaConfirmacion INTEGER;");

            // Valores por defecto tesoreria_pago_electronico
            db.execSQL("UPDATE tesoreria_pago_electronico  SET UrlPago = '';");
            // Both dates are stored as 0 rather than NULL on existing payments.
            db.execSQL("UPDATE tesoreria_pago_electronico  SET FechaCreacion = 0;");
            db.execSQL("UPDATE tesoreria_pago_electronico  SET FechaConfirmacion = 0;");

            Log.d("Winfra3Ventas", "Database update version 58");
        }

        if (oldVersion < 59) {
            // Añadir campo VisiblePda a forma_de_pago
            db.execSQL("ALTER TABLE forma_de_pago  ADD COLUMN VisiblePda INTEGER;");
            // Existing payment methods stay visible on the device (1). Existing file lines get a
            // last applied price of 0.
            db.execSQL("UPDATE forma_de_pago SET VisiblePda = 1;");

            // Añadir campo PrecioAplicado en ficha_detalle
            db.execSQL("ALTER TABLE ficha_detalle ADD COLUMN Ultima_Venta_Precio_Aplicado REAL;");
            db.execSQL("UPDATE ficha_detalle SET Ultima_Venta_Precio_Aplicado = 0;");

            Log.d("Winfra3Ventas", "Database update version 59");
        }

        if (oldVersion < 60) {
            // Añadir la referencia a la venta rectificada.
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Venta_Cabecera_Rectificada_Id TEXT;");

            Log.d("Winfra3Ventas", "Database update version 60");
        }

        if (oldVersion < 61) {

            // Añadir columna para lotes cerrados a un lote de artículo
            db.execSQL("ALTER TABLE articulo_lote_cabecera ADD COLUMN Lote_Cerrado INTEGER;");
            //Los artículos de lote existentes son siempre abiertos
            db.execSQL("UPDATE articulo_lote_cabecera SET Lote_Cerrado = 0;");

            Log.d("Winfra3Ventas", "Database update version 61");
        }

        if (oldVersion < 62) {
            // Añadir columna para permitir descuento del 100% en la campaña.
            db.execSQL("ALTER TABLE campana ADD COLUMN PermitirDescuento100 INTEGER;");
            // Existing campaigns allow a 100% discount (1). Proveedor_Id stays NULL.
            db.execSQL("UPDATE campana SET PermitirDescuento100 = 1;");
            // Añadir el proveedor en la campaña.
            db.execSQL("ALTER TABLE campana ADD COLUMN Proveedor_Id TEXT;");

            Log.d("Winfra3Ventas", "Database update version 62");
        }

        if (oldVersion < 63) {
            // Nueva tabla para la agrupación de los artículos formato.
            db.execSQL("CREATE TABLE \"informe_articulo_grupos\" (" +
                    "\"Informe_Articulo_Grupo_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Descripcion\" TEXT," +
                    "\"GrupoPadre_Id\" TEXT," +
                    "\"GrupoExcluir_Id\" TEXT," +
                    "\"Orden\" INTEGER NOT NULL ," +
                    "\"Automatico\" INTEGER NOT NULL );");

            // Tabla de enlace entre la agrupación y el artículo formato.
            db.execSQL("CREATE TABLE \"informe_articulo_grupo_articulo_formato\" (" +
                    "\"Informe_Articulo_Grupo_Id\" TEXT," +
                    "\"Articulo_Formato_Id\" TEXT);");

            Log.d("Winfra3Ventas", "Database update version 63");
        }

        if (oldVersion < 64) {
            // Añadir campo Referencia Fabricante en artículo formato.
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Referencia_Fabricante TEXT;");
            // The new text fields start empty on existing formats and sales.
            db.execSQL("UPDATE articulo_formato SET Referencia_Fabricante = '';");
            // Añadir si es una proforma nueva en venta cabecera.
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Proforma_Nueva TEXT;");
            db.execSQL("UPDATE venta_cabecera SET Proforma_Nueva = '';");
            // Añadir campo estado que indicara si se ha podido procesar correctamente el ws.
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN WsEstado TEXT;");
            db.execSQL("UPDATE venta_cabecera SET WsEstado = '';");

            // Nueva tabla para el guardado de los registros procesados en los web services.
            db.execSQL("CREATE TABLE IF NOT EXISTS\"registro_ws\" (" +
                    "\"Registro_WS_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Url\" TEXT," +
                    "\"Solicitud\" TEXT," +
                    "\"Respuesta\" TEXT," +
                    "\"Fecha\" INTEGER);");

            Log.d("Winfra3Ventas", "Database update version 64");
        }

        if (oldVersion < 65) {
            // Añadir al detalle de pedido un código identificador para el proveedor.
            db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN NumeroLineaProveedor TEXT;");
            db.execSQL("UPDATE pedido_detalle SET NumeroLineaProveedor = '';");
            // Añadir al detalle de venta los mismos campos.
            db.execSQL("ALTER TABLE venta_detalle ADD COLUMN NumeroLineaProveedor TEXT;");
            db.execSQL("UPDATE venta_detalle SET NumeroLineaProveedor = '';");
            // Campo para guardar, de forma opcional, la cantidad de unidades abonadas.
            db.execSQL("ALTER TABLE venta_detalle ADD COLUMN Cantidad_Abono REAL;");
            db.execSQL("UPDATE venta_detalle SET Cantidad_Abono = 0;");
            // Preparados los datos de la proforma y el número de transporte.
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN NumeroProforma TEXT;");
            db.execSQL("UPDATE venta_cabecera SET NumeroProforma = '';");
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN NumeroTransporte TEXT;");
            db.execSQL("UPDATE venta_cabecera SET NumeroTransporte = '';");
            db.execSQL("ALTER TABLE venta_claves_incidencias ADD COLUMN Referencia_Fabricante TEXT;");
            db.execSQL("UPDATE venta_claves_incidencias SET Referencia_Fabricante = '';");
            // Añadir el campo CabeceraEx en venta_cabecera.
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN CabeceraEx TEXT;");
            db.execSQL("UPDATE venta_cabecera SET CabeceraEx = '';");
            // Añadir campo Documento en los registros de web services.
            db.execSQL("ALTER TABLE registro_ws ADD COLUMN Documento TEXT;");
            // registro_ws comes from block 64, so this line depends on that block having run
            // first.
            db.execSQL("UPDATE registro_ws SET Documento = '';");

            // Nueva tabla para gestionar la condición de venta cuando tiene artículos incluidos.
            db.execSQL("CREATE TABLE \"clientes_condiciones_venta_articulos_incluidos\" (" +
                    "\"Articulo_Formato_Id\" TEXT," +
                    "\"Cliente_Condiciones_Venta_Id\" TEXT);");

            Log.d("Winfra3Ventas", "Database update version 65");
        }
        if (oldVersion < 66) {
            // Campaña. Añadir relación con el Tipo de Agrupación en la entidad Agrupación de Clientes.
            db.execSQL("ALTER TABLE cliente_agrupacion ADD COLUMN Cliente_Agrupacion_Tipo_Id TEXT;");
            db.execSQL("UPDATE cliente_agrupacion SET Cliente_Agrupacion_Tipo_Id = '';");
            // Campaña. Añadir campos para la información en la Pantalla de Campañas Pendientes.
            db.execSQL("ALTER TABLE proveedor ADD COLUMN CCC_Nombre TEXT;");
            // Existing suppliers get the default labels and types shown. Summary display is off
            // (0), and rappel and gifts are included (1).
            db.execSQL("UPDATE proveedor SET CCC_Nombre = 'Cesion';");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN CCC_Tipo TEXT;");
            db.execSQL("UPDATE proveedor SET CCC_Tipo = 'euroscaja';");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN CCC_Aplicado_Nombre TEXT;");
            db.execSQL("UPDATE proveedor SET CCC_Aplicado_Nombre = 'Bolsa';");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN CCC_Aplicado_Tipo TEXT;");
            db.execSQL("UPDATE proveedor SET CCC_Aplicado_Tipo = 'porcentaje';");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN CCC_Mostrar_Resumen INTEGER;");
            db.execSQL("UPDATE proveedor SET CCC_Mostrar_Resumen = 0;");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN CCC_Aplicar_Rappel INTEGER;");
            db.execSQL("UPDATE proveedor SET CCC_Aplicar_Rappel = 1;");
            db.execSQL("ALTER TABLE proveedor ADD COLUMN CCC_Incluir_Regalos INTEGER;");
            db.execSQL("UPDATE proveedor SET CCC_Incluir_Regalos = 1;");

            // Campaña. Creación de una nueva tabla para guardar los rappel aplicables de un artículo para un cliente.
            db.execSQL("CREATE TABLE \"mobile_rappel_aplicable\" (" +
                    "\"Mobile_Rappel_Aplicable_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Cliente_Id\" TEXT," +
                    "\"Articulo_Formato_Id\" TEXT," +
                    "\"AplicarEuros\" REAL NOT NULL );");

            // Campaña. Añadir campos para el control del descuento autorizado y el aplicado, en el detalle de la venta.
            db.execSQL("ALTER TABLE venta_detalle ADD COLUMN DescuentoAutorizado REAL;");
            // Authorised and applied discounts start at 0 on existing sale lines.
            db.execSQL("UPDATE venta_detalle SET DescuentoAutorizado = 0;");
            db.execSQL("ALTER TABLE venta_detalle ADD COLUMN DescuentoAplicado REAL;");
            db.execSQL("UPDATE venta_detalle SET DescuentoAplicado = 0;");

            Log.d("Winfra3Ventas", "Database update version 66");
        }
        if (oldVersion < 67) {
            // Añadir campo en articulo formato para precio unidades con conversión a kilo.
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Precio_Unidad_Kg INTEGER;");
            // The conversion price per kilo is off (0) on existing formats.
            db.execSQL("UPDATE articulo_formato SET Precio_Unidad_Kg = 0;");

            Log.d("Winfra3Ventas", "Database update version 67");
        }
        if (oldVersion < 68) {
            // Añadir campo para la configuración del gasto comercial.
            db.execSQL("ALTER TABLE proveedor ADD COLUMN CCC_Gasto_Comercial TEXT;");
            // Existing suppliers get 'euroscaja' as the commercial expense type.
            db.execSQL("UPDATE proveedor SET CCC_Gasto_Comercial = 'euroscaja';");

            Log.d("Winfra3Ventas", "Database update version 68");
        }
        if (oldVersion < 69) {
            // Añadir relación con Fabricante a las Condiciones comerciales.
            db.execSQL("ALTER TABLE control_condiciones_comerciales ADD COLUMN Fabricante_Id TEXT;");

            Log.d("Winfra3Ventas", "Database update version 69");
        }
        if (oldVersion < 70) {
            // Añadir columna para guardar el importe total de cobros electrónicos.
            db.execSQL("ALTER TABLE acumulado_resumen ADD COLUMN Cobros_Electronico REAL;");
            // Existing summaries start with 0 electronic collections.
            db.execSQL("UPDATE acumulado_resumen SET Cobros_Electronico = 0;");

            Log.d("Winfra3Ventas", "Database update version 70");
        }
        if (oldVersion < 71) {
            //Añadir información para tener en cuenta los almacenes y centros de coste.
            db.execSQL("ALTER TABLE ruta_cabecera ADD COLUMN Almacen_Codigo TEXT;");
            db.execSQL("ALTER TABLE ruta_cabecera ADD COLUMN Almacen_Descripcion TEXT;");
            db.execSQL("ALTER TABLE ruta_cabecera ADD COLUMN Centro_Coste_Codigo TEXT;");
            db.execSQL("ALTER TABLE ruta_cabecera ADD COLUMN Centro_Coste_Descripcion TEXT;");
            // Warehouse and cost centre fields start empty on both route tables.
            db.execSQL("UPDATE ruta_cabecera SET Almacen_Codigo = '';");
            db.execSQL("UPDATE ruta_cabecera SET Almacen_Descripcion = '';");
            db.execSQL("UPDATE ruta_cabecera SET Centro_Coste_Codigo = '';");
            db.execSQL("UPDATE ruta_cabecera SET Centro_Coste_Descripcion = '';");
            // Misma información para la cabecera de ruta de distribución.
            db.execSQL("ALTER TABLE ruta_reparto ADD COLUMN Almacen_Codigo TEXT;");
            db.execSQL("ALTER TABLE ruta_reparto ADD COLUMN Almacen_Descripcion TEXT;");
            db.execSQL("ALTER TABLE ruta_reparto ADD COLUMN Centro_Coste_Codigo TEXT;");
            db.execSQL("ALTER TABLE ruta_reparto ADD COLUMN Centro_Coste_Descripcion TEXT;");
            db.execSQL("UPDATE ruta_reparto SET Almacen_Codigo = '';");
            db.execSQL("UPDATE ruta_reparto SET Almacen_Descripcion = '';");
            db.execSQL("UPDATE ruta_reparto SET Centro_Coste_Codigo = '';");
            db.execSQL("UPDATE ruta_reparto SET Centro_Coste_Descripcion = '';");

            Log.d("Winfra3Ventas", "Database update version 71");
        }
        if (oldVersion < 72) {
            //Añadir el campo Dia a ruta cabecera.
            db.execSQL("ALTER TABLE ruta_cabecera ADD COLUMN Dia TEXT;");
            db.execSQL("UPDATE ruta_cabecera SET Dia = '';");
            //Identificador del reparto.
            db.execSQL("ALTER TABLE ruta_reparto ADD COLUMN Reparto TEXT;");
            // Existing distribution routes get the value 'I'.
            db.execSQL("UPDATE ruta_reparto SET Reparto = 'I';");
            // Provincia de la direccion.
            db.execSQL("ALTER TABLE direccion ADD COLUMN Provincia TEXT;");
            db.execSQL("UPDATE direccion SET Provincia = '';");
            // Políticas de impresión por cliente.
            db.execSQL("CREATE TABLE \"cliente_opcion_impresion\" (" +
                    "\"Cliente_Opcion_Impresion_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Cliente_Id\" TEXT," +
                    "\"Clave\" TEXT," +
                    "\"Valor\" TEXT);");
            // Añadir campo deuda corriente a tesoreria_deuda y actualizar
            db.execSQL("ALTER TABLE tesoreria_deuda ADD COLUMN DeudaCorriente INTEGER;");
            // Order matters here. Every debt is first set to 0, then only those whose description
            // equals 'Deuda Corriente' are set to 1. Swapping the two statements would leave every
            // debt at 0.
            db.execSQL("UPDATE tesoreria_deuda SET DeudaCorriente = 0;");
            db.execSQL("UPDATE tesoreria_deuda SET DeudaCorriente = 1 where Clasificacion_Deuda_Descripcion =='Deuda Corriente';");

            Log.d("Winfra3Ventas", "Database update version 72");
        }
        if (oldVersion < 73) {
            //Añadir el campo DescripcionModificable a pedido detalle y venta detalle.
            db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN Descripcion_Modificable TEXT;");
            // Editable descriptions start empty on both order and sale lines.
            db.execSQL("UPDATE pedido_detalle SET Descripcion_Modificable = '';");
            db.execSQL("ALTER TABLE venta_detalle ADD COLUMN Descripcion_Modificable TEXT;");
            db.execSQL("UPDATE venta_detalle SET Descripcion_Modificable = '';");

            Log.d("Winfra3Ventas", "Database update version 73");
        }
        if (oldVersion < 74) {
            //Añadir el campo AgrupacionFactura a pedido cabecera y venta cabecera.
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Agrupacion_Factura TEXT;");
            // Existing orders and sales group invoices by 'Condicion'.
            db.execSQL("UPDATE pedido_cabecera SET Agrupacion_Factura = 'Condicion';");
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Agrupacion_Factura TEXT;");
            db.execSQL("UPDATE venta_cabecera SET Agrupacion_Factura = 'Condicion';");

            Log.d("Winfra3Ventas", "Database update version 74");
        }
        if (oldVersion < 75) {
            //Añadir el campo validez a controlCondicionesComerciales.
            db.execSQL("ALTER TABLE control_condiciones_comerciales ADD COLUMN Fecha_Desde INTEGER;");
            // The validity range starts at 0 on existing commercial conditions.
            db.execSQL("UPDATE control_condiciones_comerciales SET Fecha_Desde = 0;");
            db.execSQL("ALTER TABLE control_condiciones_comerciales ADD COLUMN Fecha_Hasta INTEGER;");
            db.execSQL("UPDATE control_condiciones_comerciales SET Fecha_Hasta = 4102358400;");

            Log.d("Winfra3Ventas", "Database update version 75");
        }
        if (oldVersion < 76) {
            //Añadir el campo ContadorEntrega en venta detalle para poder crear el consumo.
            db.execSQL("ALTER TABLE venta_detalle ADD COLUMN Contador_Entrega_Id TEXT;");
            //Contador de entrega regalo máximo sin autorizar.
            db.execSQL("ALTER TABLE contador_entrega ADD COLUMN Regalo_Maximo INTEGER;");
            // Existing delivery counters start with a maximum gift of 0.
            db.execSQL("UPDATE contador_entrega SET Regalo_Maximo = 0;");

            Log.d("Winfra3Ventas", "Database update version 76");
        }
        if (oldVersion < 77) {
            //Añadir una nueva tabla para mantener el Universo Aplicable en los Artículos de Lote.
            db.execSQL("CREATE TABLE \"articulo_lote_universo_aplicable\" (" +
                    "\"Articulo_Lote_Universo_Aplicable_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Articulo_Lote_Cabecera_Id\" TEXT," +
                    "\"Cliente_Id\" TEXT," +
                    "\"Cliente_Agrupacion_Id\" TEXT," +
                    "\"TodosClientes\" INTEGER NOT NULL ," +
                    "\"Cliente_Agrupacion_Excluida_Id\" TEXT);");
            // Cada lote existente se aplica a todos los clientes.
            // "uni" añadido al ID del universo.
            db.execSQL("INSERT INTO articulo_lote_universo_aplicable (Articulo_Lote_Universo_Aplicable_Id, Articulo_Lote_Cabecera_Id, TodosClientes)\n" +
                    "SELECT Articulo_Lote_Cabecera_Id||'uni',Articulo_Lote_Cabecera_Id,1 FROM articulo_lote_cabecera");

            Log.d("Winfra3Ventas", "Database update version 77");
        }
        if (oldVersion < 78) {
            //Añadir etiqueta PDA para el GAP.
            db.execSQL("ALTER TABLE proveedor ADD COLUMN CCC_Gap_Etiqueta TEXT;");
            // Existing suppliers get an empty label, and existing files get a compulsory
            // collection quota of 0.
            db.execSQL("UPDATE proveedor SET CCC_Gap_Etiqueta = '';");
            //Añadir cuota de cobro obligatorio.
            db.execSQL("ALTER TABLE ficha_cabecera ADD COLUMN Cuota_Cobro_Obligatorio REAL;");
            db.execSQL("UPDATE ficha_cabecera SET Cuota_Cobro_Obligatorio= 0;");

            Log.d("Winfra3Ventas", "Database update version 78");
        }
        if (oldVersion < 79) {
            //Añadir campo EfectivoCobrar.
            db.execSQL("ALTER TABLE tesoreria_deuda ADD COLUMN EfectivoCobrar INTEGER;");
            //Todos se ponen a true para que no pase nada.
            db.execSQL("UPDATE tesoreria_deuda SET EfectivoCobrar = 1;");

            Log.d("Winfra3Ventas", "Database update version 79");
        }
        // The block makes no schema change but keeps one log line for each version in the
        // sequence.
        if (oldVersion < 80) {
            // Versión sin cambios en la base de datos.
            Log.d("Winfra3Ventas", "Database update version 80");
        }
        if (oldVersion < 81) {
            //Añadir la tabla para guardar los detalles de tasas de la venta o pedido.
            db.execSQL("CREATE TABLE \"venta_detalle_tasa\" (" +
                    "\"Venta_Detalle_Tasa_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Venta_Detalle_Id\" TEXT," +
                    "\"Articulo_SIG_Id\" TEXT," +
                    "\"Valor\" REAL NOT NULL );");
            //Información para las tasas que pueden incluirse o no.
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Tasas_Incluidas TEXT;");
            // The tax list is derived from the two exemption flags from blocks 39 and 44. For
            // example, Exento_SIG 0 and Exento_Azucar 1 gives '#SIG#', and both at 1 gives ''. A
            // NULL or any value other than 0 or 1 matches no WHEN and leaves the column NULL.
            db.execSQL("update venta_cabecera set Tasas_Incluidas = (case " +
                    "          when Exento_SIG = 0 and Exento_Azucar = 0 then '#SIG#;#IBAE8#;#IBAE5#' " +
                    "          when Exento_SIG = 0 and Exento_Azucar = 1 then '#SIG#' " +
                    "          when Exento_SIG = 1 and Exento_Azucar = 0 then '#IBAE8#;#IBAE5#' " +
                    "          when Exento_SIG = 1 and Exento_Azucar = 1 then '' " +
                    "      end )");
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Tasas_Incluidas TEXT;");
            // The same mapping is applied to orders.
            db.execSQL("update pedido_cabecera set Tasas_Incluidas = (case " +
                    "          when Exento_SIG = 0 and Exento_Azucar = 0 then '#SIG#;#IBAE8#;#IBAE5#' " +
                    "          when Exento_SIG = 0 and Exento_Azucar = 1 then '#SIG#' " +
                    "          when Exento_SIG = 1 and Exento_Azucar = 0 then '#IBAE8#;#IBAE5#' " +
                    "          when Exento_SIG = 1 and Exento_Azucar = 1 then '' " +
                    "      end )");
            db.execSQL("ALTER TABLE cliente ADD COLUMN Tasas_Incluidas TEXT;");
            // The same mapping is applied to customers.
            db.execSQL("update cliente set Tasas_Incluidas = (case " +
                    "          when Exento_SIG = 0 and Exento_Azucar = 0 then '#SIG#;#IBAE8#;#IBAE5#' " +
                    "          when Exento_SIG = 0 and Exento_Azucar = 1 then '#SIG#' " +
                    "          when Exento_SIG = 1 and Exento_Azucar = 0 then '#IBAE8#;#IBAE5#' " +
                    "          when Exento_SIG = 1 and Exento_Azucar = 1 then '' " +
                    "      end )");
            // Añadir campo importe total tasas en la tabla detalle.
            db.execSQL("ALTER TABLE venta_detalle ADD COLUMN Importe_Tasas REAL;");
            // The total is the sum of the two earlier amounts. For example, 0.12 SIG plus 0.30
            // sugar gives 0.42. If either addend is NULL, the result is NULL.
            db.execSQL("UPDATE venta_detalle SET Importe_Tasas= Importe_SIG + Importe_Azucar;");
            // For each sale line, this picks the latest SIG rate and the latest IBAE rate whose
            // Fecha_Desde is not after the document date, using ORDER BY Fecha_Desde DESC LIMIT 1.
            // It inserts the rates that match. The row id is the line id followed by the line's
            // Orden, so line "D5" with Orden 2 gets "D52". A line with no rate in force produces
            // no row.
            db.execSQL("insert into venta_detalle_tasa (Venta_Detalle_Tasa_Id,Venta_Detalle_Id,Articulo_SIG_Id,Valor)" +
                    "SELECT Venta_Detalle_Id||vd.Orden as Venta_Detalle_Tasa_Id ,Venta_Detalle_Id,asig.Articulo_SIG_Id,asig.Valor " +
                    "     FROM venta_detalle vd " +
                    "   join articulo_sig asig " +
                    " on asig.Articulo_Formato_Id = vd.Articulo_Formato_Id and (asig.Articulo_SIG_Id =(SELECT Articulo_SIG_Id" +
                    "                                                                                 FROM articulo_sig" +
                    "                                                                                 where Articulo_formato_id=vd.Articulo_Formato_Id and Fecha_Desde <= vc.Fecha_Documento and Tipo='SIG'" +
                    "                                                                                 order by Fecha_Desde desc" +
                    "                                                                                 LIMIT 1)" +
                    "or asig.Articulo_SIG_Id =" +
                    "                                                                                 (SELECT Articulo_SIG_Id" +
                    "                                                                                 FROM articulo_sig" +
                    "                                                                                 where Articulo_formato_id=vd.Articulo_Formato_Id and Fecha_Desde <= vc.Fecha_Documento and Tipo  LIKE '%IBAE%'" +
                    "                                                                                 order by Fecha_Desde desc" +
                    "                                                                                 LIMIT 1)) " +
                    " join venta_grupo vg " +
                    " on vg.Venta_Grupo_Id = vd.Venta_Grupo_Id " +
                    " join venta_cabecera vc " +
                    " on vc.Venta_Cabecera_Id = vg.Venta_Cabecera_Id " +
                    " where asig.Fecha_Desde <= vc.Fecha_Documento  ");
            // Añadir tabla de tasas a los pedidos.
            db.execSQL("CREATE TABLE \"pedido_detalle_tasa\" (\"Pedido_Detalle_Tasa_Id\" TEXT PRIMARY KEY NOT NULL ,\"Pedido_Detalle_Id\" TEXT,\"Articulo_SIG_Id\" TEXT,\"Valor\" REAL NOT NULL );");

            Log.d("Winfra3Ventas", "Database update version 81");
        }
        if (oldVersion < 82) {
            //Añadir configuración para la visualización del margen en el PDA.
            db.execSQL("ALTER TABLE proveedor ADD COLUMN CCC_Mostrar_Porcentaje_Margen INTEGER;");
            // Margin display is off (0) by default, and the summary type defaults to 'euroscaja'.
            db.execSQL("UPDATE proveedor SET CCC_Mostrar_Porcentaje_Margen = 0;");
            //Añadir configuración para indicar si se mostrará la información en el resumen del albarán como cli + pro o globalmente.
            db.execSQL("ALTER TABLE proveedor ADD COLUMN CCC_Resumen_Dia_Tipo TEXT;");
            db.execSQL("UPDATE proveedor SET CCC_Resumen_Dia_Tipo = 'euroscaja';");

            Log.d("Winfra3Ventas", "Database update version 82");
        }
        if (oldVersion < 83) {
            //Añadir campos en artículo de lote para las fracciones aplicadas.
            db.execSQL("ALTER TABLE articulo_lote_cabecera ADD COLUMN Fracciones_Cargo INTEGER;");
            // Both fraction counts start at 0 on existing lots.
            db.execSQL("UPDATE articulo_lote_cabecera SET Fracciones_Cargo = 0;");
            db.execSQL("ALTER TABLE articulo_lote_cabecera ADD COLUMN Fracciones_Regalo INTEGER;");
            db.execSQL("UPDATE articulo_lote_cabecera SET Fracciones_Regalo = 0;");

            Log.d("Winfra3Ventas", "Database update version 83");
        }
        if (oldVersion < 84) {
            //Añadir campos en artículo formato para la descripción ampliada del articuloConsumo.
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Articulo_Consumo_Descripcion_Ampliada TEXT;");
            // The extended description starts empty on existing formats.
            db.execSQL("UPDATE articulo_formato SET Articulo_Consumo_Descripcion_Ampliada = '';");

            Log.d("Winfra3Ventas", "Database update version 84");
        }
        if (oldVersion < 85) {
            //Añadir campos en artículo ficha para guardar la prioridad y la cantidad objetivo.
            db.execSQL("ALTER TABLE articulo_ficha ADD COLUMN Prioridad INTEGER;");
            // Priority and target quantity start at 0 on existing file items.
            db.execSQL("UPDATE articulo_ficha SET Prioridad = 0;");
            db.execSQL("ALTER TABLE articulo_ficha ADD COLUMN Cantidad_Objetivo REAL;");
            db.execSQL("UPDATE articulo_ficha SET Cantidad_Objetivo = 0;");

            Log.d("Winfra3Ventas", "Database update version 85");
        }
        if (oldVersion < 86) {
            // Existing debts get an empty proforma.
            db.execSQL("ALTER TABLE tesoreria_deuda ADD COLUMN Proforma TEXT;");
            db.execSQL("UPDATE tesoreria_deuda SET Proforma = '';");

            Log.d("Winfra3Ventas", "Database update version 86");
        }
        // A device at 86, 87 or 88 runs this block, so all three versions reach the same schema.
        if (oldVersion < 89) {
            // Existing electronic payments get empty strings and an original creation date of 0.
            db.execSQL("ALTER TABLE tesoreria_pago_electronico ADD COLUMN Codigo_Orden_Original TEXT;");
            db.execSQL("UPDATE tesoreria_pago_electronico SET Codigo_Orden_Original = '';");
            db.execSQL("ALTER TABLE tesoreria_pago_electronico ADD COLUMN Datos TEXT;");
            db.execSQL("UPDATE tesoreria_pago_electronico SET Datos = '';");
            db.execSQL("ALTER TABLE tesoreria_pago_electronico ADD COLUMN Fecha_Creacion_Original INTEGER;");
            db.execSQL("UPDATE tesoreria_pago_electronico  SET Fecha_Creacion_Original = 0;");
            db.execSQL("ALTER TABLE tesoreria_pago_electronico ADD COLUMN TipoOperacion TEXT;");
            db.execSQL("UPDATE tesoreria_pago_electronico SET TipoOperacion = '';");
            Log.d("Winfra3Ventas", "Database update version 89");
        }
        if (oldVersion < 90) {
            // Estado ante la superación de un control de condiciones comerciales.
            db.execSQL("ALTER TABLE control_condiciones_comerciales ADD COLUMN Excedido TEXT;");
            // Traspaso de la antigua configuración ValidarCondicionesComerciales.
            db.execSQL("UPDATE control_condiciones_comerciales SET Excedido = ("
                    + "SELECT COALESCE((SELECT CASE WHEN Valor THEN 'NoPermitir' ELSE 'Avisar' END "
                    + "FROM server_config WHERE Clave = 'ValidarCondicionesComerciales'), 'Avisar') AS Excedido"
                    + ");");
            Log.d("Winfra3Ventas", "Database update version 90");
        }

        if(oldVersion < 91) {

            // Cambio de los valores de Sobre_Documento en ficha_cabecera
            db.execSQL("UPDATE ficha_cabecera SET Sobre_Documento ='Factura' WHERE Sobre_Documento = 'FacturaMensual' ;");
            db.execSQL("UPDATE ficha_cabecera SET Sobre_Documento ='Albaran'  WHERE Sobre_Documento = 'TodosDocumentos' ;");

            // Cambio de los tipos de documento de venta en tesoreria_deuda: Albaran pasa a SinDefinir.
            db.execSQL("update tesoreria_deuda set TipoDocumentoVenta = 'SinDefinir' where TipoDocumentoVenta= 'Albaran';");
            // Factura pasa a FacturaMensual
            db.execSQL("update tesoreria_deuda set TipoDocumentoVenta = 'FacturaMensual' where TipoDocumentoVenta= 'Factura';");

            Log.d("Winfra3Ventas", "Database update version 91");
        }
        if(oldVersion < 92) {
            // Añadir mail de facturación en la tabla clientes.
            db.execSQL("ALTER TABLE cliente ADD COLUMN Mail_Facturacion TEXT;");
            // Existing customers get an empty billing mail.
            db.execSQL("UPDATE cliente SET Mail_Facturacion = '';");

            Log.d("Winfra3Ventas", "Database update version 92");
        }
        if(oldVersion < 93) {
            // Añadir descuentos acumulados en la tabla ficha_detalle.
            db.execSQL("ALTER TABLE ficha_detalle ADD COLUMN Descuentos_Acumulados TEXT;");
            // Accumulated discounts start empty on existing file lines.
            db.execSQL("UPDATE ficha_detalle SET Descuentos_Acumulados = '';");

            Log.d("Winfra3Ventas", "Database update version 93");
        }
        if(oldVersion < 94) {
            // Añadir precio de coste en la tabla articulo_formato.
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Precio_Coste REAL;");
            // Existing formats get a cost price of 0.
            db.execSQL("UPDATE articulo_formato SET Precio_Coste = 0;");

            Log.d("Winfra3Ventas", "Database update version 94");
        }

        if(oldVersion < 95) {
            // Añadir dos tablas: clasificación de deuda y tipo de facturación

            // Clasificación Deuda
            db.execSQL("CREATE TABLE \"clasificacion_deuda\" (" +
                    "\"Clasificacion_Deuda_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Descripcion\" TEXT," +
                    "\"DeudaCorriente\" INTEGER NOT NULL ," +
                    "\"PermitirAgrupacionCobros\" INTEGER NOT NULL ," +
                    "\"ComponeRiesgo\" INTEGER NOT NULL ," +
                    "\"IncluirEnCyC\" INTEGER NOT NULL );");

            // Tipo Facturación
            db.execSQL("CREATE TABLE \"tipo_facturacion\" (" +
                    "\"Tipo_Facturacion_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Descripcion\" TEXT," +
                    "\"Clasificacion_Deuda_Id\" TEXT," +
                    "\"Clasificacion_Deuda_Factura_Id\" TEXT," +
                    "\"PGC_Cuenta_Facturacion_Id\" TEXT," +
                    "\"PGC_Subcuenta_Facturacion_Id\" TEXT);");

            Log.d("Winfra3Ventas", "Database update version 95");

        }
        if(oldVersion < 96) {

            // Añadir Orden del lote para mostrarse en el listado
            db.execSQL("ALTER TABLE articulo_lote_cabecera ADD COLUMN Orden INTEGER;");
            // Existing lots share order 0, so they keep whatever relative order the listing query
            // gives them.
            db.execSQL("UPDATE articulo_lote_cabecera SET Orden = 0;");

            Log.d("Winfra3Ventas", "Database update version 96");

        }

        if(oldVersion < 97) {

            // Añadir Tipo de Operación a pedido_cabecera, venta_cabecera y cliente
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Tipo_Operacion TEXT;");
            // Existing orders, sales and customers default to 'Interior'.
            db.execSQL("UPDATE pedido_cabecera SET Tipo_Operacion  = 'Interior';");

            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Tipo_Operacion TEXT;");
            db.execSQL("UPDATE venta_cabecera SET Tipo_Operacion  = 'Interior';");

            db.execSQL("ALTER TABLE cliente ADD COLUMN Tipo_Operacion TEXT;");
            db.execSQL("UPDATE cliente SET Tipo_Operacion  = 'Interior';");

            Log.d("Winfra3Ventas", "Database update version 97");

        }

        if (oldVersion < 98) {
            // Añadir Atributos para controlar los cupones de descuentos.
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Cupon_Descuento_Id TEXT;");
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Cupon_Descuento_Importe_Minimo REAL;");
            db.execSQL("UPDATE pedido_cabecera SET Cupon_Descuento_Importe_Minimo = 0;");
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Cupon_Descuento_Importe_Maximo REAL;");
            db.execSQL("UPDATE pedido_cabecera SET Cupon_Descuento_Importe_Maximo = 0;");
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Cupon_Descuento_Valor REAL;");
            db.execSQL("UPDATE pedido_cabecera SET Cupon_Descuento_Valor = 0;");

            // Existing discount lines are not coupon discounts (0).
            db.execSQL("ALTER TABLE pedido_detalle_descuento ADD COLUMN EsDescuentoCupon INTEGER;");
            db.execSQL("UPDATE pedido_detalle_descuento SET EsDescuentoCupon  = 0;");

            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Cupon_Descuento_Id TEXT;");
            db.execSQL("UPDATE venta_cabecera SET Cupon_Descuento_Id  = '';");
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Cupon_Descuento_Importe_Minimo REAL;");
            db.execSQL("UPDATE venta_cabecera SET Cupon_Descuento_Importe_Minimo = 0;");
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Cupon_Descuento_Importe_Maximo REAL;");
            db.execSQL("UPDATE venta_cabecera SET Cupon_Descuento_Importe_Maximo = 0;");
            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Cupon_Descuento_Valor REAL;");
            db.execSQL("UPDATE venta_cabecera SET Cupon_Descuento_Valor = 0;");

            db.execSQL("ALTER TABLE venta_detalle_descuento ADD COLUMN EsDescuentoCupon INTEGER;");
            db.execSQL("UPDATE venta_detalle_descuento SET EsDescuentoCupon  = 0;");

            // Añadir atributos para indicar si el tipo de artículo del formato se incluye en la impresión.
            db.execSQL("ALTER TABLE articulo_formato ADD COLUMN Articulo_Tipo_Incluir_Impresion_Documentos INTEGER;");
            // Each format takes the ImpresionLineaCargoAbono server setting. 'true' gives 1, and
            // any other value gives 0. If the key has no row, the subquery returns no row and the
            // column stays NULL. The inner COALESCE only covers a row that exists.
            db.execSQL("UPDATE articulo_formato "
                    + "SET Articulo_Tipo_Incluir_Impresion_Documentos = "
                    + "(SELECT COALESCE(CASE WHEN Valor = 'true' THEN 1 WHEN Valor = 'false' THEN 0 ELSE 0 END, 0) "
                    + "FROM server_config WHERE Clave = 'ImpresionLineaCargoAbono' LIMIT 1)"
                    + ";");

            // Nueva tabla para guardar los descuentos por cupón.
            db.execSQL("CREATE TABLE \"cupones_descuento\" (" +
                    "\"Cupon_Descuento_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Codigo\" TEXT," +
                    "\"Descripcion\" TEXT," +
                    "\"Tipo\" TEXT," +
                    "\"Campana_Id\" TEXT," +
                    "\"Importe_Minimo\" REAL NOT NULL ," +
                    "\"Importe_Maximo\" REAL NOT NULL ," +
                    "\"Valor\" REAL NOT NULL );");

            Log.d("Winfra3Ventas", "Database update version 98");
        }

        if(oldVersion < 99) {
            // Tablas nuevas para los articulos prohibidos
            // 1- Cabeza
            db.execSQL("CREATE TABLE \"articulos_prohibidos_cabecera\" (" +
                    "\"Articulo_Prohibido_Cabecera_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Codigo\" TEXT," +
                    "\"Descripcion\" TEXT," +
                    "\"Fecha_Desde\" INTEGER," +
                    "\"Fecha_Hasta\" INTEGER," +
                    "\"Fichas\" INTEGER NOT NULL );");

            // Detalles
            db.execSQL("CREATE TABLE \"articulos_prohibidos_detalles\" (" +
                    "\"Articulo_Prohibido_Detalle_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Articulo_Prohibido_Cabecera_Id\" TEXT," +
                    "\"Articulo_Formato_Id\" TEXT," +
                    "\"Articulo_Agrupacion_Id\" TEXT," +
                    "\"Proveedor_Id\" TEXT," +
                    "\"Articulo_Tipo_Id\" TEXT," +
                    "\"Fabricante_Id\" TEXT);");

            // Universo Aplicable
            db.execSQL("CREATE TABLE \"articulos_prohibidos_universo_aplicable\" (" +
                    "\"Articulo_Prohibido_Universo_Aplicable_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Articulo_Prohibido_Cabecera_Id\" TEXT," +
                    "\"Cliente_Id\" TEXT," +
                    "\"Cliente_Agrupacion_Id\" TEXT," +
                    "\"TodosClientes\" INTEGER NOT NULL ," +
                    "\"Poblacion_Id\" TEXT," +
                    "\"Ruta_Cabecera_Id\" TEXT);");

            // Modificar direcciones para incluir las poblaciones.
            db.execSQL("ALTER TABLE direccion ADD COLUMN Poblacion_Id TEXT;");
            // Existing addresses get an empty town link.
            db.execSQL("UPDATE direccion SET Poblacion_Id  = '';");


            Log.d("Winfra3Ventas", "Database update version 99");

        }

        if(oldVersion < 100) {
            // Nueva tabla y estructura para el control de las respuestas configuradas y la respuesta según el filtro aplicado.
            db.execSQL("CREATE TABLE \"acciones_venta\" (" +
                    "\"Accion_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Origen\" TEXT," +
                    "\"Fecha\" INTEGER," +
                    "\"Cliente_Id\" TEXT," +
                    "\"Tipo_Accion\" TEXT," +
                    "\"Accion\" TEXT," +
                    "\"Mensaje\" TEXT," +
                    "\"Articulos\" TEXT," +
                    "\"Estado\" TEXT," +
                    "\"Codigo_Respuesta\" INTEGER NOT NULL ," +
                    "\"Respuesta\" TEXT," +
                    "\"Fecha_Respuesta\" INTEGER," +
                    "\"Mobile_Sync_Id\" TEXT);");

            // Nueva tabla para las respuestas configuradas
            db.execSQL("CREATE TABLE \"acciones_venta_respuestas\" (" +
                    "\"Respuesta_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Accion\" TEXT," +
                    "\"Codigo_Respuesta\" INTEGER NOT NULL ," +
                    "\"Respuesta\" TEXT," +
                    "\"Realiza_Pedido\" INTEGER NOT NULL );");
            Log.d("Winfra3Ventas", "Database update version 100");

        }
        // Block 101 rebuilds both tables created in block 100. It relies on their exact column
        // names.
        if (oldVersion < 101) {
            // Migrar las tablas antiguas acciones_venta y acciones_venta_respuestas a las nuevas con campos adicionales.

            // Pasar los datos a la nueva tabla.
            db.execSQL("ALTER TABLE acciones_venta RENAME TO acciones_venta_tmp;");
            db.execSQL("CREATE TABLE \"acciones_venta\" (" +
                    "\"Accion_Venta_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Origen\" TEXT," +
                    "\"Fecha\" INTEGER," +
                    "\"Cliente_Id\" TEXT," +
                    "\"Tipo_Accion\" TEXT," +
                    "\"Accion\" TEXT," +
                    "\"Mensaje\" TEXT," +
                    "\"Articulos\" TEXT," +
                    "\"Estado\" TEXT," +
                    "\"Codigo_Respuesta\" INTEGER NOT NULL ," +
                    "\"Respuesta\" TEXT," +
                    "\"Fecha_Respuesta\" INTEGER," +
                    "\"Mobile_Sync_Id\" TEXT," +
                    "\"Accion_Id\" TEXT," +
                    "\"Prioridad\" INTEGER NOT NULL );");

            // Insertar datos importados desde la tabla antigua, mapeando columnas.
            db.execSQL("INSERT INTO \"acciones_venta\" (" +
                    "\"Accion_Venta_Id\"," +
                    "\"Origen\"," +
                    "\"Fecha\"," +
                    "\"Cliente_Id\"," +
                    "\"Tipo_Accion\"," +
                    "\"Accion\"," +
                    "\"Mensaje\"," +
                    "\"Articulos\"," +
                    "\"Estado\"," +
                    "\"Codigo_Respuesta\"," +
                    "\"Respuesta\"," +
                    "\"Fecha_Respuesta\"," +
                    "\"Mobile_Sync_Id\"," +
                    "\"Accion_Id\"," +
                    "\"Prioridad\") " +
                    "SELECT " +
                    "\"Accion_Id\" AS \"Accion_Venta_Id\"," +
                    "\"Origen\"," +
                    "\"Fecha\"," +
                    "\"Cliente_Id\"," +
                    "\"Tipo_Accion\"," +
                    "\"Accion\"," +
                    "\"Mensaje\"," +
                    "\"Articulos\"," +
                    "\"Estado\"," +
                    "\"Codigo_Respuesta\"," +
                    "\"Respuesta\"," +
                    "\"Fecha_Respuesta\"," +
                    "\"Mobile_Sync_Id\"," +
                    "\"Accion\" AS \"Accion_Id\"," +
                    "0 AS \"Prioridad\" " +
                    "FROM \"acciones_venta_tmp\";");

            // Borrar la tabla antigua.
            db.execSQL("DROP TABLE acciones_venta_tmp;");

            // Crear nuevas tablas.
            db.execSQL("ALTER TABLE acciones_venta_respuestas RENAME TO acciones_venta_respuestas_tmp;");
            db.execSQL("CREATE TABLE \"acciones_venta_respuestas\" (" +
                    "\"Respuesta_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Accion_Id\" TEXT," +
                    "\"Codigo_Respuesta\" INTEGER NOT NULL ," +
                    "\"Respuesta\" TEXT," +
                    "\"Realiza_Pedido\" INTEGER NOT NULL );");

            // Insertar datos importados desde la tabla antigua, mapeando columnas.
            db.execSQL("INSERT INTO \"acciones_venta_respuestas\" (" +
                    "\"Respuesta_Id\"," +
                    "\"Accion_Id\"," +
                    "\"Codigo_Respuesta\"," +
                    "\"Respuesta\"," +
                    "\"Realiza_Pedido\") " +
                    "SELECT " +
                    "\"Respuesta_Id\"," +
                    "\"Accion\" AS \"Accion_Id\"," +
                    "\"Codigo_Respuesta\"," +
                    "\"Respuesta\"," +
                    "\"Realiza_Pedido\" " +
                    "FROM \"acciones_venta_respuestas_tmp\";");

            // Borrar la tabla antigua.
            db.execSQL("DROP TABLE acciones_venta_respuestas_tmp;");

            Log.d("Winfra3Ventas", "Database update version 101");
        }

        if(oldVersion < 102) {
            // Información de entrega o retirada.
            db.execSQL("ALTER TABLE pedido_cabecera ADD COLUMN Entrega_Retirada TEXT;");
            // Delivery or pickup starts empty on existing orders and sales.
            db.execSQL("UPDATE pedido_cabecera SET Entrega_Retirada  = '';");

            db.execSQL("ALTER TABLE venta_cabecera ADD COLUMN Entrega_Retirada TEXT;");
            db.execSQL("UPDATE venta_cabecera SET Entrega_Retirada  = '';");

            Log.d("Winfra3Ventas", "Database update version 102");

        }

        if(oldVersion < 103) {
            // Tablas nuevas almacén_lotes y venta_detalle_desgloses, para tener en cuenta los stocks y lotes almacenados.
            db.execSQL("CREATE TABLE \"almacen_lotes\" (" +
                    "\"Almacen_Lote_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Articulo_Almacen_Id\" TEXT," +
                    "\"Lote\" TEXT," +
                    "\"Lote_Proveedor\" TEXT," +
                    "\"Almacen_Id\" TEXT," +
                    "\"Fecha_Caducidad\" INTEGER," +
                    "\"Stock\" REAL NOT NULL ," +
                    "\"Priorizacion\" REAL NOT NULL ," +
                    "\"Fecha_Alta\" INTEGER);");
            db.execSQL("CREATE TABLE \"venta_detalle_desgloses\" (" +
                    "\"Venta_Detalle_Desglose_Id\" TEXT PRIMARY KEY NOT NULL ," +
                    "\"Venta_Detalle_Id\" TEXT," +
                    "\"Almacen_Lote_Id\" TEXT," +
                    "\"Unidades\" REAL NOT NULL ," +
                    "\"Unidades_Valoracion\" REAL NOT NULL );");

            Log.d("Winfra3Ventas", "Database update version 103");

        }

        if(oldVersion < 104) {
            // Añadir el estado en ruta_detalle.
            db.execSQL("ALTER TABLE ruta_detalle ADD COLUMN Estado TEXT;");
            // Existing route details start with an empty state.
            db.execSQL("UPDATE ruta_detalle SET Estado  = '';");

            Log.d("Winfra3Ventas", "Database update version 104");

        }


    }
}
