SELECT ce.Contador_Entrega_Id, ce.Articulo_Formato_Id
FROM contador_entrega ce
WHERE ce.Cliente_Id = ?1
  AND IFNULL(ce.Articulo_Formato_Id, '') <> ''
  AND (IFNULL(ce.Fecha_Desde, '') = '' OR CAST(ce.Fecha_Desde AS INTEGER) <= CAST(?2 AS INTEGER))
  AND (IFNULL(ce.Fecha_Hasta, '') = '' OR CAST(ce.Fecha_Hasta AS INTEGER) >= CAST(?2 AS INTEGER))
UNION
SELECT ce.Contador_Entrega_Id, af.Articulo_Formato_Id
FROM contador_entrega ce
JOIN articulo_formato af ON af.Articulo_Consumo_Id = ce.Articulo_Consumo_Id
WHERE ce.Cliente_Id = ?3
  AND IFNULL(ce.Articulo_Formato_Id, '') = ''
  AND IFNULL(ce.Articulo_Consumo_Id, '') <> ''
  AND (IFNULL(ce.Fecha_Desde, '') = '' OR CAST(ce.Fecha_Desde AS INTEGER) <= CAST(?4 AS INTEGER))
  AND (IFNULL(ce.Fecha_Hasta, '') = '' OR CAST(ce.Fecha_Hasta AS INTEGER) >= CAST(?4 AS INTEGER))
UNION
SELECT ce.Contador_Entrega_Id, aaf.Articulo_Formato_Id
FROM contador_entrega ce
JOIN articulo_agrupacion_formato aaf ON aaf.Articulo_Agrupacion_Id = ce.Articulo_Agrupacion_Id
WHERE ce.Cliente_Id = ?5
  AND IFNULL(ce.Articulo_Formato_Id, '') = ''
  AND IFNULL(ce.Articulo_Consumo_Id, '') = ''
  AND IFNULL(ce.Articulo_Agrupacion_Id, '') <> ''
  AND (IFNULL(ce.Fecha_Desde, '') = '' OR CAST(ce.Fecha_Desde AS INTEGER) <= CAST(?6 AS INTEGER))
  AND (IFNULL(ce.Fecha_Hasta, '') = '' OR CAST(ce.Fecha_Hasta AS INTEGER) >= CAST(?6 AS INTEGER))
ORDER BY 2, 1;
