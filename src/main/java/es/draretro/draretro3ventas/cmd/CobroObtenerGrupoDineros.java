/*
 * Gathers what a screen editing the money of one collection group needs. That is the group's
 * "Cobro" lines (document lines are left out), every electronic payment method visible on the
 * device, and the payment methods configured for Fenneria, Paygold and Global Payments. Each
 * configured method is loaded only when its configured id is non-empty; otherwise that field stays
 * null.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.FormaDePago;
import es.draretro.draretro3ventas.model.FormaDePagoDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.ServerConfigHelper;

import java.util.ArrayList;
import java.util.List;

public class CobroObtenerGrupoDineros extends AppAsyncTask<String, CobroObtenerGrupoDineros.Result> {

    @Override
    protected Result doOneInBackground(String grupo_Id) {

        ServerConfigHelper config = new ServerConfigHelper(session);

        Result result = new Result();
        result.fenneriaFormaPago = null;
        result.paygoldFormaPago = null;

        TesoreriaMovimientoDesgloseGrupo grupo = session.getTesoreriaMovimientoDesgloseGrupoDao().load(grupo_Id);

        // A missing group raises the message only when the app records it as deleted during sync.
        // A group missing for any other reason is not handled here, and the next lines use it
        // directly.
        if (grupo == null && app.is_cobroEliminado(grupo_Id)) {
            throw new AppException("El cobro ha sido eliminado en la sincronizaci\u00f3n");
        }

        // No mostrar los Documentos
        List<TesoreriaMovimientoDesglose> todosLosMovimientos = grupo.getDesgloses_Movimientos();
        result.Dineros = new ArrayList<>();
        for (TesoreriaMovimientoDesglose desglose : todosLosMovimientos) {
            if (desglose.getEsCobro().equals("Cobro")) {
                result.Dineros.add(desglose);
            }
        }

        // Todas las formas de pago electronicas marcadas como "Visible"
        @SuppressWarnings("all") QueryBuilder<FormaDePago> qb = session.getFormaDePagoDao().queryBuilder();
        qb.where(FormaDePagoDao.Properties.Tipo_Documento.eq("Electronico"), FormaDePagoDao.Properties.VisiblePda.eq(true));
        result.Electronicos = qb.list();

        String fenneria_id = config.get_object_id(Fijo.FENNERIA_FORMA_PAGO);
        if (!TextUtils.isEmpty(fenneria_id)) {
            result.fenneriaFormaPago = session.getFormaDePagoDao().load(fenneria_id);
        }

        String paygold_id = config.get_object_id(Fijo.PAYGOLD_FORMA_PAGO);
        if (!TextUtils.isEmpty(paygold_id)) {
            result.paygoldFormaPago = session.getFormaDePagoDao().load(paygold_id);
        }

        String gpayment_id = config.get_object_id(Fijo.GLOBAL_PAYMENTS_FORMA_PAGO);
        if (!TextUtils.isEmpty(gpayment_id)) {
            // globalpaymentFormaPago is not preset above, but a new Result starts it at null, so
            // all three configured methods stay null when their id is empty.
            result.globalpaymentFormaPago = session.getFormaDePagoDao().load(gpayment_id);
        }

        return result;
    }

    /**
     * Dineros is a fresh list, so changing it does not touch the group's cached line list.
     */
    public static class Result {
        public List<TesoreriaMovimientoDesglose> Dineros;
        public List<FormaDePago> Electronicos;
        public FormaDePago fenneriaFormaPago;
        public FormaDePago paygoldFormaPago;
        public FormaDePago globalpaymentFormaPago;
    }

}
