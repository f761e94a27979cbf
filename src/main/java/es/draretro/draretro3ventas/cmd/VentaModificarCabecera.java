/*
 * Applies optional changes to the header of one stored sale, loaded by id, then saves it once and
 * refreshes its sync state. Each XParams field acts as a switch: null, empty text, false or the -1
 * service means leave that part as it is. The steps run in a fixed order, so later ones win over
 * earlier ones; for example a payment form copied from client conditions is replaced by an
 * explicit FormaDePago. Service number and current route are also copied into app-level state so
 * the rest of the app follows the sale.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ComentarioHandler;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.FormaDePago;
import es.draretro.draretro3ventas.model.RutaReparto;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.ZonaEntrega;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.Date;

public class VentaModificarCabecera extends
        AppAsyncTask<VentaModificarCabecera.XParams, Void> {

    @Override
    protected Void doOneInBackground(VentaModificarCabecera.XParams params) {
        ServerConfigHelper sch = new ServerConfigHelper(session);
        VentaCabecera venta = session.getVentaCabeceraDao()
                .load(params.Venta_Cabecera_Id);

        // Assigning a sub-client copies its sale conditions onto the header unless the config flag
        // MantenerFormaPagoClienteVentaInnominada is true (default false). In that case only the
        // billing and fiscal fields below are copied from the client.
        if (!TextUtils.isEmpty(params.SubClienteId)) {
            Cliente cliente = session.getClienteDao().load(
                    params.SubClienteId);
            venta.setSubCliente(cliente);

            if (!sch.get("MantenerFormaPagoClienteVentaInnominada", false)) {
                ClienteCondicionVenta ccv = Ventas.ObtenerCondicionVenta(cliente);
                venta.setFormaDePago(ccv.getFormaDePago());
                venta.setCargaEnvases(ccv.getCargaEnvases());
                venta.setAplicar_Flete(ccv.getAplicar_Flete());
                venta.setAlbaran_Valorado(ccv.getAlbaran_Valorado());
                venta.setFormaDePago_Id(ccv.getFormaDePago_Id());
                venta.setDto_Pronto_Pago(ccv.getDto_Pronto_Pago());
                venta.setTipo_Facturacion_Id(ccv.getTipo_Facturacion_Id());
            }
            venta.setFacturable(cliente.getFacturable());
            venta.setFacturable(cliente.getFacturable());
            venta.setFacturable(cliente.getFacturable());
            venta.setExento_SIG(cliente.getExento_SIG());
            venta.setExento_Azucar(cliente.getExento_Azucar());
            venta.setCliente_Regimen_Fiscal_Id(cliente.getCliente_Regimen_Fiscal_Id());
            venta.setIdentificacion_Fiscal_Id(cliente.getIdentificacion_Fiscal_Id());
        }

        // Only acts when a sub-client is actually set, and falls back to the main client's
        // conditions in the same way. Because it runs after the branch above, passing both
        // SubClienteId and ClearSubCliente removes the sub-client just assigned.
        if (params.ClearSubCliente && venta.getSubCliente() != null) {
            venta.setSubCliente(null);
            Cliente cliente = venta.getCliente();

            if (!sch.get("MantenerFormaPagoClienteVentaInnominada", false)) {
                ClienteCondicionVenta ccv = Ventas.ObtenerCondicionVenta(cliente);
                venta.setFormaDePago(ccv.getFormaDePago());
                venta.setCargaEnvases(ccv.getCargaEnvases());
                venta.setAplicar_Flete(ccv.getAplicar_Flete());
                venta.setAlbaran_Valorado(ccv.getAlbaran_Valorado());
                venta.setFormaDePago_Id(ccv.getFormaDePago_Id());
                venta.setDto_Pronto_Pago(ccv.getDto_Pronto_Pago());
                venta.setTipo_Facturacion_Id(ccv.getTipo_Facturacion_Id());
            }
            venta.setFacturable(cliente.getFacturable());
            venta.setFacturable(cliente.getFacturable());
            venta.setExento_SIG(cliente.getExento_SIG());
            venta.setExento_Azucar(cliente.getExento_Azucar());
            venta.setCliente_Regimen_Fiscal_Id(cliente.getCliente_Regimen_Fiscal_Id());
            venta.setIdentificacion_Fiscal_Id(cliente.getIdentificacion_Fiscal_Id());
        }

        if (params.ZonaEntrega != null)
            venta.setZonaEntrega(params.ZonaEntrega);

        // Runs after the client branches, so an explicit payment form overrides the one taken from
        // client conditions.
        if (params.FormaDePago != null)
            venta.setFormaDePago(params.FormaDePago);

        // Nullable Boolean so that null means unchanged; when given, it overrides the value copied
        // from the client.
        if (params.Facturable != null)
            venta.setFacturable(params.Facturable);

        // Servicio defaults to -1 in XParams, so any value of 0 or more is applied. The app's
        // current route is set to the route the sale already has, before any route change below.
        if (params.Servicio > -1) {
            venta.setServicio(params.Servicio);

            app.setServicio(params.Servicio);
            app.setCurrentRutaRepartoId(venta.getRuta_Reparto_Id());
        }
        // Moving to a different route resets the service to 1; the same route, or a sale with no
        // route yet, keeps its service. Example: route A with service 3 moved to route B gives
        // service 1, while A to A keeps 3.
        if (params.RutaReparto != null) {
            if (venta.getRutaReparto() != null
                    && !venta.getRuta_Reparto_Id().equals(
                    params.RutaReparto.getRuta_Cabecera_Id())) {
                venta.setServicio(1);

                app.setServicio(1);
            }
            venta.setRutaReparto(params.RutaReparto);

            app.setCurrentRutaRepartoId(params.RutaReparto.getRuta_Cabecera_Id());
        }
        // Runs after the route assignment, so if both are given the sale ends with no route and
        // service 0.
        if (params.ClearRutaReparto) {
            venta.setRutaReparto(null);
            venta.setServicio(0);

            app.setCurrentRutaRepartoId("");
            app.setServicio(0);
        }
        if (!TextUtils.isEmpty(params.TipoDocumento))
            venta.setTipo_Documento(params.TipoDocumento);

        // Changing the service date drops any service above 1 back to 1, e.g. service 2 becomes 1,
        // while 0 or 1 stay. An unchanged date leaves the service alone.
        if (params.FechaServicio != null) {
            if (!venta.getFecha_Servicio().equals(params.FechaServicio) && venta.getServicio() > 1)
                venta.setServicio(1);

            venta.setFecha_Servicio(params.FechaServicio);
        }

        // Comentarios holds structured text handled by ComentarioHandler; each step parses the
        // current field, changes one part and writes it back, so comment and schedule edits
        // combine.
        if (params.Comentario != null) {
            ComentarioHandler ch = new ComentarioHandler(venta.getComentarios());
            ch.setComentario(params.Comentario);
            venta.setComentarios(ch.getCampoComentario());
        }

        if (params.Identicket != null)
            venta.setIdenticket(params.Identicket);

        if (params.Reparto != null)
            venta.setReparto(params.Reparto);

        // Clearing runs before a new range is set, so sending both ClearHorario and a full range
        // leaves the new range.
        if (params.ClearHorario) {
            ComentarioHandler ch = new ComentarioHandler(venta.getComentarios());
            ch.setDesde("");
            ch.setHasta("");
            venta.setComentarios(ch.getCampoComentario());
        }
        // A schedule is written only when both bounds are given; a single bound is ignored.
        if (params.HorarioDesde != null && params.HorarioHasta != null) {
            ComentarioHandler ch = new ComentarioHandler(venta.getComentarios());
            ch.setDesde(params.HorarioDesde);
            ch.setHasta(params.HorarioHasta);
            venta.setComentarios(ch.getCampoComentario());
        }

        // Storing a new fiscal regime triggers a tax recalculation of the sale with the updated
        // id.
        if (params.Cliente_Regimen_Fiscal_Id != null) {
            venta.setCliente_Regimen_Fiscal_Id(params.Cliente_Regimen_Fiscal_Id);
            Ventas.recalcularImpuestos(app, session, venta);
        }

        // Stored through agregarDatosEx under the CREDITO_A_CONTADO key rather than through a
        // setter of its own.
        if (params.Credito_a_Contado != null)
            Ventas.agregarDatosEx("CREDITO_A_CONTADO", params.Credito_a_Contado, venta);

        if (params.Agrupacion_Factura != null)
            venta.setAgrupacion_Factura(params.Agrupacion_Factura);


        // All edits are persisted in one update, then the sync state is refreshed from the saved
        // sale.
        venta.update();
        Sync.ActualizarEstadoSincronizacion(venta);
        return null;
    }

    /**
     * Request built by the caller; fields left at their defaults cause no change.
     */
    public static class XParams {
        public String Venta_Cabecera_Id;
        public String SubClienteId;
        public boolean ClearSubCliente;
        public ZonaEntrega ZonaEntrega;
        public FormaDePago FormaDePago;
        /**
         * -1 is the no-change marker; 0 and above are real service values.
         */
        public int Servicio = -1;
        public RutaReparto RutaReparto;
        public boolean ClearRutaReparto;
        public String TipoDocumento;
        public Date FechaServicio;
        public String Comentario;
        public String Identicket;
        public String Reparto;
        public String HorarioDesde;
        public String HorarioHasta;
        public boolean ClearHorario;
        public Boolean Facturable = null;
        public String Cliente_Regimen_Fiscal_Id;
        public Boolean Credito_a_Contado;
        public String Agrupacion_Factura;
    }
}
