/*
 * Validates, compares, summarizes and deletes campaign condition tables stored through greenDAO: a
 * header with detail rows, tiers, include and exclude groupings, and applicable universes. An
 * instance wraps one editable (Mod) header. validarCondicion and validarDetalle check it and
 * record the latest failure in msg_error, and validarDetalle queues empty details that
 * borrar_detalles_incorrectos deletes afterwards. The static methods group mobile headers by
 * client and keep only those whose concatenated text equals the server copy. They also build
 * readable tier text and delete a header together with its children and sync record.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabecera;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraModDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalle;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleEscalado;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleExcluir;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleExcluirMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleIncluir;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleIncluirMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleMod;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicable;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicableMod;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicableModDao;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.MobileSync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Holds per-header validation state, so a new instance is needed for each header checked. Call
 * validarDetalle on every detail before borrar_detalles_incorrectos, because the deletion list is
 * filled only there.
 */
public class Condiciones {

    // region ATRIBUTOS
    private App app;
    /**
     * Session used by the static queries and by the entity calls that load, update and delete
     * related rows.
     */
    private DaoSession session;
    /**
     * Mobile header that is validated and whose cached detail list is reset after deletions.
     */
    private CampanaTablaCondicionCabeceraMod cabecera;
    /**
     * Details queued by validarDetalle for removal; the list only grows as more details are
     * validated.
     */
    private List<CampanaTablaCondicionDetalleMod> borrar_detalles;
    /**
     * Message from the most recent failed check; it is overwritten by each later failure and not
     * cleared on success.
     */
    private String msg_error;
    // endregion

    public Condiciones(App app, DaoSession session,CampanaTablaCondicionCabeceraMod cabecera){
        this.app = app;
        this.session = session;
        this.cabecera = cabecera;
        borrar_detalles = new ArrayList<>();
    }

    /**
     * Checks the header fields in a fixed order and stops at the first failure, which sets
     * msg_error and returns false. Dates equal to each other pass, because after() is strict;
     * desde one day later than hasta fails.
     */
    public boolean validarCondicion(){

        if(TextUtils.isEmpty(cabecera.getCampana_Tabla_Condicion_Cabecera_Id())) {
            msg_error = "Identificador Cabecera nulo";
            return false;
        }
        if(TextUtils.isEmpty(cabecera.getCodigo())) {
            msg_error = "Codigo cabecera nulo";
            return false;
        }
        if(cabecera.getFecha_Desde() == null) {
            msg_error = "La fecha desde es nula";
            return false;
        }
        if(cabecera.getFecha_Hasta() == null) {
            msg_error = "La fecha hasta es nula";
            return false;
        }
        if(cabecera.getFecha_Desde().after(cabecera.getFecha_Hasta()) ) {
            msg_error = "La fecha desde es mayor que la fecha hasta";
            return false;
        }

        return true;
    }

