package es.draretro.draretro3ventas.module;
import android.text.TextUtils;
import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.ArticuloLoteDetalle;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Sales operations on a sale document (VentaCabecera): adding and duplicating lot groups, and
 * checks run before closing or printing.
 */
public final class Ventas {

    /**
     * One line produced by splitting a lot. Cantidad is in boxes of the line's format and carries
     * the sign of the requested lot count only once aplicarCantidadesLotes has finished.
     */
    private static class LoteDetalleAplicable {
        public ArticuloLoteDetalle ArticuloLoteDetalle;
        public double Cantidad;
        public boolean EsRegalo;
    }

    /**
     * Copies an existing line into the same group with new quantities. The four quantities are
     * passed separately so a caller can split delivered, valued and returned amounts. Authorised
     * and applied discounts start at zero on the copy, and the copy is always editable.
     */
    private static VentaDetalle _DuplicarVentaDetalles(App app, DaoSession session, VentaCabecera ventaCabecera, VentaDetalle ventaDetalle, double cantidadPedido, double cantidadEntrega, double cantidadValoracion, double cantidadAbono) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);
        VentaGrupo ventaGrupo = ventaDetalle.getVentaGrupo();
        ventaCabecera.getCliente();
        VentaDetalle ventaDetalleDuplicada = new VentaDetalle();
        ventaDetalleDuplicada.setVenta_Detalle_Id(UUID.randomUUID().toString());
        ventaDetalleDuplicada.setArticuloLoteDetalle(ventaDetalle.getArticuloLoteDetalle());
        ventaDetalleDuplicada.setArticuloFormato(ventaDetalle.getArticuloFormato());
        ventaDetalleDuplicada.setEnvase(ventaDetalle.getEnvase());
        ventaDetalleDuplicada.setPrecio_Envase(ventaDetalle.getPrecio_Envase());
        ventaDetalleDuplicada.setCantidad_Pedido(cantidadPedido);
        ventaDetalleDuplicada.setCantidad_Entrega(cantidadEntrega);
        ventaDetalleDuplicada.setCantidad_Valoracion(cantidadValoracion);
        ventaDetalleDuplicada.setCantidad_Abono(cantidadAbono);
        ventaDetalleDuplicada.setTarifa_Id(ventaDetalle.getTarifa_Id());
        ventaDetalleDuplicada.setPrecio(ventaDetalle.getPrecio());
        ventaDetalleDuplicada.setClaveOperacion(obtenerClaveVenta(session));
        ventaDetalleDuplicada.setOrden(ventaDetalle.getOrden());
        ventaDetalleDuplicada.setValor_SIG(ventaDetalle.getValor_SIG());
        ventaDetalleDuplicada.setValor_Azucar(ventaDetalle.getValor_Azucar());
        ventaDetalleDuplicada.setValor_Flete(ventaDetalle.getValor_Flete());
        ventaDetalleDuplicada.setModificable(true);
        ventaDetalleDuplicada.setDescuentoAutorizado(0.0);
        ventaDetalleDuplicada.setDescuentoAplicado(0.0);
        ventaDetalleDuplicada.setDescripcion_Modificable(ventaDetalle.getDescripcion_Modificable());
        ventaDetalleDuplicada.setVentaGrupo(ventaGrupo);
        ventaDetalleDuplicada.setImporte_Tasas(ventaDetalle.getImporte_Tasas());
        // The line is inserted before its discounts and taxes because those rows point at it
        // through setVentaDetalle.
        session.getVentaDetalleDao().insert(ventaDetalleDuplicada);
        // greenDAO caches to-many lists. Resetting forces the group to reload its lines so the new
        // row is seen by the recalculation below.
        ventaGrupo.resetVenta_Detalles();
        // Descuentos
        ventaDetalleDuplicada.setCampana_Tabla_Condicion_Cabecera_Id(ventaDetalle.getCampana_Tabla_Condicion_Cabecera_Id());
        for (VentaDetalleDescuento ventaDetalleDescuento : ventaDetalle.getVenta_Detalle_Descuentos()) {
            VentaDetalleDescuento ventaDetalleDescuentoDuplicado = new VentaDetalleDescuento();
            ventaDetalleDescuentoDuplicado.setVenta_Detalle_Descuento_Id(UUID.randomUUID().toString());
            ventaDetalleDescuentoDuplicado.setCampanaTablaCondicionDetalle(ventaDetalleDescuento.getCampanaTablaCondicionDetalle());
            ventaDetalleDescuentoDuplicado.setCampana(ventaDetalleDescuento.getCampana());
            ventaDetalleDescuentoDuplicado.setEuros_Caja_Operativo(ventaDetalleDescuento.getEuros_Caja_Operativo());
            ventaDetalleDescuentoDuplicado.setEuros_Caja_Vinculado(ventaDetalleDescuento.getEuros_Caja_Vinculado());
            ventaDetalleDescuentoDuplicado.setEuros_Litro_Operativo(ventaDetalleDescuento.getEuros_Litro_Operativo());
            ventaDetalleDescuentoDuplicado.setEuros_Litro_Vinculado(ventaDetalleDescuento.getEuros_Litro_Vinculado());
            ventaDetalleDescuentoDuplicado.setPorcentaje_Operativo(ventaDetalleDescuento.getPorcentaje_Operativo());
            ventaDetalleDescuentoDuplicado.setPorcentaje_Vinculado(ventaDetalleDescuento.getPorcentaje_Vinculado());
            // Gift units on the copy are capped at its delivered quantity, ignoring the sign. For
            // example, 4 gift units with cantidadEntrega -2 give 2.
            ventaDetalleDescuentoDuplicado.setUnidades_Regalo(Math.min(Math.abs(cantidadEntrega), ventaDetalleDescuento.getUnidades_Regalo()));
            ventaDetalleDescuentoDuplicado.setEsDescuentoCupon(ventaDetalleDescuento.getEsDescuentoCupon());
            ventaDetalleDescuentoDuplicado.setVentaDetalle(ventaDetalleDuplicada);
            session.getVentaDetalleDescuentoDao().insert(ventaDetalleDescuentoDuplicado);
        }

        // Tasas
        for (VentaDetalleTasa ventaDetalleTasa : ventaDetalle.getVenta_Detalle_Tasas()) {
            VentaDetalleTasa ventaDetalleTasaDuplicada = new VentaDetalleTasa(UUID.randomUUID().toString());
            ventaDetalleTasaDuplicada.setVentaDetalle(ventaDetalleDuplicada);
            ventaDetalleTasaDuplicada.setArticuloSIG(ventaDetalleTasa.getArticuloSIG());
            ventaDetalleTasaDuplicada.setValor(ventaDetalleTasa.getValor());
            session.getVentaDetalleTasaDao().insert(ventaDetalleTasaDuplicada);
        }
        // Taxes were inserted directly through the DAO, so the cached list is dropped before the
        // taxes are computed on this line.
        ventaDetalleDuplicada.resetVenta_Detalle_Tasas();

        // Impuestos
        AgregarImpuestosLinea(session, ventaDetalleDuplicada, ventaCabecera, ventaCabecera.getFecha_Documento());

        //Actualizar condiciones escalados
        ActualizarCondicionesDetallesEscalados(session, ventaDetalleDuplicada);

        //Recalcular Importe
        RecalcularVenta(app, session, ventaCabecera);

        return ventaDetalleDuplicada;
    }


    /**
     * Adds a new lot group at the end of the document and creates its lines for the requested
     * number of lots. A negative count produces negative line quantities. A count of zero leaves
     * the group with no lines.
     */
    public static VentaGrupo AnadirGrupoLote(App app, DaoSession session, VentaCabecera ventaCabecera, ArticuloLoteCabecera articuloLoteCabecera, double cantidad) {

        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);
        VentaGrupo ventaGrupo = new VentaGrupo();
        ventaGrupo.setVenta_Grupo_Id(UUID.randomUUID().toString());
        ventaGrupo.setArticuloLoteCabecera(articuloLoteCabecera);
        // Orden is zero-based: it is the number of groups before this one is inserted, so the
        // group is appended last.
        ventaGrupo.setOrden(ventaCabecera.getVenta_Grupos().size());
        ventaGrupo.setModificable(true);
        ventaGrupo.setVentaCabecera(ventaCabecera);
        session.getVentaGrupoDao().insert(ventaGrupo);
        // Reloads the header's cached group list so the new group is included in the totals.
        ventaCabecera.resetVenta_Grupos();

        //Crear detalles del grupo (cargo, regalo y detalles base)
        List<LoteDetalleAplicable> loteDetalleAplicables = aplicarCantidadesLotes(articuloLoteCabecera, cantidad);
        ventaCabecera.getCliente();
        int orden = get_orden_detalles(ventaCabecera);
        for (LoteDetalleAplicable loteDetalleAplicable : loteDetalleAplicables) {
            AnadirVentaDetalleGrupoLote(session, serverConfigHelper, es.draretro.draretro3ventas.model.ArticuloLoteDetalle, ventaGrupo, ventaCabecera, ventaCabecera.getFecha_Documento(), loteDetalleAplicable.Cantidad, app, orden);
            orden++;
        }
        ventaGrupo.resetVenta_Detalles();

        // RecalcularVenta
        RecalcularVenta(app, session, ventaCabecera);

        return ventaGrupo;
    }


    /**
     * Creates a new group for the same lot as an existing one. If the original group's lot count
     * can be read, each original line is scaled proportionally. Otherwise the lines are rebuilt
     * from the lot definition.
     */
    public static VentaGrupo DuplicarGrupoLote(App app, DaoSession session, VentaGrupo ventaGrupo, double cantidad) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);

        VentaCabecera ventaCabecera = ventaGrupo.getVentaCabecera();
        VentaGrupo ventaGrupoNueva = new VentaGrupo();
        ventaGrupoNueva.setVenta_Grupo_Id(UUID.randomUUID().toString());
        ventaGrupoNueva.setVentaCabecera(ventaGrupo.getVentaCabecera());
        ventaGrupoNueva.setOrden(ventaCabecera.getVenta_Grupos().size());
        ventaGrupoNueva.setModificable(true);
        ventaGrupoNueva.setArticuloLoteCabecera(ventaGrupo.getArticuloLoteCabecera());
        session.getVentaGrupoDao().insert(ventaGrupoNueva);

        VentaLoteCantidad ventaLoteCantidad = validarLote(session, app, ventaGrupo);

        int orden = get_orden_detalles(ventaCabecera);
        if (ventaLoteCantidad == null || Double.isNaN(ventaLoteCantidad.Cantidad)) {
            List<LoteDetalleAplicable> loteDetalleAplicables = aplicarCantidadesLotes(ventaGrupoNueva.getArticuloLoteCabecera(), cantidad);
            for (LoteDetalleAplicable loteDetalleAplicable : loteDetalleAplicables) {
                AnadirVentaDetalleGrupoLote(session, serverConfigHelper, es.draretro.draretro3ventas.model.ArticuloLoteDetalle, ventaGrupoNueva, ventaCabecera, ventaCabecera.getFecha_Documento(), loteDetalleAplicable.Cantidad, app, orden);
                orden++;
            }
        } else {
            // Escalar cada linea del grupo original a la nueva cantidad de lotes
            double cantidadLote = Math.floor(ventaLoteCantidad.Cantidad);
            for (VentaDetalle downloadLineaLote : ventaGrupo.getVenta_Detalles()) {
                double cantidad_entrega = downloadLineaLote.getCantidad_Entrega();
                // Lines with zero or negative delivery become zero on the copy rather than being
                // scaled.
                VentaDetalle ventaDetalle = _duplicarVentaDetalle(session, ventaGrupoNueva, downloadLineaLote, cantidad_entrega > 0 ? cantidad_entrega / cantidadLote * cantidad : 0, orden);
                orden++;
                _duplicarVentaDetalleDescuentos(session, downloadLineaLote, ventaDetalle);
                _duplicarVentaDetalleImpuestos(session, downloadLineaLote, ventaDetalle);
                _duplicarVentaDetalleTasas(session, downloadLineaLote, ventaDetalle);
            }
        }

        ventaGrupoNueva.resetVenta_Detalles();

        // RecalcularVenta
        ventaCabecera.resetVenta_Grupos();
        RecalcularVenta(app, session, ventaCabecera);

        return ventaGrupoNueva;
    }


    /**
     * Public entry point that builds its own ServerConfigHelper. Callers already holding one use
     * the private overload.
     */
    public static VentaDetalle AnadirVentaDetalleGrupoLote(DaoSession session, ArticuloLoteDetalle articuloLoteDetalle, VentaGrupo ventaGrupo, VentaCabecera ventaCabecera, Date fecha, double cantidad, App app, int orden) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);
        return AnadirVentaDetalleGrupoLote(session, serverConfigHelper, articuloLoteDetalle, ventaGrupo, ventaCabecera, fecha, cantidad, app, orden);
    }

    private static VentaDetalle AnadirVentaDetalleGrupoLote(DaoSession session, ServerConfigHelper serverConfigHelper, ArticuloLoteDetalle articuloLoteDetalle, VentaGrupo ventaGrupo, VentaCabecera ventaCabecera, Date fecha, double cantidad, App app, int orden) {
        ArticuloFormato articuloFormato = articuloLoteDetalle.getArticuloFormato();
        VentaDetalle ventaDetalle = new VentaDetalle();
        ventaDetalle.setVenta_Detalle_Id(UUID.randomUUID().toString());
        ventaDetalle.setArticuloLoteDetalle(articuloLoteDetalle);
        ventaDetalle.setArticuloFormato(articuloFormato);
        ventaDetalle.setModificable(true);
        String tarifa_id = articuloLoteDetalle.getTarifa_Id();
        ArticuloFormato envase = articuloFormato.getEnvase();
        if (envase != null) {
            ventaDetalle.setEnvase(envase);
            ventaDetalle.setPrecio_Envase(ObtenerPrecioCero(session, tarifa_id, envase, fecha));
        }
        // A new lot line starts with ordered, delivered, valued and returned quantities all equal
        // to the lot quantity.
        ventaDetalle.setCantidad_Pedido(cantidad);
        ventaDetalle.setCantidad_Entrega(cantidad);
        ventaDetalle.setCantidad_Valoracion(cantidad);
        ventaDetalle.setCantidad_Abono(cantidad);
        ventaDetalle.setTarifa_Id(tarifa_id);
        ventaDetalle.setPrecio(ObtenerPrecioCero(session, tarifa_id, articuloFormato, fecha));
        ventaDetalle.setClaveOperacion(obtenerClaveVenta(session));
        ventaDetalle.setOrden(orden);
        ventaDetalle.setValor_SIG(obtener_sig(session, articuloFormato, fecha));
        ventaDetalle.setValor_Azucar(obtener_azucar(session, articuloFormato, fecha));
        ventaDetalle.setValor_Flete(obtener_flete(session, articuloFormato, ventaCabecera.getCliente(), fecha));
        ventaDetalle.setDescuentoAutorizado(0.0);
        ventaDetalle.setDescuentoAplicado(0.0);
        ventaDetalle.setVentaGrupo(ventaGrupo);
        session.getVentaDetalleDao().insert(ventaDetalle);

        // Tasas
        ventaDetalle.setImporte_Tasas(0.0);
        agregarDetalleTasas(session, ventaDetalle, ventaCabecera.getFecha_Documento(), false);

        // Supplier-funded and distributor-funded campaigns each become their own discount row with
        // per-box amounts. Neither is a coupon discount.
        if (articuloLoteDetalle.getCampana_A_Cargo_Proveedor() != null) {
            VentaDetalleDescuento ventaDetalleDescuento = new VentaDetalleDescuento();
            ventaDetalleDescuento.setVenta_Detalle_Descuento_Id(UUID.randomUUID().toString());
            ventaDetalleDescuento.setCampana(articuloLoteDetalle.getCampana_A_Cargo_Proveedor());
            ventaDetalleDescuento.setEuros_Caja_Operativo(articuloLoteDetalle.getEuros_Caja_Proveedor_Operativo());
            ventaDetalleDescuento.setEuros_Caja_Vinculado(articuloLoteDetalle.getEuros_Caja_Proveedor_Vinculado());
            ventaDetalleDescuento.setEsDescuentoCupon(false);
            ventaDetalleDescuento.setVentaDetalle(ventaDetalle);
            session.getVentaDetalleDescuentoDao().insert(ventaDetalleDescuento);
        }

        if (articuloLoteDetalle.getCampana_A_Cargo_Distribuidor() != null) {
            VentaDetalleDescuento ventaDetalleDescuento = new VentaDetalleDescuento();
            ventaDetalleDescuento.setVenta_Detalle_Descuento_Id(UUID.randomUUID().toString());
            ventaDetalleDescuento.setCampana(articuloLoteDetalle.getCampana_A_Cargo_Distribuidor());
            ventaDetalleDescuento.setEuros_Caja_Operativo(articuloLoteDetalle.getEuros_Caja_Distribuidor_Operativo());
            ventaDetalleDescuento.setEuros_Caja_Vinculado(articuloLoteDetalle.getEuros_Caja_Distribuidor_Vinculado());
            ventaDetalleDescuento.setVentaDetalle(ventaDetalle);
            ventaDetalleDescuento.setEsDescuentoCupon(false);
            session.getVentaDetalleDescuentoDao().insert(ventaDetalleDescuento);
        }
        // The discount list is reloaded so tax calculation and later reads include both rows.
        ventaDetalle.resetVenta_Detalle_Descuentos();

        // Impuestos
        AgregarImpuestosLinea(session, ventaDetalle, ventaCabecera, fecha);

        // Action
        Acciones.actualizar_acciones_realizadas(session, ventaCabecera.getCliente(), app);

        return ventaDetalle;
    }

    /**
     * Net price per unit: the box price minus the operating discount spread over the valued boxes,
     * divided by units per box. For example, price 12, discount 6, 3 valued boxes and 6 units per
     * box give (12 - 6/3) / 6 ≈ 1.667. It returns NaN when the format has no units per box, and it
     * skips the discount when nothing is valued.
     */
    public static double ObtenerPrecioFinalConDescuentoPorUnidad(VentaDetalle ventaDetalle) {
        double resultado;

        ArticuloFormato articuloFormato = ventaDetalle.getArticuloFormato();
        if (articuloFormato.getUnidades_Caja() != 0) {
            if (ventaDetalle.getCantidad_Valoracion() == 0)
                resultado = ventaDetalle.getPrecio() / articuloFormato.getUnidades_Caja();
            else
                resultado = (ventaDetalle.getPrecio() - ventaDetalle.getEuros_Descuento_Operativo() / ventaDetalle.getCantidad_Valoracion()) / articuloFormato.getUnidades_Caja();
        } else
            resultado = Double.NaN;

        return resultado;
    }


    /**
     * Splits a lot count into lines. Each detail gets its minimum quantity times |cantidad|. If
     * the charged or gift totals fall short of the header's units times |cantidad|, the shortfall
     * is added to the first charged or gift line. When fractions are set, totals are compared in
     * units (boxes times Unidades_Caja, rounded to 2 decimals). For example, 10 charged units, 2
     * lots and two charged lines with minimum 3 give 6 and 6, a shortfall of 20 - 12 = 8, and
     * final lines of 14 and 6.
     */
    private static List<LoteDetalleAplicable> aplicarCantidadesLotes(ArticuloLoteCabecera articuloLoteCabecera, double cantidad) {
        List<LoteDetalleAplicable> loteDetalleAplicables = new ArrayList<>();
        double cantidadCargo = articuloLoteCabecera.getUnidades_Cargo();
        double cantidadRegalo = articuloLoteCabecera.getUnidades_Regalo();

        boolean esMultiplo = false;
        // A positive fraction count overrides the unit count and switches the comparison from
        // boxes to units.
        if (articuloLoteCabecera.getFracciones_Cargo() > 0) {
            cantidadCargo = articuloLoteCabecera.getFracciones_Cargo();
            esMultiplo = true;
        }

        boolean esRegaloMultiplo = false;
        if (articuloLoteCabecera.getFracciones_Regalo() > 0) {
            cantidadRegalo = articuloLoteCabecera.getFracciones_Regalo();
            esRegaloMultiplo = true;
        }

        double cargoAplicado = 0;
        double regaloAplicado = 0;
        for (ArticuloLoteDetalle articuloLoteDetalle : articuloLoteCabecera.getDetalles()) {
            ArticuloFormato articuloFormato = articuloLoteDetalle.getArticuloFormato();
            // Details without a format are skipped entirely and take no share of the totals.
            if (articuloFormato == null)
                continue;

            int unidades_caja = articuloFormato.getUnidades_Caja();

            LoteDetalleAplicable loteDetalleAplicable = new LoteDetalleAplicable();
            es.draretro.draretro3ventas.model.ArticuloLoteDetalle = articuloLoteDetalle;
            loteDetalleAplicable.EsRegalo = articuloLoteDetalle.getEsRegalo();
            loteDetalleAplicable.Cantidad = articuloLoteDetalle.getCantidad_Minima() * Math.abs(cantidad);
            if (articuloLoteDetalle.getEsRegalo())
                regaloAplicado += esRegaloMultiplo ? Round.round(loteDetalleAplicable.Cantidad * (double) unidades_caja, 2) : loteDetalleAplicable.Cantidad;
            else
                cargoAplicado += esMultiplo ? Round.round(loteDetalleAplicable.Cantidad * (double) unidades_caja, 2) : loteDetalleAplicable.Cantidad;

            loteDetalleAplicables.add(loteDetalleAplicable);
        }

        double cantidadCargoFinal = cantidadCargo * Math.abs(cantidad);
        double cantidadRegaloFinal = Math.abs(cantidad) * cantidadRegalo;

        double diferenciaCargo = cantidadCargoFinal - cargoAplicado;
        // Only shortfalls are filled. A surplus from minimums larger than the header total is kept
        // as is.
        if (diferenciaCargo > 0) {
            aplicarDiferenciaLotes(loteDetalleAplicables, diferenciaCargo, true, esMultiplo);
        }

        double diferenciaRegalo = cantidadRegaloFinal - regaloAplicado;
        if (diferenciaRegalo > 0) {
            aplicarDiferenciaLotes(loteDetalleAplicables, diferenciaRegalo, false, esRegaloMultiplo);
        }

        List<LoteDetalleAplicable> retorno = new ArrayList<>();
        for (LoteDetalleAplicable loteDetalleAplicable : loteDetalleAplicables) {
            // Zero-quantity lines are dropped. The sign of the requested count is applied only
            // here, so all the arithmetic above works on magnitudes.
            if (loteDetalleAplicable.Cantidad != 0) {
                loteDetalleAplicable.Cantidad = loteDetalleAplicable.Cantidad * Math.signum(cantidad);
                retorno.add(loteDetalleAplicable);
            }
        }
        return retorno;
    }


    /**
     * Adds the whole difference to the first line of the matching kind (charged or gift) only.
     * Nothing happens if there is no such line.
     */
    private static void aplicarDiferenciaLotes(List<LoteDetalleAplicable> loteDetalleAplicables, double diferenciaCargo, boolean esCargo, boolean esMultiplo) {
        for (LoteDetalleAplicable loteDetalleAplicable : loteDetalleAplicables) {
            if (loteDetalleAplicable.EsRegalo == !esCargo) {
                double diferencia = esMultiplo ? (diferenciaCargo / (double) es.draretro.draretro3ventas.model.ArticuloLoteDetalle.getArticuloFormato().getUnidades_Caja()) : diferenciaCargo;
                loteDetalleAplicable.Cantidad += diferencia;
                break;
            }
        }
    }


    /**
     * Returns the first blocking error as a message, or "" when the sale can be closed. Checks
     * stop at the first failure.
     */
    public static String validarVenta(App app, DaoSession session, VentaCabecera ventaCabecera, ServerConfigHelper serverConfigHelper) {

        boolean validarRepartoMecanizado = !app.getRepartoMecanizado() && !app.getAutoventa();
        boolean validarRepartoMecanizadoPedidosAbiertosAlbaran = app.getAutoventa() || (app.getRepartoMecanizado() && serverConfigHelper.get("RepartoMecanizadoAnadirProducto", false));
        boolean sinCargaPreventa = TextUtils.isEmpty(ventaCabecera.getMobile_Carga_Preventa_Id());

        // Cliente innominado
        if (ventaCabecera.getFacturable()) {
            // The tax ID comes from the sub-customer when there is one, otherwise from the
            // customer. An empty ID makes the sale anonymous.
            String cif = ventaCabecera.getSubCliente() != null
                    ? ventaCabecera.getSubCliente().getCIF()
                    : ventaCabecera.getCliente().getCIF();
            if (TextUtils.isEmpty(cif)) {
                // The limit defaults to 400 when the server setting is absent. It is compared
                // against the total including taxes.
                int limite = serverConfigHelper.get("LimiteMaximoVentaInnominada", 400);
                double total = ventaCabecera.getTotalConImpuestos();
                if (total > limite) {
                    return String.format("Venta innominada supera el límite de %s.", Fmt.dinero((double) limite));
                }
            }

            // Referencia Pedido Cliente Obligatoria
            if ((validarRepartoMecanizado || validarRepartoMecanizadoPedidosAbiertosAlbaran) && sinCargaPreventa && ventaCabecera.getCliente().getReferencia_Pedido_Cliente_Obligatoria() && TextUtils.isEmpty(ventaCabecera.getIdenticket())) {
                return "Debe indicar la referecia Pedido Cliente";
            }
        }

        for (VentaGrupo ventaGrupo : ventaCabecera.getVenta_Grupos()) {

            if (!TextUtils.isEmpty(ventaGrupo.getArticulo_Lote_Cabecera_Id())) {
                // Groups that are not editable and come from a presale load are skipped, since
                // their lot quantities are fixed.
                if (!ventaGrupo.getModificable() && !sinCargaPreventa) {
                    continue;
                }
                VentaLoteCantidad ventaLoteCantidad = validarLote(session, app, ventaGrupo);
                String error = ventaLoteCantidad.Error;
                // A lot error only blocks the sale when the group is being delivered as a lot.
                if (!TextUtils.isEmpty(error) && VentaLote.isEntregaVentaLote(ventaGrupo, ventaLoteCantidad)) {
                    return error;
                }
            } else {
                String valError = validarDescuentos(ventaGrupo);
                if (!TextUtils.isEmpty(valError)) {
                    return valError;
                }
                String valPesoError = validarPesoUnitario(ventaGrupo);
                if (!TextUtils.isEmpty(valPesoError)) {
                    return valPesoError;
                }
            }
            String validarImpuestos = validarImpuestos(ventaGrupo);
            if (!TextUtils.isEmpty(validarImpuestos)) {
                return validarImpuestos;
            }
        }
        return "";
    }


    /**
     * Only applies outside presale and to documents that are not voided or rectified. An envase
     * delivery note also checks its root document, but only if the note itself passed.
     */
    public static String validarVentaIncompleto(App app, DaoSession session, VentaCabecera ventaCabecera) {
        String retorno = "";
        if (!app.getPreventa() && !ventaCabecera.getEstado().equals("Anulado") && !ventaCabecera.getEstado().equals("Rectificado")) {
            if (ventaCabecera.getFecha_Impresion() == null) {
                retorno = _validarVentaIncompleto(session, ventaCabecera);
            }
            if (TextUtils.isEmpty(retorno) && ventaCabecera.getTipo_Documento().equals("Albaran Envase")) {
                VentaCabecera ventaCabeceraRaiz = getDocumentoRaiz(session, ventaCabecera);
                if (ventaCabeceraRaiz != null && ventaCabeceraRaiz.getFecha_Impresion() == null) {
                    retorno = _validarVentaIncompleto(session, ventaCabeceraRaiz);
                }
            }
        }
        return retorno;
    }


    /**
     * Reports this document as unprinted as soon as any other active document on the same trip has
     * been printed. A document without a trip is matched against trip id "".
     */
    private static String _validarVentaIncompleto(DaoSession session, VentaCabecera ventaCabecera) {
        String viaje_id = TextUtils.isEmpty(ventaCabecera.getViaje_Id()) == false ? ventaCabecera.getViaje_Id() : "";
        QueryBuilder<VentaCabecera> ventaCabeceraQueryBuilder = session.getVentaCabeceraDao().queryBuilder();
        ventaCabeceraQueryBuilder.where(VentaCabeceraDao.Properties.Viaje_Id.eq(viaje_id));
        List<VentaCabecera> ventaCabeceras = ventaCabeceraQueryBuilder.list();
        // Incompleto si otro documento vigente del mismo viaje ya se ha impreso
        for (VentaCabecera ventaCabeceraViaje : ventaCabeceras) {
            boolean esAnulado = ventaCabeceraViaje.getEstado().equals("Anulado") || ventaCabeceraViaje.getEstado().equals("Rectificado");
            if (ventaCabeceraViaje.getFecha_Impresion() == null || esAnulado)
                continue;
            String viajeDescripion = ventaCabecera.getViaje() != null ? ventaCabecera.getViaje().getDescripcion() : "";
            // The message names the document being checked, not the printed one that was found.
            return String.format("%s no se ha impreso, %s", ModelUtils.ToText(ventaCabecera), viajeDescripion);
        }
        return "";
    }


    /**
     * The root of an envase delivery note is the document whose Venta_Cabecera_Envase_Id points to
     * it. It returns null for other document types or when no root exists. unique() throws if more
     * than one document matches.
     */
    public static VentaCabecera getDocumentoRaiz(DaoSession session, VentaCabecera ventaCabecera) {
        if (ventaCabecera.getTipo_Documento().equals("Albaran Envase")) {
            QueryBuilder<VentaCabecera> ventaCabeceraQueryBuilder = session.getVentaCabeceraDao().queryBuilder();
            ventaCabeceraQueryBuilder.where(VentaCabeceraDao.Properties.Venta_Cabecera_Envase_Id.eq(ventaCabecera.getVenta_Cabecera_Id()));
            return ventaCabeceraQueryBuilder.unique();
        } else {
            return null;
        }
    }


    /**
     * Warns, without blocking, about an unprinted active document in mechanised delivery or
     * van-sales mode. It returns "" otherwise.
     */
    public static String validarVentaAvisos(App app, DaoSession session, VentaCabecera ventaCabecera) {
        boolean esAnulado = ventaCabecera.getEstado().equals("Anulado") || ventaCabecera.getEstado().equals("Rectificado");
        if ((app.getRepartoMecanizado() || app.getAutoventa()) && ventaCabecera.getFecha_Impresion() == null && esAnulado == false) {
            String viajeDescripion = ventaCabecera.getViaje() != null ? ventaCabecera.getViaje().getDescripcion() : "";
            return String.format("%s no se ha impreso, %s", ModelUtils.ToText(ventaCabecera), viajeDescripion);
        } else {
            return "";
        }
    }
}
