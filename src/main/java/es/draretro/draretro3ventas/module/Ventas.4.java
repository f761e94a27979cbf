package es.draretro.draretro3ventas.module;
import android.text.TextUtils;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalle;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaGrupo;
import java.util.List;
import java.util.UUID;

public final class Ventas {
    private static String validarDescuentos(VentaGrupo ventaGrupo) {
        String error = "";
        for (VentaDetalle vdetalle : ventaGrupo.getVenta_Detalles()) {
            // Lines that cannot be modified or whose operation key is "C" are skipped here and in
            // the other line validations.
            if (!vdetalle.getModificable() || vdetalle.getClaveOperacion().getClave().equals("C"))
                continue;
            double regalo = 0;
            for (VentaDetalleDescuento ventaDetalleDescuento : vdetalle.getVenta_Detalle_Descuentos()) {
                String tipoCalculo = ventaDetalleDescuento.getCampana().getTipo_Calculo();
                if (tipoCalculo.equals("Promocion") || tipoCalculo.equals("Regalo")) {
                    regalo += ventaDetalleDescuento.getUnidades_Regalo();
                }
            }
            // Gift units from Promocion and Regalo discounts are summed and may not exceed the
            // absolute delivered quantity, so returns are held to the same limit.
            if (regalo > Math.abs(vdetalle.getCantidad_Entrega())) {
                ArticuloFormato af = vdetalle.getArticuloFormato();
                error += String.format("%s %s: regalo %s no puede ser mayor que la entrega %s.\n", af.getCodigo(), af.getDescripcion(), regalo, vdetalle.getCantidad_Entrega());
            }
            // A line's total must share the sign of its valuation quantity; a zero valuation
            // quantity is never flagged.
            if (vdetalle.getCantidad_Valoracion() < 0 && vdetalle.getTotal() > 0) {
                ArticuloFormato af = vdetalle.getArticuloFormato();
                error += String.format("%s %s: total de la linea debería ser negativo, revisa los descuentos.\n", af.getCodigo(), af.getDescripcion());
            } else if (vdetalle.getCantidad_Valoracion() > 0 && vdetalle.getTotal() < 0) {
                ArticuloFormato af = vdetalle.getArticuloFormato();
                error += String.format("%s %s: total de la linea debería ser positivo, revisa los descuentos.\n", af.getCodigo(), af.getDescripcion());
            }
            error += validarDescuentos100(vdetalle);
        }
        // All line errors are collected, one per line of text, and an empty string means no error.
        return error.trim();
    }

    /**
     * Returns only the first failing line; an empty string means every unit-weight line has
     * non-zero delivery and valuation.
     */
    public static String validarPesoUnitario(VentaGrupo ventaGrupo) {
        for (VentaDetalle vdetalle : ventaGrupo.getVenta_Detalles()) {
            if (!vdetalle.getModificable() || vdetalle.getClaveOperacion().getClave().equals("C"))
                continue;
            ArticuloFormato af = vdetalle.getArticuloFormato();
            if (af.getEsPesoUnitario()) {
                if (vdetalle.getCantidad_Entrega() == 0) {
                    return String.format("%s,La cantidad de entrega no puede ser cero.", ModelUtils.ToText(af));
                }
                if (vdetalle.getCantidad_Valoracion() == 0) {
                    return String.format("%s,La cantidad de valoraciónde no puede ser cero.", ModelUtils.ToText(af));
                }
            }
        }
        return "";
    }

    private static String validarImpuestos(VentaGrupo ventaGrupo) {
        for (VentaDetalle vdetalle : ventaGrupo.getVenta_Detalles()) {
            if (!vdetalle.getModificable() || vdetalle.getClaveOperacion().getClave().equals("C"))
                continue;
            ArticuloFormato af = vdetalle.getArticuloFormato();
            for (VentaDetalleImpuesto vdi : vdetalle.getVenta_Detalle_Impuestos()) {
                // A tax row without a resolved tax value stops validation at the first such line.
                if (vdi.getArticuloImpuestoValor() == null) {
                    return String.format("Impuestos incorrecto para el articulo %s %s", af.getCodigo(), af.getDescripcion());
                }
            }
        }
        return "";
    }

