SELECT TOTAL(CASE WHEN vd.Cantidad_Entrega > 0 THEN vd.Cantidad_Entrega ELSE 0.0 END)
FROM venta_cabecera vc
JOIN venta_grupo vg ON vg.Venta_Cabecera_Id = vc.Venta_Cabecera_Id
JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
WHERE vc.Fecha_Servicio = ?1
  AND IFNULL(vc.Estado, '') <> 'Anulado'
GROUP BY vc.Venta_Cabecera_Id;
