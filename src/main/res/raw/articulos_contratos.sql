SELECT DISTINCT fd.Articulo_Formato_Id
FROM ficha_cabecera fc
JOIN ficha_detalle fd ON fd.Mobile_Ficha_Cabecera_Id = fc.Mobile_Ficha_Cabecera_Id
WHERE fc.Cliente_Id = ?1
  AND instr(IFNULL(fd.Flags, ''), 'CONTRATO') > 0;
