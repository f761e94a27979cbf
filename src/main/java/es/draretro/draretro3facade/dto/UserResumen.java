/*
 * Reduced user data: id, name, description, login, domain and enabled flag, the fields of User
 * without password, hash or roles.
 */
package es.draretro.draretro3facade.dto;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

/**
 * Resumen del maestro de usuarios
 */
@DescriptionAnnotation("draretro3.securitymodel.user.UserResumenDto")
public class UserResumen {

    public String User_Id;

    public String Nombre;

    public String Descripcion;

    public String Login;

    public String Domain;

    public boolean Habilitado;

}
