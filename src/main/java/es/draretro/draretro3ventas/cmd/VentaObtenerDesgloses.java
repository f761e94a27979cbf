/*
 * Builds the lot breakdown list for one sale line: existing desgloses first, then each stock lot
 * of the article's warehouse not yet listed, then, if needed, one entry without a lot. It also
 * sets a warning when the desglose units don't add up to the delivered quantity. LotesTrazabilidad
 * supplies both the stock lots and the available units shown for each lot.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Almacen_Lote;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;
import es.draretro.draretro3ventas.module.LotesTrazabilidad;
import es.draretro.draretro3ventas.module.VentaDesglose;

import java.util.ArrayList;
import java.util.List;

/**
 * obtiene los desgloses por lote para un articulo en una venta
 */
public class VentaObtenerDesgloses extends AppAsyncTask<String, VentaObtenerDesgloses.Result> {


    @Override
    protected Result doOneInBackground(String VentaDetalle_Id) {
        Result resultado = new Result();
        resultado.Desgloses = new ArrayList<>();

        // The line is expected to exist; its article format drives the warehouse lot lookup below.
        VentaDetalle ventaDetalle = session.getVentaDetalleDao().load(VentaDetalle_Id);
        resultado.Detalle = ventaDetalle;
        ArticuloFormato articuloFormato = ventaDetalle.getArticuloFormato();

        // Ids of lots already listed, used to keep each lot at most once in Desgloses.
        List<String> AlmacenLotesIds = new ArrayList<>();
        double total_unidades = 0;
        boolean lote_vacio = false;

        //recuperamos los lotes con los que se ha venido
        for (VentaDetalleDesglose desglose : ventaDetalle.getVentaDetallesDesgloses()) {
            VentaDesglose item = new VentaDesglose(desglose);
            // A desglose without a lot gets no available-units figure and sets lote_vacio, which
            // suppresses the extra empty entry at the end.
            if (desglose.getAlmacenLote() != null) {
                item.Unidades_Disponibles = LotesTrazabilidad.obtener_unidades_disponibles(session, desglose.getAlmacenLote());
                AlmacenLotesIds.add(desglose.getAlmacen_Lote_Id());
            } else {
                lote_vacio = true;
            }
            resultado.Desgloses.add(item);
            // Units are summed for every desglose, with or without a lot, to be checked against
            // Cantidad_Entrega.
            total_unidades += desglose.getUnidades();
        }


        //recuperamos los lotes en el almacen
        List<Almacen_Lote> almacen_lotes = LotesTrazabilidad.obtenerLotes(session, articuloFormato.getArticulo_Almacen_Id());
        for (Almacen_Lote almacenLote : almacen_lotes) {
            // A warehouse lot already covered by a desglose is skipped; added ones are recorded,
            // so a repeated lot in almacen_lotes is skipped too.
            if (!AlmacenLotesIds.contains(almacenLote.getAlmacen_Lote_Id())) {
                VentaDesglose item = new VentaDesglose(almacenLote, ventaDetalle.getVenta_Detalle_Id());
                item.Unidades_Disponibles = LotesTrazabilidad.obtener_unidades_disponibles(session, almacenLote);
                resultado.Desgloses.add(item);
                AlmacenLotesIds.add(almacenLote.getAlmacen_Lote_Id());
            }
        }
        // Makes sure the list has an entry without a lot: it is added only when none of the
        // existing desgloses lacked one.
        if (!lote_vacio) {
            VentaDesglose vacio = new VentaDesglose(null, ventaDetalle.getVenta_Detalle_Id());
            resultado.Desgloses.add(vacio);
        }

        //aviso si se ha detectado descrepacia
        if (Math.abs(ventaDetalle.getCantidad_Entrega() - total_unidades) > 0.0001) {
            resultado.Aviso = String.format("Existen discrepacias %s/%s", Fmt.ceroDecimales(total_unidades), Fmt.ceroDecimales(ventaDetalle.getCantidad_Entrega()));
        } else {
            resultado.Aviso = "";
        }
        return resultado;
    }

    public class Result {
        public VentaDetalle Detalle;
        public List<VentaDesglose> Desgloses;
        public String Aviso;
    }
}
