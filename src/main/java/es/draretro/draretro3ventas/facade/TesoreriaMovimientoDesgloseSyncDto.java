/*
 * Converts one TesoreriaMovimientoDesglose into public fields. It normalises the debt id to "",
 * takes a reference from the linked debt only for "Documento" lines, and attaches a nested cartera
 * or electronic payment DTO only when the matching id is present.
 */
package es.draretro.draretro3ventas.facade;

import android.text.TextUtils;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;

@DescriptionAnnotation("draretro3.gestionmodel.tesoreria_movimiento_desglose.TesoreriaMovimientoDesgloseSyncDto")
public class TesoreriaMovimientoDesgloseSyncDto {
    public String Tesoreria_Movimiento_Desglose_Id;
    public String Tesoreria_Deuda_Id;
    public String EsCobro;
    public String Referencia;
    public double Importe;
    public TesoreriaCarteraEfectoSyncDto Tesoreria_Cartera_Efecto;
    public TesoreriaPagoElectronicoSyncDto Tesoreria_Pago_Electronico;
    public TesoreriaMovimientoDesgloseSyncDto() {
    }

    /**
     * The desglose argument must be non-null, and getEsCobro must return a non-null value, because
     * equals is called on EsCobro.
     */
    public TesoreriaMovimientoDesgloseSyncDto(TesoreriaMovimientoDesglose desglose) {
        this.Tesoreria_Movimiento_Desglose_Id=desglose.getTesoreria_Movimiento_Desglose_Id();
        // A null or empty debt id becomes "", so Tesoreria_Deuda_Id is never null.
        if(TextUtils.isEmpty(desglose.getTesoreria_Deuda_Id())){
            this.Tesoreria_Deuda_Id="";
        }else{
            this.Tesoreria_Deuda_Id=desglose.getTesoreria_Deuda_Id();
        }
        this.EsCobro=desglose.getEsCobro();
        // Only an EsCobro of exactly "Documento" reads the linked debt's reference. Any other
        // value, such as "Efectivo", gives an empty Referencia, and no linked debt is needed.
        if(EsCobro.equals("Documento")) {
            this.Referencia = desglose.getTesoreriaDeuda().getReferencia();
        }else{
            this.Referencia="";
        }
        this.Importe=desglose.getImporte();
        // The linked cartera object is read only when its id is non-empty; otherwise the nested
        // DTO stays null.
        if(TextUtils.isEmpty(desglose.getTesoreria_Cartera_Efecto_Id())){
            this.Tesoreria_Cartera_Efecto=null;
        }else{
            this.Tesoreria_Cartera_Efecto=new TesoreriaCarteraEfectoSyncDto(desglose.getTesoreriaCarteraEfectoCobrado());
        }
        // Works the same way for the electronic payment: an empty id leaves the nested DTO null,
        // and the linked object is fetched only otherwise.
        if(TextUtils.isEmpty(desglose.getTesoreria_Pago_Electronico_Id())){
            this.Tesoreria_Pago_Electronico=null;
        }else{
            this.Tesoreria_Pago_Electronico=new TesoreriaPagoElectronicoSyncDto(desglose.getTesoreria_Pago_Electronico());
        }
    }
}
