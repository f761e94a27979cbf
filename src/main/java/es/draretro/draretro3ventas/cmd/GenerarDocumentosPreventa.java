/*
 * Rebuilds the local sale documents from the stored pre-sale orders. It first deletes every sale
 * header with its groups, details and sync record, then every treasury breakdown group with its
 * breakdowns and sync record. Only then does it walk the orders and create a sale header for each
 * one that has none, so the lookups can only match headers added earlier in that same loop. For
 * each order it also asks Preventa to create the container links for all orders.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.PedidoCabecera;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.Preventa;

import java.util.List;

public class GenerarDocumentosPreventa extends AppAsyncTask<Void, Void> {

    @Override
    protected Void doOneInBackground(final Void param) {

        // Children are deleted before their parent, details before groups before headers, so no
        // detail or group row is left pointing at a removed header.
        for (VentaCabecera ventaCabecera : session.getVentaCabeceraDao().loadAll()) {
            for (VentaGrupo ventaGrupo : ventaCabecera.getVenta_Grupos()) {
                for (VentaDetalle ventaDetalle : ventaGrupo.getVenta_Detalles()) {
                    ventaDetalle.delete();
                }

                ventaGrupo.delete();
            }

            // A header may have no sync record, so the null check skips the delete rather than
            // failing on a missing one.
            MobileSync m = ventaCabecera.getMobileSync();
            if (m != null) {
                m.delete();
            }

            ventaCabecera.delete();
        }

        // The breakdown group is deleted before its sync record is read; the record is fetched
        // from the in-memory entity and then removed.
        for (TesoreriaMovimientoDesgloseGrupo g : session.getTesoreriaMovimientoDesgloseGrupoDao().loadAll()) {
            for (TesoreriaMovimientoDesglose d : g.getDesgloses_Movimientos()) {
                d.delete();
            }
            g.delete();

            MobileSync m = g.getMobileSync();
            if (m != null) {
                m.delete();
            }
        }

        List<PedidoCabecera> cabeceras = session.getPedidoCabeceraDao().loadAll();
        for (PedidoCabecera pedido : cabeceras) {
            QueryBuilder<VentaCabecera> query;
            // The first lookup matches on the pre-sale load id and the second on the order's own
            // id; a header is created only when both come back empty.
            query =
                    session.getVentaCabeceraDao()
                            .queryBuilder()
                            .where(VentaCabeceraDao.Properties.Mobile_Carga_Preventa_Id.eq(pedido.getMobile_Carga_Preventa_Id()))
                            .limit(1);
            VentaCabecera ventaCabecera = query.unique();
            if (ventaCabecera == null) {
                VentaCabecera ventaCabeceraId;
                ventaCabeceraId = session.getVentaCabeceraDao()
                        .queryBuilder().where(VentaCabeceraDao.Properties.Venta_Cabecera_Id
                                .eq(pedido.getPedido_Cabecera_Id()))
                        .limit(1)
                        .unique();
                if (ventaCabeceraId == null) {
                    Preventa.crearVentaCabecera(session, app, pedido);
                }
            }

            // This inner loop sits inside the outer one, so with 3 orders crearEnlaceEnvase runs 3
            // times per order, 9 times in all.
            for (PedidoCabecera pedidoEnlace : cabeceras) {
                Preventa.crearEnlaceEnvase(session, pedidoEnlace);
            }
        }

        return null;
    }
}
