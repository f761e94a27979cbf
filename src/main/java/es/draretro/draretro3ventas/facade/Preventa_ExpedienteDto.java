/*
 * Bundles a list of error strings, a date, mail configuration, a user summary and a list of order
 * header DTOs as public fields, with no logic.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

import java.util.List;

@DescriptionAnnotation("draretro3.ventamobile.Preventa_ExpedienteDto")
public class Preventa_ExpedienteDto {
    public List<String> Errores;
    public DateTime Fecha;
    public MailConfigDto Mcdto;
    public MobileUserResumen Mobile_User;
    public List<PedidoCabeceraPdaDto> Pedidos_Cabeceras;
}
