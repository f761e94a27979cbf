/*
 * Holds a short supplier summary in three public string fields. The no-argument constructor leaves
 * them null, and the other constructor copies the identifier, code and trade name from a Proveedor
 * entity.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.Proveedor;

//------------------------------------------------------------------------------
@DescriptionAnnotation(value = "draretro3.gestionmodel.proveedor.ProveedorResumenDto")
public class ProveedorResumenDto {
            
    /**
     * These public fields have no accessors, so callers may read or overwrite them directly.
     */
    public String Proveedor_Id;
    public String Codigo;
    public String NombreComercial;

    //--------------------------------------------------------------------------
    public ProveedorResumenDto() {
    }

    //--------------------------------------------------------------------------
    public ProveedorResumenDto(Proveedor proveedor) {
        // The proveedor argument must be non-null, because a null one throws a
        // NullPointerException on this first getter call.
        Proveedor_Id = proveedor.getProveedor_Id();
        Codigo = proveedor.getCodigo();
        NombreComercial = proveedor.getNombreComercial();
    }

}
