/*
 * Builds the key-value map that the print engine fills into the header and footer of a sales
 * document. It takes the company data from the DaoSession and the figures from a
 * VentaCabeceraCalc, and caches the map so every page gets the same one. It also supplies body
 * pieces: a subtotal block added to a PrintEngineGruposVenta after a line, the green-point amounts
 * grouped by rate, and one row per container with delivered, returned and balance.
 */
package es.draretro.draretro3ventas.print.venta;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.DatosEmpresa;
import es.draretro.draretro3ventas.model.Direccion;
import es.draretro.draretro3ventas.module.DetalleEnvaseAsociado;
import es.draretro.draretro3ventas.print.PrintVenta;
import es.draretro.draretro3ventas.print.engine.IRequestCallback;
import es.draretro.draretro3ventas.print.engine.PageBreakArg;
import es.draretro.draretro3ventas.print.engine.PrintEngineGruposVenta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Datos de cabecera y pie de un documento de venta para el motor de impresion: cada cabecera y
 * pie de pagina recibe getData(). Las claves de la venta son los nombres de los getters de
 * VentaCabeceraCalc sin "get"; las de la empresa, las mismas que el justificante de cobro.
 */
public class VentaCallback implements IRequestCallback {

    private final DaoSession session;
    private final VentaCabeceraCalc vheader;
    /**
     * Null until the first getData call, then reused; it is never rebuilt, so later changes to
     * vheader or company data are not seen.
     */
    private Map<String, Object> data;

    public VentaCallback(DaoSession session, VentaCabeceraCalc vheader) {
        this.session = session;
        this.vheader = vheader;
    }

    @Override
    public void execute(PageBreakArg arg) {
        // Every page break receives the same map instance.
        arg.printData = getData();
    }

