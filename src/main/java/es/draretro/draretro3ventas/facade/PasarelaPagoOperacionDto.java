/*
 * Record of one operation tagged with Pasarela_Id and Pasarela, holding its codes, Tipo, Estado,
 * creation DateTime, amount, Metodo_Pago, card and the MobileUserResumen it belongs to.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.PasarelaPagoOperacionDto")
public class PasarelaPagoOperacionDto {

    public String Referencia_Operacion;
    public String Pasarela_Id;
    public String Pasarela;
    public String Codigo_Operacion;
    public String Codigo_Autorizacion;
    public String Tipo;
    public String Estado;
    public String Descripcion;
    public DateTime Fecha_Creacion;
    public MobileUserResumen Mobile_User;
    /**
     * Importe is a primitive double and reads 0 when unset.
     */
    public double Importe;
    public String Metodo_Pago;
    public String Tarjeta;
    public String Referencia;


}
