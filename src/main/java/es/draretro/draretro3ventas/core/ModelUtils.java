/*
 * Turns model objects into short display strings, and orders code strings by numeric value by
 * padding them on the left. Most ToText overloads join a code and a description with a single
 * space and return an empty string for null, so callers can pass an empty selection without
 * checking it first. ToText for Almacen_Lote instead returns "Sin Lote" for null. CompareCodigo
 * trims both codes and pads each with zeros to one fixed width before comparing them as strings,
 * so digit-only codes of different lengths sort by value.
 */
package es.draretro.draretro3ventas.core;

import android.text.TextUtils;

import es.draretro.draretro3ventas.model.Almacen_Lote;
import es.draretro.draretro3ventas.model.ArticuloAgrupacion;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteAgrupacion;
import es.draretro.draretro3ventas.model.Cupon_Descuento;
import es.draretro.draretro3ventas.model.FormaDePago;
import es.draretro.draretro3ventas.model.OrganizacionVenta;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.RutaReparto;
import es.draretro.draretro3ventas.model.Tarifa;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaClaveAbono;
import es.draretro.draretro3ventas.model.Venta_Claves_Incidencias;
import es.draretro.draretro3ventas.model.ZonaEntrega;

public final class ModelUtils {
    /**
     * Its length is the fixed width every code is padded to. A trimmed code longer than this makes
     * substring throw StringIndexOutOfBoundsException, so codes must not exceed it.
     */
    static final String padding = "000000000000000000000000000000000000000000000000000000000000";
    /**
     * Example: "7" and "12" become ...007 and ...012, so "7" sorts first, whereas a plain
     * compareTo would put "12" first. Codes with letters still compare character by character
     * after padding. A null code throws from trim.
     */
    public static int CompareCodigo(String x, String y) {
        return padZeros(x).compareTo(padZeros(y));
    }
    /**
     * padding.substring(len) keeps (padding length - len) zeros, so the result always has exactly
     * the padding's length.
     */
    private static String padZeros(String codigo)
    {
        codigo = codigo.trim();
        int len = codigo.length();
        String ret= padding.substring(len)+codigo;
        return ret;
    }

