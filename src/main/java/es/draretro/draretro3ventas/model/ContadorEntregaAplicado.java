package es.draretro.draretro3ventas.model;

import android.text.TextUtils;

import es.draretro.draretro3ventas.module.Ventas;

/**
 * Per-line summary of how a sale detail affects its delivery counter: quantity delivered, gift
 * units counted toward the counter, and gift units deducted from the delivery.
 */
public class ContadorEntregaAplicado {
    public ContadorEntrega contadorEntrega;
    public double entrega;
    public double regalo;
    public double regalo_no_aplicable;
    public ArticuloFormato articuloFormato;
    public double equivalencia;

    /**
     * Requires vd to have a ContadorEntrega, or the first getter call throws NullPointerException;
     * an ArticuloFormato is needed only when the counter has an Articulo_Consumo_Id.
     */
    public ContadorEntregaAplicado(VentaDetalle vd) {
        contadorEntrega = vd.getContadorEntrega();
        entrega = vd.getCantidad_Entrega();
        articuloFormato = vd.getArticuloFormato();
        // Without a consumption article, units count one to one; otherwise they are scaled by the
        // format's equivalence.
        if(TextUtils.isEmpty(contadorEntrega.getArticulo_Consumo_Id())) {
            equivalencia = 1.;
        } else {
            equivalencia = articuloFormato.getEquivalencia();
        }
        regalo = 0; // Regalo aplicado al contador
        regalo_no_aplicable = 0; // Regalo deducido de la cantidad para el contador
        for(VentaDetalleDescuento vdd : vd.getVenta_Detalle_Descuentos()) {

            Campana campana = vdd.getCampana();

            // Si el descuento es para la campaña que tiene el contador o el contador no tiene campaña y es un descuento de tipo REGALO
            if(
                    (contadorEntrega.getCampana() == null && campana != null && Ventas.CAMPANA_TIPO_REGALOS.contains(campana.getTipo_Calculo())) ||
                            (contadorEntrega.getCampana() != null && campana != null && campana.getCampana_Id().equals(contadorEntrega.getCampana_Id()))
                    ) {
                regalo += vdd.getUnidades_Regalo();
                // Si el descuento no es para la campaña que tiene el contador y el descuento tiene regalo, le restamos esos regalos a la entrega del contador
            } else if(vdd.getUnidades_Regalo() > 0) {
                // Only positive gift units are collected; gifts from other campaigns are later
                // subtracted from the delivery (negated for returns).
                regalo_no_aplicable += vdd.getUnidades_Regalo();
            }
        }

        // Si es una devolución, regalo en negativo
        if(vd.getCantidad_Entrega() < 0) {
            regalo = regalo * -1.;
            regalo_no_aplicable = regalo_no_aplicable * -1.;
        }
    }

    public ContadorEntrega getContadorEntrega() {
        return contadorEntrega;
    }

    public double getEntrega() {
        // Example: delivering 10 with 2 gift units from an unrelated campaign gives 8.
        return entrega - regalo_no_aplicable;
    }

    public double getRegalo() {
        return regalo;
    }

    public double getRegalo_no_aplicable() {
        return regalo_no_aplicable;
    }

    public ArticuloFormato getArticuloFormato() {
        return articuloFormato;
    }
    public double getEquivalencia() {
        return equivalencia;
    }
}
