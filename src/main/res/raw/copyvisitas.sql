DROP TABLE IF EXISTS temp.copia_visita;

CREATE TEMP TABLE copia_visita (Id TEXT PRIMARY KEY);

INSERT OR IGNORE INTO temp.copia_visita (Id)
SELECT r.RegistroVisitaContenedor_Id
FROM old.registro_visita_contenedor r
LEFT JOIN old.mobile_sync s ON s.Mobile_Sync_Id = r.Mobile_Sync_Id
WHERE (s.Mobile_Sync_Id IS NOT NULL AND (IFNULL(s.Estado, '') NOT IN ('Incorporado', 'PendienteIncorporado') OR s.Modificado = 1))
   OR (s.Mobile_Sync_Id IS NULL
       AND r.RegistroVisitaContenedor_Id NOT IN (SELECT m.RegistroVisitaContenedor_Id FROM main.registro_visita_contenedor m));

DELETE FROM main.registro_visita WHERE RegistroVisitaContenedor_Id IN (SELECT Id FROM temp.copia_visita);

INSERT OR REPLACE INTO main.mobile_sync
    (Mobile_Sync_Id, FechaSincronizado, FechaIncorporado, Estado, Modificado, ErrorDesc)
SELECT o.Mobile_Sync_Id, o.FechaSincronizado, o.FechaIncorporado, o.Estado, o.Modificado, o.ErrorDesc
FROM old.mobile_sync o
WHERE o.Mobile_Sync_Id IN (SELECT r.Mobile_Sync_Id FROM old.registro_visita_contenedor r WHERE r.RegistroVisitaContenedor_Id IN (SELECT Id FROM temp.copia_visita));

INSERT OR REPLACE INTO main.registro_visita_contenedor
    (RegistroVisitaContenedor_Id, Cliente_Id, Mobile_Sync_Id)
SELECT o.RegistroVisitaContenedor_Id, o.Cliente_Id, o.Mobile_Sync_Id
FROM old.registro_visita_contenedor o
WHERE o.RegistroVisitaContenedor_Id IN (SELECT Id FROM temp.copia_visita);

INSERT OR REPLACE INTO main.registro_visita
    (RegistroVisita_Id, RegistroVisitaContenedor_Id, Timestamp, FechaServicio, ParaReparto, Event,
     Descripcion)
SELECT o.RegistroVisita_Id, o.RegistroVisitaContenedor_Id, o.Timestamp, o.FechaServicio, o.ParaReparto,
       o.Event, o.Descripcion
FROM old.registro_visita o
WHERE o.RegistroVisitaContenedor_Id IN (SELECT Id FROM temp.copia_visita);

DROP TABLE IF EXISTS temp.copia_visita;

INSERT OR REPLACE INTO main.mobile_sync
    (Mobile_Sync_Id, FechaSincronizado, FechaIncorporado, Estado, Modificado, ErrorDesc)
SELECT o.Mobile_Sync_Id, o.FechaSincronizado, o.FechaIncorporado, o.Estado, o.Modificado, o.ErrorDesc
FROM old.mobile_sync o
WHERE o.Mobile_Sync_Id IN (SELECT a.Mobile_Sync_Id FROM old.acciones_venta a
                         JOIN old.mobile_sync s ON s.Mobile_Sync_Id = a.Mobile_Sync_Id
                         WHERE (IFNULL(s.Estado, '') NOT IN ('Incorporado', 'PendienteIncorporado') OR s.Modificado = 1));

INSERT OR REPLACE INTO main.acciones_venta
    (Accion_Venta_Id, Origen, Fecha, Cliente_Id, Tipo_Accion, Accion, Mensaje, Articulos, Estado,
     Codigo_Respuesta, Respuesta, Fecha_Respuesta, Mobile_Sync_Id, Accion_Id, Prioridad)
SELECT o.Accion_Venta_Id, o.Origen, o.Fecha, o.Cliente_Id, o.Tipo_Accion, o.Accion, o.Mensaje,
       o.Articulos, o.Estado, o.Codigo_Respuesta, o.Respuesta, o.Fecha_Respuesta, o.Mobile_Sync_Id,
       o.Accion_Id, o.Prioridad
FROM old.acciones_venta o
WHERE o.Mobile_Sync_Id IN (SELECT s.Mobile_Sync_Id FROM old.mobile_sync s WHERE (IFNULL(s.Estado, '') NOT IN ('Incorporado', 'PendienteIncorporado') OR s.Modificado = 1));
