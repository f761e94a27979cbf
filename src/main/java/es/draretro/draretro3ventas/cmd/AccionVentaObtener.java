/*
 * Loads one sales action by id, together with its article formats grouped by brand and the list of
 * possible responses for its Accion_Id.
 */
package es.draretro.draretro3ventas.cmd;

import android.util.Log;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Accion_Venta;
import es.draretro.draretro3ventas.model.Accion_Venta_Respuesta;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.module.Acciones;

import java.util.List;
import java.util.Map;

public class AccionVentaObtener extends AppAsyncTask<String, AccionVentaObtener.Result> {

    public class Result {
        public Accion_Venta AccionVenta;
        public Map<String, List<ArticuloFormato>> Items;
        public List<Accion_Venta_Respuesta> Respuestas;
    }

    @Override
    protected Result doOneInBackground(String accion_venta_id) {
        Result result = new Result();
        Accion_Venta accion = session.getAccion_VentaDao().load(accion_venta_id);
        result.AccionVenta = accion;
        // An unknown id is logged and returns null instead of a Result, so callers must check for
        // null rather than for a Result with a null AccionVenta.
        if (accion == null) {
            Log.e("Winfra3Ventas","Error " + AccionVentaObtener.class.getSimpleName() + " no se ha encontrado accion id :" + accion_venta_id);
            return null;
        }
        // Items and Respuestas are filled only after the action is known to exist, since both are
        // derived from it.
        result.Items = Acciones.obtener_acciones_venta_marcas(session , accion);
        result.Respuestas = Acciones.obtener_respuestas(session,result.AccionVenta.getAccion_Id());
        return result;
    }
}
