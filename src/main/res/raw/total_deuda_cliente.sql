SELECT 'deuda' AS tipo, TOTAL(td.Pendiente) AS importe, COUNT(*) AS cantidad
FROM tesoreria_deuda td
WHERE td.Cliente_Id = ?1 AND td.ComponeRiesgo = 1
  AND (?2 = '' OR td.Organizacion_Venta_Id = ?2)
UNION ALL
SELECT 'deudadocs', TOTAL(td.Pendiente), COUNT(*)
FROM tesoreria_deuda td
WHERE td.Cliente_Id = ?1 AND td.Pendiente > 0
  AND (?2 = '' OR td.Organizacion_Venta_Id = ?2)
  AND td.TipoDocumentoVenta IN (?3, ?4, ?5, ?6)
UNION ALL
SELECT 'cobro', TOTAL(d.Importe), COUNT(*)
FROM tesoreria_movimiento_desglose_grupo g
JOIN tesoreria_movimiento_desglose d ON d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
WHERE g.Cliente_Id = ?1 AND d.EsCobro = 'Cobro'
UNION ALL
SELECT 'cobrodocs', TOTAL(td.Pendiente), COUNT(DISTINCT td.Tesoreria_Deuda_Id)
FROM tesoreria_movimiento_desglose d
JOIN tesoreria_deuda td ON td.Tesoreria_Deuda_Id = d.Tesoreria_Deuda_Id
WHERE td.Cliente_Id = ?1 AND d.EsCobro = 'Documento' AND td.Pendiente > 0
  AND (?2 = '' OR td.Organizacion_Venta_Id = ?2)
  AND td.TipoDocumentoVenta IN (?3, ?4, ?5, ?6)
UNION ALL
SELECT 'deuda_vencida', TOTAL(td.Pendiente), COUNT(*)
FROM tesoreria_deuda td
WHERE td.Cliente_Id = ?1 AND td.ComponeRiesgo = 1 AND td.Pendiente > 0
  AND (?2 = '' OR td.Organizacion_Venta_Id = ?2)
  AND IFNULL(td.Fecha_Vencimiento, td.Fecha_Documento) <= CAST(?7 AS INTEGER)
  AND td.TipoDocumentoVenta IN (?8, ?9, ?10, ?11)
UNION ALL
SELECT 'cobro_vencida', TOTAL(d.Importe), COUNT(DISTINCT td.Tesoreria_Deuda_Id)
FROM tesoreria_movimiento_desglose d
JOIN tesoreria_deuda td ON td.Tesoreria_Deuda_Id = d.Tesoreria_Deuda_Id
WHERE td.Cliente_Id = ?1 AND d.EsCobro = 'Documento' AND td.ComponeRiesgo = 1 AND td.Pendiente > 0
  AND (?2 = '' OR td.Organizacion_Venta_Id = ?2)
  AND IFNULL(td.Fecha_Vencimiento, td.Fecha_Documento) <= CAST(?7 AS INTEGER)
  AND td.TipoDocumentoVenta IN (?8, ?9, ?10, ?11)
UNION ALL
SELECT 'compensado_vencida', -TOTAL(td.Pendiente), COUNT(*)
FROM tesoreria_deuda td
WHERE td.Cliente_Id = ?1 AND td.ComponeRiesgo = 1 AND td.Pendiente < 0
  AND (?2 = '' OR td.Organizacion_Venta_Id = ?2)
  AND td.TipoDocumentoVenta IN (?8, ?9, ?10, ?11)
UNION ALL
SELECT 'efecto', TOTAL(te.Importe), COUNT(*)
FROM tesoreria_cartera_efecto te
WHERE te.Cliente_Id = ?1 AND te.Tipo = 'Cobro'
UNION ALL
SELECT 'cobroefecto', TOTAL(d.Importe), COUNT(*)
FROM tesoreria_movimiento_desglose_grupo g
JOIN tesoreria_movimiento_desglose d ON d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
WHERE g.Cliente_Id = ?1 AND d.EsCobro = 'Cobro' AND IFNULL(d.Tesoreria_Cartera_Efecto_Id, '') <> ''
UNION ALL
SELECT 'deudaautoventa', TOTAL(td.Pendiente), COUNT(*)
FROM tesoreria_deuda td
WHERE td.Cliente_Id = ?1 AND td.ComponeRiesgo = 1
  AND (?2 = '' OR td.Organizacion_Venta_Id = ?2)
  AND IFNULL(td.Venta_Cabecera_Id, '') <> '';
