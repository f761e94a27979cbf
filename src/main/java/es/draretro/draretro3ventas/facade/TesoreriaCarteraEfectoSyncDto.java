/*
 * Copies a TesoreriaCarteraEfectoCobrado into public fields: amount, cheque entity, office and
 * number, document type and two dates. TesoreriaMovimientoDesgloseSyncDto builds it only when the
 * breakdown line has a non-empty cartera id.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;

@DescriptionAnnotation("draretro3.gestionmodel.tesoreria_cartera_efecto.TesoreriaCarteraEfectoSyncDto")
public class TesoreriaCarteraEfectoSyncDto {
    public String Tesoreria_Cartera_Efecto_Id;
    public double Importe;
    public DateTime Fecha_Documento;
    public DateTime Fecha_Vencimiento;
    public String Entidad_Cheque;
    public String Oficina_Cheque;
    public String Numero_Cheque;
    public String Tipo_Documento;

    public TesoreriaCarteraEfectoSyncDto() {
    }

    /**
     * The cartera argument must be non-null, because every value is read from it through its
     * getters.
     */
    public TesoreriaCarteraEfectoSyncDto(TesoreriaCarteraEfectoCobrado cartera) {
        this.Tesoreria_Cartera_Efecto_Id=cartera.getTesoreria_Cartera_Efecto_Id();
        this.Importe=cartera.getImporte();
        // Both dates are wrapped in new facade DateTime objects rather than assigned directly,
        // matching the other DTOs here.
        this.Fecha_Documento=new DateTime(cartera.getFecha_Documento());
        this.Fecha_Vencimiento=new DateTime(cartera.getFecha_Vencimiento());
        this.Entidad_Cheque=cartera.getEntidad_Cheque();
        this.Oficina_Cheque=cartera.getOficina_Cheque();
        this.Numero_Cheque=cartera.getNumero_Cheque();
        this.Tipo_Documento=cartera.getTipo_Documento();
    }
}
