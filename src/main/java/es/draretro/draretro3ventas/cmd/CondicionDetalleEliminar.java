/*
 * Either clears one part of a condition detail or deletes the whole detail, depending on which id
 * field in XParams is set. The fields are checked in a fixed order and only the first non-null one
 * is acted on. If none is set, the detail row is deleted. Group rows are removed with SQL
 * statements read from a raw resource. The header is saved and its detail cache dropped, then Sync
 * updates its synchronization state.
 */
package es.draretro.draretro3ventas.cmd;

import android.database.sqlite.SQLiteDatabase;

import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleIncluirMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleMod;
import es.draretro.draretro3ventas.module.Sync;

import java.util.List;

public class CondicionDetalleEliminar extends AppAsyncTask<CondicionDetalleEliminar.XParams, Void> {

    /**
     * The id_ fields act only as selectors: only whether each one is null is checked, never its
     * value.
     */
    public static class XParams {
        public String campana_tabla_condicion_cabecera_id;
        public String campana_tabla_condicion_detalle_id;

        public String id_articulo;
        public String id_proveedor;

        public String id_capana;
        public String id_grupo;
        public String id_consumo;
    }

    @Override
    protected Void doOneInBackground(XParams params) {

        CampanaTablaCondicionCabeceraMod cabecera = session.getCampanaTablaCondicionCabeceraModDao().load(params.campana_tabla_condicion_cabecera_id);

        CampanaTablaCondicionDetalleMod detalle = session.getCampanaTablaCondicionDetalleModDao().load(params.campana_tabla_condicion_detalle_id);

        // The order of checks decides priority; for example, with both id_articulo and id_grupo
        // set, only the article link is cleared.
        if (params.id_articulo != null) {
            detalle.setArticuloFormato(null);
            detalle.update();
        } else if (params.id_proveedor != null) {
            detalle.setProveedor(null);
            detalle.update();
        } else if (params.id_consumo != null) {
            detalle.setArticulo_Consumo_Id(null);
            detalle.update();
        } else if (params.id_grupo != null) {

            List<CampanaTablaCondicionDetalleIncluirMod> agrupaciones = detalle.getArticulo_Agrupaciones_Incluir_Mod();
            // The SQL runs only when the detail has grouping rows. Each statement from the
            // eliminargruposcondiciones resource runs with the detail id as its bind argument.
            if (agrupaciones.size() > 0) {
                SQLiteDatabase db = session.getDatabase();
                String[] xparams = new String[] { params.campana_tabla_condicion_detalle_id };
                for(String sql:ListUtils.GetSql(context, R.raw.eliminargruposcondiciones))
                    db.execSQL(sql, xparams);
                // The detail's cached grouping list is dropped, because the rows were removed by
                // raw SQL and would otherwise still appear in it.
                detalle.resetArticulo_Agrupaciones_Incluir_Mod();
            }
        } else if (params.id_capana != null) {
            detalle.setCampana(null);
            detalle.update();
        }
        else
            detalle.delete();

        cabecera.update();
        cabecera.resetDetalles_Mod();

        Sync.ActualizarEstadoSincronizacion(cabecera);

        return null;
    }
}
