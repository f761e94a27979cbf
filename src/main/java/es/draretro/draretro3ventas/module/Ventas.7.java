package es.draretro.draretro3ventas.module;
import android.text.TextUtils;

import de.greenrobot.dao.query.Join;
import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.CajasUnidades;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.model.ArticuloAgrupacion;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionDao;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionFormato;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionFormatoDao;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabecera;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalle;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleEscalado;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleExcluir;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleExcluirDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleIncluir;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleIncluirDao;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicable;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicableDao;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the sales-campaign conditions that apply to a client on a date, and the display texts for
 * the conditions and for the discounts stored on sale lines.
 */
public final class Ventas {

    /**
     * Maps a campaign Tipo_Calculo value to the unit suffix shown after the amount. A type that is
     * not listed here yields null, and String.format prints it as "null".
     */
    public static final Map<String, String> UNIDADES_CAMPANAS = new HashMap<String, String>() {
        {
            put("DtoEurosCaja", "€/u");
            put("DtoEurosLitro", "€/l");
            put("DtoPorcentaje", "%");
            put("Precio", "€");
            put("Valor Anadido", "€");
        }
    };

    /**
     * Returns the universe rows of the campaigns in force on fecha. These are the rows that apply
     * to every client plus the rows for clienteId, minus the cabeceras listed by the
     * clientes_excluir query. A campaign that has both kinds of row comes back twice, once from
     * each query.
     */
    private static List<CampanaUniversoAplicable> getCampanaUniversoAplicables(DaoSession session, String clienteId, Date fecha) {
        // The query takes the client id and then the date in milliseconds twice, in that order.
        // The raw SQL binds its parameters by position.
        QueryResult queryResult = ListUtils.rawQuery(session, R.raw.clientes_excluir, new String[]{
                clienteId,
                Long.toString(fecha.getTime()),
                Long.toString(fecha.getTime()),
        });

        // Holds the ids of the cabeceras that are excluded for this client. When the set is empty,
        // the notIn filters below remove nothing.
        HashSet<String> filtro = new HashSet<>(queryResult.size());
        if (queryResult.size() > 0) {
            for (QueryResult.Row r : queryResult) {
                filtro.add(r.getString(0));
            }
        }

        List<CampanaUniversoAplicable> cua = new ArrayList<>();
        // Obtiene todos los cliente de la campaña para las cabeceras de las campañas vigentes.
        QueryBuilder<CampanaUniversoAplicable> where = session.getCampanaUniversoAplicableDao().queryBuilder().where(
                CampanaUniversoAplicableDao.Properties.TodosClientes.eq(true),
                CampanaUniversoAplicableDao.Properties.Campana_Tabla_Condicion_Cabecera_Id.notIn(filtro));

        where.
                join(CampanaUniversoAplicableDao.Properties.Campana_Tabla_Condicion_Cabecera_Id,
                     CampanaTablaCondicionCabecera.class).
                where(CampanaTablaCondicionCabeceraDao.Properties.Fecha_Desde.le(fecha),
                      CampanaTablaCondicionCabeceraDao.Properties.Fecha_Hasta.ge(fecha));

        // Only campaigns whose Fecha_Desde <= fecha <= Fecha_Hasta pass, and both ends are
        // inclusive.
        List<CampanaUniversoAplicable> todos = where.list();
        cua.addAll(todos);

        // Obtiene las campañas para un cliente específico en campañas vigentes.
        QueryBuilder<CampanaUniversoAplicable> qb = session.getCampanaUniversoAplicableDao().queryBuilder().where(
                CampanaUniversoAplicableDao.Properties.Cliente_Id.eq(clienteId),
                CampanaUniversoAplicableDao.Properties.Campana_Tabla_Condicion_Cabecera_Id.notIn(filtro));
        // Uses the same window filter as the all-clients query, so both lists follow the same
        // validity rule.
        qb.
                join(CampanaUniversoAplicableDao.Properties.Campana_Tabla_Condicion_Cabecera_Id,
                     CampanaTablaCondicionCabecera.class).
                where(CampanaTablaCondicionCabeceraDao.Properties.Fecha_Desde.le(fecha),
                      CampanaTablaCondicionCabeceraDao.Properties.Fecha_Hasta.ge(fecha));

        List<CampanaUniversoAplicable> c = qb.list();
        cua.addAll(c);
        return cua;
    }

