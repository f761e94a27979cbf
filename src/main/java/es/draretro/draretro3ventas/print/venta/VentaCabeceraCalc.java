/*
 * Turns a sales header into data ready for printing. The constructor first builds one
 * VentaDetalleCalc per detail line across all groups. It then totals taxes per tax value, picks a
 * delivery address, and counts delivered and returned packages. bultos and total_retiradas are set
 * to zero just before setBultos, because setBultos adds onto them. These results are computed
 * once, so later changes to vc do not update impuestos, bultos or total_retiradas. Most getters
 * read straight from vc or from the chosen address, and several return "" when the source is
 * missing.
 */
package es.draretro.draretro3ventas.print.venta;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloImpuesto;
import es.draretro.draretro3ventas.model.ArticuloImpuestoValor;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.Direccion;
import es.draretro.draretro3ventas.model.FormaDePago;
import es.draretro.draretro3ventas.model.Personal;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.model.ZonaEntrega;
import es.draretro.draretro3ventas.module.Fichas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VentaCabeceraCalc {

    /**
     * Tax summary lines, one per distinct Articulo_Impuesto_Valor id, filled by
     * acumular_impuestos; their order follows HashMap iteration, not the Orden field.
     */
    List<VentaCabeceraImpuesto> impuestos;
    public VentaCabecera vc;
    /**
     * Passed to Round.round_venta when each tax amount is rounded.
     */
    private int metodo_redondeo;
    List<VentaDetalleCalc> detalles;
    /**
     * The zone's address when there is one, otherwise the client's "Entrega Mercancias(Reparto)"
     * address; the getEntrega_* getters treat null as "".
     */
    Direccion direccion_entrega;
    /**
     * Sum of positive delivered quantities of product formats, built by setBultos.
     */
    private double bultos;
    /**
     * Sum of the absolute values of negative delivered quantities, built by setBultos.
     */
    private double total_retiradas;

    /**
     * A partir de una ventaCabecera, crea un VentaCabeceraCalc
     */
    public VentaCabeceraCalc(VentaCabecera vc, int metodo_redondeo) {
        this.vc = vc;
        this.metodo_redondeo = metodo_redondeo;
        this.detalles = new ArrayList<>();
        //Convertimos a  Calc los grupos y detalles
        for (VentaGrupo grupo : vc.getVenta_Grupos()) {
            for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                // Lines are added in group order and then detail order, with this calc and the
                // owning group passed to each.
                this.detalles.add(new VentaDetalleCalc(this, grupo, detalle));
            }
        }
        //acumulamos bases de impuestos
        acumular_impuestos();
        // The zone address is used only when both the zone and its address exist.
        if (vc.getZonaEntrega() != null && vc.getZonaEntrega().getDireccion() != null) {
            this.direccion_entrega = vc.getZonaEntrega().getDireccion();
        } else {
            //Si no tiene dirección de entrega, obtenemos la del cliente
            this.direccion_entrega = Fichas.obtenerDireccion(this.vc.getCliente(), "Entrega Mercancias(Reparto)");
        }
        // Both counters start at zero because setBultos only adds to them.
        bultos = 0;
        total_retiradas = 0;
        setBultos();
    }

    /**
     * Groups every detail tax by its value id. Base_Impuesto sums all bases, packaging included,
     * while basesPorId sums only non-packaging bases and is used only to size the prompt-payment
     * discount. Example: a product base of 100 and a packaging base of 10, with a 2% discount,
     * give Base_Impuesto 110 and a discount of round(100*2/100, 2) = 2.00. The final base is 108,
     * and at a rate of 21 the tax is 22.68 before round_venta.
     */
    private void acumular_impuestos() {
        impuestos = new ArrayList<>();
        Map<String, VentaCabeceraImpuesto> impuestosPorId = new HashMap<>();
        Map<String, Double> basesPorId = new HashMap<>();

        for (VentaGrupo grupo : vc.getVenta_Grupos()) {
            for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                for (VentaDetalleImpuesto detalle_impuesto : detalle.getVenta_Detalle_Impuestos()) {

                    VentaCabeceraImpuesto impuesto;

                    //Si el impuesto no existe en la lista, lo agregamos
                    if (!impuestosPorId.containsKey(detalle_impuesto.getArticulo_Impuesto_Valor_Id())) {
                        ArticuloImpuestoValor aiv = detalle_impuesto.getArticuloImpuestoValor();
                        ArticuloImpuesto ai = aiv.getArticuloImpuesto();
                        impuesto = new VentaCabeceraImpuesto();
                        impuesto.Base_Impuesto = 0;
                        impuesto.Valor_Impuesto = 0;
                        impuesto.Descripcion = ai.getDescripcion();
                        impuesto.Grupo = ai.getGrupo();
                        impuesto.Orden = ai.getOrden();
                        impuesto.Valor = detalle_impuesto.getArticuloImpuestoValor().getValor();
                        impuesto.Articulo_Impuesto_Valor = aiv;
                        impuestosPorId.put(detalle_impuesto.getArticulo_Impuesto_Valor_Id(), impuesto);
                    } else {
                        impuesto = impuestosPorId.get(detalle_impuesto.getArticulo_Impuesto_Valor_Id());
                    }
                    //Acumulamos la Base_Impuesto del articulo
                    impuesto.Base_Impuesto += detalle_impuesto.getBase_Impuesto();

                    //NO acumulamos los ENVASES
                    if (!detalle_impuesto.getEsEnvase() && !detalle.getArticuloFormato().getTipo().equals("Envase")) {
                        if (!basesPorId.containsKey(detalle_impuesto.getArticulo_Impuesto_Valor_Id())) {
                            basesPorId.put(detalle_impuesto.getArticulo_Impuesto_Valor_Id(), detalle_impuesto.getBase_Impuesto());
                        } else {
                            double base = basesPorId.get(detalle_impuesto.getArticulo_Impuesto_Valor_Id()) + detalle_impuesto.getBase_Impuesto();
                            basesPorId.put(detalle_impuesto.getArticulo_Impuesto_Valor_Id(), base);
                        }
                    }
                }
            }
        }

        //Recorremos los impuestos finales
        for (Map.Entry<String, VentaCabeceraImpuesto> ventaCabeceraImpuesto : impuestosPorId.entrySet()) {
            VentaCabeceraImpuesto vci = ventaCabeceraImpuesto.getValue();
            // Calculamos el DESCUENTO por pronto pago
            if (vc.getDto_Pronto_Pago() != 0) {
                //Recorre las bases para calcular el descuento
                double base_descuento=0;
                // Linear search by id; an id whose lines are all packaging has no entry here, so
                // its discount stays 0.
                for (Map.Entry<String, Double> b : basesPorId.entrySet()) {
                    if (ventaCabeceraImpuesto.getKey().equals(b.getKey())) {
                        // The discount is a percentage of the non-packaging base, rounded to 2
                        // decimals before it is subtracted.
                        base_descuento=Round.round(b.getValue() * vc.getDto_Pronto_Pago() / 100.0, 2);
                        break;
                    }
                }
                //Aplicamos DESCUENTO a la base
                vci.Base_Impuesto -= base_descuento;
            }
            //Calculamos el valor del impuesto con la base ya calculada
            vci.Valor_Impuesto = vci.Base_Impuesto * vci.Valor / 100;
            //Aplicamos el redondeo
            vci.Valor_Impuesto = Round.round_venta(vci.Valor_Impuesto, metodo_redondeo);
            //Agregamos el impuesto a la lista
            impuestos.add(vci);
        }
    }

    public String getEstado() {
        return vc.getEstado();
    }

    public List<VentaDetalleCalc> getVenta_Detalles() {
        return detalles;
    }

    public String getCargaEnvases() {
        return vc.getCargaEnvases();
    }

    public boolean getAlbaranValorado() {
        return vc.getAlbaran_Valorado();
    }

    public String getTipo_Documento() {
        return vc.getTipo_Documento();
    }

    public Proveedor getProveedor() {
        return vc.getProveedor();
    }

    public String getSerie() {
        return vc.getSerie();
    }

    public String getNumero() {
        // A zero number prints as an empty string, so 0 gives "" and 125 gives "125".
        return vc.getNumero() != 0 ? vc.getNumero() + "" : "";
    }

    public DateTime getFecha_Servicio() {
        // A new DateTime is built from the header's value on every call.
        return new DateTime(vc.getFecha_Servicio());
    }

    public double getTotal() {
        return vc.getTotal();
    }

    public double getTotalConImpuestos() {
        return vc.getTotalConImpuestos();
    }

    public List<VentaCabeceraImpuesto> getVenta_Cabecera_Impuestos() {
        return impuestos;
    }

    public String getEntrega_Via() {
        // The getEntrega_* getters return "" instead of failing when no delivery address was
        // found.
        return this.direccion_entrega != null ? this.direccion_entrega.getVia() : "";
    }

    public String getEntrega_TipoVia() {
        return this.direccion_entrega != null ? this.direccion_entrega.getTipo_Via_Id() : "";
    }

    public String getEntrega_Numero() {
        return this.direccion_entrega != null ? this.direccion_entrega.getNumero() : "";
    }

    public String getEntrega_Codigo_Postal() {
        return this.direccion_entrega != null ? this.direccion_entrega.getCodigo_Postal() : "";
    }

    public String getEntrega_Poblacion() {
        return this.direccion_entrega != null ? this.direccion_entrega.getPoblacion() : "";
    }

    public String getEntrega_Provincia() {
        return this.direccion_entrega != null ? this.direccion_entrega.getProvincia() : "";
    }

    public Cliente getSubCliente() {
        return this.vc.getSubCliente();
    }

    public Cliente getCliente() {
        return this.vc.getCliente();
    }

    public String getCliente_Punto_Venta_Descripcion() {
        return this.vc.getCliente().getDescripcion();
    }

    public String getIdentFiscal_Nombre() {
        // The sub-client's fiscal data take precedence over the client's when a sub-client is set.
        return this.vc.getSubCliente() != null ? this.vc.getSubCliente().getRazon_Social() : this.vc.getCliente().getRazon_Social();
    }

    public String getIdentFiscal_Codigo_Documento() {
        return this.vc.getSubCliente() != null ? this.vc.getSubCliente().getCIF() : this.vc.getCliente().getCIF();
    }

    public String getCliente_Codigo() {
        return this.vc.getCliente().getCodigoCliente();
    }

    public String getCliente_Descripcion() {
        return this.vc.getCliente().getDescripcionCliente();
    }

    public String getCliente_Punto_Venta_Codigo() {
        return this.vc.getCliente().getCodigo();
    }

    public ZonaEntrega getZonaEntrega() {
        return vc.getZonaEntrega();
    }

    public String getIdenticket() {
        return vc.getIdenticket();
    }

    public String getReferencia() {
        return vc.getReferencia();
    }

    public String getComentarios() {
        return vc.getComentarios();
    }

    public DateTime getFecha_Documento() {
        return new DateTime(vc.getFecha_Documento());
    }

    public String getResponsable_Venta_Codigo() {
        // Returns "" when the sale has no responsible person.
        return this.vc.getResponsable_Venta() != null ? this.vc.getResponsable_Venta().getCodigo() : "";
    }

    public String getResponsable_Venta_Nombre() {
        return this.vc.getResponsable_Venta() != null ? this.vc.getResponsable_Venta().getNombre() : "";
    }

    public Personal getResponsable_Venta() {
        return this.vc.getResponsable_Venta();
    }

    public FormaDePago getFormaDePago() {
        return vc.getFormaDePago();
    }

    public String getHorario_Preferente() {
        // Always empty; the header's data are not read.
        return "";
    }

    public double getBultos() {
        return bultos;
    }

    public double getTotal_Retiradas() {
        return total_retiradas;
    }

    public String getTipo_Facturacion_Descripcion() {
        // Returns "" when no billing type is set.
        return this.vc.getTipo_Facturacion() != null ? this.vc.getTipo_Facturacion().getDescripcion() : "";
    }

    public String getReparto() {
        return this.vc.getReparto();
    }

    public boolean getFacturable() {
        return this.vc.getFacturable();
    }

    public String getIdentificacion_Fiscal_Id() {
        return this.vc.getIdentificacion_Fiscal_Id();
    }

    public String getVenta_Cabecera_Id() {
        return this.vc.getVenta_Cabecera_Id();
    }

    public String getProveedor_NombreComercial() {
        return this.vc.getProveedor().getNombreComercial();
    }

    public String getHash_Impresion() {
        return vc.getHash_Impresion();
    }

    public String getCodigo_Descarga() {
        return vc.getCodigo_Descarga();
    }

    /**
     * For each group, counts delivered quantities of "Producto" formats and skips lines whose
     * operation key is "C". Groups with several lines and no lot header first net the quantities
     * per format, so a delivery and a return of the same product cancel out. For example, +5 and
     * -2 of one format give 3 bultos and 0 retiradas, while the other branch counts the same lines
     * as 5 bultos and 2 retiradas.
     */
    private void setBultos() {
        for (VentaGrupo grupo : this.vc.getVenta_Grupos()) {

            // A new map per group, so netting never crosses groups; keys are matched by
            // ArticuloFormato's equals and hashCode.
            Map<ArticuloFormato, Double> map_bultos = new HashMap<>();

            if (grupo.getVenta_Detalles().size() > 1 && grupo.getArticuloLoteCabecera() == null) {
                // alimentar map con los productos del pedido sacando la suma de bultos (si un mismo producto esta en dos lineas )
                for (VentaDetalle det : grupo.getVenta_Detalles()) {

                    if (det.getClaveOperacion().getClave().equals("C")) {
                        continue;
                    }

                    ArticuloFormato art = det.getArticuloFormato();
                    if (art.getTipo().equals("Producto")) {
                        if (map_bultos.containsKey(art)) {
                            double v = map_bultos.get(art) + det.getCantidad_Entrega();
                            map_bultos.put(art, v);
                        } else {
                            map_bultos.put(art, det.getCantidad_Entrega());
                        }
                    }
                }
                // recorrer map para sumar al total de bultos y total de retiradas
                for (double v : map_bultos.values()) {

                    // A net total of zero adds to neither counter.
                    if (v > 0) {
                        this.bultos = this.bultos + v;
                    } else if (v < 0) {
                        this.total_retiradas = this.total_retiradas + Math.abs(v);
                    }
                }

            } // si es lote o tiene un solo detalle
            else {
                // Groups that are a lot, or that have at most one line, count each line by its own
                // sign with no netting.
                for (VentaDetalle det : grupo.getVenta_Detalles()) {

                    if (det.getClaveOperacion().getClave().equals("C")) {
                        continue;
                    }

                    ArticuloFormato art = det.getArticuloFormato();
                    if (art.getTipo().equals("Producto")) {
                        if (det.getCantidad_Entrega() > 0) {
                            this.bultos += det.getCantidad_Entrega();
                        } else if (det.getCantidad_Entrega() < 0) {
                            this.total_retiradas = this.total_retiradas + Math.abs(det.getCantidad_Entrega());
                        }
                    }
                }
            }
        }
    }

    public String get_Firma_Recepcion() {
        return vc.getFirma_Recepcion();
    }

    public String getNumeroProforma() {
        return vc.getNumeroProforma();
    }
    
    public String getNumeroProformaNueva() {
        return vc.getProforma_Nueva();
    }
    
    public String getNumeroTransporte() {
        return this.vc.getNumeroTransporte();
    }    

    public double getDtoProntoPago() {
        return this.vc.getDto_Pronto_Pago();
    }

    public CuponDescuento getCuponDescuento() {
        // Always returns a non-null coupon; code and description are filled only when the header
        // has a coupon, and total_cupon is set to 0.
        CuponDescuento cupon = new CuponDescuento();

        if (this.vc.getCuponDescuento() != null) {
            cupon.codigo = vc.getCuponDescuento().getCodigo();
            cupon.descripcion = vc.getCuponDescuento().getDescripcion();
            cupon.total_cupon = 0; 
        }

        return cupon;
    }

    public double getTotal_CoeficienteCarga(){
        // Always 0; the header is not read.
        return 0;
    }
}
