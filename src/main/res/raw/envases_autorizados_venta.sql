SELECT e.Articulo_Formato_Id
FROM articulo_formato e
WHERE e.Tipo = 'Envase'
  AND e.Organizacion_Venta_Id = ?1
  AND (?2 = ''
       OR EXISTS (SELECT 1 FROM articulo_proveedor ap
                  WHERE ap.Articulo_Formato_Id = e.Articulo_Formato_Id AND ap.Proveedor_Id = ?3)
       OR EXISTS (SELECT 1 FROM articulo_formato p
                  JOIN articulo_proveedor ap ON ap.Articulo_Formato_Id = p.Articulo_Formato_Id
                  WHERE p.Envase_Id = e.Articulo_Formato_Id AND ap.Proveedor_Id = ?3))
  AND e.Articulo_Formato_Id IN (
        SELECT p.Envase_Id
        FROM venta_grupo vg
        JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
        JOIN articulo_formato p ON p.Articulo_Formato_Id = vd.Articulo_Formato_Id
        WHERE vg.Venta_Cabecera_Id = ?4
        UNION
        SELECT vd.Articulo_Formato_Id
        FROM venta_grupo vg
        JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
        WHERE vg.Venta_Cabecera_Id = ?4);
