/*
 * Adds one article line to an open sale in the background and returns the new line together with
 * what the screen needs next. For the first line of a sale it logs the visit and may capture the
 * location. It then stores the line, checks control conditions and delivery permission, and for
 * exchange orders can mirror the line with a negative quantity. Afterwards it clears a simulated
 * charge state, applies delivery counters, validates cash collection, refreshes client actions,
 * orders the lines, assigns lots and saves the header.
 */
package es.draretro.draretro3ventas.cmd;

import android.content.SharedPreferences;
import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.module.Acciones;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.LotesTrazabilidad;
import es.draretro.draretro3ventas.module.UbicacionDatos;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.HashMap;

public class VentaAgregarDetalle extends AppAsyncTask<VentaAgregarDetalle.XParams, VentaAgregarDetalle.Result>
{
    @Override
    protected Result doOneInBackground(XParams params)
    {
        // Filled step by step; fields not reached keep their defaults, so `msg` stays "" and
        // `datos_ubicacion` stays null unless set below.
        Result result = new Result();

        SharedPreferences settings = app.getCurrentSharedPreferences();

        VentaCabecera ventaCabecera = params.ventaCabecera;

        //Primero hay que comprobar si es una venta de cupon
        result.esVentaCupon = !TextUtils.isEmpty(ventaCabecera.getCupon_Descuento_Id());

        // Hay que esperar a añadirle el articulo A la venta para comparar los contadores
        HashMap<String, ContadorEntregaAplicado> contadores_a_evaluar =
                Ventas.contadores_entregas_obtener_aplicado(ventaCabecera);

        // An empty group list means this is the first line of the sale, so the visit records are
        // written once per sale and not on every line added.
        if (ventaCabecera.getVenta_Grupos().size() == 0)
        {
            //Guardar ubicacion
            DateTime now = DateTime.Now();
            DateTime dt_fecha_servicio = new DateTime(ventaCabecera.getFecha_Servicio());
            Cliente cliente = ventaCabecera.getCliente();

            // Location is only captured outside autoventa and reparto mecanizado, and only when
            // the client has no visit record yet for the service date.
            if (!app.getAutoventa() && !app.getRepartoMecanizado())
            {
                //Crear el registro si no hay ninguno en ese dia
                if (Visitas.existeRegistroVisita(session, cliente.getCliente_Id(), dt_fecha_servicio) == false)
                    result.datos_ubicacion = new UbicacionDatos(ventaCabecera);
            }

            // Two records share the same `now` timestamp: a plain "Pedido" entry, and a
            // "PedidoPadre" entry that carries the header id so the visit can be tied to this
            // sale.
            Visitas.AgregarRegistro(session, cliente, dt_fecha_servicio, "Pedido", "", now);

            Visitas.AgregarRegistro(session, cliente, dt_fecha_servicio, "PedidoPadre",
                    ventaCabecera.getVenta_Cabecera_Id(), now);

        }

        // Quantity and abono key pass through unchanged; the line returned here is the one later
        // checks use.
        result.VentaDetalle = Ventas.AnadirVentaDetalles(this.app, session, ventaCabecera,
                params.articuloFormato, params.cantidad, params.ventaClaveAbonoid);

        // Si cumple, esta validacion sera true, de lo contrario false
        result.CumpleControlCondicion = Ventas.cumple_control_condiciones(session, result.VentaDetalle);

        Ventas.validar_permitirEntregarRetirarProductos(app, result.VentaDetalle, 0, 0);

        //Ventas de retorno en pedidos de cambio, se incrementa la diferencia con una línea suma y otra resta
        if
            (
            ventaCabecera.getTipo_Documento().equals("Pedido Cambio") &&
                    settings.getBoolean("ajustes_ficha_duplicar_cambios", false) &&
                    params.cantidad > 0
            )
        {
            Ventas.AnadirVentaDetalles(this.app, session, ventaCabecera,
                    params.articuloFormato, params.cantidad * -1, params.ventaClaveAbonoid);

            //Devolver null
            result.VentaDetalle = null;
        }

        if (result.VentaDetalle != null)
        {
            // The group's cached line list is reset after saving, so the header validation that
            // follows reads the group's lines again, including the new one.
            result.VentaDetalle.update();
            result.VentaDetalle.getVentaGrupo().resetVenta_Detalles();
            result.msg = Ventas.valida_venta_cabecera_EntregarRetirarProductos(session, this.app,
                    result.VentaDetalle.getVentaGrupo().getVentaCabecera());
        }
        //Eliminar el estado de cobro simulado
        if (!TextUtils.isEmpty(ventaCabecera.getWsEstado()) &&
                "WSCCEP_SIMULADO".equals(ventaCabecera.getWsEstado()))
        {
            ventaCabecera.setWsEstado("");
            ventaCabecera.update();
        }

        // Compares the counters captured before the line was added with the sale as it stands now.
        Ventas.aplicar_contador_entrega(session, ventaCabecera, contadores_a_evaluar);

        //Validar el cobro en efectivo
        String error = Cobros.validarVentaCobroEfectivo(session, ventaCabecera, app);
        // A non-empty message ends the task with AppException instead of returning a result, so
        // the steps after it do not run.
        if (!TextUtils.isEmpty(error))
        {
            throw new AppException(error);
        }

        Acciones.actualizar_acciones_realizadas(session, ventaCabecera.getCliente(), app);
        // Runs after every line insertion above, including the mirrored one, so the stored order
        // covers all of them.
        Ventas.ordenar_lineas_venta(session, ventaCabecera);

        // Receives null in the mirrored exchange case.
        LotesTrazabilidad.asignar_lotes(session, result.VentaDetalle, app);
        ventaCabecera.update();

        return result;
    }

    /**
     * `cantidad` decides whether the exchange mirroring applies, since it needs a value above 0.
     * `ventaClaveAbonoid` is handed to every line insertion.
     */
    public static class XParams
    {
        public VentaCabecera ventaCabecera;
        public ArticuloFormato articuloFormato;
        public double cantidad;
        public String ventaClaveAbonoid;
    }

    public class Result
    {
        /**
         * Null when the exchange mirroring ran.
         */
        public VentaDetalle VentaDetalle;
        public UbicacionDatos datos_ubicacion;
        public String msg = "";
        public boolean CumpleControlCondicion;
        /**
         * True when the header has a coupon discount id.
         */
        public boolean esVentaCupon = false;
    }
}
