/*
 * Fills in the payment method on every stored sale that has none, taking it from the sale
 * condition of that sale's customer. Sales that already have one are left as they are.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.FormaDePago;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.List;

public class FixFormaDePago extends AppAsyncTask<Void, Void> {

    @Override
    protected Void doOneInBackground(Void arg) {
        List<VentaCabecera> listVentaCabecera = session.getVentaCabeceraDao().loadAll();
        for (VentaCabecera vc : listVentaCabecera) {
            if (vc.getFormaDePago() == null) {
                FormaDePago formaPago = Ventas.ObtenerCondicionVenta(vc.getCliente()).getFormaDePago();
                vc.setFormaDePago(formaPago);
                // Each fixed sale is saved on its own, so the sales changed before a failure stay
                // saved.
                vc.update();
            }
        }
        return null;
    }
}