    /**
     * Caches per client and instant. The key is clienteId#millis, for example "C1#1700000000000".
     * Two calls on the same day but at different times miss each other's entry.
     */
    public static Map<String, List<CampanaTablaCondicionDetalle>> ObtenerCachedCondicionesAplicables(DaoSession session, Cliente cliente,
                                                                                                     Date fecha) {
        String key = cliente.getCliente_Id() + "#" + fecha.getTime();

        // A cached empty map counts as a hit, because only null triggers a new computation.
        Map<String, List<CampanaTablaCondicionDetalle>> result = Cache.CONDICIONES.get(key);
        if (result == null) {
            result = ObtenerCondicionesAplicables(session, cliente, fecha);
            Cache.CONDICIONES.put(key, result);
        }

        return result;
    }

    /**
     * Returns a map from Articulo_Formato_Id to the condition details that win for that article.
     * The map is empty when the client has no campaign in force.
     */
    private static Map<String, List<CampanaTablaCondicionDetalle>> ObtenerCondicionesAplicables(DaoSession session,
                                                                                                Cliente cliente,
                                                                                                Date fecha) {

        //
        //  Por optimización, se obtiene la campañas del cliente
        //
        List<CampanaUniversoAplicable> campanas = getCampanaUniversoAplicables(session, cliente.getCliente_Id(), fecha);

        // Stops early so that an empty IN list never reaches the SQL below.
        if (campanas.size() == 0) {
            return new HashMap<>();
        }

        // Transforma List<CampanaUniversoAplicable> en una Map de listas:
        // {"clave": [...123,124,...], "clave2": [...231]}

        Map<String, List<CampanaUniversoAplicable>> campanasMap = new HashMap<>();
        for (CampanaUniversoAplicable cua : campanas) {

            String cabeceraID = cua.getCampana_Tabla_Condicion_Cabecera_Id();

            List<CampanaUniversoAplicable> cuaCabecera;
            if (!campanasMap.containsKey(cabeceraID)) {
                cuaCabecera = new ArrayList<>();
                campanasMap.put(cabeceraID, cuaCabecera);
            } else {
                cuaCabecera = campanasMap.get(cabeceraID);
            }
            cuaCabecera.add(cua);
        }

        //
        // Obtiene los detalles de las campañas en donde el artículo forma parte de la agrupación
        // de artículos.
        //
        String agruparArticulosAplicar = new ServerConfigHelper(session).get(
                "Campana_AplicarAgrupacionArticulos", "Or");

        // Builds a quoted SQL list for the raw query, for example "'A', 'B'". The ids are pasted
        // into the text and not bound as parameters, so a quote inside an id would change the SQL.
        String cids = "'" + TextUtils.join("', '", campanasMap.keySet()) + "'";
        Map<String, String> parameters = new HashMap<>();

        QueryResult query;
        // With "And", the rows from select_detalles_and are completed in memory with the article
        // formats found in the intersection of the groups. Any other setting, and the default
        // "Or", use select_detalles directly.
        if (agruparArticulosAplicar.equals("And")) {
            query = ListUtils.rawQuery(session, String.format(ListUtils.GetSqlFromCache(R.raw.select_detalles_and), cids),
                                       new String[0]);
            agregar_detalles_condicionesAnd(
                    session,
                    new ArrayList<>(campanasMap.keySet()),
                    query);
        } else {
            query = ListUtils.rawQuery(session, String.format(ListUtils.GetSqlFromCache(R.raw.select_detalles), cids),
                                       new String[0]);
        }

        // procesar_detalles_condiciones depends on the rows being sorted by article. The "And"
        // branch sorts them again after appending its own rows.
        return procesar_detalles_condiciones(session, cliente, query, campanasMap, fecha);
    }

