/*
 * Loads one client and builds the flat list of display rows for its detail card. The list holds
 * section headers followed by labelled values for the client and sales point, contacts, tax data,
 * addresses, optional commercial condition tables and an optional subclient. The sale condition
 * from Ventas.ObtenerCondicionVenta supplies the signing email, payment method and invoicing type.
 * Condition tables are added only when server configuration allows editing them, and their
 * modifiable headers are then also returned to the caller. Rows are appended in display order, so
 * moving a block of code moves that block on screen.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabecera;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraModDao;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicable;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicableDao;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicableMod;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicableModDao;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.Direccion;
import es.draretro.draretro3ventas.model.FichaCabecera;
import es.draretro.draretro3ventas.model.Telefono;
import es.draretro.draretro3ventas.module.FichaItem;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.List;

public class ClienteObtener extends AppAsyncTask<String, ClienteObtener.Result> {
    @Override
    protected Result doOneInBackground(String cliente_id) {
        ServerConfigHelper sch = new ServerConfigHelper(session);
        Result result = new Result();

        Cliente cliente = session.getClienteDao().load(cliente_id);
        FichaCabecera fichaCabecera = ListUtils.firstOrDefault(cliente.getFichas());

        result.cliente = cliente;
        result.fichaCabecera = fichaCabecera;

        List<FichaItem> items = new ArrayList<FichaItem>();

        // Rows built with a true flag are section headers. The rest carry a value and, where
        // given, a label and a numeric kind.
        items.add(new FichaItem("Cliente", true));
        items.add(new FichaItem(cliente.getDescripcionCliente()));
        items.add(new FichaItem(cliente.getCodigoCliente()));
        items.add(new FichaItem("Punto de Venta", true));
        items.add(new FichaItem(cliente.getDescripcion()));
        items.add(new FichaItem(cliente.getCodigo()));
        items.add(new FichaItem("Contactos", true));


        ClienteCondicionVenta cliente_condicion = Ventas.ObtenerCondicionVenta(cliente);
        String email_envio = cliente_condicion.getMail_Firma();

        // Each phone record adds a contact row, then one row for each non-empty fax, landline,
        // mobile, email and web value.
        for (Telefono telefono : cliente.getTelefonos()) {
            items.add(new FichaItem(telefono.getPersona_Contacto(), "Contacto"));
            if (!TextUtils.isEmpty(telefono.getFax()))
                items.add(new FichaItem(telefono.getFax(), "Fax"));
            if (!TextUtils.isEmpty(telefono.getFijo()))
                items.add(new FichaItem(telefono.getFijo(), "Fijo", 1));
            if (!TextUtils.isEmpty(telefono.getMovil()))
                items.add(new FichaItem(telefono.getMovil(), "Móvil", 1));
            if (!TextUtils.isEmpty(telefono.getMail()))
                items.add(new FichaItem(telefono.getMail(), "E-mail", 2));
            if (!TextUtils.isEmpty(telefono.getWeb()))
                items.add(new FichaItem(telefono.getWeb(), "WWW", 3));
        }

        // The signing email from the sale condition follows all phone records, and appears only
        // when it is set.
        if (!TextUtils.isEmpty(email_envio)){
            items.add(new FichaItem(email_envio, "E-mail Envio", 2));
        }

        items.add(new FichaItem("Datos fiscales", true));

        items.add(new FichaItem(cliente.getCIF(), "CIF"));
        items.add(new FichaItem(cliente.getRazon_Social(), "Razón social"));
        items.add(new FichaItem(cliente.getTipo_Operacion(), "Tipo Operación"));
        items.add(new FichaItem(ModelUtils.ToText(cliente_condicion.getFormaDePago()), "Forma de pago"));
        items.add(new FichaItem(cliente_condicion.getTipo_Facturacion_Descripcion(), "Tipo de facturación"));

        if(!TextUtils.isEmpty(cliente.getMail_Facturacion())){
            items.add(new FichaItem(cliente.getMail_Facturacion(), "E-mail Facturación", 2));
        }

        items.add(new FichaItem("Dirección", true));

        // Each address adds four text rows (type and description, street line, town, postal code),
        // then a location row.
        for (Direccion direccion : cliente.getDirecciones()) {
            items.add(new FichaItem(direccion.getTipo() + " " + direccion.getDescripcion()));
            items.add(new FichaItem(direccion.getTipo_Via_Id() + " " + direccion.getVia() + " " + direccion.getNumero()));
            items.add(new FichaItem(direccion.getPoblacion()));
            items.add(new FichaItem(direccion.getCodigo_Postal()));
            try {
                // A latitude of zero, or one that fails to parse (including a missing value),
                // shows "Sin coordenadas". Otherwise the row holds "lat,lon(description)", e.g.
                // "40.41,-3.70(Bar Sol)".
                if (Double.parseDouble(direccion.getLatitud())==0){
                    items.add(new FichaItem("Sin coordenadas", "Localizacion"));
                }else{
                    String coords = String.format("%s,%s(%s)", direccion.getLatitud(), direccion.getLongitud(),cliente.getDescripcion());
                    items.add(new FichaItem(coords, "Localizacion", 6));
                }
            } catch (Exception e) {
                items.add(new FichaItem("Sin coordenadas", "Localizacion"));
            }
        }


        //obtener condiciones comerciales
        if (sch.get("PermitirModificarTablasCondiciones",false)){
            result.condicion_cabeceras = getCampanaTablaCondicionCabeceraMods(items,cliente,app);
        }

        //Subcliente
        Cliente subcliente = cliente.getSubCliente();
        // The subclient block repeats tax, payment, invoicing and operation type, taken from the
        // subclient's own sale condition.
        if (subcliente != null){
            items.add(new FichaItem("Sublcliente", true));
            items.add(new FichaItem(subcliente.getCIF(), "CIF"));
            items.add(new FichaItem(subcliente.getRazon_Social(), "Razón social"));
            ClienteCondicionVenta subcliente_cc = Ventas.ObtenerCondicionVenta(subcliente);
            items.add(new FichaItem(ModelUtils.ToText(subcliente_cc.getFormaDePago()), "Forma de pago"));
            items.add(new FichaItem(subcliente_cc.getTipo_Facturacion_Descripcion(), "Tipo de facturación"));
            items.add(new FichaItem(subcliente.getTipo_Operacion(), "Tipo Operación"));
        }

        // An empty header row closes the list.
        items.add(new FichaItem("", true));

        result.fichaItems = items;

        return result;
    }

    /**
     * Adds the Condiciones Comerciales section to items and returns the modifiable condition
     * headers linked to the client. Stock headers that are still valid and have exactly one
     * universe are listed as selectable rows, after the modifiable ones whose id they do not
     * share. Headers with several universes appear as plain date ranges with their code. When
     * neither a single-universe stock header nor a modifiable one exists, one row offers to create
     * a new table for the client.
     */
    private List<CampanaTablaCondicionCabeceraMod> getCampanaTablaCondicionCabeceraMods(List<FichaItem> items, Cliente cliente, App app) {
        long fecha_documento = app.getFechaServicio().getTicks();

        String Cliente_Id = cliente.getCliente_Id();

        QueryBuilder<CampanaTablaCondicionCabecera> qb = session.getCampanaTablaCondicionCabeceraDao().queryBuilder();
        // Keeps only headers whose end date is on or after the service date in ticks, joined
        // through their universe to this client, latest end date first.
        qb.where(CampanaTablaCondicionCabeceraDao.Properties.Fecha_Hasta.ge(fecha_documento));

        qb.join(CampanaTablaCondicionCabeceraDao.Properties.Campana_Tabla_Condicion_Cabecera_Id, CampanaUniversoAplicable.class, CampanaUniversoAplicableDao.Properties.Campana_Tabla_Condicion_Cabecera_Id)
                .where(CampanaUniversoAplicableDao.Properties.Cliente_Id.eq(Cliente_Id));
        qb.orderDesc(CampanaTablaCondicionCabeceraDao.Properties.Fecha_Hasta);


        List<CampanaTablaCondicionCabecera> lista = new ArrayList<CampanaTablaCondicionCabecera>();

        items.add(new FichaItem("Condiciones Comerciales", true));
        String text;
        for (CampanaTablaCondicionCabecera cond : qb.list()) {
            // A header with a single universe is held back and added later with its id. Headers
            // with several universes are shown as text rows without an id.
            if (cond.getUniversos().size() == 1) {
                lista.add(cond);
            } else {
                // Dates are shown as a range in dd/MM/yyyy form.
                text = "Del " + new DateTime(cond.getFecha_Desde()).toString("dd/MM/yyyy") + " al " + new DateTime(cond.getFecha_Hasta()).toString("dd/MM/yyyy");
                items.add(new FichaItem(text, cond.getCodigo()));
            }
        }

        // Modifiable headers are matched to the client the same way, but without the date filter.
        QueryBuilder<CampanaTablaCondicionCabeceraMod> qb2 = session.getCampanaTablaCondicionCabeceraModDao().queryBuilder();
        qb2.join(CampanaTablaCondicionCabeceraModDao.Properties.Campana_Tabla_Condicion_Cabecera_Id, CampanaUniversoAplicableMod.class, CampanaUniversoAplicableModDao.Properties.Campana_Tabla_Condicion_Cabecera_Id)
                .where(CampanaUniversoAplicableModDao.Properties.Cliente_Id.eq(Cliente_Id));
        qb2.orderDesc(CampanaTablaCondicionCabeceraModDao.Properties.Fecha_Hasta);

        List<CampanaTablaCondicionCabeceraMod> condiciones_mod = qb2.list();

        if (condiciones_mod != null) {
            for (CampanaTablaCondicionCabeceraMod c : condiciones_mod) {
                // A modifiable header whose id matches a held-back stock header is skipped here,
                // because that stock header is listed below with the same id, so the id appears
                // once.
                if (!existe_condiciones(lista, c.getCampana_Tabla_Condicion_Cabecera_Id())) {
                    text = "Del " + new DateTime(c.getFecha_Desde()).toString("dd/MM/yyyy") + " al " + new DateTime(c.getFecha_Hasta()).toString("dd/MM/yyyy") + "\n";
                    items.add(new FichaItem(text, c.getCodigo(), 4, c.getCampana_Tabla_Condicion_Cabecera_Id()));
                }
            }
        }

        for (CampanaTablaCondicionCabecera c : lista) {
            text = "Del " + new DateTime(c.getFecha_Desde()).toString("dd/MM/yyyy") + " al " + new DateTime(c.getFecha_Hasta()).toString("dd/MM/yyyy") + "\n";
            items.add(new FichaItem(text, c.getCodigo(), 4, c.getCampana_Tabla_Condicion_Cabecera_Id()));
        }

        // Only single-universe stock headers and modifiable ones count here, so a client that has
        // only shared headers still gets the create row.
        if(lista.size() == 0 && condiciones_mod.size() == 0)
            items.add(new FichaItem("", "CREAR NUEVA TABLA DE CONDICIONES",5,cliente.getCliente_Id()));

        return condiciones_mod;
    }

    /**
     * Scans the list linearly by condition header id and stops at the first match. An empty list
     * gives false.
     */
    private Boolean existe_condiciones(List<CampanaTablaCondicionCabecera> lista, String campana_tabla_condicion_cabecera_id) {
        boolean existe = false;
        for (CampanaTablaCondicionCabecera c : lista) {
            if (c.getCampana_Tabla_Condicion_Cabecera_Id().equals(campana_tabla_condicion_cabecera_id)){
                existe = true;
                break;
            }
        }
        return existe;
    }

    /**
     * Output for the detail screen. condicion_cabeceras is set only when condition editing is
     * enabled.
     */
    public class Result {
        public Cliente cliente;
        public FichaCabecera fichaCabecera;
        public List<FichaItem> fichaItems;
        public List<CampanaTablaCondicionCabeceraMod> condicion_cabeceras;
    }
}
