/*
 * Builds one step of navigation through the report article-group tree: the groups to list, the
 * article formats of a group, and an id to go back to. Without a query, a given group id lists
 * that group's visible children, and only when none survive does it load that group's articles;
 * with no id it lists the root. With a query, groups are searched by description; no hit falls
 * back to the root, and exactly one hit also loads its articles. Every path ends by sorting the
 * groups by Orden and then by description.
 */
package es.draretro.draretro3ventas.cmd;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.InformeArticuloGrupoArticuloFormato;
import es.draretro.draretro3ventas.model.InformeArticuloGrupoArticuloFormatoDao;
import es.draretro.draretro3ventas.model.InformeArticuloGrupos;
import es.draretro.draretro3ventas.model.InformeArticuloGruposDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformeArticuloGruposObtener extends AppAsyncTask<InformeArticuloGruposObtener.XParams, InformeArticuloGruposObtener.Result>
{
    @Override
    protected Result doOneInBackground(XParams params)
    {
        Result res = new Result();
        res.grupos = new ArrayList<InformeArticuloGrupos>();
        res.articulos = new HashMap<String, ArticuloFormato>();
        // Stays null when neither obtener_grupos nor buscar_grupos adds a group, for example on
        // any root path.
        res.anterior_grupo_id = null;

        if (TextUtils.isEmpty(params.query))
        {
            if (!TextUtils.isEmpty(params.informe_Articulo_Grupo_Id))
            {
                obtener_grupos(params.informe_Articulo_Grupo_Id, res);
                // The check runs after visibility filtering, so a group whose children are all
                // hidden shows its own articles instead.
                if (res.grupos.size() == 0) res.articulos = obtener_articulos(params.informe_Articulo_Grupo_Id);
            }
            else
            {
                res.grupos = obtener_raiz();
            }
        }
        else
        {
            buscar_grupos(params.query, res);
            // Search results do not pass through mostrar_grupo, so groups with no children or
            // articles can appear here.
            if (res.grupos.size() == 0) res.grupos = obtener_raiz();
            else if (res.grupos.size() == 1) res.articulos = obtener_articulos(res.grupos.get(0).getInforme_Articulo_Grupo_Id());
        }

        ordenar_grupos(res.grupos);

        return res;
    }

    /**
     * Returns at most one group whose parent is null; limit(1) keeps unique() to a single row even
     * if several roots exist, and an empty list means no root is stored.
     */
    private List<InformeArticuloGrupos> obtener_raiz()
    {
        List<InformeArticuloGrupos> grupos = new ArrayList<>();
        QueryBuilder<InformeArticuloGrupos> qb = session.getInformeArticuloGruposDao().queryBuilder();
        qb.where(InformeArticuloGruposDao.Properties.GrupoPadre_Id.isNull());
        InformeArticuloGrupos g = qb.limit(1).unique();

        if (g != null) grupos.add(g);

        return grupos;
    }

    /**
     * Adds to res.grupos each child of the given group that mostrar_grupo accepts, in Orden order;
     * verFiltrado comes from a user preference and turns on the sales-organization filter.
     */
    private void obtener_grupos(String informe_Articulo_Grupo_Id, Result res)
    {
        List<InformeArticuloGrupos> grupos = _obtener_grupos(informe_Articulo_Grupo_Id);
        SharedPreferences prefs = app.getCurrentSharedPreferences();
        boolean verFiltrado = prefs.getBoolean("ajustes_ficha_filtrar_buscar_articulos_organizacion", false);
        for (InformeArticuloGrupos grupo : grupos)
        {
            // Comprobar si hay algún subgrupo o algún artículo visible
            boolean mostrar = mostrar_grupo(grupo.getInforme_Articulo_Grupo_Id(), verFiltrado);
            if (mostrar)
            {
                res.grupos.add(grupo);
                InformeArticuloGrupos anterior_grupo = grupo.getGrupoPadre();
                // The parent of each child is the given group, so this is the given group's own
                // parent id, or an empty string when that parent is missing; every visible child
                // yields the same value.
                res.anterior_grupo_id = anterior_grupo != null && anterior_grupo.getGrupoPadre_Id() != null ? anterior_grupo.getGrupoPadre_Id() : "";
            }
            else
            {
                Log.i("Winfra3Ventas", "Exluido grupo " + grupo.getDescripcion());
            }
        }
    }

    private List<InformeArticuloGrupos> _obtener_grupos(String informe_Articulo_Grupo_id)
    {
        QueryBuilder<InformeArticuloGrupos> qb = session.getInformeArticuloGruposDao().queryBuilder();
        qb.where(InformeArticuloGruposDao.Properties.GrupoPadre_Id.eq(informe_Articulo_Grupo_id));
        qb.orderAsc(InformeArticuloGruposDao.Properties.Orden);
        return qb.list();
    }

    /**
     * Maps Articulo_Formato_Id to its article format for one group; if two links share an id, the
     * later one replaces the earlier.
     */
    private Map<String, ArticuloFormato> obtener_articulos(String informe_Articulo_Grupo_id)
    {
        Map<String, ArticuloFormato> articulos = new HashMap<String, ArticuloFormato>();

        List<InformeArticuloGrupoArticuloFormato> ar = _obtener_articulos(informe_Articulo_Grupo_id);
        for (InformeArticuloGrupoArticuloFormato a : ar)
        {
            articulos.put(a.getArticulo_Formato_Id(), a.getArticuloFormato());
        }
        return articulos;
    }

    private List<InformeArticuloGrupoArticuloFormato> _obtener_articulos(String informe_Articulo_Grupo_id)
    {
        QueryBuilder<InformeArticuloGrupoArticuloFormato> qb = session.getInformeArticuloGrupoArticuloFormatoDao().queryBuilder();
        qb.where(InformeArticuloGrupoArticuloFormatoDao.Properties.Informe_Articulo_Grupo_Id.eq(informe_Articulo_Grupo_id));
        return qb.list();
    }

    /**
     * One level of children is enough: a child group counts even if it has nothing itself. With
     * articles and filtering on, at least one article's Organizacion_Venta_Id must equal an entry
     * of the app's organization list, else the group is hidden.
     */
    private boolean mostrar_grupo(String informe_Articulo_Grupo_id, boolean verFiltrado)
    {
        // Un grupo sólo debe mostrar en listado ( navegación ) si tiene grupos o artículos.
        // Comprobamos primero grupos.
        List<InformeArticuloGrupos> grupos = _obtener_grupos(informe_Articulo_Grupo_id);
        if (grupos.size() > 0) return true;

        // Sin subgrupos, comprobamos sus artículos.
        List<InformeArticuloGrupoArticuloFormato> articulos = _obtener_articulos(informe_Articulo_Grupo_id);
        if (articulos.size() > 0)
        {
            if (verFiltrado)
            {
                for (InformeArticuloGrupoArticuloFormato a : articulos)
                {
                    ArticuloFormato articulo = a.getArticuloFormato();

                    String articulo_organizaciones_venta = articulo.getOrganizacion_Venta_Id();
                    List<String> filtro_organizaciones_venta = app.getOrganizacion_Venta_Id();

                    // An exact match against the list of configured organisation ids.
                    if (filtro_organizaciones_venta.contains(articulo_organizaciones_venta))
                    {
                        return true;
                    }
                }
                // Tiene artículos, pero ninguno en la organización de venta
                return false;
            }
            else
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Turns spaces and asterisks into SQL wildcards, so 'caja roja' becomes '%caja%roja%',
     * matching descriptions that hold both words in that order. Every hit is added, and
     * anterior_grupo_id ends as the grandparent id of the last hit, or empty.
     */
    private void buscar_grupos(String texto, Result res)
    {
        // Buscamos grupos por descripción
        texto = texto.replace(' ', '%');
        texto = texto.replace('*', '%');
        List<InformeArticuloGrupos> grupos;
        QueryBuilder<InformeArticuloGrupos> qb = session.getInformeArticuloGruposDao().queryBuilder();
        qb.where(InformeArticuloGruposDao.Properties.Descripcion.like("%" + texto + "%"));
        qb.orderAsc(InformeArticuloGruposDao.Properties.Orden);
        grupos = qb.list();

        for (InformeArticuloGrupos grupo : grupos)
        {
            res.grupos.add(grupo);
            InformeArticuloGrupos grupo_padre = grupo.getGrupoPadre();
            res.anterior_grupo_id = grupo_padre != null && grupo_padre.getGrupoPadre_Id() != null ? grupo_padre.getGrupoPadre_Id() : "";
        }
    }

    /**
     * Sorts in place by Orden ascending, then by description ignoring case, treating a null
     * description as empty; for two groups of Orden 2 named 'b' and 'A', 'A' comes first.
     */
    private void ordenar_grupos(List<InformeArticuloGrupos> grupos)
    {
        Collections.sort(grupos, new Comparator<InformeArticuloGrupos>()
        {
            @Override
            public int compare(InformeArticuloGrupos g1, InformeArticuloGrupos g2)
            {
                if (g1.getOrden() < g2.getOrden()) return -1;
                if (g1.getOrden() > g2.getOrden()) return 1;
                String d1 = g1.getDescripcion() != null ? g1.getDescripcion() : "";
                String d2 = g2.getDescripcion() != null ? g2.getDescripcion() : "";
                return d1.compareToIgnoreCase(d2);
            }
        });
    }

    public static class XParams
    {
        public String query;
        public String informe_Articulo_Grupo_Id;
    }

    public static class Result
    {
        public List<InformeArticuloGrupos> grupos;
        public Map<String, ArticuloFormato> articulos;
        public String anterior_grupo_id;
    }
}
