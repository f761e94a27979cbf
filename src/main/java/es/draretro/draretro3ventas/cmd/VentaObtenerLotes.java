/*
 * Builds the sorted list of lots to offer for one sale. Lots already present as sale groups come
 * first, each through crear_lote and filtered by the search text when one is given. Catalogue lots
 * can then be added from the database: they must be valid on the document date, applicable to the
 * customer and active, and must not already be listed. Whether catalogue lots are added depends on
 * a display flag, on mechanized or presale mode and on the document allowing delivery/return. The
 * combined list is finally sorted by lot order and code.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.dao.query.Join;
import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.ArticuloLoteCabeceraDao;
import es.draretro.draretro3ventas.model.ArticuloLoteDetalle;
import es.draretro.draretro3ventas.model.ArticuloLoteDetalleDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.VentaLote;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class VentaObtenerLotes extends AppAsyncTask<VentaObtenerLotes.XParams, VentaObtenerLotes.Result> {

    /**
     * Input: sale header id, a flag forcing catalogue lots, a search text and an optional list of
     * lot header ids. An empty query means no search.
     */
    public static class XParams{
        public String venta_cabecera_id;
        public boolean mostrarficha;
        public String query;
        public List<String> lotesids;
    }

    /**
     * Output: the header plus the lots; query is not filled here.
     */
    public class Result {
        public String query;
        public VentaCabecera VentaCabecera;
        public List<VentaLote> Lotes;
    }

    @Override
    protected Result doOneInBackground(XParams xp) {

        Result result = new Result();
        result.Lotes = new ArrayList<>();
        List<String> incluidos = new ArrayList<>();

        VentaCabecera vc = session.getVentaCabeceraDao().load(xp.venta_cabecera_id);
        if (vc == null) {
            Log.e("Winfra3Ventas", "Error VentaObtenerLotes , no se ha encontrado venta cabecera id :" + xp.venta_cabecera_id);
            // Unlike the other tasks, a missing header yields a null result instead of an error
            // object, so callers must expect null.
            return null;
        }

        result.VentaCabecera = vc;
        // Read before the loop because the catalogue branch below depends on it.
        boolean existe_entrega_retirada = Ventas.get_entrega_retirada_documento(app, vc, "RepartoMecanizadoAnadirProducto");
        // Lot ids applicable to the customer; used only to limit the catalogue query.
        HashSet<String> lista_ids = Ventas.obtener_lotes_aplicables(session,vc.getCliente_Id());

        // The ids added to incluidos are lot header ids, so a catalogue lot that already exists as
        // a group is not offered twice.
        for (VentaGrupo vg : vc.getVenta_Grupos()) {

            ArticuloLoteCabecera lc = vg.getArticuloLoteCabecera();
            if (lc == null) {
                continue;
            }

            // Si ha hecho query, mostramos solo lo relacionado con ello
            if (!"".equals(xp.query)) {
                for (VentaDetalle vd : vg.getVenta_Detalles()) {
                    // Lines whose operation key is "C" never count as a search match.
                    if (vd.getClaveOperacion().getClave().equals("C")) {
                        continue;
                    }
                    ArticuloFormato af = vd.getArticuloFormato();
                    // Compruebo si coincide codigo,descripcion
                    if (af.getCodigo().indexOf(xp.query) != -1 ||
                            af.getDescripcion().indexOf(xp.query) != -1 ||
                            af.getCodigo().indexOf(xp.query.toUpperCase()) != -1 ||
                            af.getDescripcion().indexOf(xp.query.toUpperCase()) != -1) {

                        VentaLote l = crear_lote(vg, lc);

                        result.Lotes.add(l);
                        incluidos.add(vg.getArticulo_Lote_Cabecera_Id());
                        // One match is enough; the group is added once and the rest of its lines
                        // are not checked.
                        break;
                    }
                }
                // With a search, groups that do not match are dropped, and the id list is not
                // consulted.
                continue;
            }
            // Groups not in the id list still reach the general case below and are added too, so
            // the id list mainly narrows the catalogue query.
            if (xp.lotesids != null && xp.lotesids.size() > 0 && xp.lotesids.contains(vg.getArticulo_Lote_Cabecera_Id())) {

                VentaLote l = crear_lote(vg, lc);

                result.Lotes.add(l);
                incluidos.add(vg.getArticulo_Lote_Cabecera_Id());
                continue;
            }

            VentaLote l = crear_lote(vg, lc);
            result.Lotes.add(l);
            incluidos.add(vg.getArticulo_Lote_Cabecera_Id());

        }

        // The caller's flag is overwritten. Catalogue lots are shown when the caller asked for
        // them, when no group lot was found, when an id list was given, or when there is a search.
        xp.mostrarficha = xp.mostrarficha | incluidos.size() == 0 | (xp.lotesids != null && xp.lotesids.size() > 0) | !"".equals(xp.query);

        boolean mecanizado = app.getRepartoMecanizado();
        // Presale needs the app setting, a presale load id and a delivery/return value on the
        // header; an empty value for either disables it.
        boolean es_preventa = (app.getPreventa() && (!TextUtils.isEmpty(vc.getMobile_Carga_Preventa_Id()) && !TextUtils.isEmpty(vc.getEntrega_Retirada())));

        // Si es mecanizado o preventa, solo se añaden lotes de ficha cuando el documento admite entrega/retirada
        if ((!(mecanizado || es_preventa) || existe_entrega_retirada) && xp.mostrarficha) {
            // Obtenemos la lista de los lotes , filtrando por fecha. Excluyendo los obtenidos por grupos de venta
            QueryBuilder<ArticuloLoteCabecera> qb = session.getArticuloLoteCabeceraDao().queryBuilder().
                    where(ArticuloLoteCabeceraDao.Properties.Fecha_Desde.le(vc.getFecha_Documento()),
                            ArticuloLoteCabeceraDao.Properties.Fecha_Hasta.ge(vc.getFecha_Documento()),
                            ArticuloLoteCabeceraDao.Properties.Articulo_Lote_Cabecera_Id.in(lista_ids));
            // Needed because the joins below give one row per matching detail, and without it a
            // header would appear once per detail.
            qb = qb.distinct();

            if (!"".equals(xp.query)) {
                Join join1 = qb.join(ArticuloLoteCabeceraDao.Properties.Articulo_Lote_Cabecera_Id, ArticuloLoteDetalle.class, ArticuloLoteDetalleDao.Properties.Articulo_Lote_Cabecera_Id);
                Join join2 = qb.join(join1, ArticuloLoteDetalleDao.Properties.Articulo_Formato_Id, ArticuloFormato.class, ArticuloFormatoDao.Properties.Articulo_Formato_Id);
                // The code must match the pattern as a whole, while the description may contain
                // the text anywhere.
                join2.where(join2.or(ArticuloFormatoDao.Properties.Codigo.like(xp.query), ArticuloFormatoDao.Properties.Descripcion.like("%" + xp.query + "%")));
            } else if (xp.lotesids != null && xp.lotesids.size() > 0) {
                // The ids are added as a second condition, so only lots that are both applicable
                // to the customer and requested remain.
                qb = qb.where(ArticuloLoteCabeceraDao.Properties.Articulo_Lote_Cabecera_Id.in(xp.lotesids));
            }

            // Obtenemos los ids de articulos de clientes prohibidos
            List<String> ids_prohibidos = Ventas.obtener_articulos_prohibidos_clientes(session,vc.getFecha_Servicio(), vc.getCliente().getCliente_Id(), vc.getViaje_Id());

            for (ArticuloLoteCabecera lc : qb.list()) {
                // Lo recorremos y añadimos los que no hayan sido incluidos arriba y que sean activos.
                if (incluidos.contains(lc.getArticulo_Lote_Cabecera_Id()) || !Ventas.is_lote_activo(lc, ids_prohibidos)) {
                    continue;
                }

                // Catalogue lots use the lot header id as Id, have no group and no validation yet,
                // and are always editable.
                VentaLote l = new VentaLote();
                l.Id = lc.getArticulo_Lote_Cabecera_Id();
                l.ArticuloLoteCabecera = lc;
                l.VentaGrupo = null;
                l.Oferta = Ventas.getLoteOferta(lc);
                l.Cantidad = null;
                l.VentaLoteDetallesModificable = true;

                result.Lotes.add(l);
            }
        }

        // Ordenamos la lista
        Comparator<VentaLote> comp = new Comparator<VentaLote>() {
            @Override
            public int compare(VentaLote lhs, VentaLote rhs) {
                int ret = Integer.compare(lhs.ArticuloLoteCabecera.getOrden(), rhs.ArticuloLoteCabecera.getOrden());
                if (ret == 0)
                    return ModelUtils.CompareCodigo(lhs.ArticuloLoteCabecera.getCodigo(), rhs.ArticuloLoteCabecera.getCodigo());

                return ret;
            }
        };
        Collections.sort(result.Lotes, comp);

        return result;
    }

    /**
     * Wraps an existing sale group. The Id is the group id rather than the lot header id, and
     * quantity and editability come from validating that group.
     */
    private VentaLote crear_lote(VentaGrupo vg, ArticuloLoteCabecera lc) {
        VentaLote l = new VentaLote();
        l.Id = vg.getVenta_Grupo_Id();
        l.ArticuloLoteCabecera = lc;
        l.VentaGrupo = vg;
        l.Oferta = Ventas.getLoteOferta(lc);
        l.Cantidad = Ventas.validarLote(session, app, vg);
        l.VentaLoteDetallesModificable = VentaLote.get_VentaLoteDetallesModificable(vg, app);

        return l;
    }
}
