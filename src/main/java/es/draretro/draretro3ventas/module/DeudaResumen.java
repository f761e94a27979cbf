/*
 * Plain data holder for one debt summary: amounts, dates, references and flags, with public fields
 * and no logic.
 */
package es.draretro.draretro3ventas.module;

import java.util.Date;

/**
 * Clase con los datos minimos de una deuda
 */
public class DeudaResumen {
    public double Importe;
    public double Pendiente;
    public Date FechaDocumento;
    public boolean CobroEfectivo;
    public boolean AvisarVencido;
    public Date FechaVencimiento;
    public String Proforma;
    public String Tesoreria_Deuda_Id;
    public String Referencia;
    public boolean ProhibirCobro;
    public boolean ComponeRiesgo;
    public String Organizacion;
    public String Cliente;
    public boolean EsCobrado;
    public boolean EsEfecto;
    public boolean Mostrar_Pdf;
}
