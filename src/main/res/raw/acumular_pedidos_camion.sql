SELECT vc.Cliente_Id,
       IFNULL(c.Codigo, '') || ' ' || IFNULL(c.Descripcion, '') AS Cliente,
       vc.Venta_Cabecera_Id,
       vc.Total,
       vc.TotalConImpuestos,
       vc.Ruta_Reparto_Id,
       ro.Organizacion_Venta_Id,
       TOTAL(CASE WHEN vd.Cantidad_Entrega > 0 THEN vd.Cantidad_Entrega ELSE 0.0 END) AS entrega,
       TOTAL(CASE WHEN vd.Cantidad_Entrega > 0 THEN vd.Cantidad_Entrega * af.Peso_Bruto ELSE 0.0 END) AS peso
FROM venta_cabecera vc
LEFT JOIN cliente c ON c.Cliente_Id = vc.Cliente_Id
LEFT JOIN venta_grupo vg ON vg.Venta_Cabecera_Id = vc.Venta_Cabecera_Id
LEFT JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
LEFT JOIN articulo_formato af ON af.Articulo_Formato_Id = vd.Articulo_Formato_Id
LEFT JOIN ruta_reparto_organizacion_venta ro ON ro.Ruta_Cabecera_Id = vc.Ruta_Reparto_Id
                                            AND ro.Organizacion_Venta_Id = af.Organizacion_Venta_Id
WHERE IFNULL(vc.Estado, '') <> 'Anulado'
  AND vc.Fecha_Servicio = ?1
  AND IFNULL(vc.Ruta_Reparto_Id, '') = ?2
  AND vc.Servicio = ?3
GROUP BY vc.Venta_Cabecera_Id, ro.Organizacion_Venta_Id
ORDER BY c.Codigo, vc.Serie, vc.Numero;