    /*
CantidadText es cargo+regalo, con sufijo "b" cuando se expresa en fracciones.
Con signo negativo se devuelve: -(cargo+regalo)
Si el lote está completo se devuelve el número de lotes seguido de "L".
*/
    public static VentaLoteCantidad getCantidadLote(VentaGrupo ventaGrupo) {
        var articuloLoteCabecera = ventaGrupo.getArticuloLoteCabecera();
        if (articuloLoteCabecera == null) {
            var sb = new StringBuilder("El lote no existe:");
            for (var d : ventaGrupo.getVenta_Detalles()) {
                if (d.getArticuloFormato() != null)
                    sb.append(String.format("\n%s", ModelUtils.ToText(d.getArticuloFormato())));
            }
            throw new AppException(sb.toString());

        }

        var signo = 1;

        // A lot side expressed in fractions takes Fracciones_* as its size and marks the text with
        // "b"; units are used only when fractions are zero.
        var esFraccionesCargo = articuloLoteCabecera.getFracciones_Cargo() > 0;
        double cargo = articuloLoteCabecera.getUnidades_Cargo();
        String txtCargo;
        if (esFraccionesCargo) {
            cargo = articuloLoteCabecera.getFracciones_Cargo();
            txtCargo = "b";
        } else {
            txtCargo = "";
        }

        var esFraccionesRegalo = articuloLoteCabecera.getFracciones_Regalo() > 0;
        double regalo = articuloLoteCabecera.getUnidades_Regalo();
        String txtRegalo;
        if (esFraccionesRegalo) {
            regalo = articuloLoteCabecera.getFracciones_Regalo();
            txtRegalo = "b";
        } else {
            txtRegalo = "";
        }

        var loteCantidad = new VentaLoteCantidad();
        double cantidadCargo = 0, cantidadRegalo = 0;
        int positivas = 0, negativas = 0;
        for (var ventaDetalle : ventaGrupo.getVenta_Detalles()) {
            var uc = ventaDetalle.getArticuloFormato().getUnidades_Caja();
            var cantidad = ventaDetalle.getCantidad_Entrega();
            if (ventaDetalle.getArticuloLoteDetalle().getEsRegalo()) {
                // In fraction mode entered boxes are converted to units (unidades por caja times
                // boxes, rounded to 2 decimals) so they compare with Fracciones_*; otherwise the
                // entered quantity is used as is.
                cantidadRegalo += esFraccionesRegalo ? Round.round(uc * cantidad, 2) : cantidad;
            } else {
                cantidadCargo += esFraccionesCargo ? Round.round(uc * cantidad, 2) : cantidad;
            }
            // signo keeps the sign of the last non-zero line, which is only meaningful because
            // mixed signs are rejected below before Cantidad is computed.
            if (cantidad > 0) {
                signo = 1;
                positivas++;
            } else if (cantidad < 0) {
                signo = -1;
                negativas++;
            }
        }
        // Totals are compared as absolute values, so a return (negative) lot is checked against
        // the same lot sizes as a sale; the sign only survives in signo and the text.
        cantidadCargo = Math.abs(cantidadCargo);
        cantidadRegalo = Math.abs(cantidadRegalo);
        if (signo > 0)
            loteCantidad.CantidadText = String.format("%s%s+%s%s", Fmt.cantidad(cantidadCargo), txtCargo, Fmt.cantidad(cantidadRegalo), txtRegalo);
        else
            loteCantidad.CantidadText = String.format("-(%s%s+%s%s)", Fmt.cantidad(cantidadCargo), txtCargo, Fmt.cantidad(cantidadRegalo), txtRegalo);
        // Returns before lot count and minimum checks, so Cantidad stays at its default and
        // LoteCompleto false for mixed-sign lots.
        if (positivas > 0 && negativas > 0) {
            loteCantidad.Error = "Todas las líneas de lote tienen que ser del mismo signo.";
            return loteCantidad;
        }
        // Lot count is measured on the cargo side when the lot has cargo, otherwise on regalo;
        // with neither it stays 0, which later makes validarLote require no minimum.
        if (cargo > 0) {
            loteCantidad.Cantidad = signo * (cantidadCargo / cargo);
        } else if (regalo > 0) {
            loteCantidad.Cantidad = signo * (cantidadRegalo / regalo);
        } else {
            loteCantidad.Cantidad = 0;
        }
        // Minimums are checked only when something was entered; an empty lot skips them and the
        // later checks too.
        if (cantidadCargo != 0 || cantidadRegalo != 0) {
            for (var lineaLote : articuloLoteCabecera.getDetalles()) {
                if (lineaLote.getCantidad_Minima() > 0) {
                    var encontrada = false;
                    for (var ventaDetalle : ventaGrupo.getVenta_Detalles()) {
                        if (lineaLote.getArticulo_Lote_Detalle_Id().equals(ventaDetalle.getArticulo_Lote_Detalle_Id())) {
                            encontrada = true;
                            // Both sides are rounded to 2 decimals so tiny floating differences do
                            // not fail a quantity equal to the minimum.
                            if (Math.abs(Round.round(ventaDetalle.getCantidad_Entrega(), 2)) < Round.round(lineaLote.getCantidad_Minima(), 2)) {
                                loteCantidad.Error = ModelUtils.ToText(ventaDetalle.getArticuloFormato()) + " no cumple con cantidad mínima " + Fmt.cantidad(lineaLote.getCantidad_Minima());
                                return loteCantidad;
                            }
                        }
                    }
                    if (!encontrada) {
                        loteCantidad.Error = ModelUtils.ToText(lineaLote.getArticuloFormato()) + " no se ha indicado en el lote y tiene una cantidad mínima " + Fmt.cantidad(lineaLote.getCantidad_Minima());
                        return loteCantidad;
                    }
                }
            }
        }
        // Only the cargo side is held to a whole lot here; cargo is never zero when cantidadCargo
        // is positive and cargo is the only base, but if cargo is 0 with a regalo-only lot this
        // division yields Infinity and the check passes.
        if (cantidadCargo > 0 && cantidadCargo / cargo < 1) {
            loteCantidad.Error = "La cantidad de unidades a cargo " + Fmt.cantidad(cantidadCargo) + " es menor que la cantidad de unidades de cargo mínima " + Fmt.cantidad(cargo);
            return loteCantidad;
        }
        // Regalo must be an exact multiple of the lot's regalo (e.g. 6 with regalo 2 passes, 5
        // fails); the modulo is on doubles, so fraction totals already rounded to 2 decimals can
        // still miss an exact zero remainder.
        if (cantidadRegalo > 0 && cantidadRegalo % regalo != 0) {
            loteCantidad.Error = "La cantidad de unidades a regalo " + Fmt.cantidad(cantidadRegalo) + " no cumple con la proporción cargo/regalo.";
            return loteCantidad;
        }
        if (cantidadRegalo > 0 || cantidadCargo > 0) {
            if (cantidadCargo < cargo) {
                loteCantidad.Error = "La cantidad de unidades a cargo es menor que " + Fmt.cantidad(cargo) + ", la cantidad indicada en el lote.";
                return loteCantidad;
            }
            // This message does not return, so the proportion check below can still overwrite it
            // and a later error wins.
            if (cantidadRegalo < regalo) {
                loteCantidad.Error = "La cantidad de unidades de regalo es menor que " + Fmt.cantidad(regalo) + ", la cantidad indicada en el lote.";
            }
        }
        // Compares the lot ratio with the entered ratio: lot 10+2 is 5, so 20+4 (5) passes and
        // 20+6 (3.33) passes, but 24+4 (6) fails because too little regalo is given for the cargo.
        if (cantidadCargo > 0 && cantidadRegalo > 0 && cargo > 0 && regalo > 0 && cargo / regalo > cantidadCargo / cantidadRegalo) {
            loteCantidad.Error = "La proporción " + Fmt.cantidad(cargo) + "+" + Fmt.cantidad(regalo) + " entre unidades a cargo y unidades de regalo no se cumple.";
            return loteCantidad;
        }
        // Lote completo: cantidades múltiplo exacto del lote y en la misma proporción cargo/regalo
        var loteCompleto = false;
        if (regalo == 0 && cargo > 0) {
            loteCompleto = cantidadCargo > 0 && cargo > 0 && cantidadCargo % cargo == 0;
        } else if (regalo > 0 && cargo == 0) {
            loteCompleto = cantidadRegalo > 0 && regalo > 0 && cantidadRegalo % regalo == 0;
        } else loteCompleto = cantidadCargo > 0 && cantidadRegalo > 0 && cargo > 0 && regalo > 0 && cargo / regalo == cantidadCargo / cantidadRegalo && cantidadCargo % cargo == 0 && cantidadRegalo % regalo == 0;
        if (loteCompleto) {
            loteCantidad.CantidadText = Fmt.cantidad(loteCantidad.Cantidad) + "L";
        }
        loteCantidad.LoteCompleto = loteCompleto;
        return loteCantidad;
    }


