/*
 * Shows the header of one sale document as a list of labelled rows and lets the user change the
 * editable ones. The document id arrives through the arguments bundle or saved state, and onResume
 * loads the header and its option lists with VentaObtener. CreateCabeceraItems decides which rows
 * appear and whether each can be edited or cleared, and actualizarAdapter fills each row's text
 * from the loaded header. Every edit, from a dialog, a clear button or another screen's result,
 * goes through runModificarCommand, which sends a VentaModificarCabecera and then recomputes the
 * rows.
 */
package es.draretro.draretro3ventas;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.ClaveValor;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.cmd.VentaModificarCabecera;
import es.draretro.draretro3ventas.cmd.VentaObtener;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ComentarioHandler;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteRegimenFiscal;
import es.draretro.draretro3ventas.model.FormaDePago;
import es.draretro.draretro3ventas.model.RutaReparto;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.ZonaEntrega;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.List;

public class VentaCabeceraFragment extends Fragment {
    /**
     * Bundle key used both for the creation arguments and for the saved instance state, so the
     * same id survives either path.
     */
    private static final String ARG_VENTA_CABECERA_ID = "venta_cabecera_id";
    /**
     * Id of the header being shown; it is used to load the header and is stamped on every
     * modification, so it must be set before onResume runs.
     */
    private String venta_cabecera_id;
    /**
     * Header from the last successful VentaObtener; it is null until the first load finishes, and
     * actualizarAdapter requires it to be non-null.
     */
    private VentaCabecera venta_cabecera;
    /**
     * Rows in display order, built once per load by CreateCabeceraItems and read by position in
     * the adapter.
     */
    private List<CabeceraItem> cabeceraItems;
    /**
     * Option lists from the same load. The ruta, zona, forma de pago and régimen pickers map the
     * chosen index straight back into these lists, so their entries must be built from them in the
     * same order.
     */
    List<RutaReparto> rutas_reparto;
    List<ZonaEntrega> zonas_entrega;
    List<FormaDePago> formas_de_pago;
    /**
     * Key/value pairs from Ventas rather than from the load: the picker shows Valor and stores
     * Clave, and actualizarAdapter looks the header's reparto key up here to show its Valor.
     */
    List<ClaveValor> repartos;
    List<ClienteRegimenFiscal> regimenes_fiscales;
    /**
     * The empty list assigned here is overwritten by the constructor with the document types from
     * Ventas.
     */
    List<String> tipos = new ArrayList<String>();
    /**
     * Shown as its own row only when the load returns a non-empty value.
     */
    String codigo_descarga;
    /**
     * Amount from the load, formatted as money in the warning shown for an innominado subcliente
     * with no CIF on a facturable document.
     */
    int limite_venta_innominada;
    /**
     * Context captured in onAttach; onCreateView and every dialog and intent below use it.
     */
    Context _context;

    /**
     * Application object, cast in onCreateView; its reparto mecanizado, autoventa, preventa and
     * max servicios settings decide which rows appear and how they behave.
     */
    App app;

    /**
     * Fills the document types and repartos at construction, so they are ready before any load and
     * are not refreshed by later loads.
     */
    public VentaCabeceraFragment() {
        tipos = Ventas.ObtenerTiposDocumento();
        repartos = Ventas.ObtenerRepartos();
    }

