/*
 * Keeps the last used number of two document series, cargo and abono, in the current
 * SharedPreferences. The numbers are stored as strings under SERIE_CARGO and SERIE_ABONO, and the
 * id of the series each number belongs to is stored under SERIE_CARGO_ID and SERIE_ABONO_ID.
 * actualizarSeries reconciles these entries with the ContadorSerie table and raises a counter only
 * while its series id is unchanged. obtenerSiguienteContadorSerie hands out the next number and
 * stores it before returning. actualizar_series_eliminar_carga and actualizar_series_carga
 * overwrite the counters, from sales numbering or from the table.
 */
package es.draretro.draretro3ventas.module;

import android.content.SharedPreferences;
import android.text.TextUtils;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.model.ContadorSerie;
import es.draretro.draretro3ventas.model.DaoSession;

public final class Series {
    /**
     * These are preference keys. The counter keys hold numbers as strings, which are parsed back
     * with Integer.parseInt.
     */
    public static final String SERIE_CARGO = "ajustes_serie_cargo";
    public static final String SERIE_ABONO = "ajustes_serie_abono";
    public static final String SERIE_CARGO_ID = "SERIE_CARGO_ID";
    public static final String SERIE_ABONO_ID = "SERIE_ABONO_ID";
    /**
     * Type selectors for obtenerSiguienteContadorSerie, matched with equals.
     */
    public static String TIPO_CONTADOR_SERIE_CARGO = "contador serie cargo";
    public static String TIPO_CONTADOR_SERIE_ABONO= "contador serie abono";

    /**
     * Both series go through the same steps. If the session has a series id, the stored counter is
     * synced with that table row. If not, a previously stored id is cleared and its counter is
     * reset to 0.
     */
    public static void actualizarSeries(DaoSession daoSession, App sessionGlobal){

        String actual_serie_cargo_id=sessionGlobal.getSerieCargo_Id();
        String actual_serie_abono_id=sessionGlobal.getSerieAbono_Id();

        SharedPreferences currentSharedPreferences = sessionGlobal.getCurrentSharedPreferences();
        String serie_cargo_id_ult = currentSharedPreferences.getString(SERIE_CARGO_ID, "");
        String serie_abono_id_ult = currentSharedPreferences.getString(SERIE_ABONO_ID, "");

        if(!TextUtils.isEmpty(actual_serie_cargo_id)){
            // load returns null when the id is not in the table; then the series is skipped.
            ContadorSerie  ctSerie =daoSession.getContadorSerieDao().load(actual_serie_cargo_id);

            // An id with no matching row changes nothing, so the stored counter and id are both
            // kept.
            if(ctSerie == null){

            }else if(!TextUtils.isEmpty(serie_cargo_id_ult) && serie_cargo_id_ult.equals(actual_serie_cargo_id)){
                // For the same series as before, the counter only moves up. A stored 120 with
                // Ultimo_Numero 118 stays 120; with Ultimo_Numero 125 it becomes 125.
                int cargo_ult = Integer.parseInt(currentSharedPreferences.getString(SERIE_CARGO, "0"));
                if(ctSerie.getUltimo_Numero()>cargo_ult)
                    actualizar_contadorPreferencias(currentSharedPreferences,SERIE_CARGO,ctSerie.getUltimo_Numero());

            }else{
                // pon el nuevo contador y guarda el actual_serie_cargo_id
                actualizar_contadorPreferencias(currentSharedPreferences, SERIE_CARGO, ctSerie.getUltimo_Numero());
                // For a new or first series, its last number replaces the stored counter even if
                // lower. The id is recorded so the next call takes the same-series branch.
                actualizar_serieIdPreferencias(currentSharedPreferences, SERIE_CARGO_ID, ctSerie.getContador_Serie_Id());
            }

        }else
        if(!TextUtils.isEmpty(serie_cargo_id_ult)){
            // la serie actual ya no tiene serie de cargo
            actualizar_contadorPreferencias(currentSharedPreferences, SERIE_CARGO, 0);
            // Clearing the id as well means a series that is set later starts fresh through the
            // else branch above.
            actualizar_serieIdPreferencias(currentSharedPreferences, SERIE_CARGO_ID, "");
        }

        // Abono goes through the same three cases as cargo.
        if(!TextUtils.isEmpty(actual_serie_abono_id)){
            ContadorSerie ctSerie =daoSession.getContadorSerieDao().load(actual_serie_abono_id);

            if(ctSerie == null){

            }else if(!TextUtils.isEmpty(serie_abono_id_ult) && serie_abono_id_ult.equals(actual_serie_abono_id)){
                int abono_ult = Integer.parseInt(currentSharedPreferences.getString(SERIE_ABONO, "0"));
                if(ctSerie.getUltimo_Numero()>abono_ult)
                    actualizar_contadorPreferencias(currentSharedPreferences, SERIE_ABONO, ctSerie.getUltimo_Numero());

            }else{
                // pon el nuevo contador y guarda el actual_serie_abono_id
                actualizar_contadorPreferencias(currentSharedPreferences, SERIE_ABONO, ctSerie.getUltimo_Numero());
                actualizar_serieIdPreferencias(currentSharedPreferences, SERIE_ABONO_ID, ctSerie.getContador_Serie_Id());
            }

        }else
        if(!TextUtils.isEmpty(serie_abono_id_ult)){
            // la serie actual ya no tiene serie de abono
            actualizar_contadorPreferencias(currentSharedPreferences, SERIE_ABONO, 0);
            actualizar_serieIdPreferencias(currentSharedPreferences, SERIE_ABONO_ID, "");
        }



    }

