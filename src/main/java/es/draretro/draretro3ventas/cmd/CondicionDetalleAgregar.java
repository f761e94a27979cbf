/*
 * Creates a new empty condition detail under an existing header and reports the ids of both. The
 * detail gets a random UUID as its key and is linked to the loaded header before insertion. The
 * header is then saved and its cached detail list dropped, so later reads of the header see the
 * new row.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleMod;

import java.util.UUID;

public class CondicionDetalleAgregar extends AppAsyncTask<CondicionDetalleAgregar.XParams, CondicionDetalleAgregar.Result> {

    public static class XParams {
        public String campana_tabla_condicion_cabecera_id;
    }

    public class Result{
        public String campana_tabla_condicion_detalle_id;
        public String campana_tabla_condicion_cabecera_id;
    }

    @Override
    protected Result doOneInBackground(XParams params) {

        Result result = new Result();

        CampanaTablaCondicionCabeceraMod cabecera = session.getCampanaTablaCondicionCabeceraModDao().load(params.campana_tabla_condicion_cabecera_id);

        // The key is generated here rather than by the database, so the id is known right away and
        // can be returned without a reload.
        CampanaTablaCondicionDetalleMod detalle = new CampanaTablaCondicionDetalleMod(UUID.randomUUID().toString());
        detalle.setCampanaTablaCondicionCabeceraMod(cabecera);
        session.getCampanaTablaCondicionDetalleModDao().insert(detalle);

        // resetDetalles_Mod discards the header's in-memory list of details; without it, a header
        // already holding that list would not include the detail just inserted.
        cabecera.update();
        cabecera.resetDetalles_Mod();

        result.campana_tabla_condicion_detalle_id = detalle.getCampana_Tabla_Condicion_Detalle_Id();
        // The header id is echoed from the input so the caller gets both ids together for the next
        // step, such as loading this detail.
        result.campana_tabla_condicion_cabecera_id = params.campana_tabla_condicion_cabecera_id;

        return result;
    }
}