    // Los detalles sin articulo, consumo, proveedor, grupo ni campaña se apuntan para borrarlos.
    public boolean validarDetalle(CampanaTablaCondicionDetalleMod det){

        // Unlike validarCondicion, every check runs even after a failure. Each failure overwrites
        // msg_error, so only the last message survives.
        boolean correcto = true;

        if(TextUtils.isEmpty(det.getCampana_Tabla_Condicion_Cabecera_Id())){
            msg_error = "Identificador Campana_Tabla_Condicion_Cabecera_Id nulo";
            correcto = false;
        }

        if(TextUtils.isEmpty(det.getCampana_Tabla_Condicion_Detalle_Id())){
            msg_error = "Identificador Campana_Tabla_Condicion_Detalle_Id nulo";
            correcto = false;
        }

        boolean sin_articulo = TextUtils.isEmpty(det.getArticulo_Formato_Id());
        boolean sin_proveedor = TextUtils.isEmpty(det.getProveedor_Id());
        // A detail counts as a group when it has at least one include grouping; exclude groupings
        // alone do not count.
        boolean sin_grupo = !es_grupo(det);
        boolean sin_consumo = TextUtils.isEmpty(det.getArticulo_Consumo_Id());

        // The detail must target at least one of: article format, consumption article, supplier or
        // include group. If all four are empty, it is rejected.
        if(sin_articulo && sin_proveedor && sin_grupo && sin_consumo) {
            msg_error = "No ha seleccionado ningún artículo,consumo,proveedor o grupo";
            correcto = false;
        }

        boolean sin_campana = TextUtils.isEmpty(det.getCampana_Id());

        // Amount checks run only when a campaign id exists, since campana_correcta reads the
        // campaign's calculation type.
        if(sin_campana) {
            msg_error = "No hay campaña";
            correcto = false;
        }else{
            // campana_correcta sets its own msg_error, so a detail with a bad amount reports that
            // message unless nothing earlier failed and was overwritten.
            if(!campana_correcta(det)) {
                correcto = false;
            }
        }

        // A detail is queued for deletion only when it has no target and no campaign at all. A
        // detail that fails for other reasons, such as a zero price, is reported but kept.
        if(sin_articulo && sin_consumo && sin_proveedor && sin_grupo && sin_campana && correcto ==false  ) {
            borrar_detalles.add(det);
        }

        return correcto;
    }



    /**
     * Deletes each queued detail, then resets the header's cached detail list and updates the
     * header. This keeps the header's detail list from still holding the deleted rows.
     */
    public void borrar_detalles_incorrectos(){
        for(CampanaTablaCondicionDetalleMod det:borrar_detalles){
            det.delete();
            cabecera.resetDetalles_Mod();
            cabecera.update();
        }

    }

    /**
     * Builds one entry per distinct client found in the mobile universes. Each value is the list
     * of mobile headers joined to a universe row for that client, so one query runs per client
     * rather than per universe. Hashtable rejects null keys, so a universe with a null client id
     * makes containsKey throw.
     */
    public static Map<String,List<CampanaTablaCondicionCabeceraMod>> ObtenerResumenCondiciones(DaoSession session){

        Map<String,List<CampanaTablaCondicionCabeceraMod>> mapTablas = new Hashtable<>();

        List<CampanaUniversoAplicableMod> universos =  session.getCampanaUniversoAplicableModDao().queryBuilder().list();

        for(CampanaUniversoAplicableMod universo:universos){
            String cliente_id = universo.getCliente_Id();
            // Repeated universes for the same client skip the query, because the first pass
            // already stored that client's full list.
            if(!mapTablas.containsKey(cliente_id)) {
                QueryBuilder<CampanaTablaCondicionCabeceraMod> querybuiderCab = session.getCampanaTablaCondicionCabeceraModDao().queryBuilder();
                querybuiderCab.join(CampanaTablaCondicionCabeceraModDao.Properties.Campana_Tabla_Condicion_Cabecera_Id, CampanaUniversoAplicableMod.class, CampanaUniversoAplicableModDao.Properties.Campana_Tabla_Condicion_Cabecera_Id).where(CampanaUniversoAplicableModDao.Properties.Cliente_Id.eq(cliente_id));
                List<CampanaTablaCondicionCabeceraMod> lst_cab_cliente = querybuiderCab.list();
                mapTablas.put(cliente_id, lst_cab_cliente);
            }
        }

        return mapTablas;
    }

    /**
     * Returns the subset of a client's mobile headers that still match the server data. A header
     * is kept only when a server header with the same id exists and both produce identical
     * condicion_toString text. Headers missing on the server or edited on the mobile are left out.
     */
    public static List<CampanaTablaCondicionCabeceraMod> condiciones_solo_vistas(List<CampanaTablaCondicionCabeceraMod> lst_cab_cliente,List<CampanaTablaCondicionCabecera> lstActualizaciones){
        List<CampanaTablaCondicionCabeceraMod> lstCabecerasExistentes = new ArrayList<>();

        for (CampanaTablaCondicionCabeceraMod cabecera : lst_cab_cliente) {
            CampanaTablaCondicionCabecera cabeceraServidor = existe_cabecera(lstActualizaciones, cabecera.getCampana_Tabla_Condicion_Cabecera_Id());
            if (cabeceraServidor != null) {
                // Solo se conservan las condiciones del móvil iguales a las del servidor.
                String condicion_original = condicion_toString(cabeceraServidor);
                String condicion_movil = condicion_toString(cabecera);
                if (condicion_movil.equals(condicion_original))
                    lstCabecerasExistentes.add(cabecera);
            }
        }

        return lstCabecerasExistentes;
    }

