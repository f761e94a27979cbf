/*
 * Public-field holder for the basic data of a sale header: numbering, dates, state, total, and
 * summaries of the client, point of sale, organisation, provider and payment method.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

@DescriptionAnnotation("draretro3.gestionmodel.venta_cabecera.VentaCabeceraBasicoDto")
public class VentaCabeceraBasicoDto {
    public String Venta_Cabecera_Id;
    public String Tipo_Documento;
    public int Numero;
    public DateTime Fecha_Documento;
    public DateTime Fecha_Servicio;
    public String Serie;
    public String Estado;
    public double TotalConImpuestos;
    public String Proforma;
    public ClienteBasicoDto Cliente;
    /**
     * Has the same type as its owner, so one header can point to another header.
     */
    public VentaCabeceraBasicoDto Factura;
    public ClientePuntoVentaBasicoDto ClientePuntoVenta;
    public OrganizacionVentaResumenDto Organizacion_Venta;
    public ProveedorBasicoDto Proveedor;
    public FormaDePagoResumenDto FormaDePago;
    /**
     * Declared as the Boolean wrapper rather than boolean, so it can be null as well as true or
     * false.
     */
    public Boolean Firmado;
}
