/*
 * Plain data holder with public, mutable fields and preset defaults. Text fields start empty or
 * with fixed labels such as "Cesion", "Bolsa", "euroscaja" and "porcentaje". Every numeric field
 * starts at 0, CCC_Aplicar_Rappel starts true and CCC_Mostrar_Porcentaje_Margen starts false.
 */
package es.draretro.draretro3ventas.module;

public class CCCArticuloResumen {

    public CCCArticuloResumen() {
    }

    public String CCC_Info="";
    public String CCC_Nombre="Cesion";
    public String CCC_Tipo="euroscaja";
    public double CCC_Valor=0;
    public String CCC_Aplicado_Nombre="Bolsa";
    public String CCC_Aplicado_Tipo="porcentaje";
    public double CCC_Aplicado_Valor=0;
    public boolean CCC_Aplicar_Rappel=true;
    public double CCC_Rappel=0;
    public double CCC_DescuentoAutorizado=0;
    public String Nautilus_Tipo="";
    public String Nautilus_Tipo_Calculo="porcentaje";
    public double Nautilus_Valor=0;
    public String Nautilus_Frente = "";
    public String CCC_Gasto_Comercial_Tipo="porcentaje";
    public double CCC_Gasto_Comercial_Valor=0;
    public boolean CCC_Mostrar_Porcentaje_Margen=false;
    public double CCC_Porcentaje_Margen=0;
    public double CCC_Precio_Minimo=0;


}
