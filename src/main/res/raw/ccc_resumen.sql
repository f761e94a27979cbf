SELECT '' AS cliente,
       pr.Proveedor_Id AS clave,
       IFNULL(pr.NombreComercial, pr.Codigo) AS proveedor,
       TOTAL(vd.DescuentoAutorizado) AS acumulado,
       TOTAL(vd.DescuentoAplicado) AS vencido_acumulado,
       TOTAL(vd.Precio * vd.Cantidad_Valoracion) AS base_facturable,
       IFNULL(NULLIF(pr.CCC_Resumen_Dia_Tipo, ''), 'euroscaja') AS tipo
FROM venta_cabecera vc
JOIN venta_grupo vg ON vg.Venta_Cabecera_Id = vc.Venta_Cabecera_Id
JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
JOIN proveedor pr ON pr.Proveedor_Id = (SELECT ap.Proveedor_Id FROM articulo_proveedor ap
                                        JOIN proveedor p2 ON p2.Proveedor_Id = ap.Proveedor_Id
                                        WHERE ap.Articulo_Formato_Id = vd.Articulo_Formato_Id
                                        ORDER BY p2.CCC_Mostrar_Resumen DESC, p2.Codigo LIMIT 1)
WHERE IFNULL(vc.Estado, '') <> 'Anulado'
  AND pr.CCC_Mostrar_Resumen = 1
GROUP BY pr.Proveedor_Id
UNION ALL
SELECT ?1 AS cliente,
       pr.Proveedor_Id AS clave,
       IFNULL(pr.NombreComercial, pr.Codigo) AS proveedor,
       TOTAL(vd.DescuentoAutorizado) AS acumulado,
       TOTAL(vd.DescuentoAplicado) AS vencido_acumulado,
       TOTAL(vd.Precio * vd.Cantidad_Valoracion) AS base_facturable,
       IFNULL(NULLIF(pr.CCC_Resumen_Dia_Tipo, ''), 'euroscaja') AS tipo
FROM venta_cabecera vc
JOIN venta_grupo vg ON vg.Venta_Cabecera_Id = vc.Venta_Cabecera_Id
JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
JOIN proveedor pr ON pr.Proveedor_Id = (SELECT ap.Proveedor_Id FROM articulo_proveedor ap
                                        JOIN proveedor p2 ON p2.Proveedor_Id = ap.Proveedor_Id
                                        WHERE ap.Articulo_Formato_Id = vd.Articulo_Formato_Id
                                        ORDER BY p2.CCC_Mostrar_Resumen DESC, p2.Codigo LIMIT 1)
WHERE IFNULL(vc.Estado, '') <> 'Anulado'
  AND pr.CCC_Mostrar_Resumen = 1
  AND vc.Cliente_Id = ?2
GROUP BY pr.Proveedor_Id
ORDER BY 2, 1;
