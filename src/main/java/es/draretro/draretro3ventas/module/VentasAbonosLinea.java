/*
 * Adds up, for one article format, the amount and delivered quantity of several sale detail lines,
 * and formats them for a summary row.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3ventas.core.CajasUnidades;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.VentaDetalle;

public class VentasAbonosLinea {
    private double importe;
    private double cantidad;
    private ArticuloFormato af;

    /**
     * Absolute values let negative and positive lines add to the same positive totals; addArticulo
     * doesn't check that a line has this format.
     */
    public VentasAbonosLinea(VentaDetalle vd ) {
        af       = vd.getArticuloFormato();
        importe += Math.abs(vd.getTotal());
        cantidad+= Math.abs(vd.getCantidad_Entrega());
    }

    public void addArticulo(VentaDetalle vd ) {
        importe += Math.abs(vd.getTotal());
        cantidad+= Math.abs(vd.getCantidad_Entrega());
    }

    public String getImporte() {  return String.format("%.2f €", importe );   }

    public String getDescripcion() { return ModelUtils.ToText(af); }

    /**
     * Defaults to whole units, so 3 gives 3 Uds; boxed Caja formats show boxes and units, and
     * unboxed weight formats show two decimals.
     */
    public String getCantidad() {
        String s = String.format("%d Ud%s",(int) cantidad, cantidad>1?"s":""); ;
        if (af.getUnidades_Caja() > 1) {
            if (af.getFormato().equals("Caja"))
                s = CajasUnidades.ValueToText(af.getUnidades_Caja(), cantidad);
        } else if (af.getEsPeso()) {
            s = String.format("%.2f Kg", cantidad);
        } else if (af.getEsPesoUnitario()) {
            s = String.format("%.2f", cantidad);
        }
        return s;
    }

    public String getAfid() {
        return af.getArticulo_Formato_Id();
    }
}
