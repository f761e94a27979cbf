/*
 * Mutable per-client holder: numeric fields start at 0, CCC_Tipo at "euroscaja", and CCC_Provedor
 * stays null until set.
 */
package es.draretro.draretro3ventas.module;

public class CCCClienteResumen {
    public String CCC_Provedor;
    public double CCC_Cliente=0;
    public double CCC_Dia=0;
    public double CCC_Cliente_Porcentaje=0;
    public double CCC_Dia_Porcentaje=0;
    public String CCC_Tipo="euroscaja";
    public CCCClienteResumen() {
    }
}
