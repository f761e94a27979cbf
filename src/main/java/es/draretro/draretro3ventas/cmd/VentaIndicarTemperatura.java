/*
 * Sets the given product temperature on each sale header of one client and recomputes its sync
 * status, skipping headers whose sync state is incorporated or pending incorporation.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.module.Sync;

import java.util.List;

public class VentaIndicarTemperatura extends AppAsyncTask<VentaIndicarTemperatura.XParams, Void>{

    public static class XParams {
        public String cliente_id;
        /**
         * Written to each header as given, including null.
         */
        public Double temperatura;
    }

    @Override
    protected Void doOneInBackground(XParams params){

        //Aplicar la temperatura del vehiculo en todos los albaranes del cliente.
        QueryBuilder<VentaCabecera> qb = session.getVentaCabeceraDao().queryBuilder();
        qb.where(VentaCabeceraDao.Properties.Cliente_Id.eq(params.cliente_id));

        List<VentaCabecera> ventascabecera = qb.list();

        for ( VentaCabecera ventacabecera : ventascabecera ) {

            // A header with no MobileSync keeps the empty state and is therefore updated.
            String estadoSync = "";
            if(ventacabecera.getMobileSync()!=null) {
                estadoSync = ventacabecera.getMobileSync().getEstado();
            }

            if(estadoSync.equals("Incorporado") || estadoSync.equals("PendienteIncorporado")){
                continue;
            }

            ventacabecera.setTemperatura_Producto(params.temperatura);
            ventacabecera.update();

            // Sync status is recomputed only for headers that were changed.
            Sync.ActualizarEstadoSincronizacion(ventacabecera);

        }

        return null;
    }

}
