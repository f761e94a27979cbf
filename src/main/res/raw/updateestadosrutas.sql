UPDATE main.ruta_cabecera
SET Estado = (SELECT o.Estado FROM old.ruta_cabecera o
              WHERE o.Ruta_Cabecera_Id = main.ruta_cabecera.Ruta_Cabecera_Id)
WHERE Ruta_Cabecera_Id IN (SELECT o.Ruta_Cabecera_Id FROM old.ruta_cabecera o
                           WHERE IFNULL(o.Estado, '') <> '');

UPDATE main.ruta_detalle
SET Estado = (SELECT o.Estado FROM old.ruta_detalle o
              WHERE o.Ruta_Detalle_Id = main.ruta_detalle.Ruta_Detalle_Id)
WHERE Ruta_Detalle_Id IN (SELECT o.Ruta_Detalle_Id FROM old.ruta_detalle o
                          WHERE IFNULL(o.Estado, '') <> '');
