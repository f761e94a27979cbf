/*
 * Collects, for one client id, every debt and portfolio effect to show when collecting, plus
 * totals, the credit risk limit, a filter message and delivery state. doOneInBackground loads the
 * client, then queries debts either by client or by fiscal identification, as a server setting
 * decides. For each debt it drops excluded ones and, for debts already in the collected list,
 * recomputes what is still owed from the client's collection groups. Effects are appended
 * afterwards, and both passes add to the totals in Result. crearDeudaResumen builds each debt
 * entry, and the two avisarVencido overloads decide its overdue warning.
 */
package es.draretro.draretro3ventas.cmd;

import android.content.SharedPreferences;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.FichaCabecera;
import es.draretro.draretro3ventas.model.OrganizacionVenta;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfecto;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoDao;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaDeudaDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.DeudaResumen;
import es.draretro.draretro3ventas.module.EstadoEntregaResumen;
import es.draretro.draretro3ventas.module.Rutas;
import es.draretro.draretro3ventas.module.ServerConfigHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClienteObtenerDeudas extends AppAsyncTask<String, ClienteObtenerDeudas.Result> {

    /**
     * Riesgo is -1 when the client has no positive risk limit. TotalDocumentos sums only debts
     * that compose risk. msg_filtro_deuda stays empty unless the organization filter hid some
     * debt.
     */
    public static class Result {
        public List<DeudaResumen> Deudas;
        public double Riesgo;
        public double TotalEfectos;
        public double TotalDocumentos;
        public HashMap<String, EstadoEntregaResumen> estadoEntregas;
        public boolean entrega_inciada;
        public boolean hayDeudaCobrable;
        public String msg_filtro_deuda;
    }

    @Override
    protected Result doOneInBackground(String cliente_Id) {
        Result res = new Result();
        res.Deudas = new ArrayList<>();
        ServerConfigHelper sc = new ServerConfigHelper(session);
        // When this server setting is false, crearDeudaResumen sets CobroEfectivo to false for
        // every debt, whatever the debt itself says.
        boolean app_cobros_efectivo = sc.get("MobileCobroEfectivoValidar", false);
        SharedPreferences sp = app.getCurrentSharedPreferences();
        // When this preference is true, uncollected debts from sales organizations outside the
        // current ones are hidden. They still add to TotalDocumentos and hayDeudaCobrable, because
        // those updates run after the filter.
        boolean app_filtrar_cobros = sp.getBoolean("ajustes_cobros_filtrar__deuda", false);
        // Only an exact COBRO_MOSTRAR_X_CLIENTE value filters by client id. Any other value,
        // including the default, filters by fiscal identification, so debts of other clients
        // sharing that id can appear.
        String app_modo_cobro_deudas = sc.get("MobileCobroMostrar", Cobros.COBRO_MOSTRAR_X_IDENTIFICACION);
        List<String> organizaciones_venta = app.getOrganizacion_Venta_Id();
        res.msg_filtro_deuda = "";
        List<String> organizaciones_no_afectadas = new ArrayList<>();


        // The loaded client is used without a null check, so the id must exist locally.
        Cliente cliente = session.getClienteDao().load(cliente_Id);
        // The file header can be null. The avisarVencido overloads and the Riesgo step both handle
        // that case.
        FichaCabecera ficha_cabecera = ListUtils.firstOrDefault(cliente.getFichas());
        String identificacion_fiscal_id = cliente.getIdentificacion_Fiscal_Id();
        List<TesoreriaDeuda> deudas_cobradas = Cobros.GetDeudasCobradas(session);

        QueryBuilder<TesoreriaDeuda> tdqbList = session.getTesoreriaDeudaDao().queryBuilder();
        if(app_modo_cobro_deudas.equals(Cobros.COBRO_MOSTRAR_X_CLIENTE)) {
            tdqbList.where(TesoreriaDeudaDao.Properties.Cliente_Id.eq(cliente_Id));
        } else {
            tdqbList.where(TesoreriaDeudaDao.Properties.Identificacion_Fiscal_Id.eq(identificacion_fiscal_id));
        }
        // Mechanized delivery lists the newest documents first. Referencia then orders debts that
        // share a date.
        if (app.getRepartoMecanizado()) {
            tdqbList.orderDesc(TesoreriaDeudaDao.Properties.Fecha_Documento);
        } else {
            tdqbList.orderAsc(TesoreriaDeudaDao.Properties.Fecha_Documento);
        }
        tdqbList.orderAsc(TesoreriaDeudaDao.Properties.Referencia);
        List<TesoreriaDeuda> deudas = tdqbList.list();

        for (TesoreriaDeuda deuda : deudas) {
            boolean elegido = false;
            // A debt counts as collected when its id matches any already collected debt. This is a
            // linear scan for each debt.
            for (TesoreriaDeuda d : deudas_cobradas) {
                if (d.getTesoreria_Deuda_Id().equals(deuda.getTesoreria_Deuda_Id())) {
                    elegido = true;
                    break;
                }
            }
            // Excluded debts are skipped entirely: they appear neither in the list nor in any
            // total.
            if (!Cobros.esDeudaExcluida(session, deuda)) {
                if (elegido) {
                    //Parcial
                    for (TesoreriaMovimientoDesgloseGrupo g : cliente.getCobros()) {
                        if (g.getDeuda_Pendiente_Liquidar_Id() != null && g.getDeuda_Pendiente_Liquidar_Id().equals(deuda.getTesoreria_Deuda_Id())) {
                            double importe_parcial_archivos = 0;
                            double importe_parcial_efectos = 0;
                            for (TesoreriaMovimientoDesglose dm : g.getDesgloses_Movimientos()) {
                                // Document lines add the current pending amount of their own debt,
                                // not the line's importe. Any other value of getEsCobro counts as
                                // an effect payment.
                                if (dm.getEsCobro().equals("Documento")) {
                                    importe_parcial_archivos += dm.getTesoreriaDeuda().getPendiente();
                                } else {
                                    importe_parcial_efectos += dm.getImporte();
                                }
                            }
                            // For example, documents pending 100 and 50, effects 30 and a discount
                            // of 5 leave 115, which is listed as collected with Pendiente 115. A
                            // result of zero or less means fully settled, so nothing is added.
                            double importe_parcial = importe_parcial_archivos - importe_parcial_efectos - g.getDescuento();

                            if (importe_parcial > 0) {
                                DeudaResumen d = crearDeudaResumen(cliente, deuda, app_cobros_efectivo);
                                d.Pendiente = importe_parcial;
                                d.EsCobrado = true;
                                d.AvisarVencido = avisarVencido(ficha_cabecera, deuda);
                                d.ComponeRiesgo= deuda.getComponeRiesgo();
                                res.Deudas.add(d);
                                if(deuda.getComponeRiesgo()){res.TotalDocumentos += d.Pendiente;}
                                res.hayDeudaCobrable = true;
                            }
                            break;
                        }
                    }
                } else {
                    DeudaResumen d = crearDeudaResumen(cliente, deuda, app_cobros_efectivo);
                    d.AvisarVencido = avisarVencido(ficha_cabecera, deuda);
                    d.ComponeRiesgo= deuda.getComponeRiesgo();

                    // This branch only affects the list; the totals below still include hidden
                    // debts.
                    if(app_filtrar_cobros){

                        if(organizaciones_venta.contains(deuda.getOrganizacion_Venta_Id())){
                            res.Deudas.add(d);
                        }else{
                            // Debts with no organization id are hidden silently. The loaded
                            // organization is used without a null check, and its name is recorded
                            // once for the message.
                            if (deuda.getOrganizacion_Venta_Id()!=null) {
                                OrganizacionVenta ov = session.getOrganizacionVentaDao().load(deuda.getOrganizacion_Venta_Id());
                                if (!organizaciones_no_afectadas.contains(ov.getOrganizacion())) {
                                    organizaciones_no_afectadas.add(ov.getOrganizacion());
                                }
                            }

                        }

                    }else{
                        res.Deudas.add(d);
                    }

                    if(deuda.getComponeRiesgo()){res.TotalDocumentos += d.Pendiente;}
                    res.hayDeudaCobrable = true;
                }

            }
        }


        QueryBuilder<TesoreriaCarteraEfecto> tcefqbList = session.getTesoreriaCarteraEfectoDao().queryBuilder();
        if(app_modo_cobro_deudas.equals(Cobros.COBRO_MOSTRAR_X_CLIENTE)){
            tcefqbList.where(TesoreriaCarteraEfectoDao.Properties.Cliente_Id.eq(cliente_Id));
        }else{
            tcefqbList.where(TesoreriaCarteraEfectoDao.Properties.Identificacion_Fiscal_Id.eq(identificacion_fiscal_id));

        }
        tcefqbList.orderAsc(TesoreriaCarteraEfectoDao.Properties.Fecha_Documento);
        tcefqbList.orderAsc(TesoreriaCarteraEfectoDao.Properties.Documento);
        List<TesoreriaCarteraEfecto> efectos = tcefqbList.list();

        // Effects skip the exclusion and collected checks used for debts, and each one always
        // composes risk.
        for (TesoreriaCarteraEfecto e: efectos) {
            DeudaResumen d = new DeudaResumen();

            // The owner is named only when the effect belongs to another client under the same
            // fiscal identification.
            if(!e.getCliente_Id().equals(cliente.getCliente_Id())){
                d.Cliente = ModelUtils.ToText(e.getCliente());
            }

            // A cheque number, when present, takes the place of the document number.
            d.Referencia = e.getTipo_Documento() + " " + (e.getNumero_Cheque()== null?e.getDocumento():e.getNumero_Cheque());

            d.FechaVencimiento = e.getFecha_Vencimiento();
            d.FechaDocumento = e.getFecha_Documento();
            // Payment effects are negated, so a payment of 200 lists as -200 and lowers
            // TotalEfectos. They never get an overdue warning.
            if("Pago".equals(e.getTipo())){
                d.Importe = e.getImporte() * -1;
                d.Pendiente = e.getImporte() * -1;
                d.AvisarVencido = false;
            }else{
                d.Importe = e.getImporte();
                d.Pendiente = e.getImporte();
                d.AvisarVencido = avisarVencido(ficha_cabecera, e.getFecha_Vencimiento());
            }
            d.EsEfecto = true;
            d.EsCobrado = false;
            d.CobroEfectivo = false;
            d.ComponeRiesgo =true;
            res.Deudas.add(d);
            res.TotalEfectos += d.Pendiente;
        }

        // A limit of zero or less, or a missing header, yields the -1 sentinel.
        if (ficha_cabecera != null && ficha_cabecera.getImporte_Riesgo() > 0d) {
            res.Riesgo = ficha_cabecera.getImporte_Riesgo();
        } else {
            res.Riesgo = -1;
        }

        // Organization names are appended in the order first met, each followed by a space.
        if(organizaciones_no_afectadas.size()>0){
            res.msg_filtro_deuda = "LA RUTA ACTUAL EXLUYE LA DEUDA DE ORGANIZACIÓN DE VENTA ";

            for (int i=0; i<= organizaciones_no_afectadas.size()-1; i++){
                res.msg_filtro_deuda = res.msg_filtro_deuda + organizaciones_no_afectadas.get(i) +" ";
            }
        }

        res.estadoEntregas = Rutas.obtener_estado_entregas(session, cliente.getCliente_Id(), app, context);

        res.entrega_inciada = false;
        // entrega_inciada becomes true as soon as any delivery state reports an active delivery.
        for (Map.Entry<String, EstadoEntregaResumen> estado : res.estadoEntregas.entrySet()) {
            if (estado.getValue().isEtregaActiva()){
                res.entrega_inciada=true;
                break;
            }
        }
        return res;
    }

    /**
     * Warns only for positive, risk-composing debts that Cobros.esSobreDocumento accepts for this
     * header. The date test is then delegated to the overload below.
     */
    private boolean avisarVencido(FichaCabecera ficha_cabecera, TesoreriaDeuda deuda) {
        if (deuda == null
                || deuda.getImporte() <= 0
                || !deuda.getComponeRiesgo()
                || !Cobros.esSobreDocumento(ficha_cabecera, deuda)) {
            return false;
        }
        return avisarVencido(ficha_cabecera, deuda.getFecha_Vencimiento());
    }

    /**
     * Without a header, with zero or negative allowed days, or with no due date, there is never a
     * warning.
     */
    private boolean avisarVencido(FichaCabecera ficha_cabecera, Date fecha_vencimiento) {
        if (ficha_cabecera == null
                || ficha_cabecera.getNumero_Dias() <= 0
                || fecha_vencimiento == null) {
            return false;
        }
        DateTime hoy = DateTime.Today();
        // With Numero_Dias 30, the threshold is today minus 30 days. A due date at or before that
        // point triggers the warning, so the debt is past its allowed grace period.
        DateTime vencimiento_vigente = hoy.addDays(ficha_cabecera.getNumero_Dias() * -1);

        return fecha_vencimiento.getTime() <= vencimiento_vigente.getTicks();
    }


    private DeudaResumen crearDeudaResumen(Cliente cliente_a_cobrar, TesoreriaDeuda deuda, boolean efectivo)
    {
        DeudaResumen d = new DeudaResumen();

        d.Tesoreria_Deuda_Id =  deuda.getTesoreria_Deuda_Id();
        // A debt of a different client can only come from the fiscal identification query. If that
        // client is not stored locally, a fixed notice replaces its name.
        if(!deuda.getCliente_Id().equals(cliente_a_cobrar.getCliente_Id())){
            Cliente cliente_de_la_deuda = deuda.getCliente();
            if(cliente_de_la_deuda == null){
                d.Cliente = "Cliente de la misma identificación fiscal no está cargado.";
            }
            else{
                d.Cliente = ModelUtils.ToText(cliente_de_la_deuda);
            }
        }
        d.Referencia = deuda.getReferencia();
        d.FechaVencimiento = deuda.getFecha_Vencimiento();
        d.FechaDocumento = deuda.getFecha_Documento();
        d.Importe = deuda.getImporte();
        d.Pendiente = deuda.getPendiente();
        d.EsEfecto = false;
        d.EsCobrado = false;
        // Collection is forbidden only when the payment method's automatic collection value is
        // exactly "ProhibirCobro". A debt with no payment method is never forbidden.
        d.ProhibirCobro = deuda.getFormaDePago() != null ? deuda.getFormaDePago().getCobro_Automatico().equals("ProhibirCobro") : false;
        // A PDF is offered only for debts linked to a sales header.
        d.Mostrar_Pdf = deuda.getVenta_Cabecera_Id() != null;
        d.CobroEfectivo = efectivo ? deuda.getEfectivoCobrar() : false;
        d.Proforma = deuda.getProforma();
        d.ComponeRiesgo = deuda.getComponeRiesgo();
        // A missing sales organization is shown as an empty string, so the field is never null.
        OrganizacionVenta ov = deuda.getOrganizacionVenta();
        if(ov!=null){
            d.Organizacion = ov.getOrganizacion();
        }
        else{
            d.Organizacion = "";
        }
        return d;
    }
}