    /**
     * Devuelve un text con la representación de la condición: cabecera, detalles y universos ordenados.
     */
    private static String condicion_toString(CampanaTablaCondicionCabeceraMod cabecera){

        String info = cabecera_toString(cabecera);

        List<CampanaTablaCondicionDetalleMod> lst_det = cabecera.getDetalles_Mod();

        Collections.sort(lst_det, new Comparator<CampanaTablaCondicionDetalleMod>() {
            public int compare(CampanaTablaCondicionDetalleMod m1, CampanaTablaCondicionDetalleMod m2) {
                // Details sort by campaign, article format, consumption article and then supplier.
                // A null id is compared as an empty string, so null and "" tie.
                int c = (m1.getCampana_Id()!=null?m1.getCampana_Id():"").compareTo((m2.getCampana_Id()!=null?m2.getCampana_Id():""));
                if(c==0) {
                    c = (m1.getArticulo_Formato_Id() != null ? m1.getArticulo_Formato_Id() : "").compareTo(m2.getArticulo_Formato_Id() != null ? m2.getArticulo_Formato_Id() : "");
                    if(c==0){
                    c = (m1.getArticulo_Consumo_Id() != null ? m1.getArticulo_Consumo_Id() : "").compareTo(m2.getArticulo_Consumo_Id() != null ? m2.getArticulo_Consumo_Id() : "");
                    if(c==0){
                    c = (m1.getProveedor_Id() != null ? m1.getProveedor_Id() : "").compareTo(m2.getProveedor_Id() != null ? m2.getProveedor_Id() : "");
                    }
                }}
                return c;
            }
        });

        for (CampanaTablaCondicionDetalleMod detalle: lst_det){
            info += detalle_toString(detalle);
        }

        List<CampanaUniversoAplicableMod> lst_udv = cabecera.getUniversos_Mod();
        // Universes sort by their own id, then client id, then the all-clients flag, with false
        // before true.
        Collections.sort(lst_udv, new Comparator<CampanaUniversoAplicableMod>() {
            public int compare(CampanaUniversoAplicableMod m1, CampanaUniversoAplicableMod m2) {
                int c = (m1.getCampana_Universo_Aplicable_Id() != null ? m1.getCampana_Universo_Aplicable_Id() : "").compareTo(m2.getCampana_Universo_Aplicable_Id() != null ? m2.getCampana_Universo_Aplicable_Id() : "");
                if(c==0){
                c = (m1.getCliente_Id() != null ? m1.getCliente_Id() : "").compareTo(m2.getCliente_Id() != null ? m2.getCliente_Id() : "");
                    if(c==0){
                c = Boolean.compare(m1.getTodosClientes(),m2.getTodosClientes());
                    }
                }return c;
            }
        });


        for (CampanaUniversoAplicableMod universo: lst_udv){
            // Each universe adds its id, header id, client id, the all-clients flag and the
            // calculation sequence. A missing id is written as the text "null".
            info += (universo.getCampana_Universo_Aplicable_Id()!=null?universo.getCampana_Universo_Aplicable_Id():"null");
            info += (universo.getCampana_Tabla_Condicion_Cabecera_Id()!=null?universo.getCampana_Tabla_Condicion_Cabecera_Id():"null");
            // The client id is written only when the related client entity loads through
            // getCliente; otherwise "null" is written even if a client id is set.
            info += (universo.getCliente()!=null?universo.getCliente_Id():"null") + universo.getTodosClientes();
            info += Integer.toString(universo.getSecuencia_Calculo());
        }

        return info;
    }
    /**
     * Devuelve un text con la representación de la condición: cabecera, detalles y universos ordenados.
     */
    private static String condicion_toString(CampanaTablaCondicionCabecera cabecera){

        String info = cabecera_toString(cabecera);

        List<CampanaTablaCondicionDetalle> lst_det = cabecera.getDetalles();

        Collections.sort(lst_det, new Comparator<CampanaTablaCondicionDetalle>() {
            public int compare(CampanaTablaCondicionDetalle m1, CampanaTablaCondicionDetalle m2) {
                int c = (m1.getCampana_Id()!=null?m1.getCampana_Id():"").compareTo((m2.getCampana_Id()!=null?m2.getCampana_Id():""));
                if(c==0){
                    c = (m1.getArticulo_Formato_Id() != null ? m1.getArticulo_Formato_Id() : "").compareTo(m2.getArticulo_Formato_Id() != null ? m2.getArticulo_Formato_Id() : "");
                    if(c==0){
                        c = (m1.getArticulo_Consumo_Id() != null ? m1.getArticulo_Consumo_Id() : "").compareTo(m2.getArticulo_Consumo_Id() != null ? m2.getArticulo_Consumo_Id() : "");
                        if(c==0){
                            c = (m1.getProveedor_Id() != null ? m1.getProveedor_Id() : "").compareTo(m2.getProveedor_Id() != null ? m2.getProveedor_Id() : "");
                        }}}
                return c;
            }
        });

        for (CampanaTablaCondicionDetalle detalle: lst_det){
            // Server details emit their amounts through detalle_escalado_toString instead of
            // stored fields, so the two strings match only when those values line up.
            info += detalle_toString(detalle);
        }

        List<CampanaUniversoAplicable> lst_udv = cabecera.getUniversos();
        Collections.sort(lst_udv, new Comparator<CampanaUniversoAplicable>() {
            public int compare(CampanaUniversoAplicable m1, CampanaUniversoAplicable m2) {
                int c = (m1.getCampana_Universo_Aplicable_Id() != null ? m1.getCampana_Universo_Aplicable_Id() : "").compareTo(m2.getCampana_Universo_Aplicable_Id() != null ? m2.getCampana_Universo_Aplicable_Id() : "");
                if(c==0){
                    c = (m1.getCliente_Id() != null ? m1.getCliente_Id() : "").compareTo(m2.getCliente_Id() != null ? m2.getCliente_Id() : "");
                    if(c==0){
                        c = Boolean.compare(m1.getTodosClientes(),m2.getTodosClientes());
                    }
                }return c;
            }
        });


        for (CampanaUniversoAplicable universo: lst_udv){
            info += (universo.getCampana_Universo_Aplicable_Id()!=null?universo.getCampana_Universo_Aplicable_Id():"null");
            info += (universo.getCampana_Tabla_Condicion_Cabecera_Id()!=null?universo.getCampana_Tabla_Condicion_Cabecera_Id():"null");
            info += (universo.getCliente()!=null?universo.getCliente_Id():"null") + universo.getTodosClientes();
            info += Integer.toString(universo.getSecuencia_Calculo());
        }

        return info;
    }
    /**
     * Devuelve un text con la representación de la cabecera
     * @return String unicamente con la cabecera
     */
    private static String cabecera_toString(CampanaTablaCondicionCabeceraMod cabecera){
        String info = "";

        info += (cabecera.getCampana_Tabla_Condicion_Cabecera_Id()!=null?cabecera.getCampana_Tabla_Condicion_Cabecera_Id():"null");
        info += (cabecera.getCodigo()!=null?cabecera.getCodigo():"null");
        info += (cabecera.getDescripcion()!=null?cabecera.getDescripcion():"null");
        info += (cabecera.getFecha_Hasta()!=null?cabecera.getFecha_Hasta():"null");
        info += (cabecera.getFecha_Desde()!=null?cabecera.getFecha_Desde():"null");
        return info;

    }

