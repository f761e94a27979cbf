/*
 * Refreshes one local electronic payment from the server's view of its Paygold transaction and
 * returns the updated entity. The payment is looked up locally by transaction id, and its fields
 * are overwritten from the server summary and saved. Through its first linked breakdown, the
 * owning collection group is found. Its sync batch is flagged as modified, and its sync state is
 * recomputed.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.facade.PaygoldTransactionResumenDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_ElectronicoDao;
import es.draretro.draretro3ventas.module.Sync;

public class MobileSyncPaygoldTransactionObtener extends AppAsyncTask<String, Tesoreria_Pago_Electronico> {
    @Override
    protected Tesoreria_Pago_Electronico doOneInBackground(String id_Paygold_Transaction) {
        QueryBuilder<Tesoreria_Pago_Electronico> queryBuilder = session.getTesoreria_Pago_ElectronicoDao().queryBuilder();
        queryBuilder.where(Tesoreria_Pago_ElectronicoDao.Properties.Transaccion_Id.eq(id_Paygold_Transaction));
        // unique() expects at most one payment with this transaction id.
        Tesoreria_Pago_Electronico tesoreria_Pago_Electronico = queryBuilder.unique();

        // A missing local payment fails before any server call.
        if (tesoreria_Pago_Electronico == null) {
            throw new AppException("No se ha encontrado el pago electrónico.");
        }
        try {
            VentaMobileFacade facade = VentaMobileFacade.getInstance();
            app.resetFacadeCredentiales();
            PaygoldTransactionResumenDto paygoldTransactionResumenDto =
                    facade.MobileSyncPaygoldTransactionObtener(id_Paygold_Transaction);

            tesoreria_Pago_Electronico.setEstado(paygoldTransactionResumenDto.Estado);
            tesoreria_Pago_Electronico.setCodigo_Orden(paygoldTransactionResumenDto.OrderCode);
            tesoreria_Pago_Electronico.setCodigo_Autorizacion(paygoldTransactionResumenDto.AuthorizationCode);
            // The error code and message are joined with a single space into one text.
            tesoreria_Pago_Electronico.setMensaje(String.format("%s %s", paygoldTransactionResumenDto.ErrorCode, paygoldTransactionResumenDto.ErrorMessage));
            tesoreria_Pago_Electronico.setUrlPago(paygoldTransactionResumenDto.UrlPago);
            tesoreria_Pago_Electronico.setFechaCreacion(paygoldTransactionResumenDto.FechaCreacion.getJavaDate());
            // The confirmation date is copied only when the server has one; otherwise the stored
            // value is kept.
            if (!paygoldTransactionResumenDto.FechaConfirmacion.EsNula) {
                tesoreria_Pago_Electronico.setFechaConfirmacion(paygoldTransactionResumenDto.FechaConfirmacion.Fecha.getJavaDate());
            }
            tesoreria_Pago_Electronico.update();

            // The group is reached through the first breakdown linked to this payment.
            TesoreriaMovimientoDesgloseGrupo tesoreriaMovimientoDesgloseGrupo =
                    ListUtils.firstOrDefault(tesoreria_Pago_Electronico.getTesoreriaMovimientoDesglosePagoElectronico()).getTesoreriaMovimientoDesgloseGrupo();
            // Resetting the cached breakdown list makes the later state recomputation read the
            // breakdowns again.
            tesoreriaMovimientoDesgloseGrupo.resetDesgloses_Movimientos();
            MobileSync mobileSync = tesoreriaMovimientoDesgloseGrupo.getMobileSync();
            // The batch is always marked modified. Only a "Pagado" state also moves it to
            // "NoSincronizadoWarning" and clears its error text.
            if (mobileSync != null) {
                mobileSync.setModificado(true);
                if (paygoldTransactionResumenDto.Estado.equals("Pagado")) {
                    mobileSync.setEstado("NoSincronizadoWarning");
                    mobileSync.setErrorDesc("");
                }
                mobileSync.update();
            }

            Sync.ActualizarEstadoSincronizacion(tesoreriaMovimientoDesgloseGrupo);
        } catch (RuntimeException e) {
            // Any runtime failure during the refresh is rethrown as an AppException carrying the
            // original exception's text.
            String mensaje = String.format("Error al actualizar estado transacción paygold.\n%s", e.toString());
            throw new AppException(mensaje);
        }


        return tesoreria_Pago_Electronico;
    }
}
