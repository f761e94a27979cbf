SELECT vc.Cliente_Id,
       vc.Venta_Cabecera_Id,
       vc.Mobile_Carga_Preventa_Id,
       IFNULL(vc.Fecha_Servicio, 0) AS Fecha_Servicio,
       vc.Total,
       vc.TotalEnvase,
       vc.TotalConImpuestos,
       vc.Estado,
       vc.Tipo_Documento,
       IFNULL(vc.Serie, '') AS Serie,
       vc.Numero,
       TOTAL(CASE WHEN vd.Cantidad_Entrega > 0 THEN vd.Cantidad_Entrega ELSE 0.0 END) AS entrega,
       TOTAL(CASE WHEN vd.Cantidad_Entrega < 0 THEN -vd.Cantidad_Entrega ELSE 0.0 END) AS retirada,
       TOTAL(CASE WHEN vd.Cantidad_Entrega > 0 THEN vd.Cantidad_Entrega * af.Peso_Bruto ELSE 0.0 END) AS peso,
       ms.Estado AS MobileSyncEstado,
       IFNULL(ms.Modificado, 0) AS Modificado,
       ms.ErrorDesc,
       vc.Servicio,
       vc.Ruta_Reparto_Id,
       IFNULL(rr.Codigo_Ruta, '') AS Codigo_Ruta,
       ro.Organizacion_Venta_Id,
       ze.Descripcion AS ZonaEntregaDescripcion,
       (vc.Fecha_Impresion IS NOT NULL) AS Impreso,
       vc.WsEstado,
       vci.Descripcion AS IncidenciaVenta,
       (SELECT rd.Estado FROM ruta_detalle rd
        WHERE rd.Ruta_Cabecera_Id = vc.Viaje_Id AND rd.Cliente_Id = vc.Cliente_Id LIMIT 1) AS EstadoEntrega
FROM venta_cabecera vc
LEFT JOIN venta_grupo vg ON vg.Venta_Cabecera_Id = vc.Venta_Cabecera_Id
LEFT JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
LEFT JOIN articulo_formato af ON af.Articulo_Formato_Id = vd.Articulo_Formato_Id
LEFT JOIN ruta_reparto rr ON rr.Ruta_Cabecera_Id = vc.Ruta_Reparto_Id
LEFT JOIN ruta_reparto_organizacion_venta ro ON ro.Ruta_Cabecera_Id = vc.Ruta_Reparto_Id
                                            AND ro.Organizacion_Venta_Id = af.Organizacion_Venta_Id
LEFT JOIN mobile_sync ms ON ms.Mobile_Sync_Id = vc.Mobile_Sync_Id
LEFT JOIN zona_entrega ze ON ze.ZonaEntrega_Id = vc.ZonaEntrega_Id
LEFT JOIN venta_claves_incidencias vci ON vci.Venta_Clave_Incidencia_Id = vc.Venta_Clave_Incidencia_Id
WHERE vc.Cliente_Id IS NOT NULL
  AND NOT (IFNULL(vc.Fecha_Servicio, 0) < CAST(?1 AS INTEGER)
           AND IFNULL(vc.Fecha_Documento, 0) < CAST(?2 AS INTEGER)
           AND ms.Estado IS NOT NULL AND ms.Estado <> 'Confirmado')
GROUP BY vc.Venta_Cabecera_Id, ro.Organizacion_Venta_Id
ORDER BY vc.Cliente_Id, vc.Fecha_Servicio, vc.Serie, vc.Numero;
