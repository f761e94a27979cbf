SELECT rvc.RegistroVisitaContenedor_Id,
       rvc.Cliente_Id,
       group_concat(rv.Event || CASE WHEN IFNULL(rv.Descripcion, '') <> '' THEN ': ' || rv.Descripcion ELSE '' END, ', ') AS Descripcion,
       ms.Estado,
       IFNULL(ms.Modificado, 0) AS Modificado,
       ms.ErrorDesc
FROM registro_visita_contenedor rvc
JOIN registro_visita rv ON rv.RegistroVisitaContenedor_Id = rvc.RegistroVisitaContenedor_Id
LEFT JOIN mobile_sync ms ON ms.Mobile_Sync_Id = rvc.Mobile_Sync_Id
WHERE rv.FechaServicio = ?1
GROUP BY rvc.RegistroVisitaContenedor_Id
ORDER BY rvc.Cliente_Id, MAX(rv.Timestamp);
