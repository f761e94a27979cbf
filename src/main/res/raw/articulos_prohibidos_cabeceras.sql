SELECT DISTINCT u.Articulo_Prohibido_Cabecera_Id
FROM articulos_prohibidos_universo_aplicable u
WHERE u.TodosClientes = 1
   OR u.Cliente_Id = ?1
   OR u.Cliente_Agrupacion_Id IN (SELECT cac.Cliente_Agrupacion_Id FROM cliente_agrupacion_cliente cac
                                  WHERE cac.Cliente_Id = ?2)
   OR u.Poblacion_Id IN (SELECT d.Poblacion_Id FROM direccion d
                         WHERE d.Cliente_Id = ?3 AND IFNULL(d.Poblacion_Id, '') <> '')
   OR u.Ruta_Cabecera_Id IN (SELECT rd.Ruta_Cabecera_Id FROM ruta_detalle rd
                             WHERE rd.Cliente_Id = ?4)
   OR (?5 <> '' AND u.Ruta_Cabecera_Id = ?5);
