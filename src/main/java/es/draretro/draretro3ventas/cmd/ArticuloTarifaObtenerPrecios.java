/*
 * Prices one article format on a given date under every visible tariff and returns two parallel
 * lists: a display text and the numeric price for each tariff that yields one. Tariffs are visited
 * in ascending Codigo_Tarifa order, and index i of Tarifas always describes the price at index i
 * of Precios.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Tarifa;
import es.draretro.draretro3ventas.model.TarifaDao;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticuloTarifaObtenerPrecios extends AppAsyncTask<ArticuloTarifaObtenerPrecios.XParams,ArticuloTarifaObtenerPrecios.Result> {

    public static class XParams {
        public Date fecha;
        public ArticuloFormato articuloFormato;
    }

    public class Result {
        public List<String> Tarifas;
        public List<Double> Precios;
    }

    @Override
    protected Result doOneInBackground(XParams xParams) {
        Result result = new Result();
        result.Tarifas= new ArrayList<String>();
        result.Precios = new ArrayList<Double>();

        QueryBuilder<Tarifa> qb = session.getTarifaDao().queryBuilder();
        qb.where(TarifaDao.Properties.Visible.eq(true));
        qb.orderAsc(TarifaDao.Properties.Codigo_Tarifa);
        for(Tarifa t : qb.list()) {
            String tarifa_id = t.getTarifa_Id();
            double precio = Ventas.ObtenerPrecio(session, tarifa_id, xParams.articuloFormato, xParams.fecha);
            // A NaN price drops that tariff from both lists at once, which keeps their indexes
            // aligned.
            if (!Double.isNaN(precio)){
                // The text is the Fmt.dinero amount, followed by the word 'tarifa' and the
                // tariff's ModelUtils.ToText.
                String txt = String.format("%s tarifa %s",Fmt.dinero(precio), ModelUtils.ToText(t));
                result.Tarifas.add(txt);
                result.Precios.add(precio);
            }
        }
        return result;
    }
}
