/*
 * Splits a sale line's delivered quantity into per-batch breakdown rows (VentaDetalleDesglose) and
 * checks that such breakdowns add up. A batch's available units are its stock minus the units of
 * every breakdown row already stored for it, so rows inserted by asignar_lotes reduce what later
 * lines can take. Batches are used in Priorizacion order, then Fecha_Alta order.
 * validarDesgloseAlmacenLote only reads; it compares a line's breakdown total with its delivered
 * quantity and returns an error text or an empty string.
 */
package es.draretro.draretro3ventas.module;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.Almacen_Lote;
import es.draretro.draretro3ventas.model.Almacen_LoteDao;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;
import es.draretro.draretro3ventas.model.VentaDetalleDesgloseDao;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class LotesTrazabilidad {

    /**
     * Assigns batches only when every condition holds: not pre-sale; autoventa, or mechanised
     * delivery with RepartoMecanizadoAnadirProducto on; a modifiable line; a format handled by
     * batches; automatic PDA traceability mode; and a non-negative quantity. Rows already linked
     * to the line are left in place and count against availability. Example: 10 units over batches
     * with 4 and 8 available gives rows of 4 and 6.
     */
    public static void asignar_lotes(DaoSession daoSession, VentaDetalle linea, App app) {

        if (app.getPreventa())
            return;

        ServerConfigHelper helper = new ServerConfigHelper(daoSession);

        if (!app.getAutoventa())
        {
            // Outside autoventa, only mechanised delivery with this server setting enabled may
            // assign; the setting counts as false when absent.
            if (!app.getRepartoMecanizado() || !helper.get("RepartoMecanizadoAnadirProducto", Boolean.valueOf(false)))
                return;
        }

        if (!linea.getModificable()) //Solo líneas modificables
            return;

        ArticuloFormato articuloFormato = linea.getArticuloFormato();
        if (articuloFormato == null)
            return;

        if (!articuloFormato.getPorLotes())
            return;

        if (!app.getModo_trazabilidad().equals(Fijo.MODO_TRAZABILIDAD_PDA_AUTOMATICO))
            return;

        // Zero passes this check. With batches present the loop then breaks at once and nothing is
        // inserted; with none, a zero-unit row without a batch is inserted.
        double unidadesRestantes = linea.getCantidad_Entrega();
        if (unidadesRestantes < 0) //comprobamos que la cantidad sea válida
            return;

        List<Almacen_Lote> lotesDisponibles = obtenerLotes(daoSession, articuloFormato.getArticulo_Almacen_Id());
        if (lotesDisponibles.isEmpty()) {
            // Si no hay lotes, se genera un desglose sin lote con las mismas unidades.
            VentaDetalleDesglose nuevaLinea = new VentaDetalleDesglose(UUID.randomUUID().toString());
            nuevaLinea.setVentaDetalle(linea);
            nuevaLinea.setUnidades(unidadesRestantes);
            nuevaLinea.setUnidades_Valoracion(0.0);
            daoSession.getVentaDetalleDesgloseDao().insert(nuevaLinea);
            // Clears the line's cached breakdown list so the next read returns the row just
            // inserted.
            linea.resetVentaDetallesDesgloses();
            return;
        }

        List<VentaDetalleDesglose> lineasGeneradas = new ArrayList<VentaDetalleDesglose>();

        for (Almacen_Lote lote : lotesDisponibles) {
            if (unidadesRestantes <= 0) {
                break;
            }

            // Batches with nothing left, including overdrawn ones with a negative result, are
            // skipped.
            double unidadesDisponibles = obtener_unidades_disponibles(daoSession, lote);
            if (unidadesDisponibles <= 0) {
                continue;
            }

            // Takes whichever is smaller. Example: 6 units still needed from a batch with 8
            // available gives 6, leaving 0 and ending the loop.
            double unidadesAAsignar = Math.min(unidadesDisponibles, unidadesRestantes);
            VentaDetalleDesglose lineaDesglose = new VentaDetalleDesglose(UUID.randomUUID().toString());
            lineaDesglose.setAlmacen_Lote_Id(lote.getAlmacen_Lote_Id());
            lineaDesglose.setVentaDetalle(linea);
            lineaDesglose.setUnidades(unidadesAAsignar);
            lineaDesglose.setUnidades_Valoracion(0.0);
            daoSession.getVentaDetalleDesgloseDao().insert(lineaDesglose);

            unidadesRestantes -= unidadesAAsignar;
            lineasGeneradas.add(lineaDesglose);
        }

        // Si quedan unidades sin asignar, se añaden a la primera línea generada o, si no hay ninguna, a un desglose del primer lote.
        if (unidadesRestantes > 0.0001) {
            if (!lineasGeneradas.isEmpty()) {
                // Agregar el excedente a la primera línea generada.
                VentaDetalleDesglose primeraLinea = lineasGeneradas.get(0);
                primeraLinea.setUnidades(primeraLinea.getUnidades() + unidadesRestantes);
                primeraLinea.update();
            } else {
                // Si no se generó ninguna línea, crear una con el primer lote disponible.
                Almacen_Lote primerLote = lotesDisponibles.get(0);
                VentaDetalleDesglose nuevaLinea = new VentaDetalleDesglose(UUID.randomUUID().toString());
                nuevaLinea.setAlmacen_Lote_Id(primerLote.getAlmacen_Lote_Id());
                nuevaLinea.setVentaDetalle(linea);
                nuevaLinea.setUnidades(unidadesRestantes);
                nuevaLinea.setUnidades_Valoracion(0.0);
                daoSession.getVentaDetalleDesgloseDao().insert(nuevaLinea);
            }
        }

        // Reached after every path that inserted rows in the loop or in the excess handling, so
        // the line's cached list is refreshed.
        linea.resetVentaDetallesDesgloses();

    }

    /**
     * The ascending sort on Priorizacion, then Fecha_Alta, sets the order in which asignar_lotes
     * uses batches. The list is empty when the id has no batches.
     */
    public static List<Almacen_Lote> obtenerLotes(DaoSession daoSession, String articuloAlmacenId) {

        QueryBuilder<Almacen_Lote> queryBuilder = daoSession.getAlmacen_LoteDao().queryBuilder();
        queryBuilder.where(Almacen_LoteDao.Properties.Articulo_Almacen_Id.eq(articuloAlmacenId));
        queryBuilder.orderAsc(
                Almacen_LoteDao.Properties.Priorizacion,
                Almacen_LoteDao.Properties.Fecha_Alta);
        return queryBuilder.list();
    }

    /**
     * A null batch gives 0, which asignar_lotes treats as nothing available.
     */
    public static double obtener_unidades_disponibles(DaoSession daoSession, Almacen_Lote lote) {
        if (lote == null)
            return 0;

        return _obtener_unidades_disponibles(daoSession,
                lote.getAlmacen_Lote_Id(),
                lote.getStock());
    }

    /**
     * Loads the batch by id; an unknown id gives 0.
     */
    public static double obtener_unidades_disponibles(DaoSession daoSession, String almacen_lote_id) {
        Almacen_Lote lote = daoSession.getAlmacen_LoteDao().load(almacen_lote_id);
        if (lote == null)
            return 0;

        return _obtener_unidades_disponibles(daoSession,
                almacen_lote_id,
                lote.getStock());
    }

    /**
     * Subtracts every breakdown row that references the batch, whatever sale it belongs to, so the
     * result can be negative. Example: stock 20 with rows of 5 and 7 gives 8.
     */
    private static double _obtener_unidades_disponibles(DaoSession daoSession, String almacen_lote_id, double stock) {

        double unidades_disponibles = stock;

        QueryBuilder<VentaDetalleDesglose> queryBuilder_desgloses = daoSession.getVentaDetalleDesgloseDao().queryBuilder();
        queryBuilder_desgloses.where(VentaDetalleDesgloseDao.Properties.Almacen_Lote_Id.eq(almacen_lote_id));
        List<VentaDetalleDesglose> ventaDetalles_desgloses = queryBuilder_desgloses.list();

        for (VentaDetalleDesglose desglose : ventaDetalles_desgloses) {
            unidades_disponibles -= desglose.getUnidades();
        }

        return unidades_disponibles;
    }

    /**
     * Returns an empty string when the line passes or is out of scope. Out of scope means
     * pre-sale, a mode outside MODOS_TRAZABILIDAD_PDA, a null or non-modifiable line, no format,
     * or a format not handled by batches. A row with negative units is reported before any totals
     * are compared.
     */
    public static String validarDesgloseAlmacenLote(VentaDetalle vld, App app) {

        if (!app.getPreventa()) {
            if (Fijo.MODOS_TRAZABILIDAD_PDA.contains(app.getModo_trazabilidad()))
            {
                if (vld == null)
                    return "";

                if (!vld.getModificable())
                    return "";

                ArticuloFormato artf = vld.getArticuloFormato();
                if (artf == null)
                    return "";

                if (!artf.getPorLotes())
                    return "";

                double unidades_vlds = 0;
                // A negative delivered quantity counts as 0, so its rows must then total 0, while
                // the message shows the raw quantity.
                double unidades_vld = vld.getCantidad_Entrega() > 0 ? vld.getCantidad_Entrega() : 0;

                for (VentaDetalleDesglose vldd : vld.getVentaDetallesDesgloses()) {

                    if (vldd.getUnidades() < 0) {
                        String msg = String.format("Cantidad (%s) no válida %s, %s",
                                Fmt.ceroDecimales(vldd.getUnidades()),
                                ModelUtils.ToText(artf),
                                ModelUtils.ToText(vldd.getAlmacenLote()));
                        return msg;
                    }

                    unidades_vlds += vldd.getUnidades();
                }

                // Compared with a small tolerance: any difference beyond it between the breakdown
                // total and the delivered quantity is reported.
                if (Math.abs(unidades_vld - unidades_vlds) > 0.0001) {
                    // Example: delivered 10 with rows of 4 and 5 gives a difference of 1, so the
                    // message shows 9/10.
                    String msg = String.format("Existen discrepacias %s %s/%s",
                            ModelUtils.ToText(artf),
                            Fmt.ceroDecimales(unidades_vlds),
                            Fmt.ceroDecimales(vld.getCantidad_Entrega()));

                    return msg;
                }
            }
        }

        return "";
    }
}
