SELECT IFNULL(vc.Fecha_Servicio, 0) AS Fecha_Servicio,
       vc.Ruta_Reparto_Id,
       IFNULL(rr.Descripcion, IFNULL(vc.Ruta_Reparto_Id, '')) AS Ruta,
       vc.Servicio,
       COUNT(DISTINCT vc.Cliente_Id) AS clientes,
       TOTAL(vc.Total) AS Total,
       TOTAL(vc.TotalConImpuestos) AS TotalConImpuestos
FROM venta_cabecera vc
LEFT JOIN ruta_reparto rr ON rr.Ruta_Cabecera_Id = vc.Ruta_Reparto_Id
WHERE IFNULL(vc.Estado, '') <> 'Anulado'
GROUP BY IFNULL(vc.Fecha_Servicio, 0), vc.Ruta_Reparto_Id, vc.Servicio
ORDER BY 1, 3, 4;
