package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.Venta_Claves_Incidencias;

/**
 * Facade DTO de la clase VentaClaveIncidencia
 *
 */
@DescriptionAnnotation("draretro3.gestionmodel.venta_clave_incidencia.VentaClaveIncidenciaResumenDto")
public class VentaClaveIncidenciaResumenDto {

	/**
	 *  indicador GUID.
	 */
	public String Venta_Clave_Incidencia_Id;
	/**
	 *  descripción.
	 */
	public String Descripcion;

    /**
     * Constructor.
     */
    public VentaClaveIncidenciaResumenDto() {
    }

    /**
     * Constructor a partir la entidad.
     * @param entity la entidad.
     */
    public VentaClaveIncidenciaResumenDto(Venta_Claves_Incidencias entity) {
        // Copies only the id and description of the incidence key, nothing else.
        this.Venta_Clave_Incidencia_Id = entity.getVenta_Clave_Incidencia_Id();
        this.Descripcion = entity.getDescripcion();
    }
	
}
