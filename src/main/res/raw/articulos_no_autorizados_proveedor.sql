SELECT DISTINCT ap.Articulo_Formato_Id
FROM articulo_proveedor ap
WHERE ap.Articulo_Formato_Id NOT IN (
        SELECT ap2.Articulo_Formato_Id
        FROM cliente_condicion_venta c
        JOIN articulo_proveedor ap2 ON ap2.Proveedor_Id = c.Proveedor_Id
        WHERE c.Cliente_Id = ?1
          AND IFNULL(c.OpcionDeVenta, '') <> 'VentaNoAutorizada'
          AND (c.Fecha_Desde IS NULL OR c.Fecha_Desde <= ?2)
          AND (c.Fecha_Hasta IS NULL OR c.Fecha_Hasta >= ?3)
          AND NOT EXISTS (SELECT 1 FROM clientes_condiciones_venta_articulos_incluidos i
                          WHERE i.Cliente_Condiciones_Venta_Id = c.Cliente_Condiciones_Venta_Id)
        UNION
        SELECT i.Articulo_Formato_Id
        FROM cliente_condicion_venta c
        JOIN clientes_condiciones_venta_articulos_incluidos i ON i.Cliente_Condiciones_Venta_Id = c.Cliente_Condiciones_Venta_Id
        WHERE c.Cliente_Id = ?4
          AND IFNULL(c.OpcionDeVenta, '') <> 'VentaNoAutorizada'
          AND (c.Fecha_Desde IS NULL OR c.Fecha_Desde <= ?5)
          AND (c.Fecha_Hasta IS NULL OR c.Fecha_Hasta >= ?6))
UNION
SELECT ap3.Articulo_Formato_Id
FROM cliente_condicion_venta c
JOIN articulo_proveedor ap3 ON ap3.Proveedor_Id = c.Proveedor_Id
WHERE c.Cliente_Id = ?7
  AND c.OpcionDeVenta = 'VentaNoAutorizada'
  AND (c.Fecha_Desde IS NULL OR c.Fecha_Desde <= ?8)
  AND (c.Fecha_Hasta IS NULL OR c.Fecha_Hasta >= ?9);
