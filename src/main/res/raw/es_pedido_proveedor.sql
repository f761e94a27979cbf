SELECT EXISTS (SELECT 1 FROM venta_cabecera vc
               WHERE vc.Venta_Cabecera_Id = ?1
                 AND (vc.Proveedor_Id = ?2
                      OR EXISTS (SELECT 1 FROM venta_grupo vg
                                 JOIN venta_detalle vd ON vd.Venta_Grupo_Id = vg.Venta_Grupo_Id
                                 JOIN articulo_proveedor ap ON ap.Articulo_Formato_Id = vd.Articulo_Formato_Id
                                 WHERE vg.Venta_Cabecera_Id = vc.Venta_Cabecera_Id
                                   AND ap.Proveedor_Id = ?2)));
