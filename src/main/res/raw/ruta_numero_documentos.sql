SELECT COUNT(*)
FROM venta_cabecera vc
WHERE vc.Viaje_Id = ?1
  AND IFNULL(vc.Estado, '') <> 'Anulado';
