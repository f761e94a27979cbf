DELETE FROM venta_detalle_impuesto;

DELETE FROM venta_detalle_descuento;

DELETE FROM venta_detalle_tasa;

DELETE FROM venta_detalle_desgloses;

DELETE FROM venta_detalle;

DELETE FROM venta_grupo;

DELETE FROM venta_cabecera;

DELETE FROM tesoreria_movimiento_desglose;

DELETE FROM tesoreria_movimiento_desglose_grupo;

DELETE FROM tesoreria_cartera_efecto_cobrado;

DELETE FROM tesoreria_pago_electronico;

DELETE FROM registro_visita;

DELETE FROM registro_visita_contenedor;

DELETE FROM campana_tabla_condicion_detalle_incluir_mod;

DELETE FROM campana_tabla_condicion_detalle_excluir_mod;

DELETE FROM campana_tabla_condicion_detalle_mod;

DELETE FROM campana_universo_aplicable_mod;

DELETE FROM campana_tabla_condicion_cabecera_mod;

DELETE FROM fichero_adjunto;

DELETE FROM cola_envio;

DELETE FROM registro_ws;

DELETE FROM acumulado_resumen;

DELETE FROM mobile_sync;
