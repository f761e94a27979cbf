/*
 * Loads a cheque by id for editing, together with the latest allowed due date. That date is today
 * plus the "NDiasVtoPdas" server setting in days, with 365 passed as the default.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;
import es.draretro.draretro3ventas.module.ServerConfigHelper;

public class CobroObtenerCheque extends AppAsyncTask<String, CobroObtenerCheque.Result> {

    @Override
    protected Result doOneInBackground(String Cheque_Id) {

        ServerConfigHelper config = new ServerConfigHelper(session);
        Result result = new Result();
        result.Cheque = session.getTesoreriaCarteraEfectoCobradoDao().load(Cheque_Id);
        result.MaxFechaVencimiento = DateTime.Today().addDays(config.get("NDiasVtoPdas",365));
        return result;
    }

    public static class Result {
        public TesoreriaCarteraEfectoCobrado Cheque;
        public DateTime MaxFechaVencimiento;
    }

}
