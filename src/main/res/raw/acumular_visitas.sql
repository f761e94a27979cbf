SELECT DISTINCT rvc.Cliente_Id
FROM registro_visita rv
JOIN registro_visita_contenedor rvc ON rvc.RegistroVisitaContenedor_Id = rv.RegistroVisitaContenedor_Id
WHERE rv.FechaServicio = ?1;
