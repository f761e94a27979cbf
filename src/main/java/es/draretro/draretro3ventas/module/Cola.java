/*
 * Stores outbound commands in the local Cola_Envio table and replays them later through
 * VentaMobileFacade. The add_envio overloads serialise a DTO to JSON and insert it with a random
 * UUID and the current time. send_cola checks connectivity, reads every entry oldest first,
 * dispatches on the command name and deletes each entry. The two add_mail methods fill
 * server-configured subject and message templates with document, client and company data plus a
 * text rendering of the printed document. Each then queues the result as a signature mail command.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.text.TextUtils;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.fastJSON.JSON;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.facade.GlobalPaymentsOperacionDto;
import es.draretro.draretro3ventas.facade.MailConfigDto;
import es.draretro.draretro3ventas.facade.MailFirmaDto;
import es.draretro.draretro3ventas.facade.MobileLocalizacionDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.Cola_Envio;
import es.draretro.draretro3ventas.model.Cola_EnvioDao;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.DatosEmpresa;
import es.draretro.draretro3ventas.model.Direccion;
import es.draretro.draretro3ventas.model.MailConfig;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.print.PrintCobro;
import es.draretro.draretro3ventas.print.PrintVenta;
import es.draretro.draretro3ventas.print.TxtRender;
import es.draretro.draretro3ventas.print.engine.Document;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Cola {

    /**
     * Command names are stored in each queued row and matched exactly by send_cola. Changing a
     * value leaves rows already queued under the old name unrecognised.
     */
    public static String CMD_MOBILE_SYNC_FIRMAR = "MobileSyncFirmar";
    public static String CMD_MOBILE_SYNC_LOCALIZAR = "MobileSyncLocalizar";
    public static String CMD_MOBILE_SYNC_GLOBAL_PAYMENTS_AGREGAR = "MobileSyncGlobalPaymentsAgregar";

    /**
     * The three overloads differ only in the DTO type, and nothing ties the command to the DTO.
     * Callers must pair them as send_cola expects, for example MailFirmaDto with
     * CMD_MOBILE_SYNC_FIRMAR, or replay will deserialise into the wrong class.
     */
    public static void add_envio(DaoSession session, String command, MobileLocalizacionDto mobileLocalizacionDto) {
        String jsonData = JSON.Instance.ToJSON(mobileLocalizacionDto);

        add_envio_cola(session, command, jsonData, DateTime.Now().getJavaDate());
    }

    public static void add_envio(DaoSession session, String command, GlobalPaymentsOperacionDto globalPaymentsOperacionDto) {
        String jsonData = JSON.Instance.ToJSON(globalPaymentsOperacionDto);

        add_envio_cola(session, command, jsonData, DateTime.Now().getJavaDate());
    }

    public static void add_envio(DaoSession session, String command, MailFirmaDto mailFirmaDto) {
        String jsonData = JSON.Instance.ToJSON(mailFirmaDto);

        add_envio_cola(session, command, jsonData, DateTime.Now().getJavaDate());
    }

    /**
     * The stored fecha is what send_cola sorts by and what the 12-hour age check on signature
     * mails compares against.
     */
    private static void add_envio_cola(DaoSession session, String command, String jsonData, Date fecha) {
        String id = UUID.randomUUID().toString();

        Cola_Envio cola_envio = new Cola_Envio(id);
        cola_envio.setCommand(command);
        cola_envio.setJsonData(jsonData);
        cola_envio.setFecha(fecha);

        Cola_EnvioDao cola_envioDao = session.getCola_EnvioDao();
        cola_envioDao.insert(cola_envio);
    }

    /**
     * With epecificar_red true, checkOnlineNet throws AppException to the caller when offline or
     * the server is unreachable. With it false, sending is silently skipped. Facade credentials
     * are reset once before the loop.
     */
    public static void send_cola(DaoSession session, Context ctx, App app, boolean epecificar_red) {
        boolean send = false;

        if(epecificar_red) {
            CheckNetwork.checkOnlineNet(ctx);
            send = true;
        } else {
            send = CheckNetwork.isOnlineNet(ctx);
        }

        if(send) {
            Cola_EnvioDao cola_envioDao = session.getCola_EnvioDao();

            // Ascending Fecha makes entries go out in the order they were queued.
            List<Cola_Envio> lista =  cola_envioDao.queryBuilder().orderAsc(Cola_EnvioDao.Properties.Fecha).list();
            VentaMobileFacade databaseFacade = VentaMobileFacade.getInstance();

            app.resetFacadeCredentiales(1);

            // Every entry reaching the end of the loop body is deleted. That includes unknown
            // commands and signature mails older than the 12-hour window, which are dropped
            // unsent. If a facade call throws, the loop stops before deleting that entry, so it
            // and all later entries stay queued for the next run.
            for(Cola_Envio cola_envio : lista) {
                if(cola_envio.getCommand().equals(CMD_MOBILE_SYNC_LOCALIZAR)) {
                    MobileLocalizacionDto mobileLocalizacionDto = (MobileLocalizacionDto) JSON.Instance.ToObject(cola_envio.getJsonData(), MobileLocalizacionDto.class, null);

                    databaseFacade.MobileSyncLocalizar(mobileLocalizacionDto);
                } else if(cola_envio.getCommand().equals(CMD_MOBILE_SYNC_FIRMAR)) {
                    DateTime fecha_mail = new DateTime(cola_envio.getFecha());
                    // Signature mails are sent only while diffHours against their queue time is at
                    // most 12; otherwise they fall through to deletion.
                    if (DateTime.Now().diffHours(fecha_mail) <= 12) {
                        MailFirmaDto mailFirmaDto = (MailFirmaDto) JSON.Instance.ToObject(cola_envio.getJsonData(), MailFirmaDto.class, null);

                        databaseFacade.MobileSyncFirmar(mailFirmaDto.Destinatario, mailFirmaDto.Mcdto, mailFirmaDto.Asunto, mailFirmaDto.Mensaje);
                    }
                }else if(cola_envio.getCommand().equals(CMD_MOBILE_SYNC_GLOBAL_PAYMENTS_AGREGAR)) {

                    GlobalPaymentsOperacionDto globalPaymentsOperacionDto = (GlobalPaymentsOperacionDto) JSON.Instance.ToObject(cola_envio.getJsonData(), GlobalPaymentsOperacionDto.class, null);

                    databaseFacade.GlobalPaymentsAgregar(globalPaymentsOperacionDto);

                }

                // Borramos la entrega
                cola_envio.delete();
            }
        }
    }

    /**
     * Returns false without queueing anything when the sale header is missing or any of these is
     * empty: mail config id, subject, message or recipient. It also returns false when the mail
     * config row does not exist. The document is rendered only after these checks pass.
     */
    public static boolean add_mail_entrega_cola(DaoSession session, App app, String cabecera, Context context) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);
        String mailConfigId = serverConfigHelper.get_object_id("FirmaMailConfig");
        String asunto = serverConfigHelper.get("FirmaAsunto", "");
        String mensaje = serverConfigHelper.get("FirmaMensaje", "");

        MailConfig mailConfig;
        VentaCabecera ventaCabecera;

        ventaCabecera = session.getVentaCabeceraDao().load(cabecera);
        if(ventaCabecera == null) {
            return false;
        }

        Firma firma = new Firma(ventaCabecera);
        String mail = firma.getMail_Firma();

        if(!TextUtils.isEmpty(mailConfigId) && !TextUtils.isEmpty(asunto) && !TextUtils.isEmpty(mensaje) && !TextUtils.isEmpty(mail)) {
            mailConfig = session.getMailConfigDao().load(mailConfigId);
            if(mailConfig == null) {
                return false;
            }
        } else {
            return false;
        }

        // Rendering errors are swallowed and give "", so the mail is still queued with an empty
        // document text.
        String documento_entrega = obtener_documento_entrega(session, app, context, ventaCabecera);

        MailConfigDto mailConfigDto = new MailConfigDto(mailConfig);
        Map<String, Object> atributos = new HashMap<>();

        // In autoventa mode the code is the series alone. Otherwise it is series followed by
        // number, for example series "A" and number 15 give "A15".
        String codigo = app.getAutoventa() ? ventaCabecera.getSerie() : String.format("%s%d", ventaCabecera.getSerie(), ventaCabecera.getNumero());
        atributos.put("codigo_documento", codigo);
        String total_con_impuesto = Fmt.dinero(ventaCabecera.getTotalConImpuestos());
        atributos.put("importe_impuestos", total_con_impuesto);
        String total = Fmt.dinero(ventaCabecera.getTotal());
        atributos.put("importe_sin_impuestos", total);

        Cliente cliente = ventaCabecera.getCliente();
        atributos.put("cliente_nombre", cliente.getDescripcion());
        atributos.put("cliente_razon_social", cliente.getRazon_Social());
        atributos.put("cliente_cif", cliente.getCIF());

        DateTime date = new DateTime(ventaCabecera.getFecha_Servicio());
        String fecha = date.toLongDateTimeWithoutTime();
        atributos.put("fecha_servicio", fecha);
        atributos.put("firma_recepcion", ventaCabecera.getFirma_Recepcion());

        // Company attributes are added only when a DatosEmpresa row exists; only the first row
        // returned is used.
        DatosEmpresa empresa = ListUtils.firstOrDefault(session.getDatosEmpresaDao().loadAll());
        if(empresa != null) {
            atributos.put("empresa_cif", empresa.getCodigo_Documento());
            atributos.put("empresa_alias", empresa.getAlias());
            atributos.put("empresa_nombre", empresa.getNombre());
            atributos.put("empresa_mail", empresa.getMail() != null ? empresa.getMail() : "");
            atributos.put("empresa_web", empresa.getWeb() != null ? empresa.getWeb() : "");
            atributos.put("empresa_telefono", empresa.getTelefono() != null ? empresa.getTelefono() : "");
            atributos.put("responsable_venta", ventaCabecera.getResponsable_Venta() != null ? ventaCabecera.getResponsable_Venta().getNombre() : "");

            Direccion direccion = empresa.getDireccion();
            String direccion_datos = "";
            if(direccion != null) {
                // Example: via "V", numero "3", postal code "P" gives "V,3 P ", with a trailing
                // space.
                direccion_datos = String.format("%s,%s %s ", direccion.getVia(), direccion.getNumero(), direccion.getCodigo_Postal());
            }

            atributos.put("empresa_direccion", direccion_datos);
        }

        String url_descarga = Ventas.get_Url_Descarga(session, ventaCabecera);
        atributos.put("url_descarga", url_descarga);

        atributos.put("documento_entrega", documento_entrega);

        // Placeholders in the configured templates are replaced from atributos; the subject and
        // message use the same map.
        String mensaje_usuario = Fmt.format(mensaje, atributos);
        String asunto_usuario = Fmt.format(asunto, atributos);

        MailFirmaDto mailFirmaDto = new MailFirmaDto(mail, mailConfigDto, asunto_usuario, mensaje_usuario);
        add_envio(session, CMD_MOBILE_SYNC_FIRMAR, mailFirmaDto);

        return true;
    }

    /**
     * Same checks and false returns as add_mail_entrega_cola, but for a collection group. It uses
     * the CobroAsunto and CobroMensaje templates. On success it also records a visit.
     */
    public static boolean add_mail_cobro_cola(DaoSession session, App app, String grupo, Context context) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);

        String mailConfigId = serverConfigHelper.get_object_id("FirmaMailConfig");
        String asunto = serverConfigHelper.get("CobroAsunto", "");
        String mensaje = serverConfigHelper.get("CobroMensaje", "");

        MailConfig mailConfig;
        TesoreriaMovimientoDesgloseGrupo tesoreriaMovimientoDesgloseGrupo;

        tesoreriaMovimientoDesgloseGrupo = session.getTesoreriaMovimientoDesgloseGrupoDao().load(grupo);
        if(tesoreriaMovimientoDesgloseGrupo == null) {
            return false;
        }

        double total_efectivo = 0;
        double total_electronico = 0;
        double total_efectos = 0;
        double total_documentos = 0;

        StringBuilder referenciasConSeparador = new StringBuilder();

        // A "Cobro" line adds its amount to effects if it has a cartera effect id, else to
        // electronic if it has an electronic payment id, else to cash. A "Documento" line adds its
        // debt's pending amount and reference. Lines with other values are ignored.
        for(TesoreriaMovimientoDesglose d : tesoreriaMovimientoDesgloseGrupo.getDesgloses_Movimientos()) {
            // Cobrado por el movimiento
            if(d.getEsCobro().equals("Cobro")) {
                if (!TextUtils.isEmpty(d.getTesoreria_Cartera_Efecto_Id())) {
                    total_efectos += d.getImporte();
                } else {
                    if (!TextUtils.isEmpty(d.getTesoreria_Pago_Electronico_Id())) {
                        total_electronico += d.getImporte();
                    } else {
                        total_efectivo += d.getImporte();
                    }
                }
            } else {
                if(d.getEsCobro().equals("Documento")) {
                    total_documentos += d.getTesoreriaDeuda().getPendiente();

                    referenciasConSeparador.append(d.getTesoreriaDeuda().getReferencia());
                    referenciasConSeparador.append(", ");
                }
            }
        }

        // Example: documents pending 100, cash 30, effects 20, electronic 0 give 50 collected and
        // 50 pending. Pending turns negative when more is collected than was owed.
        double total_cobrado = total_efectivo + total_efectos + total_electronico;
        double total_pendiente = total_documentos - total_cobrado;

        // Quita el separador final
        String referencias = referenciasConSeparador.length() > 0 ? referenciasConSeparador.substring(0, referenciasConSeparador.length() - 2) : "(sin referencias)";

        // The totals are computed before the recipient and config checks, so they are discarded
        // whenever those checks return false.
        Firma firma = new Firma(tesoreriaMovimientoDesgloseGrupo);
        String mail = firma.getMail_Firma();

        if(!TextUtils.isEmpty(mailConfigId) && !TextUtils.isEmpty(asunto) && !TextUtils.isEmpty(mensaje) && !TextUtils.isEmpty(mail)) {
            mailConfig = session.getMailConfigDao().load(mailConfigId);
            if(mailConfig == null) {
                return false;
            }
        } else {
            return false;
        }

        String documento_cobro = obtener_documento_cobro(session, app, context, tesoreriaMovimientoDesgloseGrupo);

        MailConfigDto mailConfigDto = new MailConfigDto(mailConfig);
        Map<String, Object> atributos = new HashMap<>();

        atributos.put("referencias", referencias);
        atributos.put("total_documentos", Fmt.dinero(total_documentos));
        atributos.put("total_cobrado", Fmt.dinero(total_cobrado));
        atributos.put("total_pendiente", Fmt.dinero(total_pendiente));
        atributos.put("total_efectos", Fmt.dinero(total_efectos));
        atributos.put("total_electronico", Fmt.dinero(total_electronico));
        atributos.put("total_efectivo", Fmt.dinero(total_efectivo));

        Cliente cliente = tesoreriaMovimientoDesgloseGrupo.getCliente();
        atributos.put("cliente_nombre", cliente.getDescripcion());
        atributos.put("cliente_razon_social", cliente.getRazon_Social());
        atributos.put("cliente_cif", cliente.getCIF());

        DateTime date = new DateTime(tesoreriaMovimientoDesgloseGrupo.getFechaOperacion());
        String fecha = date.toLongDateTimeWithoutTime();
        atributos.put("fecha", fecha);

        DatosEmpresa empresa = ListUtils.firstOrDefault(session.getDatosEmpresaDao().loadAll());
        if(empresa != null) {
            atributos.put("empresa_cif", empresa.getCodigo_Documento());
            atributos.put("empresa_alias", empresa.getAlias());
            atributos.put("empresa_nombre", empresa.getNombre());
            atributos.put("empresa_mail", empresa.getMail() != null ? empresa.getMail() : "");
            atributos.put("empresa_web", empresa.getWeb() != null ? empresa.getWeb() : "");
            atributos.put("empresa_telefono", empresa.getTelefono() != null ? empresa.getTelefono() : "");

            Direccion direccion = empresa.getDireccion();
            String direccion_datos = "";
            if(direccion != null) {
                direccion_datos = String.format("%s,%s %s ", direccion.getVia(), direccion.getNumero(), direccion.getCodigo_Postal());
            }

            atributos.put("empresa_direccion", direccion_datos);
        }

        atributos.put("documento_cobro", documento_cobro);

        String mensaje_usuario = Fmt.format(mensaje, atributos);
        String asunto_usuario = Fmt.format(asunto, atributos);

        MailFirmaDto mailFirmaDto = new MailFirmaDto(mail, mailConfigDto, asunto_usuario, mensaje_usuario);
        add_envio(session, CMD_MOBILE_SYNC_FIRMAR, mailFirmaDto);

        // guardamos registro de visita
        DateTime fecha_operacion = DateTime.Now();
        // The visit is recorded only after the mail is queued, with type
        // "CobroCompartidoAutomatico" and the recipient address.
        Visitas.guardarRegistroCobro(session, tesoreriaMovimientoDesgloseGrupo.getTesoreria_Movimiento_Desglose_Grupo_Id(),
                fecha_operacion, "CobroCompartidoAutomatico", mail);

        return true;
    }

    /**
     * Builds a CobroGrupoResumen holding only the group and client ids, prints it with PrintCobro
     * and renders it as plain text. Any exception makes it return "".
     */
    private static String obtener_documento_cobro(DaoSession session, App app, Context context, TesoreriaMovimientoDesgloseGrupo grupo) {
        String txt = "";

        try {
            CobroGrupoResumen entrega = new CobroGrupoResumen();
            entrega.Tesoreria_Movimiento_Desglose_Grupo_Id = grupo.getTesoreria_Movimiento_Desglose_Grupo_Id();
            entrega.Cliente_Id = grupo.getCliente_Id();

            Document document = PrintCobro.ImprimirDocumento(app, session, entrega);
            TxtRender txtRender = new TxtRender(context, document);
            txtRender.procesarVisuales();

            txt = txtRender.getTxt();
        } catch(Exception ex) {}

        return txt;
    }

    /**
     * Prints the sale with PrintVenta and renders it as plain text; any exception makes it return
     * "".
     */
    private static String obtener_documento_entrega(DaoSession session, App app, Context context, VentaCabecera cabecera) {
        String txt = "";

        try {
            Document document = PrintVenta.ImprimirDocumento(app, session, cabecera);
            TxtRender txtRender = new TxtRender(context, document);
            txtRender.procesarVisuales();

            txt = txtRender.getTxt();
        } catch(Exception ex) {}

        return txt;
    }
}