    public static String getLoteOferta(ArticuloLoteCabecera l) {
        var esFraccionesCargo = l.getFracciones_Cargo() > 0;
        double cargo = l.getUnidades_Cargo();
        String txtCargo;
        if (esFraccionesCargo) {
            cargo = l.getFracciones_Cargo();
            txtCargo = "b";
        } else {
            txtCargo = "";
        }

        var esFraccionesRegalo = l.getFracciones_Regalo() > 0;
        double regalo = l.getUnidades_Regalo();
        String txtRegalo;
        if (esFraccionesRegalo) {
            regalo = l.getFracciones_Regalo();
            txtRegalo = "b";
        } else {
            txtRegalo = "";
        }

        return String.format("%s%s+%s%s", Fmt.cantidad(cargo), txtCargo, Fmt.cantidad(regalo), txtRegalo);
    }

    /**
     * Devuelve la cantidad del lote y si hay error en el lote
     */
    public static VentaLoteCantidad validarLote(DaoSession session, App app, VentaGrupo ventaGrupo) {
        var loteCantidad = getCantidadLote(ventaGrupo);

        final var validarCantidadMinima = !app.getRepartoMecanizado() && !app.getAutoventa();
        final var preventa = TextUtils.isEmpty(ventaGrupo.getVentaCabecera().getMobile_Carga_Preventa_Id());
        final var config = new ServerConfigHelper(session);
        final var anadir = app.getRepartoMecanizado() && ventaGrupo.getModificable() &&
                config.get("RepartoMecanizadoAnadirProducto", false);
        // Truncates the lot count, so 2.5 lots requires minimums of only 2 lots per cargo line.
        var lote = (int) loteCantidad.Cantidad;
        // Minimum per-line quantities apply outside mechanised delivery, in autoventa, in
        // mechanised delivery without preload, or when products may be added and this is a lot
        // delivery.
        if (validarCantidadMinima || app.getAutoventa() || app.getRepartoMecanizado() && preventa || anadir && VentaLote.isEntregaVentaLote(ventaGrupo, loteCantidad)) {
            for (var l : ventaGrupo.getVenta_Detalles()) {
                if (l.getArticuloLoteDetalle().getEsRegalo()) continue;
                // Each non-gift line needs its lot minimum times the lot count, compared in
                // absolute value so returns are held to the same rule.
                if (Math.abs(l.getCantidad_Entrega()) < Math.abs(l.getArticuloLoteDetalle().getCantidad_Minima() * lote)) {
                    loteCantidad.Error = String.format("La cantidad %s debería ser como mínimo %s."
                            , ModelUtils.ToText(l.getArticuloFormato())
                            , Fmt.cantidad((double) lote));
                    break;
                }
            }
            // A closed lot in preventa must be complete; this overrides any minimum-quantity error
            // set above.
            if (preventa && ventaGrupo.getArticuloLoteCabecera().getLote_Cerrado() && !loteCantidad.LoteCompleto) {
                loteCantidad.Error = String.format("El lote debe estar cerrado, la cantidad %s no es correcta.", loteCantidad.CantidadText);
            }
        }
        return loteCantidad;
    }

