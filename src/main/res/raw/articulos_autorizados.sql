SELECT ap.Articulo_Formato_Id
FROM articulo_proveedor ap
WHERE ap.Proveedor_Id = ?1
UNION
SELECT af.Envase_Id
FROM articulo_formato af
JOIN articulo_proveedor ap ON ap.Articulo_Formato_Id = af.Articulo_Formato_Id
WHERE ap.Proveedor_Id = ?2
  AND IFNULL(af.Envase_Id, '') <> '';
