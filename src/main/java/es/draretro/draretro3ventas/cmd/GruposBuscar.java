/*
 * Searches article groupings for a text and returns the matching entities plus search items built
 * from each one's id and display text, in the same order.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.ArticuloAgrupacion;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionDao;
import es.draretro.draretro3ventas.model.BuscadorItem;

import java.util.ArrayList;
import java.util.List;

public class GruposBuscar extends AppAsyncTask<String, GruposBuscar.Result>
{

    public class Result {
        public List<BuscadorItem> lstBuscador;
        public List<ArticuloAgrupacion> lstGrupos;
    }

    @Override
    protected Result doOneInBackground(String query)
    {
        Result res = new Result();
        QueryBuilder<ArticuloAgrupacion> qb = session.getArticuloAgrupacionDao().queryBuilder();
        // The code uses the query as the whole LIKE pattern, so it matches exactly unless the
        // caller includes wildcards; the description matches anywhere as a substring.
        qb.where(qb.or(ArticuloAgrupacionDao.Properties.Codigo.like(query), ArticuloAgrupacionDao.Properties.Descripcion.like("%" + query + "%")));
        res.lstGrupos  = qb.list();

        List<BuscadorItem> lstBuscador = new ArrayList<BuscadorItem>();
        for (ArticuloAgrupacion articuloAgrupacion : res.lstGrupos)
        {
            lstBuscador.add(new BuscadorItem(articuloAgrupacion.getArticulo_Agrupacion_Id(), ModelUtils.ToText(articuloAgrupacion)));
        }
        res.lstBuscador = lstBuscador;

        return res ;
    }

}
