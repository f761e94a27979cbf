/*
 * Flattens one sale-line tax into a DTO. It copies the description, order and group of the
 * underlying article tax next to the line's own base percentage, taxable base and tax amount.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.ArticuloImpuesto;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;

/**
 * Facade DTO de la clase VentaDetalleImpuesto.
 *
 */
@DescriptionAnnotation("draretro3.gestionmodel.venta_detalle_impuesto.VentaDetalleImpuestoDto")
public class VentaDetalleImpuestoDto {
	public String Venta_Detalle_Impuesto_Id;
	public ArticuloImpuestoValorDto Articulo_Impuesto_Valor;
	public String Descripcion;
	public int Orden;
	public String Grupo;
	public double PorcentajeBase;
	public double Base_Impuesto;
	public double Valor_Impuesto;
	public boolean EsEnvase;

	public VentaDetalleImpuestoDto() {
	}

	public VentaDetalleImpuestoDto(VentaDetalleImpuesto venta_Detalle_Impuesto) {
		this.Venta_Detalle_Impuesto_Id = venta_Detalle_Impuesto.getVenta_Detalle_Impuesto_Id();
		// The tax value relation is read twice, once to wrap it and once to reach its article tax,
		// so both must be present for the constructor to finish.
		this.Articulo_Impuesto_Valor = new ArticuloImpuestoValorDto(venta_Detalle_Impuesto.getArticuloImpuestoValor());
		ArticuloImpuesto articuloImpuesto = venta_Detalle_Impuesto.getArticuloImpuestoValor().getArticuloImpuesto();
		// Description, order and group come from the article tax definition, not from the
		// sale-line tax record.
		this.Descripcion = articuloImpuesto.getDescripcion();
		this.Orden = articuloImpuesto.getOrden();
		this.Grupo = articuloImpuesto.getGrupo();
		this.PorcentajeBase = venta_Detalle_Impuesto.getPorcentajeBase();
		this.Base_Impuesto = venta_Detalle_Impuesto.getBase_Impuesto();
		this.Valor_Impuesto = venta_Detalle_Impuesto.getValor_Impuesto();
		this.EsEnvase = venta_Detalle_Impuesto.getEsEnvase();
	}
}
