/*
 * Gathers everything the sale header screen needs for one VentaCabecera id: the header, the
 * delivery routes, the client's delivery zones, the allowed payment forms, fiscal regimes, server
 * parameters and display preferences. doOneInBackground loads the header first and returns null
 * when it is missing, so callers must handle a null Result. Every other value is read from the
 * session's DAOs, ServerConfigHelper or the current SharedPreferences and packed into one Result.
 */
package es.draretro.draretro3ventas.cmd;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.ClienteRegimenFiscal;
import es.draretro.draretro3ventas.model.FormaDePago;
import es.draretro.draretro3ventas.model.RutaReparto;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.ZonaEntrega;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.services.WSCCEP;

import java.util.ArrayList;
import java.util.List;

public class VentaObtener extends AppAsyncTask< String, VentaObtener.Result> {

    @Override
    protected Result doOneInBackground(String ventaCabeceraId) {
        Result resultado = new Result();

        resultado.VentaCabecera = session.getVentaCabeceraDao().load(ventaCabeceraId);
        if (resultado.VentaCabecera == null) {
            Log.e("Winfra3Ventas", "Error  VentaObtener no se ha encontrado venta cabecera id :" + ventaCabeceraId);
            // Returning null rather than a partly filled Result stops the later steps, which all
            // dereference the header and its client.
            return null;
        }

        //rutas y zonas de entrega
        resultado.RutasReparto = session.getRutaRepartoDao().loadAll();
        // Zones come from the header's own client, while routes are all stored routes, unfiltered.
        resultado.ZonasEntrega = resultado.VentaCabecera.getCliente().getZonasEntrega();

        //formas de pago
        resultado.FormasDePago = new ArrayList<>(2);
        // The client's sale condition supplies the first payment form, so that form stays at index
        // 0.
        ClienteCondicionVenta condicionVenta = Ventas.ObtenerCondicionVenta(resultado.VentaCabecera.getCliente());
        resultado.FormasDePago.add(condicionVenta.getFormaDePago());

        ServerConfigHelper parametros = new ServerConfigHelper(this.session);

        String FormaPago_ContadoMovil = parametros.get_object_id("FormaPago_ContadoMovil");
        // The configured ContadoMovil form is added as a second option only when the parameter is
        // set, differs from the condition's form id and exists locally, so the list ends with one
        // or two entries.
        if (!TextUtils.isEmpty(FormaPago_ContadoMovil) &&
            !FormaPago_ContadoMovil.equals(condicionVenta.getFormaDePago_Id())) {

            FormaDePago formaContadoMovil = session.getFormaDePagoDao().load(FormaPago_ContadoMovil);
            if (formaContadoMovil != null)
                resultado.FormasDePago.add(formaContadoMovil);
        }

        // In autoventa or reparto mecanizado mode the document type is locked and a download code
        // is computed for the header; otherwise the type is editable and the code is empty.
        if (app.getAutoventa() || app.getRepartoMecanizado()) {
            resultado.TipoDocumentoEditable = false;
            resultado.CodigoDescarga = Ventas.get_Codigo_Descarga(session, resultado.VentaCabecera);
        } else {
            resultado.TipoDocumentoEditable = true;
            resultado.CodigoDescarga = "";
        }

        // Falls back to 400 when the server parameter is absent.
        resultado.LimiteVentaInnominada = parametros.get("LimiteMaximoVentaInnominada", 400);

        SharedPreferences preferences = app.getCurrentSharedPreferences();
        // Each visibility flag defaults to shown, except the schedule item (horario), which
        // defaults to hidden.
        resultado.MostrarFacturable = preferences.getBoolean("ajustes_venta_cabecera_item_facturable", true);
        resultado.MostrarFormaDePago = preferences.getBoolean("ajustes_venta_cabecera_item_forma_de_pago", true);
        resultado.MostrarReparto= preferences.getBoolean("ajustes_venta_cabecera_item_reparto", true);
        resultado.MostrarIdenticket= preferences.getBoolean("ajustes_venta_cabecera_item_identicket", true);
        resultado.MostrarHorario= preferences.getBoolean("ajustes_venta_cabecera_item_horario", false);

        resultado.RegimenesFiscales = session.getClienteRegimenFiscalDao().loadAll();

        resultado.Credito_a_Contado = WSCCEP.is_pasar_credito_contado(app, resultado.VentaCabecera);

        return resultado;
    }

    /**
     * Plain holder filled by doOneInBackground; as a non-static inner class it is created through
     * the task instance.
     */
    public class Result {
        public VentaCabecera VentaCabecera;
        public List<ClienteRegimenFiscal> RegimenesFiscales;
        public List<RutaReparto> RutasReparto;
        public List<ZonaEntrega> ZonasEntrega;
        public List<FormaDePago> FormasDePago;
        public boolean TipoDocumentoEditable;
        public int LimiteVentaInnominada;
        public boolean Credito_a_Contado;
        public String CodigoDescarga;

        public boolean MostrarFacturable;
        public boolean MostrarFormaDePago;
        public boolean MostrarIdenticket;
        public boolean MostrarReparto;
        public boolean MostrarHorario;
    }
}