    /**
     * Se calcula una vez y se reutiliza en todas las paginas.
     */
    public Map<String, Object> getData() {
        // Cached after the first call.
        if (data != null)
            return data;

        data = new HashMap<String, Object>();

        // Empresa
        String razonsocial = "", direccion = "", poblacion = "", cif = "", web = "";
        // Only the first company row is used; with an empty table every company key is set to an
        // empty string.
        DatosEmpresa datosEmpresa = ListUtils.firstOrDefault(session.getDatosEmpresaDao().loadAll());
        if (datosEmpresa != null) {
            razonsocial = datosEmpresa.getNombre();
            Direccion d = datosEmpresa.getDireccion();
            if (d != null) {
                // With via "Mayor" and numero "12" this gives "Mayor, 12"; without a Direccion,
                // address and town stay empty.
                direccion = d.getVia() + ", " + d.getNumero();
                poblacion = d.getCodigo_Postal() + " " + d.getPoblacion();
            }
            cif = "CIF: " + datosEmpresa.getCodigo_Documento();
            web = datosEmpresa.getWeb();
        }
        // The company keys are put even when no company row exists, so templates always find them.
        data.put("Empresa_RazonSocial", razonsocial);
        data.put("Empresa_Direccion", direccion);
        data.put("Empresa_Poblacion", poblacion);
        data.put("Empresa_Cif", cif);
        data.put("Empresa_Web", web);

        // Documento
        data.put("Venta_Cabecera_Id", vheader.getVenta_Cabecera_Id());
        data.put("Estado", vheader.getEstado());
        data.put("Tipo_Documento", vheader.getTipo_Documento());
        data.put("Serie", vheader.getSerie());
        data.put("Numero", vheader.getNumero());
        data.put("Referencia", vheader.getReferencia());
        data.put("Identicket", vheader.getIdenticket());
        data.put("Fecha_Documento", vheader.getFecha_Documento());
        data.put("Fecha_Servicio", vheader.getFecha_Servicio());
        data.put("Comentarios", vheader.getComentarios());
        data.put("Reparto", vheader.getReparto());
        data.put("Horario_Preferente", vheader.getHorario_Preferente());
        data.put("Tipo_Facturacion_Descripcion", vheader.getTipo_Facturacion_Descripcion());
        // A missing payment method is printed as an empty string.
        data.put("FormaDePago", vheader.getFormaDePago() != null ? ModelUtils.ToText(vheader.getFormaDePago()) : "");
        data.put("Responsable_Venta_Codigo", vheader.getResponsable_Venta_Codigo());
        data.put("Responsable_Venta_Nombre", vheader.getResponsable_Venta_Nombre());
        data.put("Hash_Impresion", vheader.getHash_Impresion());
        data.put("Codigo_Descarga", vheader.getCodigo_Descarga());
        data.put("NumeroProforma", vheader.getNumeroProforma());
        data.put("NumeroProformaNueva", vheader.getNumeroProformaNueva());
        data.put("NumeroTransporte", vheader.getNumeroTransporte());
        data.put("Firma_Recepcion", vheader.get_Firma_Recepcion());
        // Checks the supplier object first, so an absent supplier yields an empty name.
        data.put("Proveedor_NombreComercial", vheader.getProveedor() != null ? vheader.getProveedor_NombreComercial() : "");

        // Cliente y entrega
        data.put("Cliente_Codigo", vheader.getCliente_Codigo());
        data.put("Cliente_Descripcion", vheader.getCliente_Descripcion());
        data.put("Cliente_Punto_Venta_Codigo", vheader.getCliente_Punto_Venta_Codigo());
        data.put("Cliente_Punto_Venta_Descripcion", vheader.getCliente_Punto_Venta_Descripcion());
        data.put("IdentFiscal_Nombre", vheader.getIdentFiscal_Nombre());
        data.put("IdentFiscal_Codigo_Documento", vheader.getIdentFiscal_Codigo_Documento());
        data.put("Entrega_TipoVia", vheader.getEntrega_TipoVia());
        data.put("Entrega_Via", vheader.getEntrega_Via());
        data.put("Entrega_Numero", vheader.getEntrega_Numero());
        data.put("Entrega_Codigo_Postal", vheader.getEntrega_Codigo_Postal());
        data.put("Entrega_Poblacion", vheader.getEntrega_Poblacion());
        data.put("Entrega_Provincia", vheader.getEntrega_Provincia());

        // Totales
        data.put("Bultos", vheader.getBultos());
        data.put("Total_Retiradas", vheader.getTotal_Retiradas());
        data.put("DtoProntoPago", vheader.getDtoProntoPago());
        data.put("Total", vheader.getTotal());
        data.put("TotalConImpuestos", vheader.getTotalConImpuestos());
        // Derived rather than stored: TotalConImpuestos 121.0 and Total 100.0 give 21.0.
        data.put("Total_Impuestos", vheader.getTotalConImpuestos() - vheader.getTotal());
        data.put("Total_CoeficienteCarga", vheader.getTotal_CoeficienteCarga());

        // Impuestos por orden y porcentaje, numerados de 1 a NUM_MAX_CAMPOS_IVA; los huecos van a null.
        List<VentaCabeceraImpuesto> impuestos = new ArrayList<>(vheader.getVenta_Cabecera_Impuestos());
        // Orders taxes by Orden and then by rate; two taxes with Orden 1 and rates 21 and 10 come
        // out 10 first.
        Collections.sort(impuestos, new Comparator<VentaCabeceraImpuesto>() {
            public int compare(VentaCabeceraImpuesto a, VentaCabeceraImpuesto b) {
                int r = Integer.compare(a.Orden, b.Orden);
                return r != 0 ? r : Double.compare(a.Valor, b.Valor);
            }
        });
        // Slots run from 1 to NUM_MAX_CAMPOS_IVA. With two taxes and a maximum of 3, slot 3 gets
        // null in all four keys, and taxes beyond the maximum are not printed.
        for (int i = 1; i <= PrintVenta.NUM_MAX_CAMPOS_IVA; i++) {
            VentaCabeceraImpuesto imp = i <= impuestos.size() ? impuestos.get(i - 1) : null;
            data.put("Impuesto_Descripcion_" + i, imp != null ? imp.Descripcion : null);
            data.put("Impuesto_Porcentaje_" + i, imp != null ? (Object) imp.Valor : null);
            data.put("Impuesto_Base_" + i, imp != null ? (Object) imp.Base_Impuesto : null);
            data.put("Impuesto_Importe_" + i, imp != null ? (Object) imp.Valor_Impuesto : null);
        }

        return data;
    }

