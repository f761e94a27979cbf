/*
 * Loads one sale group by id and builds the editable line list for its lot. Each lot detail
 * becomes a VentaLoteDetalle, unless it has no article format or its format is prohibited for the
 * sale's customer. Each entry is paired with the sale line that points at the same lot-detail id,
 * so the delivered quantity can be shown. The lot validation for the whole group is attached at
 * the end.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.ArticuloLoteDetalle;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.VentaLoteCantidad;
import es.draretro.draretro3ventas.module.VentaLoteDetalle;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.List;

public class VentaObtenerGrupoLote extends AppAsyncTask<String, VentaObtenerGrupoLote.Result> {
    @Override
    protected Result doOneInBackground(String id) {

        Result result = new Result();

        result.VentaLoteDetalles = new ArrayList<>();
        result.VentaGrupo = session.getVentaGrupoDao().load(id);
        result.ArticuloLoteCabecera = result.VentaGrupo.getArticuloLoteCabecera();

        VentaCabecera vc = result.VentaGrupo.getVentaCabecera();
        // The prohibited formats depend on the header's service date, customer and trip, so the
        // same lot can show different lines for different sales.
        List<String> ids_prohibidos = Ventas.obtener_articulos_prohibidos_clientes(session,vc.getFecha_Servicio(), vc.getCliente().getCliente_Id(), vc.getViaje_Id());

        for (ArticuloLoteDetalle ld : result.ArticuloLoteCabecera.getDetalles()) {
            // Details without a format are skipped here, because the entry needs the format for
            // display.
            if (ld.getArticuloFormato() == null || ids_prohibidos.contains(ld.getArticulo_Formato_Id())) {
                continue;
            }
            VentaLoteDetalle ld_new = new VentaLoteDetalle();
            ld_new.Id = ld.getArticulo_Lote_Detalle_Id();
            ld_new.ArticuloLoteDetalle = ld;
            ld_new.ArticuloFormato = ld.getArticuloFormato();
            ld_new.CantidadMinima = ld.getCantidad_Minima();
            ld_new.EsRegalo = ld.getEsRegalo();

            // The whole group is scanned, so if several sale lines share the detail id the last
            // one wins; with no match, VentaDetalle and Cantidad keep their defaults.
            for (VentaDetalle vd : result.VentaGrupo.getVenta_Detalles()) {
                if (vd.getArticulo_Lote_Detalle_Id().equals(ld.getArticulo_Lote_Detalle_Id())) {
                    ld_new.VentaDetalle = vd;
                    ld_new.Cantidad = vd.getCantidad_Entrega();
                }
            }
            result.VentaLoteDetalles.add(ld_new);
        }

        // Validation runs over the stored group, not over the filtered list built above.
        result.Cantidad = Ventas.validarLote(session, app, result.VentaGrupo);

        return result;
    }

    /**
     * Holds the loaded group, its lot header, the per-detail entries and the validation result.
     */
    public class Result {
        public VentaGrupo VentaGrupo;
        public List<VentaLoteDetalle> VentaLoteDetalles;
        public ArticuloLoteCabecera ArticuloLoteCabecera;
        public VentaLoteCantidad Cantidad;
    }

}