    /**
     * Esta optimización es para el AND
     */
    private static void agregar_detalles_condicionesAnd(DaoSession session,
                                                        List<String> cabeceraIds,
                                                        QueryResult result) {
        // 1. Obtengo todos los detalles que incluyen agrupaciones de artículos
        QueryBuilder<CampanaTablaCondicionDetalle> StatementCampanaTablaCondicionDetalles;
        // Selects the details that have no article of their own, meaning details defined only
        // through article groups to include.
        StatementCampanaTablaCondicionDetalles = session.getCampanaTablaCondicionDetalleDao().queryBuilder();
        // se queda con los incluir.
        // restricciones on any
        StatementCampanaTablaCondicionDetalles.where(CampanaTablaCondicionDetalleDao.Properties.Articulo_Formato_Id.isNull());

        StatementCampanaTablaCondicionDetalles.orderAsc(CampanaTablaCondicionDetalleDao.Properties.Campana_Tabla_Condicion_Cabecera_Id,
                                                        CampanaTablaCondicionDetalleDao.Properties.Campana_Id);

        // Join de condicion tabala cabecera
        Join cabecera_join = StatementCampanaTablaCondicionDetalles.join(CampanaTablaCondicionDetalleDao.Properties.Campana_Tabla_Condicion_Cabecera_Id,
                                                    CampanaTablaCondicionCabecera.class,
                                                    CampanaTablaCondicionCabeceraDao.Properties.
                                                            Campana_Tabla_Condicion_Cabecera_Id);
        cabecera_join.where(CampanaTablaCondicionCabeceraDao.Properties.Campana_Tabla_Condicion_Cabecera_Id.in(
                                                           cabeceraIds));

        // Join de los grupos a incluir
        Join groups_incluir = StatementCampanaTablaCondicionDetalles.join(CampanaTablaCondicionDetalleDao.Properties.
                                                                                  Campana_Tabla_Condicion_Detalle_Id,
                                                                          CampanaTablaCondicionDetalleIncluir.class,
                                                                          CampanaTablaCondicionDetalleIncluirDao.Properties.
                                                                                  Campana_Tabla_Condicion_Detalle_Id);

        // Join de la agrupación de artículos
        StatementCampanaTablaCondicionDetalles.join(groups_incluir,
                                                    CampanaTablaCondicionDetalleIncluirDao.Properties.Articulo_Agrupacion_Id,
                                                    ArticuloAgrupacion.class,
                                                    ArticuloAgrupacionDao.Properties.Articulo_Agrupacion_Id);

        //aqui resultado todas las condiciones de agrupacion, buscar los formatos.
        List<CampanaTablaCondicionDetalle> detalles_condicion = StatementCampanaTablaCondicionDetalles.list();

        // For each detail, keeps only the article formats that belong to every one of its include
        // groups.
        for (CampanaTablaCondicionDetalle cdd : detalles_condicion) {
            //dentro de cada uno, tengo que esaminar cual es mas pequenio.
            // cual es; el de articulo formato o el grupo

            Set<ArticuloFormato> af = new HashSet<>(); //aqui va la lista de articulo formato invulnerable de tal condicion.
            //un grupo por cada lugar donde haya que hacer un AND. Me interesa el articulo formato. Busco su intersección.
            List<CampanaTablaCondicionDetalleIncluir> inorgrupals = cdd.getArticulo_Agrupaciones_Incluir();
            for (CampanaTablaCondicionDetalleIncluir inorgrupo : inorgrupals) {
                //cada uno de estos puede ser el grupo.
                //ahora buscar los formatos.
                QueryBuilder Statement_Articulo_Agrupacion_Formato_Result;
                Statement_Articulo_Agrupacion_Formato_Result = session.getArticuloFormatoDao().queryBuilder();
                //join por agrupacion
                Statement_Articulo_Agrupacion_Formato_Result.
                                                                    join(ArticuloFormatoDao.Properties.Articulo_Formato_Id,
                                                                         ArticuloAgrupacionFormato.class,
                                                                         ArticuloAgrupacionFormatoDao.Properties.Articulo_Formato_Id).
                                                                    where(ArticuloAgrupacionFormatoDao.Properties.Articulo_Agrupacion_Id.eq(
                                                                            inorgrupo.getArticulo_Agrupacion_Id()));
                List<ArticuloFormato> afInorGrupo = Statement_Articulo_Agrupacion_Formato_Result.list();
                Set<ArticuloFormato> afhashset = new HashSet<>(afInorGrupo);
                //ahora calcular la intersección
                if (af.size() == 0) {
                    af = afhashset;
                } else {
                    af.retainAll(afhashset);
                }
            }

            // A detail whose groups share no format adds no rows.
            if (af.size() > 0) {
                //ahora repito esto lo añado a los resultados. vamos a añadirlo al query result y luego, hay que reordenar.
                for (ArticuloFormato a : af) {
                    //Id arttculo, Idcond, Agrupacion, idresc
                    QueryResult.Row nuevo = result.newRow();
                    nuevo.add(a.getArticulo_Formato_Id()); //id artículoformato
                    nuevo.add(cdd.getCampana_Tabla_Condicion_Detalle_Id());
                    nuevo.add(cdd.getCampana_Tabla_Condicion_Cabecera_Id());
                    nuevo.add(cdd.getCampana_Id());
                    nuevo.add(cdd.getCampanaTablaCondicionCabecera().getFecha_Desde().getTime());
                    // The constant 2 goes in column 5, which the sort below uses as its last
                    // tie-breaker.
                    nuevo.add(2L); //el numero 2 es el numero de agrupación que no sale en esta consulta, para no repetir ordenes.

                }
            }

        }

        //excluidos
        QueryBuilder<CampanaTablaCondicionDetalle> exclStatementCampanaTablaCondicionDetalles;
        // Builds the query for details that have exclusion groups. The format-and-detail pairs it
        // yields are removed from the rows.
        exclStatementCampanaTablaCondicionDetalles = session.getCampanaTablaCondicionDetalleDao().queryBuilder();
        // restricciones on any
        StatementCampanaTablaCondicionDetalles.where(CampanaTablaCondicionDetalleDao.Properties.Articulo_Formato_Id.isNull());

        StatementCampanaTablaCondicionDetalles.orderAsc(CampanaTablaCondicionDetalleDao.Properties.Campana_Tabla_Condicion_Cabecera_Id,
                                                        CampanaTablaCondicionDetalleDao.Properties.Campana_Id);

        // Join de condicion tabala cabecera
        exclStatementCampanaTablaCondicionDetalles.join(CampanaTablaCondicionDetalleDao.Properties.Campana_Tabla_Condicion_Cabecera_Id,
                                                        CampanaTablaCondicionCabecera.class,
                                                        CampanaTablaCondicionCabeceraDao.Properties.
                                                                Campana_Tabla_Condicion_Cabecera_Id);
        cabecera_join.where(CampanaTablaCondicionCabeceraDao.Properties.Campana_Tabla_Condicion_Cabecera_Id.in(
                                                               cabeceraIds));

        // Join de los grupos a excluir
        Join groups_excl = exclStatementCampanaTablaCondicionDetalles.join(CampanaTablaCondicionDetalleDao.Properties.
                                                                               Campana_Tabla_Condicion_Detalle_Id,
                                                                       CampanaTablaCondicionDetalleExcluir.class,
                                                                       CampanaTablaCondicionDetalleExcluirDao.Properties.
                                                                               Campana_Tabla_Condicion_Detalle_Id);

        // Join de la agrupación de artículos
        exclStatementCampanaTablaCondicionDetalles.join(groups_excl,
                                                    CampanaTablaCondicionDetalleIncluirDao.Properties.Articulo_Agrupacion_Id,
                                                    ArticuloAgrupacion.class,
                                                    ArticuloAgrupacionDao.Properties.Articulo_Agrupacion_Id);

        //aqui resultado todas las condiciones de agrupacion, buscar los formatos.
        List<CampanaTablaCondicionDetalle> exlc_detalles_condicion = StatementCampanaTablaCondicionDetalles.list();

        //ahora vamos a hacer un HashSet con las condiciones
        Set<String> excluidos = new HashSet<>();
        // Every article format in an exclusion group of a detail produces the key
        // "formatId#detailId".
        for (CampanaTablaCondicionDetalle exccdd : exlc_detalles_condicion) {
            //dentro de cada uno, tengo que esaminar cual es mas pequenio.
            // cual es; el de articulo formato o el grupo

            List<CampanaTablaCondicionDetalleExcluir> exluirdepgrupos = exccdd.getArticulo_Agrupaciones_Excluir();
            for (CampanaTablaCondicionDetalleExcluir exgrp : exluirdepgrupos) {
                //a buscar todos los articulo formato de esta condicion.

                //obtener todos los articulo formatos.
                QueryBuilder Statement_Articulo_Agrupacion_Formato_Result;
                Statement_Articulo_Agrupacion_Formato_Result = session.getArticuloFormatoDao().queryBuilder();
                //join por agrupacion
                Statement_Articulo_Agrupacion_Formato_Result.
                                                                    join(ArticuloFormatoDao.Properties.Articulo_Formato_Id,
                                                                         ArticuloAgrupacionFormato.class,
                                                                         ArticuloAgrupacionFormatoDao.Properties.Articulo_Formato_Id).
                                                                    where(ArticuloAgrupacionFormatoDao.Properties.Articulo_Agrupacion_Id.eq(
                                                                            exgrp.getArticulo_Agrupacion_Id()));

                // Loads all formats of this exclusion group so each one can be keyed against the
                // current detail.
                List<ArticuloFormato> afInorGrupo = Statement_Articulo_Agrupacion_Formato_Result.list();
                Iterator it = afInorGrupo.iterator();
                while (it.hasNext()) {
                    //pongo las dos cosas.

                    ArticuloFormato asd = (ArticuloFormato) it.next();
                    // #Id arttculo, Idcond key = "12332#IDCONDICION";
                    String k = String.format("%s#%s", asd.getArticulo_Formato_Id(), exccdd.getCampana_Tabla_Condicion_Detalle_Id());
                    excluidos.add(k);
                }
            }
        }

        // Removes the rows whose article-and-detail pair is excluded. Matching rows are collected
        // first, because removing them while iterating would break the iteration.
        if (excluidos.size() > 0) {
            List<QueryResult.Row> excluirEstos = new ArrayList<>();
            for (QueryResult.Row row : result) {
                // Columns 0 and 1 hold the format id and the detail id, the same pair used to
                // build the exclusion keys.
                String key = String.format("%s#%s", row.getString(0), row.getString(1));
                if (excluidos.contains(key)) {
                    excluirEstos.add(row);
                }
            }
            //ahora borrar del query
            for (QueryResult.Row borrar : excluirEstos) {
                result.remove(borrar);
            }
        }

        // Por último, se vuelve a ordenar los resultados del
        // query, ya que el resultado lo necestio ordenado.
        Collections.sort(result, new Comparator<QueryResult.Row>() {

        // Sorts by article, then cabecera, then detail column, then group number.
        // procesar_detalles_condiciones relies on rows of one article being adjacent.
        @Override
        public int compare ( QueryResult.Row lhs, QueryResult.Row rhs){

        int result = lhs.getString(0).compareTo(rhs.getString(0));
        if (result == 0) {
        result = lhs.getString(2).compareTo(rhs.getString(2));
        if (result == 0) {
        result = lhs.getString(3).compareTo(rhs.getString(3));
        if (result == 0) {
        result = Integer.compare(lhs.getInt(5), rhs.getInt(5));
        }
        }
        }
        return result;
        }
        });
    }

