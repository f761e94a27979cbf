SELECT DISTINCT ap.Articulo_Formato_Id
FROM cliente_condicion_venta ccv
JOIN articulo_proveedor ap ON ap.Proveedor_Id = ccv.Proveedor_Id
WHERE ccv.Cliente_Id = ?1
  AND ccv.OpcionDeVenta = 'VentaNoAutorizada'
  AND (ccv.Fecha_Desde IS NULL OR ccv.Fecha_Desde <= ?2)
  AND (ccv.Fecha_Hasta IS NULL OR ccv.Fecha_Hasta >= ?3);
