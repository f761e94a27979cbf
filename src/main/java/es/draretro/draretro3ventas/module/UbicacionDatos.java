/*
 * Gathers the ids that Ubicacion needs to build location events, taken either from a sale header
 * or from a client alone. A header supplies sale id, client id and, when a route is attached, the
 * route id. A client leaves the sale and route ids as empty strings.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;

import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.VentaCabecera;

public class UbicacionDatos {
    private String vcid;
    private RutaCabecera rc;
    private String viaje_id;
    private String cliente;
    private boolean iniciar_viaje;

    public UbicacionDatos(VentaCabecera cabecera) {
        vcid=cabecera.getVenta_Cabecera_Id();
        rc=cabecera.getViaje();
        cliente=cabecera.getCliente_Id();
        if(rc==null){
            viaje_id="";
            iniciar_viaje=false;
        }
        else
        {
            viaje_id=rc.getRuta_Cabecera_Id();
            // The route-start flag is set only for a route that has a date but no state yet, so a
            // route already marked INICIADO gives false.
            if(TextUtils.isEmpty(rc.getEstado())&&rc.getFecha()!=null)
                iniciar_viaje=true;
                else
                iniciar_viaje=false;

        }


    }

    public UbicacionDatos(Cliente cliente) {
        this.vcid="";
        this.rc=null;
        this.viaje_id="";
        this.iniciar_viaje = false;
        this.cliente=cliente.getCliente_Id();
    }

    public String getVcid() {
        return vcid;
    }


    public String getViaje_id() {
        return viaje_id;
    }

    public boolean isIniciar_viaje() {
        return iniciar_viaje;
    }

    /**
     * Needs a route: instances built from a Cliente, or from a header without a route, have rc
     * null.
     */
    public void set_estado_ruta(String estado) {
        rc.setEstado(estado);
        rc.update();
    }

    public String getCliente() {
        return cliente;
    }
}
