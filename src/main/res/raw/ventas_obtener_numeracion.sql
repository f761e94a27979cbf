SELECT MAX(vc.Numero)
FROM venta_cabecera vc
WHERE vc.Serie = ?1;
