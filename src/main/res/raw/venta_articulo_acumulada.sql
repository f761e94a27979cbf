SELECT TOTAL(CASE WHEN vd.Cantidad_Entrega > 0 THEN vd.Cantidad_Entrega ELSE 0.0 END) AS VentaCajas,
       TOTAL(vd.Total) AS VentaEuros,
       TOTAL(vd.Euros_Descuento_Proveedor + vd.Euros_Descuento_Distribuidor) AS GastoEuros,
       TOTAL(CASE WHEN vd.Cantidad_Entrega < 0 THEN -vd.Cantidad_Entrega ELSE 0.0 END) AS VentaDevueltaCajas,
       TOTAL(vd.Importe_SIG) AS VentaDevueltaImporteOperativo,
       TOTAL(vd.Importe_Azucar) AS VentaDevueltaImporteVinculado
FROM venta_cabecera vc
JOIN venta_grupo vg ON vg.Venta_Cabecera_Id = vc.Venta_Cabecera_Id
JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
WHERE vd.Articulo_Formato_Id = ?1
  AND IFNULL(vc.Estado, '') <> 'Anulado';
