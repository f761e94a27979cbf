package es.draretro.draretro3facade.dto;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

/**
 * Maestro de roles
 */
@DescriptionAnnotation("draretro3.gestionmodel.role.RoleResumenDto")
public class RoleResumen {

    /**
     * Attribute getter. identificador unico de role
     *
     * @return attribute value
     */
    public String getRole_Id() {
        return Role_Id;
    }

    /**
     * Attribute setter. identificador unico de role
     *
     * @param value identificador unico de role
     */
    public void setRole_Id(String value) {
        this.Role_Id = value;
    }
    public String Role_Id;

    /**
     * Attribute getter. Nombre del 'rol' asignado al usuario
     *
     * @return attribute value
     */
    public String getNombre() {
        return Nombre;
    }

    /**
     * Attribute setter. Nombre del 'rol' asignado al usuario
     *
     * @param value Nombre del 'rol' asignado al usuario
     */
    public void setNombre(String value) {
        this.Nombre = value;
    }
    public String Nombre;

    /**
     * Attribute getter. Descripcion del Rol
     *
     * @return attribute value
     */
    public String getDescripcion() {
        return Descripcion;
    }

    /**
     * Attribute setter. Descripcion del Rol
     *
     * @param value Descripcion del Rol
     */
    public void setDescripcion(String value) {
        this.Descripcion = value;
    }
    public String Descripcion;

    /**
     * Attribute getter. true: Los roles predefinidos se obtienen de la
     * configuración no se pueden borrar false: Se pueden borrar
     *
     * @return attribute value
     */
    public boolean isBuiltin() {
        return Builtin;
    }

    /**
     * Attribute setter. true: Los roles predefinidos se obtienen de la
     * configuración no se pueden borrar false: Se pueden borrar
     *
     * @param value true: Los roles predefinidos se obtienen de la
     * configuración no se pueden borrar false: Se pueden borrar
     */
    public void setBuiltin(boolean value) {
        this.Builtin = value;
    }
    public boolean Builtin;

}