    /**
     * Devuelve un text con la representación de la cabecera
     * @return String unicamente con la cabecera
     */
    private static String cabecera_toString(CampanaTablaCondicionCabecera cabecera){
        String info = "";
        info += (cabecera.getCampana_Tabla_Condicion_Cabecera_Id()!=null?cabecera.getCampana_Tabla_Condicion_Cabecera_Id():"null");
        info += (cabecera.getCodigo()!=null?cabecera.getCodigo():"null");
        info += (cabecera.getDescripcion()!=null?cabecera.getDescripcion():"null");
        info += (cabecera.getFecha_Hasta()!=null?cabecera.getFecha_Hasta():"null");
        info += (cabecera.getFecha_Desde()!=null?cabecera.getFecha_Desde():"null");

        return info;

    }

    /**
     *      Devuelve un text con todas las caracteristicas del detalle
     */
    private static String detalle_toString(CampanaTablaCondicionDetalleMod detalle) {

        String info = "";

        info += (detalle.getCampana_Tabla_Condicion_Cabecera_Id()!=null?detalle.getCampana_Tabla_Condicion_Cabecera_Id():"null");
        info += (detalle.getCampana_Tabla_Condicion_Detalle_Id()!=null?detalle.getCampana_Tabla_Condicion_Detalle_Id():"null");
        info += (detalle.getArticuloFormato()!=null?detalle.getArticulo_Formato_Id():"null");
        info += (detalle.getCampana()!=null?detalle.getCampana_Id():"null");
        info += (detalle.getProveedor()!=null?detalle.getProveedor_Id():"null");
        info += (detalle.getArticulo_Consumo_Id()!=null?detalle.getArticulo_Consumo_Id():"null");
        // Double.toString is used so that these values match the text produced for the server tier
        // on the other side, for example 2.5 giving "2.5".
        info += Double.toString(detalle.getMinimo());
        info += Double.toString(detalle.getPrecio());
        info += Double.toString(detalle.getEuros_Caja());
        info += Double.toString(detalle.getEuros_Litro());
        info += Double.toString(detalle.getPorcentaje());
        info += Double.toString(detalle.getUnidades_Cargo());
        info += Double.toString(detalle.getUnidades_Regalo());

        List<CampanaTablaCondicionDetalleIncluirMod> lst_incluir = detalle.getArticulo_Agrupaciones_Incluir_Mod();
        for (CampanaTablaCondicionDetalleIncluirMod incluir: lst_incluir){
            info += (incluir.getCampana_Tabla_Condicion_Detalle_Id()!=null?incluir.getCampana_Tabla_Condicion_Detalle_Id():"null");
            info += (incluir.getArticulo_Agrupacion_Id()!=null?incluir.getArticulo_Agrupacion_Id():"null");
        }

        List<CampanaTablaCondicionDetalleExcluirMod> lst_excluir = detalle.getArticulo_Agrupaciones_Excluir_Mod();
        for (CampanaTablaCondicionDetalleExcluirMod excluir: lst_excluir){
            info += (excluir.getCampana_Tabla_Condicion_Detalle_Id()!=null?excluir.getCampana_Tabla_Condicion_Detalle_Id():"null");
            info += (excluir.getArticulo_Agrupacion_Id()!=null?excluir.getArticulo_Agrupacion_Id():"null");
        }

        return info;
    }

