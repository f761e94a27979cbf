SELECT CASE WHEN IFNULL(vc.Ruta_Reparto_Id, '') = '' THEN IFNULL(af.Organizacion_Venta_Id, '')
            ELSE ro.Organizacion_Venta_Id END AS Organizacion_Venta_Id,
       af.Articulo_Formato_Id,
       af.Descripcion,
       TOTAL(vd.Cantidad_Entrega) AS Cantidad,
       TOTAL(vd.Cantidad_Entrega * af.Peso_Bruto) AS Peso
FROM venta_cabecera vc
JOIN venta_grupo vg ON vg.Venta_Cabecera_Id = vc.Venta_Cabecera_Id
JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
JOIN articulo_formato af ON af.Articulo_Formato_Id = vd.Articulo_Formato_Id
LEFT JOIN ruta_reparto_organizacion_venta ro ON ro.Ruta_Cabecera_Id = vc.Ruta_Reparto_Id
                                            AND ro.Organizacion_Venta_Id = af.Organizacion_Venta_Id
WHERE IFNULL(vc.Estado, '') <> 'Anulado'
  AND vd.Cantidad_Entrega <> 0
  AND vd.Cantidad_Entrega > CAST(?1 AS REAL)
  AND vc.Fecha_Servicio = ?2
  AND IFNULL(vc.Ruta_Reparto_Id, '') = ?3
  AND vc.Servicio = ?4
GROUP BY 1, af.Articulo_Formato_Id
ORDER BY af.Orden, af.Descripcion;
