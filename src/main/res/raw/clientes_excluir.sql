SELECT DISTINCT u.Campana_Tabla_Condicion_Cabecera_Id
FROM campana_universo_aplicable u
JOIN campana_tabla_condicion_cabecera c ON c.Campana_Tabla_Condicion_Cabecera_Id = u.Campana_Tabla_Condicion_Cabecera_Id
WHERE u.Cliente_Excluir_Id = ?1
  AND c.Fecha_Desde <= ?2
  AND c.Fecha_Hasta >= ?3;
