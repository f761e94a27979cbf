/*
 * Data holder for a server task: ids, description, creation and end times as DateTime, a message,
 * the user as UserResumen and a state string.
 */
package es.draretro.draretro3facade.dto;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation("draretro3.securitymodel.servertask.ServerTaskDto")
public class ServerTaskDto {

    public String Descripcion;

    public String Task_Id;

    public String Operation_Id;

    public DateTime FechaCreacion;

    public DateTime FechaFinalizacion;

    public String Message;

    public es.draretro.draretro3facade.dto.UserResumen User;

    public String Estado;

}
