/*
 * Plain data holder for one receivable document being collected. It carries dates, reference,
 * organisation, client, debt classification and proforma text, the total and outstanding amounts,
 * two flags, and links to the related debt, movement breakdown and breakdown group entities. It
 * has no behaviour, and its fields start at Java defaults.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;

import java.util.Date;

public class CobroDocumento {

    public Date FechaDocumento;

    public Date FechaVencimiento;

    public String Referencia;

    public String Organizacion;

    public String Cliente;

    public String ClasificacionDeuda;

    public String Proforma;

    public double Importe;

    public double Pendiente;

    public boolean CobroEfectivo;

    public boolean PermitirAgrupacionCobros;

    public TesoreriaDeuda TesoreriaDeuda;

    public TesoreriaMovimientoDesglose Desglose;

    public TesoreriaMovimientoDesgloseGrupo Grupo;

}
