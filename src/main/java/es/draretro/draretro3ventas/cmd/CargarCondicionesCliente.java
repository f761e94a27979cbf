/*
 * Returns the CampanaTablaCondicionCabeceraMod header for a condition id, plus the consumer
 * articles that go with it. If no such header exists yet, it is created by running the SQL script
 * in R.raw.duplicarcondiciones and then read back. An existing header whose MobileSync state is
 * NoSincronizado has its sync error cleared once Sync.ValidarCondicion accepts it.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraModDao;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.module.ArticuloConsumo;
import es.draretro.draretro3ventas.module.Sync;

import java.util.HashMap;

public class CargarCondicionesCliente extends AppAsyncTask<String, CargarCondicionesCliente.Result> {

    public class Result {
        public CampanaTablaCondicionCabeceraMod campana_tabla_condicion_cabecera_mod;
        public HashMap<String, String> lst_consumo;
    }

    @Override
    protected Result doOneInBackground(String condicion_id) {
        Result result = new Result();

        CampanaTablaCondicionCabeceraMod ctccm = get_CampanaTablaCondicionCabeceraMod(condicion_id);
        if (ctccm == null) {
            String[] params = new String[]{condicion_id};
            // Each statement of the script runs with condicion_id as its bind argument. The header
            // is then queried again so that the result reflects what the script wrote.
            for (String sql_q : ListUtils.GetSql(context, R.raw.duplicarcondiciones)) {
                session.getDatabase().execSQL(sql_q, params);
            }
            ctccm = get_CampanaTablaCondicionCabeceraMod(condicion_id);
        }else {
            MobileSync mobileSync =  ctccm.getMobileSync();
            // A header with no MobileSync row counts as state '' and is left untouched.
            String estado = mobileSync != null? mobileSync.getEstado() : "";
            if ("NoSincronizado".equals(estado) && Sync.ValidarCondicion(session,app,ctccm)){
                Sync.QuitarErrorSincronizacion(ctccm);
            }
        }
        result.campana_tabla_condicion_cabecera_mod = ctccm;

        result.lst_consumo = ArticuloConsumo.da_articulos_consumo(session, ctccm);

        return result;
    }

    /**
     * Looks up the header by its Campana_Tabla_Condicion_Cabecera_Id. limit(1) restricts unique()
     * to at most one row, and null is returned when nothing matches.
     */
    private CampanaTablaCondicionCabeceraMod get_CampanaTablaCondicionCabeceraMod(String condicion_id) {
        QueryBuilder<CampanaTablaCondicionCabeceraMod> builder = session.getCampanaTablaCondicionCabeceraModDao().queryBuilder();
        builder.where(CampanaTablaCondicionCabeceraModDao.Properties.Campana_Tabla_Condicion_Cabecera_Id.eq(condicion_id));
        return builder.limit(1).unique();
    }

}
