package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import java.util.Date;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;

/**
 * * Solicitar autorización de devolución en la plataforma de Fenneria.
 * Se crea un desglose idéntico al original pero cambiando el signo del importe
 * + El nuevo desglose hace referencia a un (nuevo) pago electrónico, pendiente de autorización,
 *   con el codigo_orden devuelto por fenneria
 */
public class MobileSyncFenneriaDevolucionOperacion extends AppAsyncTask<String, TesoreriaMovimientoDesglose> {

    /**
     * Checks that the payment is accepted, has an order code and a non-negative amount, and that
     * negative charges are enabled, before any server call.
     */
    @Override
    protected TesoreriaMovimientoDesglose doOneInBackground(String tesoreria_pago_electronico_id) {

        Tesoreria_Pago_Electronico pe = this.session.getTesoreria_Pago_ElectronicoDao().load(tesoreria_pago_electronico_id);
        ServerConfigHelper scf = new ServerConfigHelper(session);
        // Recuperar el importe y referencia de la operación
        if (pe == null) {
            throw new AppException("No existe el pago electronico en la base de datos.");
        }
        // pe.getEstado() is read here without a null check, so a payment with no state fails
        // before the error message.
        if (!pe.getEstado().equals("Aceptada")) {
            throw new AppException("Sólo pueden realizarse peticiones de devolución de operaciones aceptadas");
        }
        if (TextUtils.isEmpty(pe.getCodigo_Orden())) {
            throw new AppException("El código de orden no es válido.");
        }
        if (pe.getImporte() < 0) {
            throw new AppException("No se puede realizar devoluciones de importes negativos.");
        }
        // The refund creates a negative breakdown, so it needs the server setting that allows
        // negative charges; its default is off.
        if (!scf.get("Mobile_Preventa_PermitirCobroNegativo", false)) {
            throw new AppException("No está autorizado a realizar cobros en negativo.");
        }

        TesoreriaMovimientoDesglose desglose_original = ListUtils.firstOrDefault(pe.getTesoreriaMovimientoDesglosePagoElectronico());
        TesoreriaMovimientoDesgloseGrupo grupo = desglose_original.getTesoreriaMovimientoDesgloseGrupo();
        String identificador = pe.getCodigo_Orden();
        String referencia = getReferencia(pe, grupo);
        // The creation date of the original operation is sent to the server; the new payment is
        // created at the time of the refund request.
        DateTime fecha = new DateTime(pe.getFechaCreacion());
        double importe = pe.getImporte();
        try {
            VentaMobileFacade facade = VentaMobileFacade.getInstance();
            app.resetFacadeCredentiales();
            // The server returns the code of the new refund operation, which becomes the order
            // code of the duplicated payment.
            String operacion_id = facade.FenneriaDevolucionOperacion(app.getCurrentUserId(), identificador, referencia, fecha, importe);

            // Crear y propagar el desglose con el nuevo importe
            TesoreriaMovimientoDesglose desglose_devolucion = Cobros.DuplicarDesgloseCobro(this.session, desglose_original, -1, grupo);
            Tesoreria_Pago_Electronico pe2 = desglose_devolucion.getTesoreria_Pago_Electronico();
            pe2.setCodigo_Orden(operacion_id);
            // The link to the original order and creation date lets MobileSyncFenneria send
            // originalReference and originalDate later.
            pe2.setCodigo_Orden_Original(pe.getCodigo_Orden());
            pe2.setEstado("Pendiente");
            pe2.setTipoOperacion("Autorizacion_Devolucion");
            pe2.setFechaCreacion(new Date());
            pe2.setFecha_Creacion_Original(pe.getFechaCreacion());
            pe2.setCodigo_Autorizacion("");
            pe2.setTransaccion_Id(pe.getTransaccion_Id());
            pe2.setDatos("");
            pe2.setMensaje("Pendiente de Autorización");
            pe2.update();
            // An empty cached list is reset, presumably so it reloads with the new breakdown;
            // otherwise the new breakdown is added to it.
            if (grupo.getDesgloses_Movimientos().isEmpty()) {
                grupo.resetDesgloses_Movimientos();
            } else {
                grupo.getDesgloses_Movimientos().add(desglose_devolucion);
            }
            grupo.setAutomatico(false);
            grupo.update();
            // Runs after the group is updated so the settlement includes the refund breakdown.
            Cobros.ActualizarLiquidacionDelGrupo(grupo, scf);
            return desglose_devolucion;
        } catch (RuntimeException e) {
            String msg = String.format("Error al pedir autorización: %s", e.getMessage());
            throw new AppException(msg);
        }

    }

    /**
     * Same joining as in MobileSyncFenneria but without the final trim, so the result ends with a
     * space.
     */
    private String getReferencia(Tesoreria_Pago_Electronico pe, TesoreriaMovimientoDesgloseGrupo grupo) {
        String references = String.format("%s ", ModelUtils.ToText(grupo.getCliente()));
        for (TesoreriaMovimientoDesglose item : grupo.getDesgloses_Movimientos()) {
            if (item.getEsCobro().equals("Documento")) {
                TesoreriaDeuda deuda = item.getTesoreriaDeuda();
                if (deuda != null) {
                    references += String.format("%s ", deuda.getReferencia());
                }
            }
        }
        return references;
    }

}
