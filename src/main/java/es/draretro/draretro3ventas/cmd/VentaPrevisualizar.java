/*
 * Produces the printable preview of one sale. A sale not yet incorporated is first completed: its
 * confirmation actions run when the signature condition allows sharing, and otherwise its empty
 * lines are purged. Under mechanized delivery, a presale direct invoice with the config flag set
 * is printed in two parts when any difference exists. The first part is rendered from a temporary
 * copy without differences and the second from a copy with them. Errors and messages are returned
 * in Result together with the document.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.Firma;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.UbicacionDatos;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.print.PrintVenta;
import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.print.engine.DocumentPage;

import java.util.ArrayList;
import java.util.List;

public class VentaPrevisualizar extends AppAsyncTask<String, VentaPrevisualizar.Result> {

    @Override
    protected Result doOneInBackground(String id) {
        Result result = new Result();
        result.doc = null;

        String estado = "";
        result.msg = "";
        result.error = false;

        VentaCabecera vc = session.getVentaCabeceraDao().load(id);
        // With no header, the result has error set and no document.
        if (vc == null) {
            result.error = true;
            result.msg = "No se puede previsualizar el documento.";
            return result;
        }

        ServerConfigHelper c = new ServerConfigHelper(session);

        if (vc.getMobileSync() != null)
            estado = vc.getMobileSync().getEstado();

        // The state stays empty when there is no sync record, so such a sale is treated as not
        // incorporated.
        final boolean ventaIncorporada = estado.equals("Incorporado") || estado.equals("PendienteIncorporado");

        if (!ventaIncorporada) {
            Firma firma = new Firma(vc);
            // Confirmation runs with its last flag set to true; its location data, message and
            // error become the preview's result.
            if (Ventas.CONDICIONES_COMPARTIR.contains(firma.getFirma_Digital())) {
                Ventas.Result_Venta_Confirmar rvc = Ventas.acciones_venta_confirmar(session, app, context, vc, true);
                result.datos_ubicacion = rvc.datos_ubicacion;
                result.msg = rvc.msg;
                result.error = rvc.error;
                // The warning is cleared after confirming, so a previous sync warning does not
                // remain on the sale.
                Sync.EliminarWarningEstadoSincronizacion(vc);
            } else {
                List<VentaCabecera> lstVentaCabecera = new ArrayList<VentaCabecera>();
                lstVentaCabecera.add(vc);
                Sync.PurgeEmptyLines(session, lstVentaCabecera, app);
            }
        }

        final boolean soloDiferencias = c.get("RepartoMecanizadoImprimirSoloDiferenciasFacturas", false);
        // All four conditions must hold: mechanized delivery, a presale load id, document type
        // "Factura Directa" and the server setting.
        final boolean preVentawithDiferencias = app.getRepartoMecanizado() && !TextUtils.isEmpty(vc.getMobile_Carga_Preventa_Id()) && vc.getTipo_Documento().equals("Factura Directa") && soloDiferencias;

        if (preVentawithDiferencias && existen_diferencias(vc)) {
            // Each temporary copy is deleted right after it is rendered; the false/true flag
            // selects the copy without or with differences.
            VentaCabecera tmp_vc = Ventas.tmp_venta_agregar(session, app, vc, false);
            result.doc = PrintVenta.VisualizarDocumento(app, session, tmp_vc);
            Ventas.tmp_venta_borrar(tmp_vc);

            final VentaCabecera ventaConDiferencias = Ventas.tmp_venta_agregar(session, app, vc, true);
            final Document docDiferencias = PrintVenta.VisualizarDocumento(app, session, ventaConDiferencias);
            Ventas.tmp_venta_borrar(ventaConDiferencias);

            // The differences pages are appended after the main document's pages, giving one
            // combined preview.
            for (DocumentPage page : docDiferencias.Pages)
                result.doc.Pages.add(page);

        } else {
            result.doc = PrintVenta.VisualizarDocumento(app, session, vc);
        }
        return result;
    }

    /**
     * Groups without a lot header count when any of their lines is modifiable; lot groups count
     * through their own modifiable flag. The inner break only ends that group's line scan, but a
     * found difference stays true.
     */
    private boolean existen_diferencias(final VentaCabecera vc) {
        boolean contiene_diferencias = false;

        for (VentaGrupo vg : vc.getVenta_Grupos()) {
            if (TextUtils.isEmpty(vg.getArticulo_Lote_Cabecera_Id())) {
                for (VentaDetalle vd : vg.getVenta_Detalles()) {
                    if (vd.getModificable()) {
                        contiene_diferencias = true;
                        break;
                    }
                }

            } else if (vg.getModificable()) {
                contiene_diferencias = true;
                break;
            }
        }

        return contiene_diferencias;
    }

    public class Result {
        public UbicacionDatos datos_ubicacion;
        public boolean cobro_automatico = false;
        public es.draretro.draretro3ventas.print.engine.Document doc;
        public String msg;
        public boolean error;
    }
}