    /**
     * Procesa los detalles de la consulta y filtra varios detalles por artículo.
     */
    private static Map<String, List<CampanaTablaCondicionDetalle>> procesar_detalles_condiciones(DaoSession session,
                                                                                                 Cliente cliente,
                                                                                                 QueryResult query,
                                                                                                 Map<String, List<CampanaUniversoAplicable>> campanaUniversoAplicablesPorCabecera,
                                                                                                 Date fecha) {

        // Walks the rows sorted by article. Each time the article changes, the rows gathered for
        // the previous article are resolved into that article's winning details.
        Map<String, List<CampanaTablaCondicionDetalle>> detalles_condiciones = new HashMap<>(query.size());

        List<QueryResult.Row> rowArticulo = new ArrayList<>();
        // The empty string means no article has been seen yet. This assumes no article id is
        // empty.
        String activo = "";
        String activoCabecera = "";
        String activoDetalle = "";
        for (QueryResult.Row row : query) {
            String articuloFormato = row.getString(0);
            String cabecera = row.getString(2);
            String detalle = row.getString(3);

            // A new article flushes the previous group, except on the first row, when activo is
            // still empty.
            if (!articuloFormato.equals(activo)) {

                if ((activo.length() > 0)) {
                    detalles_condiciones.put(activo, filtrarRowsDeArticulo(session, cliente, rowArticulo, campanaUniversoAplicablesPorCabecera,
                                                                           fecha));
                }

                rowArticulo = new ArrayList<>();
            }

            // Skips a row only when it repeats the article, cabecera and detail of the row just
            // before it. Duplicates that are not adjacent are kept.
            if ((!articuloFormato.equals(activo)) || (!cabecera.equals(activoCabecera)) || (!detalle.equals(activoDetalle))) {
                rowArticulo.add(row);
            }

            activo = articuloFormato;
            activoCabecera = cabecera;
            activoDetalle = detalle;
        }

        // Flushes the last article, which the loop never reaches a change for.
        if (activo.length() > 0) {
            detalles_condiciones.put(activo, filtrarRowsDeArticulo(session, cliente, rowArticulo, campanaUniversoAplicablesPorCabecera,
                                                                   fecha));
        }

        return detalles_condiciones;
    }

