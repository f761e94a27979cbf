SELECT IFNULL(vc.Fecha_Servicio, 0) AS Fecha_Servicio,
       vc.Ruta_Reparto_Id,
       IFNULL(rr.Descripcion, IFNULL(vc.Ruta_Reparto_Id, '')) AS Ruta,
       vc.Servicio,
       ro.Organizacion_Venta_Id,
       TOTAL(CASE WHEN vd.Cantidad_Entrega > 0 THEN vd.Cantidad_Entrega ELSE 0.0 END) AS entrega,
       TOTAL(CASE WHEN vd.Cantidad_Entrega < 0 THEN -vd.Cantidad_Entrega ELSE 0.0 END) AS retirada,
       TOTAL(CASE WHEN vd.Cantidad_Entrega > 0 THEN vd.Cantidad_Entrega * af.Peso_Bruto ELSE 0.0 END) AS peso,
       COUNT(DISTINCT vc.Cliente_Id) AS clientes
FROM venta_cabecera vc
JOIN venta_grupo vg ON vg.Venta_Cabecera_Id = vc.Venta_Cabecera_Id
JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
JOIN articulo_formato af ON af.Articulo_Formato_Id = vd.Articulo_Formato_Id
LEFT JOIN ruta_reparto rr ON rr.Ruta_Cabecera_Id = vc.Ruta_Reparto_Id
LEFT JOIN ruta_reparto_organizacion_venta ro ON ro.Ruta_Cabecera_Id = vc.Ruta_Reparto_Id
                                            AND ro.Organizacion_Venta_Id = af.Organizacion_Venta_Id
WHERE IFNULL(vc.Estado, '') <> 'Anulado'
  AND (?2 = '1' OR vc.Fecha_Servicio = ?1)
GROUP BY IFNULL(vc.Fecha_Servicio, 0), vc.Ruta_Reparto_Id, vc.Servicio, ro.Organizacion_Venta_Id
ORDER BY 1, 3, 4;