    /**
     * Tras la linea de IBEE añade el subtotal de la linea sin el punto verde, que viene a
     * continuacion; subtotal mas punto verde da el neto de la linea.
     */
    public void imprimir_subtotal_linea_neto(DetalleLinea d, PrintEngineGruposVenta pengg) {
        // Line amount without the green point; neto 12.50 and sig 0.50 give 12.00.
        double importe = d.importe_neto - d.importe_sig;
        // Unit price from the delivered quantity; with 4 delivered, 12.00 gives 3.00. Zero
        // delivered gives 0.0 instead of a division, and abs keeps the price positive for negative
        // amounts.
        double precio = d.entregadas != 0 ? Math.abs(importe / d.entregadas) : 0.0;

        DetalleSubtotal s = new DetalleSubtotal();
        s.orden = 7;
        s.descripcion = "Subtotal";
        s.cantidad = d.entregadas;
        s.precio = precio;
        // The subtotal carries no base; the comment text below prints it as zero too.
        s.base = 0.0;
        s.importe = importe;
        s.comentario_formateado = String.format("Subtotal: %s precio: %s  base: %s importe: %s", Fmt.cantidad(d.entregadas), Fmt.dosDecimales(precio), Fmt.dosDecimales(0.0), Fmt.dosDecimales(importe));

        pengg.addBlock("linea_venta_subtotal", UtilsDetalle.getSublinea_SubtotalData(s), d.venta_clave_abono);
    }

    /**
     * Importe del punto verde (SIG) del documento agrupado por tasa; la clave es la tasa.
     */
    public Map<String, Double> getResumenPuntoVerde_albaran(VentaCabeceraCalc v) {
        // TreeMap keeps the rates in key order for printing.
        Map<String, Double> resumen = new TreeMap<>();
        for (VentaDetalleCalc vd : v.getVenta_Detalles()) {
            double importe = vd.getImporte_SIG();
            // Lines without a green-point amount add no rate entry.
            if (importe == 0)
                continue;
            // The rate formatted to two decimals is the key, so rates that format to the same text
            // share one entry.
            String tasa = Fmt.dosDecimales(vd.getValor_SIG());
            Double acumulado = resumen.get(tasa);
            // Adds to the running amount for that rate, starting at 0.0.
            resumen.put(tasa, (acumulado != null ? acumulado : 0.0) + importe);
        }
        return resumen;
    }

    /**
     * Una linea por envase del documento, por codigo: entregado, retirado (negativo) y saldo.
     */
    public List<Map<String, Object>> get_saldos_productos(Map<String, DetalleEnvaseAsociado> envases) {
        // Sorts a copy, so the caller's map is left untouched.
        List<DetalleEnvaseAsociado> lista = new ArrayList<>(envases.values());
        Collections.sort(lista, new Comparator<DetalleEnvaseAsociado>() {
            public int compare(DetalleEnvaseAsociado a, DetalleEnvaseAsociado b) {
                return ModelUtils.CompareCodigo(a.Articulo_Formato_Codigo, b.Articulo_Formato_Codigo);
            }
        });

        List<Map<String, Object>> result = new ArrayList<>();
        for (DetalleEnvaseAsociado e : lista) {
            Map<String, Object> linea = new HashMap<String, Object>();
            linea.put("Articulo_Formato_Codigo", e.Articulo_Formato_Codigo);
            linea.put("Articulo_Formato_Descripcion", e.Articulo_Formato_Descripcion);
            linea.put("Cantidad_Entregada", e.Cantidad_entregada);
            linea.put("Cantidad_Retirada", e.Cantidad_retirada);
            // The returned quantity is negative, so delivered 10 and returned -4 give a balance of
            // 6.
            linea.put("Saldo", e.Cantidad_entregada + e.Cantidad_retirada);
            linea.put("Precio_Envase", e.Precio_envase);
            result.add(linea);
        }
        return result;
    }
}
