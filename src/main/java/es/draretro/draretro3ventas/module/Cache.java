/*
 * Holds process-wide, in-memory caches as static LruCache instances shared across the app, plus
 * one static ClaveVenta value. Each LruCache counts entries, so its constructor argument is the
 * most keys kept before the least recently used one is evicted. ResetCache clears every cache and
 * nulls ClaveVenta, while the narrower reset methods clear single caches. COMANDOS and
 * LOCALIZACIONES act as throttles: callers store a timestamp per key, and the Ejecutable checks
 * compare it with the current time.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;
import android.util.LruCache;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.facade.VentaCabeceraBasicoDto;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloImpuestoValor;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalle;
import es.draretro.draretro3ventas.model.ClaveOperacion;
import es.draretro.draretro3ventas.model.ContadorEntrega;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class Cache {

    public static final LruCache<String,Map<String,List<CampanaTablaCondicionDetalle>>> CONDICIONES=new LruCache<>(10);
    public static final LruCache<String,Double> PRECIOS=new LruCache<>(1000);
    public static final LruCache<String,ArticuloImpuestoValor> IMPUESTO_VALORES=new LruCache<>(20);
    public static final LruCache<String,Map<String,List<ContadorEntrega>>> CONTADORES_ENTREGAS=new LruCache<>(30);
    public static final LruCache<String,Map<String,String>> FIRMA_DATOS=new LruCache<>(10);
    /**
     * With capacity 1, putting a new key evicts the previous one.
     */
    public static final LruCache<String,String> CLAVE_CARGA_DRARETRO=new LruCache<>(1);// para guardar la clave de carga draretro una ves leida
    public static final LruCache<String,HashSet<String>> CAMPANAS_VISIBLES=new LruCache<>(1);// para saber las campañas que son visibles para las condiciones
    public static final LruCache<String,HashSet<String>> LOTES_UNIVERSO_CLIENTE=new LruCache<>(1);// para los lotes el universo cliente
    public static final LruCache<String,List<VentaCabeceraBasicoDto>> DOCUMENTOS_CLIENTE=new LruCache<>(5);// para los documentos del cliente en cobros,devoluciones y retiradas
    public static final LruCache<String, DateTime> FENNERIA_OPERACION=new LruCache<>(2);// ultima vez realizada
    public static final LruCache<String, DateTime> GLOBAL_PAYMENT_OPERACION=new LruCache<>(2);// ultima vez realizada
    public static final LruCache<String, String> GLOBAL_PAYMENT_LAST_TXN=new LruCache<>(1);// ultima txn


    /**
     * Unlike the caches, this is a plain static field; ResetCache sets it back to null.
     */
    public static ClaveOperacion ClaveVenta;

    // para enviar comandos sin repetir operacion
    public static final LruCache<String,DateTime> COMANDOS=new LruCache<>(100);

    // avisos del cliente
    public static final LruCache<String,List<String>> AVISOS=new LruCache<>(10);

    //  Articulos bloqueados del cliente
    public static final LruCache<String,List<ArticuloFormato>> ARTICULOS_BLOQUEADOS = new LruCache<>(10);
    public static final LruCache<String,HashSet<String>> ARTICULOS_PROHIBIDOS_CABECERAS_CLIENTE = new LruCache<>(1);// para obtener los articulos que son prohibidos por cabecera_promocion

    // para enviar localizaciones
    public static final LruCache<String,DateTime> LOCALIZACIONES=new LruCache<>(10);

    public static void ResetCache() {

        CONDICIONES.evictAll();
        PRECIOS.evictAll();
        IMPUESTO_VALORES.evictAll();
        CONTADORES_ENTREGAS.evictAll();
        FIRMA_DATOS.evictAll();
        CLAVE_CARGA_DRARETRO.evictAll();// limpiamos la cache
        CAMPANAS_VISIBLES.evictAll();
        LOTES_UNIVERSO_CLIENTE.evictAll();
        FENNERIA_OPERACION.evictAll();
        GLOBAL_PAYMENT_OPERACION.evictAll();
        DOCUMENTOS_CLIENTE.evictAll();
        COMANDOS.evictAll();
        AVISOS.evictAll();
        ClaveVenta=null;
        GLOBAL_PAYMENT_LAST_TXN.evictAll();
        ARTICULOS_BLOQUEADOS.evictAll();
        ARTICULOS_PROHIBIDOS_CABECERAS_CLIENTE.evictAll();
        LOCALIZACIONES.evictAll();
    }
    public static void ResetCacheContadoresEntregas() {
        CONTADORES_ENTREGAS.evictAll();
    }
    public static void ResetCacheFenneriaOperacion() {
        FENNERIA_OPERACION.evictAll();

    }
    public static void ResetCacheGlobalPaymentOperacion() {
        GLOBAL_PAYMENT_OPERACION.evictAll();
    }
    public static void ResetCacheGlobalPaymentLastTxn() {
        GLOBAL_PAYMENT_LAST_TXN.evictAll();
    }
    /**
     * Checking never stores a time, so callers must record the command after sending it for the
     * throttle to apply.
     */
    public static void setComado(String key,DateTime fecha) {
        COMANDOS.put(key,fecha);
    }
    public static void removeComando(String key) {
        COMANDOS.remove(key);
    }
    /**
     * Returns true when the key has no stored time, including after removeComando, after
     * ResetCache, or after LRU eviction once more than 100 keys are tracked. Otherwise it returns
     * false while now.diffSeconds(saved) is 60 or less. Example: a command saved 30 seconds ago is
     * blocked, and one saved 61 seconds ago passes.
     */
    public static boolean isComadoEjecutable(String key) {
        DateTime saved = COMANDOS.get(key);
        if(saved==null)
            return true;
        DateTime now = DateTime.Now();
        return now.diffSeconds(saved) <=60 ?  false : true;// consideramos sin reenviar hasta que se supero 60 segundos
    }
    /**
     * This is the same check with a caller-chosen window in seconds. With tiempo 120, a command
     * stored 90 seconds ago is still blocked.
     */
    public static boolean isComadoEjecutable(String key, int tiempo) {
        DateTime saved = COMANDOS.get(key);
        if(saved==null)
            return true;
        DateTime now = DateTime.Now();
        return now.diffSeconds(saved) <= tiempo ?  false : true;// consideramos sin reenviar hasta que se supero tiempo
    }

    /**
     * A null or empty id clears every client's notices; otherwise only that client's entry is
     * removed.
     */
    public static void ResetCacheAvisos(String cliente_id) {
        if(TextUtils.isEmpty(cliente_id))
            AVISOS.evictAll();
        else
            AVISOS.remove(cliente_id);
    }

    public static void addCacheAviso(String cliente, String aviso ){
        // The cached list is changed in place and put back, which also marks the client as most
        // recently used.
        List<String> AvisoCliente = AVISOS.get(cliente);
        if(AvisoCliente==null)
            AvisoCliente = new ArrayList<String>();
        AvisoCliente.add(aviso);
        AVISOS.put(cliente,AvisoCliente);
    }

    /**
     * Same as the single-notice version, but appends every item of avisos in order.
     */
    public static void addCacheAviso(String cliente, List<String> avisos ){
        List<String> AvisoCliente = AVISOS.get(cliente);
        if(AvisoCliente==null)
            AvisoCliente = new ArrayList<String>();
        AvisoCliente.addAll(avisos);
        AVISOS.put(cliente,AvisoCliente);
    }
    /**
     * Each notice is followed by a newline, e.g. A and B give "A\nB\n"; a client with nothing
     * cached gives the empty string.
     */
    public static String getMsgCache(String clienteId){
        String msg ="";
        List<String> avisos = Cache.AVISOS.get(clienteId);
        if(avisos!=null)
            for(String s : avisos){
                msg+=s+"\n";
            }
        return msg;
    }
    public static void setLocalizacion(String key,DateTime fecha) {
        LOCALIZACIONES.put(key,fecha);
    }
    /**
     * This is the same throttle as the command check, with a caller-chosen window, over a cache of
     * at most 10 keys.
     */
    public static boolean isLocalizacionEjecutable(String key, int tiempo) {
        DateTime saved = LOCALIZACIONES.get(key);
        if(saved==null)
            return true;
        DateTime now = DateTime.Now();
        return now.diffSeconds(saved) <= tiempo ?  false : true;// consideramos sin reenviar hasta que se supero tiempo
    }
}
