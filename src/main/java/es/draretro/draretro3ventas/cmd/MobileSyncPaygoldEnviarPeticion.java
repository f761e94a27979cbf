package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.facade.PaygoldRequestDto;
import es.draretro.draretro3ventas.facade.PaygoldTransactionResumenDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.CheckNetwork;
import es.draretro.draretro3ventas.module.Sync;

/**
 * Sends the Paygold payment request of a local electronic payment to the server, which mails or
 * texts the customer, and stores the transaction the server answers on the payment.
 */
public class MobileSyncPaygoldEnviarPeticion extends AppAsyncTask<String, Void> {

    @Override
    protected Void doOneInBackground(String tesoreria_pago_electronico_id) {
        Tesoreria_Pago_Electronico pe = session.getTesoreria_Pago_ElectronicoDao().load(tesoreria_pago_electronico_id);
        if (pe == null) {
            throw new AppException("No se ha encontrado el pago electrónico.");
        }
        // The group of the payment's first breakdown line gives the id sent to the server. It is
        // also the entity marked for sync afterwards.
        TesoreriaMovimientoDesgloseGrupo grupo =
                ListUtils.firstOrDefault(pe.getTesoreriaMovimientoDesglosePagoElectronico()).getTesoreriaMovimientoDesgloseGrupo();

        // The network is checked only after the local lookups, so a missing payment is reported
        // even offline.
        CheckNetwork.checkOnlineNet(context);
        PaygoldRequestDto request = new PaygoldRequestDto(app.getCurrentUserId(), pe.getImporte(), pe.getMail(), pe.getMovil(),
                grupo.getTesoreria_Movimiento_Desglose_Grupo_Id());
        PaygoldTransactionResumenDto resumen;
        // Any failure of the call is rethrown with a fixed Spanish prefix, followed by the
        // original message on a new line.
        try {
            VentaMobileFacade facade = VentaMobileFacade.getInstance();
            app.resetFacadeCredentiales();
            resumen = facade.MobileSyncPaygoldEnviarPeticion(request);
        } catch (RuntimeException e) {
            throw new AppException(String.format("Error al enviar la petición paygold.\n%s", e.getMessage()));
        }

        // The transaction id comes from the request object, not from resumen.
        pe.setTransaccion_Id(request.PaygoldTransaction_Id);
        pe.setEstado(resumen.Estado);
        pe.setCodigo_Orden(resumen.OrderCode);
        pe.setCodigo_Autorizacion(resumen.AuthorizationCode);
        pe.setMensaje(String.format("%s %s", resumen.ErrorCode, resumen.ErrorMessage));
        pe.setUrlPago(resumen.UrlPago);
        // Without a date from the server, the payment keeps its previous creation date.
        if (resumen.FechaCreacion != null) {
            pe.setFechaCreacion(resumen.FechaCreacion.getJavaDate());
        }
        pe.update();

        // Drops the group's cached breakdown list, so the next access reloads it from the
        // database.
        grupo.resetDesgloses_Movimientos();
        MobileSync mobileSync = grupo.getMobileSync();
        // A group without a MobileSync record has nothing to flag.
        if (mobileSync != null) {
            mobileSync.setModificado(true);
            mobileSync.update();
        }
        Sync.ActualizarEstadoSincronizacion(grupo);
        return null;
    }
}