    /**
     * Obtiene los escalados de los detalles, un detalle por línea y sus escalados separados por comas.
     */
    public static String obtener_escalados(List<CampanaTablaCondicionDetalle> detalles, ArticuloFormato formato){
        String escalados = "";
        for(CampanaTablaCondicionDetalle det:detalles) {
            String detalle_escalado = escalado_toString(det,formato);
            if(detalle_escalado.length()>0)
                escalados = escalados + String.format("%s \n", detalle_escalado);
        }
        return  escalados.replaceAll("\\n$", "");
    }

    /**
     *  Si el desde es 0 solo se muestra lo que se aplica; si no, se muestra el desde y lo que se aplica.
     */
    private static String escalado_toString(CampanaTablaCondicionDetalle det, ArticuloFormato formato) {

        Campana c = det.getCampana();

        if(c==null)
            return "";

        String escalado_simple = "";

        List<CampanaTablaCondicionDetalleEscalado> lst = det.getCampana_Tabla_Condiciones_Detalle_Escalado();
        for(CampanaTablaCondicionDetalleEscalado esc:lst ){
            // A null calculation type makes the equals call below throw.
            String tipo_calculo = det.getCampana().getTipo_Calculo();
            // Si no es ni promocion ni regalo.
           if (!tipo_calculo.equals("Promocion") && !tipo_calculo.equals("Regalo")) {
                        // Si se especifica la tarifa, la muestra.
                        if (tipo_calculo.equals("Precio") && esc.getTarifa() != null){
                            String nombretarifa = String.format("(%s %s)",esc.getTarifa().getCodigo_Tarifa(),esc.getTarifa().getDescripcion());
                            double aplicar = esc.getAplicar();
                            if(!TextUtils.isEmpty(det.getArticulo_Consumo_Id())) {
                                aplicar = esc.getAplicar() * formato.getEquivalencia();
                            }
                            if (esc.getDesde_Valor()==0)
                                escalado_simple += String.format("%s ,", nombretarifa);
                            else
                                escalado_simple += String.format("Desde %s aplicar %s ,",Fmt.dosDecimales(esc.getDesde_Valor()), nombretarifa);
                        }else {
                            double aplicar = esc.getAplicar();
                            // For consumption-article details, the amount is scaled by the
                            // format's equivalence. For example, an amount of 0.5 with equivalence
                            // 12 shows 6.
                            if(!TextUtils.isEmpty(det.getArticulo_Consumo_Id())) {
                                aplicar = esc.getAplicar() * formato.getEquivalencia();
                            }
                            if (esc.getDesde_Valor()==0)
                                escalado_simple += String.format("Aplicar %s %s ,", Fmt.dosDecimales(aplicar), Ventas.UNIDADES_CAMPANAS.get(tipo_calculo));
                            else
                                escalado_simple += String.format("Desde %s Aplicar %s %s ,",Fmt.dosDecimales(esc.getDesde_Valor()), Fmt.dosDecimales(aplicar), Ventas.UNIDADES_CAMPANAS.get(tipo_calculo));
                        }
                    }
                    else{ // Si es promocion o regalo
                        // Si la condición es promo o regalo se especifica la cantidad
                            escalado_simple += String.format("%s + %s ,",Fmt.ceroDecimales(esc.getDesde_Valor()),Fmt.ceroDecimales(esc.getAplicar()));
                    }
        }

        // Se quita el " ," del final.

        return escalado_simple.substring(0,escalado_simple.length()== 0?0:escalado_simple.length()-2);

    }

