/*
 * Asks the remote Simulation service to price a stored sales header and builds a summary comparing
 * the simulated total with the preloaded one. It reuses or fetches an access token and retries
 * once with a fresh token on an empty or "{}" answer. Either way the header gets TOTAL_SIMULADO
 * and remote state WSCCEP_SIMULADO. No answer stores 0.0 and still returns a message, a title and
 * the modifiable flag rather than an error.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.services.AccessToken;
import es.draretro.draretro3ventas.services.ConnectionService;
import es.draretro.draretro3ventas.services.OrderSimulationRequest;
import es.draretro.draretro3ventas.services.OrderSimulationResponse;
import es.draretro.draretro3ventas.services.WSCCEP;

import java.util.Date;

public class OrderSimulation
        extends AppAsyncTask<OrderSimulation.XParams, OrderSimulation.Result> {

    /**
     * Throws AppException only for a missing sale condition or a missing token; error is never
     * set.
     */
    @Override
    protected Result doOneInBackground(XParams o) {
        Result ret = new Result();
        WSCCEP.Config wsccep_CONFIG = this.app.getWSCCEP_CONFIG();
        // Taken before the request and used for the log record in both branches.
        Date stamp = DateTime.Now().getJavaDate();
        ret.doc = null;
        ret.vcid = o.venta_cabecera_id;

        VentaCabecera cabecera = this.session.getVentaCabeceraDao().load(o.venta_cabecera_id);

        ClienteCondicionVenta cond = Ventas.ObtenerCondicionVenta(cabecera.getCliente(), cabecera.getProveedor(),
                cabecera.getFecha_Documento());

        // Without a condition there is no provider reference, so this stops before anything is
        // sent.
        if (cond == null)
            throw new AppException("No existe condición del cliente.");

        String proveedor_referencia = cond.getReferencia_Proveedor();
        String codigoDistribuidor = wsccep_CONFIG.codigoDistribuidor;
        // Read from the header's extra data and shown as "Total Original" in the message.
        double totalPrecargado = Ventas.obtenerDatosExToDouble("TOTAL_PRECARGADO",
                cabecera.getCabeceraEx());

        String req_json = "";
        String res_json = "";
        OrderSimulationRequest request = new OrderSimulationRequest(cabecera, codigoDistribuidor, proveedor_referencia);
        req_json = request.toJson();
        AccessToken token = this.app.getAccessToken();

        ConnectionService service = new ConnectionService(wsccep_CONFIG, this.app);
        if (token == null || !token.available()) {
            token = service.getAccesToken();

            if (token == null)
                throw new AppException("No se ha podido obtener autorización.\nInténtalo de nuevo más tarde.");

            this.app.setAccessToken(token);
        }

        service.setToken(token.access_token);
        res_json = service.execute(req_json, "Simulation");

        // An empty answer triggers exactly one more attempt, with a newly fetched token.
        if (TextUtils.isEmpty(res_json) || res_json.equals("{}")) {
            token = service.getAccesToken();

            if (token == null) {
                WSCCEP.enviar_error_monitor_solo_error("No se ha podido obtener autorización.");
                throw new AppException("No se ha podido obtener autorización.\nInténtalo de nuevo más tarde.");
            }

            this.app.setAccessToken(token);
            service.setToken(token.access_token);
            res_json = service.execute(req_json, "Simulation");
        }

        // The failed exchange is logged and reported, and the simulation is recorded with a total
        // of 0.0.
        if (TextUtils.isEmpty(res_json) || res_json.equals("{}")) {
            WSCCEP.registroWs_Insertar(this.session, wsccep_CONFIG.urlSimulation, req_json, res_json, stamp,
                                       ModelUtils.ToText(cabecera));

            // El servidor no responde.
            WSCCEP.enviar_error_monitor(cabecera, wsccep_CONFIG.urlModify, req_json, res_json, token, "Respuesta vacia");

            ret.msg = this.getMensage(cabecera, 0, totalPrecargado, "");
            ret.titulo = String.format("Simulación %s", ModelUtils.ToText(cabecera));
            ret.is_modificable = WSCCEP.isVentaModificable(cabecera, this.app);

            Ventas.agregarDatosEx("TOTAL_SIMULADO", 0.0, cabecera);
            cabecera.setWsEstado("WSCCEP_SIMULADO");
            cabecera.update();
        } else {
            OrderSimulationResponse response = new OrderSimulationResponse(res_json);
            String valorado = response.is_valorado();
            double totalSimulado = response.getTotalSimulado();

            // The simulated total is stored on the header and saved together with the new remote
            // state.
            Ventas.agregarDatosEx("TOTAL_SIMULADO", totalSimulado, cabecera);
            cabecera.setWsEstado("WSCCEP_SIMULADO");
            cabecera.update();

            response.getOrderItemsOut();

            ret.doc = null;

            ret.msg = this.getMensage(cabecera, totalSimulado, totalPrecargado, valorado);

            ret.titulo = String.format("Simulación %s", ModelUtils.ToText(cabecera));
            ret.is_modificable = WSCCEP.isVentaModificable(cabecera, this.app);

            WSCCEP.registroWs_Insertar(this.session, wsccep_CONFIG.urlSimulation, req_json, res_json, stamp,
                                       ModelUtils.ToText(cabecera));
        }

        return ret;
    }


    /**
     * Builds the summary text: the client, then the original and simulated totals. A
     * credit-to-cash line is added when the header's CREDITO_A_CONTADO flag is set, and the valued
     * text is appended after a blank line when non-empty. For example, no flag and empty text give
     * just the client and the two totals.
     */
    private String getMensage(VentaCabecera cabecera, double total_simulado, double total_facturado,
                              String albaran_valorado) {
        double albaran = total_simulado;

        String albaran_val = albaran_valorado;

        if (!TextUtils.isEmpty(albaran_valorado))
            albaran_val = "\n\n" + albaran_valorado;

        String paso_a_contado = "";
        boolean pasoCreditoAContado = Ventas.obtenerDatosExToBoolean("CREDITO_A_CONTADO",
                cabecera.getCabeceraEx());
        if (pasoCreditoAContado)
            paso_a_contado = "\n\nPasar de Crédito a Contado";

        return String.format("%s\n\n\nTotal Original:     %s\nTotal Simulado:  %s%s%s", ModelUtils.ToText(cabecera.getCliente()),
                             Fmt.dinero(total_facturado), Fmt.dinero(albaran), paso_a_contado, albaran_val);

    }

    /**
     * vcid echoes the requested header id, and titulo reads "Simulación" followed by the header
     * text.
     */
    public class Result {
        public boolean is_modificable;
        public Document doc;
        public String vcid;
        public String msg = "";
        public boolean error = false;
        public String titulo = "";
    }

    public static class XParams {
        public String venta_cabecera_id;
        public boolean previsualizar;
    }
}