    /**
     * Chooses, for one article, the details of a single cabecera. Among the applicable universe
     * rows, it takes the lowest Secuencia_Calculo and, on a tie, the latest Fecha_Desde.
     */
    private static List<CampanaTablaCondicionDetalle> filtrarRowsDeArticulo(DaoSession session,
                                                                            Cliente cliente,
                                                                            List<QueryResult.Row> rows,
                                                                            Map<String, List<CampanaUniversoAplicable>>
                                                                                    campanaUniversoAplicablesPorCabecera,
                                                                            Date fecha) {
        //
        // Se busca la condición de menor secuencia con mayor fecha de cabecera para determinar que detalle se devuelve.
        //

        boolean aplicarGenerales = aplicar_tablas_genericas(
                session,
                cliente,
                rows,
                fecha);

        List<CampanaTablaCondicionDetalle> detalles_condicion = new ArrayList<>();
        // A single row is taken directly only when generic tables apply. Otherwise it still passes
        // the filter below, which can drop it if it belongs to an all-clients campaign.
        if (rows.size() == 1 && aplicarGenerales) {
            QueryResult.Row row = rows.get(0);
            detalles_condicion.add(session.getCampanaTablaCondicionDetalleDao().load(row.getString(1)));
        } else {

            // Calcula los datos de la cabecera con menor "Secuencia_Calculo" y mayor fecha de "Fecha_Desde".
            List<CampanaUniversoAplicable> todosCUA = new ArrayList<>();
            for (QueryResult.Row row : rows) {
                // Every cabecera in the rows came from campanasMap's keys, so this lookup finds a
                // list.
                List<CampanaUniversoAplicable> cua = campanaUniversoAplicablesPorCabecera.get(row.getString(2));
                for (CampanaUniversoAplicable cuaAux : cua) {
                    // si no se aplican las tablas genéricas, omitimos las cabeceras que son para todos los
                    // clientes
                    if (cuaAux.getTodosClientes() && !aplicarGenerales) {
                        continue;
                    }
                    todosCUA.add(cuaAux);
                }
            }

            String cabecera;

            // With exactly one candidate, its cabecera wins without comparing sequences or dates.
            if (todosCUA.size() == 1) {
                cabecera = todosCUA.get(0).getCampana_Tabla_Condicion_Cabecera_Id();
            } else {

                // Finds the smallest sequence. Example: sequences 3, 1, 1 give 1, and both
                // cabeceras with sequence 1 compete on date.
                int secuencia = Integer.MAX_VALUE;
                for (CampanaUniversoAplicable aux : todosCUA) {
                    if (aux.getSecuencia_Calculo() < secuencia) {
                        secuencia = aux.getSecuencia_Calculo();
                    }
                }

                List<String> cabeceras = new ArrayList<>();
                for (CampanaUniversoAplicable aux : todosCUA) {
                    if (aux.getSecuencia_Calculo() == secuencia) {
                        cabeceras.add(aux.getCampana_Tabla_Condicion_Cabecera_Id());
                    }
                }

                // Starts from the epoch and requires a strictly later date. A tie keeps the first
                // row, and a cabecera dated exactly at the epoch never wins.
                Date fechaDesde = new Date(0);
                cabecera = "";
                for (QueryResult.Row row : rows) {
                    String cabeceraId = row.getString(2);
                    if (cabeceras.contains(cabeceraId)) {
                        Date auxDate = row.getDate(4);
                        if (auxDate.after(fechaDesde)) {
                            fechaDesde = auxDate;
                            cabecera = cabeceraId;
                        }
                    }
                }
            }

            // When every candidate was filtered out, cabecera stays empty and no detail is
            // returned for the article.
            for (QueryResult.Row row : rows) {
                if (cabecera.equals(row.getString(2))) {
                    detalles_condicion.add(session.getCampanaTablaCondicionDetalleDao().load(row.getString(1)));
                }
            }
        }

        return detalles_condicion;
    }

