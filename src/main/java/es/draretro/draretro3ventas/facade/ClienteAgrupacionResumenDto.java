/*
 * Holds a customer grouping's id, code, description and classification as public fields with no
 * constructor logic.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation("draretro3.gestionmodel.cliente_agrupacion.ClienteAgrupacionResumenDto")
public class ClienteAgrupacionResumenDto {
    public String Cliente_Agrupacion_Id;
    public String Codigo;
    public String Descripcion;
    public String Clasificacion;
}
