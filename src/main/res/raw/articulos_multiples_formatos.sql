SELECT af.Articulo_Formato_Id
FROM articulo_formato af
WHERE af.Baja = 0
  AND IFNULL(af.Articulo_Consumo_Id, '') <> ''
  AND EXISTS (SELECT 1 FROM articulo_formato o
              WHERE o.Articulo_Consumo_Id = af.Articulo_Consumo_Id
                AND o.Articulo_Formato_Id <> af.Articulo_Formato_Id
                AND o.Baja = 0);