    /**
     * Returns false when the client has an intermediation agreement or a rappel contract for the
     * article. In that case campaigns meant for all clients are ignored.
     */
    private static boolean aplicar_tablas_genericas(DaoSession session,
                                                    Cliente cliente,
                                                    List<QueryResult.Row> propiedades,
                                                    Date fecha) {

        //obtengo propiedades de articulo, lo cojo del primero

        String idArticulo = propiedades.get(0).getString(0);

        String s_fecha = Long.toString(fecha.getTime());
        // se comprueba si tiene accuerdo de intermediación.
        QueryResult resultados = ListUtils.rawQuery(session, R.raw.articulo_intermediacion, new String[]{
                cliente.getCliente_Id(),
                idArticulo,
                s_fecha,
                s_fecha,
        });

        if (resultados.size() > 0) {
            return false;
        }

        // si una campaña sale de rappel no aplicaré las genéricas de ese articulo formato.
        QueryResult qrappel = ListUtils.rawQuery(session, R.raw.articulo_rappelcontrato, new String[]{
                cliente.getCliente_Id(),
                idArticulo,
        });
        if (qrappel.size() > 0) {
            return false;
        }

        return true;
    }

    /**
     * Se descompone en varios tipos de campañas
     */
    public static String ObtenerDescripcionCondicionesAplicadas(DaoSession dao,
                                                                List<CampanaTablaCondicionDetalle> campanasDetalle,
                                                                ArticuloFormato articulo,
                                                                Date fecha,
                                                                Double cantidadReferencia) {
        String resultado = "";

        for (CampanaTablaCondicionDetalle detalle_condicion : campanasDetalle) {
            String descripcion = ObtenerDescripcionCondicionAplicada(dao, detalle_condicion, articulo, fecha, cantidadReferencia);
            resultado += descripcion + "\n";
        }
        return resultado.trim();
    }

