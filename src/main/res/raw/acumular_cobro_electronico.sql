SELECT SUM(d.Importe), COUNT(*)
FROM tesoreria_movimiento_desglose_grupo g
JOIN tesoreria_movimiento_desglose d ON d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
JOIN tesoreria_pago_electronico pe ON pe.Tesoreria_Pago_Electronico_Id = d.Tesoreria_Pago_Electronico_Id
WHERE d.EsCobro = 'Cobro'
  AND IFNULL(pe.Estado, '') NOT IN ('Denegada', 'Error', 'Cancelada')
  AND g.FechaOperacion >= ?1
  AND g.FechaOperacion < ?2;
