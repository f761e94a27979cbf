/*
 * Copies one sale-line discount entity into a flat object with public fields, keeping the linked
 * and operative variant of each amount (per box, per litre, percentage and total) side by side.
 * The campaign condition detail is rebuilt from its id alone, and the campaign is converted
 * through its own DTO.
 */
package es.draretro.draretro3ventas.facade;

import android.text.TextUtils;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;

/**
 * Facade DTO de la clase VentaDetalleDescuento
 *
 */
@DescriptionAnnotation("draretro3.gestionmodel.venta_detalle_descuento.VentaDetalleDescuentoDto")
public class VentaDetalleDescuentoDto {

	public String Venta_Detalle_Descuento_Id;
	public CampanaTablaCondicionDetalleDto Campana_Tabla_Condicion_Detalle;
	public CampanaDto Campana;
	public double Euros_Caja_Vinculado;
	public double Euros_Caja_Operativo;
	public double Euros_Litro_Vinculado;
	public double Euros_Litro_Operativo;
	public double Porcentaje_Vinculado;
	public double Porcentaje_Operativo;
	public double Unidades_Regalo;
	public double Total_Vinculado;
	public double Total_Operativo;
    public boolean EsDescuentoCupon;

	/**
	 * Constructor.
	 */
	public VentaDetalleDescuentoDto() {
	}

	/**
	 * Constructor a partir la entidad.
	 * @param entity la entidad.
	 */
	public VentaDetalleDescuentoDto(VentaDetalleDescuento entity) {
		this.Venta_Detalle_Descuento_Id = entity.getVenta_Detalle_Descuento_Id();
		// The condition detail is built only when the entity carries a non-empty id, so a null or
		// "" id leaves the field null.
		if (!TextUtils.isEmpty(entity.getCampana_Tabla_Condicion_Detalle_Id())) {
			this.Campana_Tabla_Condicion_Detalle = new CampanaTablaCondicionDetalleDto(entity.getCampana_Tabla_Condicion_Detalle_Id());
		}
		// The campaign gets no presence check here, so the entity's campaign value goes straight
		// to CampanaDto.
		this.Campana = new CampanaDto(entity.getCampana());
		this.Euros_Caja_Vinculado = entity.getEuros_Caja_Vinculado();
		this.Euros_Caja_Operativo = entity.getEuros_Caja_Operativo();
		this.Euros_Litro_Vinculado = entity.getEuros_Litro_Vinculado();
		this.Euros_Litro_Operativo = entity.getEuros_Litro_Operativo();
		this.Porcentaje_Vinculado = entity.getPorcentaje_Vinculado();
		this.Porcentaje_Operativo = entity.getPorcentaje_Operativo();
		this.Unidades_Regalo = entity.getUnidades_Regalo();
		this.Total_Vinculado = entity.getTotal_Vinculado();
		this.Total_Operativo = entity.getTotal_Operativo();
		this.EsDescuentoCupon=entity.getEsDescuentoCupon();
	}
}
