/*
 * Holds all printable data for one sale line: quantities, discounts, charges, levies, prices and
 * amounts, plus article, barcode and supplier references. It also owns child collections for
 * subtotals, discounts, taxes and traceability lots. The collections start empty, not null, so
 * callers can add or iterate without a null check. It has no behaviour of its own.
 */
package es.draretro.draretro3ventas.print.venta;

import es.draretro.draretro3ventas.model.ArticuloFormato;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetalleLinea {

    //region Propiedades
    public String identificador;
    public boolean modificable;
    public int unidades_caja;
    public double entregadas;
    public double servidas;
    public double retiradas;
    public double cantidad_pendiente_entregar;
    public double faltas;
    public double tipo_calculo_rappel;
    public double dto_plantilla;
    public double dto_documento;
    public double dto_regalo;
    public String centro;
    public double cargo;
    public String at;
    public String ubicacion;
    /**
     * The full ArticuloFormato object sits beside the separate code and description strings, which
     * are set independently.
     */
    public ArticuloFormato af;
    public String Articulo_Formato_Codigo;
    public String Articulo_Formato_Descripcion;
    public String venta_clave_abono;
    public String venta_clave_abono_codigo;
    public String venta_clave_abono_descripcion;
    public String venta_clave_abono_clave_proveedor;
    public int equivalencia;
    public String codigo_barras;
    public double dotacion_prov;
    public double dotacion_dist;
    public double importe_bruto;
    public double precio;
    public double dto_precio;
    public double regalo;
    public boolean es_regalo;
    public double valoradas;
    public double valor_flete;
    public double importe_flete;
    public double importe_tasas;
    public double importe_tasas_regalo;
    public double tasa_sig;
    public double importe_sig;
    public double valor_azucar;
    public double importe_azucar;
    public double valor_ief;
    public double importe_ief;
    public double valor_ieep;
    public double importe_ieep;
    public double importe_neto;
    public double valor_impuesto;
    public double importe_impuesto;
    public double precio_aplicado;
    public String texto_promocion;
    public String referenciaProveedor;
    public double precio_envase;
    public double factor;

    //Listados de contenidos de detalle
    public List<DetalleSubtotal> detalles_subtotales = new ArrayList<DetalleSubtotal>();
    /**
     * Both maps are keyed by a string, so a second entry under the same key replaces the first.
     * HashMap iteration order is not insertion order, so printing order must come from elsewhere,
     * such as DetalleImpuesto.orden.
     */
    public Map<String, DetalleDescuento> detalles_descuentos = new HashMap<String, DetalleDescuento>();
    public Map<String, DetalleImpuesto> detalles_impuestos = new HashMap<String, DetalleImpuesto>();
    /**
     * A list keeps the order in which lots are added and allows duplicates.
     */
    public List<DetalleLoteTrazabilidad> detalles_lotes_trazabilidad = new ArrayList<DetalleLoteTrazabilidad>();
    public int num_linea;
    //endregion

}
