/*
 * Extends the Paygold transaction summary with client id and name, amount, reference and
 * Tesoreria_Movimiento_Desglose_Grupo_Id; Importe reads 0 when unset.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.paygold_transaction.PaygoldTransactionDto")
public class PaygoldTransactionDto extends PaygoldTransactionResumenDto {
  public String Cliente_Id;
  public String Cliente;
  public double Importe;
  public String Referencia;
  public String Tesoreria_Movimiento_Desglose_Grupo_Id;
}
