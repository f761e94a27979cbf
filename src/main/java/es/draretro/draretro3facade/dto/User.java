/*
 * User account data with login, domain, enabled flag, password, hash and a list of RoleResumen
 * roles.
 */
package es.draretro.draretro3facade.dto;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Maestro de usuarios
 */
@DescriptionAnnotation("draretro3.securitymodel.user.UserDto")
public class User {

    public User() {
        // Starts empty, so roles can be added without a null check.
        this.Roles = new ArrayList<>();
    }

    public String User_Id;

    public String Nombre;

    public String Descripcion;

    public String Login;

    public String Domain;

    public boolean Habilitado;

    public String Password;

    public int Hash;

    public List<RoleResumen> Roles;

}
