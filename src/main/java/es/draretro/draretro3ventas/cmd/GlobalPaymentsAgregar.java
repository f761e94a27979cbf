package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.facade.GlobalPaymentsOperacionDto;
import es.draretro.draretro3ventas.facade.MobileUserResumen;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_ElectronicoDao;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;

// GlobalPayments Agregar
// Envía al ws una petición de ejecución de la op. pendiente
public class GlobalPaymentsAgregar extends AppAsyncTask<GlobalPaymentsAgregar.XParams, GlobalPaymentsAgregar.Result>
{
    /**
     * Input for a refund authorisation; tipo must be "Autorizacion_Devolucion" and the id must
     * name an existing electronic payment.
     */
    public static class XParams {
        public String tesoreria_pago_electronico_id;
        public String tipo;
        public boolean mostrar_error;
    }

    /**
     * Carries the new pending payment in desglose_devolucion; pe stays null and msg stays empty on
     * success.
     */
    public class Result {
        public Tesoreria_Pago_Electronico pe;
        public String msg;
        public TesoreriaMovimientoDesglose desglose_devolucion;
    }

    @Override
    protected Result doOneInBackground(XParams param) {
        Tesoreria_Pago_ElectronicoDao dao = session.getTesoreria_Pago_ElectronicoDao();
        Tesoreria_Pago_Electronico pa = dao.load(param.tesoreria_pago_electronico_id);
        final DaoSession s = session;
        ServerConfigHelper config = new ServerConfigHelper(s);


        Result res = new Result();
        res.pe = null;
        res.msg = "";
        res.desglose_devolucion = null;
        // The Result is built before validation, but any failed check throws, so callers never see
        // a partial result.
        if(pa == null) throw new AppException("No existe el pago electronico en la base de datos.");
        // Asumimos que esto se llama exclusivamente para las autorizaciones de devolucion.
        if(!param.tipo.equals("Autorizacion_Devolucion")) {
            throw new AppException(String.format("%s No implementado", param.tipo));
        }

        if(!pa.getEstado().equals("Aceptada")) {
            throw new AppException("Sólo pueden realizarse peticiones de devolución de operaciones aceptadas");
        }

        // Comprobaciones para realizar la autorización y peticion en cola para generar la devolución:
        if(TextUtils.isEmpty(pa.getCodigo_Orden())) throw new AppException("El código de orden no es válido.");
        // Zero passes this check; only strictly negative amounts are rejected.
        if(pa.getImporte() < 0) throw new AppException("No se puede realizar devoluciones de importes negativos.");

        // La devolución es un cobro en negativo: debe estar permitido.
        boolean allow_negative = config.get("Mobile_Preventa_PermitirCobroNegativo", false);
        // Refunds are recorded as negative collections, so the setting must be on or the refund is
        // refused before anything is written.
        if(!allow_negative) {
            throw new AppException("No está autorizado a realizar cobros en negativo.");
        }

        // Creamos el formulario de autorización de devolución.
        // Tomamos el primer desglose del pago electrónico para enganchar el movimiento de devolución.
        TesoreriaMovimientoDesglose first_desglose = ListUtils.firstOrDefault(pa.getTesoreriaMovimientoDesglosePagoElectronico());
        // The first breakdown is taken without a null check, so a payment with no breakdowns fails
        // here.
        TesoreriaMovimientoDesgloseGrupo grupo = first_desglose.getTesoreriaMovimientoDesgloseGrupo();
        DateTime now = DateTime.Now();
        VentaMobileFacade facade = VentaMobileFacade.getInstance();
        // Credentials are reset before the server call so the request uses the current user.
        app.resetFacadeCredentiales();

        // Pedimos al servidor un código de operación nuevo.
        String computed_order_id  = "";
        // The operation code is requested before anything is written locally, so a server failure
        // leaves the database untouched.
        try {
            computed_order_id  = facade.GlobalPaymentObtenerCodigoOperacion(app.getCurrentUserId());
        } catch(RuntimeException e) {
            throw new AppException(String.format("Error al pedir código operación: %s", e.getMessage()));
        }


        // Duplicamos el desglose original para la devolución, en el mismo grupo.
        TesoreriaMovimientoDesglose new_devolucion  = Cobros.DuplicarDesgloseCobro(session, first_desglose, -1, grupo);
        // Factor -1 duplicates the original breakdown with its amount negated, in the same group
        // as the original.
        res.desglose_devolucion = new_devolucion;
        Tesoreria_Pago_Electronico pe = new_devolucion.getTesoreria_Pago_Electronico();


        // Datos de la nueva operación de devolución pendiente.
        pe.setCodigo_Orden(computed_order_id);
        // The original order code and creation date are kept so the server can link the refund to
        // the charge it reverses.
        pe.setCodigo_Orden_Original(pa.getCodigo_Orden());
        pe.setEstado("Pendiente");
        pe.setTipoOperacion("Autorizacion_Devolucion");
        pe.setFechaCreacion(now.getJavaDate());
        pe.setFecha_Creacion_Original(pa.getFechaCreacion());
        pe.setCodigo_Autorizacion(""); // No conservamos el código de autorización original.
        pe.setTransaccion_Id(pa.getTransaccion_Id());
        pe.setDatos("");
        pe.setMensaje("Pendiente de Autorización");
        // The pending state is persisted before the group is updated and the request is sent, so a
        // later failure still leaves a pending refund locally.
        pe.update();

        // Updating grupos de tesoreria.
        if(grupo.getDesgloses_Movimientos().isEmpty()){
            // Forzamos recarga desde base de datos.
            grupo.resetDesgloses_Movimientos();
        } else {
            // O simplemente añadimos a los ya contenidos
            grupo.getDesgloses_Movimientos().add(new_devolucion);
        }

        // Nunca automático.
        grupo.setAutomatico(false);
        // Saved before the settlement recalculation so it reads the new breakdown list and the
        // manual flag.
        grupo.update();

        // Recalculamos la liquidación del grupo.
        Cobros.ActualizarLiquidacionDelGrupo(grupo, config);

        // Completamos el Envio:
        MobileUserResumen u = new MobileUserResumen();
        u.Mobile_User_Id = app.getCurrentUserId();
        u.Descripcion = app.getCurrentUserDesc();
        String reference = Cobros.getReferenciaCobro(pa);
        GlobalPaymentsOperacionDto dto = new GlobalPaymentsOperacionDto(pe, u, "", reference);

        try{
            // If this request throws, the local pending refund and group changes made above are
            // not undone.
            facade.GlobalPaymentsAgregar(dto);
        } catch(RuntimeException e) {
            throw new AppException(String.format("Error al pedir autorización: %s", e.getMessage()));
        }
        return res;
    }

}
