/*
 * Holds a brand code, a description and an Ief amount, starting as empty strings and zero.
 */
package es.draretro.draretro3ventas.module;

public class ResumenIef {
    public double ImporteIef;
    public String CodigoMarca;
    public String Descripcion;


    public ResumenIef(){
        CodigoMarca = "";
        Descripcion = "";
        ImporteIef = 0;
    }
}
