/*
 * Loads a condition header by id, replaces its start and end dates from epoch values, saves it,
 * and then passes the header to Sync so its synchronization state reflects the edit. A value of 0
 * means "leave this date as it is", so each date can be changed on its own.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.module.Sync;

public class CondicionCabeceraModificar extends AppAsyncTask<CondicionCabeceraModificar.XParams, Void> {

    public static class XParams {
        public String campana_tabla_condicion_cabecera_id;
        public long fecha_desde;
		public long fecha_hasta;
    }

    @Override
    protected Void doOneInBackground(XParams params) {

        CampanaTablaCondicionCabeceraMod cabecera = session.getCampanaTablaCondicionCabeceraModDao().load(params.campana_tabla_condicion_cabecera_id);

        // Both dates are converted the same way, from the long in XParams through DateTime into a
        // java.util.Date; for example, fecha_desde = 0 and fecha_hasta non-zero changes only
        // Fecha_Hasta.
        if (params.fecha_desde != 0)
            cabecera.setFecha_Desde(new DateTime(params.fecha_desde).getJavaUtilDate(params.fecha_desde));
        if (params.fecha_hasta != 0)
		    cabecera.setFecha_Hasta(new DateTime(params.fecha_hasta).getJavaUtilDate(params.fecha_hasta));

        cabecera.update();

        Sync.ActualizarEstadoSincronizacion(cabecera);

        return null;
    }
}
