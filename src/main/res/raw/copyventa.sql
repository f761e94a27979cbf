DROP TABLE IF EXISTS temp.copia_venta;

CREATE TEMP TABLE copia_venta (Id TEXT PRIMARY KEY);

INSERT OR IGNORE INTO temp.copia_venta (Id)
SELECT v.Venta_Cabecera_Id
FROM old.venta_cabecera v
LEFT JOIN old.mobile_sync s ON s.Mobile_Sync_Id = v.Mobile_Sync_Id
WHERE (s.Mobile_Sync_Id IS NOT NULL AND (IFNULL(s.Estado, '') NOT IN ('Incorporado', 'PendienteIncorporado') OR s.Modificado = 1))
   OR (s.Mobile_Sync_Id IS NULL
       AND v.Venta_Cabecera_Id NOT IN (SELECT m.Venta_Cabecera_Id FROM main.venta_cabecera m));

DELETE FROM main.venta_detalle_impuesto
WHERE Venta_Detalle_Id IN (SELECT vd.Venta_Detalle_Id FROM main.venta_detalle vd
                           JOIN main.venta_grupo vg ON vg.Venta_Grupo_Id = vd.Venta_Grupo_Id
                           WHERE vg.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta));

DELETE FROM main.venta_detalle_descuento
WHERE Venta_Detalle_Id IN (SELECT vd.Venta_Detalle_Id FROM main.venta_detalle vd
                           JOIN main.venta_grupo vg ON vg.Venta_Grupo_Id = vd.Venta_Grupo_Id
                           WHERE vg.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta));

DELETE FROM main.venta_detalle_tasa
WHERE Venta_Detalle_Id IN (SELECT vd.Venta_Detalle_Id FROM main.venta_detalle vd
                           JOIN main.venta_grupo vg ON vg.Venta_Grupo_Id = vd.Venta_Grupo_Id
                           WHERE vg.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta));

DELETE FROM main.venta_detalle_desgloses
WHERE Venta_Detalle_Id IN (SELECT vd.Venta_Detalle_Id FROM main.venta_detalle vd
                           JOIN main.venta_grupo vg ON vg.Venta_Grupo_Id = vd.Venta_Grupo_Id
                           WHERE vg.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta));

DELETE FROM main.venta_detalle
WHERE Venta_Grupo_Id IN (SELECT vg.Venta_Grupo_Id FROM main.venta_grupo vg WHERE vg.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta));

DELETE FROM main.venta_grupo WHERE Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta);

INSERT OR REPLACE INTO main.mobile_sync
    (Mobile_Sync_Id, FechaSincronizado, FechaIncorporado, Estado, Modificado, ErrorDesc)
SELECT o.Mobile_Sync_Id, o.FechaSincronizado, o.FechaIncorporado, o.Estado, o.Modificado, o.ErrorDesc
FROM old.mobile_sync o
WHERE o.Mobile_Sync_Id IN (SELECT v.Mobile_Sync_Id FROM old.venta_cabecera v WHERE v.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta));

INSERT OR REPLACE INTO main.venta_cabecera
    (Venta_Cabecera_Id, Mobile_Carga_Preventa_Id, Mobile_Sync_Id, Tipo_Documento, Numero, Serie, Estado,
     Cliente_Punto_Venta_Id, Cliente_Id, Identificacion_Fiscal_Id, ZonaEntrega_Id, SubCliente_Id,
     Responsable_Venta_Id, Organizacion_Venta_Id, Ruta_Reparto_Id, Servicio, Proveedor_Id,
     Tipo_Facturacion_Id, Albaran_Valorado, FormaDePago_Id, Dto_Pronto_Pago, CargaEnvases,
     Aplicar_Flete, Reparto, Comentarios, Fecha_Documento, Fecha_Servicio, Total, TotalEnvase,
     TotalConImpuestos, Identicket, Referencia, Identificador, Facturable, Fecha_Impresion,
     Hash_Impresion, Venta_Clave_Incidencia_Id, Firma, Viaje_Id, Exento_SIG, Temperatura_Producto,
     Cliente_Regimen_Fiscal_Id, Venta_Cabecera_Envase_Id, Firma_Recepcion, Exento_Azucar,
     Codigo_Descarga, Venta_Cabecera_Rectificada_Id, Proforma_Nueva, WsEstado, NumeroProforma,
     NumeroTransporte, CabeceraEx, Agrupacion_Factura, Tasas_Incluidas, Tipo_Operacion,
     Cupon_Descuento_Id, Cupon_Descuento_Importe_Minimo, Cupon_Descuento_Importe_Maximo,
     Cupon_Descuento_Valor, Entrega_Retirada)
