/*
 * Handles collections (cobros) over greenDAO entities. A TesoreriaMovimientoDesgloseGrupo holds
 * desglose lines of two kinds: document lines, whose EsCobro is MOVIMIENTOS_ESCOBRO_DOCUMENTO and
 * which each point at a TesoreriaDeuda, and received-money lines, which hold cash, a cartera
 * efecto or a Tesoreria_Pago_Electronico. ActualizarDeuda creates or adjusts debts from sales, and
 * groups are built by the user or by CobroAutomatico_Generar. LiquidacionDelGrupo or
 * CompensacionDelGrupo then balance a group by choosing the debt that keeps any remainder, and
 * ValidarGrupoCobro checks the result. Other methods build client risk warnings, cash-limit flags,
 * per-client summaries and scaled duplicates of a group. Every method reads and writes through the
 * DaoSession and ServerConfigHelper it is given, and the class itself holds only static tables of
 * constants.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.dao.query.Join;
import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.Clasificacion_Deuda;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteDao;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.FichaCabecera;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfecto;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoDao;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaDeudaDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupoDao;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.model.Tipo_Facturacion;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Cobros {
    /**
     * EsCobro values that split a group's lines. Most methods test only for the Documento value
     * and treat any other line as money received; validarCobroEfectivoDia is the one that tests
     * for Cobro explicitly.
     */
    public static final String MOVIMIENTOS_ESCOBRO_COBRO = "Cobro";
    public static final String MOVIMIENTOS_ESCOBRO_DOCUMENTO = "Documento";

    /**
     * Operation states for TIPO_PAGO_GLOBAL_PAYMENT payments. Only ACEPTADA lets ValidarGrupoCobro
     * pass the payment, blocks validar_modificar_cobro and is reported by get_cobro_pasarela;
     * every other state stops validation with the state and message.
     */
    public static final String GLOBALPAYMENT_OPERACION_ESTADO_PENDIENTE = "Pendiente";
    public static final String GLOBALPAYMENT_OPERACION_ESTADO_ERROR = "Error";
    public static final String GLOBALPAYMENT_OPERACION_ESTADO_ACEPTADA = "Aceptada";
    public static final String GLOBALPAYMENT_OPERACION_ESTADO_DENEGADA = "Denegada";
    public static final String GLOBALPAYMENT_OPERACION_ESTADO_CANCELADA = "Cancelada";
    public static final String GLOBALPAYMENT_OPERACION_ESTADO_FINALIZADA = "Finalizada";

    /**
     * Option keys for the option-to-label table filled in the static block. Unlike the labels they
     * map to, these are public non-final statics.
     */
    public static String OPCIONES_COBRO_ELECTRONICOS_CHEQUE_PAGARE = "CHEQUE" ;
    public static String OPCIONES_COBRO_ELECTRONICOS_ELECTRONICO = "ELECTRONICO" ;
    public static String OPCIONES_COBRO_ELECTRONICOS_PAYGOLD = "PAYGOLD" ;
    public static String OPCIONES_COBRO_ELECTRONICOS_FENNERIA = "FENNERIA" ;
    public static String OPCIONES_COBRO_ELECTRONICOS_GLOBAL_PAYMENTS = "GLOBALPAYMENTS" ;

    /**
     * Payment type labels. The electronic ones are compared with
     * Tesoreria_Pago_Electronico.getTipo_Pago_Electronico during validation. TIPO_PAGO_EFECTIVO is
     * added for plain cash lines when venta_estado_cobro_obtener lists the payment methods.
     */
    public static final String TIPO_PAGO_EFECTIVO = "Efectivo" ;
    public static final String TIPO_PAGO_CHEQUE = "Cheque o Pagaré" ;
    public static final String TIPO_PAGO_ELECTRONICO = "Manual/Datáfono" ;
    public static final String TIPO_PAGO_PAYGOLD = "Paygold" ;
    public static final String TIPO_PAGO_FENNERIA = "Fenneria" ;
    public static final String TIPO_PAGO_GLOBAL_PAYMENT = "Global Payment" ;

    /**
     * Paygold states. Only PAGADO lets a group validate; any other non-empty state produces a
     * message with the state, the creation time and the gateway message, and an empty state
     * reports that the request is still to be sent.
     */
    public static final String PAYGOLD_ESTADO_PAGADO = "Pagado";
    public static final String PAYGOLD_ESTADO_ENVIADO = "Enviado";
    public static final String PAYGOLD_ESTADO_ERROR = "Error";
    public static final String PAYGOLD_ESTADO_RECHAZADO = "Rechazado";

    /**
     * Fenneria states. As with the other gateways, only ACEPTADA counts as a completed operation
     * in validation, in the modification block and in the gateway lookup.
     */
    public static final String FENNERIA_OPERACION_ESTADO_ACEPTADA = "Aceptada";
    public static final String FENNERIA_OPERACION_ESTADO_PENDIENTE = "Pendiente";
    public static final String FENNERIA_OPERACION_ESTADO_ERROR = "Error";
    public static final String FENNERIA_OPERACION_ESTADO_DENEGADA = "Denegada";
    public static final String FENNERIA_OPERACION_ESTADO_CANCELADA = "Cancelada";
    public static final String FENNERIA_OPERACION_ESTADO_FINALIZADA = "Finalizada";

    /**
     * Modes read from the MobileCobroEfectivoTipo setting. They decide which debts share one cash
     * limit: a single document, debts of the same fiscal id or the same client on the same
     * document date, and optionally the same sales organisation as well.
     * getDeudasEfectivoRelacionadas applies these modes.
     */
    public static final String COBRO_EFECTIVO_AGRUPACION = "Agrupacion";
    public static final String COBRO_EFECTIVO_DOCUMENTO = "Documento";
    public static final String COBRO_EFECTIVO_CLIENTE_AGRUPACION = "Cliente_Agrupacion";
    public static final String COBRO_EFECTIVO_AGRUPACION_ORGANIZACION = "Agrupacion Organizacion";
    public static final String COBRO_EFECTIVO_CLIENTE_AGRUPACION_ORGANIZACION = "Cliente_Agrupacion_Organizacion";

    /**
     * Fenneria channels and operation types. The validators read the operation type to detect
     * returns and to choose the wording of a rejection message.
     */
    public static final String FENNERIA_OPERACION_NFC = "NFC";
    public static final String FENNERIA_OPERACION_LINK_EMAIL = "LINK_EMAIL";
    public static final String FENNERIA_OPERACION_LINK_QR = "LINK_QR";
    public static final String FENNERIA_OPERACION_LINK_DEVOLUCION = "LINK_DEVOLUCION";
    public static final String FENNERIA_OPERACION_TIPO_COMPRA = "Compra";
    public static final String FENNERIA_OPERACION_TIPO_DEVOLUCION = "Devolucion";
    public static final String FENNERIA_OPERACION_TIPO_CANCELACION_COMPRA = "Cancelacion_Compra";
    public static final String FENNERIA_OPERACION_TIPO_PETICION_COMPRA = "Peticion_Compra";
    public static final String FENNERIA_OPERACION_TIPO_PETICION_DEVOLUCION = "Peticon_Devolucion";
    public static final String FENNERIA_OPERACION_TIPO_AUTORIZACION_DEVOLUCION = "Autorizacion_Devolucion";

    public static final String GLOBALPAYMENT_OPERACION_TIPO_COMPRA = "Compra";
    public static final String GLOBALPAYMENT_OPERACION_TIPO_DEVOLUCION = "Devolucion";
    public static final String GLOBALPAYMENT_OPERACION_TIPO_AUTORIZACION_DEVOLUCION = "Autorizacion_Devolucion";

    /**
     * Efecto Tipo values. ObtenerAvisoRiesgo counts only overdue efectos whose Tipo is
     * EFECTO_CARTERA_TIPO_COBRO.
     */
    public static final String EFECTO_CARTERA_TIPO_COBRO = "Cobro";
    public static final String EFECTO_CARTERA_TIPO_PAGO = "Pago";
    public static final String EFECTO_CARTERA_TIPO_DOCUMENTO_ELECTRONICO = "Electronico";
    public static final String EFECTO_CARTERA_TIPO_DOCUMENTO_CHEQUE = "Cheque";
    public static final String EFECTO_CARTERA_TIPO_DOCUMENTO_PAGARE = "Pagare";

    /**
     * TipoDocumentoVenta values for TesoreriaDeuda. ActualizarDeuda sets them from the sale's
     * document type, and esSobreDocumento and ObtenerAvisoRiesgo match them against the client's
     * FichaCabecera scope.
     */
    public static final String TESORERIA_DEUDA_TIPO_DOCUMENTO_SINDEFINIR = "SinDefinir";
    public static final String TESORERIA_DEUDA_TIPO_DOCUMENTO_ALBARAN = "Albaran";
    public static final String TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURADIRECTA = "FacturaDirecta";
    public static final String TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURAMENSUAL = "FacturaMensual";

    public static final String FORMA_DE_PAGO_COBRO_AUTOMATICO_TODO = "Todo";
    public static final String FORMA_DE_PAGO_COBRO_AUTOMATICO_TORNAVIAJE = "Tornaviaje";
    public static final String FORMA_DE_PAGO_COBRO_AUTOMATICO_ENTREGA = "Entrega";
    public static final String FORMA_DE_PAGO_COBRO_AUTOMATICO_PROHIBIR = "ProhibirCobro";
    public static final String FORMA_DE_PAGO_COBRO_AUTOMATICO_SINAUTOMATIZAR = "SinAutomatizar";

    public static final String FICHA_CABECERA_SOBRE_DOCUMENTO_ALBARAN = "Albaran";
    public static final String FICHA_CABECERA_SOBRE_DOCUMENTO_TODOSDOCUMENTOS = "TodosDocumentos";
    public static final String FICHA_CABECERA_SOBRE_DOCUMENTO_FACTURAMENSUAL = "FacturaMensual";
    public static final String FICHA_CABECERA_SOBRE_DOCUMENTO_TODASFACTURAS = "TodasFacturas";

    /**
     * Electronic gateway options. CHEQUE has a label in the table below but is not in this list.
     * Arrays.asList returns a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static List<String> PASARELAS = Arrays.asList(OPCIONES_COBRO_ELECTRONICOS_ELECTRONICO, OPCIONES_COBRO_ELECTRONICOS_PAYGOLD, OPCIONES_COBRO_ELECTRONICOS_FENNERIA, OPCIONES_COBRO_ELECTRONICOS_GLOBAL_PAYMENTS);
    /**
     * Filled once by the static block and read only through
     * getTipoPagoFromOpcionesCobroElectonico.
     */
    private static final Map<String,String> OPCIONES_COBRO_ELECTRONICOS_TO_TIPO_PAGO = new HashMap<>() ;

    static{
        OPCIONES_COBRO_ELECTRONICOS_TO_TIPO_PAGO.put(OPCIONES_COBRO_ELECTRONICOS_CHEQUE_PAGARE, TIPO_PAGO_CHEQUE);
        OPCIONES_COBRO_ELECTRONICOS_TO_TIPO_PAGO.put(OPCIONES_COBRO_ELECTRONICOS_ELECTRONICO, TIPO_PAGO_ELECTRONICO);
        OPCIONES_COBRO_ELECTRONICOS_TO_TIPO_PAGO.put(OPCIONES_COBRO_ELECTRONICOS_PAYGOLD, TIPO_PAGO_PAYGOLD);
        OPCIONES_COBRO_ELECTRONICOS_TO_TIPO_PAGO.put(OPCIONES_COBRO_ELECTRONICOS_FENNERIA, TIPO_PAGO_FENNERIA);
        OPCIONES_COBRO_ELECTRONICOS_TO_TIPO_PAGO.put(OPCIONES_COBRO_ELECTRONICOS_GLOBAL_PAYMENTS, TIPO_PAGO_GLOBAL_PAYMENT);
    }

    /**
     * Returns the label mapped to an option key, or a fallback text when the key is absent. For
     * example, GLOBALPAYMENTS gives Global Payment, while an unknown key or null gives the
     * fallback, because HashMap.containsKey accepts null and returns false here.
     */
    public static String getTipoPagoFromOpcionesCobroElectonico(String opcion) {
        String descripcion_opcion = "Descripción no disponible";
        if(OPCIONES_COBRO_ELECTRONICOS_TO_TIPO_PAGO.containsKey(opcion))
            descripcion_opcion = OPCIONES_COBRO_ELECTRONICOS_TO_TIPO_PAGO.get(opcion);

        return descripcion_opcion;
    }

    private static final Map<String,String> COBRO_ELECTRONICO_DESCRIPCION_A_TIPO = new HashMap<>() ;

    /**
     * Groupings of the cash modes. validarCobroEfectivoDia filters by client id when the
     * configured mode is in COBRO_EFECTIVO_CLIENTE and by fiscal id otherwise, so any unlisted
     * mode also filters by fiscal id.
     */
    public static List<String> COBRO_EFECTIVO_IDENTIFICACION = Arrays.asList(COBRO_EFECTIVO_AGRUPACION, COBRO_EFECTIVO_AGRUPACION_ORGANIZACION, COBRO_EFECTIVO_DOCUMENTO);
    public static List<String> COBRO_EFECTIVO_CLIENTE = Arrays.asList(COBRO_EFECTIVO_CLIENTE_AGRUPACION_ORGANIZACION, COBRO_EFECTIVO_CLIENTE_AGRUPACION);

    public static String COBRO_MOSTRAR_X_CLIENTE = "Cliente";
    public static String COBRO_MOSTRAR_X_IDENTIFICACION = "IdentificacionFiscal";

    /**
     * Fenneria result codes sorted into error and denied states. 110 counts as an error, not as
     * denied.
     */
    public static List<Integer> FENNERIA_OPERACION_ESTADOS_ERROR = Arrays.asList(400, 403, 500, 110);
    public static List<Integer> FENNERIA_OPERACION_ESTADOS_DENEGADA = Arrays.asList(100,101,102,103,104,105,106,107,108,109);
    /**
     * ValidarGrupoCobroPasarela treats both types as returns. ValidarGrupoCobro tests only the
     * plain Devolucion type, so an accepted return authorisation does not set its return flag.
     */
    public static List<String> FENNERIA_OPERACION_DEVOLUCIONES = Arrays.asList(FENNERIA_OPERACION_TIPO_AUTORIZACION_DEVOLUCION,FENNERIA_OPERACION_TIPO_DEVOLUCION);
    public static List<String> GLOBALPAYMENT_OPERACION_DEVOLUCIONES = Arrays.asList(GLOBALPAYMENT_OPERACION_TIPO_AUTORIZACION_DEVOLUCION,GLOBALPAYMENT_OPERACION_TIPO_DEVOLUCION);

    /**
     * Walks every group in the database and returns the debt of each document line. A debt
     * referenced by several groups is listed once per reference, and lines whose debt resolves to
     * null are skipped. Each group's lines are loaded through its to-many relation, so the cost
     * grows with the total number of groups and lines.
     */
    public static List<TesoreriaDeuda> GetDeudasCobradas(DaoSession session) {
        List<TesoreriaDeuda> deudas = new ArrayList<TesoreriaDeuda>();
        List<TesoreriaMovimientoDesgloseGrupo> grupos = session.getTesoreriaMovimientoDesgloseGrupoDao().loadAll();
        for (TesoreriaMovimientoDesgloseGrupo grupo : grupos) {
            for (TesoreriaMovimientoDesglose desglose : grupo.getDesgloses_Movimientos()) {
                if (desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                    if (desglose.getTesoreriaDeuda() != null) {
                        deudas.add(desglose.getTesoreriaDeuda());
                    }
                }
            }
        }
        return deudas;
    }

    /**
     * Picks the settlement mode from the sum of the document lines' current importes, not from the
     * debts' pending values. For example, lines of 100 and -150 sum to -50, so
     * CompensacionDelGrupo runs unless Mobile_Preventa_PermitirCobroNegativo is on; lines of 100
     * and -40 sum to 60 and LiquidacionDelGrupo runs. Both settlements reset each document line to
     * its debt's pending value and save the group.
     */
    public static void ActualizarLiquidacionDelGrupo(TesoreriaMovimientoDesgloseGrupo grupoCobro, ServerConfigHelper config) {
        double totalDesgloseDocumentos = 0;
        for (TesoreriaMovimientoDesglose desglose : grupoCobro.getDesgloses_Movimientos()) {
            if (desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                totalDesgloseDocumentos += desglose.getImporte();
            }
        }

        if (totalDesgloseDocumentos >= 0 || config.get("Mobile_Preventa_PermitirCobroNegativo", false)) {
            LiquidacionDelGrupo(grupoCobro);
        }
        else {
            CompensacionDelGrupo(grupoCobro);
        }
    }

    /**
     * Settles a group whose documents net negative. Each document line is reset to its debt's
     * pending amount and saved. Among the negative debts it tracks the most negative one and the
     * newest one by document date. The remainder is kept on the newest negative debt when its
     * pending is below the total of documents plus received lines, and otherwise on the most
     * negative debt. When the group has any received lines, the chosen line's importe is set to 0.
     */
    private static void CompensacionDelGrupo(TesoreriaMovimientoDesgloseGrupo grupoCobro) {
        // Starts at the epoch, so any real document date is later and gets taken. Date.after is
        // strict, so on equal dates the line met first keeps its place.
        Date fechaMaxima = new Date(0);
        // Double.MIN_VALUE is the smallest positive double, so the first negative pending always
        // beats it. After that, maxValor holds the most negative pending seen.
        double maxValor = Double.MIN_VALUE;
        double totalDocumentos = 0;
        double desglosesNoDocumentos = 0;
        TesoreriaMovimientoDesglose desgloseMax = null;
        TesoreriaMovimientoDesglose desgloseFechaMax = null;
        int cantidadAnteriorDesglose = 0;

        for (TesoreriaMovimientoDesglose desglose : grupoCobro.getDesgloses_Movimientos()) {
            if (desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                double pendiente = desglose.getTesoreriaDeuda().getPendiente();
                desglose.setImporte(pendiente);
                desglose.update();
                totalDocumentos += pendiente;
                if (pendiente < 0) {
                    if (pendiente < maxValor) {
                        maxValor = pendiente;
                        desgloseMax = desglose;
                    }
                    Date fechaDocumento = desglose.getTesoreriaDeuda().getFecha_Documento();
                    if (fechaDocumento.after(fechaMaxima)) {
                        fechaMaxima = fechaDocumento;
                        desgloseFechaMax = desglose;
                    }
                }
            }
            else {
                desglosesNoDocumentos += desglose.getImporte();
                cantidadAnteriorDesglose++;
            }
        }

        // The discount is reset on every settlement, so a discount set earlier does not survive
        // rebalancing.
        grupoCobro.setDescuento(0);

        // Example: pendings of -80 (older), -30 (newer) and +20 with one received line of 0 give a
        // total of -90. Since -30 is not below -90, the -80 debt keeps the remainder and its line
        // becomes 0, leaving -30 and +20 on the other document lines.
        if (desgloseMax != null && desgloseFechaMax != null) {
            double importeTotalCobro =  totalDocumentos + desglosesNoDocumentos;
            if (importeTotalCobro == 0) {
                grupoCobro.setDeudaPendienteLiquidar(null);
            }
            else if (desgloseFechaMax.getTesoreriaDeuda().getPendiente() < importeTotalCobro) {
                grupoCobro.setDeudaPendienteLiquidar(desgloseFechaMax.getTesoreriaDeuda());
                // The test counts received lines, not their amounts, so a single received line of
                // 0, as created by CobroAutomatico_Agregar for compensation, still zeroes the
                // chosen line.
                if (cantidadAnteriorDesglose > 0) {
                    desgloseFechaMax.setImporte(0);
                    desgloseFechaMax.update();
                }
            }
            else {
                grupoCobro.setDeudaPendienteLiquidar(desgloseMax.getTesoreriaDeuda());
                if (cantidadAnteriorDesglose > 0) {
                    desgloseMax.setImporte(0);
                    desgloseMax.update();
                }
            }
        }
        else {
            // Without a negative document there is nothing to compensate against, so no debt is
            // marked to keep a remainder.
            grupoCobro.setDeudaPendienteLiquidar(null);
        }
        grupoCobro.update();
    }

    /**
     * Settles a group whose documents net zero or positive, mirroring the compensation. Document
     * lines are reset to their pending amounts, and among the positive debts it tracks the largest
     * and the newest. The remainder is documents minus received lines. It stays on the newest debt
     * when that debt's pending exceeds the remainder, and otherwise on the largest debt. The
     * chosen line is then cut to pending minus remainder, so the document lines add up to what was
     * received.
     */
    private static void LiquidacionDelGrupo(TesoreriaMovimientoDesgloseGrupo grupoCobro) {
        Date fechaMaxima = new Date(0);
        // Starting from Double.MIN_VALUE, the strict greater-than test picks the largest positive
        // pending. Debts with zero or negative pending are never candidates to keep the remainder.
        double maxValor = Double.MIN_VALUE;
        double totalDocumentos = 0;
        double desglosesNoDocumentos = 0;
        TesoreriaMovimientoDesglose desgloseMax = null;
        TesoreriaMovimientoDesglose desgloseFechaMax = null;

        for (TesoreriaMovimientoDesglose desglose : grupoCobro.getDesgloses_Movimientos()) {
            if (desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                double pendiente = desglose.getTesoreriaDeuda().getPendiente();
                desglose.setImporte(pendiente);
                desglose.update();
                totalDocumentos += pendiente;
                if (pendiente > 0) {
                    if (pendiente > maxValor) {
                        maxValor = pendiente;
                        desgloseMax = desglose;
                    }
                    Date fechaDocumento = desglose.getTesoreriaDeuda().getFecha_Documento();
                    if (fechaDocumento.after(fechaMaxima)) {
                        fechaMaxima = fechaDocumento;
                        desgloseFechaMax = desglose;
                    }
                }
            }
            else {
                desglosesNoDocumentos += desglose.getImporte();
            }
        }

        grupoCobro.setDescuento(0);

        // Example: pendings of 100 (older) and 50 (newer) with 120 received give a remainder of
        // 150 - 120 = 30. The newer debt's 50 exceeds 30, so it keeps the remainder and its line
        // becomes 50 - 30 = 20, and 100 + 20 = 120. With 90 received the remainder is 60; 50 does
        // not exceed it, so the 100 debt keeps it and its line becomes 40, and 40 + 50 = 90.
        if (desgloseMax != null && desgloseFechaMax != null) {
            double importeTotalCobro =  totalDocumentos - desglosesNoDocumentos;
            // A remainder of exactly 0 means the received amount covers every document, so no debt
            // is kept open and the lines stay at their full pending values.
            if (importeTotalCobro == 0) {
                grupoCobro.setDeudaPendienteLiquidar(null);
            }
            else if (desgloseFechaMax.getTesoreriaDeuda().getPendiente() > importeTotalCobro) {
                grupoCobro.setDeudaPendienteLiquidar(desgloseFechaMax.getTesoreriaDeuda());
                // When the received lines sum to 0, the remainder equals the full document total.
                // The lines are then left at their pending values, and only the debt that keeps
                // the remainder is recorded.
                if (desglosesNoDocumentos != 0) {
                    desgloseFechaMax.setImporte(desgloseFechaMax.getTesoreriaDeuda().getPendiente() - importeTotalCobro);
                    desgloseFechaMax.update();
                }
            }
            else {
                grupoCobro.setDeudaPendienteLiquidar(desgloseMax.getTesoreriaDeuda());
                if (desglosesNoDocumentos != 0) {
                    desgloseMax.setImporte(desgloseMax.getTesoreriaDeuda().getPendiente() - importeTotalCobro);
                    desgloseMax.update();
                }
            }
        }
        else {
            grupoCobro.setDeudaPendienteLiquidar(null);
        }
        grupoCobro.update();
    }

    /**
     * Returns an empty string when the group passes, otherwise the message of the first rule that
     * fails. Per-line rules are checked during the scan and return at once; the rules on totals
     * follow in a fixed order, so reordering them can change which message the user sees. Document
     * totals use each debt's current pending value rather than the line importe. Received lines
     * are split into efectos (a cartera efecto id), electronic payments and plain cash.
     */
    public static String ValidarGrupoCobro(TesoreriaMovimientoDesgloseGrupo grupoCobro, ServerConfigHelper config, final DaoSession session) {

        int numeroDocumentos = 0;
        int numeroCobrosTarjeta = 0;
        int numeroIngresosEfectivo = 0;
        int numeroIngresoNoEfectivo = 0;

        double importeDocumentos = 0;
        double importeIngresosEfectivo = 0;
        double diferencia = 0;
        double importeCobros = 0;
        double importeTotalCobros = 0;
        int numeroDocumentosValor = 0;
        int hayDevoluciones = 0;

        String clasificacion = "";

        boolean permitirNegativos = config.get("Mobile_Preventa_PermitirCobroNegativo", false);
        // Latest due date allowed for a cheque or pagaré: today plus NDiasVtoPdas days, 365 by
        // default. For example, with 30 configured, a cheque due 31 days from today is rejected.
        DateTime fechaLimiteVencimiento = DateTime.Today().addDays(config.get("NDiasVtoPdas",365));

        boolean ingresoEfectivoValidar = config.get("MobileCobroEfectivoValidar", false);
        // The cash limit used only by validarCobroEfectivoDia, and only when
        // MobileCobroEfectivoOperacion is on; the default is 1000.
        double limiteIngresoEfectivo = config.get("LimiteControlCobrosEfectivo", 1000);
        boolean ingreso_efectivo_operacion = config.get("MobileCobroEfectivoOperacion", false);

        List<String> ingresoDocumentosNoEfectivos = new ArrayList<>();

        boolean permitir_agrupacion_cobros = false;

        for (TesoreriaMovimientoDesglose desglose : grupoCobro.getDesgloses_Movimientos()) {
            if (desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                importeDocumentos += desglose.getTesoreriaDeuda().getPendiente();
                numeroDocumentos++;
                // Counts documents that still have a positive pending after rounding. The
                // negative-net rule further down needs at least one of them to offset against.
                if (Round.round(desglose.getTesoreriaDeuda().getPendiente()) > 0) {
                    numeroDocumentosValor++;
                }
                // The first document fixes the reference classification and whether it allows
                // grouping. A null classification id becomes an empty string, so isEmpty stays
                // true and the next document becomes the reference instead.
                if (TextUtils.isEmpty(clasificacion)) {
                    clasificacion = desglose.getTesoreriaDeuda().getClasificacion_Deuda_Id() != null ? desglose.getTesoreriaDeuda().getClasificacion_Deuda_Id() : "";
                    permitir_agrupacion_cobros = desglose.getTesoreriaDeuda().getPermitirAgrupacionCobros();
                }
                else {
                    // A later document passes when its classification equals the reference, or
                    // when both it and the reference allow grouping. For example, reference A and
                    // document B, both allowing grouping, pass; if either disallows it, B is
                    // rejected.
                    if (!clasificacion.equals(desglose.getTesoreriaDeuda().getClasificacion_Deuda_Id()) &&
                            (!permitir_agrupacion_cobros || !desglose.getTesoreriaDeuda().getPermitirAgrupacionCobros())) {
                        return "Todas las deudas cobradas tienen que ser de la misma clasificación o permitir la agrupación de cobros.";
                    }
                }

                // Gathers references of debts that may not be paid in cash. They cause a rejection
                // later only when the group's rounded cash total is positive.
                if (ingresoEfectivoValidar) {
                    TesoreriaDeuda deuda = desglose.getTesoreriaDeuda();
                    if (!deuda.getEfectivoCobrar()){
                        ingresoDocumentosNoEfectivos.add(deuda.getReferencia());
                    }
                }

            }
            else {
                importeCobros += desglose.getImporte();
                // Efecto line (cheque or pagaré): the line importe must round above 0. When the
                // efecto record loads, it also needs a number, a positive amount and a due date no
                // later than fechaLimiteVencimiento.
                if (!TextUtils.isEmpty(desglose.getTesoreria_Cartera_Efecto_Id())) {
                    numeroCobrosTarjeta++;

                    if (Round.round(desglose.getImporte()) <= 0) {
                        return "El importe de documento tiene que ser mayor que 0.";
                    }
                    TesoreriaCarteraEfectoCobrado efectoCobrado = desglose.getTesoreriaCarteraEfectoCobrado();
                    if (efectoCobrado != null) {
                        if (TextUtils.isEmpty(efectoCobrado.getNumero_Cheque())) {
                            return "No se ha indicado el numero de documento.";
                        }
                        if (efectoCobrado.getImporte() <= 0) {
                            return "El importe de documento tiene que ser mayor que 0.";
                        }
                        DateTime fechaVencimiento = new DateTime(efectoCobrado.getFecha_Vencimiento());
                        if (fechaVencimiento.after(fechaLimiteVencimiento)) {
                            return "La fecha de vencimiento supera la fecha máxima permitida.";
                        }
                    }
                }
                else if (!TextUtils.isEmpty(desglose.getTesoreria_Pago_Electronico_Id())) {
                    numeroCobrosTarjeta++;
                    Tesoreria_Pago_Electronico pagoElectonico = desglose.getTesoreria_Pago_Electronico();
                    double importeElectronico = Round.round(desglose.getImporte());
                    // A zero or disallowed negative electronic amount is rejected, except for
                    // Fenneria, whose returns can carry such amounts.
                    if ((importeElectronico < 0 && !permitirNegativos) || importeElectronico == 0) {
                        if (!pagoElectonico.getTipo_Pago_Electronico().equals(TIPO_PAGO_FENNERIA)) {
                            return "El importe del pago electronico tiene que ser mayor que 0.";
                        }
                    }
                    // Gateway state checks. A non-accepted operation stops validation, and the
                    // message names the state and the gateway message, worded by whether the
                    // operation is a return authorisation, a return or a purchase.
                    if (pagoElectonico.getTipo_Pago_Electronico().equals(TIPO_PAGO_PAYGOLD)) {
                        if (!pagoElectonico.getEstado().equals(PAYGOLD_ESTADO_PAGADO)) {
                            if (!TextUtils.isEmpty(pagoElectonico.getEstado())) {
                                DateTime fecha = new DateTime(pagoElectonico.getFechaCreacion());
                                // A creation time of zero ticks is shown as empty instead of as a
                                // formatted time.
                                String texto_fecha = fecha.getTicks() != 0 ? fecha.toShortTime() : "" ;

                                return String.format("Paygold %s %s : %s", pagoElectonico.getEstado(),texto_fecha,pagoElectonico.getMensaje());
                            }
                            return "Paygold: Pendiente de envío.";
                        }
                    }
                    else if (pagoElectonico.getTipo_Pago_Electronico().equals(TIPO_PAGO_FENNERIA)) {
                        if (!pagoElectonico.getEstado().equals(FENNERIA_OPERACION_ESTADO_ACEPTADA)) {
                            if (pagoElectonico.getTipoOperacion().equals(FENNERIA_OPERACION_TIPO_AUTORIZACION_DEVOLUCION)) {
                                return String.format("Fenneria Autorización (%s), %s", pagoElectonico.getEstado(), pagoElectonico.getMensaje());
                            } else if (pagoElectonico.getTipoOperacion().equals(FENNERIA_OPERACION_TIPO_DEVOLUCION)) {
                                return String.format("Fenneria Devolución (%s), %s", pagoElectonico.getEstado(), pagoElectonico.getMensaje());
                            }
                            return String.format("Fenneria (%s), %s", pagoElectonico.getEstado(), pagoElectonico.getMensaje());
                        }
                    } else if (pagoElectonico.getTipo_Pago_Electronico().equals(TIPO_PAGO_GLOBAL_PAYMENT)) {
                        if (!pagoElectonico.getEstado().equals(GLOBALPAYMENT_OPERACION_ESTADO_ACEPTADA)) {
                            if (pagoElectonico.getTipoOperacion().equals(GLOBALPAYMENT_OPERACION_TIPO_AUTORIZACION_DEVOLUCION)) {
                                return String.format("Global Payments Autorización (%s), %s", pagoElectonico.getEstado(), pagoElectonico.getMensaje());
                            } else if (pagoElectonico.getTipoOperacion().equals(GLOBALPAYMENT_OPERACION_TIPO_DEVOLUCION)) {
                                return String.format("Global Payments Devolución (%s), %s", pagoElectonico.getEstado(), pagoElectonico.getMensaje());
                            }
                            return String.format("Global Payments (%s), %s", pagoElectonico.getEstado(), pagoElectonico.getMensaje());
                        }
                    }
                    // hayDevoluciones is set once any accepted Fenneria or Global Payments return
                    // appears and stays set. The ternary keeps the earlier value when the current
                    // line is not a return.
                    if (pagoElectonico.getTipo_Pago_Electronico().equals(TIPO_PAGO_FENNERIA) &&
                            pagoElectonico.getTipoOperacion().equals(FENNERIA_OPERACION_TIPO_DEVOLUCION) &&
                            pagoElectonico.getEstado().equals(FENNERIA_OPERACION_ESTADO_ACEPTADA)) {
                        hayDevoluciones = 1;
                    }
                    hayDevoluciones = pagoElectonico.getTipo_Pago_Electronico().equals(TIPO_PAGO_GLOBAL_PAYMENT) &&
                            pagoElectonico.getTipoOperacion().equals(GLOBALPAYMENT_OPERACION_TIPO_DEVOLUCION) &&
                            pagoElectonico.getEstado().equals(GLOBALPAYMENT_OPERACION_ESTADO_ACEPTADA) ? 1 : hayDevoluciones;
                }
                else {
                    // Plain cash line: counted in numeroIngresoNoEfectivo and added to the cash
                    // total, and rejected when its rounded amount is negative unless negatives are
                    // allowed.
                    numeroIngresoNoEfectivo++;
                    importeIngresosEfectivo += desglose.getImporte();
                    if (Round.round(desglose.getImporte()) < 0 && !permitirNegativos) {
                        return "El efectivo tiene que ser mayor o igual a 0.";
                    }
                }
            }
        }

        // Totals pass through Round.round before comparison, so the equality and ordering tests
        // below work on rounded values rather than on raw floating sums. importeTotalCobros holds
        // only the rounded cash total.
        importeDocumentos = Round.round(importeDocumentos);
        importeCobros = Round.round(importeCobros);
        importeTotalCobros = Round.round(importeIngresosEfectivo);
        // Over-collection check. For example, documents of 100 with 110 received fail unless
        // Mobile_Preventa_PermitirCobroMayorQueDeuda is on. When documents net negative and
        // negatives are disallowed this check is skipped, and the compensation rule below applies
        // instead.
        if (importeCobros > importeDocumentos && (importeDocumentos >= 0 || config.get("Mobile_Preventa_PermitirCobroNegativo", false))
                && !config.get("Mobile_Preventa_PermitirCobroMayorQueDeuda", false)) {
            return "Se ha cobrado mas que el valor de los documentos.";
        }

        // A negative net with negatives disallowed needs at least one positive document to offset
        // against. For example, pendings of -50 and 20 pass this rule, while -50 alone fails.
        if (importeDocumentos < 0 && !config.get("Mobile_Preventa_PermitirCobroNegativo", false) && numeroDocumentosValor == 0) {
            return "No esta permitido los cobros negativos y no hay ningún documento a compensar";
        }

        if (importeCobros < 0 && !permitirNegativos) {
            return "El cobro tiene que ser mayor o igual a 0.";
        }

        // Documents that cancel each other out cannot receive money when negatives are disallowed.
        // For example, two documents of 40 and -40 with 10 received fail.
        if (importeDocumentos == 0 && numeroDocumentos > 1 && importeCobros > 0 && !permitirNegativos) {
            return "Se ha cobrado más importe que el total de los documentos";
        }

        if (numeroDocumentos == 0) {
            return "Indica al menos un documento a cobrar.";
        }

        // Received lines counted during the scan: efecto and electronic lines in
        // numeroCobrosTarjeta and cash lines in numeroIngresoNoEfectivo. A group with no received
        // line is rejected.
        if ((numeroCobrosTarjeta + numeroIngresosEfectivo + numeroIngresoNoEfectivo) == 0) {
            return "Indica las cantidades cobradas.";
        }

        if (numeroIngresoNoEfectivo > 1) {
            return "Solo se puede hacer un cobro en efectivo.";
        }

        // diferencia is what stays unpaid, and any non-zero value needs a debt that keeps it.
        // Unless an accepted return is present, that debt's pending must exceed the remainder. For
        // example, documents of 150 with 120 received leave 30: a debt with pending 50 passes,
        // while one with pending 30 is rejected as raising less than or equal to the remainder.
        diferencia = Round.round(importeDocumentos - importeCobros);
        if (grupoCobro.getDeudaPendienteLiquidar() == null && diferencia != 0) {
            return "Hay una cantidad pendiente pero no se ha indicado el documento para mantener la deuda.";
        }

        if (hayDevoluciones == 0 && grupoCobro.getDeudaPendienteLiquidar() != null && Round.round(grupoCobro.getDeudaPendienteLiquidar().getPendiente()) <= diferencia &&
                (importeDocumentos >= 0 || config.get("Mobile_Preventa_PermitirCobroNegativo", false))) {
            return "El documento " + grupoCobro.getDeudaPendienteLiquidar().getReferencia() + " sube menos o igual que el pendiente.";
        }

        // Cash rules apply only when validation is on and the rounded cash total is positive.
        // Debts that may not be paid in cash are listed with comma-terminated references, so A1
        // and B2 give A1,B2, followed by the plural message. With no such debts and per-operation
        // checking on, the daily cash limit decides the result.
        if (ingresoEfectivoValidar && importeTotalCobros > 0) {
            if (ingresoDocumentosNoEfectivos.size() > 0){
                String referencias="";
                for (String referencia : ingresoDocumentosNoEfectivos){
                    referencias += String.format("%s,", referencia);
                }
                return String.format("%s No se puede%s cobrar en efectivo!!",referencias,ingresoDocumentosNoEfectivos.size()>1?"n":"");
            }
            else if(ingreso_efectivo_operacion){
                return validarCobroEfectivoDia(session,grupoCobro.getCliente(),grupoCobro.getFechaOperacion(),limiteIngresoEfectivo);
            }
        }
        return "";
    }

    /**
     * Runs the acumular_cobros raw query and builds one CobroGrupoResumen per row, read by the
     * column positions in ResumenCobrosColumns. Rows are collected per client id, each client
     * getting a list of its groups. When mostrarNoIncorporados is true, a row is kept only if its
     * sync state is NoSincronizado, NoSincronizadoIncompleto or NoSincronizadoWarning, or it has a
     * non-empty sync error; rows with no sync state are then dropped. Clients with no kept row get
     * no entry in the map.
     */
    public static Map<String, List<CobroGrupoResumen>> ObtenerResumenCobros(final DaoSession session, boolean mostrarNoIncorporados, App app) {
        Map<String, List<CobroGrupoResumen>> grupoClientes = new HashMap<String, List<CobroGrupoResumen>>();

        List<QueryResult.Row> rows = ListUtils.rawQuery(session, R.raw.acumular_cobros, new String[]{});
        for (final QueryResult.Row row : rows) {
            CobroGrupoResumen resumen = new CobroGrupoResumen();
            resumen.Cliente_Id = row.getString(ResumenCobrosColumns.Cliente_Id);
            resumen.Tesoreria_Movimiento_Desglose_Grupo_Id = row.getString(ResumenCobrosColumns.Tesoreria_Movimiento_Desglose_Grupo_Id);
            resumen.TotalEfectivo = row.getDouble(ResumenCobrosColumns.ImporteEfectivo);
            resumen.TotalEfectos = row.getDouble(ResumenCobrosColumns.ImporteEfectos);
            resumen.TotalDocumentos = row.getDouble(ResumenCobrosColumns.ImporteDocumentos);
            resumen.Referencias = row.getString(ResumenCobrosColumns.Referencias);
            // Every summary gets the same BloquearEntrega flag, read from the app and not from the
            // row.
            resumen.BloquearEntrega = app.getRepartoMecanizadoBloquearEntrega();

            if (TextUtils.isEmpty(resumen.Referencias)) {
                resumen.Referencias = "(sin referencias)";
            }

            resumen.TotalElectronico = row.getDouble(ResumenCobrosColumns.ImporteElectronico);

            resumen.PaygoldEstado = TextUtils.isEmpty(row.getString(ResumenCobrosColumns.EstadoPaygold)) ? "" : row.getString(ResumenCobrosColumns.EstadoPaygold);

            // The sync fields are left unset when the row has no sync state. The filter below
            // relies on MobileSyncEstado being null in that case.
            if (!row.isNull(ResumenCobrosColumns.MobileSyncEstado)) {
                resumen.MobileSyncEstado = row.getString(ResumenCobrosColumns.MobileSyncEstado);
                resumen.MobileSyncModificado = row.getBoolean(ResumenCobrosColumns.MobileSyncModificado);
                resumen.MobileSyncErrorDesc = row.getString(ResumenCobrosColumns.MobileSyncErrorDesc);
            }

            resumen.NFenneria = row.getInt(ResumenCobrosColumns.NFenneria);

            // With two or more Fenneria operations, no single state is shown and the summary reports
            // Pendiente.
            if(resumen.NFenneria == 0){
                resumen.FenneriaEstado = "";
            } else if (resumen.NFenneria == 1) {
                resumen.FenneriaEstado = TextUtils.isEmpty(row.getString(ResumenCobrosColumns.EstadoFenneria)) ? "" : row.getString(ResumenCobrosColumns.EstadoFenneria);
            }
            else{
                resumen.FenneriaEstado = FENNERIA_OPERACION_ESTADO_PENDIENTE ;
            }

            resumen.NGlobalPayment = row.getInt(ResumenCobrosColumns.NGlobalPayment);

            if(resumen.NGlobalPayment == 0){
                resumen.GlobalPaymentEstado = "";
            } else if (resumen.NGlobalPayment == 1) {
                resumen.GlobalPaymentEstado = TextUtils.isEmpty(row.getString(ResumenCobrosColumns.EstadoGlobalPayment)) ? "" : row.getString(ResumenCobrosColumns.EstadoGlobalPayment);
            }
            else{
                // Several Global Payments operations are also shown with the Fenneria Pendiente
                // constant, whose text is "Pendiente".
                resumen.GlobalPaymentEstado = FENNERIA_OPERACION_ESTADO_PENDIENTE ;
            }

            List<CobroGrupoResumen> cobros = grupoClientes.get(resumen.Cliente_Id);
            // Without the filter every row is kept. Each client's list is created when that
            // client's first row arrives.
            if (!mostrarNoIncorporados) {
                if (cobros == null) {
                    cobros = new ArrayList<CobroGrupoResumen>();
                    grupoClientes.put(resumen.Cliente_Id, cobros);
                }
                cobros.add(resumen);
            }
            else {
                if (resumen.MobileSyncEstado != null) {
                    if (resumen.MobileSyncEstado.equals("NoSincronizado") || resumen.MobileSyncEstado.equals("NoSincronizadoIncompleto")
                            || resumen.MobileSyncEstado.equals("NoSincronizadoWarning")
                            || !TextUtils.isEmpty(resumen.MobileSyncErrorDesc)) {
                        if (cobros == null) {
                            cobros = new ArrayList<CobroGrupoResumen>();
                            grupoClientes.put(resumen.Cliente_Id, cobros);
                        }
                        cobros.add(resumen);
                    }
                }
            }

        }
        return grupoClientes;
    }

    /**
     * Builds a newline-separated warning from the client's first FichaCabecera. It covers overdue
     * documents and efectos, an exceeded risk amount, an unmet mandatory collection share, and too
     * many documents in debt or in the portfolio. Debt totals come from the total_deuda_cliente
     * query as rows of kind, amount and count; pending sales come from
     * obtener_riesgo_cliente_ventas and the open order count from
     * obtener_riesgo_cliente_numero_ventas. A client without a ficha, or with no limit exceeded,
     * yields an empty string.
     */
    public static String ObtenerAvisoRiesgo(final DaoSession session, Cliente cliente,App app) {

        FichaCabecera fichaCabecera = ListUtils.firstOrDefault(cliente.getFichas());
        String tipo1 = "", tipo2 = "", tipo3 = "", tipo4 = "";
        if (fichaCabecera == null) {
            return "";
        }
        // Debts dated before today minus Numero_Dias count as overdue, and the cut-off goes to the
        // query as ticks text. For example, a Numero_Dias of 30 puts the cut-off 30 days before
        // today.
        DateTime fechaDeudaMaxima = DateTime.Today().addDays(fichaCabecera.getNumero_Dias() * -1);
        String fechaDeudaMaximaTexto = String.valueOf(fechaDeudaMaxima.getTicks());

        // Picks the document types in scope for the query. Unused slots stay empty strings, and an
        // unknown Sobre_Documento leaves all four empty. The argument list repeats the four types
        // after the cut-off date.
        if (fichaCabecera.getSobre_Documento().equals(FICHA_CABECERA_SOBRE_DOCUMENTO_ALBARAN)) {
            tipo1 = TESORERIA_DEUDA_TIPO_DOCUMENTO_ALBARAN;
        }
        else if (fichaCabecera.getSobre_Documento().equals(FICHA_CABECERA_SOBRE_DOCUMENTO_TODOSDOCUMENTOS)) {
            tipo1 = TESORERIA_DEUDA_TIPO_DOCUMENTO_ALBARAN;
            tipo2 = TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURADIRECTA;
            tipo3 = TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURAMENSUAL;
            tipo4 = TESORERIA_DEUDA_TIPO_DOCUMENTO_SINDEFINIR;
        }
        else if (fichaCabecera.getSobre_Documento().equals(FICHA_CABECERA_SOBRE_DOCUMENTO_FACTURAMENSUAL)) {
            tipo1 = TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURAMENSUAL;
        }
        else if (fichaCabecera.getSobre_Documento().equals(FICHA_CABECERA_SOBRE_DOCUMENTO_TODASFACTURAS)) {
            tipo1 = TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURADIRECTA;
            tipo2 = TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURAMENSUAL;
        }

        List<QueryResult.Row> rows = ListUtils.rawQuery(session, R.raw.total_deuda_cliente, new String[]{
                cliente.getCliente_Id(),
                "",
                tipo1, tipo2, tipo3, tipo4, fechaDeudaMaximaTexto,
                tipo1, tipo2, tipo3, tipo4});

        double importe_deuda = 0, importe_cobrado = 0, importe_deuda_vencida = 0, importe_cartera = 0, importe_cobro_vencida = 0, importe_compensado_vencida = 0, importe_deuda_autoventa = 0;
        int numero_deuda = 0, numero_cobrado = 0, numero_deuda_vencida = 0, numero_cartera = 0, numero_cobro_efecto = 0;

        // Each row is a kind name with an amount and a count. A kind that appears more than once
        // keeps its last row, and unknown kinds are ignored, leaving their totals at zero.
        for (QueryResult.Row row : rows) {
            String tipo = row.getString(0);
            double importe = row.getDouble(1);
            int cantidad = row.getInt(2);
            switch (tipo) {
                case "deuda": importe_deuda = importe; break;
                case "cobro": importe_cobrado = importe; break;
                case "deuda_vencida": numero_deuda_vencida = cantidad; importe_deuda_vencida = importe; break;
                case "deudadocs": numero_deuda = cantidad; break;
                case "cobrodocs": numero_cobrado = cantidad; break;
                case "efecto": importe_cartera = importe; numero_cartera =  cantidad; break;
                case "cobro_vencida": importe_cobro_vencida = importe; break;
                case "deudaautoventa" : importe_deuda_autoventa = importe; break;
                case "cobroefecto" : numero_cobro_efecto = cantidad; break;
                case "compensado_vencida" : importe_compensado_vencida = importe; break;
            }
        }

        Log.i("Winfra3Ventas", String.format("***Riesgo**** deuda:%.2f (%d), cobrado:%.2f (%d), vencida:%.2f(%d), cobro_vencida:%.2f", importe_deuda, numero_deuda, importe_cobrado, numero_cobrado, importe_deuda_vencida, numero_deuda_vencida, importe_cobro_vencida));
        String mensaje = "";
        // Overdue checks run only when the ficha sets a positive day count. Overdue debt warns
        // only when it exceeds overdue collections plus compensations; any collection efecto due
        // on or before the cut-off warns on its own.
        if (fichaCabecera.getNumero_Dias() > 0) {
            if (importe_deuda_vencida > importe_cobro_vencida + importe_compensado_vencida) {
                mensaje += String.format("Existen documentos que han vencido hace más de %s días.\n", Fmt.cantidad(fichaCabecera.getNumero_Dias()));
            }
            QueryBuilder<TesoreriaCarteraEfecto> efectoQueryBuilder = session.queryBuilder(TesoreriaCarteraEfecto.class);
            efectoQueryBuilder.where(
                    TesoreriaCarteraEfectoDao.Properties.Cliente_Id.eq(cliente.getCliente_Id()),
                    TesoreriaCarteraEfectoDao.Properties.Fecha_Vencimiento.le(fechaDeudaMaxima.getTicks()),
                    TesoreriaCarteraEfectoDao.Properties.Tipo.eq(EFECTO_CARTERA_TIPO_COBRO));

            if (efectoQueryBuilder.count() > 0) {
                mensaje += String.format("Existen efectos que han vencido hace mas que %s días.\n",
                        Fmt.cantidad(fichaCabecera.getNumero_Dias()));
            }
        }
        // Risk checks need a positive risk limit and pending sales above zero. Without pending
        // sales nothing about risk is reported, even when older debt alone exceeds the limit.
        if (fichaCabecera.getImporte_Riesgo() > 0 ) {
            double importe_deuda_ventas = obtener_riesgo_cliente_ventas(session,cliente,app);
            if (importe_deuda_ventas>0) {
                boolean evaluar = true ;
                // In autoventa or reparto mode, debt that comes from autoventa sales is taken out
                // of the debt total.
                if (app.getAutoventa() || app.getRepartoMecanizado()) {
                    importe_deuda = importe_deuda - importe_deuda_autoventa ;
                }
                // Mandatory collection: when sales plus debt plus portfolio exceed the limit, the
                // minimum to collect is the sales raised by the quota percent, capped at the debt.
                // For example, with a limit of 1000, sales 300, debt 600, portfolio 200 and quota
                // 10, the total of 1100 exceeds 1000 and the minimum is 300 * 10 / 100 + 300 =
                // 330. Collecting 200 warns and keeps evaluar true; collecting 400 sets evaluar to
                // false and skips the total check below.
                if(fichaCabecera.getCuota_Cobro_Obligatorio() > 0
                        && (importe_deuda_ventas + importe_deuda + importe_cartera) > fichaCabecera.getImporte_Riesgo()){
                    double minimo = importe_deuda_ventas*fichaCabecera.getCuota_Cobro_Obligatorio()/100 + importe_deuda_ventas;
                    minimo = minimo > importe_deuda ? importe_deuda : minimo;

                    if (minimo > 0 && importe_deuda > 0) {
                        evaluar = Round.round(importe_cobrado,2) < Round.round(minimo);
                        if(evaluar){
                            mensaje += String.format("Ventas Riesgo:%s + %s, Cobro Obligatorio: %s(%s) \n",
                                    Fmt.dinero(importe_deuda_ventas),Fmt.porcentaje(fichaCabecera.getCuota_Cobro_Obligatorio()),
                                    Fmt.dinero(minimo),Fmt.dinero(Round.round(importe_cobrado,2)));
                        }
                    }
                }

                Log.i("Winfra3Ventas", String.format("i_ventas:%.2f importe_deuda: %.2f ,importe_cartera:%.2f ,importe_cobrado: %.2f ",
                        importe_deuda_ventas, importe_deuda, importe_cartera,importe_cobrado));
                // Runs unless the quota rule found enough collected, including when the quota rule
                // was skipped. With the numbers above, 1100 - 200 = 900 stays under 1000 and gives
                // no warning, while 1100 - 50 = 1050 warns.
                if(evaluar) {
                    // El total incluye el riesgo de los efectos pendientes en cartera.
                    if (fichaCabecera.getImporte_Riesgo() <= (importe_deuda_ventas + importe_deuda+importe_cartera - importe_cobrado)) {
                        mensaje += String.format("El total de la deuda es %s (riesgo es %s).\n",
                                Fmt.dinero(importe_deuda_ventas + importe_deuda + importe_cartera - importe_cobrado), Fmt.dinero(fichaCabecera.getImporte_Riesgo()));
                    }
                }
            }
        }

        if (fichaCabecera.getSobre_Documento().equals(FICHA_CABECERA_SOBRE_DOCUMENTO_TODOSDOCUMENTOS)) {
            double pedidos_abiertos = obtener_riesgo_cliente_numero_ventas(session,cliente,app);
            if (fichaCabecera.getMax_Documentos_En_Deuda() > 0 ) {
                double documentos_abiertos = numero_deuda + pedidos_abiertos - numero_cobrado ;
                if(documentos_abiertos > fichaCabecera.getMax_Documentos_En_Deuda() ){
                    mensaje += String.format("El número de documentos en deuda y pedidos es %s (máximo es %s).\n",
                            Fmt.cantidad(documentos_abiertos),
                            Fmt.cantidad(fichaCabecera.getMax_Documentos_En_Deuda()));
                }
            }
        }
        else if (fichaCabecera.getMax_Documentos_En_Deuda() > 0 ) {
            int documentos_abiertos = numero_deuda - numero_cobrado ;
            if(documentos_abiertos > fichaCabecera.getMax_Documentos_En_Deuda() ){
                mensaje += String.format("El número de documentos en deuda es %s (máximo es %s).\n",
                        Fmt.cantidad(documentos_abiertos),Fmt.cantidad(fichaCabecera.getMax_Documentos_En_Deuda()));
            }
        }
        // The portfolio rule fires when numero_cartera exceeds the ficha maximum and that maximum
        // is positive.
        if (fichaCabecera.getMax_Documentos_En_Cartera() > 0 && numero_cartera > fichaCabecera.getMax_Documentos_En_Cartera()) {
            mensaje += String.format("El número de documentos en cartera es %s (máximo es %s).\n",
                    Fmt.cantidad(numero_cartera+numero_cobro_efecto), Fmt.cantidad(fichaCabecera.getMax_Documentos_En_Cartera()));
        }

        // trim drops the final newline, so an empty result means there is no warning.
        return mensaje.trim();
    }

    /**
     * Tells whether a debt's document type falls within the ficha scope, using the same mapping
     * ObtenerAvisoRiesgo uses for its query. A null ficha, debt, scope or type, or an unknown
     * scope, returns false. For example, scope TodasFacturas accepts FacturaDirecta and
     * FacturaMensual but not Albaran.
     */
    public static boolean esSobreDocumento(FichaCabecera fichaCabecera, TesoreriaDeuda deuda) {
        boolean esSobreDocumento = false ;

        if ( fichaCabecera != null && deuda != null ){
            String sobre_documento = fichaCabecera.getSobre_Documento();
            String tipoDocumento = deuda.getTipoDocumentoVenta();

            if(sobre_documento != null && tipoDocumento != null ) {
                if (sobre_documento.equals(FICHA_CABECERA_SOBRE_DOCUMENTO_ALBARAN)) {
                    esSobreDocumento = tipoDocumento.equals(TESORERIA_DEUDA_TIPO_DOCUMENTO_ALBARAN);
                } else if (sobre_documento.equals(FICHA_CABECERA_SOBRE_DOCUMENTO_TODOSDOCUMENTOS)) {
                    esSobreDocumento = tipoDocumento.equals(TESORERIA_DEUDA_TIPO_DOCUMENTO_ALBARAN) ||
                            tipoDocumento.equals(TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURADIRECTA) ||
                            tipoDocumento.equals(TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURAMENSUAL) ||
                            tipoDocumento.equals(TESORERIA_DEUDA_TIPO_DOCUMENTO_SINDEFINIR) ;
                } else if (sobre_documento.equals(FICHA_CABECERA_SOBRE_DOCUMENTO_FACTURAMENSUAL)) {
                    esSobreDocumento = tipoDocumento.equals(TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURAMENSUAL);
                } else if (sobre_documento.equals(FICHA_CABECERA_SOBRE_DOCUMENTO_TODASFACTURAS)) {
                    esSobreDocumento = tipoDocumento.equals(TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURADIRECTA) ||
                            tipoDocumento.equals(TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURAMENSUAL) ;
                }
            }
        }
        return esSobreDocumento ;
    }


    /**
     * Counts the client's open orders (Pedido) by distinct service date, skipping cancelled ones,
     * ones loaded from preventa and ones whose sync state is in Sync.MOBILE_SYNC_INCORPORADOS. For
     * example, three open orders, two of them for the same service date, give 2. The method
     * returns 0 in reparto or autoventa mode, and the count comes back as a double for the
     * arithmetic in ObtenerAvisoRiesgo.
     */
    private static double obtener_riesgo_cliente_numero_ventas(DaoSession session,Cliente cliente,App app) {

        if( app.getRepartoMecanizado() || app.getAutoventa() ){
            return 0;
        }

        Set<Long> fechas = new HashSet<>();
        QueryBuilder<VentaCabecera> qb_ventas = session.getVentaCabeceraDao().queryBuilder();
        qb_ventas.where(VentaCabeceraDao.Properties.Cliente_Id.eq(cliente.getCliente_Id()),
                VentaCabeceraDao.Properties.Tipo_Documento.eq("Pedido"));
        List<VentaCabecera> ventas = qb_ventas.list();

        for(VentaCabecera venta : ventas){
            if( venta.getEstado().equals("Anulado") || !TextUtils.isEmpty(venta.getMobile_Carga_Preventa_Id()))
                continue;

            MobileSync sync = venta.getMobileSync();
            if( sync != null && Sync.MOBILE_SYNC_INCORPORADOS.contains(sync.getEstado()))
                continue;

            fechas.add(venta.getFecha_Servicio().getTime());

        }

        return fechas.size();
    }

    /**
     * Sums base plus tax over the detail lines of the client's pending sales. It skips cancelled
     * or incorporated sales, sales loaded from preventa in reparto or autoventa mode, and articles
     * returned by the two exclusion queries. For example, a line with tax entries of base 100 and
     * tax 21 plus base 50 and tax 5 adds 176.
     */
    private static double obtener_riesgo_cliente_ventas(DaoSession session,Cliente cliente,App app){

        double importe_riesgo = 0;
        QueryBuilder<VentaCabecera> qb_ventas = session.getVentaCabeceraDao().queryBuilder();
        qb_ventas.where(VentaCabeceraDao.Properties.Cliente_Id.eq(cliente.getCliente_Id()));
        List<VentaCabecera> ventas = qb_ventas.list();
        // Contiene informacion para no evaluar articulos de intemerdiacion y
        // articulos especificos de un cliente
        if( ventas.size() > 0) {
            Set<String> articulos = new HashSet<String>();
            List<QueryResult.Row> rows;
            // The service date ticks fill both date parameters of articulos_intermediacion.
            String fecha_actual = Long.toString(app.getFechaServicio().getTicks());

            String[] args = new String[]{cliente.getCliente_Id(), fecha_actual, fecha_actual};
            rows = ListUtils.rawQuery(session, R.raw.articulos_intermediacion, args);
            for (final QueryResult.Row row : rows) {
                String articulo_formato_id = row.getString(0);
                articulos.add(articulo_formato_id);
            }
            rows = ListUtils.rawQuery(session, R.raw.articulos_contratos, new String[]{cliente.getCliente_Id()});
            for (final QueryResult.Row row : rows) {
                String articulo_formato_id = row.getString(0);
                articulos.add(articulo_formato_id);
            }

            for (VentaCabecera venta : ventas) {
                if (venta.getEstado().equals("Anulado") ||
                       ( (app.getRepartoMecanizado() || app.getAutoventa()) && !TextUtils.isEmpty(venta.getMobile_Carga_Preventa_Id())))
                    continue;

                MobileSync sync = venta.getMobileSync();
                if( sync != null && Sync.MOBILE_SYNC_INCORPORADOS.contains(sync.getEstado()))
                    continue;

                List<VentaGrupo> grupos = venta.getVenta_Grupos();

                for (VentaGrupo grupo : grupos) {
                    List<VentaDetalle> detalles = grupo.getVenta_Detalles();
                    for (VentaDetalle detalle : detalles) {
                        if (!articulos.contains(detalle.getArticulo_Formato_Id())) {
                            double importe_impuesto = 0;
                            double importe_base = 0;
                            for (VentaDetalleImpuesto impuesto : detalle.getVenta_Detalle_Impuestos()) {
                                importe_impuesto += impuesto.getValor_Impuesto();
                                importe_base += impuesto.getBase_Impuesto();
                            }
                            importe_riesgo += importe_base + importe_impuesto;
                        }
                    }
                }
            }
        }
        return importe_riesgo;

    }

    /**
     * Keeps a sale's debt in step with the sale. A cancelled sale zeroes the debt. A changed total
     * moves importe and pending by the same difference, refreshes the matching group line and
     * revalidates that group, passing any failure message to Sync.CrearErrorNoSincronizar. A sale
     * without a debt gets a new one only when autoventa or ws is set, with autoventa taking
     * precedence. Each path that changes the debt ends by recomputing the cash-payment flags
     * through establecerCobroEfectivo.
     */
    public static void ActualizarDeuda(DaoSession session, ServerConfigHelper config, VentaCabecera venta, boolean autoventa, boolean ws) {
        TesoreriaDeuda deuda = getTesoreriaDeuda(session, venta);
        Clasificacion_Deuda clasificacion = null;

        if (deuda != null) {
            if (venta.getEstado().equals("Anulado")) {
                deuda.setImporte(0);
                deuda.setPendiente(0);
                deuda.update();
                establecerCobroEfectivo(session, config, deuda, venta.getProveedor());
            }
            else {
                // Example: a debt with importe 100 and pending 40, and a new sale total of 120,
                // gives a difference of 20. Importe becomes 120 and pending 60, so the amount
                // already paid is preserved.
                if (venta.getTotalConImpuestos() != deuda.getImporte()) {
                    double diferenciaImporte = venta.getTotalConImpuestos() - deuda.getImporte();
                    deuda.setImporte(venta.getTotalConImpuestos());
                    deuda.setPendiente(deuda.getPendiente() + diferenciaImporte);
                    deuda.update();
                    establecerCobroEfectivo(session, config, deuda, venta.getProveedor());
                    TesoreriaMovimientoDesgloseGrupo grupoCobro = ActualizarGrupoDeuda(session, deuda);
                    if (grupoCobro != null) {
                        String mensaje = ValidarGrupoCobro(grupoCobro, config, session);
                        if (!TextUtils.isEmpty(mensaje)) {
                            Sync.CrearErrorNoSincronizar(session, grupoCobro, mensaje);
                        }
                    }
                }
            }
        }
        else {
            Tipo_Facturacion facturacion = null;

            if (!TextUtils.isEmpty(venta.getTipo_Facturacion_Id())) {
                facturacion = session.getTipo_FacturacionDao().load(venta.getTipo_Facturacion_Id());
                if (facturacion != null) {
                    clasificacion = facturacion.getClasificacion_Deuda() ;
                }
            }

            String clasificacion_deuda_id = "";
            String clasificacion_deuda_descripcion = "";

            // The new debt id is prefixed by its mode, such as Autoventa# followed by the sale id.
            // Without a supplier the synthetic classification id is a random UUID, so two such
            // debts never share a classification and cannot be grouped by classification.
            if (autoventa) {
                deuda = new TesoreriaDeuda("Autoventa#"+venta.getVenta_Cabecera_Id());
                clasificacion_deuda_id = venta.getProveedor() != null ?  venta.getProveedor().getProveedor_Id() : UUID.randomUUID().toString();
                clasificacion_deuda_descripcion = venta.getProveedor() != null ? String.format("Autoventa %s",venta.getProveedor().getNombreComercial()) : "Autoventa Generico";
            }
            else if (ws) {
                deuda = new TesoreriaDeuda("WsCobro#"+venta.getVenta_Cabecera_Id());
                clasificacion_deuda_id = venta.getProveedor() != null ?  venta.getProveedor().getProveedor_Id() : UUID.randomUUID().toString();
                clasificacion_deuda_descripcion = venta.getProveedor() != null ? String.format("Contado WS %s",venta.getProveedor().getNombreComercial()) : "Contado WS";
            }

            if (deuda != null) {
                deuda.setCliente(venta.getCliente());
                deuda.setIdentificacion_Fiscal_Id(venta.getIdentificacion_Fiscal_Id());
                deuda.setReferencia(venta.getSerie());
                deuda.setFecha_Documento(venta.getFecha_Documento());
                deuda.setImporte(venta.getTotalConImpuestos());
                deuda.setPendiente(venta.getTotalConImpuestos());
                deuda.setEsDevolucionCheque(false);
                deuda.setFecha_Vencimiento(venta.getFecha_Documento());
                // DOCUMENTOS_DEUDA_FACTURA is checked first, so a document type found in both
                // lists is treated as a direct invoice.
                if(Ventas.DOCUMENTOS_DEUDA_FACTURA.contains(venta.getTipo_Documento()))
                    deuda.setTipoDocumentoVenta(TESORERIA_DEUDA_TIPO_DOCUMENTO_FACTURADIRECTA);
                else if(Ventas.DOCUMENTOS_DEUDA_ALBARAN.contains(venta.getTipo_Documento()))
                    deuda.setTipoDocumentoVenta(TESORERIA_DEUDA_TIPO_DOCUMENTO_ALBARAN);
                else
                    deuda.setTipoDocumentoVenta(TESORERIA_DEUDA_TIPO_DOCUMENTO_SINDEFINIR);

                deuda.setVenta_Cabecera_Id(venta.getVenta_Cabecera_Id());
                deuda.setOrganizacionVenta(venta.getOrganizacionVenta());
                deuda.setFormaDePago(venta.getFormaDePago());
                deuda.setProforma(venta.getNumeroProforma());

                // A classification taken from the billing type is copied as it is. Otherwise the
                // synthetic one applies: it forms risk only when the sale has no supplier, never
                // allows grouping and is always current debt.
                if( clasificacion != null) {
                    deuda.setComponeRiesgo(clasificacion.getComponeRiesgo());
                    deuda.setClasificacion_Deuda_Id(clasificacion.getClasificacion_Deuda_Id());
                    deuda.setClasificacion_Deuda_Descripcion(clasificacion.getDescripcion());
                    deuda.setPermitirAgrupacionCobros(clasificacion.getPermitirAgrupacionCobros());
                    deuda.setDeudaCorriente(clasificacion.getDeudaCorriente());
                    }
                    else {
                    deuda.setClasificacion_Deuda_Id(clasificacion_deuda_id);
                    deuda.setClasificacion_Deuda_Descripcion(clasificacion_deuda_descripcion);
                    if (venta.getProveedor() == null) {
                        deuda.setComponeRiesgo(true);
                    }
                    else{
                        deuda.setComponeRiesgo(false);
                    }
                    deuda.setPermitirAgrupacionCobros(false);
                    deuda.setDeudaCorriente(true);
                }

                session.getTesoreriaDeudaDao().insert(deuda);
                establecerCobroEfectivo(session, config, deuda, venta.getProveedor());
            }
        }
    }

    /**
     * Returns the first debt whose Venta_Cabecera_Id equals the sale's id, or null. limit(1) keeps
     * unique() from ever seeing more than one row.
     */
    public static TesoreriaDeuda getTesoreriaDeuda(DaoSession session, VentaCabecera venta){
        QueryBuilder<TesoreriaDeuda> deudaQueryBuilder = session.queryBuilder(TesoreriaDeuda.class) ;
        deudaQueryBuilder.where(TesoreriaDeudaDao.Properties.Venta_Cabecera_Id.eq(venta.getVenta_Cabecera_Id()));
        return deudaQueryBuilder.limit(1).unique();
    }

    /**
     * Finds the group holding a line for this debt by joining groups to their lines. greenDAO's
     * unique() returns null when no row matches and throws when several rows match.
     */
    private static TesoreriaMovimientoDesgloseGrupo getGrupoCobro(DaoSession session, TesoreriaDeuda deuda) {
        QueryBuilder<TesoreriaMovimientoDesgloseGrupo> builderGrupos = session.getTesoreriaMovimientoDesgloseGrupoDao()
                .queryBuilder();
        builderGrupos.join(
                TesoreriaMovimientoDesgloseGrupoDao.Properties.Tesoreria_Movimiento_Desglose_Grupo_Id,
                TesoreriaMovimientoDesglose.class,
                TesoreriaMovimientoDesgloseDao.Properties.Tesoreria_Movimiento_Desglose_Grupo_Id)
                .where(TesoreriaMovimientoDesgloseDao.Properties.Tesoreria_Deuda_Id.eq(deuda.getTesoreria_Deuda_Id()));

        return builderGrupos.unique();
    }

    /**
     * Scans all groups for the first document line of this debt, sets its importe to the debt's
     * new pending, saves it and returns that group, or null when no group holds the debt. Other
     * lines and the group's choice of debt to keep the remainder are not recomputed here;
     * ActualizarDeuda only revalidates afterwards.
     */
    private static TesoreriaMovimientoDesgloseGrupo ActualizarGrupoDeuda(DaoSession session, TesoreriaDeuda deuda) {
        List<TesoreriaMovimientoDesgloseGrupo> grupos = session.getTesoreriaMovimientoDesgloseGrupoDao().loadAll();
        for (TesoreriaMovimientoDesgloseGrupo grupo : grupos) {
            for (TesoreriaMovimientoDesglose desglose : grupo.getDesgloses_Movimientos()) {
                if (desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                    if (desglose.getTesoreria_Deuda_Id().equals(deuda.getTesoreria_Deuda_Id())) {
                        desglose.setImporte(deuda.getPendiente());
                        desglose.update();
                        return grupo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds automatic collection groups for the client of a sale. It loads the client's debts
     * that are not yet in any group and have a non-zero pending, keeps those whose payment method
     * rule applies, and buckets them by rule and classification. is_CobroAutomatico then decides
     * per bucket whether to create a liquidation group, a compensation group or nothing.
     */
    public static void CobroAutomatico_Generar(DaoSession session, VentaCabecera venta) {
        Cliente cliente = venta.getCliente();
        // Ids of all the client's sales whose state is not Anulado. A debt counts as en_entrega
        // when its sale is among them.
        List<String> venta_cabecera_entrega_ids = get_venta_cabecera_entrega(session, cliente);
        Map<String, List<TesoreriaDeuda>> agrupacionDeduda_forma_pago = new HashMap<>();
        // Debts already placed in any group are excluded, as are settled debts with a pending of
        // 0.
        List<String> deudasDocumentos = GetIdsDeudasCobradas(session);
        QueryBuilder<TesoreriaDeuda> queryBuilder = session.getTesoreriaDeudaDao().queryBuilder();
        queryBuilder.where(TesoreriaDeudaDao.Properties.Cliente_Id.eq(cliente.getCliente_Id()),
                TesoreriaDeudaDao.Properties.Tesoreria_Deuda_Id.notIn(deudasDocumentos),
                TesoreriaDeudaDao.Properties.Pendiente.notEq(0));
        List<TesoreriaDeuda> deudas = queryBuilder.list();
        for (TesoreriaDeuda deuda : deudas) {
            // A debt without a payment method falls to SinAutomatizar and is never collected
            // automatically.
            String forma_pago = deuda.getFormaDePago() != null ? deuda.getFormaDePago().getCobro_Automatico() : FORMA_DE_PAGO_COBRO_AUTOMATICO_SINAUTOMATIZAR;
            // Debts are bucketed by rule plus classification id. For example, rule Entrega with
            // classification C1 gives the key EntregaC1, so each automatic group holds debts of
            // one rule and one classification, which keeps the classification check in
            // ValidarGrupoCobro satisfied.
            String forma_pago_clave = forma_pago + deuda.getClasificacion_Deuda_Id();
            boolean en_entrega = venta_cabecera_entrega_ids.contains(deuda.getVenta_Cabecera_Id());
            if ((forma_pago.equals(FORMA_DE_PAGO_COBRO_AUTOMATICO_ENTREGA) && en_entrega) || (forma_pago.equals(FORMA_DE_PAGO_COBRO_AUTOMATICO_TORNAVIAJE) && !en_entrega) || forma_pago.equals(FORMA_DE_PAGO_COBRO_AUTOMATICO_TODO)) {
                if (!agrupacionDeduda_forma_pago.containsKey(forma_pago_clave))
                    agrupacionDeduda_forma_pago.put(forma_pago_clave, new ArrayList<TesoreriaDeuda>() {{
                        add(deuda);
                    }});
                else agrupacionDeduda_forma_pago.get(forma_pago_clave).add(deuda);
            }
        }

        for(List<TesoreriaDeuda> agrupacion : agrupacionDeduda_forma_pago.values()) {
            // A result of 1 builds a liquidation group, 2 a compensation group, and 0 leaves the
            // bucket's debts uncollected.
            int cobroAutomatico = is_CobroAutomatico(session, agrupacion);
            if(cobroAutomatico == 1)
                CobroAutomatico_Agregar(session, venta.getCliente(), agrupacion, false);
            else if(cobroAutomatico == 2)
                CobroAutomatico_Agregar(session, venta.getCliente(), agrupacion, true);
        }
    }

    /**
     * Returns the ids of the client's sales not in state Anulado, in query order.
     */
    private static List<String> get_venta_cabecera_entrega(DaoSession session, Cliente cliente) {
        List<String> entregas_pendientes = new ArrayList<>();
        QueryBuilder<VentaCabecera> queryEntregaBuilder = session.getVentaCabeceraDao().queryBuilder();
        queryEntregaBuilder.where(VentaCabeceraDao.Properties.Cliente_Id.eq(cliente.getCliente_Id()),
                VentaCabeceraDao.Properties.Estado.notEq("Anulado"));
        List<VentaCabecera> entregas = queryEntregaBuilder.list();
        for (VentaCabecera entrega : entregas) {
            entregas_pendientes.add(entrega.getVenta_Cabecera_Id());
        }
        return entregas_pendientes;
    }

    /**
     * Finds one line linked to a debt of this sale. It deletes that line's group only when the
     * group was created automatically and passes validar_eliminar_cobro.
     */
    private static void eliminar_cobro_automatico(DaoSession session, VentaCabecera venta) {
        QueryBuilder<TesoreriaMovimientoDesglose> movimientoDesgloseQueryBuilder = session.getTesoreriaMovimientoDesgloseDao().queryBuilder();
        movimientoDesgloseQueryBuilder.join(TesoreriaDeudaDao.Properties.Tesoreria_Deuda_Id, TesoreriaDeuda.class, TesoreriaDeudaDao.Properties.Tesoreria_Deuda_Id).where(TesoreriaDeudaDao.Properties.Venta_Cabecera_Id.eq(venta.getVenta_Cabecera_Id()));
        TesoreriaMovimientoDesglose tesoreriaMovimientoDesglose = movimientoDesgloseQueryBuilder.limit(1).unique();

        if(tesoreriaMovimientoDesglose != null) {
            TesoreriaMovimientoDesgloseGrupo grupo_cobro = tesoreriaMovimientoDesglose.getTesoreriaMovimientoDesgloseGrupo();
            if (grupo_cobro != null && grupo_cobro.getAutomatico()) {
                eliminar_un_cobro(grupo_cobro);
            }
        }
    }

    /**
     * Deletes the lines, then the group, marks the sync record Eliminado and resets the client's
     * cached list of groups. The client and sync record are read before the deletes so they are
     * still at hand afterwards. A group that fails validar_eliminar_cobro is left untouched, and
     * the caller gets no signal.
     */
    private static void eliminar_un_cobro(TesoreriaMovimientoDesgloseGrupo grupo_cobro) {
        Cliente cliente = grupo_cobro.getCliente();
        MobileSync mobile = grupo_cobro.getMobileSync();
        if (TextUtils.isEmpty(validar_eliminar_cobro(grupo_cobro))) {
            for (TesoreriaMovimientoDesglose desglose : grupo_cobro.getDesgloses_Movimientos()) {
                desglose.delete();
            }
            grupo_cobro.delete();
            if (mobile != null) {
                mobile.setEstado("Eliminado");
                mobile.update();
            }
            cliente.resetCobros();
        }
    }

    /**
     * A group already incorporated, or pending incorporation, cannot be removed; otherwise the
     * rules of validar_modificar_cobro apply.
     */
    public static String validar_eliminar_cobro(TesoreriaMovimientoDesgloseGrupo cobro) {
        MobileSync mobileSync = cobro.getMobileSync();

        if (mobileSync != null && (mobileSync.getEstado().equals("Incorporado") ||
                mobileSync.getEstado().equals("PendienteIncorporado")))
        {
            return "El cobro ya ha sido incorporado, no se puede eliminar.";
        }

        return validar_modificar_cobro(cobro);
    }

    /**
     * Blocks changes when any received line carries a completed gateway payment: TIPO_PAGO_PAYGOLD
     * in state paid, or TIPO_PAGO_FENNERIA or TIPO_PAGO_GLOBAL_PAYMENT in state accepted. Returns
     * the first such message, or an empty string when there is none or the group is null.
     */
    public static String validar_modificar_cobro(TesoreriaMovimientoDesgloseGrupo cobro) {
        if(cobro == null) return "";

        String mensaje = "";

        for (TesoreriaMovimientoDesglose desglose : cobro.getDesgloses_Movimientos()) {
            if(!desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                if (!TextUtils.isEmpty(desglose.getTesoreria_Pago_Electronico_Id())) {
                    Tesoreria_Pago_Electronico pago = desglose.getTesoreria_Pago_Electronico();
                    if (pago.getTipo_Pago_Electronico().equals(TIPO_PAGO_PAYGOLD) && pago.getEstado().equals(PAYGOLD_ESTADO_PAGADO)) {
                        return "El cobro tiene una operación de Paygold.";
                    }
                    else if (pago.getTipo_Pago_Electronico().equals(TIPO_PAGO_FENNERIA) && pago.getEstado().equals(FENNERIA_OPERACION_ESTADO_ACEPTADA)) {
                        return "El cobro tiene una operación de Fenneria.";
                    }
                    else if (pago.getTipo_Pago_Electronico().equals(TIPO_PAGO_GLOBAL_PAYMENT) && pago.getEstado().equals(GLOBALPAYMENT_OPERACION_ESTADO_ACEPTADA)) {
                        return "El cobro tiene una operación de Global Payments";
                    }
                }
            }
        }
        return mensaje;
    }

    /**
     * Uses the same scan as validar_modificar_cobro but returns the payment type label of the
     * first completed gateway payment, or an empty string.
     */
    public static String get_cobro_pasarela(TesoreriaMovimientoDesgloseGrupo cobro) {
        if(cobro == null) return "";

        String mensaje = "";

        for (TesoreriaMovimientoDesglose desglose : cobro.getDesgloses_Movimientos()) {
            if(!desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                if (!TextUtils.isEmpty(desglose.getTesoreria_Pago_Electronico_Id())) {
                    Tesoreria_Pago_Electronico pago = desglose.getTesoreria_Pago_Electronico();
                    if (pago.getTipo_Pago_Electronico().equals(TIPO_PAGO_PAYGOLD) && pago.getEstado().equals(PAYGOLD_ESTADO_PAGADO)) {
                        return TIPO_PAGO_PAYGOLD;
                    }
                    else if (pago.getTipo_Pago_Electronico().equals(TIPO_PAGO_FENNERIA) && pago.getEstado().equals(FENNERIA_OPERACION_ESTADO_ACEPTADA)) {
                        return TIPO_PAGO_FENNERIA;
                    }
                    else if (pago.getTipo_Pago_Electronico().equals(TIPO_PAGO_GLOBAL_PAYMENT) && pago.getEstado().equals(GLOBALPAYMENT_OPERACION_ESTADO_ACEPTADA)) {
                        return TIPO_PAGO_GLOBAL_PAYMENT;
                    }
                }
            }
        }
        return mensaje;
    }

    /**
     * Returns 1 when the pending sum is positive or negatives are allowed, 2 when the sum is
     * negative with negatives disallowed and at least one positive debt to offset, and 0
     * otherwise, including for an empty list. For example, 50 and -80 sum to -30 with one positive
     * debt, giving 2; -20 alone gives 0; 30 and -20 sum to 10, giving 1.
     */
    private static int is_CobroAutomatico(DaoSession session, List<TesoreriaDeuda> deudas) {
        if(deudas.size() > 0) {
            ServerConfigHelper config = new ServerConfigHelper(session);
            boolean permitirNegativos = config.get("Mobile_Preventa_PermitirCobroNegativo", false);
            double importeCobros = 0;
            int numeroDocumentosValor = 0;
            for(TesoreriaDeuda deuda : deudas) {
                importeCobros += deuda.getPendiente();
                if(deuda.getPendiente() > 0) numeroDocumentosValor++;
            }
            if (importeCobros > 0 || permitirNegativos) return 1 ;
            else if(importeCobros < 0 && !permitirNegativos && numeroDocumentosValor > 0) return 2 ;
        }
        return 0;
    }

    /**
     * Creates an automatic group for the client: one document line per debt at its pending value
     * plus a single received line, then settles the group and updates its sync state. Each row is
     * inserted as it is built, so the settlement reads them back from the database.
     */
    private static void CobroAutomatico_Agregar(final DaoSession session, Cliente cliente, List<TesoreriaDeuda> deudas, boolean isCompensacion) {
        TesoreriaMovimientoDesgloseGrupo cobro = new TesoreriaMovimientoDesgloseGrupo(UUID.randomUUID().toString());
        cobro.setCliente(cliente);
        cobro.setAutomatico(true);
        session.getTesoreriaMovimientoDesgloseGrupoDao().insert(cobro);
        // Clears the client's cached group list so the new group is seen on next access.
        cliente.resetCobros();
        double importe = 0 ;
        for (TesoreriaDeuda deuda : deudas) {
            TesoreriaMovimientoDesglose desglose = new TesoreriaMovimientoDesglose(UUID.randomUUID().toString());
            desglose.setEsCobro(MOVIMIENTOS_ESCOBRO_DOCUMENTO);
            desglose.setTesoreriaDeuda(deuda);
            desglose.setImporte(deuda.getPendiente());
            desglose.setTesoreriaMovimientoDesgloseGrupo(cobro);
            session.getTesoreriaMovimientoDesgloseDao().insert(desglose);
            importe += deuda.getPendiente() ;
        }

        TesoreriaMovimientoDesglose desglose_cobro = new TesoreriaMovimientoDesglose(UUID.randomUUID().toString());
        desglose_cobro.setTesoreriaMovimientoDesgloseGrupo(cobro);
        // A compensation group receives nothing, so its received line is 0. A liquidation group
        // receives the whole pending sum, which makes the remainder 0 and leaves no debt to keep
        // it.
        if(isCompensacion){
            desglose_cobro.setImporte(0);
        }
        else{
            desglose_cobro.setImporte(importe);
        }
        desglose_cobro.setEsCobro(MOVIMIENTOS_ESCOBRO_COBRO);
        session.getTesoreriaMovimientoDesgloseDao().insert(desglose_cobro);

        // The group's cached line list may have been loaded before the inserts; resetting it makes
        // the settlement see every new line.
        cobro.resetDesgloses_Movimientos();
        if(isCompensacion)
            CompensacionDelGrupo(cobro);
        else
            LiquidacionDelGrupo(cobro);

        Sync.ActualizarEstadoSincronizacion(cobro);
    }

    /**
     * Returns the ids of every debt referenced by a document line in any group, one entry per
     * reference. CobroAutomatico_Generar uses it with notIn to skip debts already being collected.
     */
    private static List<String> GetIdsDeudasCobradas(DaoSession session) {
        List<String> idDeudas = new ArrayList<>();

        List<TesoreriaMovimientoDesgloseGrupo> grupos = session.getTesoreriaMovimientoDesgloseGrupoDao().loadAll();
        for (TesoreriaMovimientoDesgloseGrupo grupo : grupos) {
            for (TesoreriaMovimientoDesglose desglose : grupo.getDesgloses_Movimientos()) {
                if (desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                    if (desglose.getTesoreriaDeuda() != null) {
                        idDeudas.add(desglose.getTesoreriaDeuda().getTesoreria_Deuda_Id());
                    }
                }
            }
        }

        return idDeudas;
    }

    /**
     * Validates each given group, then deletes the automatic ones that fail and rebuilds them from
     * the sale of their first document line. Validating every group before any deletion means the
     * results do not depend on changes made while rebuilding. Groups that are not automatic are
     * never removed here, and a failing group whose sale cannot be found is kept.
     */
    public static void validar_cobros_automaticos(final DaoSession session, ServerConfigHelper config, List<TesoreriaMovimientoDesgloseGrupo> cobrosAutomatico) {

        List<TesoreriaMovimientoDesgloseGrupo> cobrosAutomaticosInvalidos = new ArrayList<>();

        for (TesoreriaMovimientoDesgloseGrupo cobro : cobrosAutomatico) {
            String error = ValidarGrupoCobro(cobro, config, session);
            if (!TextUtils.isEmpty(error) && cobro.getAutomatico()) {
                cobrosAutomaticosInvalidos.add(cobro);
            }
        }

        for (TesoreriaMovimientoDesgloseGrupo cobroEliminar : cobrosAutomaticosInvalidos) {
            String venta_cabecera_id = "";
            for (TesoreriaMovimientoDesglose desglose : cobroEliminar.getDesgloses_Movimientos()) {
                if (desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                    venta_cabecera_id = desglose.getTesoreriaDeuda().getVenta_Cabecera_Id();
                    break;
                }
            }
            if (!TextUtils.isEmpty(venta_cabecera_id)) {
                VentaCabecera venta = session.getVentaCabeceraDao().load(venta_cabecera_id);
                if (venta != null) {
                    Cliente cliente = cobroEliminar.getCliente();
                    eliminar_un_cobro(cobroEliminar);
                    CobroAutomatico_Generar(session, venta);
                    cliente.resetCobros();
                }
            }
        }
    }

    /**
     * Returns the risk warning of the sale's client, or an empty string when the check is skipped.
     * The ternary binds last, so the check is skipped for a cancelled sale, or in autoventa or
     * reparto mode unless the exception applies to a sale without a preventa load. For example, in
     * autoventa a sale loaded from preventa is skipped; in reparto without
     * RepartoMecanizadoAnadirProducto every sale is skipped; in preventa every sale not cancelled
     * is checked.
     */
    public static String validarRiesgo(DaoSession session, VentaCabecera venta, ServerConfigHelper config, App app) {

        boolean controlriesgo_autoventareparto = app.getRepartoMecanizado() || app.getAutoventa() ;

        // El usuario puede configurar si se anade un articulo en el reparto
        boolean controlriesgo_autoventareparto_excepcion = app.getAutoventa() || (app.getRepartoMecanizado() && config.get("RepartoMecanizadoAnadirProducto", false));

        boolean sin_carga_preventa = TextUtils.isEmpty(venta.getMobile_Carga_Preventa_Id());

        return  (controlriesgo_autoventareparto && (!controlriesgo_autoventareparto_excepcion || !sin_carga_preventa))
                 || Ventas.ESTADOS_ANULADOS.contains(venta.getEstado()) ? "" : ObtenerAvisoRiesgo(session, venta.getCliente(), app);

    }

    /**
     * Lists the client's risk-forming current debts dated before fecha, oldest first, leaving out
     * ids in SinIn. A debt not in any group is listed with its full pending. A debt already in a
     * group is listed only when one of the client's groups keeps it as the remainder debt, and
     * then with that group's remainder. Debts that are in a group but not kept as a remainder are
     * left out.
     */
    public static List<DeudaResumen> obtener_documento_deuda_anteriores(DaoSession session, Cliente cliente, Date fecha, List<String> SinIn) {

        ServerConfigHelper config = new ServerConfigHelper(session);
        boolean ingreso_efectivo_validar = config.get("MobileCobroEfectivoValidar", false);

        List<TesoreriaDeuda> deudas_cobradas = GetDeudasCobradas(session);

        QueryBuilder<TesoreriaDeuda> qbDeudas = session.getTesoreriaDeudaDao().queryBuilder();
        qbDeudas.where(TesoreriaDeudaDao.Properties.Cliente_Id.eq(cliente.getCliente_Id()),
                TesoreriaDeudaDao.Properties.ComponeRiesgo.eq(true),
                TesoreriaDeudaDao.Properties.DeudaCorriente.eq(true),
                TesoreriaDeudaDao.Properties.Fecha_Documento.lt(fecha));

        qbDeudas.orderAsc(TesoreriaDeudaDao.Properties.Fecha_Documento);
        List<TesoreriaDeuda> deudas = qbDeudas.list();

        List<DeudaResumen> deudasResumen = new ArrayList<DeudaResumen>();

        for (TesoreriaDeuda deuda : deudas) {
            if (SinIn.contains(deuda.getTesoreria_Deuda_Id())) continue;
            boolean deudaEncontrada = false;
            for (TesoreriaDeuda deudaCobrada : deudas_cobradas) {
                if (deudaCobrada.getTesoreria_Deuda_Id().equals(deuda.getTesoreria_Deuda_Id())) {
                    deudaEncontrada = true;
                    for (TesoreriaMovimientoDesgloseGrupo grupo : cliente.getCobros()) {
                        if (grupo.getDeuda_Pendiente_Liquidar_Id() != null) {
                            if (grupo.getDeuda_Pendiente_Liquidar_Id().equals(deuda.getTesoreria_Deuda_Id())) {
                                double importeDocumento = 0;
                                double importeCobro = 0;
                                for (TesoreriaMovimientoDesglose desglose : grupo.getDesgloses_Movimientos()) {
                                    if (desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                                        importeDocumento += desglose.getTesoreriaDeuda().getPendiente();
                                    } else {
                                        importeCobro += desglose.getImporte();
                                    }
                                }
                                // Remainder of the group: document pendings minus received lines
                                // minus discount. For example, 150 - 120 - 0 = 30 is listed as
                                // pending 30; a result of zero or less lists nothing for this
                                // debt.
                                double diferencia = importeDocumento - importeCobro - grupo.getDescuento();
                                if (diferencia > 0) {
                                    DeudaResumen deudaResumen = new DeudaResumen();
                                    deudaResumen.FechaDocumento = deuda.getFecha_Documento();
                                    deudaResumen.Importe = deuda.getImporte();
                                    deudaResumen.Pendiente = diferencia;
                                    deudaResumen.Referencia = deuda.getReferencia();
                                    deudaResumen.Tesoreria_Deuda_Id = deuda.getTesoreria_Deuda_Id();
                                    // CobroEfectivo reflects the debt's cash flag only when cash
                                    // validation is on, and is false otherwise.
                                    deudaResumen.CobroEfectivo = ingreso_efectivo_validar ? deuda.getEfectivoCobrar() : false;
                                    deudaResumen.Proforma = deuda.getProforma();
                                    deudaResumen.ComponeRiesgo = deuda.getComponeRiesgo();
                                    deudasResumen.add(deudaResumen);
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
            }

            if (!deudaEncontrada) {
                DeudaResumen deudaResumen = new DeudaResumen();
                deudaResumen.FechaDocumento = deuda.getFecha_Documento();
                deudaResumen.Importe = deuda.getImporte();
                deudaResumen.Pendiente = deuda.getPendiente();
                deudaResumen.Referencia = deuda.getReferencia();
                deudaResumen.Tesoreria_Deuda_Id = deuda.getTesoreria_Deuda_Id();
                deudaResumen.CobroEfectivo = ingreso_efectivo_validar ? deuda.getEfectivoCobrar() : false;
                deudaResumen.Proforma =deuda.getProforma();
                deudaResumen.ComponeRiesgo = deuda.getComponeRiesgo();
                deudasResumen.add(deudaResumen);
            }
        }

        return deudasResumen;
    }

    /**
     * Warns in autoventa or reparto mode, outside terceros and with cash validation on, when any
     * debt sharing the sale's cash limit already sits in a group that has cash and a document that
     * may not be paid in cash. The message lists every related debt's reference, not just the one
     * whose group matched. For example, two references give the plural wording.
     */
    public static String validarVentaCobroEfectivo(DaoSession session, VentaCabecera venta, App app) {

        ServerConfigHelper config = new ServerConfigHelper(session);

        boolean ingreso_efectivo_validar = config.get("MobileCobroEfectivoValidar", false);
        boolean _autoventa = app.getAutoventa();
        boolean _reparto = app.getRepartoMecanizado();

        if(!(_autoventa || _reparto) || app.getTerceros() || !ingreso_efectivo_validar)
            return "";

        List<String> documentos = new ArrayList<String>();
        TesoreriaDeuda deuda = getTesoreriaDeuda(session,venta);

        if(deuda == null)
            return  "";

        List<TesoreriaDeuda> deudas = getDeudasEfectivoRelacionadas(session,config,deuda);
        boolean existe_grupo = false;
        for(TesoreriaDeuda dp : deudas){
            documentos.add(dp.getReferencia());
            TesoreriaMovimientoDesgloseGrupo grupo = getGrupoCobro(session,dp) ;
            if(grupo != null && existenGrupoCobroEfectivo(session,config,grupo)){
                existe_grupo = true ;
            }
        }
        String warning = "";
        if(existe_grupo){
            String documentos_texto = String.join(", ", documentos);
            warning = String.format("Existen cobros en efectivo, %s %s supera%s el limite de efectivo.",
                    documentos.size() > 1 ? "los documentos" : "el documento",
                    documentos_texto,
                    documentos.size() > 1 ? "n" : "");
        }

        return warning ;

    }

    /**
     * True when the group has a positive rounded cash total and at least one document whose debt
     * may not be paid in cash; always false when cash validation is off.
     */
    private static boolean existenGrupoCobroEfectivo(DaoSession session,ServerConfigHelper config,TesoreriaMovimientoDesgloseGrupo grupoCobro){
        boolean ingreso_efectivo_validar = config.get("MobileCobroEfectivoValidar", false);

        if(!ingreso_efectivo_validar)
            return false;


        double otros = 0;
        int cantidadDocumentosNoCobrables = 0;

        for (TesoreriaMovimientoDesglose desglose : grupoCobro.getDesgloses_Movimientos()) {
            if (desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                if(!desglose.getTesoreriaDeuda().getEfectivoCobrar()){
                    cantidadDocumentosNoCobrables ++;
                }
            } else {
                if(TextUtils.isEmpty(desglose.getTesoreria_Cartera_Efecto_Id()) &&
                        TextUtils.isEmpty(desglose.getTesoreria_Pago_Electronico_Id()) ){
                    otros += desglose.getImporte();
                }
            }
        }

        return Round.round(otros) > 0 && Round.round(cantidadDocumentosNoCobrables) > 0;
    }

    /**
     * Adds up plain cash lines across all groups with the same operation date for the client, or
     * for the client's fiscal id depending on the mode, and returns a message when the total
     * reaches the limit. The comparison is greater than or equal, so with a limit of 1000, cash of
     * 600 and 400 on that day gives exactly 1000 and a message. A null date or client yields an
     * empty string.
     */
    private static String validarCobroEfectivoDia(DaoSession session, Cliente cliente,Date fecha,double limiteEfectivo){
        ServerConfigHelper config = new ServerConfigHelper(session);
        String validar_tipo = config.get("MobileCobroEfectivoTipo","Agrupacion");
        String mensaje = "";

        if(fecha != null && cliente !=null){

            double importe_cobro_efectivo = 0 ;
            QueryBuilder<TesoreriaMovimientoDesgloseGrupo> qbGrupos = session.getTesoreriaMovimientoDesgloseGrupoDao().queryBuilder() ;
            qbGrupos.where(TesoreriaMovimientoDesgloseGrupoDao.Properties.FechaOperacion.eq(fecha));
            Join clienteAgrupacion = qbGrupos.join(TesoreriaMovimientoDesgloseGrupoDao.Properties.Cliente_Id, Cliente.class,
                    ClienteDao.Properties.Cliente_Id);

            if(COBRO_EFECTIVO_CLIENTE.contains(validar_tipo)){
                clienteAgrupacion.where(ClienteDao.Properties.Cliente_Id.eq(cliente.getCliente_Id()));
            }else{
                clienteAgrupacion.where(ClienteDao.Properties.Identificacion_Fiscal_Id.eq(cliente.getIdentificacion_Fiscal_Id()));
            }

            for(TesoreriaMovimientoDesgloseGrupo grupo : qbGrupos.list()){
                for(TesoreriaMovimientoDesglose desglose: grupo.getDesgloses_Movimientos()){
                    if(desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_COBRO) &&
                            TextUtils.isEmpty(desglose.getTesoreria_Cartera_Efecto_Id()) &&
                            TextUtils.isEmpty(desglose.getTesoreria_Pago_Electronico_Id())){
                        importe_cobro_efectivo += desglose.getImporte();
                    }
                }
            }

            if(Round.round(importe_cobro_efectivo) >= Round.round(limiteEfectivo)){
                mensaje = String.format("El importe en efectivo del día %s supera el máximo permitido en efectivo %s",
                        Fmt.dinero(importe_cobro_efectivo),Fmt.dinero(limiteEfectivo));
            }
        }

        return mensaje;
    }

    /**
     * Returns the debts that share a cash limit with the given one under the configured mode.
     * Documento returns just the debt itself. The other modes query by fiscal id or client on the
     * same document date, optionally matching the sales organisation too, so the given debt is
     * normally part of the result. A mode not listed adds no condition, and the query returns
     * every TesoreriaDeuda. A null debt gives an empty list.
     */
    private static List<TesoreriaDeuda> getDeudasEfectivoRelacionadas(DaoSession session, ServerConfigHelper config, TesoreriaDeuda deuda){

        List<TesoreriaDeuda> deudas_efectivo = new ArrayList<TesoreriaDeuda>();
        String validar_tipo = config.get("MobileCobroEfectivoTipo",COBRO_EFECTIVO_AGRUPACION);

        if(deuda != null){

            if(validar_tipo.equals(COBRO_EFECTIVO_DOCUMENTO)){
                deudas_efectivo.add(deuda);
            }
            else{
                QueryBuilder<TesoreriaDeuda> qbPagosDeudas = session.getTesoreriaDeudaDao().queryBuilder();
                if(validar_tipo.equals(COBRO_EFECTIVO_AGRUPACION)){
                    qbPagosDeudas.where(TesoreriaDeudaDao.Properties.Identificacion_Fiscal_Id.eq(deuda.getIdentificacion_Fiscal_Id()),
                            TesoreriaDeudaDao.Properties.Fecha_Documento.eq(deuda.getFecha_Documento()));
                }
                else if(validar_tipo.equals(COBRO_EFECTIVO_CLIENTE_AGRUPACION)){
                    qbPagosDeudas.where(TesoreriaDeudaDao.Properties.Cliente_Id.eq(deuda.getCliente_Id()),
                            TesoreriaDeudaDao.Properties.Fecha_Documento.eq(deuda.getFecha_Documento()));
                }
                else if(validar_tipo.equals(COBRO_EFECTIVO_AGRUPACION_ORGANIZACION)){
                    qbPagosDeudas.where(TesoreriaDeudaDao.Properties.Identificacion_Fiscal_Id.eq(deuda.getIdentificacion_Fiscal_Id()),
                            TesoreriaDeudaDao.Properties.Fecha_Documento.eq(deuda.getFecha_Documento()),
                            TesoreriaDeudaDao.Properties.Organizacion_Venta_Id.eq(deuda.getOrganizacion_Venta_Id()));
                }
                else if(validar_tipo.equals(COBRO_EFECTIVO_CLIENTE_AGRUPACION_ORGANIZACION)){
                    qbPagosDeudas.where(TesoreriaDeudaDao.Properties.Cliente_Id.eq(deuda.getCliente_Id()),
                            TesoreriaDeudaDao.Properties.Fecha_Documento.eq(deuda.getFecha_Documento()),
                            TesoreriaDeudaDao.Properties.Organizacion_Venta_Id.eq(deuda.getOrganizacion_Venta_Id()));
                }

                deudas_efectivo = qbPagosDeudas.list();
            }

        }

        return deudas_efectivo ;
    }

    /**
     * With cash validation on, sums importe over the related debts whose sale has the same
     * supplier as the given one; debts whose sale cannot be loaded are skipped. If the sum is
     * under the limit, all those debts may be paid in cash; otherwise none may. For example, with
     * a limit of 1000, 400 + 500 = 900 allows cash, and adding a debt of 200 makes 1100 and
     * withdraws cash from all three. Groups holding those debts that are not incorporated are then
     * marked for resync.
     */
    public static void establecerCobroEfectivo(final DaoSession session, final ServerConfigHelper config, TesoreriaDeuda deuda,
                                               final Proveedor proveedor) {

        boolean efectivo_validar_limite = false;
        boolean ingreso_efectivo_validar = config.get("MobileCobroEfectivoValidar", false);

        List<TesoreriaDeuda> deudas_efectivo = new ArrayList<TesoreriaDeuda>();
        if (ingreso_efectivo_validar) {

            double limiteIngresoEfectivo = config.get("LimiteControlCobrosEfectivo", 1000);
            // A missing supplier is matched as an empty id, so supplier-less sales share one limit
            // with each other.
            String proveedor_id = proveedor!=null ? proveedor.getProveedor_Id() : "" ;
            double importe = 0 ;

            for(TesoreriaDeuda deudaEfectivo : getDeudasEfectivoRelacionadas(session,config,deuda)){
                VentaCabecera venta_deuda = session.getVentaCabeceraDao().load(deudaEfectivo.getVenta_Cabecera_Id());
                if(venta_deuda == null) continue;
                String proveedor_id_registro = venta_deuda.getProveedor()!=null ? venta_deuda.getProveedor_Id() : "" ;
                if(!proveedor_id_registro.equals(proveedor_id)) continue;
                importe += deudaEfectivo.getImporte();
                deudas_efectivo.add(deudaEfectivo);
            }

            if(importe < limiteIngresoEfectivo){
                efectivo_validar_limite = true ;
            }

            for(TesoreriaDeuda deudaEfectivo : deudas_efectivo){
                deudaEfectivo.setEfectivoCobrar(efectivo_validar_limite);
                deudaEfectivo.update();

                TesoreriaMovimientoDesgloseGrupo grupo = getGrupoCobro(session,deudaEfectivo) ;
                if(grupo != null){
                    MobileSync mobile = grupo.getMobileSync() ;
                    if (mobile != null && !mobile.getEstado().equals("Incorporado")
                            && !mobile.getEstado().equals("PendienteIncorporado")) {
                        Sync.ActualizarEstadoSincronizacion(grupo,true);
                    }
                }
            }


        }
    }

    /**
     * Summarises how a sale is paid. Without a debt, a group line or a valid group, it reports the
     * sale total as both document and pending amount. With a valid group, the state is PAGADO when
     * the group keeps no remainder debt, otherwise PENDIENTE, together with the amounts from the
     * debt's line and the set of payment methods used.
     */
    public static VentaEstadoCobro venta_estado_cobro_obtener(DaoSession session,VentaCabecera venta){
        String venta_cabecera_id = venta.getVenta_Cabecera_Id() ;
        // A trailing tmp is stripped before lookup, so a sale id ending in tmp finds the debt
        // stored under the id without that suffix.
        if(venta_cabecera_id.endsWith("tmp"))
            venta_cabecera_id = venta_cabecera_id.substring(0,venta_cabecera_id.length()-3);

        VentaEstadoCobro resumen = new VentaEstadoCobro();
        resumen.ImporteDocumento = venta.getTotalConImpuestos();
        resumen.ImportePendiente = venta.getTotalConImpuestos();

        TesoreriaDeuda deuda = session.getTesoreriaDeudaDao().queryBuilder().where(
                TesoreriaDeudaDao.Properties.Venta_Cabecera_Id.eq(venta_cabecera_id))
                .limit(1)
                .unique();

        if(deuda != null){
            TesoreriaMovimientoDesglose desglose = session.getTesoreriaMovimientoDesgloseDao().queryBuilder().where(
                    TesoreriaMovimientoDesgloseDao.Properties.Tesoreria_Deuda_Id.eq(deuda.getTesoreria_Deuda_Id()))
                    .limit(1)
                    .unique();

            if(desglose != null){
                TesoreriaMovimientoDesgloseGrupo grupo = desglose.getTesoreriaMovimientoDesgloseGrupo();

                if(TextUtils.isEmpty(Cobros.ValidarGrupoCobro(grupo,new ServerConfigHelper(session),session))){

                    Set<String> tipos = new HashSet<>();
                    for(TesoreriaMovimientoDesglose desglose1 : grupo.getDesgloses_Movimientos()){
                        if(desglose1.getEsCobro().equals(Cobros.MOVIMIENTOS_ESCOBRO_COBRO)){
                            if(!TextUtils.isEmpty(desglose1.getTesoreria_Cartera_Efecto_Id())){
                                TesoreriaCarteraEfectoCobrado efecto = desglose1.getTesoreriaCarteraEfectoCobrado() ;
                                tipos.add(efecto.getTipo_Documento());
                            }
                            else if(!TextUtils.isEmpty(desglose1.getTesoreria_Pago_Electronico_Id())){
                                Tesoreria_Pago_Electronico electronico = desglose1.getTesoreria_Pago_Electronico() ;
                                tipos.add(electronico.getTipo_Pago_Electronico());
                            }
                            else{
                                tipos.add(Cobros.TIPO_PAGO_EFECTIVO);
                            }
                        }

                    }

                    if(TextUtils.isEmpty(grupo.getDeuda_Pendiente_Liquidar_Id())){
                        resumen.Estado = "PAGADO" ;
                    }
                    else{
                        resumen.Estado = "PENDIENTE" ;
                    }

                    resumen.ImporteDocumento = deuda.getImporte();
                    // Pending is the debt importe minus what this line pays. For example, a debt
                    // of 120 whose line carries 80 leaves 40.
                    resumen.ImportePendiente = deuda.getImporte() - desglose.getImporte();
                    resumen.ImporteCobro = desglose.getImporte();

                    // Each method is appended with a comma and space; trim removes the trailing
                    // space and the last character removes the final comma, so two methods end as
                    // A, B. HashSet iteration order is not fixed, so the order of the names can
                    // vary.
                    for(String formaPago : tipos){
                        resumen.FormasPago += String.format("%s, " , formaPago);
                    }
                    resumen.FormasPago = resumen.FormasPago.trim() ;
                    if(resumen.FormasPago.length() > 0 ) resumen.FormasPago = resumen.FormasPago.substring(0,resumen.FormasPago.length()-1);
                }
            }
        }

        return resumen ;
    }

    /**
     * Copies a group under a new id, scaling every line's amount, and any attached cheque or
     * electronic payment, by factor. For example, a factor of 0.5 halves each line. The client,
     * the remainder debt and the line debts are shared with the source, not copied. The lines are
     * inserted before their group.
     */
    public static TesoreriaMovimientoDesgloseGrupo DuplicarCobro(DaoSession session, TesoreriaMovimientoDesgloseGrupo grupoOrigen,double factor){
        TesoreriaMovimientoDesgloseGrupo grupoDestino = new TesoreriaMovimientoDesgloseGrupo() ;
        grupoDestino.setTesoreria_Movimiento_Desglose_Grupo_Id(UUID.randomUUID().toString());
        grupoDestino.setCliente(grupoOrigen.getCliente());
        grupoDestino.setDeudaPendienteLiquidar(grupoOrigen.getDeudaPendienteLiquidar());
        grupoDestino.setDescuento(grupoOrigen.getDescuento());
        grupoDestino.setFechaOperacion(grupoOrigen.getFechaOperacion());
        grupoDestino.setAutomatico(grupoOrigen.getAutomatico());

        for (TesoreriaMovimientoDesglose desglose : grupoOrigen.getDesgloses_Movimientos()) {
            DuplicarDesgloseCobro(session,desglose,factor,grupoDestino);
        }

        session.getTesoreriaMovimientoDesgloseGrupoDao().insert(grupoDestino);
        return grupoDestino;
    }

    /**
     * Copies one line into the target group with a new id and its importe multiplied by factor.
     * The debt is shared, while an attached electronic payment or efecto is duplicated through the
     * methods below. Both the relation and the group id are set, so the line points at the target
     * even before the group row exists.
     */
    public static TesoreriaMovimientoDesglose DuplicarDesgloseCobro(DaoSession session, TesoreriaMovimientoDesglose desgloseOrigen,double factor,TesoreriaMovimientoDesgloseGrupo grupoDestino){
        TesoreriaMovimientoDesglose desgloseDestino = new TesoreriaMovimientoDesglose(UUID.randomUUID().toString());
        desgloseDestino.setTesoreriaMovimientoDesgloseGrupo(grupoDestino);
        desgloseDestino.setTesoreria_Movimiento_Desglose_Grupo_Id(grupoDestino.getTesoreria_Movimiento_Desglose_Grupo_Id());
        desgloseDestino.setTesoreriaDeuda(desgloseOrigen.getTesoreriaDeuda());
        desgloseDestino.setEsCobro(desgloseOrigen.getEsCobro());
        desgloseDestino.setImporte(desgloseOrigen.getImporte() * factor);

        if (desgloseOrigen.getTesoreria_Pago_Electronico() != null) {
            desgloseDestino.setTesoreria_Pago_Electronico(DuplicarPagoElectronico(session,desgloseOrigen.getTesoreria_Pago_Electronico(),factor));
        }
        if (desgloseOrigen.getTesoreriaCarteraEfectoCobrado() != null) {
            desgloseDestino.setTesoreriaCarteraEfectoCobrado(DuplicarCheque(session,desgloseOrigen.getTesoreriaCarteraEfectoCobrado(),factor));
        }
        session.getTesoreriaMovimientoDesgloseDao().insert(desgloseDestino);
        return desgloseDestino;
    }

    /**
     * Copies a cheque or pagaré under a new id with its amount multiplied by factor; dates, bank
     * data, number and document type are kept as they are.
     */
    public static TesoreriaCarteraEfectoCobrado DuplicarCheque(DaoSession session, TesoreriaCarteraEfectoCobrado chequeOrigen,double factor){
        TesoreriaCarteraEfectoCobrado chequeDestino = new TesoreriaCarteraEfectoCobrado(UUID.randomUUID().toString());
        chequeDestino.setImporte(chequeOrigen.getImporte()*factor);
        chequeDestino.setFecha_Documento(chequeOrigen.getFecha_Documento());
        chequeDestino.setFecha_Vencimiento(chequeOrigen.getFecha_Vencimiento());
        chequeDestino.setEntidad_Cheque(chequeOrigen.getEntidad_Cheque());
        chequeDestino.setOficina_Cheque(chequeOrigen.getOficina_Cheque());
        chequeDestino.setNumero_Cheque(chequeOrigen.getNumero_Cheque());
        chequeDestino.setTipo_Documento(chequeOrigen.getTipo_Documento());
        session.getTesoreriaCarteraEfectoCobradoDao().insert(chequeDestino);
        return chequeDestino;

    }

    /**
     * Copies an electronic payment under a new id, keeping its state, codes, transaction id and
     * dates, with only the amount scaled by factor. The copy therefore keeps the source's accepted
     * state, which validar_modificar_cobro and get_cobro_pasarela read.
     */
    public static Tesoreria_Pago_Electronico DuplicarPagoElectronico(DaoSession session,Tesoreria_Pago_Electronico electronicoOrigen,double factor){
        Tesoreria_Pago_Electronico electronicoDestino = new Tesoreria_Pago_Electronico(UUID.randomUUID().toString());
        electronicoDestino.setCodigo_Orden(electronicoOrigen.getCodigo_Orden());
        electronicoDestino.setCodigo_Autorizacion(electronicoOrigen.getCodigo_Autorizacion());
        electronicoDestino.setTipo(electronicoOrigen.getTipo());
        electronicoDestino.setImporte(electronicoOrigen.getImporte()*factor);
        electronicoDestino.setCuentaTesoreria_Id(electronicoOrigen.getCuentaTesoreria_Id());
        electronicoDestino.setTipo_Pago_Electronico(electronicoOrigen.getTipo_Pago_Electronico());
        electronicoDestino.setTransaccion_Id(electronicoOrigen.getTransaccion_Id());
        electronicoDestino.setEstado(electronicoOrigen.getEstado());
        electronicoDestino.setMensaje(electronicoOrigen.getMensaje());
        electronicoDestino.setMovil(electronicoOrigen.getMovil());
        electronicoDestino.setMail(electronicoOrigen.getMail());
        electronicoDestino.setUrlPago(electronicoOrigen.getUrlPago());
        electronicoDestino.setFechaCreacion(electronicoOrigen.getFechaCreacion());
        electronicoDestino.setFechaConfirmacion(electronicoOrigen.getFechaConfirmacion());
        electronicoDestino.setCodigo_Orden_Original(electronicoOrigen.getCodigo_Orden_Original());
        electronicoDestino.setDatos(electronicoOrigen.getDatos());
        electronicoDestino.setTipoOperacion(electronicoOrigen.getTipoOperacion());
        electronicoDestino.setFecha_Creacion_Original(electronicoOrigen.getFecha_Creacion_Original());
        session.getTesoreria_Pago_ElectronicoDao().insert(electronicoDestino);
        return electronicoDestino;
    }

    /**
     * Builds a fresh map of gateway result codes to user messages on each call, so callers may
     * change the returned map without affecting other calls.
     */
    public static Map<Integer,String> codigosErrorFenneria(){
        Map<Integer,String> codigosMensajes = new HashMap<>();
        codigosMensajes.put(101, "La tarjeta de la transacción está expirada.");
        codigosMensajes.put(102, "El emisor ha rechazado la tarjeta.");
        codigosMensajes.put(103, "La tarjeta de la transacción ha excedido los intentos del PIN.");
        codigosMensajes.put(104, "El PIN de la tarjeta de la transacción es inválido.");
        codigosMensajes.put(105, "La tarjeta de la transacción no está soportada.");
        codigosMensajes.put(110, "La transacción no ha podido ser procesada.");
        codigosMensajes.put(198, "La transacción ha sido cancelada por el usuario.");
        codigosMensajes.put(199, "Error inespecífico al procesar la transacción.");
        codigosMensajes.put(400, "La aplicación de Fenneria no está instalada en el dispositivo.");
        codigosMensajes.put(401, "La librería no es compatible con la aplicación de Fenneria");
        codigosMensajes.put(402, "No existe usuario en la aplicación de Fenneria.");
        codigosMensajes.put(403, "El usuario no tiene permisos para realizar la acción.");
        codigosMensajes.put(404, "No existe comercio asociado al dispositivo.");
        codigosMensajes.put(405, "El comercio asociado no está listo para cobrar con Diveep.");
        codigosMensajes.put(406, "El dispositivo no es compatible para cobrar con la aplicación de Fenneria.");
        codigosMensajes.put(407, "La aplicación de Fenneria requiere permisos adicionales del sistema.");
        codigosMensajes.put(408, "Token Inválido. La transacción no se puede realizar ya que el token de autenticación enviado no es válido.");
        codigosMensajes.put(500, "Los parámetros de llamada al servicio son incorrectos.");
        codigosMensajes.put(501, "La referencia de la transacción ya ha sido utilizada ese día.");
        codigosMensajes.put(502, "No existe una transacción con la referencia indicada.");
        codigosMensajes.put(503, "La cantidad de la transacción supera el límite permitido.");
        codigosMensajes.put(600, "No ha sido posible inicializar el servicio de Diveep.");
        codigosMensajes.put(601, "El dispositivo no tiene conectividad.");
        codigosMensajes.put(900, "Error inespecífico.");
        return codigosMensajes ;
    }

    /**
     * Takes the group of the payment's first linked line and returns the client text followed by
     * the group's debt references; trim removes the gap when there are no references.
     */
    public static String getReferenciaCobro(Tesoreria_Pago_Electronico pagoElectronico) {
        TesoreriaMovimientoDesgloseGrupo grupo = ListUtils.firstOrDefault( pagoElectronico.getTesoreriaMovimientoDesglosePagoElectronico()).getTesoreriaMovimientoDesgloseGrupo() ;
        String referencia = String.format("%s", ModelUtils.ToText(grupo.getCliente()));
        referencia += " " + procesarReferenciasGrupo(grupo);
        return referencia.trim();
    }

    public static String getReferenciaCobro(TesoreriaMovimientoDesgloseGrupo grupo){
        return procesarReferenciasGrupo(grupo);
    }

    /**
     * Collects the references of the group's document lines, skipping null debts and null
     * references, and joins them with spaces. For example, twelve references give the first ten
     * followed by Total 12 doc; an empty list gives an empty string.
     */
    private static String procesarReferenciasGrupo(TesoreriaMovimientoDesgloseGrupo grupo) {
        List<String> referencias = new ArrayList<>();
        for (TesoreriaMovimientoDesglose desglose: grupo.getDesgloses_Movimientos()) {
            if(Cobros.MOVIMIENTOS_ESCOBRO_DOCUMENTO.equals(desglose.getEsCobro())){
                TesoreriaDeuda deuda = desglose.getTesoreriaDeuda();
                if( deuda != null && deuda.getReferencia() != null ){
                    referencias.add(deuda.getReferencia());
                }
            }
        }

        int size = referencias.size();
        if(size == 0) return "";

        String texto = String.join(" ", size > 10 ? referencias.subList(0,10) : referencias);
        if(size > 10){
            texto += String.format(" Total %d doc",size);
        }

        return texto;
    }

    /**
     * Validates the group of the payment's first linked line with ValidarGrupoCobroPasarela and
     * throws AppException carrying the message when it fails.
     */
    public static void pasarela_validar_grupo_cobro(DaoSession session, Tesoreria_Pago_Electronico pago) {
        ServerConfigHelper config = new ServerConfigHelper(session);
        String mensaje = ValidarGrupoCobroPasarela(ListUtils.firstOrDefault( pago.getTesoreriaMovimientoDesglosePagoElectronico()).getTesoreriaMovimientoDesgloseGrupo(),config) ;
        if(!TextUtils.isEmpty(mensaje))
            throw new AppException(mensaje) ;
    }

    /**
     * A lighter check used around gateway payments. It totals document lines by their importe
     * rather than by the debt's pending, and it skips the line-level efecto, cash and
     * gateway-state rules. Both return types, authorisation and plain return, count as returns
     * when accepted. With a return present, the remainder debt may raise exactly the remainder;
     * without one it must raise more. For example, a remainder of 30 with a debt pending 30 passes
     * only when a return is present.
     */
    public static String ValidarGrupoCobroPasarela(TesoreriaMovimientoDesgloseGrupo grupoCobro, ServerConfigHelper config) {

        int numeroDocumentos = 0;
        double importeDocumentos = 0;
        double importeCobros = 0;
        double diferencia = 0;
        int hayDevoluciones = 0;

        String clasificacion = "";

        boolean permitir_agrupacion_cobros = false;

        for (TesoreriaMovimientoDesglose desglose : grupoCobro.getDesgloses_Movimientos()) {
            if (desglose.getEsCobro().equals(MOVIMIENTOS_ESCOBRO_DOCUMENTO)) {
                importeDocumentos += desglose.getImporte();
                numeroDocumentos++;
                if (TextUtils.isEmpty(clasificacion)) {
                    clasificacion = desglose.getTesoreriaDeuda().getClasificacion_Deuda_Id() != null ? desglose.getTesoreriaDeuda().getClasificacion_Deuda_Id() : "";
                    permitir_agrupacion_cobros = desglose.getTesoreriaDeuda().getPermitirAgrupacionCobros();
                }
                else {
                    if (!clasificacion.equals(desglose.getTesoreriaDeuda().getClasificacion_Deuda_Id()) &&
                            (!permitir_agrupacion_cobros || !desglose.getTesoreriaDeuda().getPermitirAgrupacionCobros())) {
                        return "Todas las deudas cobradas tienen que ser de la misma clasificación o permitir la agrupación de cobros.";
                    }
                }
            }
            else {
                importeCobros += desglose.getImporte();
                if (!TextUtils.isEmpty(desglose.getTesoreria_Pago_Electronico_Id())) {
                    Tesoreria_Pago_Electronico pagoElectonico = desglose.getTesoreria_Pago_Electronico();
                    if (
                        pagoElectonico.getTipo_Pago_Electronico().equals(TIPO_PAGO_FENNERIA)
                        && FENNERIA_OPERACION_DEVOLUCIONES.contains(pagoElectonico.getTipoOperacion())
                        && pagoElectonico.getEstado().equals(FENNERIA_OPERACION_ESTADO_ACEPTADA)
                    ) {
                        hayDevoluciones = 1;
                    }

                    if (
                        pagoElectonico.getTipo_Pago_Electronico().equals(TIPO_PAGO_GLOBAL_PAYMENT)
                        && GLOBALPAYMENT_OPERACION_DEVOLUCIONES.contains(pagoElectonico.getTipoOperacion())
                        && pagoElectonico.getEstado().equals(GLOBALPAYMENT_OPERACION_ESTADO_ACEPTADA)
                    ) {
                        hayDevoluciones = 1;
                    }

                }
            }
        }

        importeDocumentos = Round.round(importeDocumentos);
        importeCobros = Round.round(importeCobros);
        // Unlike ValidarGrupoCobro, this check does not depend on whether the document total is
        // negative or on the negative-amount setting.
        if (importeCobros > importeDocumentos && !config.get("Mobile_Preventa_PermitirCobroMayorQueDeuda", false)) {
            return "Se ha cobrado mas que el valor de los documentos.";
        }

        if (numeroDocumentos == 0) {
            return "Indica al menos un documento a cobrar.";
        }

        diferencia = Round.round(importeDocumentos - importeCobros);

        if (grupoCobro.getDeudaPendienteLiquidar() == null && diferencia != 0) {
            return "Hay una cantidad pendiente pero no se ha indicado el documento para mantener la deuda.";
        }

        if(hayDevoluciones != 0){
            if (grupoCobro.getDeudaPendienteLiquidar() != null && Round.round(grupoCobro.getDeudaPendienteLiquidar().getPendiente()) < diferencia){
                return "El documento " + grupoCobro.getDeudaPendienteLiquidar().getReferencia() + " sube menos  que el pendiente.";
            }
        }
        else {
            if (grupoCobro.getDeudaPendienteLiquidar() != null && Round.round(grupoCobro.getDeudaPendienteLiquidar().getPendiente()) <= diferencia) {
                return "El documento " + grupoCobro.getDeudaPendienteLiquidar().getReferencia() + " sube menos o igual que el pendiente.";
            }
        }
        return "";
    }

    /**
     * True only when the debt's sale has a sync record in state ExcluidoConfirmado or
     * ExcluidoIncorporado; a null debt, a missing sale or a missing record gives false.
     */
    public static boolean esDeudaExcluida(DaoSession session,TesoreriaDeuda tesoreriaDeuda){
        if(tesoreriaDeuda == null)
            return false ;

        VentaCabecera venta = session.getVentaCabeceraDao().load(tesoreriaDeuda.getVenta_Cabecera_Id());
        if(venta == null) return false ;

        MobileSync mobile = venta.getMobileSync();
        if(mobile == null)
            return false ;

        return mobile.getEstado().equals("ExcluidoConfirmado") ||
               mobile.getEstado().equals("ExcluidoIncorporado") ;

    }

    /**
     * Sends the collection location when delivery-trip tracking is enabled. The cache key joins
     * Cobro, the client and the payment id, so each pair is sent at most once within the 600
     * window checked by Cache.isLocalizacionEjecutable. The timestamp is taken before the send.
     * Any exception inside is caught and ignored, so the method returns normally.
     */
    public static void enviarUbicacionCobro(UbicacionDatos ubicacionDatos, App app, String tesoreria_pago_electronico_id) {
        try{
            Ubicacion ubicacion = app.getMiubicacion();
            if(ubicacion.is_entrega_viaje_habilitada()){
                String keyCache = String.format("%s%s%s", "Cobro",ubicacionDatos.getCliente(),tesoreria_pago_electronico_id) ;
                if(Cache.isLocalizacionEjecutable(keyCache, 600)) {
                    DateTime fechaActual = DateTime.Now();
                    ubicacion.enviarClienteTxtUbicacion(ubicacionDatos, "Cobro", tesoreria_pago_electronico_id);
                    Cache.LOCALIZACIONES.put(keyCache, fechaActual);
                }
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Column positions in the rows of the acumular_cobros query read by ObtenerResumenCobros; they
     * must match the order of that query's result columns. Static final ints are compile-time
     * constants, which is why this inner class can declare them.
     */
    public final class ResumenCobrosColumns {
        public static final int Cliente_Id = 0;
        public static final int Tesoreria_Movimiento_Desglose_Grupo_Id = 1;
        public static final int ImporteEfectivo = 2;
        public static final int ImporteEfectos = 3;
        public static final int ImporteElectronico = 4;
        public static final int ImporteDocumentos = 5;
        public static final int Referencias = 6;
        public static final int MobileSyncEstado = 7;
        public static final int MobileSyncModificado = 8;
        public static final int MobileSyncErrorDesc = 9;

        public static final int EstadoPaygold = 10;
        public static final int EstadoFenneria = 11;

        public static final int NFenneria = 12;
        public static final int EstadoGlobalPayment = 13;

        public static final int NGlobalPayment = 14;
    }
}
