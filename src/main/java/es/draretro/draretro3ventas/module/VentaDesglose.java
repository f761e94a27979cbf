/*
 * Holds how many units of a sale detail line are taken from one warehouse lot, built either from a
 * stored breakdown or as a new empty entry.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3ventas.model.Almacen_Lote;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;

/**
 * Guarda el desglose a aplicar sobre cada lote
 */
public class VentaDesglose {
    public String Venta_Detalle_Desglose_Id;
    public String Venta_Detalle_Id;
    public Almacen_Lote Lote;
    public double Unidades;
    public double Unidades_Disponibles;

    public VentaDesglose(VentaDetalleDesglose vdd) {
        Venta_Detalle_Desglose_Id = vdd.getVenta_Detalle_Desglose_Id();
        Venta_Detalle_Id          = vdd.getVentaDetalle().getVenta_Detalle_Id();
        Lote                      = vdd.getAlmacenLote();
        Unidades                  = vdd.getUnidades();
        // Snapshot of the lot stock at construction, 0 when there is no lot; it is not refreshed
        // later.
        Unidades_Disponibles      = Lote != null ? Lote.getStock() : 0;
    }

    public VentaDesglose(Almacen_Lote lote, String venta_detalle_id) {
        // A null desglose id marks an entry with no stored breakdown yet, and it starts with zero
        // units.
        Venta_Detalle_Desglose_Id = null;
        Venta_Detalle_Id          = venta_detalle_id;
        Lote                      = lote;
        Unidades                  = 0;
        Unidades_Disponibles      = Lote != null ? Lote.getStock() : 0;
    }

}
