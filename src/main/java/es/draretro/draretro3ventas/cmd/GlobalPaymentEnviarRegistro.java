/*
 * Loads one electronic payment by its id and hands it with the app to
 * Fenneria.enviar_error_fenneria.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.Fenneria;

public class GlobalPaymentEnviarRegistro
        extends AppAsyncTask<String, Void> {

    @Override
    protected Void doOneInBackground(final String param_pagos_electronicos_id) {
        Tesoreria_Pago_Electronico pagoElectronico = session.getTesoreria_Pago_ElectronicoDao().load(param_pagos_electronicos_id);
        // An unknown id stops the task with an AppException before anything is sent.
        if (pagoElectronico == null) {
            throw new AppException("No existe el pago electrónico.");
        }

        Fenneria.enviar_error_fenneria(pagoElectronico, app);

        return null;
    }
}
