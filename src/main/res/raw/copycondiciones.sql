DROP TABLE IF EXISTS temp.copia_condicion;

CREATE TEMP TABLE copia_condicion (Id TEXT PRIMARY KEY);

INSERT OR IGNORE INTO temp.copia_condicion (Id)
SELECT k.Campana_Tabla_Condicion_Cabecera_Id
FROM old.campana_tabla_condicion_cabecera_mod k
LEFT JOIN old.mobile_sync s ON s.Mobile_Sync_Id = k.Mobile_Sync_Id
WHERE s.Mobile_Sync_Id IS NULL OR (IFNULL(s.Estado, '') NOT IN ('Incorporado', 'PendienteIncorporado') OR s.Modificado = 1);

DELETE FROM main.campana_tabla_condicion_detalle_incluir_mod
WHERE Campana_Tabla_Condicion_Detalle_Id IN (SELECT d.Campana_Tabla_Condicion_Detalle_Id FROM main.campana_tabla_condicion_detalle_mod d
                                             WHERE d.Campana_Tabla_Condicion_Cabecera_Id IN (SELECT Id FROM temp.copia_condicion));

DELETE FROM main.campana_tabla_condicion_detalle_excluir_mod
WHERE Campana_Tabla_Condicion_Detalle_Id IN (SELECT d.Campana_Tabla_Condicion_Detalle_Id FROM main.campana_tabla_condicion_detalle_mod d
                                             WHERE d.Campana_Tabla_Condicion_Cabecera_Id IN (SELECT Id FROM temp.copia_condicion));

DELETE FROM main.campana_tabla_condicion_detalle_mod WHERE Campana_Tabla_Condicion_Cabecera_Id IN (SELECT Id FROM temp.copia_condicion);

DELETE FROM main.campana_universo_aplicable_mod WHERE Campana_Tabla_Condicion_Cabecera_Id IN (SELECT Id FROM temp.copia_condicion);

INSERT OR REPLACE INTO main.mobile_sync
    (Mobile_Sync_Id, FechaSincronizado, FechaIncorporado, Estado, Modificado, ErrorDesc)
SELECT o.Mobile_Sync_Id, o.FechaSincronizado, o.FechaIncorporado, o.Estado, o.Modificado, o.ErrorDesc
FROM old.mobile_sync o
WHERE o.Mobile_Sync_Id IN (SELECT k.Mobile_Sync_Id FROM old.campana_tabla_condicion_cabecera_mod k
                         WHERE k.Campana_Tabla_Condicion_Cabecera_Id IN (SELECT Id FROM temp.copia_condicion));

INSERT OR REPLACE INTO main.campana_tabla_condicion_cabecera_mod
    (Campana_Tabla_Condicion_Cabecera_Id, Mobile_Sync_Id, Codigo, Descripcion, Fecha_Desde, Fecha_Hasta)
SELECT o.Campana_Tabla_Condicion_Cabecera_Id, o.Mobile_Sync_Id, o.Codigo, o.Descripcion, o.Fecha_Desde,
       o.Fecha_Hasta
FROM old.campana_tabla_condicion_cabecera_mod o
WHERE o.Campana_Tabla_Condicion_Cabecera_Id IN (SELECT Id FROM temp.copia_condicion);

INSERT OR REPLACE INTO main.campana_universo_aplicable_mod
    (Campana_Universo_Aplicable_Id, Campana_Tabla_Condicion_Cabecera_Id, Cliente_Id, TodosClientes,
     Secuencia_Calculo)
SELECT o.Campana_Universo_Aplicable_Id, o.Campana_Tabla_Condicion_Cabecera_Id, o.Cliente_Id,
       o.TodosClientes, o.Secuencia_Calculo
FROM old.campana_universo_aplicable_mod o
WHERE o.Campana_Tabla_Condicion_Cabecera_Id IN (SELECT Id FROM temp.copia_condicion);

INSERT OR REPLACE INTO main.campana_tabla_condicion_detalle_mod
    (Campana_Tabla_Condicion_Detalle_Id, Campana_Tabla_Condicion_Cabecera_Id, Articulo_Formato_Id,
     Proveedor_Id, Campana_Id, Minimo, Precio, Euros_Caja, Euros_Litro, Porcentaje, Unidades_Cargo,
     Unidades_Regalo, Articulo_Consumo_Id)
SELECT o.Campana_Tabla_Condicion_Detalle_Id, o.Campana_Tabla_Condicion_Cabecera_Id, o.Articulo_Formato_Id,
       o.Proveedor_Id, o.Campana_Id, o.Minimo, o.Precio, o.Euros_Caja, o.Euros_Litro, o.Porcentaje,
       o.Unidades_Cargo, o.Unidades_Regalo, o.Articulo_Consumo_Id
FROM old.campana_tabla_condicion_detalle_mod o
WHERE o.Campana_Tabla_Condicion_Cabecera_Id IN (SELECT Id FROM temp.copia_condicion);

INSERT INTO main.campana_tabla_condicion_detalle_incluir_mod
    (Campana_Tabla_Condicion_Detalle_Id, Articulo_Agrupacion_Id)
SELECT o.Campana_Tabla_Condicion_Detalle_Id, o.Articulo_Agrupacion_Id
FROM old.campana_tabla_condicion_detalle_incluir_mod o
WHERE o.Campana_Tabla_Condicion_Detalle_Id IN (SELECT d.Campana_Tabla_Condicion_Detalle_Id FROM old.campana_tabla_condicion_detalle_mod d WHERE d.Campana_Tabla_Condicion_Cabecera_Id IN (SELECT Id FROM temp.copia_condicion));

INSERT INTO main.campana_tabla_condicion_detalle_excluir_mod
    (Campana_Tabla_Condicion_Detalle_Id, Articulo_Agrupacion_Id)
SELECT o.Campana_Tabla_Condicion_Detalle_Id, o.Articulo_Agrupacion_Id
FROM old.campana_tabla_condicion_detalle_excluir_mod o
WHERE o.Campana_Tabla_Condicion_Detalle_Id IN (SELECT d.Campana_Tabla_Condicion_Detalle_Id FROM old.campana_tabla_condicion_detalle_mod d WHERE d.Campana_Tabla_Condicion_Cabecera_Id IN (SELECT Id FROM temp.copia_condicion));

DROP TABLE IF EXISTS temp.copia_condicion;
