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
  AND IFNULL(vc.Estado, '') <> 'Anulado'
  AND EXISTS (SELECT 1 FROM cliente_condicion_venta ccv
              JOIN articulo_proveedor ap ON ap.Proveedor_Id = ccv.Proveedor_Id
              WHERE ccv.Cliente_Id = vc.Cliente_Id
                AND ap.Articulo_Formato_Id = vd.Articulo_Formato_Id
                AND ccv.OpcionDeVenta = 'VentaFabricante'
                AND (ccv.Fecha_Desde IS NULL OR ccv.Fecha_Desde <= vc.Fecha_Documento)
                AND (ccv.Fecha_Hasta IS NULL OR ccv.Fecha_Hasta >= vc.Fecha_Documento)
                AND (NOT EXISTS (SELECT 1 FROM clientes_condiciones_venta_articulos_incluidos i
                                 WHERE i.Cliente_Condiciones_Venta_Id = ccv.Cliente_Condiciones_Venta_Id)
                     OR EXISTS (SELECT 1 FROM clientes_condiciones_venta_articulos_incluidos i
                                WHERE i.Cliente_Condiciones_Venta_Id = ccv.Cliente_Condiciones_Venta_Id
                                  AND i.Articulo_Formato_Id = vd.Articulo_Formato_Id)));
