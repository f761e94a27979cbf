SELECT DISTINCT ap.Articulo_Formato_Id
FROM cliente_condicion_venta ccv
JOIN articulo_proveedor ap ON ap.Proveedor_Id = ccv.Proveedor_Id
WHERE ccv.Cliente_Id = ?1
  AND ccv.OpcionDeVenta = 'VentaFabricante'
  AND (ccv.Fecha_Desde IS NULL OR ccv.Fecha_Desde <= ?2)
  AND (ccv.Fecha_Hasta IS NULL OR ccv.Fecha_Hasta >= ?3)
  AND (NOT EXISTS (SELECT 1 FROM clientes_condiciones_venta_articulos_incluidos i
                   WHERE i.Cliente_Condiciones_Venta_Id = ccv.Cliente_Condiciones_Venta_Id)
       OR EXISTS (SELECT 1 FROM clientes_condiciones_venta_articulos_incluidos i
                  WHERE i.Cliente_Condiciones_Venta_Id = ccv.Cliente_Condiciones_Venta_Id
                    AND i.Articulo_Formato_Id = ap.Articulo_Formato_Id));
