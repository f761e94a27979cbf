/*
 * Plain holder of three public strings, with no behaviour.
 */
package es.draretro.draretro3ventas.module;

public class FicheroAdjuntoResumen
{
    public String Direccion;
    public String Texto;
    public String Tipo;
}
