/*
 * Summarises a VentaClaveAbono as its id and description; the empty constructor leaves both fields
 * null for callers that fill them by hand.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.VentaClaveAbono;

@DescriptionAnnotation("draretro3.gestionmodel.venta_clave_abono.VentaClaveAbonoResumenDto")
public class VentaClaveAbonoResumenDto {
    public String Venta_Clave_Abono_Id;
    public String Descripcion;
    public VentaClaveAbonoResumenDto() {
    }

    /**
     * The abono argument must be non-null, since both getters are called on it directly.
     */
    public VentaClaveAbonoResumenDto(VentaClaveAbono abono) {
        this.Venta_Clave_Abono_Id=abono.getVenta_Clave_Abono_Id();
        this.Descripcion=abono.getDescripcion();
    }
}
