/*
 * Copies one sale-line fee into a DTO that holds its id, its amount and the related SIG article,
 * converted through ArticuloSigDto.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;

@DescriptionAnnotation("draretro3.gestionmodel.venta_detalle_tasa.VentaDetalleTasaDto")
public class VentaDetalleTasaDto {
    public String Venta_Detalle_Tasa_Id;
    public ArticuloSigDto Articulo_SIG;
    public double Valor;

    public VentaDetalleTasaDto() {
    }

    public VentaDetalleTasaDto(VentaDetalleTasa entity) {
        this.Venta_Detalle_Tasa_Id = entity.getVenta_Detalle_Tasa_Id();
        // The SIG article is wrapped with no presence check.
        this.Articulo_SIG = new ArticuloSigDto(entity.getArticuloSIG());
        this.Valor = entity.getValor();
    }
}
