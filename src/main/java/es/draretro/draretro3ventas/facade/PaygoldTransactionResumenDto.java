/*
 * Paygold transaction status: id, OrderCode, creation date, Estado, authorization code, payment
 * URL, and error code and message; PaygoldTransactionDto extends it.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.dto.FechaNull;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.paygold_transaction.PaygoldTransactionResumenDto")
public class PaygoldTransactionResumenDto {
  public String PaygoldTransaction_Id;
  public String OrderCode;
  public DateTime FechaCreacion;
  public String Estado;
  public String AuthorizationCode;
  /**
   * FechaConfirmacion uses FechaNull, while FechaCreacion uses DateTime.
   */
  public FechaNull FechaConfirmacion;
  public String UrlPago;
  public String ErrorCode;
  public String ErrorMessage;
}
