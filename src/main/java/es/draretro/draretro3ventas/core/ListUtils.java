/*
 * Loads SQL commands from raw resources and runs raw queries on the DaoSession's database.
 * PreloadSqlCommands reads each listed resource through GetSql and keeps its first statement in a
 * static map keyed by resource id. rawQuery with an id takes the SQL from that map, so the preload
 * must run first or GetSqlFromCache throws. Each cursor row becomes a QueryResult row holding a
 * null, Long, Double or String per column.
 */
package es.draretro.draretro3ventas.core;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.model.DaoSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ListUtils {

  /**
   * Returns null for an empty list; a null list throws.
   */
  public static <T> T firstOrDefault(List<T> lst){
    if (lst.size() > 0){
      return lst.get(0);
    }else{
      return null;
    }
  }

  public static QueryResult rawQuery(DaoSession session, String sql, String... selectionArgs){
    /*
    #define FIELD_TYPE_NULL       0
    #define FIELD_TYPE_INTEGER    1
    #define FIELD_TYPE_FLOAT      2
    #define FIELD_TYPE_STRING     3
    #define FIELD_TYPE_BLOB       4
    */

    Cursor c = session.getDatabase().rawQuery(sql, selectionArgs);
    QueryResult qr = new QueryResult();
    if (c.moveToFirst()) {
      do {
        QueryResult.Row row = qr.newRow();
        for(int i = 0; i<c.getColumnCount(); i++){
          // Android's cursor type codes: 0 null, 1 integer read as long, 2 float read as double, 3
          // string.
          switch(c.getType(i)){
            case 0:
              row.add(null);
              break;
            case 1:
              row.add(c.getLong(i));
              break;
            case 2:
              row.add(c.getDouble(i));
              break;
            case 3:
              row.add(c.getString(i));
              break;
            // Blob columns and other types are not mapped and fail the whole query.
            default:
              throw new RuntimeException("Cursor.FIELD_TYPE " + c.getType(i) + " no esta implementado.");
          }
        }
      } while(c.moveToNext());
    }
    if (c != null && !c.isClosed()) {
      c.close();
    }
    return qr;
  }

  public static QueryResult rawQuery(DaoSession session, int id, String... selectionArgs){
    return ListUtils.rawQuery(session, GetSqlFromCache(id), selectionArgs);
  }

  //memoria que almacena los sql precargados.
  public static final Map<Integer, String> sqlcommandcache = new HashMap<>();

  /**
   * Only the first statement of each resource file is cached; a missing or empty one aborts the
   * preload with a RuntimeException.
   */
  final public static void PreloadSqlCommands(Context context){
    final int[] resources = new int[] {R.raw.acumular_articulos, R.raw.acumular_pedidos_camion, R.raw.acumular_ventas, R.raw.acumular_ventas_preventa,
        R.raw.acumular_rutas, R.raw.select_detalles, R.raw.acumular_rutas_totales, R.raw.acumular_cobro_efectivo,
        R.raw.cobros_obtener_cheques, R.raw.articulo_rappelcontrato, R.raw.articulo_intermediacion,
        R.raw.articulos_intermediacion, R.raw.agrupar_visitas, R.raw.acumular_cobros,
        R.raw.articulos_multiples_formatos, R.raw.total_deuda_cliente, R.raw.contadores_entregas,
        R.raw.articulos_no_autorizados, R.raw.articulos_autorizados, R.raw.ruta_numero_documentos,
        R.raw.ruta_numero_impresos, R.raw.envases_autorizados_venta, R.raw.envases_autorizados,
        R.raw.articulos_contratos, R.raw.acumular_bultos, R.raw.acumular_visitas,
        R.raw.acumular_total_ventas, R.raw.acumular_cobro_electronico, R.raw.clientes_excluir,
        R.raw.condiciones_agrupaciones_cliente, R.raw.select_detalles_and,
        R.raw.venta_articulo_acumulada_sin_intermediacion, R.raw.venta_articulo_acumulada_solo_intermediacion,
        R.raw.venta_articulo_acumulada, R.raw.ventas_obtener_numeracion, R.raw.articulos_no_autorizados_proveedor,
        R.raw.ccc_resumen, R.raw.acumular_cobro_electronico, R.raw.lotes_universos,
        R.raw.resumen_ieep, R.raw.resumen_ief, R.raw.articulos_prohibidos_cabeceras, R.raw.es_pedido_proveedor,
        R.raw.acciones_realizadas_cliente};
    for(int id:resources){
      String sql = ListUtils.firstOrDefault(GetSql(context, id));
      if (!(sql != null && sql.length() > 0)){
        throw new RuntimeException("Error cargando comando desde recurso " + id);
      }
      sqlcommandcache.put(id, sql);
    }
  }

  /**
   * Throws instead of returning null, so callers never run an empty command.
   */
  final public static String GetSqlFromCache(int id){
    String sql = sqlcommandcache.get(id);
    if (sql != null && sql.length() > 0){
      return sql;
    }else{
      throw new RuntimeException("El comando sql no esta precargado " + id);
    }
  }

  /**
   * Reads the whole resource line by line, then splits on ";" and keeps each non-blank piece with
   * ";" appended.
   */
  final public static List<String> GetSql(Context c, int id){
    //obtine el comando sql a partir de un identificador
    final String sql;
    Resources res = c.getResources();
    InputStream in_s;
    try{
      in_s = res.openRawResource(id);
      BufferedReader r = new BufferedReader(new InputStreamReader(in_s));
      StringBuffer total = new StringBuffer();
      String line;
      while ((line = r.readLine()) != null) {
        total.append(line).append("\n");
      }
      r.close();
      sql = total.toString();
    } catch (IOException e) {
      throw new RuntimeException("Error leyendo recursos.", e);
    }

    List<String> lst = new ArrayList<>();
    if (sql.length() > 0){
      // Example: "SELECT 1;\nSELECT 2;\n" splits into "SELECT 1", "\nSELECT 2" and "\n"; the blank
      // last piece is dropped, giving "SELECT 1;" and "\nSELECT 2;".
      String[] arr = sql.split(";");
      for(String item : arr) {
        if (item.trim().length() > 0) {
          lst.add(item + ";");
        }
      }
    }
    return lst;
  }

}