    /**
     * commit writes synchronously, so the next read of the key sees the new value. Its result flag
     * is ignored.
     */
    private static void actualizar_contadorPreferencias(SharedPreferences currentSharedPreferences, String key, int valor){
        SharedPreferences.Editor editor = currentSharedPreferences.edit();
        editor.putString(key, String.valueOf(valor));
        editor.commit();
    }

    private static void actualizar_serieIdPreferencias(SharedPreferences currentSharedPreferences, String key, String valor){
        SharedPreferences.Editor editor = currentSharedPreferences.edit();
        editor.putString(key, valor);
        editor.commit();
    }

    /**
     * Result of obtenerSiguienteContadorSerie: the series code and the number assigned.
     */
    public static class SerieAutoventa {
        public String Serie="";
        public int Numero=0;
    }

    /**
     * Throws AppException in four cases: the type matches neither selector, the session has no id
     * for that type, the id has no row, or the number range is used up.
     */
    public static SerieAutoventa obtenerSiguienteContadorSerie(DaoSession daoSession, App sessionGlobal, String tipoContadorSerie) {
        SerieAutoventa serieAutoventa=new SerieAutoventa();
        String id_serie = "";
        String USO="";

        SharedPreferences currentSharedPreferences = sessionGlobal.getCurrentSharedPreferences();

        int valor_contador_actual;
        if(tipoContadorSerie.equals(TIPO_CONTADOR_SERIE_CARGO)){
            id_serie=sessionGlobal.getSerieCargo_Id();
            if(TextUtils.isEmpty(id_serie))
                throw new AppException("No existe serie de Cargo");

            USO=SERIE_CARGO;
        }else if(tipoContadorSerie.equals(TIPO_CONTADOR_SERIE_ABONO)){
            id_serie=sessionGlobal.getSerieAbono_Id();
            if(TextUtils.isEmpty(id_serie))
                throw new AppException("No existe serie de Abono");
            USO=SERIE_ABONO;
        }else
            throw new AppException("Contador Serie no implementado");

        // A missing preference reads as 0, which is below any positive Desde_Numero.
        valor_contador_actual = Integer.parseInt(currentSharedPreferences.getString(USO, "0"));
        ContadorSerie serie = daoSession.getContadorSerieDao().load(id_serie);

        if(serie==null)
            throw new AppException(String.format("No existe la serie para %s",tipoContadorSerie));

        serieAutoventa.Serie=serie.getSerie();

        // A stored value at or above Hasta_Numero means no number is left. With Hasta 2000, a
        // stored 1999 still yields 2000, but a stored 2000 throws.
        if(serie.getHasta_Numero()<=valor_contador_actual)
            throw new AppException(String.format("Serie %s %s tiene máximo %s y el numero actual es %s",serie.getSerie(),serie.getDescripcion(), Fmt.ceroDecimales(serie.getHasta_Numero()),Fmt.ceroDecimales(serie.getUltimo_Numero())));


        // Below the start of the range the counter jumps to Desde_Numero: a stored 0 with Desde
        // 1001 gives 1001. Otherwise it increments: 1500 gives 1501.
        if (valor_contador_actual < serie.getDesde_Numero())
            valor_contador_actual = serie.getDesde_Numero();
        else
            valor_contador_actual++;
        // The number is stored before returning, so it is used up even if the caller never saves
        // its document.
        actualizar_contadorPreferencias(currentSharedPreferences, USO, valor_contador_actual);
        serieAutoventa.Numero=valor_contador_actual;

        return serieAutoventa;
    }