    /**
     *      Devuelve un text con todas las caracteristicas del detalle
     */
    private static String detalle_toString(CampanaTablaCondicionDetalle detalle) {

        String info = "";

        info += (detalle.getCampana_Tabla_Condicion_Cabecera_Id()!=null?detalle.getCampana_Tabla_Condicion_Cabecera_Id():"null");
        info += (detalle.getCampana_Tabla_Condicion_Detalle_Id()!=null?detalle.getCampana_Tabla_Condicion_Detalle_Id():"null");
        info += (detalle.getArticuloFormato()!=null?detalle.getArticulo_Formato_Id():"null");
        info += (detalle.getCampana()!=null?detalle.getCampana_Id():"null");
        info += (detalle.getProveedor()!=null?detalle.getProveedor_Id():"null");
        info += (detalle.getArticulo_Consumo_Id()!=null?detalle.getArticulo_Consumo_Id():"null");
        info += detalle_escalado_toString(detalle);

        List<CampanaTablaCondicionDetalleIncluir> lst_incluir = detalle.getArticulo_Agrupaciones_Incluir();
        for (CampanaTablaCondicionDetalleIncluir incluir: lst_incluir){
            info += (incluir.getCampana_Tabla_Condicion_Detalle_Id()!=null?incluir.getCampana_Tabla_Condicion_Detalle_Id():"null");
            info += (incluir.getArticulo_Agrupacion_Id()!=null?incluir.getArticulo_Agrupacion_Id():"null");
        }

        List<CampanaTablaCondicionDetalleExcluir> lst_excluir = detalle.getArticulo_Agrupaciones_Excluir();
        for (CampanaTablaCondicionDetalleExcluir excluir: lst_excluir){
            info += (excluir.getCampana_Tabla_Condicion_Detalle_Id()!=null?excluir.getCampana_Tabla_Condicion_Detalle_Id():"null");
            info += (excluir.getArticulo_Agrupacion_Id()!=null?excluir.getArticulo_Agrupacion_Id():"null");
        }

        return info;
    }

