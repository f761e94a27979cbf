SELECT DISTINCT u.Articulo_Lote_Cabecera_Id
FROM articulo_lote_universo_aplicable u
WHERE (u.TodosClientes = 1
       OR u.Cliente_Id = ?1
       OR u.Cliente_Agrupacion_Id IN (SELECT cac.Cliente_Agrupacion_Id FROM cliente_agrupacion_cliente cac
                                      WHERE cac.Cliente_Id = ?2))
  AND u.Articulo_Lote_Cabecera_Id NOT IN (
        SELECT x.Articulo_Lote_Cabecera_Id
        FROM articulo_lote_universo_aplicable x
        JOIN cliente_agrupacion_cliente cac ON cac.Cliente_Agrupacion_Id = x.Cliente_Agrupacion_Excluida_Id
        WHERE cac.Cliente_Id = ?3
          AND x.Articulo_Lote_Cabecera_Id IS NOT NULL);