SELECT o.Venta_Cabecera_Id, o.Mobile_Carga_Preventa_Id, o.Mobile_Sync_Id, o.Tipo_Documento, o.Numero,
       o.Serie, o.Estado, o.Cliente_Punto_Venta_Id, o.Cliente_Id, o.Identificacion_Fiscal_Id,
       o.ZonaEntrega_Id, o.SubCliente_Id, o.Responsable_Venta_Id, o.Organizacion_Venta_Id,
       o.Ruta_Reparto_Id, o.Servicio, o.Proveedor_Id, o.Tipo_Facturacion_Id, o.Albaran_Valorado,
       o.FormaDePago_Id, o.Dto_Pronto_Pago, o.CargaEnvases, o.Aplicar_Flete, o.Reparto, o.Comentarios,
       o.Fecha_Documento, o.Fecha_Servicio, o.Total, o.TotalEnvase, o.TotalConImpuestos, o.Identicket,
       o.Referencia, o.Identificador, o.Facturable, o.Fecha_Impresion, o.Hash_Impresion,
       o.Venta_Clave_Incidencia_Id, o.Firma, o.Viaje_Id, o.Exento_SIG, o.Temperatura_Producto,
       o.Cliente_Regimen_Fiscal_Id, o.Venta_Cabecera_Envase_Id, o.Firma_Recepcion, o.Exento_Azucar,
       o.Codigo_Descarga, o.Venta_Cabecera_Rectificada_Id, o.Proforma_Nueva, o.WsEstado, o.NumeroProforma,
       o.NumeroTransporte, o.CabeceraEx, o.Agrupacion_Factura, o.Tasas_Incluidas, o.Tipo_Operacion,
       o.Cupon_Descuento_Id, o.Cupon_Descuento_Importe_Minimo, o.Cupon_Descuento_Importe_Maximo,
       o.Cupon_Descuento_Valor, o.Entrega_Retirada
FROM old.venta_cabecera o
WHERE o.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta);

INSERT OR REPLACE INTO main.venta_grupo
    (Venta_Grupo_Id, Venta_Cabecera_Id, Articulo_Lote_Cabecera_Id, Orden, Modificable)
SELECT o.Venta_Grupo_Id, o.Venta_Cabecera_Id, o.Articulo_Lote_Cabecera_Id, o.Orden, o.Modificable
FROM old.venta_grupo o
WHERE o.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta);

INSERT OR REPLACE INTO main.venta_detalle
    (Venta_Detalle_Id, Venta_Grupo_Id, Articulo_Formato_Id, Envase_Id, Articulo_Lote_Detalle_Id,
     Campana_Tabla_Condicion_Cabecera_Id, Clave_Operacion_Id, Orden, Tarifa_Id, Valor_SIG, Importe_SIG,
     Valor_Flete, Cantidad_Pedido, Cantidad_Entrega, Cantidad_Valoracion, Precio, Precio_Envase,
     Euros_Descuento_Operativo, Euros_Descuento_Proveedor, Euros_Descuento_Distribuidor, Total,
     Cargo_Abono_Adicional, Identificador_Picking, Modificable, Venta_Clave_Abono_Id, Valor_Azucar,
     Importe_Azucar, NumeroLineaProveedor, Cantidad_Abono, DescuentoAutorizado, DescuentoAplicado,
     Descripcion_Modificable, Contador_Entrega_Id, Importe_Tasas)
SELECT o.Venta_Detalle_Id, o.Venta_Grupo_Id, o.Articulo_Formato_Id, o.Envase_Id,
       o.Articulo_Lote_Detalle_Id, o.Campana_Tabla_Condicion_Cabecera_Id, o.Clave_Operacion_Id, o.Orden,
       o.Tarifa_Id, o.Valor_SIG, o.Importe_SIG, o.Valor_Flete, o.Cantidad_Pedido, o.Cantidad_Entrega,
       o.Cantidad_Valoracion, o.Precio, o.Precio_Envase, o.Euros_Descuento_Operativo,
       o.Euros_Descuento_Proveedor, o.Euros_Descuento_Distribuidor, o.Total, o.Cargo_Abono_Adicional,
       o.Identificador_Picking, o.Modificable, o.Venta_Clave_Abono_Id, o.Valor_Azucar, o.Importe_Azucar,
       o.NumeroLineaProveedor, o.Cantidad_Abono, o.DescuentoAutorizado, o.DescuentoAplicado,
       o.Descripcion_Modificable, o.Contador_Entrega_Id, o.Importe_Tasas
FROM old.venta_detalle o
WHERE o.Venta_Grupo_Id IN (SELECT vg.Venta_Grupo_Id FROM old.venta_grupo vg WHERE vg.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta));

INSERT OR REPLACE INTO main.venta_detalle_impuesto
    (Venta_Detalle_Impuesto_Id, Venta_Detalle_Id, Articulo_Impuesto_Valor_Id, PorcentajeBase,
     Base_Impuesto, Valor_Impuesto, EsEnvase)
SELECT o.Venta_Detalle_Impuesto_Id, o.Venta_Detalle_Id, o.Articulo_Impuesto_Valor_Id, o.PorcentajeBase,
       o.Base_Impuesto, o.Valor_Impuesto, o.EsEnvase
FROM old.venta_detalle_impuesto o
WHERE o.Venta_Detalle_Id IN (SELECT vd.Venta_Detalle_Id FROM old.venta_detalle vd
                            JOIN old.venta_grupo vg ON vg.Venta_Grupo_Id = vd.Venta_Grupo_Id
                            WHERE vg.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta));

