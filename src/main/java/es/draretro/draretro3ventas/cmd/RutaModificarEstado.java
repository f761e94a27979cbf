/*
 * Sets a route's state to the given value. The route is loaded by viaje_id, and an AppException is
 * thrown when it does not exist.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.RutaCabecera;

public class RutaModificarEstado extends AppAsyncTask<RutaModificarEstado.XParams, Void> {

    public static class XParams {
        public String viaje_id;
        public String estado;
    }

    @Override
    protected Void doOneInBackground(RutaModificarEstado.XParams param) {
        // Obtener la ruta
        RutaCabecera oRuta = session.getRutaCabeceraDao().load(param.viaje_id);
        if(oRuta == null) {
            throw new AppException("Error al modificar el estado de la ruta.");
        }

        // The state string is stored as given, without checking it against any set of values.
        oRuta.setEstado(param.estado);
        oRuta.update();
        return null;
    }
}
