/*
 * Links a sale group with its lot header and quantity, and offers static checks on lot quantities.
 * The checks walk the groups of the same sale header that share the lot id. Non-modifiable groups
 * count as the already registered delivery or withdrawal and modifiable ones as the current
 * change, checked against per-document permissions.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaGrupo;

public class VentaLote {
    public VentaGrupo VentaGrupo;
    public ArticuloLoteCabecera ArticuloLoteCabecera;
    public VentaLoteCantidad Cantidad;
    public String Id;
    public String Oferta;
    public boolean VentaLoteDetallesModificable;

    /**
     * Lot details are editable when the header has no preload id or neither mechanized delivery
     * nor preventa mode is on; otherwise the group's own modificable flag decides.
     */
    public static boolean get_VentaLoteDetallesModificable(es.draretro.draretro3ventas.model.VentaGrupo vg, App app) {

        if(TextUtils.isEmpty(vg.getVentaCabecera().getMobile_Carga_Preventa_Id()) || (!app.getRepartoMecanizado() && !app.getPreventa()))
            return true;
        else
            return vg.getModificable();
    }

    public static void validar_permitirEntregarRetirarLotes(App app, VentaGrupo vg, double cantidadActual)
    {
        es.draretro.draretro3ventas.model.VentaCabecera vc = vg.getVentaCabecera();
        boolean preventa = TextUtils.isEmpty(vc.getMobile_Carga_Preventa_Id());

        // Checks run only in mechanized delivery, or in preventa with an Entrega_Retirada value,
        // for a group with a lot id whose header has a preload id; otherwise it returns at once.
        if(!(app.getRepartoMecanizado() || (app.getPreventa() && !TextUtils.isEmpty(vc.getEntrega_Retirada()))) || TextUtils.isEmpty(vg.getArticulo_Lote_Cabecera_Id()) || preventa)
            return;

        boolean permitirRetirada = Ventas.get_entrega_retirada_documento(app, vc, "RepartoMecanizadoPermitirRetirarLiquido");
        boolean permitirEntrega = Ventas.get_entrega_retirada_documento(app, vc, "RepartoMecanizadoPermitirEntregarLiquido");
        boolean permitirAnadirProducto = Ventas.get_entrega_retirada_documento(app, vc, "RepartoMecanizadoAnadirProducto");

        double cantidadNoModificables = 0;
        String lote = vg.getArticulo_Lote_Cabecera_Id();

        // cantidadActual starts from the caller's amount and adds each modifiable group of the
        // same lot; non-modifiable ones add to cantidadNoModificables.
        for (VentaGrupo vge : vc.getVenta_Grupos()) {
            if (lote.equals(vge.getArticulo_Lote_Cabecera_Id())) {
                VentaLoteCantidad cantidad = Ventas.getCantidadLote(vge);
                if (!vge.getModificable()) {
                    cantidadNoModificables += cantidad.Cantidad;
                } else {
                    cantidadActual += cantidad.Cantidad;
                }
            }
        }

        // A registered delivery of 5 without delivery permission allows only a reversal: the total
        // must lie in [-5, 0], so -3 passes and 1 throws. A registered withdrawal of -5 without
        // withdrawal permission allows [0, 5].
        if(cantidadNoModificables > 0 && !permitirEntrega){ //EntregaventeLote
            double mincantidad = cantidadNoModificables * -1;
            if(cantidadActual < mincantidad || cantidadActual > 0){
                String s = String.format("Cantidad Lote incorrecta %s.. \nRango permitido [%.0f...%.0f]", vg.getArticuloLoteCabecera().getDescripcion(), mincantidad, 0d);
                throw new AppException(s);
            }
        }
        else if(cantidadNoModificables < 0 && !permitirRetirada){ //RetiradaventeLote
            double maxcantidad = cantidadNoModificables * -1;
            if(cantidadActual < 0 || cantidadActual > maxcantidad){
                String s = String.format("Cantidad Lote incorrecta %s.. \nRango permitido [%.0f...%.0f]", vg.getArticuloLoteCabecera().getDescripcion(), 0d, maxcantidad);
                throw new AppException(s);
            }
        }
        else{ //No existen entrega/retirada Ventas
            // With nothing registered the change is rejected unless adding product is permitted; a
            // registered amount whose permission is granted passes unchecked.
            if(cantidadNoModificables == 0 && !permitirAnadirProducto){ //AnadirProducto
                String s = String.format("Cantidad Lote incorrecta %s. \nNo hay rango permitido", vg.getArticuloLoteCabecera().getDescripcion());
                throw new AppException(s);
            }
        }
    }

    /**
     * Uses the first non-modifiable group of the same lot as the earlier delivery; without one its
     * quantity stays NaN, every comparison is false and the result is true. Returns false only
     * when the sale is no larger than the earlier amount and of opposite sign: earlier 5 with sold
     * -3 gives false, sold 2 gives true.
     */
    public static boolean isEntregaVentaLote(VentaGrupo vg, VentaLoteCantidad vendido){
        String lote = vg.getArticulo_Lote_Cabecera_Id();
        VentaLoteCantidad entregadoAnteriormente = new VentaLoteCantidad();

        for (VentaGrupo vge : vg.getVentaCabecera().getVenta_Grupos()) {
            if (!TextUtils.isEmpty(vge.getArticulo_Lote_Cabecera_Id()) && lote.equals(vge.getArticulo_Lote_Cabecera_Id()) && !vge.getModificable()) {
                entregadoAnteriormente = Ventas.getCantidadLote(vge);
                break;
            }
        }

        if(Math.abs(entregadoAnteriormente.Cantidad) >= Math.abs(vendido.Cantidad) && Math.signum(entregadoAnteriormente.Cantidad) != Math.signum(vendido.Cantidad))
            return false;
        else // modifica entrega
            return true;
    }
}
