SELECT e.Articulo_Formato_Id
FROM articulo_formato e
WHERE e.Tipo = 'Envase'
  AND e.Baja = 0
  AND e.Organizacion_Venta_Id = ?1
  AND (?2 = ''
       OR EXISTS (SELECT 1 FROM articulo_proveedor ap
                  WHERE ap.Articulo_Formato_Id = e.Articulo_Formato_Id AND ap.Proveedor_Id = ?3)
       OR EXISTS (SELECT 1 FROM articulo_formato p
                  JOIN articulo_proveedor ap ON ap.Articulo_Formato_Id = p.Articulo_Formato_Id
                  WHERE p.Envase_Id = e.Articulo_Formato_Id AND ap.Proveedor_Id = ?3));