    // Representa el primer escalado con los mismos campos que detalle_toString del detalle modificado.
    private static  String detalle_escalado_toString(CampanaTablaCondicionDetalle detalle) {

        Campana c = detalle.getCampana();

        if(c==null)
            return "";

        String info = "";

        List<CampanaTablaCondicionDetalleEscalado> lst = detalle.getCampana_Tabla_Condiciones_Detalle_Escalado();
        // Tiers are sorted in place by threshold so index 0 is the lowest one.
        Collections.sort(lst, new Comparator<CampanaTablaCondicionDetalleEscalado>() {
            public int compare(CampanaTablaCondicionDetalleEscalado m1, CampanaTablaCondicionDetalleEscalado m2) {
                return Double.compare(m1.getDesde_Valor(),m2.getDesde_Valor());
            }
        });

        // No campaign or no tiers yields an empty string. The Mod side always writes seven
        // numbers, so such details never compare equal.
        if(lst.size()>0){
                CampanaTablaCondicionDetalleEscalado  esc = lst.get(0);
                String tipo_calculo = detalle.getCampana().getTipo_Calculo();

                // The minimum slot is always written as zero on the server side.
                info += "0.0";

                // Price and value-added campaigns both fill the price slot.
                if (tipo_calculo.equals("Precio") || tipo_calculo.equals("Valor_Anadido"))
                    info += Double.toString(esc.getAplicar());
                else
                    info += "0.0";

                if (tipo_calculo.equals("DtoEurosCaja"))
                    info += Double.toString(esc.getAplicar());
                else
                    info += "0.0";

                if (tipo_calculo.equals("DtoEurosLitro"))
                    info += Double.toString(esc.getAplicar());
                else
                    info += "0.0";

                if (tipo_calculo.equals("DtoPorcentaje"))
                    info += Double.toString(esc.getAplicar());
                else
                    info += "0.0";

                // For gift and promotion, the threshold fills the charged-units slot and the
                // amount fills the gift-units slot.
                if (tipo_calculo.equals("Regalo") || tipo_calculo.equals("Promocion"))
                    info += Double.toString(esc.getDesde_Valor());
                else
                    info += "0.0";

                if (tipo_calculo.equals("Regalo") || tipo_calculo.equals("Promocion"))
                    info += Double.toString(esc.getAplicar());
                else
                    info += "0.0";
        }
        return info;



    }

    /**
     * Obtiene al cabecera de una tabla de condiciones a partir de su id.
     */
    private static CampanaTablaCondicionCabecera existe_cabecera(List<CampanaTablaCondicionCabecera> lista_campanas, String id){

        for(CampanaTablaCondicionCabecera camabecera: lista_campanas){
            if(camabecera.getCampana_Tabla_Condicion_Cabecera_Id().equals(id))
                return camabecera;
        }

        return null;
    }

    public String getMsg_error() {
        return msg_error;
    }

