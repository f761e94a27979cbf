INSERT OR IGNORE INTO main.cola_envio
    (Cola_Envio_Id, Command, JsonData, Fecha)
SELECT o.Cola_Envio_Id, o.Command, o.JsonData, o.Fecha
FROM old.cola_envio o
WHERE 1 = 1;

INSERT OR IGNORE INTO main.registro_ws
    (Registro_WS_Id, Url, Solicitud, Respuesta, Fecha, Documento)
SELECT o.Registro_WS_Id, o.Url, o.Solicitud, o.Respuesta, o.Fecha, o.Documento
FROM old.registro_ws o
WHERE 1 = 1;

INSERT OR IGNORE INTO main.mobile_sync
    (Mobile_Sync_Id, FechaSincronizado, FechaIncorporado, Estado, Modificado, ErrorDesc)
SELECT o.Mobile_Sync_Id, o.FechaSincronizado, o.FechaIncorporado, o.Estado, o.Modificado, o.ErrorDesc
FROM old.mobile_sync o
WHERE o.Estado = 'Eliminado';
