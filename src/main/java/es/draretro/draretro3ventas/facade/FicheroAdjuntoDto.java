/*
 * Holds an attached file as public members: eight strings, including Datos and Datos_Vista_Previa,
 * plus creation and modification DateTime stamps.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

@DescriptionAnnotation(value = "draretro3.securitymodel.fichero_adjunto.FicheroAdjuntoDto")
public class FicheroAdjuntoDto {

  public String Fichero_Adjunto_Id;
  public String Nombre;
  public String Tipo;
  public String Datos;
  public String Datos_Vista_Previa;
  public String Formato;
  public String Enlazado_Id;
  public String Enlazado_Tipo;
  public DateTime Fecha_Creacion;
  public DateTime Fecha_Modificacion;

  /**
   * The empty constructor sets nothing, so every field starts null.
   */
  public FicheroAdjuntoDto() {
  }
}
