SELECT fd.Articulo_Formato_Id
FROM ficha_cabecera fc
JOIN ficha_detalle fd ON fd.Mobile_Ficha_Cabecera_Id = fc.Mobile_Ficha_Cabecera_Id
WHERE fc.Cliente_Id = ?1
  AND fd.Articulo_Formato_Id = ?2
  AND (instr(IFNULL(fd.Flags, ''), 'RAPPEL') > 0 OR instr(IFNULL(fd.Flags, ''), 'CONTRATO') > 0)
UNION
SELECT mra.Articulo_Formato_Id
FROM mobile_rappel_aplicable mra
WHERE mra.Cliente_Id = ?1
  AND mra.Articulo_Formato_Id = ?2;