    private static void AgregarCondicionesLinea(DaoSession session, VentaCabecera ventaCabecera, VentaDetalle ventaDetalle, ArticuloFormato articuloFormato) {

        // Conditions come from a cache keyed by article format for this customer and document
        // date; a format without an entry gets no discounts.
        var detallesTablas = ObtenerCachedCondicionesAplicables(session, ventaCabecera.getCliente(), ventaCabecera.getFecha_Documento());

        List<CampanaTablaCondicionDetalle> cache = detallesTablas.get(articuloFormato.getArticulo_Formato_Id());
        if (cache == null) return;

        for (var condicionDetalle : cache) {
            var descuento = new VentaDetalleDescuento();
            descuento.setVenta_Detalle_Descuento_Id(UUID.randomUUID().toString());
            descuento.setCampanaTablaCondicionDetalle(condicionDetalle);
            descuento.setCampana(condicionDetalle.getCampana());
            descuento.setEuros_Caja_Operativo(0.0);
            descuento.setEuros_Caja_Vinculado(0.0);
            descuento.setEuros_Litro_Operativo(0.0);
            descuento.setEuros_Litro_Vinculado(0.0);
            descuento.setPorcentaje_Operativo(0.0);
            descuento.setPorcentaje_Vinculado(0.0);
            descuento.setUnidades_Regalo(0.0);
            descuento.setEsDescuentoCupon(false);
            descuento.setVentaDetalle(ventaDetalle);
            // The discount is inserted with all amounts zero first and updated after
            // AplicarEscalado fills them, so it has an id before scaling reads it.
            session.getVentaDetalleDescuentoDao().insert(descuento);
            ventaDetalle.setCampana_Tabla_Condicion_Cabecera_Id(condicionDetalle.getCampana_Tabla_Condicion_Cabecera_Id());
            AplicarEscalado(session, descuento);
            descuento.update();
            // Resetting the cached list makes the line reload its discounts, including the one
            // just inserted.
            ventaDetalle.resetVenta_Detalle_Descuentos();
        }

    }

