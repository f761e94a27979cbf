DELETE FROM campana_tabla_condicion_detalle_incluir_mod
WHERE Campana_Tabla_Condicion_Detalle_Id = ?1;

DELETE FROM campana_tabla_condicion_detalle_excluir_mod
WHERE Campana_Tabla_Condicion_Detalle_Id = ?1;
