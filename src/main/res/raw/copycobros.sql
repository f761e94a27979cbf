DROP TABLE IF EXISTS temp.copia_cobro;

CREATE TEMP TABLE copia_cobro (Id TEXT PRIMARY KEY);

INSERT OR IGNORE INTO temp.copia_cobro (Id)
SELECT g.Tesoreria_Movimiento_Desglose_Grupo_Id
FROM old.tesoreria_movimiento_desglose_grupo g
LEFT JOIN old.mobile_sync s ON s.Mobile_Sync_Id = g.Mobile_Sync_Id
WHERE (s.Mobile_Sync_Id IS NOT NULL AND (IFNULL(s.Estado, '') NOT IN ('Incorporado', 'PendienteIncorporado') OR s.Modificado = 1))
   OR (s.Mobile_Sync_Id IS NULL
       AND g.Tesoreria_Movimiento_Desglose_Grupo_Id NOT IN
           (SELECT m.Tesoreria_Movimiento_Desglose_Grupo_Id FROM main.tesoreria_movimiento_desglose_grupo m));

DELETE FROM main.tesoreria_movimiento_desglose WHERE Tesoreria_Movimiento_Desglose_Grupo_Id IN (SELECT Id FROM temp.copia_cobro);

INSERT OR REPLACE INTO main.mobile_sync
    (Mobile_Sync_Id, FechaSincronizado, FechaIncorporado, Estado, Modificado, ErrorDesc)
SELECT o.Mobile_Sync_Id, o.FechaSincronizado, o.FechaIncorporado, o.Estado, o.Modificado, o.ErrorDesc
FROM old.mobile_sync o
WHERE o.Mobile_Sync_Id IN (SELECT g.Mobile_Sync_Id FROM old.tesoreria_movimiento_desglose_grupo g
                         WHERE g.Tesoreria_Movimiento_Desglose_Grupo_Id IN (SELECT Id FROM temp.copia_cobro));

INSERT OR REPLACE INTO main.tesoreria_movimiento_desglose_grupo
    (Tesoreria_Movimiento_Desglose_Grupo_Id, Mobile_Sync_Id, Cliente_Id, Deuda_Pendiente_Liquidar_Id,
     Descuento, FechaOperacion, Automatico)
SELECT o.Tesoreria_Movimiento_Desglose_Grupo_Id, o.Mobile_Sync_Id, o.Cliente_Id,
       o.Deuda_Pendiente_Liquidar_Id, o.Descuento, o.FechaOperacion, o.Automatico
FROM old.tesoreria_movimiento_desglose_grupo o
WHERE o.Tesoreria_Movimiento_Desglose_Grupo_Id IN (SELECT Id FROM temp.copia_cobro);

INSERT OR REPLACE INTO main.tesoreria_movimiento_desglose
    (Tesoreria_Movimiento_Desglose_Id, Tesoreria_Movimiento_Desglose_Grupo_Id, Tesoreria_Deuda_Id,
     EsCobro, Importe, Tesoreria_Cartera_Efecto_Id, Tesoreria_Pago_Electronico_Id)
SELECT o.Tesoreria_Movimiento_Desglose_Id, o.Tesoreria_Movimiento_Desglose_Grupo_Id, o.Tesoreria_Deuda_Id,
       o.EsCobro, o.Importe, o.Tesoreria_Cartera_Efecto_Id, o.Tesoreria_Pago_Electronico_Id
FROM old.tesoreria_movimiento_desglose o
WHERE o.Tesoreria_Movimiento_Desglose_Grupo_Id IN (SELECT Id FROM temp.copia_cobro);

INSERT OR REPLACE INTO main.tesoreria_cartera_efecto_cobrado
    (Tesoreria_Cartera_Efecto_Id, Numero_Cheque, Importe, Fecha_Documento, Fecha_Vencimiento,
     Entidad_Cheque, Oficina_Cheque, Tipo_Documento)
SELECT o.Tesoreria_Cartera_Efecto_Id, o.Numero_Cheque, o.Importe, o.Fecha_Documento, o.Fecha_Vencimiento,
       o.Entidad_Cheque, o.Oficina_Cheque, o.Tipo_Documento
FROM old.tesoreria_cartera_efecto_cobrado o
WHERE o.Tesoreria_Cartera_Efecto_Id IN (SELECT d.Tesoreria_Cartera_Efecto_Id FROM old.tesoreria_movimiento_desglose d WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id IN (SELECT Id FROM temp.copia_cobro));

INSERT OR REPLACE INTO main.tesoreria_pago_electronico
    (Tesoreria_Pago_Electronico_Id, Codigo_Orden, Codigo_Autorizacion, Tipo, Importe,
     CuentaTesoreria_Id, Tipo_Pago_Electronico, Transaccion_Id, Estado, Mensaje, Movil, Mail, UrlPago,
     FechaCreacion, FechaConfirmacion, Codigo_Orden_Original, Datos, Fecha_Creacion_Original,
     TipoOperacion)
SELECT o.Tesoreria_Pago_Electronico_Id, o.Codigo_Orden, o.Codigo_Autorizacion, o.Tipo, o.Importe,
       o.CuentaTesoreria_Id, o.Tipo_Pago_Electronico, o.Transaccion_Id, o.Estado, o.Mensaje, o.Movil,
       o.Mail, o.UrlPago, o.FechaCreacion, o.FechaConfirmacion, o.Codigo_Orden_Original, o.Datos,
       o.Fecha_Creacion_Original, o.TipoOperacion
FROM old.tesoreria_pago_electronico o
WHERE o.Tesoreria_Pago_Electronico_Id IN (SELECT d.Tesoreria_Pago_Electronico_Id FROM old.tesoreria_movimiento_desglose d WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id IN (SELECT Id FROM temp.copia_cobro));

INSERT OR IGNORE INTO main.tesoreria_deuda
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
WHERE o.Tesoreria_Deuda_Id IN (SELECT d.Tesoreria_Deuda_Id FROM old.tesoreria_movimiento_desglose d WHERE d.Tesoreria_Movimiento_Desglose_Grupo_Id IN (SELECT Id FROM temp.copia_cobro));

DROP TABLE IF EXISTS temp.copia_cobro;
