/*
 * Builds one AcumuladoResumen for each stored Acumulado_Resumen row and adds figures from raw SQL
 * resources to it: cheque, cash and electronic collections, net sales with an order count, visits
 * and packages. Every query is keyed on the summary's end date, passed as DateTime ticks formatted
 * as text. The three collection queries also get the ticks of the following day as a second bound.
 * Summaries come back in the order the DAO lists them.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.model.Acumulado_Resumen;
import es.draretro.draretro3ventas.module.AcumuladoResumen;

import java.util.ArrayList;
import java.util.List;

public class AcumuladosObtener extends AppAsyncTask<Void, AcumuladosObtener.Result> {

    public class Result {
        public List<AcumuladoResumen> lstacumulados;
    }

    @Override
    protected Result doOneInBackground(Void nothing) {
        Result result = new Result();
        result.lstacumulados = new ArrayList<AcumuladoResumen>();
        List<Acumulado_Resumen> acumulados = session.getAcumulado_ResumenDao().queryBuilder().list();
        for (Acumulado_Resumen m : acumulados) {
            AcumuladoResumen ac = new AcumuladoResumen(m);
            double cobro_cheque = 0;
            // The first parameter is the end date's ticks and the second is the ticks one day
            // later, so the query receives a one-day span that starts at the end date.
            String[] query_cheque_param ={String.format("%s",ac.getFecha_fin().getTicks()),String.format("%s",ac.getFecha_fin().addDays(1).getTicks()) };
            QueryResult cheques = ListUtils.rawQuery(session,R.raw.cobros_obtener_cheques,query_cheque_param);
            // The cheque query returns effect ids in column 0. Each one is loaded through the
            // cobrado DAO and its Importe is summed, so rows worth 50.0 and 20.5 give 70.5.
            for(QueryResult.Row row : cheques) {
                String id = row.getString(0);
                cobro_cheque += session.getTesoreriaCarteraEfectoCobradoDao().load(id).getImporte();
            }
            ac.addCobros_cheque(cobro_cheque);
            double cobro_efectivo = 0;
            String[] query_cobro_efectivo_param ={String.format("%s",ac.getFecha_fin().getTicks()),String.format("%s",ac.getFecha_fin().addDays(1).getTicks()) };
            QueryResult.Row cobro_efectivo_row = ListUtils.firstOrDefault(ListUtils.rawQuery(session, R.raw.acumular_cobro_efectivo, query_cobro_efectivo_param));
            // An empty result or a SQL NULL sum leaves the cash figure at 0.
            if (cobro_efectivo_row != null && !cobro_efectivo_row.isNull(0)) {
                cobro_efectivo = cobro_efectivo_row.getDouble(0);
            }
            ac.addCobros_efectivo(cobro_efectivo);
            double cobro_electronico = 0;
            String[] query__cobro_electr_param ={String.format("%s",ac.getFecha_fin().getTicks()),String.format("%s",ac.getFecha_fin().addDays(1).getTicks()) };
            QueryResult.Row cobro_electronico_row = ListUtils.firstOrDefault(ListUtils.rawQuery(session, R.raw.acumular_cobro_electronico, query__cobro_electr_param));
            if (cobro_electronico_row != null && !cobro_electronico_row.isNull(0)) {
                cobro_electronico = cobro_electronico_row.getDouble(0);
            }
            ac.addCobros_electronico(cobro_electronico);
            double venta_neta = 0;
            int pedidos = 0;
            String[] query_v_n_param ={String.format("%s",ac.getFecha_fin().getTicks())};
            QueryResult.Row venta_neta_row = ListUtils.firstOrDefault(ListUtils.rawQuery(session, R.raw.acumular_total_ventas, query_v_n_param));
            // Column 0 is the sales total and column 1 the order count. The count is read only
            // when the total is not null; otherwise both stay 0.
            if (venta_neta_row != null && !venta_neta_row.isNull(0)) {
                venta_neta = venta_neta_row.getDouble(0);
                pedidos = venta_neta_row.getInt(1);
            }
            ac.addVenta_neta(venta_neta);
            ac.addPedidos(pedidos);
            String[] query_visitas_param ={String.format("%s",ac.getFecha_fin().getTicks())};
            QueryResult v = ListUtils.rawQuery(session,R.raw.acumular_visitas,query_visitas_param);
            // Visits are the number of rows the query returns, not a value read from a column.
            ac.addVisitas(v.size());
            double bultos = 0;
            String[] query_bultos_param ={String.format("%s",ac.getFecha_fin().getTicks()) };
            QueryResult bultos_rows = ListUtils.rawQuery(session, R.raw.acumular_bultos, query_bultos_param);
            for (QueryResult.Row row : bultos_rows) {
                bultos += row.getDouble(0);
            }
            // The summed package quantities are truncated to int, so 2.5 + 1.75 = 4.25 is added as
            // 4.
            ac.addBultos((int)bultos);
            result.lstacumulados.add(ac);
        }
        return result;
    }
}