    /**
     * Describes the tier that applies to cantidadReferencia. It returns "" when no tier applies.
     */
    public static String ObtenerDescripcionCondicionAplicada(DaoSession dao,
                                                             CampanaTablaCondicionDetalle detalle_condicion,
                                                             ArticuloFormato articulo,
                                                             Date fecha,
                                                             Double cantidadReferencia) {

        String resultado = "";
        CampanaTablaCondicionDetalleEscalado detalle_escalado_aplicable = obtnener_escalado_aplicable_detalle_condicion(
                detalle_condicion,
                cantidadReferencia);

        if (detalle_escalado_aplicable == null) {
            return resultado;
        }

        String tipo_Calculo = detalle_condicion.getCampana().getTipo_Calculo();
        // Gift types print "from + amount", for example 10 + 2.
        if (tipo_Calculo.equals("Promocion") || tipo_Calculo.equals("Regalo")) {
            resultado = String.format("%s + %s",
                                      Fmt.ceroDecimales(detalle_escalado_aplicable.getDesde_Valor()),
                                      Fmt.ceroDecimales(detalle_escalado_aplicable.getAplicar()));
        } else if (tipo_Calculo.equals("Precio")
                && detalle_escalado_aplicable.getTarifa() != null) {
            String tarifa = String.format("%s", detalle_escalado_aplicable.getTarifa().getCodigo_Tarifa());
            double precio = ObtenerPrecio(dao, detalle_escalado_aplicable.getTarifa_Id(), articulo, fecha);
            // A detail with a consumption article has its price scaled by the format's
            // equivalence. For example, 1.50 with equivalence 12 gives 18.00.
            if (!TextUtils.isEmpty(detalle_condicion.getArticulo_Consumo_Id())) {
                precio *= articulo.getEquivalencia();
            }
            // A tier that starts at 0 applies from the first unit, so the "desde" prefix is left
            // out.
            if (detalle_escalado_aplicable.getDesde_Valor() == 0) {
                resultado = String.format("%s€ (%s)", Fmt.dinero(precio), tarifa);
            } else {
                resultado = String.format("desde %s aplicar %s€ (%s)",
                                          Fmt.dosDecimales(detalle_escalado_aplicable.getDesde_Valor()),
                                          Fmt.dinero(precio),
                                          tarifa);
            }
        } else {
            double valor = detalle_escalado_aplicable.getAplicar();
            if (!TextUtils.isEmpty(detalle_condicion.getArticulo_Consumo_Id())) {
                valor = detalle_escalado_aplicable.getAplicar() * articulo.getEquivalencia();
            }
            if (detalle_escalado_aplicable.getDesde_Valor() == 0) {
                resultado = String.format("%s %s",
                                          Fmt.dosDecimales(valor),
                                          UNIDADES_CAMPANAS.get(tipo_Calculo));
            } else {
                resultado += String.format("desde %s aplicar %s %s",
                                           Fmt.dosDecimales(detalle_escalado_aplicable.getDesde_Valor()),
                                           Fmt.dosDecimales(valor),
                                           UNIDADES_CAMPANAS.get(tipo_Calculo));
            }
        }

        return resultado.trim();
    }

