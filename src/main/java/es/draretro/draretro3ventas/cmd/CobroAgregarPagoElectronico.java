/*
 * Adds an electronic payment for the amount still owed in a collection group. It first checks that
 * the group has no payment through a different gateway and that a treasury account was supplied.
 * It then stores an electronic-payment record and a "Cobro" row linked to it. Gateway-specific
 * setup fills in contact data or the starting state. The group then follows the same liquidation,
 * sync, risk and visit steps as the cash and cheque commands.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Telefono;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.UUID;

public class CobroAgregarPagoElectronico extends AppAsyncTask<CobroAgregarPagoElectronico.XParams, TesoreriaMovimientoDesglose> {

    @Override
    protected TesoreriaMovimientoDesglose doOneInBackground(XParams params) {

        TesoreriaMovimientoDesgloseGrupo grupo = session.getTesoreriaMovimientoDesgloseGrupoDao().load(params.tesoreria_Movimiento_Desglose_Grupo_Id);
        ServerConfigHelper sch = new ServerConfigHelper(session);

        // The balance is computed as in the other payment commands: the pending amounts of
        // "Documento" debts minus the importe of each "Cobro" row.
        double importe = 0;
        for (TesoreriaMovimientoDesglose tmd : grupo.getDesgloses_Movimientos()) {
            if (tmd.getEsCobro().equals("Documento")) {
                importe += tmd.getTesoreriaDeuda().getPendiente();
            } else if (tmd.getEsCobro().equals("Cobro")) {
                importe -= tmd.getImporte();
            }
        }

        // When this returns empty, the gateway check below passes for any type.
        String cobro_pasarela = Cobros.get_cobro_pasarela(grupo);
        // Validar que sea la misma pasarela
        if (!TextUtils.isEmpty(cobro_pasarela) && !cobro_pasarela.equals(params.tipo_pago_electronico)) {
            // Si ya hay un cobro generado que no sea de la misma pasarela, avisar al usuario.
            // Solo puede haber cobros de una misma pasarela en el mismo grupo
            throw new AppException(String.format("No puede hacer un cobro con %s, ya ha realizado un cobro con %s", params.tipo_pago_electronico, cobro_pasarela));
        }

        // Both checks run before the balance test, so they can throw even when nothing is owed.
        if (TextUtils.isEmpty(params.cuentaTesoreria_Id)) {
            throw new AppException("La forma de pago seleccionada no tiene cuenta de Tesoreria.");
        }


        Telefono phone = null;
        // A zero or negative balance creates nothing and returns null. The phone stays null unless
        // a Paygold phone is found below.
        if (importe <= 0) return null;

        String id = UUID.randomUUID().toString();
        // Every text field starts as an empty string so that none is stored as null. Estado only
        // gets a non-empty value below for some gateways.
        Tesoreria_Pago_Electronico te = new Tesoreria_Pago_Electronico(id);
        te.setCodigo_Autorizacion("");
        te.setCodigo_Orden("");
        te.setTransaccion_Id("");
        te.setEstado("");
        te.setMensaje("");
        te.setEstado("");
        te.setMail("");
        te.setMovil("");
        te.setUrlPago("");
        te.setCodigo_Orden_Original("");
        te.setDatos("");
        te.setTipoOperacion("");
        // One fixed DateTime fills the confirmation, creation and original-creation dates.
        DateTime now = new DateTime(1970, 1, 1, 0, 0, 0);
        te.setFechaConfirmacion(now.getJavaDate());
        te.setFechaCreacion(now.getJavaDate());
        te.setFecha_Creacion_Original(now.getJavaDate());
        te.setTipo_Pago_Electronico(params.tipo_pago_electronico);

        // Gateway names are matched exactly. An unrecognised name still gets a record, with an
        // empty state.
        if (params.tipo_pago_electronico.equals("Paygold")) {
            // Takes the client's first phone of type "Paygold". Without one, mail and mobile stay
            // empty.
            for (Telefono phoneClienteApp : grupo.getCliente().getTelefonos()) {
                if (phoneClienteApp.getTipo().equals("Paygold")) {
                    phone = phoneClienteApp;
                    break;
                }
            }
            if (phone != null) {
                te.setMail(phone.getMail());
                te.setMovil(phone.getMovil());
            }
        } else if (params.tipo_pago_electronico.equals("Fenneria")) { //FENNERIA
            // Fenneria and Global Payment start in the "Pendiente" state. Other types keep an empty
            // state.
            te.setEstado("Pendiente");
        } else if (params.tipo_pago_electronico.equals("Global Payment")) { //Global Payment
            te.setEstado("Pendiente");
        }

        // The record carries the full balance, the same amount as the Cobro row below.
        te.setImporte(importe);
        te.setTipo("Cobro");
        te.setCuentaTesoreria_Id(params.cuentaTesoreria_Id); //Cuenta de tesoreria derivada de la forma de pago

        session.getTesoreria_Pago_ElectronicoDao().insert(te);

        // Crear un desglose de cobro
        String id_desgloseCobro = UUID.randomUUID().toString();
        TesoreriaMovimientoDesglose desgloseCobro = new TesoreriaMovimientoDesglose(id_desgloseCobro);
        desgloseCobro.setTesoreriaMovimientoDesgloseGrupo(grupo);
        desgloseCobro.setImporte(importe);
        desgloseCobro.setEsCobro("Cobro");
        // The row points to the electronic-payment record, which was inserted before it.
        desgloseCobro.setTesoreria_Pago_Electronico(te);
        session.getTesoreriaMovimientoDesgloseDao().insert(desgloseCobro);

        // An empty cached list is reset and a non-empty one is appended to, as in the other
        // payment commands.
        if (grupo.getDesgloses_Movimientos().isEmpty()) {
            grupo.resetDesgloses_Movimientos();
        } else {
            grupo.getDesgloses_Movimientos().add(desgloseCobro);
        }

        grupo.setAutomatico(false);
        grupo.update();

        // 1.- Actualizar la liquidación
        Cobros.ActualizarLiquidacionDelGrupo(grupo, sch);

        // 2.- Marcar el cobro pendiente de sincronizar
        Sync.ActualizarEstadoSincronizacion(grupo);

        // 3.- Validar riesgos
        Ventas.validarRiesgoVentasCliente(session, grupo.getCliente(), app);

        // 4.- Actualizar el registro de la visita
        Visitas.guardarRegistroCobro(session, grupo.getTesoreria_Movimiento_Desglose_Grupo_Id(), app.getFechaServicio(), "Modificar");

        return desgloseCobro;
    }

    /**
     * Holds the group id to load and the gateway name, which is compared with any existing gateway
     * payment. It also holds the treasury account from the chosen payment method, which must be
     * non-empty.
     */
    public static class XParams {

        public String tesoreria_Movimiento_Desglose_Grupo_Id;
        public String tipo_pago_electronico;
        public String cuentaTesoreria_Id;
    }
}
