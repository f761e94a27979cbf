/*
 * Writes a sale line whose quantity is a charge plus a gift, either by updating an existing line
 * or by adding a new one to a sale header. It then adds a gift discount for any gift units that
 * existing discounts do not already cover. On update, existing gift and promotion discounts are
 * rebuilt from the conditions that apply to the client and document date, and rescaled to the new
 * quantity. After that it checks conditions and controls, recalculates the header and reapplies
 * the delivery counters captured at the start. Cached discount lists are reset between steps so
 * that each read sees the rows just written.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalle;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleEscalado;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class CargoMasRegalo extends AppAsyncTask<CargoMasRegalo.XParams, CargoMasRegalo.Result> {
    /**
     * Runs as the background step of AppAsyncTask. The Result carries whether the line meets its
     * conditions and controls, and the validation message for the header.
     */
    @Override
    protected Result doOneInBackground(XParams params) {
        HashMap<String, ContadorEntregaAplicado> aplicadas = new HashMap<>();

        // The total line quantity takes the sign of cargo, whatever the sign of regalo. For
        // example, cargo -3 and regalo 2 give -5, cargo 3 and regalo -2 give 5, and a cargo of 0
        // counts as positive.
        double suma = Math.signum(params.cargo) == -1 ? (Math.abs(params.cargo) + Math.abs(params.regalo)) * -1 : (Math.abs(params.cargo) + Math.abs(params.regalo));

        Result result = new Result();
        VentaDetalle vd;
        VentaCabecera vc;
        if (!TextUtils.isEmpty(params.vdid)) {
            //modificando detalle
            vd = session.getVentaDetalleDao().load(params.vdid);
            vc = vd.getVentaGrupo().getVentaCabecera();

            // Counters already applied to the header are captured before the line changes, so they
            // can be handed back to aplicar_contador_entrega once the sale has been recalculated.
            aplicadas = Ventas.contadores_entregas_obtener_aplicado(vd.getVentaGrupo().getVentaCabecera());

            ArticuloFormato af = vd.getArticuloFormato();

            // Ordered, delivered and returned quantities are all set to the same signed total.
            vd.setCantidad_Pedido(suma);
            vd.setCantidad_Entrega(suma);
            vd.setCantidad_Abono(suma);

            // For weight formats with a fixed weight, the valuation quantity is units times that
            // weight, e.g. 4 units at Peso_Fijo 2.5 give 10. Otherwise it equals the total.
            if ((af.getEsPesoUnitario() || af.getEsPeso()) && af.getPeso_Fijo() != 0) {
                vd.setCantidad_Valoracion(suma * af.getPeso_Fijo());
            } else {
                vd.setCantidad_Valoracion(suma);
            }


            vd.update();

            //actualizar los descuentos de regalo segun las condiciones aplicables
            modificar_cargo_regalo(vc, af, vd);

        } else {
            //añadiendo detalle
            vc = session.getVentaCabeceraDao().load(params.vcid);

            aplicadas = Ventas.contadores_entregas_obtener_aplicado(vc);
            ArticuloFormato af = session.getArticuloFormatoDao().load(params.afid);
            // New lines go through Ventas.AnadirVentaDetalles with the combined total. On this
            // path no existing condition discounts are rebuilt.
            vd = Ventas.AnadirVentaDetalles(app,session,vc,af,suma,"");
        }

        // Clears the cached discount list, so the gift count below reads the discounts currently
        // stored in the database.
        vd.resetVenta_Detalle_Descuentos();
        vd.update();
        Ventas.validar_permitirEntregarRetirarProductos(app,vd,0,0);

        //Añadir regalo por blucke+regalo
        double regalosAplicados = obtener_regalos_aplicados(vd);
        // Only the shortfall is added as a manual gift. Asking for 3 gift units when discounts
        // already give 1 inserts one discount of 2 units, and nothing is inserted when the applied
        // gifts already reach the request.
        double diffRegalos = params.regalo - regalosAplicados;
        if (diffRegalos > 0) {
            // The campaign used for manual gifts is named by server configuration. If it is not
            // found locally, no gift discount is written.
            String Campana_Regalo_Id = new ServerConfigHelper(session).get_object_id("Campana_Regalo");
            Campana camp = session.getCampanaDao().load(Campana_Regalo_Id);
            if (camp != null) {
                VentaDetalleDescuento vdd = new VentaDetalleDescuento(UUID.randomUUID().toString());
                vdd.setVentaDetalle(vd);
                vdd.setCampana(camp);
                // The manual gift discount is valued per box at the line price, with every other
                // amount zero, and its unit count is the positive shortfall.
                vdd.setEuros_Caja_Operativo(vd.getPrecio());
                vdd.setEuros_Caja_Vinculado(vd.getPrecio());
                vdd.setEuros_Litro_Operativo(0);
                vdd.setEuros_Litro_Vinculado(0);
                vdd.setPorcentaje_Operativo(0);
                vdd.setPorcentaje_Vinculado(0);
                vdd.setTotal_Operativo(0);
                vdd.setTotal_Vinculado(0);
                vdd.setUnidades_Regalo(Math.abs(diffRegalos));

                session.getVentaDetalleDescuentoDao().insert(vdd);
            }
        }


        //comprobar si cumple condiciones y si cumple controles
        result.cumple_control_condicion = Ventas.cumple_control_condiciones(session,vd);
        result.msg = Ventas.valida_venta_cabecera_EntregarRetirarProductos(session,app, vd.getVentaGrupo().getVentaCabecera());

        // The discount cache is reset again so that RecalcularVenta sees the gift discount
        // inserted above.
        vd.resetVenta_Detalle_Descuentos();
        vd.update();
        Ventas.RecalcularVenta(app, session, vc);
        vc.update();

        // Counters captured at the start are reapplied last, after the header has been
        // recalculated and saved.
        Ventas.aplicar_contador_entrega(session, vc, aplicadas);

        return result;

    }

    /**
     * Adds up gift units from discounts whose campaign calculation type is Regalo or Promocion.
     * Other discount types are ignored, so a line with no such discounts gives 0.
     */
    private double obtener_regalos_aplicados(VentaDetalle vd) {
        double regalos = 0;
        List<VentaDetalleDescuento> vdds = vd.getVenta_Detalle_Descuentos();
        for (VentaDetalleDescuento vdd : vdds) {
            Campana camp = vdd.getCampana();
            if (camp.getTipo_Calculo().equals("Regalo") || camp.getTipo_Calculo().equals("Promocion"))
                regalos += vdd.getUnidades_Regalo();
        }
        return regalos;
    }

    /**
     * Keeps gift and promotion discounts that come from a condition detail, and deletes the manual
     * ones only when the line is modifiable. It then inserts a zero-valued discount for each
     * applicable gift or promotion condition of this article format that the line does not yet
     * have.
     */
    private void modificar_cargo_regalo(VentaCabecera vc, ArticuloFormato af, VentaDetalle vd) {

        java.util.Map<String, List<CampanaTablaCondicionDetalle>> condiciones = Ventas.ObtenerCachedCondicionesAplicables(session, vc.getCliente(), vc.getFecha_Documento());
        // Conditions are fetched per client and document date and then looked up by article format
        // id. A format with no entry leaves only the deletions.
        List<CampanaTablaCondicionDetalle> condiciones_vd = condiciones.get(af.getArticulo_Formato_Id());

        List<VentaDetalleDescuento> borrar = new ArrayList<VentaDetalleDescuento>();
        List<CampanaTablaCondicionDetalle> dejar = new ArrayList<CampanaTablaCondicionDetalle>();

        List<VentaDetalleDescuento> vdds = vd.getVenta_Detalle_Descuentos();
        Campana camp;
        for (VentaDetalleDescuento vdd : vdds) {
            camp = vdd.getCampana();
            if (camp.getTipo_Calculo().equals("Regalo") || camp.getTipo_Calculo().equals("Promocion")) {
                if (vdd.getCampanaTablaCondicionDetalle() == null) {
                    // On a non-modifiable line, manual gift discounts survive and are later capped
                    // by actualizar_escalado_cargo_mas_regalo.
                    if (vd.getModificable())
                        borrar.add(vdd);
                } else {
                    dejar.add(vdd.getCampanaTablaCondicionDetalle());
                }
            }
        }

        for (VentaDetalleDescuento vdd : borrar) {
            vdd.delete();
        }

        // Resetting after the deletions makes later reads of the discount list exclude the deleted
        // rows.
        vd.resetVenta_Detalle_Descuentos();

        if (condiciones_vd != null) {
            for (CampanaTablaCondicionDetalle condicion : condiciones_vd) {
                camp = condicion.getCampana();
                if (camp.getTipo_Calculo().equals("Regalo") || camp.getTipo_Calculo().equals("Promocion")) {
                    if (!dejar.contains(condicion)) {

                        VentaDetalleDescuento vdd = new VentaDetalleDescuento();
                        vdd.setVenta_Detalle_Descuento_Id(UUID.randomUUID().toString());
                        vdd.setCampanaTablaCondicionDetalle(condicion);
                        vdd.setCampana(camp);
                        vdd.setEuros_Caja_Operativo(0);
                        vdd.setEuros_Caja_Vinculado(0);
                        vdd.setEuros_Litro_Operativo(0);
                        vdd.setEuros_Litro_Vinculado(0);
                        vdd.setPorcentaje_Operativo(0);
                        vdd.setPorcentaje_Vinculado(0);
                        vdd.setUnidades_Regalo(0);
                        vdd.setVentaDetalle(vd);

                        session.getVentaDetalleDescuentoDao().insert(vdd);

                        // The line records the condition header of the last condition added.
                        vd.setCampana_Tabla_Condicion_Cabecera_Id(condicion.getCampana_Tabla_Condicion_Cabecera_Id());
                        vdd.update();
                        // Resetting here lets the rescale that follows see the discount just
                        // inserted.
                        vd.resetVenta_Detalle_Descuentos();
                    }
                }

                //regalos obtenidos mediante blucke+regalo

                actualizar_escalado_cargo_mas_regalo(vd);

            }
        }
    }

    /**
     * Condition-based discounts are rescaled from their tier. Manual ones are capped at the
     * absolute delivered quantity, e.g. 8 gift units on a line delivering -5 become 5.
     */
    private void actualizar_escalado_cargo_mas_regalo(VentaDetalle vd) {
        List<VentaDetalleDescuento> vdds = vd.getVenta_Detalle_Descuentos();

        for (VentaDetalleDescuento vdd : vdds) {
            if (vdd.getCampanaTablaCondicionDetalle() != null) {
                aplicar_escalado(vdd);
            } else {
                if (vdd.getUnidades_Regalo() > Math.abs(vd.getCantidad_Entrega())){
                    vdd.setUnidades_Regalo(Math.abs(vd.getCantidad_Entrega()));
                }
            }
        }
    }

    /**
     * Picks the scale tier for the delivered quantity. With no matching tier, every amount and the
     * gift count are set to zero.
     */
    private void aplicar_escalado(VentaDetalleDescuento vdd) {
        VentaDetalle vd = vdd.getVentaDetalle();
        CampanaTablaCondicionDetalle condicion = vdd.getCampanaTablaCondicionDetalle();

        if (condicion == null) return;

        CampanaTablaCondicionDetalleEscalado escalado = Ventas.obtnener_escalado_aplicable_detalle_condicion(condicion,vd.getCantidad_Entrega());

        if (escalado == null) {
            vdd.setEuros_Caja_Operativo(0);
            vdd.setEuros_Caja_Vinculado(0);
            vdd.setEuros_Litro_Operativo(0);
            vdd.setEuros_Litro_Vinculado(0);
            vdd.setPorcentaje_Operativo(0);
            vdd.setPorcentaje_Vinculado(0);
            vdd.setUnidades_Regalo(0);
            return;
        }

        vdd.getCampanaTablaCondicionDetalle();

        Campana camp = condicion.getCampana();

        if (camp.getTipo_Calculo().equals("Regalo") || camp.getTipo_Calculo().equals("Promocion")) {
            vdd.setEuros_Caja_Operativo(vd.getPrecio());
            vdd.setEuros_Caja_Vinculado(vd.getPrecio());
            // A tier with a non-zero Desde_Valor computes gifts from the delivered quantity
            // through CalcularRegaloAplicable. A tier starting at zero grants its fixed Aplicar
            // amount.
            if (escalado.getDesde_Valor() != 0) {
                vdd.setUnidades_Regalo(Ventas.CalcularRegaloAplicable(vd.getCantidad_Entrega(), escalado));
            } else {
                vdd.setUnidades_Regalo(escalado.getAplicar());
            }
        }

    }

    /**
     * Result of one run: whether the line met its conditions and controls, and a message that
     * starts empty and is replaced by the header validation result.
     */
    public class Result {
        public boolean cumple_control_condicion;
        public String msg = "";
    }

    /**
     * Input for one run: vdid selects an existing line to modify, and when it is empty, vcid and
     * afid pick the header and article format for a new line. cargo and regalo are combined into
     * the line quantity, and regalo is also the gift total the line should reach.
     */
    public static class XParams {
        public String vdid; //si modificando detalle
        public String vcid; //si añadiendo detalle
        public String afid;
        public double cargo;
        public double regalo;
    }
}
