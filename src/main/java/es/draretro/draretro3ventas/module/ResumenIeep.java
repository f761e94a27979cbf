/*
 * Holds a brand code, a description and an Ieep amount, starting as empty strings and zero.
 */
package es.draretro.draretro3ventas.module;

public class ResumenIeep {
    public double ImporteIeep;
    public String CodigoMarca;
    public String Descripcion;


    public ResumenIeep(){
        CodigoMarca = "";
        Descripcion = "";
        ImporteIeep = 0;
    }
}
