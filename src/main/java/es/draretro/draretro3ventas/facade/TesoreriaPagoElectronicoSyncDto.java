/*
 * Copies a Tesoreria_Pago_Electronico into public fields: the amount, order, authorisation and
 * transaction codes, type, treasury account, contact phone and mail, state, original order code,
 * data, operation type, message, and two creation dates. TesoreriaMovimientoDesgloseSyncDto builds
 * it only when the breakdown line has a non-empty electronic payment id.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;

@DescriptionAnnotation("draretro3.gestionmodel.tesoreria_pago_electronico.TesoreriaPagoElectronicoSyncDto")

public class TesoreriaPagoElectronicoSyncDto {
    public String Tesoreria_Pago_Electronico_Id;
    public double Importe;
    public String Codigo_Orden;
    public String Codigo_Autorizacion;
    public String Tipo;
    public String CuentaTesoreria_Id;
    public String Movil;
    public String Mail;
    public String Transaccion_Id;
    public String Estado;
    public String Codigo_Orden_Original;
    public String Datos;
    public String TipoOperacion;
    public String Mensaje;
    public DateTime FechaCreacion;
    public DateTime Fecha_Creacion_Original;


    public TesoreriaPagoElectronicoSyncDto() {
    }

    /**
     * The electronico argument must be non-null. Strings and the amount are copied one to one, so
     * null strings on the model stay null here.
     */
    public TesoreriaPagoElectronicoSyncDto(Tesoreria_Pago_Electronico electronico) {
        this.Tesoreria_Pago_Electronico_Id=electronico.getTesoreria_Pago_Electronico_Id();
        this.Importe=electronico.getImporte();
        this.Codigo_Orden=electronico.getCodigo_Orden();
        this.Codigo_Autorizacion=electronico.getCodigo_Autorizacion();
        this.Tipo=electronico.getTipo();
        this.CuentaTesoreria_Id=electronico.getCuentaTesoreria_Id();
        this.Movil=electronico.getMovil();
        this.Mail=electronico.getMail();
        this.Transaccion_Id=electronico.getTransaccion_Id();
        this.Estado=electronico.getEstado();
        this.Codigo_Orden_Original=electronico.getCodigo_Orden_Original();
        this.Datos=electronico.getDatos();
        this.TipoOperacion=electronico.getTipoOperacion();
        this.Mensaje=electronico.getMensaje();
        // Both creation dates are wrapped in new facade DateTime objects instead of being assigned
        // directly.
        this.FechaCreacion=new DateTime(electronico.getFechaCreacion());
        this.Fecha_Creacion_Original=new DateTime(electronico.getFecha_Creacion_Original());
    }
}