    /**
     * Factory to use instead of the constructor: the id goes into the arguments bundle, which the
     * framework keeps when it recreates the fragment, and onCreate reads it back.
     */
    public static VentaCabeceraFragment newInstance(String venta_cabecera_id) {
        VentaCabeceraFragment fragment = new VentaCabeceraFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VENTA_CABECERA_ID, venta_cabecera_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id stays null unless saved state restores it in onCreateView.
        if (getArguments() != null)
            venta_cabecera_id = getArguments().getString(ARG_VENTA_CABECERA_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // si venía configurado de antes y está vacío restauramos
        if (TextUtils.isEmpty(venta_cabecera_id) && savedInstanceState != null) {
            venta_cabecera_id = savedInstanceState.getString(ARG_VENTA_CABECERA_ID);
        }

        // Relies on onAttach having already set _context, which the fragment lifecycle runs before
        // onCreateView.
        app = (App)_context.getApplicationContext();

        // The layout is only inflated here; the list gets its adapter later, once the header has
        // loaded.
        View view = inflater.inflate(R.layout.fragment_venta_cabecera, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
    }

    @Override
    public void onResume() {
        super.onResume();

        // ya existe todo
        if (cabeceraItems != null && venta_cabecera != null) {
            // No new load: the rows are recomputed from the header already held in memory.
            actualizarAdapter();
        }
        else {// si faltan cosas las volvemos a cargar
            // Also reached on the first resume, since both fields start null.
            CreateCabeceraItems();
        }
    }

    /**
     * Loads the header and its option lists asynchronously and, when the result arrives, rebuilds
     * the row list from scratch and attaches a new adapter. The order of the AddItem calls is the
     * order the rows appear on screen, and each call fixes whether the row opens an editor and
     * whether it shows a clear button.
     */
    private void CreateCabeceraItems() {
        new VentaObtener().run(this, venta_cabecera_id, new AppAsyncTask.OnAsyncTaskFinished<VentaObtener.Result>() {
            @Override
            public void finished(VentaObtener.Result result) {
                // A null result leaves every field as it was, so on a first load no rows are
                // built.
                if (result == null) return;

                VentaCabecera vc = result.VentaCabecera;
                venta_cabecera = vc;
                rutas_reparto = result.RutasReparto;
                zonas_entrega = result.ZonasEntrega;
                formas_de_pago = result.FormasDePago;
                limite_venta_innominada = result.LimiteVentaInnominada;
                regimenes_fiscales = result.RegimenesFiscales;

                // A new list on each load, so reloading never duplicates rows.
                cabeceraItems = new ArrayList<CabeceraItem>();

                codigo_descarga = result.CodigoDescarga;

                // por defecto sí se puede modificar
                boolean puede_modificar = true;

                // en reparto mecanizado no se puede modificar si no se pueden agregar documentos o si viene de una carga de preventa
                if (app.getRepartoMecanizado() && (!app.getRepartoMecanizadoAgregarDocumento() || !TextUtils.isEmpty(vc.getMobile_Carga_Preventa_Id())))
                    puede_modificar = false;

                // Read-only rows that appear only when the header carries the matching data.
                if (vc.getProveedor() != null)
                    AddItem(ITEM_PROVEEDOR, "Proveedor", false, false);

                if (vc.getOrganizacionVenta() != null)
                    AddItem(ITEM_ORGANIZACION_VENTA, "Organización venta", false, false);

                if (app.getRepartoMecanizado() && vc.getCargaEnvases() != null)
                    AddItem(ITEM_CARGAR_ENVASES, "Cargar Envases", false, false);

                // Documents from a preventa load also show their reference and identifier; under
                // reparto mecanizado the same condition has already made puede_modificar false.
                if (!TextUtils.isEmpty(vc.getMobile_Carga_Preventa_Id())) {
                    AddItem(ITEM_REFERENCIA, "Referencia", false, false);
                    AddItem(ITEM_IDENTIFICADOR, "Identificador", false, false);
                }

                // Tipo documento is editable only when the load allows it and puede_modificar is
                // also true.
                if (result.TipoDocumentoEditable)
                    AddItem(ITEM_TIPO_DOCUMENTO, "Tipo documento", puede_modificar, false);
                else
                    AddItem(ITEM_TIPO_DOCUMENTO, "Tipo documento", false, false);

                // Fecha documento is always read-only, while the subcliente row is both editable
                // and clearable exactly when puede_modificar holds.
                AddItem(ITEM_FECHA_DOCUMENTO, "Fecha documento", false, false);
                AddItem(ITEM_FECHA_SERVICIO, "Fecha servicio", puede_modificar, false);
                AddItem(ITEM_SUBCLIENTE, "Cliente innominado", puede_modificar, puede_modificar);

                // Ruta and servicio rows appear together only when at least one route was loaded;
                // only the ruta row can be cleared.
                if (rutas_reparto.size() > 0) {
                    AddItem(ITEM_RUTA_REPARTO, "Ruta de reparto", puede_modificar, puede_modificar);
                    AddItem(ITEM_SERVICIO, "Servicio", puede_modificar, false);
                }

                if (result.MostrarReparto)
                    AddItem(ITEM_REPARTO, "Reparto", puede_modificar, false);

                if (zonas_entrega.size() > 0)
                    AddItem(ITEM_ZONA_ENTREGA, "Zona de entrega", puede_modificar, false);

                if (result.MostrarFormaDePago)
                    AddItem(ITEM_FORMA_DE_PAGO, "Forma de pago", puede_modificar && formas_de_pago.size() > 1 , false);

                if (result.MostrarFacturable)
                    AddItem(ITEM_FACTURABLE, "Facturable", puede_modificar, false);

                if (result.MostrarIdenticket)
                    AddItem(ITEM_IDENTICKET, "Identicket /Referencia Pedido Cliente", puede_modificar, false);

                // Horario and comentario ignore puede_modificar and stay editable in every mode;
                // horario can also be cleared.
                if (result.MostrarHorario)
                    AddItem(ITEM_HORARIO, "Horario de reparto", true, true);
                AddItem(ITEM_COMENTARIO, "Comentario", true, false);

                // Added only when the load returned at least one régimen.
                if (result.RegimenesFiscales.size() > 0) {
                    AddItem(ITEM_REGIMEN_FISCAL, "Régimen Fiscal", false, false);
                }
                if (!TextUtils.isEmpty(codigo_descarga)) {
                    AddItem(ITEM_CODIGO_DESCARGA, "Código Descarga", puede_modificar, false);
                }
                // Crédito a contado and agrupación de factura are editable regardless of
                // puede_modificar.
                if (result.Credito_a_Contado) {
                    AddItem(ITEM_CREDITO_A_CONTADO, "Crédito a Contado", true, false);
                }
                if (!TextUtils.isEmpty(vc.getNumeroProforma())) {
                    AddItem(ITEM_NUMERO_PROFORMA, "Número Proforma", false, false);
                }
                if (!TextUtils.isEmpty(vc.getNumeroTransporte())) {
                    AddItem(ITEM_NUMERO_TRANSPORTE, "Número transporte", false, false);
                }
                if (!TextUtils.isEmpty(vc.getProforma_Nueva())) {
                    AddItem(ITEM_NUMERO_NUEVA_PROFORMA, "Número nueva proforma", false, false);
                }
                if(app.getPreventa())
                    AddItem(ITEM_AGRUPACION_FACTURA, "Agrupación de Factura", true, false);
                if (!TextUtils.isEmpty(vc.getTipo_Operacion())) {
                    AddItem(ITEM_TIPO_OPERACION, "Tipo de Operación", false, false);
                }
                // A cupón adds four read-only rows: the cupón itself, its minimum and maximum
                // amounts and its discount value.
                if (vc.getCuponDescuento() != null) {
                    AddItem(ITEM_CUPON_DESCUENTO, "Cupón Descuento", false, false);
                    AddItem(ITEM_CUPON_IMPORTE_MINIMO, "Importe Mínimo cupón", false, false);
                    AddItem(ITEM_CUPON_IMPORTE_MAXIMO, "Importe Máximo cupón", false, false);
                    AddItem(ITEM_CUPON_VALOR, "Valor Dto cupón", false, false);
                }
                // A non-empty entrega/retirada value adds six read-only Sí/No rows, each resolved
                // in actualizarAdapter from a different setting name.
                if (!TextUtils.isEmpty(vc.getEntrega_Retirada())) {
                    AddItem(ITEM_RETIRADA_LIQUIDO_DOCUMENTO, "Permitir Retirar Líquido", false, false);
                    AddItem(ITEM_ENTREGA_LIQUIDO_DOCUMENTO, "Permitir Entregar Líquido", false, false);
                    AddItem(ITEM_RETIRADA_ENVASE_DOCUMENTO, "Permitir Retirar Envases", false, false);
                    AddItem(ITEM_ENTREGA_ENVASE_DOCUMENTO, "Permitir Entregar Envases", false, false);
                    AddItem(ITEM_AGREGAR_PRODUCTO_DOCUMENTO, "Permitir Agregar Productos", false, false);
                    AddItem(ITEM_AGREGAR_ENVASES_DOCUMENTO, "Permitir Agregar Envases", false, false);
                }
                // The adapter is replaced on every load so it reads the newly built row list;
                // actualizarAdapter then fills in the values and notifies it.
                RecyclerView cabecera_view = (RecyclerView) getView().findViewById(R.id.list);
                cabecera_view.setAdapter(new CabeceraAdapter());

                actualizarAdapter();
            }
        });
    }

    /**
     * Appends one row with an empty value that actualizarAdapter fills in later; tipo decides both
     * how the value is computed and which editor cabeceraItemClick opens.
     */
    private void AddItem(int tipo, String nombre, boolean puede_modificar, boolean puede_eliminar) {
        CabeceraItem item = new CabeceraItem();
        item.ItemId = tipo;
        item.Nombre = nombre;
        item.Valor = "";
        item.Modificar = puede_modificar;
        item.Eliminar = puede_eliminar;

        cabeceraItems.add(item);
    }

    /**
     * Opens the editor that matches the row: a text dialog, a single-choice list, or another
     * activity whose answer comes back in onActivityResult. Dialog choices send their change at
     * once through runModificarCommand, while the activity cases send it only on RESULT_OK. A row
     * id with no case here does nothing when tapped.
     */
    private void cabeceraItemClick(final CabeceraItem ci) {
        switch (ci.ItemId) {
            case ITEM_COMENTARIO: {

                AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                builder.setTitle("Comentario");

                final EditText input = new EditText(_context);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                input.setSingleLine(false);
                // Comentario accepts up to 200 characters over several lines, starting from the
                // text the row currently shows.
                input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(200)});
                input.setText(ci.Valor);
                builder.setView(input);

                builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                        // The text is sent as typed, so clearing the field sends an empty string.
                        params.Comentario = input.getText().toString();
                        runModificarCommand(params);
                    }
                });
                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
            break;

