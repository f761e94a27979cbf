package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;

/**
 * Facade DTO de la entidad venta detalle desglose.
 *
 */
@DescriptionAnnotation("draretro3.ventamobilemodel.venta_detalle_desglose_dto.VentaDetalleDesgloseDto")
public class VentaDetalleDesgloseDto {

    /**
     * Id del detalle.
     */
    public String Venta_Detalle_Id;

    /**
     * Id del desglose.
     */
    public String Venta_Detalle_Desglose_Id;

    /**
     * Almacen lote.
     */
    public AlmacenLoteDto Almacen_Lote;

    /**
     * Unidades.
     */
    public double Unidades;

    /**
     * Unidades de valoracion.
     */
    public double Unidades_Valoracion;

    /**
     * Constructor.
     */
    public VentaDetalleDesgloseDto() {
    }

    /**
     * Constructor desde la entidad.
     * @param entity entidad.
     */
    public VentaDetalleDesgloseDto(VentaDetalleDesglose entity) {
        this.Venta_Detalle_Id = entity.getVenta_Detalle_Id();
        this.Venta_Detalle_Desglose_Id = entity.getVenta_Detalle_Desglose_Id();
        // A breakdown without a warehouse lot keeps Almacen_Lote null instead of an empty DTO.
        if (entity.getAlmacenLote() != null) {
            this.Almacen_Lote = new AlmacenLoteDto(entity.getAlmacenLote());
        } else {
            this.Almacen_Lote = null;
        }
        // Both quantities are copied as stored, with no rounding or sign check.
        this.Unidades = entity.getUnidades();
        this.Unidades_Valoracion = entity.getUnidades_Valoracion();
    }

}
