SELECT d.Articulo_Formato_Id, d.Campana_Tabla_Condicion_Detalle_Id, d.Campana_Tabla_Condicion_Cabecera_Id,
       IFNULL(d.Campana_Id, '') AS Campana_Id, IFNULL(c.Fecha_Desde, 0) AS Fecha_Desde, 1 AS Tipo
FROM campana_tabla_condicion_detalle d
JOIN campana_tabla_condicion_cabecera c ON c.Campana_Tabla_Condicion_Cabecera_Id = d.Campana_Tabla_Condicion_Cabecera_Id
WHERE d.Campana_Tabla_Condicion_Cabecera_Id IN (%1$s)
  AND IFNULL(d.Articulo_Formato_Id, '') <> ''
UNION
SELECT af.Articulo_Formato_Id, d.Campana_Tabla_Condicion_Detalle_Id, d.Campana_Tabla_Condicion_Cabecera_Id,
       IFNULL(d.Campana_Id, ''), IFNULL(c.Fecha_Desde, 0), 3
FROM campana_tabla_condicion_detalle d
JOIN campana_tabla_condicion_cabecera c ON c.Campana_Tabla_Condicion_Cabecera_Id = d.Campana_Tabla_Condicion_Cabecera_Id
JOIN articulo_formato af ON af.Articulo_Consumo_Id = d.Articulo_Consumo_Id
WHERE d.Campana_Tabla_Condicion_Cabecera_Id IN (%1$s)
  AND IFNULL(d.Articulo_Formato_Id, '') = ''
  AND IFNULL(d.Articulo_Consumo_Id, '') <> ''
UNION
SELECT ap.Articulo_Formato_Id, d.Campana_Tabla_Condicion_Detalle_Id, d.Campana_Tabla_Condicion_Cabecera_Id,
       IFNULL(d.Campana_Id, ''), IFNULL(c.Fecha_Desde, 0), 4
FROM campana_tabla_condicion_detalle d
JOIN campana_tabla_condicion_cabecera c ON c.Campana_Tabla_Condicion_Cabecera_Id = d.Campana_Tabla_Condicion_Cabecera_Id
JOIN articulo_proveedor ap ON ap.Proveedor_Id = d.Proveedor_Id
WHERE d.Campana_Tabla_Condicion_Cabecera_Id IN (%1$s)
  AND IFNULL(d.Articulo_Formato_Id, '') = ''
  AND IFNULL(d.Articulo_Consumo_Id, '') = ''
  AND NOT EXISTS (SELECT 1 FROM campana_tabla_condicion_detalle_incluir i
                  WHERE i.Campana_Tabla_Condicion_Detalle_Id = d.Campana_Tabla_Condicion_Detalle_Id)
ORDER BY 1, 3, 4, 6;
