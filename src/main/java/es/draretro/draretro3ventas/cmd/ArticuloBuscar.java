/*
 * Searches active article formats for a text and returns the matching entities plus a parallel
 * list of search items, each keyed by article format id and labelled with ModelUtils.ToText.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.BuscadorItem;

import java.util.ArrayList;
import java.util.List;

public class ArticuloBuscar extends AppAsyncTask<String, ArticuloBuscar.Result> {

    public class Result {
        public List<ArticuloFormato> lstArticulos;
        public List<BuscadorItem> lstBuscador;
    }

    @Override
    protected Result doOneInBackground(String texto) {
        Result result = new Result();
        QueryBuilder<ArticuloFormato> builder = session.getArticuloFormatoDao().queryBuilder();
        // Only rows with Baja false match. The code gets no wildcards, so it must match texto as a
        // whole, while either description only needs to contain it: 'AGU' matches a description
        // 'AGUA MINERAL' but not the code 'AGUA1'.
        builder.where(ArticuloFormatoDao.Properties.Baja.eq(false),
                builder.or(ArticuloFormatoDao.Properties.Codigo.like(texto), ArticuloFormatoDao.Properties.Descripcion.like("%" + texto + "%"), ArticuloFormatoDao.Properties.Articulo_Consumo_Descripcion_Ampliada.like("%" + texto + "%")));
        result.lstArticulos = builder.list();

        List<BuscadorItem> lst = new ArrayList<BuscadorItem>();
        for (ArticuloFormato a : result.lstArticulos) {
            // Items are built in the same order as lstArticulos, so index i of both lists refers
            // to the same format.
            lst.add(new BuscadorItem(a.getArticulo_Formato_Id(), ModelUtils.ToText(a)));
        }
        result.lstBuscador = lst;
        return result;
    }
}
