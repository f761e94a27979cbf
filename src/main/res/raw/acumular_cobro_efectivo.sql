SELECT SUM(d.Importe)
FROM tesoreria_movimiento_desglose_grupo g
JOIN tesoreria_movimiento_desglose d ON d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
WHERE d.EsCobro = 'Cobro'
  AND IFNULL(d.Tesoreria_Cartera_Efecto_Id, '') = ''
  AND IFNULL(d.Tesoreria_Pago_Electronico_Id, '') = ''
  AND g.FechaOperacion >= ?1
  AND g.FechaOperacion < ?2;
