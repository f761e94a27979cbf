/*
 * Copies a Proveedor's id, code and commercial name into public fields; the no-argument
 * constructor leaves all three null for callers that fill them by hand.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.Proveedor;

@DescriptionAnnotation("draretro3.gestionmodel.proveedor.ProveedorBasicoDto")
public class ProveedorBasicoDto {
    public String Proveedor_Id;
    public String Codigo;
    public String NombreComercial;

    public ProveedorBasicoDto() {
    }

    /**
     * The proveedor argument must be non-null, because its getters are called on it directly.
     */
    public ProveedorBasicoDto(Proveedor proveedor) {
        this.Proveedor_Id=proveedor.getProveedor_Id();
        this.Codigo=proveedor.getCodigo();
        this.NombreComercial=proveedor.getNombreComercial();
    }
}