    public static String ObtenerDescripcionDetalleDescuento(VentaDetalle ventaDetalle, int palets) {
        List<VentaDetalleDescuento> detalles = ventaDetalle.getVenta_Detalle_Descuentos();
        String resultado = "";
        for (VentaDetalleDescuento VentaDetalleDescuento : detalles) {
            String descripcion = ObtenerDescripcionDetalleDescuento(VentaDetalleDescuento, palets, ventaDetalle.getArticuloFormato()
                                                                                                               .getFormato());
            resultado += descripcion + "\n";
        }
        return resultado.trim();
    }

    /**
     * Describes a sale line as charged+gift. The gift is the sum of the absolute gift units over
     * all Regalo and Promocion discounts on the line, and the charged part is the delivered
     * quantity minus that gift.
     */
    public static String obtenerDescripcionDetalleDescuentoCargoMasReagalo(VentaDetalleDescuento ventaDetalleDescuento,
                                                                           int palets,
                                                                           String formato) {

        List<String> tipo_Calculos = Arrays.asList("Regalo", "Promocion");
        VentaDetalle ventaDetalle = ventaDetalleDescuento.getVentaDetalle();
        double regalo = 0;
        for (VentaDetalleDescuento vd : ventaDetalle.getVenta_Detalle_Descuentos()) {
            if (tipo_Calculos.contains(vd.getCampana().getTipo_Calculo())) {
                regalo += Math.abs(vd.getUnidades_Regalo());
            }
        }
        // Example: 12 delivered with 2 gifted gives 10+2.
        double cantidad = Math.abs(ventaDetalle.getCantidad_Entrega()) - regalo;

        String s_cantidad, s_regalo;
        // With more than one palet, "Caja" formats are shown as boxes and units, and any other
        // format has its quantities multiplied by palets.
        if (palets > 1) {
            if (formato.equals("Caja")) {
                s_cantidad = CajasUnidades.ValueToText(palets, cantidad);
                s_regalo = CajasUnidades.ValueToText(palets, regalo);
            } else { //Linea
                s_cantidad = Fmt.cantidad(cantidad * palets);
                s_regalo = Fmt.cantidad(regalo * palets);
            }
        } else {
            s_cantidad = Fmt.cantidad(cantidad);
            s_regalo = Fmt.cantidad(regalo);
        }

        // A negative delivered quantity, meaning a return, is marked with a leading "- ", because
        // both parts are shown as absolute values.
        String signo = Math.signum(ventaDetalle.getCantidad_Entrega()) == -1 ? "- " : "";
        String descripcion = String.format("%s%s+%s", signo, s_cantidad, s_regalo);
        CampanaTablaCondicionDetalle campanaTablaCondicionDetalle = ventaDetalleDescuento.getCampanaTablaCondicionDetalle();
        if (campanaTablaCondicionDetalle != null) {
            // The tier is chosen from the signed delivered quantity, so on a return it is looked
            // up with a negative amount.
            CampanaTablaCondicionDetalleEscalado CampanaTablaCondicionDetalleEscalado = obtnener_escalado_aplicable_detalle_condicion(
                    campanaTablaCondicionDetalle,
                    ventaDetalleDescuento.getVentaDetalle().getCantidad_Entrega());

            if (CampanaTablaCondicionDetalleEscalado != null) {
                descripcion += String.format("\n(%s+%s)",
                                             Fmt.cantidad(CampanaTablaCondicionDetalleEscalado.getDesde_Valor()),
                                             Fmt.cantidad(CampanaTablaCondicionDetalleEscalado.getAplicar()));
            }
        }

        return descripcion;
    }
}
