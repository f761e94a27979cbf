/*
 * Collects the comment lines of a sale: it loads the header by id and returns, in group order and
 * then line order, every VentaDetalle whose ClaveOperacion key is "C". A missing header is logged
 * and yields an empty list, not null.
 */
package es.draretro.draretro3ventas.cmd;

import android.util.Log;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.List;

public class VentaObtenerComentarios extends AppAsyncTask<String, List<VentaDetalle>> {

    @Override
    protected List<VentaDetalle> doOneInBackground(String ventaCabecera) {

        // Created before the lookup so both branches return the same list, empty when nothing
        // matches.
        List<VentaDetalle> resultado = new ArrayList<VentaDetalle>();

        VentaCabecera tmp = session.getVentaCabeceraDao().load(ventaCabecera);
        if (tmp != null) {
            for (VentaGrupo ventaGrupo : tmp.getVenta_Grupos()) {
                for (VentaDetalle ventaDetalle : ventaGrupo.getVenta_Detalles()) {
                    if (ventaDetalle.getClaveOperacion().getClave().equals("C"))
                        resultado.add(ventaDetalle);
                }
            }
        } else {
            Log.e("Winfra3Ventas", "Error VentaObtenerComentarios , no se ha encontrado venta cabecera id :" + ventaCabecera);
        }
        return resultado;
    }

}
