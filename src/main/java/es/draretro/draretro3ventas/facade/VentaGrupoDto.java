/*
 * Converts a sale group into a DTO holding its id, its order, an optional lot header and the list
 * of its lines. Each line is built by VentaDetalleDto, which reads its own owning group to work
 * out its distribution flag.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade DTO de la clase VentaGrupo.
 *
 */
@DescriptionAnnotation("draretro3.gestionmodel.venta_grupo.VentaGrupoDto")
public class VentaGrupoDto {

	public String Venta_Grupo_Id;
	public ArticuloLoteCabeceraDto Articulo_Lote_Cabecera;
	public int Orden;
	public List<VentaDetalleDto> Venta_Detalles;

	/**
	 * Constructor.
	 */
	public VentaGrupoDto() {
	}


	/**
	 * Constructor a partir la entidad.
	 * @param entity la entidad.
	 */
	public VentaGrupoDto(VentaGrupo entity) {
		this.Venta_Grupo_Id = entity.getVenta_Grupo_Id();
		if (entity.getArticuloLoteCabecera() != null) {
			this.Articulo_Lote_Cabecera = new ArticuloLoteCabeceraDto(entity.getArticuloLoteCabecera());
		}
		this.Orden = entity.getOrden();
		// Lines are added in the order the entity's list yields them. An empty group gives an
		// empty list, not null.
		this.Venta_Detalles = new ArrayList<>();
		for (VentaDetalle detalle : entity.getVenta_Detalles()) {
			this.Venta_Detalles.add(new VentaDetalleDto(detalle));
		}
	}
	
}
