/*
 * Holds the quantities, promotion, euro and percentage discounts, applied price, date and notes of
 * one sale, and turns them into display text. It also keeps a history list of earlier entries of
 * the same type, parsed from a delimited string. The get_ultimo_* methods use the current value
 * when it is positive and otherwise take the latest-dated history entry with a positive value. The
 * mostrar and seleccionar flags start false and only take effect when the history holds more than
 * one entry. History entries come from the string constructor and never get a history of their
 * own.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class UltimaVenta {
    private double cantidadEntrega;
    private double cantidadPromocion;
    /**
     * The euro and percentage discounts are tested together: either being nonzero makes the text
     * methods show the discount part.
     */
    private double dtoPorcentaje;
    private double dtoEurosCaja;
    private double precioAplicado;

    public List<UltimaVenta> getAcumulados() {
        return acumulados;
    }

    /**
     * Filled by agregar_acumulados in the reverse of the order the source string lists entries;
     * every constructor leaves it non-null.
     */
    private List<UltimaVenta> acumulados;
    /**
     * Every constructor and setter falls back to 1 January 1900 when the input is missing or fails
     * to parse, so this is never null.
     */
    private DateTime  fecha;
    private String observaciones;
    private boolean  mostrar_descuentos;
    private boolean seleccionar_descuentos;

    /**
     * A null date becomes the 1900 fallback and empty notes become an empty string. The history
     * string is parsed last, so a parsing problem leaves the other fields already set.
     */
    public UltimaVenta(double cantidadEntrega, double cantidadPromocion, double dtoPorcentaje, double dtoEurosCaja, double precioAplicado, Date fecha, String acumulados, String observaciones) {
        this.cantidadEntrega = cantidadEntrega;
        this.cantidadPromocion = cantidadPromocion;
        this.dtoPorcentaje = dtoPorcentaje;
        this.dtoEurosCaja = dtoEurosCaja;
        this.precioAplicado = precioAplicado;
        setFecha(fecha);
        this.acumulados = new ArrayList<>();
        mostrar_descuentos = false;
        seleccionar_descuentos = false;
        if (TextUtils.isEmpty(observaciones))
            this.observaciones = "";
        else
            this.observaciones = observaciones;
        agregar_acumulados(acumulados);
    }

    /**
     * Builds one history entry from text fields. Quantities go through safeParseInt, so a decimal
     * text such as 2.5 becomes 0, while discounts and price accept decimals.
     */
    public UltimaVenta(String cantidadEntrega, String cantidadPromocion, String dtoPorcentaje, String dtoEurosCaja, String precioAplicado, String fecha, String observaciones) {
        this.cantidadEntrega = safeParseInt(cantidadEntrega);
        this.cantidadPromocion = safeParseInt(cantidadPromocion);
        this.dtoPorcentaje = safeParseDouble(dtoPorcentaje);
        this.dtoEurosCaja = safeParseDouble(dtoEurosCaja);
        this.precioAplicado = safeParseDouble(precioAplicado);

        setFecha(fecha);
        this.acumulados = new ArrayList<>();
        mostrar_descuentos = false;
        seleccionar_descuentos = false;
        if (TextUtils.isEmpty(observaciones))
            this.observaciones = "";
        else
            this.observaciones = observaciones;
        // History entries keep an empty history of their own.
        acumulados = new ArrayList<>();

    }

    /**
     * Empty value: all amounts 0, empty notes and the 1900 fallback date; both flags keep their
     * default of false.
     */
    public UltimaVenta() {
        cantidadEntrega = 0;
        cantidadPromocion = 0;
        dtoPorcentaje = 0;
        dtoEurosCaja = 0;
        precioAplicado = 0;
        acumulados = new ArrayList<>();
        fecha = new DateTime(1900, 1, 1);
        observaciones = "";
    }

    public double getCantidadEntrega() {
        return cantidadEntrega;
    }

    public double getCantidadPromocion() {
        return cantidadPromocion;
    }

    public double getDtoPorcentaje() {
        return dtoPorcentaje;
    }

    public double getDtoEurosCaja() {
        return dtoEurosCaja;
    }

    public double getPrecioAplicado() {
        return precioAplicado;
    }

    /**
     * Notes containing Lote replace all other output. Otherwise text appears only when there is a
     * discount or a promotion, so notes alone give an empty string. The output order is discounts,
     * then promotion, then notes on a new line.
     */
    public String toText() {
        if (!TextUtils.isEmpty(observaciones) && observaciones.contains("Lote"))
            return String.format("Ultima venta %s", observaciones);
        if (dtoPorcentaje == 0 && dtoEurosCaja == 0 && !(cantidadPromocion > 0))
            return "";
        String P = "";
        if (cantidadPromocion > 0)
            P = String.format("Promo / Regalo %s + %s", Fmt.cantidad(Math.abs(cantidadEntrega) - Math.abs(cantidadPromocion)), Fmt.cantidad(cantidadPromocion));
        String W = "";
        if (!TextUtils.isEmpty(observaciones))
            W = String.format("\n%s", observaciones);
        String E = "";
        if (dtoEurosCaja != 0 || dtoPorcentaje!=0) {
            // The newline ends the discount part only when a promotion follows it.
            if(cantidadPromocion>0)
                E="\n";
            E = String.format("Dtos. en facturas %s (%s)%s", Fmt.dinero(dtoEurosCaja), Fmt.porcentaje(dtoPorcentaje),E);
        }
        return String.format("%s%s%s", E,P, W);
    }

    /**
     * Compact one-line form used for history lists: the date, the Dto label, the discounts, the
     * paid+free pair in parentheses, then the notes. The Lote and empty-result rules match toText,
     * and the Dto label appears even when only a promotion exists.
     */
    public String toTextFecha() {
        if (!TextUtils.isEmpty(observaciones) && observaciones.contains("Lote"))
            return String.format("%s %s", fecha.toSmallShortDate(), observaciones);
        if (dtoPorcentaje == 0 && dtoEurosCaja == 0 && !(cantidadPromocion > 0))
            return "";
        String P = "";
        if (cantidadPromocion > 0)
            P = String.format("(%s+%s)", Fmt.cantidad(Math.abs(cantidadEntrega) - Math.abs(cantidadPromocion)), Fmt.cantidad(cantidadPromocion));
        String E = "";
        if (dtoEurosCaja != 0 || dtoPorcentaje!=0)
            E = String.format("%s (%s)", Fmt.dinero(dtoEurosCaja), Fmt.porcentaje(dtoPorcentaje));

        return String.format("%s Dto %s %s %s", fecha.toSmallShortDate(), E, P,observaciones);
    }

    public DateTime getFecha() {
        return fecha;
    }

    /**
     * A null argument sets the 1900 fallback, keeping getFecha non-null.
     */
    public void setFecha(DateTime fecha) {
        try {
            if (fecha != null)
                this.fecha = fecha;
            else
                this.fecha = new DateTime(1900, 1, 1);
        } catch (Exception e) {
            this.fecha = new DateTime(1900, 1, 1);
        }

    }

    private void setFecha(Date fecha) {
        try {
            if (fecha != null)
                this.fecha = new DateTime(fecha);
            else
                this.fecha = new DateTime(1900, 1, 1);
        } catch (Exception e) {
            this.fecha = new DateTime(1900, 1, 1);
        }

    }

    /**
     * Positions 0-3 are read as year, 4-5 as month and the rest as day. Shorter or non-numeric
     * text throws inside the try and falls back to 1900.
     */
    private void setFecha(String fecha) {
        try {
            if (!TextUtils.isEmpty(fecha)) {
                int a = Integer.parseInt(fecha.substring(0, 4));
                int b = Integer.parseInt(fecha.substring(4, 6));
                int c = Integer.parseInt(fecha.substring(6));
                this.fecha = new DateTime(a, b, c);
            } else
                this.fecha = new DateTime(1900, 1, 1);
        } catch (Exception e) {
            this.fecha = new DateTime(1900, 1, 1);
        }

    }

    /**
     * Entries are separated by # and fields by ; in the order date, delivered, promotion, euros,
     * percentage, price, with optional notes seventh. Entries with fewer than six fields are
     * skipped. A null string throws at split and is absorbed, adding nothing. An exception
     * mid-loop keeps the entries already added.
     */
    public void agregar_acumulados(String acumulados) {

        try {
            String[] items;
            String delims = "#";
            items = acumulados.split(delims);
            List<String> list = Arrays.asList(items);
            // Reverses in place the list view backed by the array, so entries are processed and
            // stored last to first.
            Collections.reverse(list);
            for (String s : list) {
                String[] itmes2;
                String delims2 = ";";
                itmes2 = s.split(delims2);
                List<String> list2 = Arrays.asList(itmes2);
                if (list2.size() >= 6) {

                    String fecha = list2.get(0);
                    String aplicado = list2.get(1);
                    String promocion = list2.get(2);
                    String euros = list2.get(3);
                    String descuento = list2.get(4);
                    String precioaplicado = list2.get(5);
                    String observaciones = "";
                    if (list2.size() > 6)
                        observaciones = list2.get(6);
                    // The constructor takes percentage before euros, so the fifth field becomes
                    // dtoPorcentaje and the fourth becomes dtoEurosCaja.
                    UltimaVenta v = new UltimaVenta(aplicado, promocion, descuento, euros, precioaplicado, fecha, observaciones);
                    // Keeps only entries with a euro discount, percentage, promotion or notes. A
                    // fresh entry has an empty history, so get_ultimo_porcentaje returns just its
                    // own percentage when positive.
                    if (v.getDtoEurosCaja() != 0 || v.get_ultimo_porcentaje() != 0 || v.getCantidadPromocion() > 0 || !TextUtils.isEmpty(v.getObservaciones()))
                        this.acumulados.add(v);

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * One toTextFecha line per history entry, each ending in a newline; entries with notes only
     * give blank lines.
     */
    public String toTextAcumulados() {
        String descuentos = "";
        for (UltimaVenta a : acumulados) {
            descuentos = descuentos + a.toTextFecha() + "\n";
        }

        return descuentos;
    }

    /**
     * True only when the flag is set, there are at least two history entries, and the loop reaches
     * an entry whose formatted amounts differ from the current ones. A positive euro discount must
     * also appear in that entry or an earlier one, because the loop stops at the first difference.
     * Example: current 10/0/0/0 with history [10/0/2/0, 10/0/0/0] returns true at the first entry.
     */
    public boolean isSeleccionar_descuentos() {
        if (seleccionar_descuentos && acumulados.size() > 1) {
            boolean distintos = false;
            String actual = String.format("%s%s%s%s", Fmt.cantidad(cantidadEntrega), Fmt.cantidad(cantidadPromocion), Fmt.dinero(dtoEurosCaja), Fmt.cantidad(dtoPorcentaje));
            boolean conDescuentos = false;
            for (UltimaVenta a : acumulados) {
                if (a.getDtoEurosCaja() > 0)
                    conDescuentos = true;
                String compare = String.format("%s%s%s%s", Fmt.cantidad(a.cantidadEntrega), Fmt.cantidad(a.cantidadPromocion), Fmt.dinero(a.dtoEurosCaja), Fmt.cantidad(a.dtoPorcentaje));
                if (!compare.equals(actual)) {
                    distintos = true;
                    break;
                }

            }
            return distintos && conDescuentos;
        }
        return false;
    }

    public void setSeleccionar_descuentos(boolean seleccionar_descuentos) {
        this.seleccionar_descuentos = seleccionar_descuentos;
    }

    /**
     * Showing requires both the flag and at least two history entries.
     */
    public boolean isMostrar_descuentos() {
        if (mostrar_descuentos && acumulados.size() > 1)
            return true;
        return false;
    }

    public void setMostrar_descuentos(boolean mostrar_descuentos) {
        this.mostrar_descuentos = mostrar_descuentos;
    }

    /**
     * Array indexes match getAcumulado positions, so an index picked from this list can be passed
     * straight to getAcumulado.
     */
    public CharSequence[] getListDescuentos() {

        CharSequence descuentos[] = new CharSequence[acumulados.size()];

        for (int i = 0; i <= acumulados.size() - 1; i++) {
            descuentos[i] = acumulados.get(i).toTextFecha();

        }
        return descuentos;
    }

    public UltimaVenta  getAcumulado(int position) {
        return acumulados.get(position);
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public double get_ultimo_euros_caja() {
        // Si el valor actual es mayor que 0, lo devolvemos directamente
        if (dtoEurosCaja > 0) {
            return dtoEurosCaja;
        }

        // Buscar el último descuento válido en acumulados
        if (acumulados == null || acumulados.isEmpty()) {
            return 0.0;
        }

        // after is strict, so among equal dates the first matching entry in list order wins, and
        // entries with the 1900 fallback lose to any later-dated one.
        UltimaVenta ultimoDescuento = null;
        for (UltimaVenta venta : acumulados) {
            if (venta.getDtoEurosCaja() > 0) {
                if (ultimoDescuento == null || venta.getFecha().after(ultimoDescuento.getFecha())) {
                    ultimoDescuento = venta;
                }
            }
        }

        // Devolver el último descuento encontrado o 0.0 si no hay ninguno
        return ultimoDescuento != null ? ultimoDescuento.getDtoEurosCaja() : 0.0;
    }

    public double get_ultimo_promocion() {
        // Si el valor actual es mayor que 0, lo devolvemos directamente
        if (cantidadPromocion > 0) {
            return cantidadPromocion;
        }

        // Buscar la última promoción válida en acumulados
        if (acumulados == null || acumulados.isEmpty()) {
            return 0.0;
        }

        // Same latest-date selection as get_ultimo_euros_caja, applied to promotion quantities.
        UltimaVenta ultimoDescuento = null;
        for (UltimaVenta venta : acumulados) {
            if (venta.getCantidadPromocion() > 0) {
                if (ultimoDescuento == null || venta.getFecha().after(ultimoDescuento.getFecha())) {
                    ultimoDescuento = venta;
                }
            }
        }

        // Devolver la última promoción encontrada o 0.0 si no hay ninguna
        return ultimoDescuento != null ? ultimoDescuento.getCantidadPromocion() : 0.0;
    }

    public double get_ultimo_precio_aplicado() {
        // Si el valor actual es mayor que 0, lo devolvemos directamente
        if (precioAplicado > 0) {
            return precioAplicado;
        }

        // Buscar el último precio válido en acumulados
        if (acumulados == null || acumulados.isEmpty()) {
            return 0.0;
        }

        // Same latest-date selection, applied to applied prices.
        UltimaVenta ultimoDescuento = null;
        for (UltimaVenta venta : acumulados) {
            if (venta.getPrecioAplicado() > 0) {
                if (ultimoDescuento == null || venta.getFecha().after(ultimoDescuento.getFecha())) {
                    ultimoDescuento = venta;
                }
            }
        }

        // Devolver el último precio encontrado o 0.0 si no hay ninguno
        return ultimoDescuento != null ? ultimoDescuento.getPrecioAplicado() : 0.0;
    }

    public double get_ultimo_porcentaje() {
        // Si el valor actual es mayor que 0, lo devolvemos directamente
        if (dtoPorcentaje > 0) {
            return dtoPorcentaje;
        }

        // Buscar el último descuento válido en acumulados
        if (acumulados == null || acumulados.isEmpty()) {
            return 0.0;
        }

        // Same latest-date selection, applied to percentage discounts.
        UltimaVenta ultimoDescuento = null;
        for (UltimaVenta venta : acumulados) {
            if (venta.getDtoPorcentaje() > 0) {
                if (ultimoDescuento == null || venta.getFecha().after(ultimoDescuento.getFecha())) {
                    ultimoDescuento = venta;
                }
            }
        }

        // Devolver el último descuento encontrado o 0.0 si no hay ninguno
        return ultimoDescuento != null ? ultimoDescuento.getDtoPorcentaje() : 0.0;
    }
    /**
     * Only the emptiness test trims, so text with surrounding spaces fails parseInt and returns 0,
     * as does a decimal such as 2.5.
     */
    private int safeParseInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Double.parseDouble ignores surrounding whitespace itself, unlike parseInt above; unparseable
     * text gives 0.0.
     */
    private double safeParseDouble(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
