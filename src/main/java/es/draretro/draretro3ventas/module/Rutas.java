/*
 * Works out which visit-frequency tags apply to a date and builds route summaries from the local
 * greenDAO database. obtener_frequencia_visita_para_fecha turns a date into a list of tag strings
 * taken from the FRECUENCIA_ constants. obtener_viajes pairs each dated route header with document
 * and printed counts from two raw SQL queries. obtener_viajes_completados filters that list and
 * uses is_incorporado to check the sync records of the route's sales documents.
 * obtener_estado_entregas counts one client's documents for each of that client's route detail
 * lines, and how many of them are printed or in an annulled state.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.MobileSyncDao;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.RutaCabeceraDao;
import es.draretro.draretro3ventas.model.RutaDetalle;
import es.draretro.draretro3ventas.model.RutaDetalleDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class Rutas {

    public final static String APLICAR_FRECUENCIA_FECHA_SERVICIO = "fecha_servicio";
    public final static String APLICAR_FRECUENCIA_FECHA_ACTUAL = "fecha_actual";

    /**
     * Tag strings returned by obtener_frequencia_visita_para_fecha: a date gets CadaSemana, one
     * parity tag and at most one of the four monthly-week tags.
     */
    public final static String FRECUENCIA_MENSUAL_SEMANA1="Semana1";

    public final static String FRECUENCIA_MENSUAL_SEMANA2="Semana2";
    public final static String FRECUENCIA_MENSUAL_SEMANA3="Semana3";
    public final static String FRECUENCIA_MENSUAL_SEMANA4="Semana4";
    public final static String FRECUENCIA_SEMANAS_PARES="SemanaPar";
    public final static String FRECUENCIA_SEMANAS_IMPARES="SemanaImpar";
    public final static String FRECUENCIA_SEMANAL="CadaSemana";
    public final static String FRECUENCIA_ALTERNAR="alternar";
    public final static String FRECUENCIA_CALENDARIO="calendario";

    /**
     * CadaSemana is always first, so every date matches weekly routes. The parity and monthly tags
     * depend on whole weeks counted from a fixed reference date.
     */
    public static List<String> obtener_frequencia_visita_para_fecha(DaoSession daoSession, DateTime fecha){
        List<String> res=new ArrayList<String>();
        res.add(FRECUENCIA_SEMANAL);
        // Both the weekly parity in alternate mode and the four-week cycle start from this
        // reference point.
        DateTime dfromMonday=new DateTime(2015,1,5);

        // Integer division truncates: days 0 to 6 after the reference give week 0 and days 7 to 13
        // give week 1, so 20 days gives week 2.
        int n_sem_transcurridas= fecha.diffDays(dfromMonday) / 7;
        // The setting is read through the JSON-string getter, so a missing or unparsable value
        // falls back to alternar.
        String frequencia_semanal = new ServerConfigHelper(daoSession).get("RutasFrequenciaSemanal",FRECUENCIA_ALTERNAR);
        if(FRECUENCIA_ALTERNAR.equals(frequencia_semanal)){
            // In alternate mode, parity counts weeks since the reference: 20 days gives week 2,
            // which gives SemanaPar.
            if(n_sem_transcurridas % 2 == 0)
                res.add(FRECUENCIA_SEMANAS_PARES);
            else
                res.add(FRECUENCIA_SEMANAS_IMPARES);
        }
        else{
            // Any other setting value uses the parity of the date's week of the year from DateTime
            // instead.
            if(fecha.getWeekOfYear() % 2 == 0)
                res.add(FRECUENCIA_SEMANAS_PARES);
            else
                res.add(FRECUENCIA_SEMANAS_IMPARES);
        }

        // Maps the week count onto a repeating four-week cycle: week 2 gives 2 % 4 + 1 = 3, so
        // Semana3. A negative count gives zero or less, which matches no case, so no monthly tag
        // is added.
        switch (n_sem_transcurridas % 4 + 1) {
            case 1:
                res.add(FRECUENCIA_MENSUAL_SEMANA1);
                break;
            case 2:
                res.add(FRECUENCIA_MENSUAL_SEMANA2);
                break;
            case 3:
                res.add(FRECUENCIA_MENSUAL_SEMANA3);
                break;
            case 4:
                res.add(FRECUENCIA_MENSUAL_SEMANA4);
                break;
        }

        return res;
    }

    /**
     * Returns one summary per route header that has a date. With a client code, only headers
     * joined to a detail line for that client are kept.
     */
    public static List<RutaResumen> obtener_viajes(DaoSession daoSession, App sessionGlobal, String codigo_cliente){
        List<RutaResumen> resumen = new ArrayList<RutaResumen>();

        QueryBuilder<RutaCabecera> q =daoSession.getRutaCabeceraDao()
                .queryBuilder();

        // A null or empty client code skips the join, so all route headers are read.
        if(!TextUtils.isEmpty(codigo_cliente))
            q.join(RutaCabeceraDao.Properties.Ruta_Cabecera_Id, RutaDetalle.class, RutaDetalleDao.Properties.Ruta_Cabecera_Id)
                    .where(RutaDetalleDao.Properties.Cliente_Id.eq(codigo_cliente));

        // The in-memory sort below replaces this ordering. Because Collections.sort is stable, it
        // only decides the order of entries that tie there.
        List<RutaCabecera> list = q.orderAsc(RutaCabeceraDao.Properties.Tipo, RutaCabeceraDao.Properties.Codigo_Ruta).list();
        for (RutaCabecera rutaCabecera : list ) {
            // Headers with no date are left out of the summary.
            if(rutaCabecera.getFecha() ==null)
                continue;

            // Both queries take the header id as their only parameter, and the first cell of the
            // first row is read as the count. An empty result counts as 0.
            QueryResult r_num_docs=ListUtils.rawQuery(daoSession, R.raw.ruta_numero_documentos, new String[]{ rutaCabecera.getRuta_Cabecera_Id() });
            QueryResult r_num_impresos=ListUtils.rawQuery(daoSession, R.raw.ruta_numero_impresos, new String[]{rutaCabecera.getRuta_Cabecera_Id()});

            int num_docs = !r_num_docs.isEmpty() ? r_num_docs.get(0).getInt(0) : 0;
            int num_impresos = !r_num_impresos.isEmpty() ? r_num_impresos.get(0).getInt(0) : 0;

            resumen.add(new RutaResumen(rutaCabecera, num_docs, num_impresos));
        }


        // The final order is by route code, then by description, compared as case-sensitive
        // strings.
        if(resumen.size()>0)
            Collections.sort(resumen, new Comparator<RutaResumen>() {
                @Override
                public int compare(RutaResumen rutaResumen, RutaResumen rutaResumen2) {
                    int ret = rutaResumen.getRc().getCodigo_Ruta().compareTo(rutaResumen2.getRc().getCodigo_Ruta());
                    if(ret==0)
                        ret=rutaResumen.getRc().getDescripcion().compareTo(rutaResumen2.getRc().getDescripcion());

                    return ret;
                }
            });

        return resumen;
    }

    public static HashMap<String, EstadoEntregaResumen> obtener_estado_entregas(DaoSession daoSession, String cliente_id,App sessionGlobal, Context context){


        HashMap<String,EstadoEntregaResumen> resumen = new HashMap<String, EstadoEntregaResumen>();

        // Both the mechanised-delivery flag and its block-delivery flag must be on. Otherwise
        // callers get an empty map, not null.
        if(!sessionGlobal.getRepartoMecanizado() || !sessionGlobal.getRepartoMecanizadoBloquearEntrega())
            return resumen;

        QueryBuilder<RutaDetalle> q =daoSession.getRutaDetalleDao()
                .queryBuilder();

        // Only detail lines whose route header has a date are used, in step with the null-date
        // skip in obtener_viajes.
        q.join(RutaDetalleDao.Properties.Ruta_Cabecera_Id,RutaCabecera.class ,RutaCabeceraDao.Properties.Ruta_Cabecera_Id)
                .where(RutaCabeceraDao.Properties.Fecha.isNotNull());

        q.where(RutaDetalleDao.Properties.Cliente_Id.eq(cliente_id));

        List<RutaDetalle> list = q.list();

        for (RutaDetalle ruta_detalle : list ) {

            EstadoEntregaResumen entrega_resumen = new EstadoEntregaResumen(ruta_detalle, context);
            int num_docs=0;
            int num_impresos=0;

            List<VentaCabecera> documentos_viaje_cliente = daoSession.getVentaCabeceraDao()
                    .queryBuilder()
                    .where(VentaCabeceraDao.Properties.Viaje_Id.eq(entrega_resumen.Viaje_Id),VentaCabeceraDao.Properties.Cliente_Id.eq(cliente_id))
                    .list();

            for (VentaCabecera vc: documentos_viaje_cliente){
                num_docs++;
                // A document counts as completed once it has a print date or its state is in
                // Ventas.ESTADOS_ANULADOS.
                if(vc.getFecha_Impresion() != null || Ventas.ESTADOS_ANULADOS.contains(vc.getEstado()))
                    num_impresos++;
            }

            entrega_resumen.Ncompletados=num_impresos;
            entrega_resumen.Ndocumentos=num_docs;
            // The map is keyed by trip id, so a later detail line with the same id replaces the
            // earlier entry.
            resumen.put(entrega_resumen.Viaje_Id,entrega_resumen);

        }

        return resumen;

    }

    /**
     * Keeps routes whose summary reports a positive completed count equal to its albaranes count,
     * that have no incorporated sync record, and whose state is set and is not FINALIZADO.
     */
    public static List<RutaCabecera> obtener_viajes_completados(DaoSession daoSession, App sessionGlobal, String codigo_cliente){
        List<RutaCabecera> viajes_completados= new ArrayList<RutaCabecera>();
        List<RutaResumen> viajes = obtener_viajes(daoSession,sessionGlobal,codigo_cliente);
        List<String> debug= new ArrayList<String>();
        for(RutaResumen element : viajes){
            // A route with no documents has a completed count of zero, so it is never returned.
            if(element.getnCompletados()>0 && ( element.getnAlbaranes() == element.getnCompletados() )){
                RutaCabecera viaje = element.getRc();
                if(!is_incorporado(daoSession,viaje.getRuta_Cabecera_Id())){
                    debug.add(String.format("%s %s %s",viaje.getCodigo_Ruta(),viaje.getDescripcion(),element.get_Completados()));
                    if(!  (TextUtils.isEmpty(viaje.getEstado()) || viaje.getEstado().equals("FINALIZADO"))   )
                        viajes_completados.add(viaje);
                }
            }
        }

        return viajes_completados;
    }

    /**
     * True when at least one sync record joined to a sales document of this trip is Incorporado or
     * PendienteIncorporado. count() runs a SQL COUNT and does not load the rows.
     */
    private static boolean is_incorporado(DaoSession daoSession, String viaje_id){
        QueryBuilder<MobileSync> q = daoSession
                .getMobileSyncDao()
                .queryBuilder();

        q.join(MobileSyncDao.Properties.Mobile_Sync_Id, VentaCabecera.class, VentaCabeceraDao.Properties.Mobile_Sync_Id)
                .where(VentaCabeceraDao.Properties.Viaje_Id.eq(viaje_id));

        q.where(MobileSyncDao.Properties.Estado.in("Incorporado","PendienteIncorporado"));

        long n_incorporado = q.count();

        return n_incorporado >0;

    }

}
