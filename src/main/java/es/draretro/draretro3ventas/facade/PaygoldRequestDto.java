/*
 * Request data for a Paygold transaction: the mobile user, amount, customer mail and mobile, and a
 * group id.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

import java.util.UUID;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.paygold_transaction.PaygoldRequestDto")
public class PaygoldRequestDto {
  public String PaygoldTransaction_Id;
  public String Mobile_User_Id;
  public double Importe;
  public String CustomerMail;
  public String CustomerMobile;
  public String CobroGrupo;

  public PaygoldRequestDto() {
  }

  /**
   * Each call draws a new random UUID as PaygoldTransaction_Id, so every request built this way
   * gets its own id, while the empty constructor leaves it null; credito_grupo_id is stored in
   * CobroGrupo.
   */
  public PaygoldRequestDto(String mobileuser_id, double importe, String customermail, String customermobile, String credito_grupo_id) {
      this.PaygoldTransaction_Id = UUID.randomUUID().toString();
      this.Mobile_User_Id = mobileuser_id;
      this.Importe = importe;
      this.CustomerMail = customermail;
      this.CustomerMobile = customermobile;
      this.CobroGrupo = credito_grupo_id;

  }
}
