package es.draretro.draretro3ventas.module;
import android.text.TextUtils;
import android.util.Log;
import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.ArticuloAgrupacion;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionDao;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionFormato;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionFormatoDao;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.ArticuloImpuestoValor;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.ArticuloLoteDetalle;
import es.draretro.draretro3ventas.model.ArticuloProveedor;
import es.draretro.draretro3ventas.model.ArticuloProveedorDao;
import es.draretro.draretro3ventas.model.Articulo_Prohibido_Cabecera;
import es.draretro.draretro3ventas.model.Articulo_Prohibido_CabeceraDao;
import es.draretro.draretro3ventas.model.Articulo_Prohibido_Detalle;
import es.draretro.draretro3ventas.model.Articulo_Prohibido_DetalleDao;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.Cupon_Descuento;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.PedidoCabecera;
import es.draretro.draretro3ventas.model.PedidoDetalle;
import es.draretro.draretro3ventas.model.PedidoDetalleDescuento;
import es.draretro.draretro3ventas.model.PedidoGrupo;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Ventas {

    public static class ImpuestoAplicable {
        public double PorcentajeBase;
        public ArticuloImpuestoValor Valor;
    }

    /***************************** Cupones *************************************/

    public static class CuponCalculado {
        public double total_documento;
        public double total_documento_precargado;
        public double importe_cupon;
        public double importe_cupon_precargado;
        List<ArticuloFormato> articulos_cupon;
        int metodo_redondeo;
        public Cupon_Descuento cupon;
        public Map<VentaDetalle, Double> dict_totales_linea_cupon;
    }

    public static class AgrupacionArticulo {
        public String Codigo = "";
        public String Articulo_Agrupacion_Id = null;
    }

    private static void recalcular_descuentos_cupon(DaoSession session, VentaCabecera cabecera, App app){
        Cupon_Descuento cupon = cabecera.getCuponDescuento();
        List <ArticuloFormato> articulos_cupon = Ventas.get_articulos_cupon(session);
        // Only documents with a coupon are recalculated. A coupon with no coupon articles
        // configured raises an AppException.
        if(cupon != null) {
            Log.i("Cupones",String.format("----%s----", ModelUtils.ToText(cabecera)));
            if(articulos_cupon.isEmpty())
                throw new AppException("No tiene configurada la agrupación para artículos cupón en los datos generales.");
            int metodo_redondeo = app.getMetodoRedondeo();
            CuponCalculado calculado =  _calcular_descuento_cupon(cabecera, cupon, articulos_cupon, metodo_redondeo);
            _aplicar_descuento_cupon(session, cabecera, calculado);
        }
    }

    public static void _eliminar_lineas_articulos_cupon(VentaCabecera cabecera, List<ArticuloFormato> articulos_cupon){
        // An empty coupon-article list leaves the document untouched. Lines without an
        // ArticuloFormato are never removed.
        if(!articulos_cupon.isEmpty()){
            List<String> ids_articulos = new ArrayList();
            for (ArticuloFormato articulo : articulos_cupon) {
                ids_articulos.add(articulo.getArticulo_Formato_Id());
            }
            // Lines to remove are collected first and deleted in a second loop, so the group and
            // detalle lists are not changed while they are being iterated.
            List<VentaDetalle> detalles_remover = new ArrayList<VentaDetalle>();
            for (VentaGrupo grupos: cabecera.getVenta_Grupos()){
                 for (VentaDetalle detalle : grupos.getVenta_Detalles()){
                     ArticuloFormato articulo = detalle.getArticuloFormato();
                     if(articulo != null){
                         if(ids_articulos.contains(articulo.getArticulo_Formato_Id()))
                             detalles_remover.add(detalle);
                     }
                }
            }
            // The group is read before its line is deleted so the group can be dropped once it has
            // no lines left. This relies on eliminar_venta_detalle removing the line from the
            // group's detalle list.
            for (VentaDetalle detalle: detalles_remover){
                VentaGrupo grupo = detalle.getVentaGrupo();
                eliminar_venta_detalle(detalle);
                if(grupo.getVenta_Detalles().isEmpty())
                    grupo.delete();
            }
            // The cached group list is reset because groups may have been deleted above.
            cabecera.resetVenta_Grupos();
        }
    }


    public static ArticuloFormato _obtener_articulo_cupon_grupo_iva(DaoSession session, VentaCabecera cabecera, List <ArticuloFormato> articulos_cupon, String grupo_iva){
        for (ArticuloFormato articulo: articulos_cupon){
            List <ImpuestoAplicable> impuestos = obtener_articulo_impuesto_aplicable(session, cabecera, articulo, cabecera.getFecha_Documento());
            for (ImpuestoAplicable impuesto: impuestos){
                ArticuloImpuestoValor valor = impuesto.Valor;
                // The key has the form "impuesto group#valor id#value to two decimals". grupo_iva
                // must be built the same way for a match. The first article with a matching tax is
                // returned, and null if none matches.
                String grupo = String.format("%s#%s#%s", valor.getArticuloImpuesto().getGrupo(), valor.getArticulo_Impuesto_Valor_Id(), Fmt.dosDecimales(valor.getValor()));
                if(grupo.equals(grupo_iva))
                    return articulo;
            }
        }
        return null;
    }

    public static void _agregar_linea_articulo_cupon(
            final DaoSession session,
            final VentaCabecera cabecera,
            final ArticuloFormato articulo,
            double importe_descuento,
            Campana campana){
        ServerConfigHelper config = new ServerConfigHelper(session);
        // The new group goes after the existing ones: with 3 groups, its Orden is 3.
        int orden_venta_grupo = 0;
        if (!cabecera.getVenta_Grupos().isEmpty())
            orden_venta_grupo = cabecera.getVenta_Grupos().size();

        VentaGrupo grupo = new VentaGrupo();
        grupo.setVenta_Grupo_Id(UUID.randomUUID().toString());
        grupo.setOrden(cabecera.getVenta_Grupos().size());
        grupo.setModificable(false);
        // This overrides the Orden set two lines above with the same count.
        grupo.setOrden(orden_venta_grupo);
        grupo.setVentaCabecera(cabecera);
        session.getVentaGrupoDao().insert(grupo);
        // The cached group and detalle lists are reset after each insert so later reads include
        // the new rows.
        cabecera.resetVenta_Grupos();

        VentaDetalle detalle = new VentaDetalle();
        detalle.setVenta_Detalle_Id(UUID.randomUUID().toString());
        detalle.setArticuloFormato(articulo);
        // The coupon line is one unit at price 0. Its amount comes only from the discount added
        // below, and taxes are added after that discount exists.
        detalle.setCantidad_Pedido(1.0);
        detalle.setCantidad_Entrega(1.0);
        detalle.setCantidad_Valoracion(1.0);
        detalle.setCantidad_Abono(0.0);
        detalle.setPrecio(0.0);
        detalle.setClaveOperacion(obtenerClaveVenta(session));
        detalle.setOrden(0);
        detalle.setValor_SIG(0.0);
        detalle.setValor_Flete(0.0);
        detalle.setValor_Azucar(0.0);
        detalle.setImporte_Tasas(0.0);
        detalle.setDescuentoAutorizado(0.0);
        detalle.setDescuentoAplicado(0.0);
        detalle.setModificable(false);
        detalle.setDescripcion_Modificable("");
        detalle.setVentaGrupo(grupo);
        detalle.setVentaClaveAbono(null);
        String tarifaId = ObtenerTarifaIdAplicable(config, cabecera.getCliente(), articulo, cabecera.getFecha_Documento());
        detalle.setTarifa_Id(tarifaId);
        session.getVentaDetalleDao().insert(detalle);

        grupo.resetVenta_Detalles();
        _agregar_descuento_cupon(session, detalle, importe_descuento, campana);
        Ventas.AgregarImpuestosLinea(session, detalle, cabecera, cabecera.getFecha_Documento());
    }

    public static VentaDetalleDescuento _agregar_descuento_cupon(
            final DaoSession session,
            final VentaDetalle linea,
            double importe_descuento,
            Campana campana){
        VentaDetalleDescuento descuento = new VentaDetalleDescuento();
        descuento.setVenta_Detalle_Descuento_Id(UUID.randomUUID().toString());
        descuento.setCampana(campana);
        descuento.setEuros_Litro_Operativo(0.0);
        descuento.setEuros_Litro_Vinculado(0.0);
        descuento.setPorcentaje_Operativo(0.0);
        descuento.setPorcentaje_Vinculado(0.0);
        descuento.setUnidades_Regalo(0.0);
        descuento.setEsDescuentoCupon(true);

        descuento.setEuros_Caja_Operativo(importe_descuento);
        descuento.setTotal_Operativo(importe_descuento);
        descuento.setEuros_Caja_Vinculado(0.0);
        descuento.setTotal_Vinculado(0.0);
        // A campaign charged to the supplier also records the full amount as the linked
        // (vinculado) discount. Otherwise the linked amounts stay 0. campana must not be null.
        if(campana.getA_Cargo_Proveedor()){
            descuento.setEuros_Caja_Vinculado(importe_descuento);
            descuento.setTotal_Vinculado(importe_descuento);
        }
        descuento.setVentaDetalle(linea);
        session.getVentaDetalleDescuentoDao().insert(descuento);
        linea.resetVenta_Detalle_Descuentos();
        return descuento;
    }

    public static void _anular_lineas_articulos_cupon(
            DaoSession session,
            VentaCabecera cabecera,
            String venta_Id,
            CuponCalculado cupon_calculado){
        // The current coupon lines are removed first. Then, if an order with id venta_Id exists,
        // each of its coupon discounts is re-added as a new coupon line with the sign inverted.
        _eliminar_lineas_articulos_cupon(cabecera, cupon_calculado.articulos_cupon);
        PedidoCabecera pedido = session.getPedidoCabeceraDao().load(venta_Id);
        if(pedido == null) return;
        for(PedidoGrupo grupo: pedido.getGrupos()){
            for(PedidoDetalle detalle: grupo.getDetalles()){
                for(PedidoDetalleDescuento descuento: detalle.getDescuentos()){
                    if(descuento.getEsDescuentoCupon()){
                        // The sign is inverted: an order discount of 5.00 gives a line discount of
                        // -5.00, rounded with the coupon's rounding method.
                        double importe = descuento.getImporte_Descuento() * -1.0;
                        ArticuloFormato articulo = session.getArticuloFormatoDao().load(detalle.getArticulo_Formato_Id());
                        if(articulo != null){
                            _agregar_linea_articulo_cupon(
                                    session,
                                    cabecera,
                                    articulo,
                                    Round.round_venta(importe, cupon_calculado.metodo_redondeo),
                                    cupon_calculado.cupon.getCampana());
                        }
                    }
                }
            }
        }
    }

    /***************************** Cupones *************************************/

    /***************************** Artículos Prohibidos ********************************/
    public static List<String> obtener_articulos_prohibidos_clientes(DaoSession session, Date fecha, String cliente_id, String parte_id){
        // A Set is used because an article can be covered by several rules (directly, by grouping,
        // supplier, manufacturer or type). Each id is returned once, in no fixed order.
        Set <String> articulos_id = new HashSet<String>();

        List<Articulo_Prohibido_Detalle> articulos_prohibidos = _obtener_articulos_prohibidos_detalles(session, fecha, cliente_id, parte_id);
        Log.i("ArticulosProhibidos",String.format("Articulo -- %d -- Prohibidos", articulos_prohibidos.size()));
        // Each detail is matched by the first field set, in this order: article, grouping,
        // supplier, manufacturer, type. Any later fields on the same detail are ignored.
        for (Articulo_Prohibido_Detalle articulo_prohibido: articulos_prohibidos) {
            if (articulo_prohibido.getArticuloFormato() != null){
                // Se añade el articulo_formato
                articulos_id.add(articulo_prohibido.getArticulo_Formato_Id());
                Log.i("ArticulosProhibidos",String.format("Articulo formato -- %d", articulos_id.size()));
            }else if (articulo_prohibido.getArticuloAgrupacion() != null){
                // Se obtienen los articulos_formato que componen la agrupacion
                for (ArticuloAgrupacionFormato agrupacion_articulo_formato: articulo_prohibido.getArticuloAgrupacion().getArticulo_Formatos()) {
                    articulos_id.add(agrupacion_articulo_formato.getArticulo_Formato_Id());
                }
                Log.i("ArticulosProhibidos",String.format("Articulo Agrupación -- %d", articulos_id.size()));
            }else if (articulo_prohibido.getProveedor() != null){
                // Se obtienen los articulos_formato del proveedor
                QueryBuilder <ArticuloProveedor> query_proveedor = session.getArticuloProveedorDao().queryBuilder();
                query_proveedor.where(ArticuloProveedorDao.Properties.Proveedor_Id.eq(articulo_prohibido.getProveedor_Id()));
                for (ArticuloProveedor articulo_proveedor: query_proveedor.list()) {
                    articulos_id.add(articulo_proveedor.getArticulo_Formato_Id());
                }
                Log.i("ArticulosProhibidos",String.format("Proveedor -- %d", articulos_id.size()));
            }else if (articulo_prohibido.getFabricante() != null){
                // Se obtienen los articulos_formato que pertenecen al fabricante
                QueryBuilder <ArticuloFormato> query_fabricante = session.getArticuloFormatoDao().queryBuilder();
                query_fabricante.where(ArticuloFormatoDao.Properties.Fabricante_Id.eq(articulo_prohibido.getFabricante_Id()));
                for (ArticuloFormato articulo_formato: query_fabricante.list()) {
                    articulos_id.add(articulo_formato.getArticulo_Formato_Id());
                }
                Log.i("ArticulosProhibidos",String.format("Fabricante -- %d", articulos_id.size()));
            }else if (articulo_prohibido.getArticulo_Tipo_Id() != null){
                // Se obtienen los articulos_formato que pertenecen al tipo de articulo
                QueryBuilder <ArticuloFormato> query_articulo_tipo = session.getArticuloFormatoDao().queryBuilder();
                query_articulo_tipo.where(ArticuloFormatoDao.Properties.Articulo_Tipo_Id.eq(articulo_prohibido.getArticulo_Tipo_Id()));
                for (ArticuloFormato articulo_formato: query_articulo_tipo.list()) {
                    articulos_id.add(articulo_formato.getArticulo_Formato_Id());
                }
                Log.i("ArticulosProhibidos",String.format("Articulo Tipo -- %d", articulos_id.size()));
            }
        }
        List<String> ids = new ArrayList<String>(articulos_id);
        return ids;
    }

    /**
     * Obtiene los detalles de las cabeceras de articulos prohibidos aplicables que esten vigentes en la fecha
     */
    private static List<Articulo_Prohibido_Detalle> _obtener_articulos_prohibidos_detalles(DaoSession session, Date fecha, String cliente_id, String parte_id){
        // Primero se obtienen las cabeceras de articulos prohibidos aplicables
        HashSet<String> cabeceras_filtro = _obtener_articulos_prohibidos_cabeceras(session, cliente_id, parte_id);
        // Query para cargar los detalles de esas cabeceras dentro de su rango de fechas
        QueryBuilder<Articulo_Prohibido_Detalle> qb = session.getArticulo_Prohibido_DetalleDao().queryBuilder();
        // Only headers valid on the given date (both bounds inclusive) with Fichas set are used.
        // An empty header set yields no details.
        qb.join(Articulo_Prohibido_DetalleDao.Properties.Articulo_Prohibido_Cabecera_Id,Articulo_Prohibido_Cabecera.class, Articulo_Prohibido_CabeceraDao.Properties.Articulo_Prohibido_Cabecera_Id)
            .where(Articulo_Prohibido_CabeceraDao.Properties.Fecha_Desde.le(fecha),
                    Articulo_Prohibido_CabeceraDao.Properties.Fecha_Hasta.ge(fecha),
                    Articulo_Prohibido_CabeceraDao.Properties.Articulo_Prohibido_Cabecera_Id.in(cabeceras_filtro),
                    Articulo_Prohibido_CabeceraDao.Properties.Fichas.eq(true));
        return qb.list();
    }

    /**
     * Obtiene todos los articulos_prohibidos asociado a un cliente_id/parte_id
     */
    private static HashSet<String> _obtener_articulos_prohibidos_cabeceras(DaoSession session, String cliente_id, String parte_id){
        // Headers are cached per cliente_id only, so a later call with another parte_id for the
        // same client reuses the first result.
        HashSet <String> cabeceras = Cache.ARTICULOS_PROHIBIDOS_CABECERAS_CLIENTE.get(cliente_id);
        if(cabeceras == null){
            // The raw query takes cliente_id four times and then parte_id. The argument order must
            // match its placeholders.
            QueryResult rows = ListUtils.rawQuery(session,
                        R.raw.articulos_prohibidos_cabeceras,
                        new String[]{
                            cliente_id,
                            cliente_id,
                            cliente_id,
                            cliente_id,
                            parte_id,});
            cabeceras = new HashSet<String>(rows.size());

                for (QueryResult.Row row: rows)
                    cabeceras.add(row.getString(0));

            Cache.ARTICULOS_PROHIBIDOS_CABECERAS_CLIENTE.put(cliente_id, cabeceras);
        }
        return cabeceras;
    }

    /**
     * Devuelve <c>true</c> si el lote sigue activo: ningun articulo de la lista es obligatorio en el lote
     * (cantidad minima) y quedan cargos o regalos fuera de la lista
     */
    public static boolean is_lote_activo(ArticuloLoteCabecera articulo_lote_cabecera, List<String> articulos_visitas){
        // With no restricted articles, every lot counts as active.
        if(articulos_visitas.isEmpty()) return true;
        int includos_cantidades = 0;
        int incluidos_regalos = 0;
        for (ArticuloLoteDetalle articulo_lote_detalle: articulo_lote_cabecera.getDetalles()){
            if(articulos_visitas.contains(articulo_lote_detalle.getArticulo_Formato_Id())){
                // A lot is rejected as soon as any restricted article is required in it with a
                // minimum quantity above 0. Restricted articles with minimum 0 are simply not
                // counted.
                if(articulo_lote_detalle.getCantidad_Minima() > 0){
                    Log.i("ARTICULOS_PROHIBIDOS",String.format("-- Excluido %s, %s Minino %s", ModelUtils.ToText(articulo_lote_cabecera), ModelUtils.ToText(articulo_lote_detalle.getArticuloFormato()), Fmt.dosDecimales(articulo_lote_detalle.getCantidad_Minima())));
                    return false;
                }
            }else{
                if (articulo_lote_detalle.getEsRegalo()) incluidos_regalos ++;
                else includos_cantidades ++;
            }
        }
        // A lot with no charged or gift lines left outside the list is rejected.
        if(includos_cantidades == 0 && incluidos_regalos == 0){
            Log.i("ARTICULOS_PROHIBIDOS",String.format("-- Excluido %s, Sin cargos ni regalos", ModelUtils.ToText(articulo_lote_cabecera)));
            return false;
        }
        Log.i("ARTICULOS_PROHIBIDOS",String.format("++ Lote incluido %s", ModelUtils.ToText(articulo_lote_cabecera)));
        return true;
    }

    private static boolean hay_venta_manual(VentaCabecera cabecera){
        for (VentaGrupo grupo: cabecera.getVenta_Grupos())
            if(grupo.getModificable() == true) return true;
        return false;
    }

    public static int get_orden_detalles(VentaCabecera venta){
        int orden = 0;
        for (VentaGrupo grupo: venta.getVenta_Grupos()){
            // The result is the total number of lines across all groups, which is the next free
            // line order when existing orders are consecutive from 0.
            orden += grupo.getVenta_Detalles().size();
        }
        return orden;
    }

    /***************************** Artículos Prohibidos ***************************************************/

    /**
     * Renumera el orden de las lineas segun el orden actual de grupos y detalles
     */
    private static void renumera_orden_grabacion(VentaCabecera cabecera){
        int orden = 0;
        Log.i("Orden", String.format("Renumera %s %s", cabecera.getSerie(), cabecera.getNumero()));
        List<VentaGrupo> grupos = cabecera.getVenta_Grupos();
        // Collections.sort reorders the list returned by getVenta_Grupos in place, and each
        // group's detalle list likewise. Later reads of those cached lists see the sorted order.
        Collections.sort(grupos, new Comparator<VentaGrupo>() {
            @Override
            public int compare(VentaGrupo grupo1, VentaGrupo grupo2) {
                return Integer.compare(grupo1.getOrden(), grupo2.getOrden());
            }
        });
        for (VentaGrupo grupo: grupos){
            List<VentaDetalle> detalles = grupo.getVenta_Detalles();
            Collections.sort(detalles, new Comparator<VentaDetalle>() {
                @Override
                public int compare(VentaDetalle detalle1, VentaDetalle detalle2) {
                    return Integer.compare(detalle1.getOrden(), detalle2.getOrden());
                }
            });
            // Numbering continues across groups. Example: groups holding 2 and 3 lines give orders
            // 0,1 and 2,3,4.
            for (VentaDetalle detalle: detalles){
                detalle.setOrden(orden);
                orden++;
            }
        }
    }

    public static void ordenar_lineas_venta(DaoSession session, VentaCabecera cabecera){
        // With no server setting, the default "OrdenLineas" applies, so keyed ordering is the
        // default. Any other value keeps the recording order.
        if(new ServerConfigHelper(session).get("OrdenGrabacionLineasAlbaran", "OrdenLineas").equals("OrdenLineas")){
            try {
                renumera_orden_lineasKey(session, cabecera);
            } catch (Exception e) {
                // Si no se puede ordenar por clave, se mantiene el orden de grabacion
                renumera_orden_grabacion(cabecera);
            }
        }else{
            renumera_orden_grabacion(cabecera);
        }
        printLogOrden(cabecera, "renumera_orden_grabacion");
    }

    /**
     * Ordena primero los grupos de lote y despues el resto de lineas segun su clave de orden
     */
    private static void renumera_orden_lineasKey(DaoSession session, VentaCabecera cabecera){
        // Lot groups (those with ArticuloLoteCabecera) are numbered first, keeping their current
        // list order, so they always precede the keyed lines. Their detalles take the first
        // consecutive orders.
        int orden_grupo = 0;
        int orden_detalle = 0;
        for (VentaGrupo grupo: cabecera.getVenta_Grupos()){
            if(grupo.getArticuloLoteCabecera() != null){
                grupo.setOrden(orden_grupo);
                orden_grupo++;
                for (VentaDetalle detalle: grupo.getVenta_Detalles()){
                    detalle.setOrden(orden_detalle);
                    orden_detalle++;
                }
            }
        }
        List<VentaDetalle> detalles = new ArrayList<VentaDetalle>();
        for (VentaGrupo grupo: cabecera.getVenta_Grupos()){
            if(grupo.getArticuloLoteCabecera() == null){
                detalles.addAll(grupo.getVenta_Detalles());
            }
        }
        final OrdenLineasKey key = new OrdenLineasKey(session);
        // Order is lexicographic on the key returned by OrdenLineasKey; if building or comparing a
        // key throws, ordenar_lineas_venta catches it and falls back to renumera_orden_grabacion.
        Collections.sort(detalles, (detalle1, detalle2) -> key.getKey(detalle1).compareTo(key.getKey(detalle2)));
        // A group takes the order of the first of its detalles in key order, so a group whose
        // lines scatter across the sort stays at its earliest position.
        Set<VentaGrupo> grupos_ordenados = new HashSet<VentaGrupo>();
        for (VentaDetalle detalle: detalles){
            detalle.setOrden(orden_detalle);
            orden_detalle++;
            VentaGrupo grupo = detalle.getVentaGrupo();
            if(!grupos_ordenados.contains(grupo)){
                grupo.setOrden(orden_grupo);
                grupos_ordenados.add(grupo);
                orden_grupo++;
            }
        }
        printLogOrden(cabecera, "ordenar_lineas_venta");
        // The grupo and detalle orders set above are only sort keys here. This pass re-sorts by
        // them and rewrites detalle orders as one consecutive run from 0 across the whole
        // document.
        renumera_orden_grabacion(cabecera);
    }

    public static AgrupacionArticulo obtenerAgrupacionArticulo(DaoSession session, ArticuloFormato articulo, String agrupacion_tipo_id){
        AgrupacionArticulo resultado = new AgrupacionArticulo();
        if(!TextUtils.isEmpty(agrupacion_tipo_id)){
            QueryBuilder<ArticuloAgrupacion> qb = session.getArticuloAgrupacionDao().queryBuilder();
            qb.join(ArticuloAgrupacionFormatoDao.Properties.Articulo_Agrupacion_Id, ArticuloAgrupacionFormato.class, ArticuloAgrupacionDao.Properties.Articulo_Agrupacion_Id)
                .where(ArticuloAgrupacionFormatoDao.Properties.Articulo_Formato_Id.eq(articulo.getArticulo_Formato_Id()));
            // When several groupings of the requested type contain the article, the last one
            // returned by the query wins. With no match, or an empty type, Codigo stays "" and the
            // id stays null.
            for (ArticuloAgrupacion agrupacion: qb.list()){
                if(agrupacion.getArticulo_Agrupacion_Tipo_Id().equals(agrupacion_tipo_id)){
                    resultado.Codigo = agrupacion.getCodigo();
                    resultado.Articulo_Agrupacion_Id = agrupacion.getArticulo_Agrupacion_Id();
                }
            }
        }
        return resultado;
    }

    public static void printLogOrden(VentaCabecera cabecera, String mensaje){
        Log.i("Orden", String.format("Venta %s %s, %s", cabecera.getSerie(), cabecera.getNumero(), mensaje));
        for (VentaGrupo grupo: cabecera.getVenta_Grupos()){
            Log.i("Orden", String.format("Grupo %d", grupo.getOrden()));
            for (VentaDetalle detalle: grupo.getVenta_Detalles()){
                Log.i("Orden", String.format("%s %d", ModelUtils.ToText(detalle.getArticuloFormato()), detalle.getOrden()));
            }
        }
    }

}
