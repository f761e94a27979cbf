/*
 * Gathers 654 public string constants, one key per line, each made of a fixed 21-character prefix
 * followed by the field's own name. The class holds data only, with no methods and no instance
 * state. The names fall into runs that share a leading word or phrase, such as almacen_, cliente_,
 * pgc_ or tesoreria_. The listing keeps ascending character order of names, and '_' sorts before
 * every lowercase letter. Each field is a compile-time constant, so code that names one gets the
 * literal copied in when that code is compiled, not read from this class at run time.
 */
package es.draretro.draretro3facade.facade;

/**
 * Holds the command keys of the draretro3 management facade as string constants, one per operation.
 * Every value is the prefix "draretro3.gestioncmd." followed by the field's own name, so a key can
 * be rebuilt from the name and the name read back from the key. A new constant should follow the
 * same rule, or a lookup by either form will stop matching. Each value must also stay distinct
 * from every other, since two operations sharing a string could not be told apart by it.
 */
public class draretro3_gestioncmd {
      /**
       * The prefix "draretro3.gestioncmd." counts 9 + 1 + 10 + 1 = 21 characters, so each key is
       * its field name plus 21: acreedor_agregar has 16 characters and its key has 37. Reading the
       * name back means taking the substring from index 21. A string that does not open with those
       * 21 characters cannot be one of these keys.
       */
      public static final java.lang.String acreedor_agregar = "draretro3.gestioncmd.acreedor_agregar";
      /**
       * This key is the acreedor_agregar key with "_direccion" added, 37 + 10 = 47 characters, and
       * the next line adds "_telefono" for 37 + 9 = 46. The shorter key is the leading part of
       * both longer ones, so a startsWith test on acreedor_agregar also catches these two. Only a
       * whole-string comparison, such as equals or a hash map lookup, tells the three apart.
       */
      public static final java.lang.String acreedor_agregar_direccion = "draretro3.gestioncmd.acreedor_agregar_direccion";
      public static final java.lang.String acreedor_agregar_telefono = "draretro3.gestioncmd.acreedor_agregar_telefono";
      public static final java.lang.String acreedor_buscar = "draretro3.gestioncmd.acreedor_buscar";
      /**
       * Both keys are 39 characters long and agree on their first 35,
       * "draretro3.gestioncmd.acreedor_darde". They part only at the 36th character, 'a' here and
       * 'b' on the next line. A check based on length, or on a leading slice of up to 35
       * characters, cannot separate them. The same dardealta and dardebaja pairing recurs for
       * articulo_formato, cliente, cliente_punto_venta, personal and proveedor.
       */
      public static final java.lang.String acreedor_dardealta = "draretro3.gestioncmd.acreedor_dardealta";
      public static final java.lang.String acreedor_dardebaja = "draretro3.gestioncmd.acreedor_dardebaja";
      public static final java.lang.String acreedor_modificar = "draretro3.gestioncmd.acreedor_modificar";
      public static final java.lang.String acreedor_obtener = "draretro3.gestioncmd.acreedor_obtener";
      /**
       * Cutting the name at its first underscore yields "agencia", yet these five keys share the
       * longer lead "agencia_transporte_" of 19 characters. They therefore agree on their first 21
       * + 19 = 40 characters and differ only after that. Code that groups keys by a leading
       * segment must not assume the segment ends at the first underscore.
       * agencia_transporte_agregar comes to 26 + 21 = 47 characters.
       */
      public static final java.lang.String agencia_transporte_agregar = "draretro3.gestioncmd.agencia_transporte_agregar";
      public static final java.lang.String agencia_transporte_buscar = "draretro3.gestioncmd.agencia_transporte_buscar";
      public static final java.lang.String agencia_transporte_eliminar = "draretro3.gestioncmd.agencia_transporte_eliminar";
      public static final java.lang.String agencia_transporte_modificar = "draretro3.gestioncmd.agencia_transporte_modificar";
      public static final java.lang.String agencia_transporte_obtener = "draretro3.gestioncmd.agencia_transporte_obtener";
      /**
       * This is the single key whose name begins with "agrupaciones_". Its name has 12 + 1 + 7 + 1
       * + 13 = 34 characters, so the key is 55 long. It sits between the agencia_ and almacen_
       * runs because "agr" sorts after "age" and before "alm".
       */
      public static final java.lang.String agrupaciones_obtener_clasificacion = "draretro3.gestioncmd.agrupaciones_obtener_clasificacion";
      /**
       * Fifty keys in a row begin with "almacen_", through almacen_tipo_obtenertodos, but they are
       * not one flat set. Sub-leads such as almacen_hoja_carga_, almacen_inventario_ and
       * almacen_liquidacion_reparto_ group them further. almacen_ajuste_agregar has 7 + 1 + 6 + 1
       * + 7 = 22 name characters and a 43-character key.
       */
      public static final java.lang.String almacen_ajuste_agregar = "draretro3.gestioncmd.almacen_ajuste_agregar";
      public static final java.lang.String almacen_ajuste_modificar = "draretro3.gestioncmd.almacen_ajuste_modificar";
      public static final java.lang.String almacen_ajuste_obtener = "draretro3.gestioncmd.almacen_ajuste_obtener";
      /**
       * This key and the next share the 27-character lead almacen_generar_hoja_carga_ and differ
       * only in the last word. That gives keys of 21 + 27 + 7 = 55 and 21 + 27 + 5 = 53
       * characters. The words hoja_carga appear here after generar_, in the almacen_hoja_carga_
       * run right after almacen_, and at the start of the hoja_carga_ run. A substring search for
       * "hoja_carga" therefore pulls keys from all three places.
       */
      public static final java.lang.String almacen_generar_hoja_carga_retorno = "draretro3.gestioncmd.almacen_generar_hoja_carga_retorno";
      public static final java.lang.String almacen_generar_hoja_carga_vacia = "draretro3.gestioncmd.almacen_generar_hoja_carga_vacia";
      /**
       * almacen_guardar has 15 characters and a 36-character key. It comes after almacen_generar_
       * because "gu" follows "ge", and before almacen_hoja_ because 'g' precedes 'h'. As a
       * compile-time constant, its literal is copied into each class that names it. Changing the
       * value here therefore reaches such a class only after that class is compiled again.
       */
      public static final java.lang.String almacen_guardar = "draretro3.gestioncmd.almacen_guardar";
      /**
       * Eight keys begin with the 19-character lead "almacen_hoja_carga_", so they share their
       * first 40 characters. They never equal any of the twelve keys whose name begins directly
       * with "hoja_carga_": right after the prefix those start with 'h' and these with 'a'. This
       * holds even though endings such as obtener_mecanizado and buscar_mecanizado look alike.
       */
      public static final java.lang.String almacen_hoja_carga_agregar_salida = "draretro3.gestioncmd.almacen_hoja_carga_agregar_salida";
      public static final java.lang.String almacen_hoja_carga_empaquetar = "draretro3.gestioncmd.almacen_hoja_carga_empaquetar";
      /**
       * This name is 19 + 8 + 1 + 9 = 37 characters with a 58-character key, and the next line
       * appends "_todos" for 64. The almacen_hoja_carga_obtener_mecanizado key is also 58
       * characters long. Two different keys can have the same length, so a table of keys has to be
       * indexed by the full string.
       */
      public static final java.lang.String almacen_hoja_carga_imprimir_etiquetas = "draretro3.gestioncmd.almacen_hoja_carga_imprimir_etiquetas";
      public static final java.lang.String almacen_hoja_carga_imprimir_etiquetas_todos = "draretro3.gestioncmd.almacen_hoja_carga_imprimir_etiquetas_todos";
      public static final java.lang.String almacen_hoja_carga_modificar = "draretro3.gestioncmd.almacen_hoja_carga_modificar";
      /**
       * This key has 21 + 26 = 47 characters and is the leading part of the next one, which adds
       * "_mecanizado" for 58. A matcher that accepts the first known key found at the start of its
       * input would resolve the longer request to this shorter one. Prefix matching over this set
       * must therefore prefer the longest candidate, or compare exact values.
       */
      public static final java.lang.String almacen_hoja_carga_obtener = "draretro3.gestioncmd.almacen_hoja_carga_obtener";
      public static final java.lang.String almacen_hoja_carga_obtener_mecanizado = "draretro3.gestioncmd.almacen_hoja_carga_obtener_mecanizado";
      public static final java.lang.String almacen_hoja_carga_pesar = "draretro3.gestioncmd.almacen_hoja_carga_pesar";
      /**
       * Eight keys share the 19-character lead "almacen_inventario_", which pairs abrir with
       * cerrar alongside agregar, buscar, modificar and obtener. almacen_inventario_abrir has 24
       * name characters and a 45-character key. almacen_inventario_cerrar, one letter longer in
       * its last word, reaches 46.
       */
      public static final java.lang.String almacen_inventario_abrir = "draretro3.gestioncmd.almacen_inventario_abrir";
      public static final java.lang.String almacen_inventario_agregar = "draretro3.gestioncmd.almacen_inventario_agregar";
      /**
       * This key and almacen_inventario_agregar_nocontados are both 37 characters long, with
       * 58-character keys, and both extend the 47-character agregar key. They agree through the
       * 48th character, the underscore after agregar, and split at the 49th, 'h' against 'n'.
       * hojascarga is written as one word here, unlike hoja_carga elsewhere, so a search for one
       * spelling misses the other.
       */
      public static final java.lang.String almacen_inventario_agregar_hojascarga = "draretro3.gestioncmd.almacen_inventario_agregar_hojascarga";
      public static final java.lang.String almacen_inventario_agregar_nocontados = "draretro3.gestioncmd.almacen_inventario_agregar_nocontados";
      public static final java.lang.String almacen_inventario_buscar = "draretro3.gestioncmd.almacen_inventario_buscar";
      public static final java.lang.String almacen_inventario_cerrar = "draretro3.gestioncmd.almacen_inventario_cerrar";
      public static final java.lang.String almacen_inventario_modificar = "draretro3.gestioncmd.almacen_inventario_modificar";
      public static final java.lang.String almacen_inventario_obtener = "draretro3.gestioncmd.almacen_inventario_obtener";
      /**
       * This name ends in obtener after four other words: 7 + 1 + 11 + 1 + 11 + 1 + 5 + 1 + 7 = 45
       * characters, for a 66-character key. Code that reads a fixed segment, such as the second
       * one after almacen_, would get liquidacion here. A segment's position therefore carries no
       * fixed meaning across these keys.
       */
      public static final java.lang.String almacen_liquidacion_comentarios_hojas_obtener = "draretro3.gestioncmd.almacen_liquidacion_comentarios_hojas_obtener";
      /**
       * Eleven keys share the 28-character lead "almacen_liquidacion_reparto_", so each opens with
       * the same 49 characters. almacen_liquidacion_reparto_abrir has 33 name characters and a
       * 54-character key. Like the almacen_inventario_ run, this run pairs abrir with cerrar, and
       * it adds quitar_entrada.
       */
      public static final java.lang.String almacen_liquidacion_reparto_abrir = "draretro3.gestioncmd.almacen_liquidacion_reparto_abrir";
      public static final java.lang.String almacen_liquidacion_reparto_agregar = "draretro3.gestioncmd.almacen_liquidacion_reparto_agregar";
      public static final java.lang.String almacen_liquidacion_reparto_buscar = "draretro3.gestioncmd.almacen_liquidacion_reparto_buscar";
      public static final java.lang.String almacen_liquidacion_reparto_cerrar = "draretro3.gestioncmd.almacen_liquidacion_reparto_cerrar";
      public static final java.lang.String almacen_liquidacion_reparto_modificar = "draretro3.gestioncmd.almacen_liquidacion_reparto_modificar";
      /**
       * Five keys start with the 35-character name almacen_liquidacion_reparto_obtener: this one,
       * with a 56-character key, and four that add _detalles, _discrepancias, _por_albaran or
       * _resultado. The discrepancias name reaches 35 + 1 + 13 = 49 characters, 70 in all, and
       * por_albaran reaches 35 + 1 + 3 + 1 + 7 = 47, 68 in all. This key is the leading part of
       * all four, so only an exact match picks it out.
       */
      public static final java.lang.String almacen_liquidacion_reparto_obtener = "draretro3.gestioncmd.almacen_liquidacion_reparto_obtener";
      public static final java.lang.String almacen_liquidacion_reparto_obtener_detalles = "draretro3.gestioncmd.almacen_liquidacion_reparto_obtener_detalles";
      public static final java.lang.String almacen_liquidacion_reparto_obtener_discrepancias = "draretro3.gestioncmd.almacen_liquidacion_reparto_obtener_discrepancias";
      public static final java.lang.String almacen_liquidacion_reparto_obtener_por_albaran = "draretro3.gestioncmd.almacen_liquidacion_reparto_obtener_por_albaran";
      public static final java.lang.String almacen_liquidacion_reparto_obtener_resultado = "draretro3.gestioncmd.almacen_liquidacion_reparto_obtener_resultado";
      public static final java.lang.String almacen_liquidacion_reparto_quitar_entrada = "draretro3.gestioncmd.almacen_liquidacion_reparto_quitar_entrada";
      /**
       * Seven keys start with almacen_lote_. almacen_lote_obtener has 20 characters and a
       * 41-character key, and it is the leading part of almacen_lote_obtener_disponibles, which
       * adds 12 for 53. Other leads for lote exist elsewhere, such as articulo_lote_cabecera_, so
       * almacen_lote_ is the exact lead for this run.
       */
      public static final java.lang.String almacen_lote_agregar = "draretro3.gestioncmd.almacen_lote_agregar";
      public static final java.lang.String almacen_lote_buscar = "draretro3.gestioncmd.almacen_lote_buscar";
      public static final java.lang.String almacen_lote_eliminar = "draretro3.gestioncmd.almacen_lote_eliminar";
      public static final java.lang.String almacen_lote_modificar = "draretro3.gestioncmd.almacen_lote_modificar";
      public static final java.lang.String almacen_lote_obtener = "draretro3.gestioncmd.almacen_lote_obtener";
      public static final java.lang.String almacen_lote_obtener_disponibles = "draretro3.gestioncmd.almacen_lote_obtener_disponibles";
      public static final java.lang.String almacen_lote_priorizar = "draretro3.gestioncmd.almacen_lote_priorizar";
      /**
       * obtenertodos is written as one word here, 12 characters, giving a 20-character name and a
       * 41-character key. That is the same length as the almacen_lote_obtener key. The class also
       * spells this ending obtenertodas, obtenertodo and obtener_todos, as in
       * clasificacion_deuda_obtenertodas, personal_agrupacion_obtenertodo and
       * vehiculo_obtener_todos. Building a key from a run lead plus one fixed ending therefore
       * does not reach all of them, and each name has to be taken as written.
       */
      public static final java.lang.String almacen_obtenertodos = "draretro3.gestioncmd.almacen_obtenertodos";
      /**
       * almacen_pedido_buscar ends right after almacen_pedido_, while the two keys after it add
       * compra_ before modificar and obtener. Joining almacen_pedido_ with modificar or obtener
       * yields no key in this class. Those two exist only with the compra_ segment in between.
       */
      public static final java.lang.String almacen_pedido_buscar = "draretro3.gestioncmd.almacen_pedido_buscar";
      public static final java.lang.String almacen_pedido_compra_modificar = "draretro3.gestioncmd.almacen_pedido_compra_modificar";
      public static final java.lang.String almacen_pedido_compra_obtener = "draretro3.gestioncmd.almacen_pedido_compra_obtener";
      /**
       * Four keys start with almacen_recuento_, for agregar, eliminar, modificar and obtener, with
       * no buscar among them. almacen_recuento_agregar has 7 + 1 + 8 + 1 + 7 = 24 characters and a
       * 45-character key. almacen_recuento_buscar is not a key here, so swapping buscar into this
       * lead gives a string that matches nothing.
       */
      public static final java.lang.String almacen_recuento_agregar = "draretro3.gestioncmd.almacen_recuento_agregar";
      public static final java.lang.String almacen_recuento_eliminar = "draretro3.gestioncmd.almacen_recuento_eliminar";
      public static final java.lang.String almacen_recuento_modificar = "draretro3.gestioncmd.almacen_recuento_modificar";
      public static final java.lang.String almacen_recuento_obtener = "draretro3.gestioncmd.almacen_recuento_obtener";
      /**
       * This key closes the fifty almacen_ keys, since 't' in tipo is the highest first letter
       * after almacen_ in the run. Its name is 25 characters and its key is 46. The next run
       * begins with apoyo_, which sorts after almacen because 'p' follows 'l' at the second
       * character.
       */
      public static final java.lang.String almacen_tipo_obtenertodos = "draretro3.gestioncmd.almacen_tipo_obtenertodos";
      /**
       * apoyo_comercial holds agregar, buscar, eliminar, modificar and obtener, a set also found
       * under banco, articulo_agrupacion, articulo_datos_contables and cliente_agrupacion.
       * apoyo_comercial_agregar is 23 characters with a 44-character key. The set is not
       * universal: fabricante has only four, with no eliminar. A key built from a lead plus one of
       * these words has to be checked against this class before use.
       */
      public static final java.lang.String apoyo_comercial_agregar = "draretro3.gestioncmd.apoyo_comercial_agregar";
      public static final java.lang.String apoyo_comercial_buscar = "draretro3.gestioncmd.apoyo_comercial_buscar";
      public static final java.lang.String apoyo_comercial_eliminar = "draretro3.gestioncmd.apoyo_comercial_eliminar";
      public static final java.lang.String apoyo_comercial_modificar = "draretro3.gestioncmd.apoyo_comercial_modificar";
      public static final java.lang.String apoyo_comercial_obtener = "draretro3.gestioncmd.apoyo_comercial_obtener";
      /**
       * Eighty-four keys begin with articulo_. Seven of them begin with articulo_agrupacion_, and
       * two of those continue with tipo_, so a test for that lead matches seven keys, not five.
       * articulo_agrupacion_agregar has 8 + 1 + 10 + 1 + 7 = 27 characters and a 48-character key.
       */
      public static final java.lang.String articulo_agrupacion_agregar = "draretro3.gestioncmd.articulo_agrupacion_agregar";
      public static final java.lang.String articulo_agrupacion_buscar = "draretro3.gestioncmd.articulo_agrupacion_buscar";
      public static final java.lang.String articulo_agrupacion_eliminar = "draretro3.gestioncmd.articulo_agrupacion_eliminar";
      public static final java.lang.String articulo_agrupacion_modificar = "draretro3.gestioncmd.articulo_agrupacion_modificar";
      public static final java.lang.String articulo_agrupacion_obtener = "draretro3.gestioncmd.articulo_agrupacion_obtener";
      public static final java.lang.String articulo_agrupacion_tipo_guardar = "draretro3.gestioncmd.articulo_agrupacion_tipo_guardar";
      public static final java.lang.String articulo_agrupacion_tipo_obtenertodos = "draretro3.gestioncmd.articulo_agrupacion_tipo_obtenertodos";
      /**
       * These six keys carry almacen as their second word. After the prefix they start articulo_
       * rather than almacen_, so they never equal a key of the almacen_ run. A substring search
       * for "almacen_" still finds both sets. articulo_almacen_obtener, 24 characters with a
       * 45-character key, leads obtener_control_almacen and obtener_tipos_stock.
       */
      public static final java.lang.String articulo_almacen_agregar = "draretro3.gestioncmd.articulo_almacen_agregar";
      public static final java.lang.String articulo_almacen_buscar = "draretro3.gestioncmd.articulo_almacen_buscar";
      public static final java.lang.String articulo_almacen_modificar = "draretro3.gestioncmd.articulo_almacen_modificar";
      public static final java.lang.String articulo_almacen_obtener = "draretro3.gestioncmd.articulo_almacen_obtener";
      public static final java.lang.String articulo_almacen_obtener_control_almacen = "draretro3.gestioncmd.articulo_almacen_obtener_control_almacen";
      public static final java.lang.String articulo_almacen_obtener_tipos_stock = "draretro3.gestioncmd.articulo_almacen_obtener_tipos_stock";
      /**
       * articulo_asistente_agregar has 26 characters and a 47-character key, while
       * cliente_asistente_agregar has 25 and 46, because cliente is one letter shorter than
       * articulo. The two part at the 22nd character, 'a' against 'c'. Their shared ending
       * asistente_agregar makes them look related but has no effect on matching.
       */
      public static final java.lang.String articulo_asistente_agregar = "draretro3.gestioncmd.articulo_asistente_agregar";
      /**
       * Four keys share the 28-character lead articulo_centro_preparacion_, with guardar and
       * obtenertodos beside two obtener_ forms. guardar gives a 35-character name and a
       * 56-character key. Many short runs, such as articulo_marca_ and tarifa_, offer guardar
       * rather than separate agregar and modificar keys. Those two actions therefore cannot be
       * assumed to exist for every lead.
       */
      public static final java.lang.String articulo_centro_preparacion_guardar = "draretro3.gestioncmd.articulo_centro_preparacion_guardar";
      public static final java.lang.String articulo_centro_preparacion_obtener_personal = "draretro3.gestioncmd.articulo_centro_preparacion_obtener_personal";
      public static final java.lang.String articulo_centro_preparacion_obtener_procesos = "draretro3.gestioncmd.articulo_centro_preparacion_obtener_procesos";
      public static final java.lang.String articulo_centro_preparacion_obtenertodos = "draretro3.gestioncmd.articulo_centro_preparacion_obtenertodos";
      /**
       * Ten keys begin with articulo_consumo_, and three continue with impuesto_, under the
       * 26-character lead articulo_consumo_impuesto_. They stay apart from the seven
       * articulo_impuesto_ keys because the names part at the 10th character, 'c' against 'i'. A
       * substring search for "impuesto_obtener" still hits both articulo_consumo_impuesto_obtener
       * and articulo_impuesto_obtener.
       */
      public static final java.lang.String articulo_consumo_agregar = "draretro3.gestioncmd.articulo_consumo_agregar";
      public static final java.lang.String articulo_consumo_agregar_proveedor = "draretro3.gestioncmd.articulo_consumo_agregar_proveedor";
      public static final java.lang.String articulo_consumo_buscar = "draretro3.gestioncmd.articulo_consumo_buscar";
      public static final java.lang.String articulo_consumo_eliminar_proveedor = "draretro3.gestioncmd.articulo_consumo_eliminar_proveedor";
      public static final java.lang.String articulo_consumo_impuesto_guardar = "draretro3.gestioncmd.articulo_consumo_impuesto_guardar";
      public static final java.lang.String articulo_consumo_impuesto_obtener = "draretro3.gestioncmd.articulo_consumo_impuesto_obtener";
      public static final java.lang.String articulo_consumo_impuesto_obtener_tipos = "draretro3.gestioncmd.articulo_consumo_impuesto_obtener_tipos";
      public static final java.lang.String articulo_consumo_modificar = "draretro3.gestioncmd.articulo_consumo_modificar";
      public static final java.lang.String articulo_consumo_obtener = "draretro3.gestioncmd.articulo_consumo_obtener";
      public static final java.lang.String articulo_consumo_obtener_stock = "draretro3.gestioncmd.articulo_consumo_obtener_stock";
      /**
       * Five keys share the 25-character lead articulo_datos_contables_.
       * articulo_datos_contables_agregar has 32 characters and a 53-character key.
       */
      public static final java.lang.String articulo_datos_contables_agregar = "draretro3.gestioncmd.articulo_datos_contables_agregar";
      public static final java.lang.String articulo_datos_contables_buscar = "draretro3.gestioncmd.articulo_datos_contables_buscar";
      public static final java.lang.String articulo_datos_contables_eliminar = "draretro3.gestioncmd.articulo_datos_contables_eliminar";
      public static final java.lang.String articulo_datos_contables_modificar = "draretro3.gestioncmd.articulo_datos_contables_modificar";
      public static final java.lang.String articulo_datos_contables_obtener = "draretro3.gestioncmd.articulo_datos_contables_obtener";
      public static final java.lang.String articulo_ficha_buscar = "draretro3.gestioncmd.articulo_ficha_buscar";
      public static final java.lang.String articulo_ficha_guardar = "draretro3.gestioncmd.articulo_ficha_guardar";
      public static final java.lang.String articulo_ficha_obtener_tipos = "draretro3.gestioncmd.articulo_ficha_obtener_tipos";
      /**
       * This is the one key with the lead articulo_flete_, at 22 characters and 43 in all. The
       * word flete also appears inside articulo_formato_obtener_fletevalor and
       * articulo_formato_obtenertodos_flete. A substring match on "flete" therefore returns three
       * keys with different leads.
       */
      public static final java.lang.String articulo_flete_guardar = "draretro3.gestioncmd.articulo_flete_guardar";
      /**
       * Twenty-three keys begin with the 17-character lead articulo_formato_, so they share the
       * first 38 characters of their keys. articulo_formato_agregar has 24 characters and a
       * 45-character key.
       */
      public static final java.lang.String articulo_formato_agregar = "draretro3.gestioncmd.articulo_formato_agregar";
      /**
       * Seven keys start with articulo_formato_buscar: this one, 23 characters with a 44-character
       * key, and six that continue with an underscore, from buscar_almacen through buscar_venta.
       * This key is the leading part of all six, so only an exact comparison tells a request for
       * it from theirs. conpaginacion and sinlimites are single words and must be matched as
       * written.
       */
      public static final java.lang.String articulo_formato_buscar = "draretro3.gestioncmd.articulo_formato_buscar";
      public static final java.lang.String articulo_formato_buscar_almacen = "draretro3.gestioncmd.articulo_formato_buscar_almacen";
      public static final java.lang.String articulo_formato_buscar_compra = "draretro3.gestioncmd.articulo_formato_buscar_compra";
      public static final java.lang.String articulo_formato_buscar_conpaginacion = "draretro3.gestioncmd.articulo_formato_buscar_conpaginacion";
      public static final java.lang.String articulo_formato_buscar_grupo_informe = "draretro3.gestioncmd.articulo_formato_buscar_grupo_informe";
      public static final java.lang.String articulo_formato_buscar_sinlimites = "draretro3.gestioncmd.articulo_formato_buscar_sinlimites";
      public static final java.lang.String articulo_formato_buscar_venta = "draretro3.gestioncmd.articulo_formato_buscar_venta";
      public static final java.lang.String articulo_formato_crear_caja = "draretro3.gestioncmd.articulo_formato_crear_caja";
      public static final java.lang.String articulo_formato_dardealta = "draretro3.gestioncmd.articulo_formato_dardealta";
      public static final java.lang.String articulo_formato_dardebaja = "draretro3.gestioncmd.articulo_formato_dardebaja";
      public static final java.lang.String articulo_formato_guardar_agrupaciones = "draretro3.gestioncmd.articulo_formato_guardar_agrupaciones";
      public static final java.lang.String articulo_formato_modificar = "draretro3.gestioncmd.articulo_formato_modificar";
      public static final java.lang.String articulo_formato_obtener = "draretro3.gestioncmd.articulo_formato_obtener";
      public static final java.lang.String articulo_formato_obtener_agrupaciones = "draretro3.gestioncmd.articulo_formato_obtener_agrupaciones";
      public static final java.lang.String articulo_formato_obtener_clavesex = "draretro3.gestioncmd.articulo_formato_obtener_clavesex";
      public static final java.lang.String articulo_formato_obtener_fletevalor = "draretro3.gestioncmd.articulo_formato_obtener_fletevalor";
      public static final java.lang.String articulo_formato_obtener_formatos = "draretro3.gestioncmd.articulo_formato_obtener_formatos";
      public static final java.lang.String articulo_formato_obtener_sigvalor = "draretro3.gestioncmd.articulo_formato_obtener_sigvalor";
      public static final java.lang.String articulo_formato_obtener_stock = "draretro3.gestioncmd.articulo_formato_obtener_stock";
      public static final java.lang.String articulo_formato_obtener_tipos = "draretro3.gestioncmd.articulo_formato_obtener_tipos";
      public static final java.lang.String articulo_formato_obtenertodos_flete = "draretro3.gestioncmd.articulo_formato_obtenertodos_flete";
      public static final java.lang.String articulo_formato_obtenertodos_sig = "draretro3.gestioncmd.articulo_formato_obtenertodos_sig";
      /**
       * Seven keys begin with articulo_impuesto_. articulo_impuesto_aplicable has 27 characters
       * and a 48-character key, and it leads articulo_impuesto_aplicable_compra at 34 and 55.
       * compra_condicion_aplicable and campana_tabla_condicion_aplicable end in the same word, so
       * aplicable is tied to no single lead.
       */
      public static final java.lang.String articulo_impuesto_agregar = "draretro3.gestioncmd.articulo_impuesto_agregar";
      public static final java.lang.String articulo_impuesto_aplicable = "draretro3.gestioncmd.articulo_impuesto_aplicable";
      public static final java.lang.String articulo_impuesto_aplicable_compra = "draretro3.gestioncmd.articulo_impuesto_aplicable_compra";
      public static final java.lang.String articulo_impuesto_eliminar = "draretro3.gestioncmd.articulo_impuesto_eliminar";
      public static final java.lang.String articulo_impuesto_modificar = "draretro3.gestioncmd.articulo_impuesto_modificar";
      public static final java.lang.String articulo_impuesto_obtener = "draretro3.gestioncmd.articulo_impuesto_obtener";
      public static final java.lang.String articulo_impuesto_obtenertodos = "draretro3.gestioncmd.articulo_impuesto_obtenertodos";
      /**
       * Five keys share the 23-character lead articulo_lote_cabecera_, including duplicar, which
       * also appears under the campana_ and rappel_ tabla_condicion_ leads. These keys never equal
       * an almacen_lote_ key. After the prefix one name starts articulo and the other almacen, and
       * they part at the second character, 'r' against 'l'.
       */
      public static final java.lang.String articulo_lote_cabecera_agregar = "draretro3.gestioncmd.articulo_lote_cabecera_agregar";
      public static final java.lang.String articulo_lote_cabecera_buscar = "draretro3.gestioncmd.articulo_lote_cabecera_buscar";
      public static final java.lang.String articulo_lote_cabecera_duplicar = "draretro3.gestioncmd.articulo_lote_cabecera_duplicar";
      public static final java.lang.String articulo_lote_cabecera_modificar = "draretro3.gestioncmd.articulo_lote_cabecera_modificar";
      public static final java.lang.String articulo_lote_cabecera_obtener = "draretro3.gestioncmd.articulo_lote_cabecera_obtener";
      public static final java.lang.String articulo_marca_guardar = "draretro3.gestioncmd.articulo_marca_guardar";
      public static final java.lang.String articulo_marca_obtenertodos = "draretro3.gestioncmd.articulo_marca_obtenertodos";
      /**
       * This key has no middle word before obtener_codigo, a 14-character ending it shares with
       * cliente_obtener_codigo and cliente_punto_venta_obtener_codigo. The three names are 23, 22
       * and 34 characters long, giving keys of 44, 43 and 55. An endsWith test on obtener_codigo
       * returns all three.
       */
      public static final java.lang.String articulo_obtener_codigo = "draretro3.gestioncmd.articulo_obtener_codigo";
      public static final java.lang.String articulo_sig_guardar = "draretro3.gestioncmd.articulo_sig_guardar";
      /**
       * Both articulo_subtipo_ and articulo_tipo_ contain tipo_. A search for "tipo_obtenertodos"
       * returns articulo_subtipo_obtenertodos and articulo_tipo_obtenertodos, along with
       * almacen_tipo_obtenertodos and articulo_agrupacion_tipo_obtenertodos. subtipo sorts before
       * tarifa and tipo because 's' precedes 't'.
       */
      public static final java.lang.String articulo_subtipo_guardar = "draretro3.gestioncmd.articulo_subtipo_guardar";
      public static final java.lang.String articulo_subtipo_obtenertodos = "draretro3.gestioncmd.articulo_subtipo_obtenertodos";
      /**
       * Three keys lead with articulo_tarifa_, while tarifa_guardar and tarifa_obtenertodos begin
       * with tarifa_ directly. articulo_tarifa_guardar has 23 characters, 44 in all, and
       * tarifa_guardar has 14, 35 in all. The two part at the first character after the prefix.
       * obtenerprecio is one word and has to be matched as written.
       */
      public static final java.lang.String articulo_tarifa_buscar = "draretro3.gestioncmd.articulo_tarifa_buscar";
      public static final java.lang.String articulo_tarifa_guardar = "draretro3.gestioncmd.articulo_tarifa_guardar";
      public static final java.lang.String articulo_tarifa_obtenerprecio = "draretro3.gestioncmd.articulo_tarifa_obtenerprecio";
      public static final java.lang.String articulo_tipo_guardar = "draretro3.gestioncmd.articulo_tipo_guardar";
      public static final java.lang.String articulo_tipo_obtener_tipos = "draretro3.gestioncmd.articulo_tipo_obtener_tipos";
      public static final java.lang.String articulo_tipo_obtenertodos = "draretro3.gestioncmd.articulo_tipo_obtenertodos";
      /**
       * Twelve keys share the 19-character lead asignacion_pedidos_, and several endings here join
       * words without underscores. agregarpedidovehiculo is 7 + 6 + 8 = 21 characters, which makes
       * this name 40 and the key 61. Splitting these names on '_' yields different segment counts
       * within one run.
       */
      public static final java.lang.String asignacion_pedidos_agregarpedidovehiculo = "draretro3.gestioncmd.asignacion_pedidos_agregarpedidovehiculo";
      public static final java.lang.String asignacion_pedidos_agregarpedidoviaje = "draretro3.gestioncmd.asignacion_pedidos_agregarpedidoviaje";
      public static final java.lang.String asignacion_pedidos_agregarviajevehiculo = "draretro3.gestioncmd.asignacion_pedidos_agregarviajevehiculo";
      public static final java.lang.String asignacion_pedidos_agruparviajes = "draretro3.gestioncmd.asignacion_pedidos_agruparviajes";
      public static final java.lang.String asignacion_pedidos_finalizar = "draretro3.gestioncmd.asignacion_pedidos_finalizar";
      public static final java.lang.String asignacion_pedidos_obtener = "draretro3.gestioncmd.asignacion_pedidos_obtener";
      public static final java.lang.String asignacion_pedidos_obtenerruta = "draretro3.gestioncmd.asignacion_pedidos_obtenerruta";
      public static final java.lang.String asignacion_pedidos_obtenerviaje = "draretro3.gestioncmd.asignacion_pedidos_obtenerviaje";
      public static final java.lang.String asignacion_pedidos_quitarpedido = "draretro3.gestioncmd.asignacion_pedidos_quitarpedido";
      public static final java.lang.String asignacion_pedidos_vehiculos_obtenertodos = "draretro3.gestioncmd.asignacion_pedidos_vehiculos_obtenertodos";
      /**
       * This key sorts before asignacion_pedidos_viajes_obtenertodos because '_' precedes 's'. The
       * singular and plural forms share their first 21 + 19 + 5 = 45 characters and part at the
       * 46th. A startsWith test on the plural never matches the singular, but a test on
       * "asignacion_pedidos_viaje" accepts both.
       */
      public static final java.lang.String asignacion_pedidos_viaje_modificar = "draretro3.gestioncmd.asignacion_pedidos_viaje_modificar";
      public static final java.lang.String asignacion_pedidos_viajes_obtenertodos = "draretro3.gestioncmd.asignacion_pedidos_viajes_obtenertodos";
      /**
       * The five banco_ keys and the five extracto_banco_ keys part at the first character after
       * the prefix, 'b' against 'e', yet each pair ends in the same action. An endsWith test for
       * "banco_obtener" matches both banco_obtener and extracto_banco_obtener. banco_buscar has 12
       * characters and a 33-character key.
       */
      public static final java.lang.String banco_agregar = "draretro3.gestioncmd.banco_agregar";
      public static final java.lang.String banco_buscar = "draretro3.gestioncmd.banco_buscar";
      public static final java.lang.String banco_eliminar = "draretro3.gestioncmd.banco_eliminar";
      public static final java.lang.String banco_modificar = "draretro3.gestioncmd.banco_modificar";
      public static final java.lang.String banco_obtener = "draretro3.gestioncmd.banco_obtener";
      public static final java.lang.String campana_buscar = "draretro3.gestioncmd.campana_buscar";
      public static final java.lang.String campana_guardar = "draretro3.gestioncmd.campana_guardar";
      /**
       * tipo_calculo keeps its underscore here, in precio_automatico_obtener_tipo_calculo and in
       * rappel_tipo_obtener_tipo_calculo. compra_condicion_obtener_tipocalculo joins the two
       * words, and personal_incentivo_obtener_tiposcalculo joins a plural. A search for any one
       * spelling misses the others.
       */
      public static final java.lang.String campana_obtener_tipo_calculo = "draretro3.gestioncmd.campana_obtener_tipo_calculo";
      public static final java.lang.String campana_obtenertodos = "draretro3.gestioncmd.campana_obtenertodos";
      public static final java.lang.String campana_secuencia_calculo_guardar = "draretro3.gestioncmd.campana_secuencia_calculo_guardar";
      public static final java.lang.String campana_secuencia_calculo_obtenertodos = "draretro3.gestioncmd.campana_secuencia_calculo_obtenertodos";
      /**
       * Seven keys share the 24-character lead campana_tabla_condicion_, with aplicable and
       * duplicar beside the five common actions. campana_tabla_condicion_agregar is 31 characters,
       * 52 in all. rappel_tabla_condicion_ shares six of these endings, lacking aplicable and
       * adding obtener_tipo_amortizacion, so the two runs cannot be assumed to mirror each other.
       */
      public static final java.lang.String campana_tabla_condicion_agregar = "draretro3.gestioncmd.campana_tabla_condicion_agregar";
      public static final java.lang.String campana_tabla_condicion_aplicable = "draretro3.gestioncmd.campana_tabla_condicion_aplicable";
      public static final java.lang.String campana_tabla_condicion_buscar = "draretro3.gestioncmd.campana_tabla_condicion_buscar";
      public static final java.lang.String campana_tabla_condicion_duplicar = "draretro3.gestioncmd.campana_tabla_condicion_duplicar";
      public static final java.lang.String campana_tabla_condicion_eliminar = "draretro3.gestioncmd.campana_tabla_condicion_eliminar";
      public static final java.lang.String campana_tabla_condicion_modificar = "draretro3.gestioncmd.campana_tabla_condicion_modificar";
      public static final java.lang.String campana_tabla_condicion_obtener = "draretro3.gestioncmd.campana_tabla_condicion_obtener";
      /**
       * censo_ is singular in this key and the next, while the eight keys after them begin with
       * censos_. The singular pair sorts first because '_' precedes 's'. A prefix test on "censo"
       * matches all ten, while "censos_" matches only eight. cliente_censo_agregar starts with
       * cliente_ and falls under neither.
       */
      public static final java.lang.String censo_claves_tipologias_guardar = "draretro3.gestioncmd.censo_claves_tipologias_guardar";
      public static final java.lang.String censo_claves_tipologias_obtenertodos = "draretro3.gestioncmd.censo_claves_tipologias_obtenertodos";
      public static final java.lang.String censos_clasificaciones_guardar = "draretro3.gestioncmd.censos_clasificaciones_guardar";
      public static final java.lang.String censos_clasificaciones_obtenertodos = "draretro3.gestioncmd.censos_clasificaciones_obtenertodos";
      public static final java.lang.String censos_competencias_guardar = "draretro3.gestioncmd.censos_competencias_guardar";
      public static final java.lang.String censos_competencias_obtenertodos = "draretro3.gestioncmd.censos_competencias_obtenertodos";
      public static final java.lang.String censos_situaciones_guardar = "draretro3.gestioncmd.censos_situaciones_guardar";
      public static final java.lang.String censos_situaciones_obtenertodos = "draretro3.gestioncmd.censos_situaciones_obtenertodos";
      public static final java.lang.String censos_tipos_imagen_guardar = "draretro3.gestioncmd.censos_tipos_imagen_guardar";
      public static final java.lang.String censos_tipos_imagen_obtenertodos = "draretro3.gestioncmd.censos_tipos_imagen_obtenertodos";
      /**
       * Four keys share the 20-character lead clasificacion_deuda_, and
       * clasificacion_deuda_aplicar has 27 characters and a 48-character key. The word
       * clasificacion also ends agrupaciones_obtener_clasificacion and
       * rappel_tipo_obtener_clasificacion, and it sits inside the credito_caucion_clasificacion_
       * keys. A contains test on it therefore spans four separate runs.
       */
      public static final java.lang.String clasificacion_deuda_aplicar = "draretro3.gestioncmd.clasificacion_deuda_aplicar";
      public static final java.lang.String clasificacion_deuda_guardar = "draretro3.gestioncmd.clasificacion_deuda_guardar";
      public static final java.lang.String clasificacion_deuda_obtenerhistorico = "draretro3.gestioncmd.clasificacion_deuda_obtenerhistorico";
      public static final java.lang.String clasificacion_deuda_obtenertodas = "draretro3.gestioncmd.clasificacion_deuda_obtenertodas";
      public static final java.lang.String clave_operacion_guardar = "draretro3.gestioncmd.clave_operacion_guardar";
      public static final java.lang.String clave_operacion_obtenertodos = "draretro3.gestioncmd.clave_operacion_obtenertodos";
      /**
       * Fifty-three keys begin with cliente_, with sub-leads cliente_agrupacion_,
       * cliente_condiciones_venta_, cliente_credito_caucion_, cliente_punto_venta_ and
       * cliente_regimen_fiscal_. cliente_agregar has 15 characters and a 36-character key, and it
       * is the leading part of cliente_agregar_telefono. Both sort ahead of cliente_agrupacion_
       * because "agre" precedes "agru".
       */
      public static final java.lang.String cliente_agregar = "draretro3.gestioncmd.cliente_agregar";
      public static final java.lang.String cliente_agregar_telefono = "draretro3.gestioncmd.cliente_agregar_telefono";
      public static final java.lang.String cliente_agrupacion_agregar = "draretro3.gestioncmd.cliente_agrupacion_agregar";
      public static final java.lang.String cliente_agrupacion_buscar = "draretro3.gestioncmd.cliente_agrupacion_buscar";
      public static final java.lang.String cliente_agrupacion_eliminar = "draretro3.gestioncmd.cliente_agrupacion_eliminar";
      public static final java.lang.String cliente_agrupacion_modificar = "draretro3.gestioncmd.cliente_agrupacion_modificar";
      public static final java.lang.String cliente_agrupacion_obtener = "draretro3.gestioncmd.cliente_agrupacion_obtener";
      public static final java.lang.String cliente_asistente_agregar = "draretro3.gestioncmd.cliente_asistente_agregar";
      /**
       * cliente_buscar has 14 characters, 35 in all, and it leads
       * cliente_buscar_incluir_puntoventa at 33 and 54. puntoventa is one word here, while the
       * cliente_punto_venta_ run separates the words with an underscore. A search for
       * "punto_venta" misses this key, and a search for "puntoventa" misses that whole run.
       */
      public static final java.lang.String cliente_buscar = "draretro3.gestioncmd.cliente_buscar";
      public static final java.lang.String cliente_buscar_incluir_puntoventa = "draretro3.gestioncmd.cliente_buscar_incluir_puntoventa";
      public static final java.lang.String cliente_censo_agregar = "draretro3.gestioncmd.cliente_censo_agregar";
      /**
       * Nine keys share the 26-character lead cliente_condiciones_venta_. Four of them extend
       * cliente_condiciones_venta_obtener, a 33-character name with a 54-character key.
       * condiciones_cliente_buscar uses two of the same words in the opposite order. It opens with
       * "co" after the prefix rather than "cl", so it belongs to no cliente_ run.
       */
      public static final java.lang.String cliente_condiciones_venta_agregar = "draretro3.gestioncmd.cliente_condiciones_venta_agregar";
      public static final java.lang.String cliente_condiciones_venta_buscar = "draretro3.gestioncmd.cliente_condiciones_venta_buscar";
      public static final java.lang.String cliente_condiciones_venta_eliminar = "draretro3.gestioncmd.cliente_condiciones_venta_eliminar";
      public static final java.lang.String cliente_condiciones_venta_modificar = "draretro3.gestioncmd.cliente_condiciones_venta_modificar";
      public static final java.lang.String cliente_condiciones_venta_obtener = "draretro3.gestioncmd.cliente_condiciones_venta_obtener";
      public static final java.lang.String cliente_condiciones_venta_obtener_clavesex = "draretro3.gestioncmd.cliente_condiciones_venta_obtener_clavesex";
      public static final java.lang.String cliente_condiciones_venta_obtener_datosex = "draretro3.gestioncmd.cliente_condiciones_venta_obtener_datosex";
      public static final java.lang.String cliente_condiciones_venta_obtener_documento_entrega = "draretro3.gestioncmd.cliente_condiciones_venta_obtener_documento_entrega";
      public static final java.lang.String cliente_condiciones_venta_obtener_porproveedor = "draretro3.gestioncmd.cliente_condiciones_venta_obtener_porproveedor";
      /**
       * Eight keys lead with the 24-character cliente_credito_caucion_, and eight more lead with
       * credito_caucion_ directly. A contains test for "credito_caucion_" therefore finds sixteen
       * keys. cliente_credito_caucion_agregar has 31 characters and a 52-character key. The run
       * ends with a situacion_obtenertodas key, spelled with -todas.
       */
      public static final java.lang.String cliente_credito_caucion_agregar = "draretro3.gestioncmd.cliente_credito_caucion_agregar";
      public static final java.lang.String cliente_credito_caucion_buscar = "draretro3.gestioncmd.cliente_credito_caucion_buscar";
      public static final java.lang.String cliente_credito_caucion_eliminar = "draretro3.gestioncmd.cliente_credito_caucion_eliminar";
      public static final java.lang.String cliente_credito_caucion_modificar = "draretro3.gestioncmd.cliente_credito_caucion_modificar";
      public static final java.lang.String cliente_credito_caucion_obtener = "draretro3.gestioncmd.cliente_credito_caucion_obtener";
      public static final java.lang.String cliente_credito_caucion_obtener_aplicables = "draretro3.gestioncmd.cliente_credito_caucion_obtener_aplicables";
      public static final java.lang.String cliente_credito_caucion_obtener_sobredocumentos = "draretro3.gestioncmd.cliente_credito_caucion_obtener_sobredocumentos";
      public static final java.lang.String cliente_credito_caucion_situacion_obtenertodas = "draretro3.gestioncmd.cliente_credito_caucion_situacion_obtenertodas";
      public static final java.lang.String cliente_dardealta = "draretro3.gestioncmd.cliente_dardealta";
      public static final java.lang.String cliente_dardebaja = "draretro3.gestioncmd.cliente_dardebaja";
      public static final java.lang.String cliente_establecimiento_guardar = "draretro3.gestioncmd.cliente_establecimiento_guardar";
      public static final java.lang.String cliente_establecimiento_obtenertodos = "draretro3.gestioncmd.cliente_establecimiento_obtenertodos";
      public static final java.lang.String cliente_modificar = "draretro3.gestioncmd.cliente_modificar";
      public static final java.lang.String cliente_obtener = "draretro3.gestioncmd.cliente_obtener";
      public static final java.lang.String cliente_obtener_codigo = "draretro3.gestioncmd.cliente_obtener_codigo";
      public static final java.lang.String cliente_obtener_tiposreparto = "draretro3.gestioncmd.cliente_obtener_tiposreparto";
      /**
       * Fourteen keys share the lead cliente_punto_venta_, 7 + 1 + 5 + 1 + 5 + 1 = 20 characters,
       * so cliente_punto_venta_agregar is 27 characters with a 48-character key. That key leads
       * agregar_direccion and agregar_ruta. Alongside them sit eliminar_ruta and obtener_rutas,
       * which switch between ruta and rutas, so each ending must be matched as written.
       */
      public static final java.lang.String cliente_punto_venta_agregar = "draretro3.gestioncmd.cliente_punto_venta_agregar";
      public static final java.lang.String cliente_punto_venta_agregar_direccion = "draretro3.gestioncmd.cliente_punto_venta_agregar_direccion";
      public static final java.lang.String cliente_punto_venta_agregar_ruta = "draretro3.gestioncmd.cliente_punto_venta_agregar_ruta";
      public static final java.lang.String cliente_punto_venta_buscar = "draretro3.gestioncmd.cliente_punto_venta_buscar";
      public static final java.lang.String cliente_punto_venta_buscar_completo = "draretro3.gestioncmd.cliente_punto_venta_buscar_completo";
      public static final java.lang.String cliente_punto_venta_dardealta = "draretro3.gestioncmd.cliente_punto_venta_dardealta";
      public static final java.lang.String cliente_punto_venta_dardebaja = "draretro3.gestioncmd.cliente_punto_venta_dardebaja";
      public static final java.lang.String cliente_punto_venta_eliminar_ruta = "draretro3.gestioncmd.cliente_punto_venta_eliminar_ruta";
      public static final java.lang.String cliente_punto_venta_fusionar = "draretro3.gestioncmd.cliente_punto_venta_fusionar";
      public static final java.lang.String cliente_punto_venta_modificar = "draretro3.gestioncmd.cliente_punto_venta_modificar";
      public static final java.lang.String cliente_punto_venta_obtener = "draretro3.gestioncmd.cliente_punto_venta_obtener";
      public static final java.lang.String cliente_punto_venta_obtener_clientes = "draretro3.gestioncmd.cliente_punto_venta_obtener_clientes";
      public static final java.lang.String cliente_punto_venta_obtener_codigo = "draretro3.gestioncmd.cliente_punto_venta_obtener_codigo";
      public static final java.lang.String cliente_punto_venta_obtener_rutas = "draretro3.gestioncmd.cliente_punto_venta_obtener_rutas";
      public static final java.lang.String cliente_regimen_fiscal_guardar = "draretro3.gestioncmd.cliente_regimen_fiscal_guardar";
      public static final java.lang.String cliente_regimen_fiscal_obtenertodos = "draretro3.gestioncmd.cliente_regimen_fiscal_obtenertodos";
      public static final java.lang.String cliente_regimen_fiscal_resumen_obtenertodos = "draretro3.gestioncmd.cliente_regimen_fiscal_resumen_obtenertodos";
      /**
       * Twenty-seven keys begin with compra_, and compra_agregar has 14 characters and a
       * 35-character key. The five compra_albaran_intermediacion_ keys, under a 30-character lead,
       * follow it because "ag" precedes "al". The phrase albaran_intermediacion also ends
       * transmision_albaran_intermediacion, so it does not mark a single run.
       */
      public static final java.lang.String compra_agregar = "draretro3.gestioncmd.compra_agregar";
      public static final java.lang.String compra_albaran_intermediacion_agregar_albaran = "draretro3.gestioncmd.compra_albaran_intermediacion_agregar_albaran";
      public static final java.lang.String compra_albaran_intermediacion_cambiar_fecha = "draretro3.gestioncmd.compra_albaran_intermediacion_cambiar_fecha";
      public static final java.lang.String compra_albaran_intermediacion_generar = "draretro3.gestioncmd.compra_albaran_intermediacion_generar";
      public static final java.lang.String compra_albaran_intermediacion_obtener = "draretro3.gestioncmd.compra_albaran_intermediacion_obtener";
      public static final java.lang.String compra_albaran_intermediacion_quitar_albaran = "draretro3.gestioncmd.compra_albaran_intermediacion_quitar_albaran";
      public static final java.lang.String compra_anular_pedido = "draretro3.gestioncmd.compra_anular_pedido";
      public static final java.lang.String compra_buscar = "draretro3.gestioncmd.compra_buscar";
      /**
       * Eight keys share the 17-character lead compra_condicion_, and three of them continue with
       * definicion_. compra_condicion_obtener_tipo is 29 characters, 50 in all, and
       * compra_condicion_obtener_tipocalculo adds calculo for 36 and 57. A startsWith test on the
       * tipo key therefore also accepts tipocalculo.
       */
      public static final java.lang.String compra_condicion_aplicable = "draretro3.gestioncmd.compra_condicion_aplicable";
      public static final java.lang.String compra_condicion_buscar = "draretro3.gestioncmd.compra_condicion_buscar";
      public static final java.lang.String compra_condicion_definicion_guardar = "draretro3.gestioncmd.compra_condicion_definicion_guardar";
      public static final java.lang.String compra_condicion_definicion_obtenerporproveedor = "draretro3.gestioncmd.compra_condicion_definicion_obtenerporproveedor";
      public static final java.lang.String compra_condicion_definicion_obtenertodos = "draretro3.gestioncmd.compra_condicion_definicion_obtenertodos";
      public static final java.lang.String compra_condicion_guardar = "draretro3.gestioncmd.compra_condicion_guardar";
      public static final java.lang.String compra_condicion_obtener_tipo = "draretro3.gestioncmd.compra_condicion_obtener_tipo";
      public static final java.lang.String compra_condicion_obtener_tipocalculo = "draretro3.gestioncmd.compra_condicion_obtener_tipocalculo";
      /**
       * Five keys lead with compra_factura_, and compra_facturar right after them shares only
       * compra_factura, 14 characters, followed by 'r'. The five sort first because '_' precedes
       * 'r'. A test for "compra_factura" accepts all six, while "compra_factura_" accepts five.
       * compra_modificar is likewise the leading part of compra_modificar_fecha_recepcion.
       */
      public static final java.lang.String compra_factura_abrir = "draretro3.gestioncmd.compra_factura_abrir";
      public static final java.lang.String compra_factura_agregar_albaran = "draretro3.gestioncmd.compra_factura_agregar_albaran";
      public static final java.lang.String compra_factura_cerrar = "draretro3.gestioncmd.compra_factura_cerrar";
      public static final java.lang.String compra_factura_obtener = "draretro3.gestioncmd.compra_factura_obtener";
      public static final java.lang.String compra_factura_quitar_albaran = "draretro3.gestioncmd.compra_factura_quitar_albaran";
      public static final java.lang.String compra_facturar = "draretro3.gestioncmd.compra_facturar";
      public static final java.lang.String compra_modificar = "draretro3.gestioncmd.compra_modificar";
      public static final java.lang.String compra_modificar_fecha_recepcion = "draretro3.gestioncmd.compra_modificar_fecha_recepcion";
      /**
       * A string literal such as this one is interned, so the field refers to the same String
       * object as any equal literal in loaded code, and == holds between them. A key built at run
       * time by joining the prefix with a name held in a variable is a separate object.
       * Comparisons have to use equals to accept such a key.
       */
      public static final java.lang.String compra_obtener = "draretro3.gestioncmd.compra_obtener";
      public static final java.lang.String compra_recepcionar = "draretro3.gestioncmd.compra_recepcionar";
      public static final java.lang.String compra_retroceder = "draretro3.gestioncmd.compra_retroceder";
      public static final java.lang.String condiciones_cliente_buscar = "draretro3.gestioncmd.condiciones_cliente_buscar";
      /**
       * These fields are constant expressions, so they can serve as case labels in a switch on a
       * String. The compiler rejects two labels of equal value in one switch, which would expose a
       * repeated value if both fields were used there. contador_codigo_obtener_siguiente is 33
       * characters, 54 in all, and is the one key under contador_codigo_.
       */
      public static final java.lang.String contador_codigo_obtener_siguiente = "draretro3.gestioncmd.contador_codigo_obtener_siguiente";
      public static final java.lang.String contador_serie_buscar = "draretro3.gestioncmd.contador_serie_buscar";
      public static final java.lang.String contador_serie_guardar = "draretro3.gestioncmd.contador_serie_guardar";
      public static final java.lang.String contador_serie_obtenertodos = "draretro3.gestioncmd.contador_serie_obtenertodos";
      /**
       * Four of the eight credito_caucion_ keys continue with comunicacion_, a 29-character lead.
       * credito_caucion_grabar_comunicaciones uses the plural, so "comunicacion" as a substring
       * finds all five. credito_caucion_clasificacion_obtener_clasificaciones reaches 7 + 1 + 7 +
       * 1 + 13 + 1 + 7 + 1 + 15 = 53 characters, a 74-character key.
       */
      public static final java.lang.String credito_caucion_clasificacion_guardar = "draretro3.gestioncmd.credito_caucion_clasificacion_guardar";
      public static final java.lang.String credito_caucion_clasificacion_obtener_clasificaciones = "draretro3.gestioncmd.credito_caucion_clasificacion_obtener_clasificaciones";
      public static final java.lang.String credito_caucion_clasificacion_obtenertodos = "draretro3.gestioncmd.credito_caucion_clasificacion_obtenertodos";
      public static final java.lang.String credito_caucion_comunicacion_buscar = "draretro3.gestioncmd.credito_caucion_comunicacion_buscar";
      public static final java.lang.String credito_caucion_comunicacion_comunicar = "draretro3.gestioncmd.credito_caucion_comunicacion_comunicar";
      public static final java.lang.String credito_caucion_comunicacion_finalizar = "draretro3.gestioncmd.credito_caucion_comunicacion_finalizar";
      public static final java.lang.String credito_caucion_comunicacion_posponer = "draretro3.gestioncmd.credito_caucion_comunicacion_posponer";
      public static final java.lang.String credito_caucion_grabar_comunicaciones = "draretro3.gestioncmd.credito_caucion_grabar_comunicaciones";
      /**
       * cuentatesoreria joins two words, so these four keys open with "cuentat" after the prefix
       * and never fall under the tesoreria_ lead. A substring search for "tesoreria" still finds
       * both groups. cuentatesoreria_agregar has 15 + 1 + 7 = 23 characters and a 44-character
       * key.
       */
      public static final java.lang.String cuentatesoreria_agregar = "draretro3.gestioncmd.cuentatesoreria_agregar";
      public static final java.lang.String cuentatesoreria_buscar = "draretro3.gestioncmd.cuentatesoreria_buscar";
      public static final java.lang.String cuentatesoreria_modificar = "draretro3.gestioncmd.cuentatesoreria_modificar";
      public static final java.lang.String cuentatesoreria_obtener = "draretro3.gestioncmd.cuentatesoreria_obtener";
      public static final java.lang.String datosempresa_guardar = "draretro3.gestioncmd.datosempresa_guardar";
      public static final java.lang.String datosempresa_obtener = "draretro3.gestioncmd.datosempresa_obtener";
      public static final java.lang.String datosgenerales_guardar = "draretro3.gestioncmd.datosgenerales_guardar";
      /**
       * datosgenerales_obtener has 22 characters and a 43-character key. It is the leading part of
       * datosgenerales_obtener_definiciones and datosgenerales_obtener_ignoreerror, so only exact
       * matching selects it. datosempresa_ keys sort before datosgenerales_ because 'e' precedes
       * 'g'.
       */
      public static final java.lang.String datosgenerales_obtener = "draretro3.gestioncmd.datosgenerales_obtener";
      public static final java.lang.String datosgenerales_obtener_definiciones = "draretro3.gestioncmd.datosgenerales_obtener_definiciones";
      public static final java.lang.String datosgenerales_obtener_ignoreerror = "draretro3.gestioncmd.datosgenerales_obtener_ignoreerror";
      /**
       * This name, 7 + 1 + 10 + 1 + 8 = 27 characters and 48 in all, ends in articulo rather than
       * an ending such as obtener, buscar or guardar. Code that reads the last segment as an
       * action word finds none here. It sorts before diasdelasemana_ because "de" precedes "di".
       */
      public static final java.lang.String detalle_movimiento_articulo = "draretro3.gestioncmd.detalle_movimiento_articulo";
      public static final java.lang.String diasdelasemana_obtenertodos = "draretro3.gestioncmd.diasdelasemana_obtenertodos";
      public static final java.lang.String direccion_agregar = "draretro3.gestioncmd.direccion_agregar";
      public static final java.lang.String direccion_eliminar = "draretro3.gestioncmd.direccion_eliminar";
      public static final java.lang.String direccion_modificar = "draretro3.gestioncmd.direccion_modificar";
      public static final java.lang.String direccion_obtener = "draretro3.gestioncmd.direccion_obtener";
      /**
       * direccion_obtener_tipos has 23 characters, 44 in all, and leads
       * direccion_obtener_tipos_via at 27 and 48. The word direccion also ends the acreedor_,
       * personal_, proveedor_ and cliente_punto_venta_ agregar_direccion keys. A contains test for
       * it reaches well beyond the six direccion_ keys.
       */
      public static final java.lang.String direccion_obtener_tipos = "draretro3.gestioncmd.direccion_obtener_tipos";
      public static final java.lang.String direccion_obtener_tipos_via = "draretro3.gestioncmd.direccion_obtener_tipos_via";
      public static final java.lang.String entrega_debido_buscar = "draretro3.gestioncmd.entrega_debido_buscar";
      public static final java.lang.String entrega_debido_buscar_repartidor = "draretro3.gestioncmd.entrega_debido_buscar_repartidor";
      public static final java.lang.String entrega_debido_entregar = "draretro3.gestioncmd.entrega_debido_entregar";
      public static final java.lang.String entrega_debido_obtener_por_liquidacion = "draretro3.gestioncmd.entrega_debido_obtener_por_liquidacion";
      public static final java.lang.String extracto_banco_agregar = "draretro3.gestioncmd.extracto_banco_agregar";
      public static final java.lang.String extracto_banco_buscar = "draretro3.gestioncmd.extracto_banco_buscar";
      public static final java.lang.String extracto_banco_eliminar = "draretro3.gestioncmd.extracto_banco_eliminar";
      public static final java.lang.String extracto_banco_modificar = "draretro3.gestioncmd.extracto_banco_modificar";
      public static final java.lang.String extracto_banco_obtener = "draretro3.gestioncmd.extracto_banco_obtener";
      public static final java.lang.String fabricante_agregar = "draretro3.gestioncmd.fabricante_agregar";
      public static final java.lang.String fabricante_buscar = "draretro3.gestioncmd.fabricante_buscar";
      public static final java.lang.String fabricante_modificar = "draretro3.gestioncmd.fabricante_modificar";
      public static final java.lang.String fabricante_obtener = "draretro3.gestioncmd.fabricante_obtener";
      public static final java.lang.String formadepago_guardar = "draretro3.gestioncmd.formadepago_guardar";
      public static final java.lang.String formadepago_obtener_documentos = "draretro3.gestioncmd.formadepago_obtener_documentos";
      public static final java.lang.String formadepago_obtener_tipo_documento = "draretro3.gestioncmd.formadepago_obtener_tipo_documento";
      public static final java.lang.String formadepago_obtenertodos = "draretro3.gestioncmd.formadepago_obtenertodos";
      /**
       * Ten keys share gestion_cierre_, with four abrir_ endings, four cerrar_ endings using the
       * same last words, plus buscar and obtener. gestion_cierre_abrir_compra is 27 characters, 48
       * in all. Its cerrar counterpart is one longer at 28 and 49, since cerrar has six letters to
       * abrir's five. facturacontable is one word here but factura_contable under pgc_.
       */
      public static final java.lang.String gestion_cierre_abrir_compra = "draretro3.gestioncmd.gestion_cierre_abrir_compra";
      public static final java.lang.String gestion_cierre_abrir_contabilidad = "draretro3.gestioncmd.gestion_cierre_abrir_contabilidad";
      public static final java.lang.String gestion_cierre_abrir_facturacontable = "draretro3.gestioncmd.gestion_cierre_abrir_facturacontable";
      public static final java.lang.String gestion_cierre_abrir_venta = "draretro3.gestioncmd.gestion_cierre_abrir_venta";
      public static final java.lang.String gestion_cierre_buscar = "draretro3.gestioncmd.gestion_cierre_buscar";
      public static final java.lang.String gestion_cierre_cerrar_compra = "draretro3.gestioncmd.gestion_cierre_cerrar_compra";
      public static final java.lang.String gestion_cierre_cerrar_contabilidad = "draretro3.gestioncmd.gestion_cierre_cerrar_contabilidad";
      public static final java.lang.String gestion_cierre_cerrar_facturacontable = "draretro3.gestioncmd.gestion_cierre_cerrar_facturacontable";
      public static final java.lang.String gestion_cierre_cerrar_venta = "draretro3.gestioncmd.gestion_cierre_cerrar_venta";
      public static final java.lang.String gestion_cierre_obtener = "draretro3.gestioncmd.gestion_cierre_obtener";
      /**
       * Twelve keys begin directly with the 11-character lead hoja_carga_, and two of them extend
       * hoja_carga_buscar, which is 17 characters and 38 in all. hoja_carga_buscar_mecanizado
       * reaches 28 and 49. mecanizado here and mecanizacion in the viaje_ keys share their first
       * eight letters and then part, 'd' against 'c'.
       */
      public static final java.lang.String hoja_carga_buscar = "draretro3.gestioncmd.hoja_carga_buscar";
      public static final java.lang.String hoja_carga_buscar_liquidacion = "draretro3.gestioncmd.hoja_carga_buscar_liquidacion";
      public static final java.lang.String hoja_carga_buscar_mecanizado = "draretro3.gestioncmd.hoja_carga_buscar_mecanizado";
      public static final java.lang.String hoja_carga_capturar = "draretro3.gestioncmd.hoja_carga_capturar";
      public static final java.lang.String hoja_carga_centro_contado = "draretro3.gestioncmd.hoja_carga_centro_contado";
      public static final java.lang.String hoja_carga_confirmar = "draretro3.gestioncmd.hoja_carga_confirmar";
      public static final java.lang.String hoja_carga_desbloquear = "draretro3.gestioncmd.hoja_carga_desbloquear";
      public static final java.lang.String hoja_carga_imprimir_entrada = "draretro3.gestioncmd.hoja_carga_imprimir_entrada";
      public static final java.lang.String hoja_carga_imprimir_mecanizado = "draretro3.gestioncmd.hoja_carga_imprimir_mecanizado";
      public static final java.lang.String hoja_carga_obtener_carretilleros = "draretro3.gestioncmd.hoja_carga_obtener_carretilleros";
      public static final java.lang.String hoja_carga_procesadas_dia = "draretro3.gestioncmd.hoja_carga_procesadas_dia";
      public static final java.lang.String hoja_carga_terminar = "draretro3.gestioncmd.hoja_carga_terminar";
      /**
       * Seven keys share the 22-character lead identificacion_fiscal_.
       * identificacion_fiscal_buscar has 28 characters, 49 in all, and it leads
       * identificacion_fiscal_buscar_subcuenta. The same two words end
       * venta_cliente_cambiar_identificacion_fiscal, so an endsWith or contains test on them
       * reaches outside this run.
       */
      public static final java.lang.String identificacion_fiscal_agregar = "draretro3.gestioncmd.identificacion_fiscal_agregar";
      public static final java.lang.String identificacion_fiscal_buscar = "draretro3.gestioncmd.identificacion_fiscal_buscar";
      public static final java.lang.String identificacion_fiscal_buscar_subcuenta = "draretro3.gestioncmd.identificacion_fiscal_buscar_subcuenta";
      public static final java.lang.String identificacion_fiscal_modificar = "draretro3.gestioncmd.identificacion_fiscal_modificar";
      public static final java.lang.String identificacion_fiscal_obtener = "draretro3.gestioncmd.identificacion_fiscal_obtener";
      public static final java.lang.String identificacion_fiscal_obtener_formas_juridicas = "draretro3.gestioncmd.identificacion_fiscal_obtener_formas_juridicas";
      public static final java.lang.String identificacion_fiscal_obtener_tipos_documento = "draretro3.gestioncmd.identificacion_fiscal_obtener_tipos_documento";
      public static final java.lang.String impuesto_indirecto_guardar = "draretro3.gestioncmd.impuesto_indirecto_guardar";
      public static final java.lang.String impuesto_indirecto_obtenertodos = "draretro3.gestioncmd.impuesto_indirecto_obtenertodos";
      public static final java.lang.String informe_articulo_grupo_agregar = "draretro3.gestioncmd.informe_articulo_grupo_agregar";
      public static final java.lang.String informe_articulo_grupo_asignar_articulos = "draretro3.gestioncmd.informe_articulo_grupo_asignar_articulos";
      public static final java.lang.String informe_articulo_grupo_buscar = "draretro3.gestioncmd.informe_articulo_grupo_buscar";
      public static final java.lang.String informe_articulo_grupo_eliminar = "draretro3.gestioncmd.informe_articulo_grupo_eliminar";
      public static final java.lang.String informe_articulo_grupo_modificar = "draretro3.gestioncmd.informe_articulo_grupo_modificar";
      public static final java.lang.String informe_articulo_grupo_obtener = "draretro3.gestioncmd.informe_articulo_grupo_obtener";
      /**
       * This run has anular but no eliminar. llamada_telefonica_anular has 7 + 1 + 10 + 1 + 6 = 25
       * characters, 46 in all. anular also ends venta_anular, viaje_anular and
       * tesoreria_cierre_diario_anular, and it sits inside compra_anular_pedido. A search on that
       * word spans several runs.
       */
      public static final java.lang.String llamada_telefonica_agregar = "draretro3.gestioncmd.llamada_telefonica_agregar";
      public static final java.lang.String llamada_telefonica_anular = "draretro3.gestioncmd.llamada_telefonica_anular";
      public static final java.lang.String llamada_telefonica_buscar = "draretro3.gestioncmd.llamada_telefonica_buscar";
      public static final java.lang.String llamada_telefonica_modificar = "draretro3.gestioncmd.llamada_telefonica_modificar";
      public static final java.lang.String llamada_telefonica_obtener = "draretro3.gestioncmd.llamada_telefonica_obtener";
      /**
       * mobile_procesar_cargas and mobile_procesar_descargas share 21 + 16 = 37 characters and
       * part at the 38th, 'c' against 'd'. Their keys are 43 and 46 long. mobile_obtener_carga
       * uses the singular, so a search for "cargas" misses it.
       */
      public static final java.lang.String mobile_obtener_carga = "draretro3.gestioncmd.mobile_obtener_carga";
      public static final java.lang.String mobile_procesar_cargas = "draretro3.gestioncmd.mobile_procesar_cargas";
      public static final java.lang.String mobile_procesar_descargas = "draretro3.gestioncmd.mobile_procesar_descargas";
      public static final java.lang.String operador_obtener_conceptos = "draretro3.gestioncmd.operador_obtener_conceptos";
      public static final java.lang.String organizacion_venta_guardar = "draretro3.gestioncmd.organizacion_venta_guardar";
      public static final java.lang.String organizacion_venta_obtenertodos = "draretro3.gestioncmd.organizacion_venta_obtenertodos";
      public static final java.lang.String pdas_discema_generar = "draretro3.gestioncmd.pdas_discema_generar";
      /**
       * pedidos_ keys sort after pdas_ because 'd' precedes 'e', and before personal_ because
       * "ped" precedes "per". The word pedidos also follows asignacion_, while pedido appears in
       * almacen_pedido_, compra_anular_pedido and glued asignacion endings. A substring search for
       * "pedido" therefore gathers keys from several runs.
       */
      public static final java.lang.String pedidos_generarrutasapoyo = "draretro3.gestioncmd.pedidos_generarrutasapoyo";
      public static final java.lang.String pedidos_generarventas = "draretro3.gestioncmd.pedidos_generarventas";
      /**
       * Thirty-three keys begin with personal_. personal_agregar_agrupacion and
       * personal_agrupacion_agregar hold the same two words in opposite order, as do
       * personal_eliminar_agrupacion and personal_agrupacion_eliminar. Word order is part of the
       * key, so all four are separate values. personal_agregar has 16 characters and a
       * 37-character key.
       */
      public static final java.lang.String personal_agregar = "draretro3.gestioncmd.personal_agregar";
      public static final java.lang.String personal_agregar_agrupacion = "draretro3.gestioncmd.personal_agregar_agrupacion";
      public static final java.lang.String personal_agregar_direccion = "draretro3.gestioncmd.personal_agregar_direccion";
      public static final java.lang.String personal_agregar_telefono = "draretro3.gestioncmd.personal_agregar_telefono";
      public static final java.lang.String personal_agrupacion_agregar = "draretro3.gestioncmd.personal_agrupacion_agregar";
      public static final java.lang.String personal_agrupacion_buscar = "draretro3.gestioncmd.personal_agrupacion_buscar";
      public static final java.lang.String personal_agrupacion_eliminar = "draretro3.gestioncmd.personal_agrupacion_eliminar";
      public static final java.lang.String personal_agrupacion_modificar = "draretro3.gestioncmd.personal_agrupacion_modificar";
      public static final java.lang.String personal_agrupacion_obtener = "draretro3.gestioncmd.personal_agrupacion_obtener";
      public static final java.lang.String personal_agrupacion_obtenertipos = "draretro3.gestioncmd.personal_agrupacion_obtenertipos";
      /**
       * This name ends in obtenertodo with no final s. It is 31 characters, 52 in all, and
       * obtenertipos before it sorts first because 'i' precedes 'o'. Appending obtenertodos to
       * personal_agrupacion_ gives a 53-character string that matches no key in this class.
       */
      public static final java.lang.String personal_agrupacion_obtenertodo = "draretro3.gestioncmd.personal_agrupacion_obtenertodo";
      public static final java.lang.String personal_buscar = "draretro3.gestioncmd.personal_buscar";
      public static final java.lang.String personal_dardealta = "draretro3.gestioncmd.personal_dardealta";
      public static final java.lang.String personal_dardebaja = "draretro3.gestioncmd.personal_dardebaja";
      public static final java.lang.String personal_eliminar_agrupacion = "draretro3.gestioncmd.personal_eliminar_agrupacion";
      /**
       * Eleven keys share the 19-character lead personal_incentivo_, and three of them nest the
       * further lead reparto_valor_. personal_incentivo_agregar has 26 characters and a
       * 47-character key. Three obtener_ endings join tipos to the next word, as in tiposcalculo,
       * tiposincentivo and tiposmovimiento, giving keys of 60, 62 and 63.
       */
      public static final java.lang.String personal_incentivo_agregar = "draretro3.gestioncmd.personal_incentivo_agregar";
      public static final java.lang.String personal_incentivo_buscar = "draretro3.gestioncmd.personal_incentivo_buscar";
      public static final java.lang.String personal_incentivo_eliminar = "draretro3.gestioncmd.personal_incentivo_eliminar";
      public static final java.lang.String personal_incentivo_modificar = "draretro3.gestioncmd.personal_incentivo_modificar";
      public static final java.lang.String personal_incentivo_obtener = "draretro3.gestioncmd.personal_incentivo_obtener";
      public static final java.lang.String personal_incentivo_obtener_tiposcalculo = "draretro3.gestioncmd.personal_incentivo_obtener_tiposcalculo";
      public static final java.lang.String personal_incentivo_obtener_tiposincentivo = "draretro3.gestioncmd.personal_incentivo_obtener_tiposincentivo";
      public static final java.lang.String personal_incentivo_obtener_tiposmovimiento = "draretro3.gestioncmd.personal_incentivo_obtener_tiposmovimiento";
      /**
       * personal_incentivo_reparto_valor_ is a 33-character lead over three keys. The one ending
       * obtener_tipo_reparto holds reparto twice, at name positions 20 and 47 counted from 1. Code
       * that locates a word by its first occurrence gets the earlier position. That name is 53
       * characters, a 74-character key.
       */
      public static final java.lang.String personal_incentivo_reparto_valor_guardar = "draretro3.gestioncmd.personal_incentivo_reparto_valor_guardar";
      public static final java.lang.String personal_incentivo_reparto_valor_obtener_tipo_reparto = "draretro3.gestioncmd.personal_incentivo_reparto_valor_obtener_tipo_reparto";
      public static final java.lang.String personal_incentivo_reparto_valor_obtenertodas = "draretro3.gestioncmd.personal_incentivo_reparto_valor_obtenertodas";
      public static final java.lang.String personal_modificar = "draretro3.gestioncmd.personal_modificar";
      public static final java.lang.String personal_obtener = "draretro3.gestioncmd.personal_obtener";
      public static final java.lang.String personal_obtener_estados_civiles = "draretro3.gestioncmd.personal_obtener_estados_civiles";
      public static final java.lang.String personal_obtener_operadores = "draretro3.gestioncmd.personal_obtener_operadores";
      public static final java.lang.String personal_obtener_repartidores = "draretro3.gestioncmd.personal_obtener_repartidores";
      public static final java.lang.String personal_tipo_empleado_guardar = "draretro3.gestioncmd.personal_tipo_empleado_guardar";
      public static final java.lang.String personal_tipo_empleado_obtenertodos = "draretro3.gestioncmd.personal_tipo_empleado_obtenertodos";
      /**
       * Fifty-nine keys begin with pgc_, so they share the first 25 characters of their keys.
       * Beneath that sit sub-leads such as pgc_asiento_, pgc_concepto_, pgc_conciliacion_,
       * pgc_factura_contable_, pgc_mod347_ and pgc_subcuenta_. pgc_apunte_obtener_origenes comes
       * first because "ap" precedes "as". Its ending recurs in pgc_asiento_obtener_origenes and
       * pgc_export_obtener_origenes.
       */
      public static final java.lang.String pgc_apunte_obtener_origenes = "draretro3.gestioncmd.pgc_apunte_obtener_origenes";
      public static final java.lang.String pgc_asiento_apertura_provisional = "draretro3.gestioncmd.pgc_asiento_apertura_provisional";
      public static final java.lang.String pgc_asiento_buscar = "draretro3.gestioncmd.pgc_asiento_buscar";
      public static final java.lang.String pgc_asiento_cierres_obtener = "draretro3.gestioncmd.pgc_asiento_cierres_obtener";
      public static final java.lang.String pgc_asiento_eliminar = "draretro3.gestioncmd.pgc_asiento_eliminar";
      public static final java.lang.String pgc_asiento_guardar = "draretro3.gestioncmd.pgc_asiento_guardar";
      public static final java.lang.String pgc_asiento_obtener = "draretro3.gestioncmd.pgc_asiento_obtener";
      /**
       * pgc_asiento_obtener is 19 characters, 40 in all, and is the leading part of the two keys
       * after it. Those two are both 28 characters and 49 in all. They share the first 41 key
       * characters and part at the 42nd, 'o' against 'p', so equal length gives no way to tell
       * them apart.
       */
      public static final java.lang.String pgc_asiento_obtener_origenes = "draretro3.gestioncmd.pgc_asiento_obtener_origenes";
      public static final java.lang.String pgc_asiento_obtener_periodos = "draretro3.gestioncmd.pgc_asiento_obtener_periodos";
      public static final java.lang.String pgc_auto_crear_venta_diaria = "draretro3.gestioncmd.pgc_auto_crear_venta_diaria";
      public static final java.lang.String pgc_cierre_contable_apertura = "draretro3.gestioncmd.pgc_cierre_contable_apertura";
      public static final java.lang.String pgc_cierre_contable_pyg = "draretro3.gestioncmd.pgc_cierre_contable_pyg";
      /**
       * Six keys begin with pgc_concepto_, and three of them continue with manual_, forming a
       * 20-character nested lead. guardar sorts before the manual_ keys because 'g' precedes 'm',
       * and obtener_enlaces and obtenertodos follow them. A prefix test on pgc_concepto_ returns
       * all six.
       */
      public static final java.lang.String pgc_concepto_guardar = "draretro3.gestioncmd.pgc_concepto_guardar";
      public static final java.lang.String pgc_concepto_manual_buscar = "draretro3.gestioncmd.pgc_concepto_manual_buscar";
      public static final java.lang.String pgc_concepto_manual_guardar = "draretro3.gestioncmd.pgc_concepto_manual_guardar";
      public static final java.lang.String pgc_concepto_manual_obtenertodos = "draretro3.gestioncmd.pgc_concepto_manual_obtenertodos";
      public static final java.lang.String pgc_concepto_obtener_enlaces = "draretro3.gestioncmd.pgc_concepto_obtener_enlaces";
      public static final java.lang.String pgc_concepto_obtenertodos = "draretro3.gestioncmd.pgc_concepto_obtenertodos";
      /**
       * pgc_conciliacion_ shares "conc" with pgc_concepto_ and parts at the next letter, 'i'
       * against 'e', which places the concepto keys first. Its eight keys add actualizar, cerrar
       * and manual_agregar to the five common actions. pgc_conciliacion_agregar is 24 characters,
       * 45 in all.
       */
      public static final java.lang.String pgc_conciliacion_actualizar = "draretro3.gestioncmd.pgc_conciliacion_actualizar";
      public static final java.lang.String pgc_conciliacion_agregar = "draretro3.gestioncmd.pgc_conciliacion_agregar";
      public static final java.lang.String pgc_conciliacion_buscar = "draretro3.gestioncmd.pgc_conciliacion_buscar";
      public static final java.lang.String pgc_conciliacion_cerrar = "draretro3.gestioncmd.pgc_conciliacion_cerrar";
      public static final java.lang.String pgc_conciliacion_eliminar = "draretro3.gestioncmd.pgc_conciliacion_eliminar";
      public static final java.lang.String pgc_conciliacion_manual_agregar = "draretro3.gestioncmd.pgc_conciliacion_manual_agregar";
      public static final java.lang.String pgc_conciliacion_modificar = "draretro3.gestioncmd.pgc_conciliacion_modificar";
      public static final java.lang.String pgc_conciliacion_obtener = "draretro3.gestioncmd.pgc_conciliacion_obtener";
      /**
       * A contains test for "cuenta_" hits the five pgc_cuenta_ keys, the eight pgc_subcuenta_
       * keys and the four saldocuenta_ keys, seventeen in all. pgc_cuenta_ has an eliminar key and
       * pgc_subcuenta_ does not. A lead cannot be swapped for the other while keeping the same
       * ending.
       */
      public static final java.lang.String pgc_cuenta_agregar = "draretro3.gestioncmd.pgc_cuenta_agregar";
      public static final java.lang.String pgc_cuenta_buscar = "draretro3.gestioncmd.pgc_cuenta_buscar";
      public static final java.lang.String pgc_cuenta_eliminar = "draretro3.gestioncmd.pgc_cuenta_eliminar";
      public static final java.lang.String pgc_cuenta_modificar = "draretro3.gestioncmd.pgc_cuenta_modificar";
      public static final java.lang.String pgc_cuenta_obtener = "draretro3.gestioncmd.pgc_cuenta_obtener";
      /**
       * Two keys lead with pgc_export_, and pgc_exportar continues export with "ar". A test for
       * "pgc_export" accepts all three, while "pgc_export_" accepts two. The underscore forms come
       * first because '_' sorts before 'a'.
       */
      public static final java.lang.String pgc_export_obtener_aplicaciones = "draretro3.gestioncmd.pgc_export_obtener_aplicaciones";
      public static final java.lang.String pgc_export_obtener_origenes = "draretro3.gestioncmd.pgc_export_obtener_origenes";
      public static final java.lang.String pgc_exportar = "draretro3.gestioncmd.pgc_exportar";
      /**
       * Seven keys share the 21-character lead pgc_factura_contable_, including validar_numero.
       * pgc_factura_contable_agregar is 28 characters, 49 in all. The gestion_cierre_ keys write
       * facturacontable without an underscore, so the two spellings have to be searched
       * separately.
       */
      public static final java.lang.String pgc_factura_contable_agregar = "draretro3.gestioncmd.pgc_factura_contable_agregar";
      public static final java.lang.String pgc_factura_contable_buscar = "draretro3.gestioncmd.pgc_factura_contable_buscar";
      public static final java.lang.String pgc_factura_contable_modificar = "draretro3.gestioncmd.pgc_factura_contable_modificar";
      public static final java.lang.String pgc_factura_contable_obtener = "draretro3.gestioncmd.pgc_factura_contable_obtener";
      public static final java.lang.String pgc_factura_contable_obtener_series = "draretro3.gestioncmd.pgc_factura_contable_obtener_series";
      public static final java.lang.String pgc_factura_contable_obtener_tipos = "draretro3.gestioncmd.pgc_factura_contable_obtener_tipos";
      public static final java.lang.String pgc_factura_contable_validar_numero = "draretro3.gestioncmd.pgc_factura_contable_validar_numero";
      /**
       * pgc_mod347_ is an 11-character lead that contains digits, over seven keys, two of which
       * nest the 20-character lead pgc_mod347_cabecera_. The digits are ordinary characters of the
       * key. Code that splits names on digits or parses them as numbers would break these keys
       * apart.
       */
      public static final java.lang.String pgc_mod347_buscar = "draretro3.gestioncmd.pgc_mod347_buscar";
      public static final java.lang.String pgc_mod347_cabecera_agregar = "draretro3.gestioncmd.pgc_mod347_cabecera_agregar";
      public static final java.lang.String pgc_mod347_cabecera_modificar = "draretro3.gestioncmd.pgc_mod347_cabecera_modificar";
      public static final java.lang.String pgc_mod347_clave_obtenertodos = "draretro3.gestioncmd.pgc_mod347_clave_obtenertodos";
      public static final java.lang.String pgc_mod347_exportar = "draretro3.gestioncmd.pgc_mod347_exportar";
      public static final java.lang.String pgc_mod347_generar = "draretro3.gestioncmd.pgc_mod347_generar";
      public static final java.lang.String pgc_mod347_obtener = "draretro3.gestioncmd.pgc_mod347_obtener";
      /**
       * pgc_registro_iva_obtener_tipos is 30 characters, 51 in all, and is the leading part of
       * pgc_registro_iva_obtener_tipos_iva at 34 and 55. Only whole-string matching separates
       * them. iva occurs both inside the lead and at the end of the longer name.
       */
      public static final java.lang.String pgc_registro_iva_numero_recepcion_intercambiar = "draretro3.gestioncmd.pgc_registro_iva_numero_recepcion_intercambiar";
      public static final java.lang.String pgc_registro_iva_obtener_tipos = "draretro3.gestioncmd.pgc_registro_iva_obtener_tipos";
      public static final java.lang.String pgc_registro_iva_obtener_tipos_iva = "draretro3.gestioncmd.pgc_registro_iva_obtener_tipos_iva";
      public static final java.lang.String pgc_subcuenta_agregar = "draretro3.gestioncmd.pgc_subcuenta_agregar";
      public static final java.lang.String pgc_subcuenta_bloqueada_guardar = "draretro3.gestioncmd.pgc_subcuenta_bloqueada_guardar";
      public static final java.lang.String pgc_subcuenta_bloqueada_obtenertodos = "draretro3.gestioncmd.pgc_subcuenta_bloqueada_obtenertodos";
      public static final java.lang.String pgc_subcuenta_buscar = "draretro3.gestioncmd.pgc_subcuenta_buscar";
      public static final java.lang.String pgc_subcuenta_modificar = "draretro3.gestioncmd.pgc_subcuenta_modificar";
      public static final java.lang.String pgc_subcuenta_obtener = "draretro3.gestioncmd.pgc_subcuenta_obtener";
      public static final java.lang.String pgc_subcuenta_obtener_mayor = "draretro3.gestioncmd.pgc_subcuenta_obtener_mayor";
      public static final java.lang.String pgc_subcuenta_obtener_saldo = "draretro3.gestioncmd.pgc_subcuenta_obtener_saldo";
      /**
       * Seven keys begin with poblacion_. poblacion_obtener, 17 characters and 38 in all, is a
       * leading part of poblacion_obtenertodas, 22 and 43, because obtenertodas itself begins with
       * obtener. The same holds wherever a run has both forms, as under articulo_formato_ and
       * transmision_.
       */
      public static final java.lang.String poblacion_agregar = "draretro3.gestioncmd.poblacion_agregar";
      public static final java.lang.String poblacion_buscar = "draretro3.gestioncmd.poblacion_buscar";
      public static final java.lang.String poblacion_deduplicar = "draretro3.gestioncmd.poblacion_deduplicar";
      public static final java.lang.String poblacion_eliminar = "draretro3.gestioncmd.poblacion_eliminar";
      public static final java.lang.String poblacion_modificar = "draretro3.gestioncmd.poblacion_modificar";
      public static final java.lang.String poblacion_obtener = "draretro3.gestioncmd.poblacion_obtener";
      public static final java.lang.String poblacion_obtenertodas = "draretro3.gestioncmd.poblacion_obtenertodas";
      public static final java.lang.String precio_automatico_buscar = "draretro3.gestioncmd.precio_automatico_buscar";
      public static final java.lang.String precio_automatico_guardar = "draretro3.gestioncmd.precio_automatico_guardar";
      public static final java.lang.String precio_automatico_obtener_tipo_calculo = "draretro3.gestioncmd.precio_automatico_obtener_tipo_calculo";
      /**
       * Eighteen keys begin with proveedor_. proveedor_agregar, 17 characters and 38 in all, leads
       * agregar_articulo, agregar_direccion and agregar_telefono. proveedor_eliminar_articulo has
       * no plain eliminar key beside it. Only whole-string matching separates proveedor_agregar
       * from its three longer forms.
       */
      public static final java.lang.String proveedor_agregar = "draretro3.gestioncmd.proveedor_agregar";
      public static final java.lang.String proveedor_agregar_articulo = "draretro3.gestioncmd.proveedor_agregar_articulo";
      public static final java.lang.String proveedor_agregar_direccion = "draretro3.gestioncmd.proveedor_agregar_direccion";
      public static final java.lang.String proveedor_agregar_telefono = "draretro3.gestioncmd.proveedor_agregar_telefono";
      public static final java.lang.String proveedor_buscar = "draretro3.gestioncmd.proveedor_buscar";
      public static final java.lang.String proveedor_comisiones_agregar = "draretro3.gestioncmd.proveedor_comisiones_agregar";
      public static final java.lang.String proveedor_comisiones_buscar = "draretro3.gestioncmd.proveedor_comisiones_buscar";
      public static final java.lang.String proveedor_comisiones_eliminar = "draretro3.gestioncmd.proveedor_comisiones_eliminar";
      public static final java.lang.String proveedor_comisiones_modificar = "draretro3.gestioncmd.proveedor_comisiones_modificar";
      public static final java.lang.String proveedor_comisiones_obtener = "draretro3.gestioncmd.proveedor_comisiones_obtener";
      public static final java.lang.String proveedor_dardealta = "draretro3.gestioncmd.proveedor_dardealta";
      public static final java.lang.String proveedor_dardebaja = "draretro3.gestioncmd.proveedor_dardebaja";
      public static final java.lang.String proveedor_eliminar_articulo = "draretro3.gestioncmd.proveedor_eliminar_articulo";
      public static final java.lang.String proveedor_modificar = "draretro3.gestioncmd.proveedor_modificar";
      public static final java.lang.String proveedor_obtener = "draretro3.gestioncmd.proveedor_obtener";
      public static final java.lang.String proveedor_obtener_intermediacion = "draretro3.gestioncmd.proveedor_obtener_intermediacion";
      /**
       * proveedor_obtener_valoracionintermediaciones has 44 characters, 65 in all. The next key,
       * ending valoracionreclamaciones, has 41, 62 in all. They share the first 49 key characters
       * and part at the 50th, 'i' against 'r'. intermediaciones here is plural, while
       * proveedor_obtener_intermediacion uses the singular.
       */
      public static final java.lang.String proveedor_obtener_valoracionintermediaciones = "draretro3.gestioncmd.proveedor_obtener_valoracionintermediaciones";
      public static final java.lang.String proveedor_obtener_valoracionreclamaciones = "draretro3.gestioncmd.proveedor_obtener_valoracionreclamaciones";
      public static final java.lang.String rappel_generacion_obtener_agrupacion = "draretro3.gestioncmd.rappel_generacion_obtener_agrupacion";
      public static final java.lang.String rappel_tabla_condicion_agregar = "draretro3.gestioncmd.rappel_tabla_condicion_agregar";
      public static final java.lang.String rappel_tabla_condicion_buscar = "draretro3.gestioncmd.rappel_tabla_condicion_buscar";
      public static final java.lang.String rappel_tabla_condicion_duplicar = "draretro3.gestioncmd.rappel_tabla_condicion_duplicar";
      public static final java.lang.String rappel_tabla_condicion_eliminar = "draretro3.gestioncmd.rappel_tabla_condicion_eliminar";
      public static final java.lang.String rappel_tabla_condicion_modificar = "draretro3.gestioncmd.rappel_tabla_condicion_modificar";
      public static final java.lang.String rappel_tabla_condicion_obtener = "draretro3.gestioncmd.rappel_tabla_condicion_obtener";
      public static final java.lang.String rappel_tabla_condicion_obtener_tipo_amortizacion = "draretro3.gestioncmd.rappel_tabla_condicion_obtener_tipo_amortizacion";
      /**
       * Seven keys share the 12-character lead rappel_tipo_.
       * rappel_tipo_obtener_calculo_lineas_promocion reaches 6 + 1 + 4 + 1 + 7 + 1 + 7 + 1 + 6 + 1
       * + 9 = 44 characters, 65 in all. It shares 21 + 29 = 50 characters with
       * rappel_tipo_obtener_calculo_lotes, 54 in all, and parts at the 51st, 'i' against 'o'.
       */
      public static final java.lang.String rappel_tipo_buscar = "draretro3.gestioncmd.rappel_tipo_buscar";
      public static final java.lang.String rappel_tipo_guardar = "draretro3.gestioncmd.rappel_tipo_guardar";
      public static final java.lang.String rappel_tipo_obtener_calculo_lineas_promocion = "draretro3.gestioncmd.rappel_tipo_obtener_calculo_lineas_promocion";
      public static final java.lang.String rappel_tipo_obtener_calculo_lotes = "draretro3.gestioncmd.rappel_tipo_obtener_calculo_lotes";
      public static final java.lang.String rappel_tipo_obtener_clasificacion = "draretro3.gestioncmd.rappel_tipo_obtener_clasificacion";
      public static final java.lang.String rappel_tipo_obtener_tipo_calculo = "draretro3.gestioncmd.rappel_tipo_obtener_tipo_calculo";
      public static final java.lang.String rappel_tipo_obtenertodos = "draretro3.gestioncmd.rappel_tipo_obtenertodos";
      /**
       * rappels_ is plural here and sorts after every rappel_ key because '_' precedes 's'. A
       * prefix test on "rappel" takes all sixteen, while "rappel_" takes fifteen. The name, 6 + 1
       * + 7 + 1 + 6 = 21 characters, ends in buscar like condiciones_cliente_buscar.
       */
      public static final java.lang.String rappels_cliente_buscar = "draretro3.gestioncmd.rappels_cliente_buscar";
      /**
       * Eight keys begin with ruta_, and ruta_obtener, 12 characters and 33 in all, leads
       * ruta_obtener_frequencias and ruta_obtener_tipo_ruta. The last of these holds ruta at both
       * ends. The word also ends asignacion_pedidos_obtenerruta and the cliente_punto_venta_ ruta
       * keys, so a contains test reaches beyond this run.
       */
      public static final java.lang.String ruta_agregar = "draretro3.gestioncmd.ruta_agregar";
      public static final java.lang.String ruta_buscar = "draretro3.gestioncmd.ruta_buscar";
      public static final java.lang.String ruta_eliminar = "draretro3.gestioncmd.ruta_eliminar";
      public static final java.lang.String ruta_modificar = "draretro3.gestioncmd.ruta_modificar";
      public static final java.lang.String ruta_obtener = "draretro3.gestioncmd.ruta_obtener";
      public static final java.lang.String ruta_obtener_frequencias = "draretro3.gestioncmd.ruta_obtener_frequencias";
      public static final java.lang.String ruta_obtener_tipo_ruta = "draretro3.gestioncmd.ruta_obtener_tipo_ruta";
      public static final java.lang.String ruta_traspasar = "draretro3.gestioncmd.ruta_traspasar";
      public static final java.lang.String saldocuenta_obtener_detalles = "draretro3.gestioncmd.saldocuenta_obtener_detalles";
      public static final java.lang.String saldocuenta_obtener_documentos_saldados = "draretro3.gestioncmd.saldocuenta_obtener_documentos_saldados";
      public static final java.lang.String saldocuenta_obtener_efectos_cancelados = "draretro3.gestioncmd.saldocuenta_obtener_efectos_cancelados";
      public static final java.lang.String saldocuenta_obtener_movimientos = "draretro3.gestioncmd.saldocuenta_obtener_movimientos";
      public static final java.lang.String suministrador_buscar = "draretro3.gestioncmd.suministrador_buscar";
      public static final java.lang.String tarifa_guardar = "draretro3.gestioncmd.tarifa_guardar";
      public static final java.lang.String tarifa_obtenertodos = "draretro3.gestioncmd.tarifa_obtenertodos";
      /**
       * Six keys begin with telefono_. telefono_obtener, 16 characters and 37 in all, leads
       * telefono_obtener_tipos. telefono also ends the acreedor_, cliente_, personal_ and
       * proveedor_ agregar_telefono keys. telefonica under llamada_telefonica_ shares its first
       * seven letters and then parts, 'i' against 'o'.
       */
      public static final java.lang.String telefono_agregar = "draretro3.gestioncmd.telefono_agregar";
      public static final java.lang.String telefono_buscar = "draretro3.gestioncmd.telefono_buscar";
      public static final java.lang.String telefono_eliminar = "draretro3.gestioncmd.telefono_eliminar";
      public static final java.lang.String telefono_modificar = "draretro3.gestioncmd.telefono_modificar";
      public static final java.lang.String telefono_obtener = "draretro3.gestioncmd.telefono_obtener";
      public static final java.lang.String telefono_obtener_tipos = "draretro3.gestioncmd.telefono_obtener_tipos";
      /**
       * Forty-eight keys begin with the 10-character lead tesoreria_. tesoreria_caja_abrir is 20
       * characters, 41 in all, and tesoreria_caja_cerrar is one longer at 42. Both open the run
       * because "caj" sorts before "car" in cartera.
       */
      public static final java.lang.String tesoreria_caja_abrir = "draretro3.gestioncmd.tesoreria_caja_abrir";
      public static final java.lang.String tesoreria_caja_cerrar = "draretro3.gestioncmd.tesoreria_caja_cerrar";
      /**
       * Nine keys share the 25-character lead tesoreria_cartera_efecto_, pairing desagrupar with
       * reagrupar and extending buscar and modificar with longer forms.
       * tesoreria_cartera_efecto_buscar has 31 characters and a 52-character key. It is the
       * leading part of the buscar_completo key at 61.
       */
      public static final java.lang.String tesoreria_cartera_efecto_agregar = "draretro3.gestioncmd.tesoreria_cartera_efecto_agregar";
      public static final java.lang.String tesoreria_cartera_efecto_buscar = "draretro3.gestioncmd.tesoreria_cartera_efecto_buscar";
      public static final java.lang.String tesoreria_cartera_efecto_buscar_completo = "draretro3.gestioncmd.tesoreria_cartera_efecto_buscar_completo";
      public static final java.lang.String tesoreria_cartera_efecto_desagrupar = "draretro3.gestioncmd.tesoreria_cartera_efecto_desagrupar";
      public static final java.lang.String tesoreria_cartera_efecto_modificar = "draretro3.gestioncmd.tesoreria_cartera_efecto_modificar";
      public static final java.lang.String tesoreria_cartera_efecto_modificar_vencimiento = "draretro3.gestioncmd.tesoreria_cartera_efecto_modificar_vencimiento";
      public static final java.lang.String tesoreria_cartera_efecto_obtener = "draretro3.gestioncmd.tesoreria_cartera_efecto_obtener";
      public static final java.lang.String tesoreria_cartera_efecto_obtener_tipo_documento = "draretro3.gestioncmd.tesoreria_cartera_efecto_obtener_tipo_documento";
      public static final java.lang.String tesoreria_cartera_efecto_reagrupar = "draretro3.gestioncmd.tesoreria_cartera_efecto_reagrupar";
      public static final java.lang.String tesoreria_cierre_buscar = "draretro3.gestioncmd.tesoreria_cierre_buscar";
      public static final java.lang.String tesoreria_cierre_diario_anular = "draretro3.gestioncmd.tesoreria_cierre_diario_anular";
      public static final java.lang.String tesoreria_cierre_diario_generar = "draretro3.gestioncmd.tesoreria_cierre_diario_generar";
      public static final java.lang.String tesoreria_cierre_modificar = "draretro3.gestioncmd.tesoreria_cierre_modificar";
      public static final java.lang.String tesoreria_cierre_obtener = "draretro3.gestioncmd.tesoreria_cierre_obtener";
      public static final java.lang.String tesoreria_configuracion_gasto_buscar = "draretro3.gestioncmd.tesoreria_configuracion_gasto_buscar";
      public static final java.lang.String tesoreria_configuracion_gasto_guardar = "draretro3.gestioncmd.tesoreria_configuracion_gasto_guardar";
      public static final java.lang.String tesoreria_configuracion_gasto_obtenertodos = "draretro3.gestioncmd.tesoreria_configuracion_gasto_obtenertodos";
      /**
       * Six keys share the 16-character lead tesoreria_deuda_. tesoreria_deuda_modificar, 25
       * characters and 46 in all, leads tesoreria_deuda_modificar_formadepago at 37 and 58.
       * formadepago is the same joined spelling used by the formadepago_ run.
       */
      public static final java.lang.String tesoreria_deuda_agregar = "draretro3.gestioncmd.tesoreria_deuda_agregar";
      public static final java.lang.String tesoreria_deuda_buscar = "draretro3.gestioncmd.tesoreria_deuda_buscar";
      public static final java.lang.String tesoreria_deuda_cambiar_liquidado = "draretro3.gestioncmd.tesoreria_deuda_cambiar_liquidado";
      public static final java.lang.String tesoreria_deuda_modificar = "draretro3.gestioncmd.tesoreria_deuda_modificar";
      public static final java.lang.String tesoreria_deuda_modificar_formadepago = "draretro3.gestioncmd.tesoreria_deuda_modificar_formadepago";
      public static final java.lang.String tesoreria_deuda_obtener = "draretro3.gestioncmd.tesoreria_deuda_obtener";
      public static final java.lang.String tesoreria_efecto_descontado_contabilizar = "draretro3.gestioncmd.tesoreria_efecto_descontado_contabilizar";
      /**
       * This name runs 9 + 1 + 10 + 1 + 8 + 1 + 8 + 1 + 7 + 1 + 4 + 1 + 6 = 58 characters, giving
       * a 79-character key. It is the single key with the lead tesoreria_movimiento_desglose_. Any
       * column, buffer or field that stores these keys needs room for at least 79 characters.
       */
      public static final java.lang.String tesoreria_movimiento_desglose_efectivo_obtener_base_moneda = "draretro3.gestioncmd.tesoreria_movimiento_desglose_efectivo_obtener_base_moneda";
      /**
       * Seven keys share the 31-character lead tesoreria_movimiento_pendiente_. The cancelar key,
       * 39 characters and 60 in all, is the leading part of the cancelaranomina key, 46 and 67.
       * Letters rather than '_' follow at the join, so startsWith on the cancelar key also accepts
       * the longer one.
       */
      public static final java.lang.String tesoreria_movimiento_pendiente_agregar = "draretro3.gestioncmd.tesoreria_movimiento_pendiente_agregar";
      public static final java.lang.String tesoreria_movimiento_pendiente_buscar = "draretro3.gestioncmd.tesoreria_movimiento_pendiente_buscar";
      public static final java.lang.String tesoreria_movimiento_pendiente_cancelar = "draretro3.gestioncmd.tesoreria_movimiento_pendiente_cancelar";
      public static final java.lang.String tesoreria_movimiento_pendiente_cancelaranomina = "draretro3.gestioncmd.tesoreria_movimiento_pendiente_cancelaranomina";
      public static final java.lang.String tesoreria_movimiento_pendiente_modificar = "draretro3.gestioncmd.tesoreria_movimiento_pendiente_modificar";
      public static final java.lang.String tesoreria_movimiento_pendiente_obtener = "draretro3.gestioncmd.tesoreria_movimiento_pendiente_obtener";
      public static final java.lang.String tesoreria_movimiento_pendiente_obtener_tipos = "draretro3.gestioncmd.tesoreria_movimiento_pendiente_obtener_tipos";
      /**
       * Ten keys share the 20-character lead tesoreria_operacion_. tesoreria_operacion_obtener, 27
       * characters and 48 in all, leads obtener_resumen, while resumen_movimientos puts resumen
       * first. The two keys with resumen part at the 21st name character, 'o' against 'r'.
       */
      public static final java.lang.String tesoreria_operacion_agregar = "draretro3.gestioncmd.tesoreria_operacion_agregar";
      public static final java.lang.String tesoreria_operacion_buscar = "draretro3.gestioncmd.tesoreria_operacion_buscar";
      public static final java.lang.String tesoreria_operacion_desglose_agregar = "draretro3.gestioncmd.tesoreria_operacion_desglose_agregar";
      public static final java.lang.String tesoreria_operacion_desglose_modificar = "draretro3.gestioncmd.tesoreria_operacion_desglose_modificar";
      public static final java.lang.String tesoreria_operacion_eliminar = "draretro3.gestioncmd.tesoreria_operacion_eliminar";
      public static final java.lang.String tesoreria_operacion_fusionar = "draretro3.gestioncmd.tesoreria_operacion_fusionar";
      public static final java.lang.String tesoreria_operacion_modificar = "draretro3.gestioncmd.tesoreria_operacion_modificar";
      public static final java.lang.String tesoreria_operacion_obtener = "draretro3.gestioncmd.tesoreria_operacion_obtener";
      public static final java.lang.String tesoreria_operacion_obtener_resumen = "draretro3.gestioncmd.tesoreria_operacion_obtener_resumen";
      public static final java.lang.String tesoreria_operacion_resumen_movimientos = "draretro3.gestioncmd.tesoreria_operacion_resumen_movimientos";
      /**
       * tesoreria_remesa_cuaderno_19 has 28 characters, 49 in all, and the _sepa key after it adds
       * 5 for 54. The cuaderno_58 key is also 49 long and differs from the first only in its last
       * two characters. The digits are part of the names and are matched like any other character.
       */
      public static final java.lang.String tesoreria_remesa_cuaderno_19 = "draretro3.gestioncmd.tesoreria_remesa_cuaderno_19";
      public static final java.lang.String tesoreria_remesa_cuaderno_19_sepa = "draretro3.gestioncmd.tesoreria_remesa_cuaderno_19_sepa";
      public static final java.lang.String tesoreria_remesa_cuaderno_58 = "draretro3.gestioncmd.tesoreria_remesa_cuaderno_58";
      public static final java.lang.String tesoreria_remesa_obtener_tipos = "draretro3.gestioncmd.tesoreria_remesa_obtener_tipos";
      /**
       * Four keys begin with tipo_, and both tipo_distribucion_ and tipo_facturacion_ hold guardar
       * and obtenertodos. The two leads part at the 6th name character, 'd' against 'f'.
       * facturacion also appears under venta_facturacion_, so a contains test for it crosses runs.
       */
      public static final java.lang.String tipo_distribucion_guardar = "draretro3.gestioncmd.tipo_distribucion_guardar";
      public static final java.lang.String tipo_distribucion_obtenertodos = "draretro3.gestioncmd.tipo_distribucion_obtenertodos";
      public static final java.lang.String tipo_facturacion_guardar = "draretro3.gestioncmd.tipo_facturacion_guardar";
      public static final java.lang.String tipo_facturacion_obtenertodos = "draretro3.gestioncmd.tipo_facturacion_obtenertodos";
      /**
       * Thirteen keys share the 12-character lead transmision_. transmision_obtener, 19 characters
       * and 40 in all, leads both transmision_obtenertipos and transmision_obtenertodos. Their
       * last words part at the 9th letter, 'i' against 'o'.
       */
      public static final java.lang.String transmision_albaran_intermediacion = "draretro3.gestioncmd.transmision_albaran_intermediacion";
      public static final java.lang.String transmision_clientes = "draretro3.gestioncmd.transmision_clientes";
      public static final java.lang.String transmision_compras = "draretro3.gestioncmd.transmision_compras";
      public static final java.lang.String transmision_eliminar = "draretro3.gestioncmd.transmision_eliminar";
      public static final java.lang.String transmision_guardar = "draretro3.gestioncmd.transmision_guardar";
      public static final java.lang.String transmision_obtener = "draretro3.gestioncmd.transmision_obtener";
      public static final java.lang.String transmision_obtenertipos = "draretro3.gestioncmd.transmision_obtenertipos";
      public static final java.lang.String transmision_obtenertodos = "draretro3.gestioncmd.transmision_obtenertodos";
      public static final java.lang.String transmision_pistola_conaco = "draretro3.gestioncmd.transmision_pistola_conaco";
      public static final java.lang.String transmision_recepcionar = "draretro3.gestioncmd.transmision_recepcionar";
      public static final java.lang.String transmision_terminales = "draretro3.gestioncmd.transmision_terminales";
      /**
       * transmision_ventas, 18 characters and 39 in all, is the leading part of
       * transmision_ventas_intermediaciones, 35 and 56. That longer name uses the plural
       * intermediaciones, while transmision_albaran_intermediacion uses the singular.
       */
      public static final java.lang.String transmision_ventas = "draretro3.gestioncmd.transmision_ventas";
      public static final java.lang.String transmision_ventas_intermediaciones = "draretro3.gestioncmd.transmision_ventas_intermediaciones";
      /**
       * Six keys begin with vehiculo_. vehiculo_obtener, 16 characters and 37 in all, leads
       * vehiculo_obtener_tipos and vehiculo_obtener_todos, both 22 characters and 43 in all. Those
       * two share 39 key characters and part at the 40th, 'i' against 'o'.
       */
      public static final java.lang.String vehiculo_agregar = "draretro3.gestioncmd.vehiculo_agregar";
      public static final java.lang.String vehiculo_buscar = "draretro3.gestioncmd.vehiculo_buscar";
      public static final java.lang.String vehiculo_modificar = "draretro3.gestioncmd.vehiculo_modificar";
      public static final java.lang.String vehiculo_obtener = "draretro3.gestioncmd.vehiculo_obtener";
      public static final java.lang.String vehiculo_obtener_tipos = "draretro3.gestioncmd.vehiculo_obtener_tipos";
      public static final java.lang.String vehiculo_obtener_todos = "draretro3.gestioncmd.vehiculo_obtener_todos";
      /**
       * Forty keys begin with the 6-character lead venta_, and venta_agregar has 13 characters and
       * a 34-character key. venta_anular and viaje_anular are both 12 characters, 33 in all, and
       * part at the 2nd name character, 'e' against 'i'.
       */
      public static final java.lang.String venta_agregar = "draretro3.gestioncmd.venta_agregar";
      public static final java.lang.String venta_anular = "draretro3.gestioncmd.venta_anular";
      /**
       * This key ends the same way as venta_obtener_historico. This name is 32 characters, 53 in
       * all, and the other is 23, 44 in all. They part at the 7th name character, 'a' against 'o',
       * so an endsWith test on obtener_historico returns both.
       */
      public static final java.lang.String venta_articulo_obtener_historico = "draretro3.gestioncmd.venta_articulo_obtener_historico";
      public static final java.lang.String venta_buscar = "draretro3.gestioncmd.venta_buscar";
      /**
       * venta_cliente_cambiar, 21 characters and 42 in all, is the leading part of
       * venta_cliente_cambiar_identificacion_fiscal at 43 and 64. Only an exact comparison selects
       * the shorter key.
       */
      public static final java.lang.String venta_cliente_cambiar = "draretro3.gestioncmd.venta_cliente_cambiar";
      public static final java.lang.String venta_cliente_cambiar_identificacion_fiscal = "draretro3.gestioncmd.venta_cliente_cambiar_identificacion_fiscal";
      /**
       * This key and the next share the 24-character lead venta_enviar_a_cola_por_, which includes
       * the one-letter segment a. The filtro key reaches 30 characters, 51 in all, and the ids key
       * 27, 48 in all.
       */
      public static final java.lang.String venta_enviar_a_cola_por_filtro = "draretro3.gestioncmd.venta_enviar_a_cola_por_filtro";
      public static final java.lang.String venta_enviar_a_cola_por_ids = "draretro3.gestioncmd.venta_enviar_a_cola_por_ids";
      /**
       * Nine keys start with venta_factura. Five continue with '_', two with "cion_" and two with
       * 'r', and '_' sorting before 'c' and 'r' fixes that order. A test for "venta_factura_"
       * accepts five, while "venta_factura" accepts all nine.
       */
      public static final java.lang.String venta_factura_abrir = "draretro3.gestioncmd.venta_factura_abrir";
      public static final java.lang.String venta_factura_agregar_albaran = "draretro3.gestioncmd.venta_factura_agregar_albaran";
      public static final java.lang.String venta_factura_cerrar = "draretro3.gestioncmd.venta_factura_cerrar";
      public static final java.lang.String venta_factura_obtener = "draretro3.gestioncmd.venta_factura_obtener";
      public static final java.lang.String venta_factura_quitar_albaran = "draretro3.gestioncmd.venta_factura_quitar_albaran";
      public static final java.lang.String venta_facturacion_buscar = "draretro3.gestioncmd.venta_facturacion_buscar";
      public static final java.lang.String venta_facturacion_obtener_ordenacion = "draretro3.gestioncmd.venta_facturacion_obtener_ordenacion";
      public static final java.lang.String venta_facturar = "draretro3.gestioncmd.venta_facturar";
      public static final java.lang.String venta_facturar_seleccion = "draretro3.gestioncmd.venta_facturar_seleccion";
      public static final java.lang.String venta_generar_albaran_rappel = "draretro3.gestioncmd.venta_generar_albaran_rappel";
      /**
       * venta_impresion_ and venta_imprimir share venta_impr, 10 characters, and part at the 11th,
       * 'e' against 'i', which puts the impresion keys first. venta_imprimir, 14 characters and 35
       * in all, is the leading part of venta_imprimir_comprobar_valoracion.
       */
      public static final java.lang.String venta_impresion_modificar = "draretro3.gestioncmd.venta_impresion_modificar";
      public static final java.lang.String venta_impresion_obtener = "draretro3.gestioncmd.venta_impresion_obtener";
      public static final java.lang.String venta_impresion_obtener_orden = "draretro3.gestioncmd.venta_impresion_obtener_orden";
      public static final java.lang.String venta_imprimir = "draretro3.gestioncmd.venta_imprimir";
      public static final java.lang.String venta_imprimir_comprobar_valoracion = "draretro3.gestioncmd.venta_imprimir_comprobar_valoracion";
      public static final java.lang.String venta_intermediacion_buscar = "draretro3.gestioncmd.venta_intermediacion_buscar";
      public static final java.lang.String venta_modificar = "draretro3.gestioncmd.venta_modificar";
      /**
       * venta_obtener, 13 characters and 34 in all, is the leading part of the seven
       * venta_obtener_ keys after it, from cargaenvases to tipo_documento. A startsWith test on
       * this key therefore accepts eight keys.
       */
      public static final java.lang.String venta_obtener = "draretro3.gestioncmd.venta_obtener";
      public static final java.lang.String venta_obtener_cargaenvases = "draretro3.gestioncmd.venta_obtener_cargaenvases";
      public static final java.lang.String venta_obtener_clavesex = "draretro3.gestioncmd.venta_obtener_clavesex";
      public static final java.lang.String venta_obtener_historico = "draretro3.gestioncmd.venta_obtener_historico";
      public static final java.lang.String venta_obtener_liquidacion = "draretro3.gestioncmd.venta_obtener_liquidacion";
      public static final java.lang.String venta_obtener_printprofiles = "draretro3.gestioncmd.venta_obtener_printprofiles";
      public static final java.lang.String venta_obtener_responsable = "draretro3.gestioncmd.venta_obtener_responsable";
      public static final java.lang.String venta_obtener_tipo_documento = "draretro3.gestioncmd.venta_obtener_tipo_documento";
      public static final java.lang.String venta_prefaltas_obtener = "draretro3.gestioncmd.venta_prefaltas_obtener";
      public static final java.lang.String venta_prefaltas_procesar = "draretro3.gestioncmd.venta_prefaltas_procesar";
      public static final java.lang.String venta_rechazo_autorizar = "draretro3.gestioncmd.venta_rechazo_autorizar";
      public static final java.lang.String venta_rechazo_buscar = "draretro3.gestioncmd.venta_rechazo_buscar";
      /**
       * venta_transmitida_buscar leads venta_transmitida_buscar_documento. transmitida shares its
       * first seven letters with transmision and parts at the eighth, 't' against 's'. The
       * venta_transmitida_ keys and the transmision_ run therefore never overlap as prefixes.
       */
      public static final java.lang.String venta_transmitida_buscar = "draretro3.gestioncmd.venta_transmitida_buscar";
      public static final java.lang.String venta_transmitida_buscar_documento = "draretro3.gestioncmd.venta_transmitida_buscar_documento";
      public static final java.lang.String venta_transmitida_desmarcar = "draretro3.gestioncmd.venta_transmitida_desmarcar";
      /**
       * The ventaprofile_ keys follow every venta_ key because after venta, '_' sorts before 'p'.
       * ventas_calcular_dotacion follows them because 'p' precedes 's'. A prefix test on "venta_"
       * finds forty keys, and one on "venta" finds forty-four.
       */
      public static final java.lang.String ventaprofile_guardar = "draretro3.gestioncmd.ventaprofile_guardar";
      public static final java.lang.String ventaprofile_obtener_tipos = "draretro3.gestioncmd.ventaprofile_obtener_tipos";
      public static final java.lang.String ventaprofile_obtenertodos = "draretro3.gestioncmd.ventaprofile_obtenertodos";
      public static final java.lang.String ventas_calcular_dotacion = "draretro3.gestioncmd.ventas_calcular_dotacion";
      public static final java.lang.String viaje_anular = "draretro3.gestioncmd.viaje_anular";
      public static final java.lang.String viaje_buscar = "draretro3.gestioncmd.viaje_buscar";
      public static final java.lang.String viaje_buscar_mecanizacion = "draretro3.gestioncmd.viaje_buscar_mecanizacion";
      /**
       * This is the last field. Names that sort after viaje_modificar_mecanizacion go below it to
       * keep the order. Its name is 28 characters and its key is 49. It shares
       * "draretro3.gestioncmd.viaje_" with the other three viaje_ keys, which part after that at
       * anular, buscar or modificar.
       */
      public static final java.lang.String viaje_modificar_mecanizacion = "draretro3.gestioncmd.viaje_modificar_mecanizacion";
      
}
