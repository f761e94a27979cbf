/*
 * Holds a warehouse summary as public fields with no constructor logic, so every field starts null
 * until assigned.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

@DescriptionAnnotation("draretro3.gestionmodel.almacen.AlmacenResumenDto")
public class AlmacenResumenDto {
    public String Almacen_Id;
    public String Codigo;
    public String Descripcion;
    public String Tipo_Almacen;
    public Boolean Control_Stock;
    public DateTime Fecha_Desde;
}
