package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.FenneriaDevolucionDto;
import es.draretro.draretro3ventas.facade.FenneriaOperacionPeticionDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.CheckNetwork;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Fenneria;
import es.draretro.draretro3ventas.module.Sync;

/**
 * Sends the link request to the server. A purchase stores the link on the payment and returns
 * null; a refund by link returns the server's answer.
 */
public class FenneriaEnviarLink extends AppAsyncTask<String, String> {
    @Override
    protected String doOneInBackground(String id) {
        Tesoreria_Pago_Electronico pe = session.getTesoreria_Pago_ElectronicoDao().load(id);
        if (pe == null) {
            throw new AppException("No existe el pago electrónico.");
        }
        CheckNetwork.checkOnlineNet(context);
        VentaMobileFacade facade = VentaMobileFacade.getInstance();
        app.resetFacadeCredentiales();
        DateTime now = DateTime.Now();
        String user_id = app.getCurrentUserId();
        // A new operation code is fetched from the server on every send. Both branches then store
        // it as the payment's Codigo_Orden.
        String codigo = Fenneria.formateaString(facade.FenneriaObtenerCodigoOperacion(user_id), 12);
        String referencias = Fenneria.formateaString(Cobros.getReferenciaCobro(pe), 256);
        String resultado = null;

        // A refund points to the original operation and gets its answer at once. The type becomes
        // Devolucion only when that answer is Aceptada.
        if ("Autorizacion_Devolucion".equals(pe.getTipoOperacion())) {
            FenneriaDevolucionDto dto = new FenneriaDevolucionDto();
            dto.Operacion_Id = pe.getTransaccion_Id();
            dto.Codigo_Operacion_Original = pe.getCodigo_Orden_Original();
            dto.Codigo_Operacion = codigo;
            dto.Descripcion = referencias;
            dto.Fecha_Creacion_Original = new DateTime(pe.getFecha_Creacion_Original());
            dto.Fecha_Creacion = now;
            // The amount is always sent as a positive number, whatever sign the payment stores.
            dto.Importe = Math.abs(pe.getImporte());
            dto.MobileUserId = user_id;
            // UserId is the same id without hyphens: "a-b-c" becomes "abc". MobileUserId keeps the
            // hyphens.
            dto.UserId = user_id.replace("-", "");
            Fenneria.ResponseDetail detalle = Fenneria.getResponseDetail(facade.FenneriaDevolucionOperacionLink(dto));
            pe.setEstado(detalle.getStatus());
            pe.setMensaje(detalle.getMessage());
            if ("Aceptada".equals(detalle.getStatus())) {
                pe.setTipoOperacion("Devolucion");
            }
            resultado = detalle.getMessage();
        } else {
            // A purchase gets a payment link that expires one day after creation. The payment
            // stays Pendiente with an empty message.
            FenneriaOperacionPeticionDto dto = new FenneriaOperacionPeticionDto();
            dto.MobileUserId = user_id;
            dto.UserId = user_id.replace("-", "");
            dto.Codigo_Operacion = codigo;
            dto.Tipo = "Peticion_Compra";
            dto.Descripcion = referencias;
            dto.Importe = pe.getImporte();
            dto.Fecha_Creacion = now;
            dto.Fecha_Expiracion = now.addDays(1);
            dto.Email = pe.getMail();
            pe.setUrlPago(facade.FenneriaSolicitudPago(dto));
            pe.setTipoOperacion("Peticion_Compra");
            pe.setEstado("Pendiente");
            pe.setMensaje("");
            Fenneria.setFenneriaLink();
        }
        // Both branches store the new code and creation time before saving.
        pe.setCodigo_Orden(codigo);
        pe.setFechaCreacion(now.getJavaDate());
        pe.update();
        Fenneria.agregarRegistro(session, "Link", referencias, pe.getUrlPago(), now.getJavaDate(), codigo);
        Sync.ActualizarEstadoSincronizacion(pe);
        // Null for a purchase; for a refund it holds the server's message.
        return resultado;
    }
}
