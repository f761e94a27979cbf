INSERT OR REPLACE INTO campana_tabla_condicion_cabecera_mod
    (Campana_Tabla_Condicion_Cabecera_Id, Mobile_Sync_Id, Codigo, Descripcion, Fecha_Desde, Fecha_Hasta)
SELECT c.Campana_Tabla_Condicion_Cabecera_Id, NULL, c.Codigo, c.Descripcion, c.Fecha_Desde, c.Fecha_Hasta
FROM campana_tabla_condicion_cabecera c
WHERE c.Campana_Tabla_Condicion_Cabecera_Id = ?1;

INSERT OR REPLACE INTO campana_universo_aplicable_mod
    (Campana_Universo_Aplicable_Id, Campana_Tabla_Condicion_Cabecera_Id, Cliente_Id, TodosClientes, Secuencia_Calculo)
SELECT u.Campana_Universo_Aplicable_Id, u.Campana_Tabla_Condicion_Cabecera_Id, u.Cliente_Id, u.TodosClientes, u.Secuencia_Calculo
FROM campana_universo_aplicable u
WHERE u.Campana_Tabla_Condicion_Cabecera_Id = ?1;

INSERT OR REPLACE INTO campana_tabla_condicion_detalle_mod
    (Campana_Tabla_Condicion_Detalle_Id, Campana_Tabla_Condicion_Cabecera_Id, Articulo_Formato_Id, Proveedor_Id, Campana_Id,
     Minimo, Precio, Euros_Caja, Euros_Litro, Porcentaje, Unidades_Cargo, Unidades_Regalo, Articulo_Consumo_Id)
SELECT d.Campana_Tabla_Condicion_Detalle_Id, d.Campana_Tabla_Condicion_Cabecera_Id, d.Articulo_Formato_Id, d.Proveedor_Id, d.Campana_Id,
       0.0,
       CASE WHEN c.Tipo_Calculo IN ('Precio', 'Valor_Anadido') THEN IFNULL(e.Aplicar, 0.0) ELSE 0.0 END,
       CASE WHEN c.Tipo_Calculo = 'DtoEurosCaja' THEN IFNULL(e.Aplicar, 0.0) ELSE 0.0 END,
       CASE WHEN c.Tipo_Calculo = 'DtoEurosLitro' THEN IFNULL(e.Aplicar, 0.0) ELSE 0.0 END,
       CASE WHEN c.Tipo_Calculo = 'DtoPorcentaje' THEN IFNULL(e.Aplicar, 0.0) ELSE 0.0 END,
       CASE WHEN c.Tipo_Calculo IN ('Regalo', 'Promocion') THEN IFNULL(e.Desde_Valor, 0.0) ELSE 0.0 END,
       CASE WHEN c.Tipo_Calculo IN ('Regalo', 'Promocion') THEN IFNULL(e.Aplicar, 0.0) ELSE 0.0 END,
       d.Articulo_Consumo_Id
FROM campana_tabla_condicion_detalle d
LEFT JOIN campana c ON c.Campana_Id = d.Campana_Id
LEFT JOIN campana_tabla_condicion_detalle_escalado e
       ON e.Campana_Tabla_Condicion_Detalle_Escalado_Id =
          (SELECT e2.Campana_Tabla_Condicion_Detalle_Escalado_Id FROM campana_tabla_condicion_detalle_escalado e2
           WHERE e2.Campana_Tabla_Condicion_Detalle_Id = d.Campana_Tabla_Condicion_Detalle_Id
           ORDER BY e2.Desde_Valor LIMIT 1)
WHERE d.Campana_Tabla_Condicion_Cabecera_Id = ?1;

DELETE FROM campana_tabla_condicion_detalle_incluir_mod
WHERE Campana_Tabla_Condicion_Detalle_Id IN (SELECT d.Campana_Tabla_Condicion_Detalle_Id FROM campana_tabla_condicion_detalle d
                                             WHERE d.Campana_Tabla_Condicion_Cabecera_Id = ?1);

INSERT INTO campana_tabla_condicion_detalle_incluir_mod (Campana_Tabla_Condicion_Detalle_Id, Articulo_Agrupacion_Id)
SELECT i.Campana_Tabla_Condicion_Detalle_Id, i.Articulo_Agrupacion_Id
FROM campana_tabla_condicion_detalle_incluir i
JOIN campana_tabla_condicion_detalle d ON d.Campana_Tabla_Condicion_Detalle_Id = i.Campana_Tabla_Condicion_Detalle_Id
WHERE d.Campana_Tabla_Condicion_Cabecera_Id = ?1;

DELETE FROM campana_tabla_condicion_detalle_excluir_mod
WHERE Campana_Tabla_Condicion_Detalle_Id IN (SELECT d.Campana_Tabla_Condicion_Detalle_Id FROM campana_tabla_condicion_detalle d
                                             WHERE d.Campana_Tabla_Condicion_Cabecera_Id = ?1);

INSERT INTO campana_tabla_condicion_detalle_excluir_mod (Campana_Tabla_Condicion_Detalle_Id, Articulo_Agrupacion_Id)
SELECT x.Campana_Tabla_Condicion_Detalle_Id, x.Articulo_Agrupacion_Id
FROM campana_tabla_condicion_detalle_excluir x
JOIN campana_tabla_condicion_detalle d ON d.Campana_Tabla_Condicion_Detalle_Id = x.Campana_Tabla_Condicion_Detalle_Id
WHERE d.Campana_Tabla_Condicion_Cabecera_Id = ?1;
