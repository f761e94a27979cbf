/*
 * Copies a Paygold transaction status received from the server onto the local electronic payment
 * record of a collection group. The record is found by joining electronic payments to money lines
 * on the payment id and filtering on the transaction's group id. unique() expects a single match
 * per group, and the setters below use the result directly.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.PaygoldTransactionDto;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseDao;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_ElectronicoDao;

public class CobroModificarMobileSyncPaygoldTransaction extends AppAsyncTask<PaygoldTransactionDto, Void> {

    @Override
    protected Void doOneInBackground(PaygoldTransactionDto transaction) {

        QueryBuilder<Tesoreria_Pago_Electronico> pagosElectronicosQb = session.getTesoreria_Pago_ElectronicoDao().queryBuilder();

        WhereCondition condicion = TesoreriaMovimientoDesgloseDao.Properties.Tesoreria_Movimiento_Desglose_Grupo_Id.eq(transaction.Tesoreria_Movimiento_Desglose_Grupo_Id);
        pagosElectronicosQb.join(Tesoreria_Pago_ElectronicoDao.Properties.Tesoreria_Pago_Electronico_Id, TesoreriaMovimientoDesglose.class, TesoreriaMovimientoDesgloseDao.Properties.Tesoreria_Pago_Electronico_Id).where(condicion);
        Tesoreria_Pago_Electronico pagoElectronico = pagosElectronicosQb.unique();

        pagoElectronico.setTransaccion_Id(transaction.PaygoldTransaction_Id);
        pagoElectronico.setEstado(transaction.Estado);
        pagoElectronico.setCodigo_Orden(transaction.OrderCode);
        pagoElectronico.setCodigo_Autorizacion(transaction.AuthorizationCode);
        // ErrorCode and ErrorMessage are joined with one space; a null value comes out as the text
        // "null".
        pagoElectronico.setMensaje(String.format("%s %s", transaction.ErrorCode, transaction.ErrorMessage));
        pagoElectronico.setUrlPago(transaction.UrlPago);
        pagoElectronico.setFechaCreacion(transaction.FechaCreacion.getJavaDate());
        // The confirmation date is copied only when the wrapper is not flagged null, so an
        // unconfirmed transaction keeps whatever confirmation date was already stored.
        if (!transaction.FechaConfirmacion.EsNula) {
            pagoElectronico.setFechaConfirmacion(transaction.FechaConfirmacion.Fecha.getJavaDate());
        }

        pagoElectronico.update();
        return null;
    }
}