    public static String ToText(Cliente cliente) {
        if (cliente!=null)
            return cliente.getCodigo() + " " + cliente.getDescripcion();
        else
            return "";
    }
    /**
     * Serie and número are joined with no separator between them.
     */
    public static String ToText(VentaCabecera venta) {
        if (venta!=null)
            return venta.getSerie() + venta.getNumero();
        else
            return "";
    }
    public static String ToText(ArticuloFormato articuloFormato) {
        if (articuloFormato!=null)
            return articuloFormato.getCodigo() + " " + articuloFormato.getDescripcion();
        else
            return "";
    }
    public static String ToText(Tarifa tarifa) {
        if (tarifa!=null)
            return tarifa.getCodigo_Tarifa() + " " + tarifa.getDescripcion();
        else
            return "";
    }
    public static String ToText(Campana campana) {
        if (campana!=null)
            return campana.getCodigo() + " " + campana.getDescripcion();
        else
            return "";
    }
    public static String ToText(RutaReparto ruta_reparto) {
        if (ruta_reparto!=null)
            return ruta_reparto.getCodigo_Ruta() + " " + ruta_reparto.getDescripcion();
        else
            return "";
    }
    public static String ToText(RutaCabecera ruta_cabecera) {
        if (ruta_cabecera!=null) {
            String txt=ruta_cabecera.getCodigo_Ruta() + " " + ruta_cabecera.getDescripcion();
            // The suffix is added only for an exact, case-sensitive "Cobro". A null tipo throws
            // NullPointerException.
            if (ruta_cabecera.getTipo().equals("Cobro"))
                txt+=" (cobro)";
            return txt;
        }
        else
            return "";
    }
    public static String ToText(ZonaEntrega zonaEntrega) {
        if (zonaEntrega!=null) {
            // With an address the text becomes "descripcion, via numero". Without one, only the
            // description is shown.
            if (zonaEntrega.getDireccion()!=null)
                return String.format("%s, %s %s", zonaEntrega.getDescripcion(), zonaEntrega.getDireccion().getVia(),zonaEntrega.getDireccion().getNumero());
            else
                return zonaEntrega.getDescripcion();
        }
        else
            return "";
    }
    public static String ToText(ArticuloLoteCabecera articuloLoteCabecera) {
        if (articuloLoteCabecera!=null)
            return articuloLoteCabecera.getCodigo() + " " + articuloLoteCabecera.getDescripcion();
        else
            return "";
    }
    public static String ToText(FormaDePago formaDePago) {
        if (formaDePago!=null)
            return formaDePago.getCodigo() + " " + formaDePago.getDescripcion();
        else
            return "";
    }
    public static String ToText(TesoreriaCarteraEfectoCobrado tesoreriaCarteraEfecto) {
        if (tesoreriaCarteraEfecto!=null) {
            // Tipo de documento and cheque number are always present. Entity and branch are
            // appended only when non-empty, because TextUtils.isEmpty treats null and "" alike.
            // Example: "T 123, ent. X, ofi. Y".
            String str = tesoreriaCarteraEfecto.getTipo_Documento() + " " + tesoreriaCarteraEfecto.getNumero_Cheque();
            if (!TextUtils.isEmpty(tesoreriaCarteraEfecto.getEntidad_Cheque()))
                str+= ", ent. " + tesoreriaCarteraEfecto.getEntidad_Cheque();
            if (!TextUtils.isEmpty(tesoreriaCarteraEfecto.getOficina_Cheque()))
                str+=", ofi. " + tesoreriaCarteraEfecto.getOficina_Cheque();
            return str;
        }
        else
            return "";
    }
    public static String ToText(ArticuloAgrupacion a) {
        if (a!=null)
            return a.getCodigo() + " " + a.getDescripcion();
        else
            return "";
    }
    public static String ToText(Proveedor p) {
        if (p!=null)
            return p.getCodigo() + " " + p.getNombreComercial();
        else
            return "";
    }
    /**
     * Shows only getOrganizacion, with no code in front.
     */
    public static String ToText(OrganizacionVenta p) {
        if (p!=null)
            return p.getOrganizacion();
        else
            return "";
    }
    public static String ToText(Venta_Claves_Incidencias p) {
        if (p!=null)
            return p.getCodigo() + " " + p.getDescripcion();
        else
            return "";
    }
    public static String ToText(VentaClaveAbono p) {
        if (p!=null)
            return p.getCodigo() + " " + p.getDescripcion();
        else
            return "";
    }
    public static String ToText(ClienteAgrupacion p) {
        if (p!=null)
            return p.getCodigo() + " " + p.getDescripcion();
        else
            return "";
    }
    public static String ToText(Cupon_Descuento p) {
        if (p!=null)
            return p.getCodigo() + " " + p.getDescripcion();
        else
            return "";
    }
    /**
     * When codigo equals codigoCliente, the output matches ToText. Otherwise both codes are shown
     * and getDescripcionCliente replaces getDescripcion, e.g. "A1(C7) name". A null codigo throws.
     */
    public static String ToTextExtra(Cliente cliente) {
        if (cliente!=null) {
            if(cliente.getCodigo().equals(cliente.getCodigoCliente()))
                return cliente.getCodigo() + " " + cliente.getDescripcion();
            else
                return String.format("%s(%s) %s",cliente.getCodigo(),cliente.getCodigoCliente(),cliente.getDescripcionCliente());
        }
        else
            return "";
    }
    /**
     * Null yields "Sin Lote" rather than the empty string the other overloads use. The supplier
     * lot is added in parentheses only when it is non-empty.
     */
    public static String ToText(Almacen_Lote lote) {
        if (lote!=null)
            if (TextUtils.isEmpty(lote.getLote_Proveedor()))
                return lote.getLote();
            else
                return String.format("%s (%s)",lote.getLote(),lote.getLote_Proveedor());
        else
            return "Sin Lote";
    }
}
