/*
 * Attaches a manual discount to a sale line and recalculates the whole sale. The delivery counters
 * are read before the change and reapplied after recalculation, so they reflect the new totals.
 * The new discount gets a random UUID id, stores the campaign and each operative and linked
 * percentage, per-box and per-litre amount and gift units, and is returned.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.HashMap;
import java.util.UUID;

public class VentaDetalleDescuentoAgregar extends AppAsyncTask<VentaDetalleDescuentoAgregar.XParams, VentaDetalleDescuentoAgregar.Result>
{
    @Override
    protected Result doOneInBackground(XParams params)
    {
        VentaCabecera cab = params.vd.getVentaGrupo().getVentaCabecera();

        // Captured before the discount exists, so the later counter step can compare against the
        // sale before the change.
        HashMap<String, ContadorEntregaAplicado>  contadores_a_evaluar =
                Ventas.contadores_entregas_obtener_aplicado(cab);

        Result result = new Result();
        VentaDetalleDescuento vdd = new VentaDetalleDescuento(UUID.randomUUID().toString());
        vdd.setVentaDetalle(params.vd);
        vdd.setCampana(params.campana);
        vdd.setPorcentaje_Operativo(params.PorcentajeOperativo);
        vdd.setPorcentaje_Vinculado(params.PorcentajeVinculado);
        vdd.setEuros_Caja_Operativo(params.EurosCajaOperativo);
        vdd.setEuros_Caja_Vinculado(params.EurosCajaVinculado);
        vdd.setUnidades_Regalo(params.Unidades_Regalo);
        vdd.setEuros_Litro_Operativo(params.EurosLitroOperativo);
        vdd.setEuros_Litro_Vinculado(params.EurosLitroVinculado);
        session.getVentaDetalleDescuentoDao().insert(vdd);
        // The line's cached discount list is reset, so the recalculation below loads the newly
        // inserted discount.
        params.vd.resetVenta_Detalle_Descuentos();
        result.vdd = vdd;

        // The whole header is recalculated, not only this line.
        Ventas.RecalcularVenta(this.app, session, cab);

        Ventas.aplicar_contador_entrega(session, cab, contadores_a_evaluar);

        return result;
    }

    public static class XParams
    {
        public VentaDetalle vd;
        public Campana campana;
        public String campanaTablaCondicionDetalleId;
        public double PorcentajeOperativo;
        public double PorcentajeVinculado;
        public double EurosCajaOperativo;
        public double EurosCajaVinculado;
        public double EurosLitroOperativo;
        public double EurosLitroVinculado;
        public double Unidades_Regalo;
    }

    public class Result
    {
        public VentaDetalleDescuento vdd;

    }
}