    /**
     * Deletes a mobile header bottom-up: details (with their groupings), then universes, then the
     * header itself. The sync row is kept and marked "Eliminado" rather than deleted.
     */
    public static void condicion_eliminar(CampanaTablaCondicionCabeceraMod cab, DaoSession session, Context ctx){

        List<CampanaTablaCondicionDetalleMod> lst_dets = cab.getDetalles_Mod();
        for(CampanaTablaCondicionDetalleMod det:lst_dets){
            // The grouping SQL runs only for details that have include groupings. Exclude
            // groupings of a detail without include groupings are not touched by these scripts.
            if(det.getArticulo_Agrupaciones_Incluir_Mod().size()>0) {
                SQLiteDatabase db = session.getDatabase();
                String[] params = new String[]{det.getCampana_Tabla_Condicion_Detalle_Id()};
                // Every statement read from the raw resource is executed with the detail id as its
                // single bind argument, so each statement must take exactly one parameter.
                for (String script : ListUtils.GetSql(ctx, R.raw.eliminargruposcondiciones)) {
                    db.execSQL(script, params);
                }
                // Resets the cached grouping lists so the entity no longer returns rows removed by
                // the SQL.
                det.resetArticulo_Agrupaciones_Incluir_Mod();
                det.resetArticulo_Agrupaciones_Excluir_Mod();
            }

            det.delete();
        }
        // Clears the cached detail list once all details are deleted, so later reads do not return
        // deleted rows.
        cab.resetDetalles_Mod();

        List<CampanaUniversoAplicableMod> lst_udvs = cab.getUniversos_Mod();
        for(CampanaUniversoAplicableMod udv: lst_udvs){
            udv.delete();
        }
        cab.resetUniversos_Mod();

        // Headers without a sync record skip this step; otherwise the state change is saved before
        // the header row is deleted.
        MobileSync sync = cab.getMobileSync();
        if(sync!=null){
            sync.setEstado("Eliminado");
            sync.update();
        }

        cab.delete();

    }


    // region METODOS PRIVADOS


    private boolean es_grupo(CampanaTablaCondicionDetalleMod det){

        List<CampanaTablaCondicionDetalleIncluirMod> lst_incluir = det.getArticulo_Agrupaciones_Incluir_Mod();
        return (lst_incluir!=null && lst_incluir.size()>0);
    }



    /**
     *  Comprueba que el detalle tenga valores positivos según el tipo de cálculo de la campaña.
     */
    private boolean campana_correcta(CampanaTablaCondicionDetalleMod detalle){

        switch(detalle.getCampana().getTipo_Calculo()){
            case "Precio":
                if (detalle.getPrecio()<=0) {
                    msg_error = String.format("Precio incorrecto %s", Fmt.precio(detalle.getPrecio()));
                    return false;
                }
                break;
            case "Regalo":
                if (detalle.getUnidades_Cargo()<=0 || detalle.getUnidades_Regalo()<=0) {
                    msg_error = String.format("Regalo unidades incorrectas  Cargo+Regalo %s+%s", Fmt.cantidad(detalle.getUnidades_Cargo()), Fmt.cantidad(detalle.getUnidades_Regalo()));
                    return false;
                }
                break;
            case "DtoEurosLitro":
                if (detalle.getEuros_Litro()<=0) {
                    msg_error = String.format("DtoEurosLitro descuento incorrecto %s", Fmt.precio(detalle.getEuros_Litro()));
                    return false;
                }
                break;
            case "DtoEurosCaja":
                if (detalle.getEuros_Caja()<=0) {
                    msg_error = String.format("DtoEurosCaja descuento incorrecto %s", Fmt.precio(detalle.getEuros_Caja()));
                    return false;
                }
                break;
            case "Promocion":
                if (detalle.getUnidades_Cargo()<=0 || detalle.getUnidades_Regalo()<=0) {
                    msg_error = String.format("Promocion unidades incorrectas  Cargo+Regalo %s+%s", Fmt.cantidad(detalle.getUnidades_Cargo()), Fmt.cantidad(detalle.getUnidades_Regalo()));
                    return false;
                }
                break;
            case "DtoPorcentaje":
                if (detalle.getPorcentaje()<=0) {
                    msg_error = String.format("DtoPorcentaje porcentaje incorrecto %s", Fmt.ceroDecimales(detalle.getPorcentaje()));
                    return false;
                }
                break;
        }

        return true;
    }
    // endregion

}
