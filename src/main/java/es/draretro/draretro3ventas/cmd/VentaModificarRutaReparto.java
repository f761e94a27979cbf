/*
 * Moves a sale and its matching sibling sales to a new route and service. It reads the route,
 * service and service date of the given sale, then updates each sale of the same client sharing
 * that date, route and service, itself included, saving each one and flagging its sync record as
 * modified. A null route and an empty route count as the same.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.VentaCabecera;

import java.util.Date;

public class VentaModificarRutaReparto extends
        AppAsyncTask<VentaModificarRutaReparto.XParams, Void> {
    @Override
    protected Void doOneInBackground(VentaModificarRutaReparto.XParams params) {
        VentaCabecera venta = session.getVentaCabeceraDao()
                .load(params.Venta_Cabecera_Id);

        // A null route becomes empty text so ruta.equals cannot fail and an empty route matches
        // sales with no route.
        String ruta = venta.getRuta_Reparto_Id() == null ? "" : venta
                .getRuta_Reparto_Id();
        int servicio = venta.getServicio();
        Date fecha_servicio = venta.getFecha_Servicio();

        for (VentaCabecera vc : venta.getCliente().getVentas()) {
            if (vc.getFecha_Servicio().equals(fecha_servicio)
                    && (((TextUtils.isEmpty(vc.getRuta_Reparto_Id())) && (TextUtils
                    .isEmpty(ruta))) || ruta.equals(vc
                    .getRuta_Reparto_Id()))
                    && vc.getServicio() == servicio) {
                vc.setRuta_Reparto_Id(params.Ruta_Reparto_Id);
                vc.setServicio(params.Servicio);

                vc.update();
                MobileSync ms = vc.getMobileSync();

                if (ms != null) {
                    ms.setModificado(true);
                    ms.update();
                }
            }
        }

        return null;
    }

    public static class XParams {
        public String Venta_Cabecera_Id;
        public String Ruta_Reparto_Id;
        public int Servicio;

    }
}
