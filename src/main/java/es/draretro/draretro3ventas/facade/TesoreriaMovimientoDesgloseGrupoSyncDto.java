/*
 * Converts a TesoreriaMovimientoDesgloseGrupo into public fields: a client summary, a debt id, a
 * discount and one TesoreriaMovimientoDesgloseSyncDto per breakdown line. Both model constructors
 * run cargar, and the overload that takes App also fills CargaInfo. Mail_Envio is set only later,
 * through setEnvio.
 */
package es.draretro.draretro3ventas.facade;

import android.text.TextUtils;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;

import java.util.ArrayList;
import java.util.List;

@DescriptionAnnotation("draretro3.gestionmodel.tesoreria_movimiento_desglose_grupo.TesoreriaMovimientoDesgloseGrupoSyncDto")
public class TesoreriaMovimientoDesgloseGrupoSyncDto {
    public String Tesoreria_Movimiento_Desglose_Grupo_Id;
    public ClienteResumenDto Cliente;
    public String Deuda_Pendiente_Liquidar_Id;
    public double Descuento;
    public List<TesoreriaMovimientoDesgloseSyncDto> Desgloses_Movimientos;
    public String Mail_Envio;
    /**
     * Neither constructor changes this value, so every instance reports "Cobros" unless a caller
     * overwrites the field.
     */
    public String Tipo_Movimiento_Liquidacion = "Cobros";
    public CargaInfoDto CargaInfo;

    public TesoreriaMovimientoDesgloseGrupoSyncDto() {
    }
    /**
     * Leaves CargaInfo null; use the App overload when load information must travel with the
     * group.
     */
    public TesoreriaMovimientoDesgloseGrupoSyncDto(TesoreriaMovimientoDesgloseGrupo grupo) {
        cargar(grupo);
    }

    public TesoreriaMovimientoDesgloseGrupoSyncDto(TesoreriaMovimientoDesgloseGrupo grupo, App app) {
        cargar(grupo);
        // Runs after cargar, so the group fields are already filled when the load information is
        // attached.
        CargaInfo=new CargaInfoDto(app);
    }
    /**
     * Shared by both model constructors; the group and its client must be non-null, because
     * getters are called on both.
     */
    private void cargar(TesoreriaMovimientoDesgloseGrupo grupo) {
        this.Tesoreria_Movimiento_Desglose_Grupo_Id=grupo.getTesoreria_Movimiento_Desglose_Grupo_Id();
        this.Cliente=new ClienteResumenDto(grupo.getCliente());
        // A null or empty debt id becomes "", so this field is never null after loading. For
        // example, a null id gives "".
        if(TextUtils.isEmpty(grupo.getDeuda_Pendiente_Liquidar_Id())){
            this.Deuda_Pendiente_Liquidar_Id="";
        }else{
            this.Deuda_Pendiente_Liquidar_Id=grupo.getDeuda_Pendiente_Liquidar_Id();
        }
        this.Descuento=grupo.getDescuento();

        // Always a new list: a group with no breakdown lines yields an empty list, and three lines
        // yield three DTOs in the same order.
        this.Desgloses_Movimientos=new ArrayList<>();
        for (TesoreriaMovimientoDesglose y: grupo.getDesgloses_Movimientos()) {
            this.Desgloses_Movimientos.add(new TesoreriaMovimientoDesgloseSyncDto(y));
        }
    }

    /**
     * The only place Mail_Envio is set; the constructors leave it null.
     */
    public void setEnvio(String envio) {
        this.Mail_Envio=envio;
    }
}
