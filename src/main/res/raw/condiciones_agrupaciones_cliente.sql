SELECT DISTINCT cac.Cliente_Agrupacion_Id
FROM cliente_agrupacion_cliente cac
WHERE cac.Cliente_Id = ?1
  AND EXISTS (SELECT 1 FROM control_condiciones_comerciales ccc
              WHERE ccc.Cliente_Agrupacion_Id = cac.Cliente_Agrupacion_Id);
