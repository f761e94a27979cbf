SELECT DISTINCT ec.Tesoreria_Cartera_Efecto_Id
FROM tesoreria_movimiento_desglose_grupo g
JOIN tesoreria_movimiento_desglose d ON d.Tesoreria_Movimiento_Desglose_Grupo_Id = g.Tesoreria_Movimiento_Desglose_Grupo_Id
JOIN tesoreria_cartera_efecto_cobrado ec ON ec.Tesoreria_Cartera_Efecto_Id = d.Tesoreria_Cartera_Efecto_Id
WHERE d.EsCobro = 'Cobro'
  AND g.FechaOperacion >= ?1
  AND g.FechaOperacion < ?2;