INSERT OR REPLACE INTO main.venta_detalle_descuento
    (Venta_Detalle_Descuento_Id, Venta_Detalle_Id, Campana_Tabla_Condicion_Detalle_Id, Campana_Id,
     Euros_Caja_Vinculado, Euros_Caja_Operativo, Euros_Litro_Vinculado, Euros_Litro_Operativo,
     Porcentaje_Vinculado, Porcentaje_Operativo, Unidades_Regalo, Total_Vinculado, Total_Operativo,
     EsDescuentoCupon)
SELECT o.Venta_Detalle_Descuento_Id, o.Venta_Detalle_Id, o.Campana_Tabla_Condicion_Detalle_Id,
       o.Campana_Id, o.Euros_Caja_Vinculado, o.Euros_Caja_Operativo, o.Euros_Litro_Vinculado,
       o.Euros_Litro_Operativo, o.Porcentaje_Vinculado, o.Porcentaje_Operativo, o.Unidades_Regalo,
       o.Total_Vinculado, o.Total_Operativo, o.EsDescuentoCupon
FROM old.venta_detalle_descuento o
WHERE o.Venta_Detalle_Id IN (SELECT vd.Venta_Detalle_Id FROM old.venta_detalle vd
                            JOIN old.venta_grupo vg ON vg.Venta_Grupo_Id = vd.Venta_Grupo_Id
                            WHERE vg.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta));

INSERT OR REPLACE INTO main.venta_detalle_tasa
    (Venta_Detalle_Tasa_Id, Venta_Detalle_Id, Articulo_SIG_Id, Valor)
SELECT o.Venta_Detalle_Tasa_Id, o.Venta_Detalle_Id, o.Articulo_SIG_Id, o.Valor
FROM old.venta_detalle_tasa o
WHERE o.Venta_Detalle_Id IN (SELECT vd.Venta_Detalle_Id FROM old.venta_detalle vd
                            JOIN old.venta_grupo vg ON vg.Venta_Grupo_Id = vd.Venta_Grupo_Id
                            WHERE vg.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta));

INSERT OR REPLACE INTO main.venta_detalle_desgloses
    (Venta_Detalle_Desglose_Id, Venta_Detalle_Id, Almacen_Lote_Id, Unidades, Unidades_Valoracion)
SELECT o.Venta_Detalle_Desglose_Id, o.Venta_Detalle_Id, o.Almacen_Lote_Id, o.Unidades,
       o.Unidades_Valoracion
FROM old.venta_detalle_desgloses o
WHERE o.Venta_Detalle_Id IN (SELECT vd.Venta_Detalle_Id FROM old.venta_detalle vd
                            JOIN old.venta_grupo vg ON vg.Venta_Grupo_Id = vd.Venta_Grupo_Id
                            WHERE vg.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta));

INSERT OR REPLACE INTO main.tesoreria_deuda
    (Tesoreria_Deuda_Id, Cliente_Id, Identificacion_Fiscal_Id, Referencia, Fecha_Documento, Importe,
     Pendiente, EsDevolucionCheque, Fecha_Vencimiento, Observaciones, Organizacion_Venta_Id,
     TipoDocumentoVenta, Venta_Cabecera_Id, ComponeRiesgo, FormaDePago_Id, Clasificacion_Deuda_Id,
     Clasificacion_Deuda_Descripcion, PermitirAgrupacionCobros, DeudaCorriente, EfectivoCobrar, Proforma)
SELECT o.Tesoreria_Deuda_Id, o.Cliente_Id, o.Identificacion_Fiscal_Id, o.Referencia, o.Fecha_Documento,
       o.Importe, o.Pendiente, o.EsDevolucionCheque, o.Fecha_Vencimiento, o.Observaciones,
       o.Organizacion_Venta_Id, o.TipoDocumentoVenta, o.Venta_Cabecera_Id, o.ComponeRiesgo,
       o.FormaDePago_Id, o.Clasificacion_Deuda_Id, o.Clasificacion_Deuda_Descripcion,
       o.PermitirAgrupacionCobros, o.DeudaCorriente, o.EfectivoCobrar, o.Proforma
FROM old.tesoreria_deuda o
WHERE o.Venta_Cabecera_Id IN (SELECT Id FROM temp.copia_venta);

INSERT OR REPLACE INTO main.fichero_adjunto
    (Fichero_Adjunto_Id, Nombre, Formato, Tipo, Enlazado_Id, Enlazado_Tipo, Fecha_Creacion,
     Fecha_Modificacion)
SELECT o.Fichero_Adjunto_Id, o.Nombre, o.Formato, o.Tipo, o.Enlazado_Id, o.Enlazado_Tipo,
       o.Fecha_Creacion, o.Fecha_Modificacion
FROM old.fichero_adjunto o
WHERE o.Enlazado_Id IN (SELECT Id FROM temp.copia_venta);

DROP TABLE IF EXISTS temp.copia_venta;