            case ITEM_IDENTICKET: {

                AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                builder.setTitle("Identicket");

                final EditText input_identicket = new EditText(_context);
                input_identicket.setInputType(InputType.TYPE_CLASS_TEXT);
                input_identicket.setSingleLine(true);
                // Identicket is limited to 50 characters on one line.
                input_identicket.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
                input_identicket.setText(ci.Valor);
                builder.setView(input_identicket);

                builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                        params.Identicket = input_identicket.getText().toString();
                        runModificarCommand(params);
                    }
                });
                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
            break;

            case ITEM_RUTA_REPARTO: {
                List<String> opciones = new ArrayList<String>();

                for (RutaReparto rr : rutas_reparto)
                    opciones.add(ModelUtils.ToText(rr));

                AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                builder.setTitle("Indica ruta de reparto");
                // Entry i in the dialog is element i of rutas_reparto, so which indexes the list
                // directly.
                builder.setItems(opciones.toArray(new String[opciones.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                        params.RutaReparto = rutas_reparto.get(which);
                        runModificarCommand(params);
                    }
                });
                builder.show();
            }
            break;

            case ITEM_AGRUPACION_FACTURA: {
                // The four grouping options come from Fijo constants, and the chosen string itself
                // is what gets stored.
                final String[] agrupacionfactura = {Fijo.Agrupacion_Factura_Ninguna,Fijo.Agrupacion_Factura_Albaran_Factura,Fijo.Agrupacion_Factura_Proveedor,Fijo.Agrupacion_Factura_Condicion};
                AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                builder.setTitle("Indica la agrupación de la factura");
                builder.setItems(agrupacionfactura, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                        params.Agrupacion_Factura = agrupacionfactura[which];
                        runModificarCommand(params);
                    }
                });
                builder.show();
            }
            break;

            case ITEM_SERVICIO: {
                // Offers services numbered from 1 to app.getMaxServicios(); the dialog index is
                // zero-based, so which + 1 recovers the number. With a maximum of 3 the list reads
                // Servicio 1 to Servicio 3, and picking the third entry sends Servicio 3. A
                // maximum of 0 or less gives an empty list.
                int max_servicios = app.getMaxServicios();
                List<String> opciones = new ArrayList<String>();
                for (int i = 1; i <= max_servicios; i++)
                    opciones.add("Servicio " + i);

                AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                builder.setTitle("Indica servicio");
                builder.setItems(opciones.toArray(new String[opciones.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                        params.Servicio = which + 1;
                        runModificarCommand(params);
                    }
                });
                builder.show();
            }
            break;

            case ITEM_TIPO_DOCUMENTO: {
                AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                builder.setTitle("Indica tipo de documento");
                builder.setItems(tipos.toArray(new String[tipos.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                        // The chosen type is sent as the same text it has in tipos.
                        params.TipoDocumento = tipos.get(which);
                        runModificarCommand(params);
                    }
                });
                builder.show();
            }
            break;

            case ITEM_SUBCLIENTE: {
                // Opens the search screen in client mode; the chosen id comes back in
                // onActivityResult under ID_SELECCIONADO, matched by the ITEM_SUBCLIENTE request
                // code.
                Intent intent = new Intent(_context, BuscadorActivity.class);
                intent.putExtra("TIPO_BUSQUEDA", "Cliente");
                startActivityForResult(intent, ITEM_SUBCLIENTE);
            }
            break;

            case ITEM_FECHA_SERVICIO: {
                Intent intent = new Intent(_context, CalendarActivity.class);
                // The calendar starts at the current fecha de servicio, and onActivityResult reads
                // the chosen date back from the same extra_fecha key.
                intent.putExtra("extra_fecha",venta_cabecera.getFecha_Servicio().getTime());
                intent.putExtra("extra_title", "Indica fecha de servicio");

                // solo rellena el EXTRA_DIAS_CERRADO si no es reparto mecanizado ni autoventa
                if (!app.getRepartoMecanizado() && !app.getAutoventa()) {
                    // Both lists come from the header's client, so this branch needs
                    // venta_cabecera.getCliente() to be non-null.
                    intent.putExtra("EXTRA_DIAS_CERRADO", venta_cabecera.getCliente().getDias_Cerrado());

                    //recibira los dias de servicios de los clientes
                    intent.putExtra("EXTRA_DIAS_SERVICIO", venta_cabecera.getCliente().getDias_Servicio());

                }

                startActivityForResult(intent, ITEM_FECHA_SERVICIO);
            }
            break;

            case ITEM_HORARIO: {

                // The current horario is parsed out of the header's comentarios text and passed as
                // the initial desde and hasta; onActivityResult reads the new values back under
                // the same keys.
                ComentarioHandler comentarioHandler = new ComentarioHandler(venta_cabecera.getComentarios());

                Intent intent = new Intent(getActivity(),HorarioActivity.class);
                intent.putExtra("EXTRA_DESDE",comentarioHandler.getDesde());
                intent.putExtra("EXTRA_HASTA",comentarioHandler.getHasta());
                startActivityForResult(intent,ITEM_HORARIO);
            }
            break;

            case ITEM_ZONA_ENTREGA: {
                // Zones are passed as display strings, so onActivityResult matches the answer back
                // to a ZonaEntrega by its text.
                ArrayList<String> opciones = new ArrayList<>();

                for (ZonaEntrega ze : zonas_entrega)
                    opciones.add(ModelUtils.ToText(ze));

                Intent intentZonaEntrega = new Intent(_context, ZonaEntregaActivity.class);
                intentZonaEntrega.putExtra(ZonaEntregaActivity.ZONAS, opciones);
                startActivityForResult(intentZonaEntrega, ITEM_ZONA_ENTREGA);
            }
            break;

            case ITEM_FORMA_DE_PAGO: {
                List<String> opciones = new ArrayList<String>();

                for (FormaDePago fdp : formas_de_pago)
                    opciones.add(ModelUtils.ToText(fdp));

                AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                builder.setTitle("Indica forma de pago");
                builder.setItems(opciones.toArray(new String[opciones.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                        // which indexes formas_de_pago directly because the entries were built
                        // from it in order.
                        params.FormaDePago = formas_de_pago.get(which);
                        runModificarCommand(params);
                    }
                });
                builder.show();
            }
            break;

            case ITEM_FACTURABLE: {
                final String[] opciones = {"Sí", "No"};
                AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                builder.setTitle("¿Documento es facturable?");
                builder.setItems(opciones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                        params.Facturable = (which == 0); // Sí es true, No es false
                        runModificarCommand(params);
                    }
                });
                builder.show();
            }
            break;

            case ITEM_REPARTO: {
                List<String> opciones = new ArrayList<String>();

                // The dialog lists the Valor of each reparto, but the Clave of the chosen one is
                // what is stored.
                for (ClaveValor r : repartos)
                    opciones.add(r.Valor);

                AlertDialog.Builder builder = new AlertDialog.Builder(_context,R.style.AlertDialogCustom);
                builder.setTitle("Indica reparto");
                builder.setItems(opciones.toArray(new String[opciones.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                        params.Reparto = repartos.get(which).Clave;
                        runModificarCommand(params);
                    }
                });
                builder.show();
            }
            break;

            case ITEM_REGIMEN_FISCAL: {
                List<String> opciones = new ArrayList<String>();

                for (ClienteRegimenFiscal fiscal : regimenes_fiscales)
                    opciones.add(fiscal.getDescripcion());

                AlertDialog.Builder builder = new AlertDialog.Builder(_context,R.style.AlertDialogCustom);
                builder.setTitle("Indica régimen fiscal");
                builder.setItems(opciones.toArray(new String[opciones.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                        // Only the régimen id is sent, not the object.
                        params.Cliente_Regimen_Fiscal_Id = regimenes_fiscales.get(which).getCliente_Regimen_Fiscal_Id();
                        runModificarCommand(params);
                    }
                });
                builder.show();
            }
            break;

            case ITEM_CREDITO_A_CONTADO: {
                final String[] opciones = {"Sí", "No"};
                AlertDialog.Builder builder = new AlertDialog.Builder(_context,R.style.AlertDialogCustom);
                builder.setTitle("¿Pasar de crédito a contado?");
                builder.setItems(opciones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                        params.Credito_a_Contado = (which == 0); // Sí es true, No es false
                        runModificarCommand(params);
                    }
                });
                builder.show();
            }
            break;
        }
    }

    /**
     * Handles the clear button, which onBindViewHolder wires only for rows added with
     * puede_eliminar: ruta, subcliente and horario. Each case sends a single Clear flag instead of
     * a value.
     */
    private void cabeceraItemClearClick(CabeceraItem ci) {
        switch (ci.ItemId) {
            case ITEM_RUTA_REPARTO: {
                VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                params.ClearRutaReparto = true;
                runModificarCommand(params);
            }
            break;

            case ITEM_SUBCLIENTE: {
                VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                params.ClearSubCliente = true;
                runModificarCommand(params);
            }
            break;

            case ITEM_HORARIO: {

                VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                params.ClearHorario = true;
                runModificarCommand(params);
            }
            break;
        }
    }

    /**
     * Every edit path ends here: the header id is stamped on the params, the command runs
     * asynchronously with this fragment, and on completion the row texts are recomputed from
     * venta_cabecera and redrawn. The row list itself is not rebuilt, so which rows appear and
     * whether they are editable stay as decided at the last load.
     */
    private void runModificarCommand(VentaModificarCabecera.XParams params) {
        params.Venta_Cabecera_Id = venta_cabecera_id;
        new VentaModificarCabecera().run(this, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void aVoid) {
                actualizarAdapter();
            }
        });
    }

    /**
     * Recomputes every row's text from venta_cabecera and then redraws the list. It needs
     * venta_cabecera and cabeceraItems to be set, and attaches the adapter if the list has none.
     */
    private void actualizarAdapter() {

        // Parsed once per refresh; the comentario and horario rows both read from this same
        // handler.
        ComentarioHandler comentarioHandler = new ComentarioHandler(venta_cabecera.getComentarios());
        for (CabeceraItem ci : cabeceraItems) {
            switch (ci.ItemId) {
                case ITEM_TIPO_DOCUMENTO:
                    ci.Valor = venta_cabecera.getTipo_Documento();
                    break;

                case ITEM_FECHA_DOCUMENTO:
                    ci.Valor = DateTime.toShortDate(venta_cabecera.getFecha_Documento());
                    break;

                case ITEM_FECHA_SERVICIO:
                    ci.Valor = DateTime.toShortDate(venta_cabecera.getFecha_Servicio());
                    break;

                case ITEM_SUBCLIENTE:
                    if (venta_cabecera.getSubCliente() == null) {
                        ci.Valor = "(sin subcliente)";
                    }
                    else {
                        Cliente subcliente = venta_cabecera.getSubCliente();
                        ci.Valor = ModelUtils.ToText(subcliente);

                        // si el documento es facturable y no tiene código fiscal indicamos la cantidad máxima que puede vender el cliente innominado
                        if (venta_cabecera.getFacturable() && TextUtils.isEmpty(subcliente.getCIF())) {
                            // For example, a facturable document whose innominado subcliente has
                            // an empty CIF gets this warning appended after a blank line, with
                            // limite_venta_innominada formatted as money.
                            ci.Valor += String.format("\n\nEl cliente innominado no tiene identificación fiscal. La venta no debe superar %s.", Fmt.dinero(limite_venta_innominada));
                        }
                    }
                    break;

                case ITEM_RUTA_REPARTO:
                    RutaReparto rutaReparto = venta_cabecera.getRutaReparto();
                    if (rutaReparto == null) {
                        // ruta_reparto_id indicado pero sin ruta cargada
                        if (TextUtils.isEmpty(venta_cabecera.getRuta_Reparto_Id()))
                            ci.Valor = "(ruta por defecto)";
                        else
                            ci.Valor = "(ruta no cargada)";
                    }
                    else {
                        ci.Valor = ModelUtils.ToText(rutaReparto);
                    }
                    break;

                case ITEM_SERVICIO:
                    // Concatenating with an empty string turns the number into text, so 2 becomes
                    // "2".
                    ci.Valor = venta_cabecera.getServicio() + "";
                    break;

                case ITEM_ZONA_ENTREGA:
                    ZonaEntrega zonaEntrega = venta_cabecera.getZonaEntrega();
                    if (zonaEntrega == null) {
                        ci.Valor = "(zona no indicada)";
                    }
                    else
                        ci.Valor = ModelUtils.ToText(zonaEntrega);
                    break;

                case ITEM_IDENTICKET:
                    ci.Valor = venta_cabecera.getIdenticket();
                    break;

                case ITEM_COMENTARIO:
                	ci.Valor = comentarioHandler.getComentario();
                    break;

                case ITEM_HORARIO:
                	ci.Valor = comentarioHandler.getHorario();
                    break;

                case ITEM_FORMA_DE_PAGO:
                    ci.Valor = ModelUtils.ToText(venta_cabecera.getFormaDePago());
                    break;

                case ITEM_FACTURABLE:
                    ci.Valor = (venta_cabecera.getFacturable()) ? "Sí" : "No";  // Sí o No
                    break;

                case ITEM_REPARTO:
                    // This default text stays when no reparto key matches, which includes a null
                    // reparto on the header, since equals then returns false.
                    ci.Valor = "(reparto no definido)";
                    for (ClaveValor r : repartos) {
                        if (r.Clave.equals(venta_cabecera.getReparto())) {
                            ci.Valor = r.Valor;
                            break;
                        }
                    }
                    break;

                case ITEM_REFERENCIA:
                    ci.Valor = venta_cabecera.getReferencia();
                    break;

                case ITEM_IDENTIFICADOR:
                    ci.Valor = venta_cabecera.getIdentificador();
                    break;

                case ITEM_PROVEEDOR:
                    ci.Valor = ModelUtils.ToText(venta_cabecera.getProveedor());
                    break;

                case ITEM_ORGANIZACION_VENTA:
                    ci.Valor = ModelUtils.ToText(venta_cabecera.getOrganizacionVenta());
                    break;

                case ITEM_CARGAR_ENVASES:
                    ci.Valor = venta_cabecera.getCargaEnvases();
                    break;

                case ITEM_REGIMEN_FISCAL:
                    ci.Valor = venta_cabecera.getRegimenFiscal().getDescripcion();
                    break;

                case ITEM_CODIGO_DESCARGA:
                    ci.Valor = codigo_descarga;
                    break;

                case ITEM_CREDITO_A_CONTADO:
                    // Read from the header's extra data under the key CREDITO_A_CONTADO rather
                    // than from a dedicated field.
                    ci.Valor = (Ventas.obtenerDatosExToBoolean("CREDITO_A_CONTADO", venta_cabecera.getCabeceraEx())) ? "Sí" : "No";
                    break;

                case ITEM_NUMERO_PROFORMA:
                    ci.Valor = venta_cabecera.getNumeroProforma();
                    break;

                case ITEM_NUMERO_TRANSPORTE:
                    ci.Valor = venta_cabecera.getNumeroTransporte();
                    break;

                case ITEM_NUMERO_NUEVA_PROFORMA:
                    ci.Valor = venta_cabecera.getProforma_Nueva();
                    break;

                case ITEM_AGRUPACION_FACTURA:
                    ci.Valor = venta_cabecera.getAgrupacion_Factura();
                    break;

                case ITEM_TIPO_OPERACION:
                    ci.Valor = venta_cabecera.getTipo_Operacion();
                    break;

                case ITEM_CUPON_DESCUENTO:
                    ci.Valor = ModelUtils.ToText(venta_cabecera.getCuponDescuento());
                    break;

                case ITEM_CUPON_IMPORTE_MINIMO:
                    ci.Valor = Fmt.dinero(venta_cabecera.getCupon_Descuento_Importe_Minimo());
                    break;

                case ITEM_CUPON_IMPORTE_MAXIMO:
                    ci.Valor = Fmt.dinero(venta_cabecera.getCupon_Descuento_Importe_Maximo());
                    break;

                case ITEM_CUPON_VALOR:
                    ci.Valor = Fmt.dosDecimales(venta_cabecera.getCupon_Descuento_Valor());
                    break;

                case ITEM_RETIRADA_LIQUIDO_DOCUMENTO:
                    // Each of these six rows asks Ventas about this header with a different
                    // setting name and shows the boolean answer as Sí or No.
                    ci.Valor = (Ventas.get_entrega_retirada_documento(app,venta_cabecera,"RepartoMecanizadoPermitirRetirarLiquido")) ? "Sí" : "No";
                    break;

                case ITEM_AGREGAR_ENVASES_DOCUMENTO:
                    ci.Valor = (Ventas.get_entrega_retirada_documento(app,venta_cabecera,"RepartoMecanizadoAnadirEnvase")) ? "Sí" : "No";
                    break;

                case ITEM_AGREGAR_PRODUCTO_DOCUMENTO:
                    ci.Valor = (Ventas.get_entrega_retirada_documento(app,venta_cabecera,"RepartoMecanizadoAnadirProducto")) ? "Sí" : "No";
                    break;

                case ITEM_ENTREGA_ENVASE_DOCUMENTO:
                    ci.Valor = (Ventas.get_entrega_retirada_documento(app,venta_cabecera,"RepartoMecanizadoPermitirEntregarEnvases")) ? "Sí" : "No";
                    break;

                case ITEM_RETIRADA_ENVASE_DOCUMENTO:
                    ci.Valor = (Ventas.get_entrega_retirada_documento(app,venta_cabecera,"RepartoMecanizadoPermitirRetirarEnvases")) ? "Sí" : "No";
                    break;

                case ITEM_ENTREGA_LIQUIDO_DOCUMENTO:
                    ci.Valor = (Ventas.get_entrega_retirada_documento(app,venta_cabecera,"RepartoMecanizadoPermitirEntregarLiquido")) ? "Sí" : "No";
                    break;

                default:
                    // A row id without a case shows this marker text instead of a value.
                    ci.Valor = "(error item tipo)";
            }
        }

        RecyclerView lv = getView().findViewById(R.id.list);
        // When the view is recreated while the header and rows are still held, onResume comes here
        // directly and the new list has no adapter yet.
        if (lv.getAdapter() == null)
            lv.setAdapter(new CabeceraAdapter());
        lv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is the ITEM_ constant passed to startActivityForResult; a cancelled screen
        // or null data sends nothing.
        if (requestCode == ITEM_SUBCLIENTE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String clienteId = data.getStringExtra("ID_SELECCIONADO");
                VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                params.SubClienteId = clienteId;
                runModificarCommand(params);
            }
        }
        else if (requestCode == ITEM_FECHA_SERVICIO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // If the calendar returns no extra_fecha, today's date is used.
                DateTime fecha = new DateTime(data.getLongExtra("extra_fecha", DateTime.Today().getTicks()));
                VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                params.FechaServicio = fecha.getJavaDate();
                runModificarCommand(params);
            }
        }
        else if (requestCode == ITEM_HORARIO && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                // Both ends of the horario are sent together in one command.
                params.HorarioDesde = data.getStringExtra("EXTRA_DESDE");
                params.HorarioHasta = data.getStringExtra("EXTRA_HASTA");
                runModificarCommand(params);
            }
        }
        else if (requestCode == ITEM_ZONA_ENTREGA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The zone screen returns display text, and the first ZonaEntrega whose
                // ModelUtils.ToText equals it is sent. If no zone matches, nothing is sent, and
                // when two zones share the same text the first one wins.
                String zonaSeleccionada = data.getStringExtra(ZonaEntregaActivity.ZONA_SELECCIONADA);

                ZonaEntrega ze = null;
                for (ZonaEntrega z : zonas_entrega) {
                    if (zonaSeleccionada.equals(ModelUtils.ToText(z))) {
                        ze = z;
                        break;
                    }
                }

                if (ze != null) {
                    VentaModificarCabecera.XParams params = new VentaModificarCabecera.XParams();
                    params.ZonaEntrega = ze;
                    runModificarCommand(params);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // podemos tener almacenado la venta_cabecera_id?
        if (!TextUtils.isEmpty(venta_cabecera_id))
            outState.putString(ARG_VENTA_CABECERA_ID, venta_cabecera_id);

        super.onSaveInstanceState(outState);
    }

    /**
     * One row of the list: ItemId picks how Valor is computed and which editor opens, Valor is
     * recomputed on every refresh, and Modificar and Eliminar are fixed at load time and drive the
     * tap and clear handlers.
     */
    private class CabeceraItem {
        public int ItemId;
        public String Nombre;
        public String Valor;
        public boolean Modificar;
        public boolean Eliminar;
    }

    /**
     * Caches the row's views so binding does not look them up again; item records the row last
     * bound to this holder.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView txtNombre;
        public TextView txtValor;
        public CabeceraItem item;
        public ImageView imgLock;
        public ImageView imgClear;

        public ViewHolder(View view) {
            super(view);
            this.view = view;

            txtNombre = view.findViewById(R.id.venta_cabecera_item_desc);
            txtValor = this.view.findViewById(R.id.venta_cabecera_item_valor);
            imgLock = this.view.findViewById(R.id.venta_cabecera_item_lock);
            imgClear = this.view.findViewById(R.id.venta_cabecera_item_clear);
        }
    }

    /**
     * Reads cabeceraItems by position, so it must only be attached after the row list has been
     * built.
     */
    private class CabeceraAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_venta_cabecera_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final CabeceraItem ci = cabeceraItems.get(position);

            holder.item = ci;
            holder.txtNombre.setText(ci.Nombre);
            holder.txtValor.setText(ci.Valor);

            // Holders are reused, so both branches reset the tap listener and the lock icon; a
            // locked row never keeps the tap handler of a row previously bound to the same holder.
            if (ci.Modificar) {
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cabeceraItemClick(ci);
                    }
                });

                holder.imgLock.setVisibility(View.GONE);
            }
            else {
                holder.view.setOnClickListener(null);

                holder.imgLock.setVisibility(View.VISIBLE);
            }

            // Shows the clear icon only for rows created with puede_eliminar and binds it to
            // cabeceraItemClearClick.
            if (ci.Eliminar) {
                holder.imgClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cabeceraItemClearClick(ci);
                    }
                });

                holder.imgClear.setVisibility(View.VISIBLE);
            }
            else {
                holder.imgClear.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return cabeceraItems.size();
        }
    }

    /**
     * Row ids that must stay distinct, because they pick switch cases and also identify requests
     * in onActivityResult. They are instance fields, but as final ints with constant initializers
     * they count as constant expressions, which is what lets them be switch labels.
     */
    final int ITEM_TIPO_DOCUMENTO = 1;
    final int ITEM_SUBCLIENTE = 2;
    final int ITEM_FECHA_DOCUMENTO = 3;
    final int ITEM_FECHA_SERVICIO = 4;
    final int ITEM_RUTA_REPARTO = 5;
    final int ITEM_SERVICIO = 6;
    final int ITEM_IDENTICKET = 7;
    final int ITEM_COMENTARIO = 8;
    final int ITEM_ZONA_ENTREGA = 9;
    final int ITEM_REFERENCIA = 10;
    final int ITEM_IDENTIFICADOR = 11;
    final int ITEM_FORMA_DE_PAGO = 12;
    final int ITEM_FACTURABLE = 13;
    final int ITEM_REPARTO = 14;
    final int ITEM_PROVEEDOR = 15;
    final int ITEM_ORGANIZACION_VENTA = 16;
    final int ITEM_HORARIO = 17;
    final int ITEM_CARGAR_ENVASES = 18;
    final int ITEM_REGIMEN_FISCAL = 19;
    final int ITEM_CODIGO_DESCARGA = 20;
    final int ITEM_CREDITO_A_CONTADO = 21;
    final int ITEM_NUMERO_PROFORMA = 22;
    final int ITEM_NUMERO_TRANSPORTE = 23;
    final int ITEM_NUMERO_NUEVA_PROFORMA = 24;
    final int ITEM_AGRUPACION_FACTURA = 25;
    final int ITEM_TIPO_OPERACION = 26;
    final int ITEM_CUPON_DESCUENTO = 27;
    final int ITEM_CUPON_IMPORTE_MINIMO = 28;
    final int ITEM_CUPON_IMPORTE_MAXIMO = 29;
    final int ITEM_CUPON_VALOR = 30;
    final int ITEM_RETIRADA_LIQUIDO_DOCUMENTO = 31;
    final int ITEM_ENTREGA_LIQUIDO_DOCUMENTO = 32;
    final int ITEM_RETIRADA_ENVASE_DOCUMENTO = 33;
    final int ITEM_ENTREGA_ENVASE_DOCUMENTO = 34;
    final int ITEM_AGREGAR_PRODUCTO_DOCUMENTO = 35;
    final int ITEM_AGREGAR_ENVASES_DOCUMENTO = 36;
}
