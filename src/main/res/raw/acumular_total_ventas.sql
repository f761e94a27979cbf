SELECT SUM(vc.Total), COUNT(*)
FROM venta_cabecera vc
WHERE vc.Fecha_Servicio = ?1
  AND IFNULL(vc.Estado, '') <> 'Anulado';