    private static void AplicarEscalado(DaoSession session, VentaDetalleDescuento descuento) {
        var ventaDetalle = descuento.getVentaDetalle();
        var ventaCabecera = ventaDetalle.getVentaGrupo().getVentaCabecera();
        var fecha = ventaCabecera.getFecha_Servicio();

        var campanaTablaCondicionDetalle = descuento.getCampanaTablaCondicionDetalle();
        if (campanaTablaCondicionDetalle == null) return;
        // The applicable scale step depends on the delivered quantity; with no step every amount
        // is zeroed so an old value does not remain.
        var detalleEscalado = obtnener_escalado_aplicable_detalle_condicion(campanaTablaCondicionDetalle, ventaDetalle.getCantidad_Entrega());
        if (detalleEscalado == null) {
            descuento.setEuros_Caja_Operativo(0.0);
            descuento.setEuros_Caja_Vinculado(0.0);
            descuento.setEuros_Litro_Operativo(0.0);
            descuento.setEuros_Litro_Vinculado(0.0);
            descuento.setPorcentaje_Operativo(0.0);
            descuento.setPorcentaje_Vinculado(0.0);
            descuento.setUnidades_Regalo(0.0);
            return;
        }
        var condicionDetalle = descuento.getCampanaTablaCondicionDetalle();
        var campana = campanaTablaCondicionDetalle.getCampana();
        var formato = ventaDetalle.getArticuloFormato();
        if (campana.getTipo_Calculo().equals("Regalo") || campana.getTipo_Calculo().equals("Promocion")) {
            descuento.setEuros_Caja_Operativo(ventaDetalle.getPrecio());
            descuento.setEuros_Caja_Vinculado(ventaDetalle.getPrecio());
            // A step with a non-zero lower bound scales the gift by the delivered quantity; a zero
            // bound gives the fixed Aplicar amount.
            if (detalleEscalado.getDesde_Valor() != 0) {
                descuento.setUnidades_Regalo(CalcularRegaloAplicable(ventaDetalle.getCantidad_Entrega(), detalleEscalado));
            } else {
                descuento.setUnidades_Regalo(detalleEscalado.getAplicar());
            }
        } else if (campana.getTipo_Calculo().equals("Precio")) {
            var tarifa = detalleEscalado.getTarifa();

            double precio;
            if (tarifa == null) {
                precio = detalleEscalado.getAplicar();
                // When the condition is for a consumption article, the per-unit price is
                // multiplied by the format's equivalencia to make it per box.
                if (!TextUtils.isEmpty(condicionDetalle.getArticulo_Consumo_Id())) {
                    precio = precio * formato.getEquivalencia();
                }
            } else {
                precio = ObtenerPrecio(session, tarifa.getTarifa_Id(), formato, fecha);
                // An unresolved tariff price leaves the discount's previous amounts unchanged.
                if (Double.isNaN(precio)) {
                    return;
                }
            }
            // A Precio campaign is stored as the difference from the line price, so a target price
            // above it gives a negative discount.
            descuento.setEuros_Caja_Operativo(ventaDetalle.getPrecio() - precio);
            descuento.setEuros_Caja_Vinculado(ventaDetalle.getPrecio() - precio);
        } else if (campana.getTipo_Calculo().equals("DtoEurosCaja")) {
            var euros = detalleEscalado.getAplicar();
            if (!TextUtils.isEmpty(condicionDetalle.getArticulo_Consumo_Id())) {
                euros = detalleEscalado.getAplicar() * formato.getEquivalencia();
            }
            descuento.setEuros_Caja_Operativo(euros);
            descuento.setEuros_Caja_Vinculado(euros);
        } else if (campana.getTipo_Calculo().equals("DtoEurosLitro")) {
            descuento.setEuros_Litro_Operativo(detalleEscalado.getAplicar());
            descuento.setEuros_Litro_Vinculado(detalleEscalado.getAplicar());
        } else if (campana.getTipo_Calculo().equals("DtoPorcentaje")) {
            descuento.setPorcentaje_Operativo(detalleEscalado.getAplicar());
            descuento.setPorcentaje_Vinculado(detalleEscalado.getAplicar());
        }
    }

    public static void ActualizarCondicionesDetallesEscalados(DaoSession session, VentaDetalle ventaDetalle) {
        var descuentos = ventaDetalle.getVenta_Detalle_Descuentos();
        for (var descuento : descuentos) {
            if (descuento.getCampanaTablaCondicionDetalle() != null)
                AplicarEscalado(session, descuento);
            else {
                // Discounts not tied to a condition only have their gift units capped at the
                // absolute delivered quantity.
                if (descuento.getUnidades_Regalo() > Math.abs(ventaDetalle.getCantidad_Entrega()))
                    descuento.setUnidades_Regalo(Math.abs(ventaDetalle.getCantidad_Entrega()));
            }
        }
    }

}
