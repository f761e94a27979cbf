/*
 * Searches active article formats by their consumer-article fields and turns each match into a
 * search item that carries the consumer article id and a 'code description' label.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.BuscadorItem;

import java.util.ArrayList;
import java.util.List;

public class ArticuloConsumoBuscar extends AppAsyncTask<String, ArticuloConsumoBuscar.Result> {

    public class Result {
        public List<ArticuloFormato> lstArticulos;
        public List<BuscadorItem> lstBuscador;
    }

    @Override
    protected Result doOneInBackground(String texto) {
        Result result = new Result();
        QueryBuilder<ArticuloFormato> builder = session.getArticuloFormatoDao().queryBuilder();
        // Matching works as in the format search but uses the consumer-article code and
        // descriptions: the code must match texto as a whole, while the descriptions only need to
        // contain it.
        builder.where(ArticuloFormatoDao.Properties.Baja.eq(false),
                builder.or(ArticuloFormatoDao.Properties.Articulo_Consumo_Codigo
                        .like(texto), ArticuloFormatoDao.Properties.Articulo_Consumo_Descripcion
                        .like("%" + texto + "%"), ArticuloFormatoDao.Properties.Articulo_Consumo_Descripcion_Ampliada
                        .like("%" + texto + "%")));
        result.lstArticulos = builder.list();

        List<BuscadorItem> lst = new ArrayList<BuscadorItem>();
        for (ArticuloFormato a : result.lstArticulos) {
            String xitem = String.format("%s %s", a.getArticulo_Consumo_Codigo(), a.getArticulo_Consumo_Descripcion());
            // Items are keyed by Articulo_Consumo_Id, so two formats of one consumer article
            // produce two items with the same id and label, for example 'C10 Leche' twice.
            lst.add(new BuscadorItem(a.getArticulo_Consumo_Id(), xitem));
        }
        result.lstBuscador = lst;
        return result;
    }
}