    /**
     * For each series that has a table row, runs ventas_obtener_numeracion with the series code. A
     * non-zero first cell overwrites the stored counter, up or down. A null, zero or empty result
     * leaves the counter unchanged.
     */
    public static void actualizar_series_eliminar_carga(DaoSession daoSession, App sessionGlobal){

        SharedPreferences currentSharedPreferences = sessionGlobal.getCurrentSharedPreferences();

        if(TextUtils.isEmpty(sessionGlobal.getSerieCargo_Id())){

        }else{
            String USO_SERIE_CARGO=SERIE_CARGO;
            String serie_id = sessionGlobal.getSerieCargo_Id();

            ContadorSerie contador = daoSession.getContadorSerieDao().load(serie_id);
            if(contador !=null) {
                int ult_num = 0;
                QueryResult result = ListUtils.rawQuery(daoSession, R.raw.ventas_obtener_numeracion, new String[]{contador.getSerie()});
                if(!result.isEmpty()){
                    // The null check keeps ult_num at 0 when the query returns a null cell.
                    if(result.get(0).get(0)!=null)
                        ult_num= result.get(0).getInt(0);

                    if(ult_num !=0)
                        actualizar_contadorPreferencias(currentSharedPreferences, USO_SERIE_CARGO, ult_num);
                }
            }

        }

        if(TextUtils.isEmpty(sessionGlobal.getSerieAbono_Id())){

        }else{
            String USO_SERIE_ABONO=SERIE_ABONO;
            String serie_id = sessionGlobal.getSerieAbono_Id();

            ContadorSerie contador = daoSession.getContadorSerieDao().load(serie_id);

            int ult_num = 0;

            if(contador !=null) {
                QueryResult result = ListUtils.rawQuery(daoSession, R.raw.ventas_obtener_numeracion, new String[]{ contador.getSerie() });
                if(!result.isEmpty()){
                     if(result.get(0).get(0)!=null)
                         ult_num= result.get(0).getInt(0);
                     if(ult_num !=0)
                         actualizar_contadorPreferencias(currentSharedPreferences, USO_SERIE_ABONO, ult_num);
                }
            }

        }

    }

    /**
     * Overwrites both stored counters with the series' last number, even if that number is lower.
     * A series id with no matching row is skipped.
     */
    public static void actualizar_series_carga(DaoSession daoSession, App sessionGlobal){
        SharedPreferences currentSharedPreferences =sessionGlobal.getCurrentSharedPreferences();

        if(TextUtils.isEmpty(sessionGlobal.getSerieCargo_Id())){

        }else{
            String USO_SERIE_CARGO=SERIE_CARGO;


            ContadorSerie serie_cargo = daoSession.getContadorSerieDao().load(sessionGlobal.getSerieCargo_Id());
            if(serie_cargo !=null)
                actualizar_contadorPreferencias(currentSharedPreferences, USO_SERIE_CARGO, serie_cargo.getUltimo_Numero());
        }

        if(TextUtils.isEmpty(sessionGlobal.getSerieAbono_Id())){

        }else{
            String USO_SERIE_ABONO=SERIE_ABONO;


            ContadorSerie serie_abono = daoSession.getContadorSerieDao().load(sessionGlobal.getSerieAbono_Id());
            if(serie_abono !=null)
                actualizar_contadorPreferencias(currentSharedPreferences, USO_SERIE_ABONO, serie_abono.getUltimo_Numero());
        }
    }

}
