SELECT DISTINCT av.Accion_Venta_Id
FROM acciones_venta av
JOIN venta_cabecera vc ON vc.Cliente_Id = av.Cliente_Id
JOIN venta_grupo vg ON vg.Venta_Cabecera_Id = vc.Venta_Cabecera_Id
JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
WHERE av.Cliente_Id = ?1
  AND IFNULL(vc.Estado, '') <> 'Anulado'
  AND (vd.Cantidad_Pedido > 0 OR vd.Cantidad_Entrega > 0)
  AND instr(char(59) || replace(av.Articulos, '#', char(59)) || char(59),
            char(59) || vd.Articulo_Formato_Id || char(59)) > 0;
