SELECT IFNULL(f.Codigo, '') AS CodigoMarca,
       IFNULL(f.Nombre, '') AS Descripcion,
       TOTAL(vdt.Valor * vd.Cantidad_Valoracion) AS ImporteIef
FROM venta_grupo vg
JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
JOIN venta_detalle_tasa vdt ON vdt.Venta_Detalle_Id = vd.Venta_Detalle_Id
JOIN articulo_sig s ON s.Articulo_SIG_Id = vdt.Articulo_SIG_Id
LEFT JOIN articulo_formato af ON af.Articulo_Formato_Id = vd.Articulo_Formato_Id
LEFT JOIN fabricante f ON f.Fabricante_Id = af.Fabricante_Id
WHERE vg.Venta_Cabecera_Id = ?1
  AND s.Tipo = 'IEF'
GROUP BY f.Fabricante_Id
ORDER BY 1;
