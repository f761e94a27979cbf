/*
 * Shows one client's activity as a vertical list of cards (notices, reminders, visits, sales
 * documents and payment groups) and offers the actions allowed on each card. actualizar_lista runs
 * the ClienteObtenerVentas task and hands its Result to mostrar_ventas, which clears the list and
 * rebuilds all of it; most action callbacks end by calling actualizar_lista again so the cards
 * show the new state. Each sale and payment card builds an ordered list of action labels: the
 * first label drives the quick button, the whole list fills the overflow menu, and both dispatch
 * by that label string. A blocked-delivery flag is shared with the host activity through
 * ClienteViewModel, and activities launched for a result report back through onActivityResult by
 * request code. The host must implement OnFragmentInteractionListener, which is told when payments
 * or debt may have changed.
 */
package es.draretro.draretro3ventas;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.cmd.ClienteObtenerVentas;
import es.draretro.draretro3ventas.cmd.CobroEliminar;
import es.draretro.draretro3ventas.cmd.CobroImprimir;
import es.draretro.draretro3ventas.cmd.EnviarCola;
import es.draretro.draretro3ventas.cmd.EstadoEntregaModificar;
import es.draretro.draretro3ventas.cmd.MobileSyncFenneriaObtenerOperacion;
import es.draretro.draretro3ventas.cmd.MobileSyncFirmar;
import es.draretro.draretro3ventas.cmd.MobileSyncPaygoldTransactionObtener;
import es.draretro.draretro3ventas.cmd.ModifyDelivery;
import es.draretro.draretro3ventas.cmd.OrderSimulation;
import es.draretro.draretro3ventas.cmd.RecordatorioAgregar;
import es.draretro.draretro3ventas.cmd.RecordatorioEliminar;
import es.draretro.draretro3ventas.cmd.VentaAgregar;
import es.draretro.draretro3ventas.cmd.VentaDeshacerAnulacion;
import es.draretro.draretro3ventas.cmd.VentaEliminar;
import es.draretro.draretro3ventas.cmd.VentaImprimir;
import es.draretro.draretro3ventas.cmd.VentaIndicarTemperatura;
import es.draretro.draretro3ventas.cmd.VisitaAgregar;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.EventQueue;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.SingleClickListener;
import es.draretro.draretro3ventas.core.SingleDialogClickListener;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedor;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.Venta_Claves_Incidencias;
import es.draretro.draretro3ventas.model.ZonaEntrega;
import es.draretro.draretro3ventas.module.CCCClienteResumen;
import es.draretro.draretro3ventas.module.Cache;
import es.draretro.draretro3ventas.module.CobroGrupoResumen;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.EstadoEntregaResumen;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.Firma;
import es.draretro.draretro3ventas.module.LinkExterno;
import es.draretro.draretro3ventas.module.RutaResumen;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Ubicacion;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;
import es.draretro.draretro3ventas.print.PdfRender;
import es.draretro.draretro3ventas.print.TxtRender;
import es.draretro.draretro3ventas.services.WSCCEP;
import es.draretro.draretro3ventas.viewmodel.ClienteViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ClienteVentasFragment extends Fragment {
    /**
     * The client id key is used twice: as a fragment argument from newInstance and as the
     * saved-state key in onSaveInstanceState, so onCreateView can recover the id from either
     * source.
     */
    private static final String ARG_CLIENTE_ID = "cliente_id";
    private static final String ARG_MOSTRAR_SOLO_ERRORES = "mostrar_solo_errores";
    private static final String ARG_BUSQUEDA = "busqueda";

    /**
     * Set in onAttach from the host context and cleared in onDetach. Async task callbacks call it
     * to tell the host that payments changed (onCobroEliminado) or that an automatic payment is
     * due (onCobroAutomatico).
     */
    private OnFragmentInteractionListener mListener;
    private String cliente_id;
    private boolean mostrar_solo_errores;
    /**
     * These display and printing flags are read from the current configuration's SharedPreferences
     * in onResume, before the list is rebuilt. A settings change therefore takes effect the next
     * time the fragment resumes.
     */
    private boolean mostrar_total_envase;
    private boolean mostrar_precios_impuestos;
    private boolean mostrar_forma_pago;
    private boolean ws_ajustes_imprimir_al_cofirmar;
    private boolean ws_previsualizar_simulacion;
    private String tipo_impresion;
    private String impresora;
    private boolean busqueda;
    /**
     * Sale conditions of the client, filled in by each completed refresh. lanzar_nueva_venta reads
     * the list to decide whether to ask which condition a new document uses. While it is still
     * null, before the first refresh finishes, a new sale is created without a condition.
     */
    private List<ClienteCondicionVenta> condiciones_ventas_cliente;
    private Cliente cliente;
    FloatingActionButton btnVenta;
    FloatingActionButton btnTemperatura;
    ClienteViewModel cvm;
    /**
     * _context is the context passed to onAttach and is used for dialogs, intents, drawables and
     * colours. contextApp is its application context, used to obtain App in onCreateView and to
     * build the text renderer in LanzarImpresion.
     */
    Context _context;
    Context contextApp;
    /**
     * Request codes for activities started with startActivityForResult. Each one matches a branch
     * in onActivityResult; the signature screen uses the literal 99 instead of a named constant.
     */
    static final int INDICAR_TEMPERATURA = 1;
    static final int INDICAR_FECHA_SERVICIO = 33;
    static final int MODIFICAR_PAYGOLD = 2;
    static final int COMPARTIR_PAYGOLD = 3;
    static final int COMPARTIR_FENNERIA = 4;
    static final int REENVIAR_FENNERIA = 5;
    /**
     * Text of the reminder whose cancel icon was last tapped. The reminder card's own click
     * handler compares against it, so a tap that cancels a reminder does not also reopen that
     * reminder. It is cleared when reminders are rendered again and when deletion fails.
     */
    private String recordatorioEliminado = "";
    /**
     * Root view kept from onCreateView. It is the shared-element source for the transitions into
     * the sale and payment screens and the anchor for the snackbar shown after a payment is
     * deleted.
     */
    private View mview;
    App app;

    public ClienteVentasFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the three values in the argument Bundle rather than in fields, so they survive the
     * fragment being recreated by the system; onCreate reads them back with the same keys.
     */
    public static ClienteVentasFragment newInstance(String id,  boolean mostrar_solo_errores, boolean busqueda) {
        ClienteVentasFragment fragment = new ClienteVentasFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CLIENTE_ID, id);
        args.putBoolean(ARG_MOSTRAR_SOLO_ERRORES, mostrar_solo_errores);
        args.putBoolean(ARG_BUSQUEDA, busqueda);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only read when present; without them cliente_id stays null and
        // onCreateView falls back to the saved instance state.
        if (getArguments() != null) {
            cliente_id = getArguments().getString(ARG_CLIENTE_ID);
            mostrar_solo_errores = getArguments().getBoolean(ARG_MOSTRAR_SOLO_ERRORES);
            busqueda = getArguments().getBoolean(ARG_BUSQUEDA);
            // The view model is scoped to the activity, not the fragment, so the blocked-delivery
            // flag written here is the same instance the host activity and its other fragments
            // read.
            cvm = new ViewModelProvider(requireActivity()).get(ClienteViewModel.class);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // contextApp is assigned in onAttach, which the fragment lifecycle runs before
        // onCreateView, so App can be resolved here.
        app = App.get(contextApp);
        final View view = inflater.inflate(R.layout.fragment_cliente_ventas, container, false);
        // Recovers the client id saved by onSaveInstanceState when it did not come from the
        // arguments.
        if (TextUtils.isEmpty(cliente_id) && savedInstanceState != null) cliente_id = savedInstanceState.getString(ARG_CLIENTE_ID);

        btnVenta = view.findViewById(R.id.nueva_venta);
        btnVenta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanzar_nueva_venta();
            }
        });

        FloatingActionButton btnVisita = view.findViewById(R.id.indica_visita);
        btnVisita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seleccionVisitas();
            }
        });

        // In mechanised delivery mode the new-document button stays hidden unless adding documents
        // is allowed. actualizar_lista later sets the same button's visibility from the server
        // result and may show or hide it again.
        if (app.getRepartoMecanizado() && !app.getRepartoMecanizadoAgregarDocumento()) {
            btnVenta.setVisibility(View.GONE);
        }
        btnTemperatura = view.findViewById(R.id.temperatura);
        mview = view;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are read on every resume, before refreshing, so the cards are rendered with
        // the current settings for totals, taxes, printing and payment method.
        SharedPreferences preferences = app.getCurrentSharedPreferences();
        mostrar_total_envase = preferences.getBoolean("ajustes_total_documento_incluye_envase", false);
        mostrar_precios_impuestos = preferences.getBoolean("ajustes_mostrar_precios_con_impuesto", false);
        impresora = preferences.getString("ajustes_impresion_impresoras", "");
        tipo_impresion = preferences.getString("ajustes_impresion_tipo", "SERVICIO_IMPRESION");
        ws_previsualizar_simulacion = preferences.getBoolean("ajustes_ws_previsualizar_simulacion", true);
        ws_ajustes_imprimir_al_cofirmar = preferences.getBoolean("ajustes_ws_imprimir_al_cofirmar", true);
        mostrar_forma_pago = preferences.getBoolean("ajuste_ficha_mostrar_forma_pago",false);
        // Every resume reloads the client's data, which also picks up changes made in activities
        // opened from this screen.
        actualizar_lista();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the temperature button's listener while paused; the refresh started in onResume
        // installs it again if the result still asks for temperature.
        if (btnTemperatura.hasOnClickListeners()) btnTemperatura.setOnClickListener(null);
    }

    /**
     * Offers two options: index 0 creates a visit, index 1 calls agregarRecordatorio with an empty
     * text, which runs the reminder-creation task and then opens the reminder screen.
     */
    private void seleccionVisitas(){
        final String[] opciones = {"Visita","Recordatorio"};
        AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
        builder.setTitle("Selecciona Opción");
        builder.setCancelable(true);
        // SingleDialogClickListener is used here instead of the plain listener, so a repeated tap
        // does not start the visit or reminder task twice.
        builder.setItems(opciones, new SingleDialogClickListener() {
            @Override
            public void onSingleClick(DialogInterface dialog, int which) {
                if (which == 0) lanzar_nueva_visita();
                else if(which == 1) agregarRecordatorio("");
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void lanzar_nueva_visita() {
        // Creates the visit container through the VisitaAgregar task, then opens VisitaActivity
        // with the id of the new container.
        VisitaAgregar task = new VisitaAgregar();
        task.run(this, cliente_id, new AppAsyncTask.OnAsyncTaskFinished<RegistroVisitaContenedor>() {
            @Override
            public void finished(RegistroVisitaContenedor container) {
                Intent intent = new Intent(_context, VisitaActivity.class);
                intent.putExtra("contenedor_id", container.getRegistroVisitaContenedor_Id());
                startActivity(intent);
            }
        });
    }

    private void lanzar_nueva_venta() {
        // When the service date must be confirmed, and the app is in neither self-sale nor
        // mechanised delivery mode, a calendar is opened first. Its result comes back as
        // INDICAR_FECHA_SERVICIO in onActivityResult, which creates the sale with the chosen date
        // and no sale condition, so the condition chooser below is not used on this path.
        if (!app.getAutoventa() && !app.getRepartoMecanizado() && app.getconfirmarFechaServicio()) {
            Intent intent = new Intent(_context, CalendarActivity.class);
            intent.putExtra("extra_fecha", app.getFechaServicio().getTicks());
            intent.putExtra("extra_title", "Indica fecha de servicio");
            if (cliente != null) {
                // The closed days and service days are only passed when a refresh has already
                // loaded the client, so the calendar can mark them.
                intent.putExtra("EXTRA_DIAS_CERRADO",  cliente.getDias_Cerrado());
                intent.putExtra("EXTRA_DIAS_SERVICIO", cliente.getDias_Servicio());
            }
            startActivityForResult(intent, INDICAR_FECHA_SERVICIO);
        } else {
            // The condition chooser is only considered in self-sale mode, or in mechanised
            // delivery mode with document adding enabled, and only when the client has two or more
            // conditions. In every other case, including a list not loaded yet, the sale is
            // created directly with no condition.
            if (!((app.getRepartoMecanizado() && app.getRepartoMecanizadoAgregarDocumento()) || app.getAutoventa()) || condiciones_ventas_cliente == null ||  condiciones_ventas_cliente.size() <= 1) {
                agregar_nueva_venta(null, null);
            } else {
                List<String> opcionesText = new ArrayList<>(condiciones_ventas_cliente.size());
                List<ClienteCondicionVenta> opcionesCcv = new ArrayList<>(condiciones_ventas_cliente.size());
                for (ClienteCondicionVenta ccv : condiciones_ventas_cliente) {
                    // Conditions marked "VentaNoAutorizada" are left out of the chooser. A
                    // condition without a supplier is labelled "GENÉRICO".
                    if (!ccv.getOpcionDeVenta().equals("VentaNoAutorizada")) {
                        opcionesText.add(ccv.getProveedor() != null ? ccv.getProveedor().getNombreComercial() : "GENÉRICO");
                        opcionesCcv.add(ccv);
                    }
                }

                // Only shows the chooser when at least two usable conditions remain after
                // filtering. Example: three conditions with one not authorised leave two, so the
                // dialog opens; two conditions with one not authorised leave one, and the sale is
                // created with a null condition rather than with that remaining one.
                if (opcionesText.size() > 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                    builder.setTitle("Nuevo Documento");
                    // Not cancelable, so the dialog only closes when a condition is picked.
                    builder.setCancelable(false);
                    builder.setItems(opcionesText.toArray(new String[opcionesText.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // opcionesCcv is filled in the same loop as opcionesText, so the
                            // clicked index selects the condition behind the label.
                            ClienteCondicionVenta ccv  = opcionesCcv.get(which);
                            agregar_nueva_venta(ccv,null);
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                else {
                    agregar_nueva_venta(null,null);
                }
            }
        }
    }

    /**
     * Creates the sale header through VentaAgregar with the client, an optional condition and an
     * optional service date; either may be null, depending on which path in lanzar_nueva_venta led
     * here.
     */
    private void agregar_nueva_venta(ClienteCondicionVenta ccv, Date fechaServicio) {
        VentaAgregar task = new VentaAgregar();
        VentaAgregar.XParams params = new VentaAgregar.XParams();
        params.cliente_id = cliente_id;
        params.ccv = ccv;
        params.fecha_servicio = fechaServicio;
        task.run(this,params, new AppAsyncTask.OnAsyncTaskFinished<VentaCabecera>() {
            @Override
            public void finished(VentaCabecera vc) {
                // When the new document already has a delivery route, an event tagged
                // "venta_agregada" carrying the route and service text is queued on the shared
                // EventQueue.
                if (vc.getRutaReparto() != null) {
                    String msg = String.format("Ruta %s\nServicio %s", ModelUtils.ToText(vc.getRutaReparto()), vc.getServicio());
                    EventQueue.getInstance().add("venta_agregada", vc.getVenta_Cabecera_Id(), msg);
                }
                // The same state values that a sale card computes are derived here, so the new
                // document opens through verDocumentoVenta with the same rules. A missing sync
                // record counts as an empty state, which allows normal editing.
                String estadoSync = (vc.getMobileSync() != null) ? vc.getMobileSync().getEstado() : "";
                boolean isAnulado = "Anulado".equals(vc.getEstado());
                boolean wsConfirmacion = WSCCEP.WS_CONFIRMADOS.contains(vc.getWsEstado());
                // Print and delivery blocks are passed as false, because a document that was just
                // created has not been printed or locked yet.
                verDocumentoVenta(vc.getVenta_Cabecera_Id(), estadoSync, isAnulado, wsConfirmacion, false, false);
            }
        });

    }

    /**
     * Central refresh. It loads everything the screen shows for the client in a single task and
     * rebuilds the view in the callback. Most actions call it when they finish, and onResume calls
     * it on every return to the screen.
     */
    public void actualizar_lista() {
        ClienteObtenerVentas task = new ClienteObtenerVentas();
        ClienteObtenerVentas.XParams params = new ClienteObtenerVentas.XParams();
        params.cliente_id = cliente_id;
        params.mostrar_solo_errores = mostrar_solo_errores;
        params.busqueda = busqueda;

        task.run(this,params, new AppAsyncTask.OnAsyncTaskFinished<ClienteObtenerVentas.Result>() {
            @Override
            public void finished(ClienteObtenerVentas.Result res) {
                // The activity title is set from the loaded client. The client is kept in a field
                // so lanzar_nueva_venta can pass its closed and service days to the calendar.
                getActivity().setTitle(ModelUtils.ToTextExtra(res.Cliente));
                cliente = res.Cliente;
                mostrar_ventas(res);

                // Stored after rendering; lanzar_nueva_venta reads it the next time the new-sale
                // button is pressed.
                condiciones_ventas_cliente = res.condiciones_ventas_cliente;

                if (res.mostrar_temperatura) {
                    btnTemperatura.setVisibility(View.VISIBLE);
                    // The listener captures this result, so the number pad opens with the
                    // temperature loaded by the latest refresh. Its answer comes back as
                    // INDICAR_TEMPERATURA.
                    btnTemperatura.setOnClickListener(view -> {
                        Intent intent = new Intent(_context, NumericPadActivity.class);
                        intent.putExtra("extra_itemid", cliente_id);
                        intent.putExtra("extra_value", res.temperatura);
                        intent.putExtra("extra_title","TEMPERATURA");
                        startActivityForResult(intent, INDICAR_TEMPERATURA);

                    });
                } else {
                    btnTemperatura.setVisibility(View.GONE);
                    btnTemperatura.setOnClickListener(null);
                }
                // The server's permitir_venta decides the button's visibility, which can override
                // what onCreateView decided from the app mode.
                if (res.permitir_venta) {
                    btnVenta.setVisibility(View.VISIBLE);
                } else {
                    btnVenta.setVisibility(View.GONE);
                }

                //Enviar ubicaciones una por cliente para las entregas
                if (app.getRepartoMecanizado() && res.datos_ubicacion != null) {
                    // The key joins the trip id and the client, so each client of each trip has
                    // its own entry. The send is skipped while Cache reports that the key is not
                    // yet runnable under the limit passed as 600, and the send time is recorded
                    // after each send.
                    String clienteId = String.format("%s%s", res.datos_ubicacion.getViaje_id(),res.datos_ubicacion.getCliente());
                    if (Cache.isLocalizacionEjecutable(clienteId, 600)) {
                        DateTime now = DateTime.Now();
                        Visitas.enviarUbicacionCliente(res.datos_ubicacion, app, "Localizacion");
                        Cache.LOCALIZACIONES.put(clienteId, now);
                    }
                }
                // Runs last, so it can hide the new-sale button even when permitir_venta showed
                // it. It uses the same test as the blocked-delivery check in agregarCobros:
                // blocking is enabled, the delivery has not started, and there are delivery
                // states.
                if (app.getRepartoMecanizadoBloquearEntrega() && !res.entrega_inciada && !res.estadoEntregas.isEmpty()) btnVenta.setVisibility(View.GONE);
            }
        });


    }
    /**
     * Rebuilds the whole card list from one refresh result. Cards are added in a fixed order:
     * delivery zones, configuration, group info, external link, delivery links, trips, notices,
     * reminders, CCC summary, visits, sales, payments, cash total and a bottom spacer.
     */
    public void mostrar_ventas(ClienteObtenerVentas.Result res ) {

        LinearLayout lista  = (LinearLayout)getView().findViewById(R.id.cliente_ventas_list);
        // The list is cleared first, so repeated refreshes replace the cards instead of adding
        // copies.
        lista.removeAllViews();

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // A notice is only shown when the client has more than one delivery zone. Up to five zones
        // are listed by name; for example three zones Norte, Sur and Este give "Hay 3 zonas de
        // Entrega: Norte, Sur, Este.", while six zones give just "Hay 6 zonas de Entrega.".
        if (res.Cliente.getZonasEntrega().size() > 1) {
            if (res.Cliente.getZonasEntrega().size()<=5){
                String zonasdes = "";
                for (ZonaEntrega ze:res.Cliente.getZonasEntrega())
                    {
                    // The comma separator is added only after the first description, so the text
                    // has no leading comma.
                    if (TextUtils.isEmpty(zonasdes)) zonasdes += ze.getDescripcion();
                    else zonasdes += ", " + ze.getDescripcion();
                    }
                agregarAviso(String.format("Hay %d zonas de Entrega: %s.", res.Cliente.getZonasEntrega().size(), zonasdes),lista,inflater);
                }
            else agregarAviso(String.format("Hay %d zonas de Entrega.", res.Cliente.getZonasEntrega().size()),lista,inflater);
            }

        // The configuration card shows the name of the current configuration and the operating
        // mode when the app asks for it.
        if (app.mostrar_mensaje_configuracion()) {
            View view = inflater.inflate(R.layout.content_config, lista, false);
            TextView title = view.findViewById(R.id.config_titulo);
            title.setText(app.getCurrentConfiguration().Nombre);
            TextView subtitle = view.findViewById(R.id.config_subtitulo);
            subtitle.setText(app.getModoFuncionamiento());
            lista.addView(view);
        }

        // The group info card has five fixed slots. Each slot's isInfoN check decides whether it
        // is filled and shown or collapsed with GONE, so unused slots take no space.
        if (res.infoagrc.isInfoAgrupacion()) {
            View view = inflater.inflate(R.layout.content_info_agrupacion, lista, false);
            LinearLayout info1= view.findViewById(R.id.info_agrupacion1);
            if(res.infoagrc.isInfo1()) {
                TextView tit1= view.findViewById(R.id.infoagr_titulo1);
                TextView desc1= view.findViewById(R.id.infoagr_descripcion1);
                tit1.setText(res.infoagrc.Titulo1);
                desc1.setText(res.infoagrc.Descipcion1);
                info1.setVisibility(View.VISIBLE);
            }
            else    info1.setVisibility(View.GONE);

            LinearLayout info2= view.findViewById(R.id.info_agrupacion2);
            if(res.infoagrc.isInfo2()) {
                TextView tit2= view.findViewById(R.id.infoagr_titulo2);
                TextView desc2= view.findViewById(R.id.infoagr_descripcion2);
                tit2.setText(res.infoagrc.Titulo2);
                desc2.setText(res.infoagrc.Descipcion2);
                info2.setVisibility(View.VISIBLE);
            }
            else    info2.setVisibility(View.GONE);

            LinearLayout info3= view.findViewById(R.id.info_agrupacion3);
            if(res.infoagrc.isInfo3()) {
                TextView tit3= view.findViewById(R.id.infoagr_titulo3);
                TextView desc3= view.findViewById(R.id.infoagr_descripcion3);
                tit3.setText(res.infoagrc.Titulo3);
                desc3.setText(res.infoagrc.Descipcion3);
                info3.setVisibility(View.VISIBLE);
            }
            else    info3.setVisibility(View.GONE);

            LinearLayout info4= view.findViewById(R.id.info_agrupacion4);
            if(res.infoagrc.isInfo4()) {
                TextView tit4= view.findViewById(R.id.infoagr_titulo4);
                TextView desc4= view.findViewById(R.id.infoagr_descripcion4);
                tit4.setText(res.infoagrc.Titulo4);
                desc4.setText(res.infoagrc.Descipcion4);
                info4.setVisibility(View.VISIBLE);
            }
            else    info4.setVisibility(View.GONE);


            LinearLayout info5= view.findViewById(R.id.info_agrupacion5);
            if(res.infoagrc.isInfo5()) {
                TextView tit5= view.findViewById(R.id.infoagr_titulo5);
                TextView desc5= view.findViewById(R.id.infoagr_descripcion5);
                tit5.setText(res.infoagrc.Titulo5);
                desc5.setText(res.infoagrc.Descipcion5);
                info5.setVisibility(View.VISIBLE);
            }
            else    info5.setVisibility(View.GONE);
            lista.addView(view);
        }

        // When this app flag is set, a link card is added that returns to the external package
        // through LinkExterno, drawn in the warning link colour.
        if (app.isPolpoo()) {
            Drawable icon = ContextCompat.getDrawable(_context, R.drawable.polpoo_24);
            agregarLink(icon, "Volver Polpoo", "com.polpoo2.io", lista, inflater, _context.getResources().getColor(R.color.colorLinkWarnig));
        }

        // One delivery-state card per entry of estadoEntregas, and only when delivery blocking is
        // enabled.
        if (app.getRepartoMecanizadoBloquearEntrega()){
            for (Map.Entry<String, EstadoEntregaResumen> map : res.estadoEntregas.entrySet()){
                EstadoEntregaResumen eer = map.getValue();
                agregarLinkEntrega(eer, lista, inflater);
            }
        }

        if (!res.lstViajes.isEmpty()) {
            for(RutaResumen rr: res.lstViajes) {
                RutaCabecera rc = rr.getRc();
                // Route colour from its counters: no completed delivery gives the secondary text
                // colour, all delivery notes completed gives success, and a partial count gives
                // warning. Example: 0 of 3 is secondary, 3 of 3 is success, 1 of 3 is warning.
                agregarMsg(String.format("%s %s %s", rc.getCodigo_Ruta(), rc.getDescripcion(), rr.get_Completados()), lista, inflater, ContextCompat.getDrawable(_context, R.drawable.ic_local_shipping_24dp), rr.getnCompletados() == 0 ? _context.getResources().getColor(R.color.colorTextoSecundario) : rr.getnAlbaranes() == rr.getnCompletados() ? _context.getResources().getColor(R.color.colorSuccess) : _context.getResources().getColor(R.color.colorWarning));
            }
        }


        // Empty notice or reminder strings are skipped by the helper methods, so blank entries in
        // the result add no card.
        for (String aviso:res.Avisos) agregarAviso(aviso,lista,inflater);
        for (String recordatorio:res.Recordatorios) agregarRecordatorio(recordatorio, lista,inflater);

        // The CCC summary is only added when the result holds at least one row.
        if(res.lst_resumen_ccc.size() > 0) agregarResumenCCC(res.lst_resumen_ccc, lista, inflater);

        agregarVisitas(res, lista, inflater);
        agregarVentas(res, lista, inflater);
        agregarCobros(res, lista, inflater);

        // The cash total card only appears when there are two or more payment groups; with a
        // single group its own card already shows the cash. Example: 25.5 formats as "Total
        // Efectivo Cobros: 25.50 €", with the decimal separator of the default locale.
        if (res.Cobros.size() > 1) {
            View view = inflater.inflate(R.layout.content_mensaje, lista, false);
            TextView msg = view.findViewById(R.id.mensaje_text);
            msg.setText(String.format("Total Efectivo Cobros: %.2f €", res.total_efectivo_cobros));
            lista.addView(view);
        }

        // 88 dp converted to pixels for the current screen density (176 px at a density of 2.0).
        // The empty spacer lets the last card scroll clear of the bottom overlay.
        int bottomNavigationH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88, getResources().getDisplayMetrics());
        FrameLayout flGap = new FrameLayout(_context);
        flGap.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomNavigationH));
        lista.addView(flGap);
    }

    /**
     * Builds a tappable link card. A colorTexto of -1 keeps the layout's default colours; any
     * other value tints both the text and the icon.
     */
    private void agregarLink(Drawable image, String texto, String _pacakage, LinearLayout lista, LayoutInflater inflater, int colorTexto) {
        View view = inflater.inflate(R.layout.content_cliente_link, lista, false);
        TextView msg = view.findViewById(R.id.cliente_link_txt);
        ImageView icon = view.findViewById(R.id.cliente_link_icon);
        icon.setImageDrawable(image);
        if (colorTexto != -1) {
            msg.setTextColor(colorTexto);
            icon.setColorFilter(colorTexto);
        }
        CardView card = view.findViewById(R.id.cliente_link_card);
        card.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The card tap goes back to the external app named by the package argument,
                // passing the current client id.
                LinkExterno.volver_AppExterna((StateActivity)requireActivity(), app, cliente_id, _pacakage);
            }
        });
        msg.setText(texto);
        lista.addView(view);

    }

    /**
     * Builds the card for one delivery state; its title, subtitle, colours and action all come
     * from the EstadoEntregaResumen.
     */
    private void agregarLinkEntrega(EstadoEntregaResumen eer, LinearLayout lista, LayoutInflater inflater) {
        Drawable image = ContextCompat.getDrawable(_context, R.drawable.ic_local_shipping_24dp);
        View view = inflater.inflate(R.layout.content_cliente_link, lista, false);
        TextView msg = view.findViewById(R.id.cliente_link_txt);
        ImageView icon = view.findViewById(R.id.cliente_link_icon);
        TextView subtitulo = view.findViewById(R.id.cliente_link_subtitle);
        icon.setImageDrawable(image);
        msg.setTextColor(eer.getColorLink());
        icon.setColorFilter(eer.getColorIcon());
        subtitulo.setTextColor(eer.getColorLink());
        msg.setText(eer.getTitulobtn());
        subtitulo.setVisibility(View.VISIBLE);
        subtitulo.setText(eer.getSubTitulobtn());
        CardView card = view.findViewById(R.id.cliente_link_card);
        card.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The shared blocked flag is raised before the delivery action runs. Each branch
                // of procesar_estado_entrega that leaves the screen or records an incidence lowers
                // it again.
                cvm.setEntregaBloqueada(true);
                procesar_estado_entrega(eer.getAccion(), eer, "");
            }
        });
        lista.addView(view);
    }

    /**
     * Sends a delivery state change and reacts to the action returned. A non-empty action other
     * than incidence means reload, leave or incorporate; an empty action or an incidence opens the
     * chooser for a cancellation reason.
     */
    private void procesar_estado_entrega(String accion, EstadoEntregaResumen eer, String motivo_cancelacion) {
        // The dedup label joins the action, the client and the reason, so a repeated tap with the
        // same values is ignored by the Cache check while a different reason gets its own label.
        String label = String.format("EstadoEntregaModificar%s%s%s", accion, eer.Cliente_Id, motivo_cancelacion);

        // The time is recorded before the task starts, so a second tap that arrives while the
        // first request is still running is also held back.
        if (Cache.isComadoEjecutable(label, 10)) {
            Cache.setComado(label, DateTime.Now());

            EstadoEntregaModificar.XParams params = new EstadoEntregaModificar.XParams();
            params.estadoEntregaResumen = eer;
            params.Incidencia = motivo_cancelacion;
            params.Accion = accion;

            EstadoEntregaModificar task = new EstadoEntregaModificar();
            task.run(this, params, new AppAsyncTask.OnAsyncTaskFinished<EstadoEntregaModificar.Result>() {
                @Override
                public void finished(EstadoEntregaModificar.Result result) {
                    Ubicacion u = app.getMiubicacion();
                    if (!TextUtils.isEmpty(result.Accion) && !result.Accion.equals(EstadoEntregaModificar.ESTADO_ENTREGA_RESUMEN_ACCION_INCIDENCIA)) {
                        // Reload: on a trip without a state the route is started first, then the
                        // delivery is sent to location tracking when that is enabled. The list is
                        // refreshed and the host is told that payments may have changed.
                        if (result.Accion.equals(EstadoEntregaModificar.ESTADO_ENTREGA_RESUMEN_ACCION_RECARGAR)) {
                            if (u != null && u.is_entrega_viaje_habilitada()) {
                                if (TextUtils.isEmpty(eer.EstadoViaje)) {
                                    u.iniciarRuta(eer.Viaje_Id, ClienteVentasFragment.this);
                                }
                                u.enviarEntregaReparto(eer);
                            }
                            actualizar_lista();
                            mListener.onCobroEliminado();
                        } else if (result.Accion.equals(EstadoEntregaModificar.ESTADO_ENTREGA_RESUMEN_ACCION_SALIR)) {
                            if (u != null && u.is_entrega_viaje_habilitada()) {
                                u.enviarEntregaReparto(eer);
                            }

                            if (getActivity() != null) {
                                getActivity().finish();
                            }

                            cvm.setEntregaBloqueada(false);
                        } else if (result.Accion.equals(EstadoEntregaModificar.ESTADO_ENTREGA_RESUMEN_ACCION_INCORPORAR)) {
                            if (u != null && u.is_entrega_viaje_habilitada()) {
                                u.enviarEntregaReparto(eer);
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                            builder.setTitle(result.Titulo_Incorporar);
                            builder.setMessage(result.Msg_Incorporar);
                            builder.setNegativeButton("Continuar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }

                                    cvm.setEntregaBloqueada(false);
                                    dialog.dismiss();
                                }
                            });

                            if (app.getPuedeIncorporar()) {
                                builder.setPositiveButton("Incorporar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cvm.setEntregaBloqueada(false);

                                        // Before incorporation, each trip listed by the server is
                                        // finished through the location module, which is skipped
                                        // when no location object is available.
                                        for(String viajeToFinish: result.ViajesFinalizar) {
                                            if (u != null) {
                                                u.finalizarRuta(viajeToFinish, ClienteVentasFragment.this);
                                            }
                                        }

                                        // IncorporacionActivity is started before finishing the
                                        // current activity, so the user lands on the incorporation
                                        // screen.
                                        Intent intent = new Intent(_context, IncorporacionActivity.class);
                                        startActivity(intent);

                                        dialog.dismiss();

                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                });
                            }
                            builder.show();
                        }
                    } else {
                        // A custom title stacks an optional bold heading, the error in the error
                        // colour and an instruction line; the incidences the server returned are
                        // the items of the dialog.
                        String[] incidencias = result.Incidencias;
                        AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);

                        // Título personalizado con el error y las instrucciones para elegir el motivo
                        LinearLayout lyTitulo = new LinearLayout(_context);
                        lyTitulo.setOrientation(LinearLayout.VERTICAL);
                        // These padding values are raw pixels, so their size on screen changes
                        // with the device density.
                        lyTitulo.setPadding(50, 40, 50, 10);

                        if (!TextUtils.isEmpty(result.Titulo_Error)) {
                            TextView titleText = new TextView(_context);
                            titleText.setText(result.Titulo_Error);
                            titleText.setTextSize(20);
                            titleText.setTypeface(null, android.graphics.Typeface.BOLD);
                            titleText.setTextColor(getResources().getColor(R.color.colorPrimary));
                            titleText.setPadding(0, 0, 0, 15);
                            lyTitulo.addView(titleText);
                        }

                        TextView msgError = new TextView(_context);
                        msgError.setText(result.Error);
                        msgError.setTextColor(getResources().getColor(R.color.colorError));
                        msgError.setTextSize(16);
                        msgError.setPadding(0, 0, 0, 15);
                        lyTitulo.addView(msgError);

                        TextView instructionText = new TextView(_context);
                        instructionText.setText("Por favor, seleccione el motivo de la cancelación de la entrega:");
                        instructionText.setTextSize(15);
                        instructionText.setTextColor(getResources().getColor(R.color.colorTextoSecundario));
                        instructionText.setPadding(0, 10, 0, 10);
                        lyTitulo.addView(instructionText);

                        builder.setCustomTitle(lyTitulo);
                        builder.setItems(incidencias, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String inc = incidencias[which];
                                if (u != null && u.is_entrega_viaje_habilitada()) {
                                    // The tracking message wraps each field in # and separates the
                                    // fields with semicolons. Example: trip V1, client C9, client
                                    // name Bar and incidence Cerrado give "#V1#;#C9#;#Bar
                                    // Cerrado#".
                                    String msg = "#%s#;#%s#;#%s %s#";
                                    String incidenciaFormatted = String.format(msg, eer.Viaje_Id, eer.Cliente_Id, eer.Cliente, inc);
                                    u.enviarIncendia(incidenciaFormatted);
                                }

                                // Runs the state change again with action "Incidencia" and the
                                // chosen reason as motivo. The reason makes the dedup label differ
                                // from that of the first call.
                                procesar_estado_entrega("Incidencia", eer, inc);
                                cvm.setEntregaBloqueada(false);
                                dialog.dismiss();
                            }
                        });

                        // Cancelar only closes the dialog; the blocked flag raised by the card tap
                        // is left as it is.
                        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        // Non-cancelable, so a tap outside the dialog does not close it.
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
            });
        }
    }

    /**
     * Adds a notice card unless the text is null or empty.
     */
    private void agregarAviso(String aviso, LinearLayout lista, LayoutInflater inflater) {
        if (!TextUtils.isEmpty(aviso)) {
            View view = inflater.inflate(R.layout.content_cliente_aviso, lista, false);
            TextView msg = view.findViewById(R.id.aviso_text);
            msg.setText(aviso);
            lista.addView(view);
        }
    }

    /**
     * Reuses the notice layout with a custom icon and paints both the text and the icon in the
     * given colour; the trip rows use it with their progress colour.
     */
    private void agregarMsg(String msg, LinearLayout lista, LayoutInflater inflater, Drawable image, int colorTexto) {
        View view = inflater.inflate(R.layout.content_cliente_aviso, lista, false);
        ImageView icon = view.findViewById(R.id.aviso_icon);
        icon.setImageDrawable(image);
        TextView text = view.findViewById(R.id.aviso_text);
        text.setText(msg);
        text.setTextColor(colorTexto);
        icon.setColorFilter(colorTexto);
        lista.addView(view);
    }

    /**
     * Renders a reminder card with two tap targets. The cancel icon records the text in
     * recordatorioEliminado and deletes the reminder; a tap on the card opens the reminder unless
     * its text matches the one just cancelled.
     */
    private void agregarRecordatorio(String recordatorio, LinearLayout lista, LayoutInflater inflater) {
        if (!TextUtils.isEmpty(recordatorio)) {
            View view = inflater.inflate(R.layout.content_cliente_recordatorio, lista, false);
            TextView msg = view.findViewById(R.id.recordatorio_text);
            msg.setText(recordatorio);
            lista.addView(view);

            ImageView cancel = view.findViewById(R.id.cancelar_recordatorio);
            cancel.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    recordatorioEliminado = recordatorio;
                    eliminarRecordatorio(recordatorio);
                }
            });
            CardView card = view.findViewById(R.id.recordatorio_card);
            card.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // The guard stops a card tap that arrives after the cancel icon from creating
                    // or opening the same reminder again.
                    if (!recordatorio.equals(recordatorioEliminado))
                        agregarRecordatorio(recordatorio);
                }
            });
            // Reset each time a reminder is rendered, so after the refresh that follows a
            // deletion, a reminder with the same text opens normally.
            recordatorioEliminado = "";
        }
    }

    /**
     * Runs RecordatorioAgregar with the client and the text; an empty text comes from the
     * Visit/Reminder chooser. The returned record id and the id of the removed record are passed
     * to RecordatorioActivity.
     */
    private void agregarRecordatorio(String recordatorio) {
        RecordatorioAgregar task = new RecordatorioAgregar();
        RecordatorioAgregar.XParams xParams = new RecordatorioAgregar.XParams();
        xParams.cliente_id = cliente_id;
        xParams.recordatorio = recordatorio;

        task.run(this, xParams, new AppAsyncTask.OnAsyncTaskFinished<RecordatorioAgregar.Result>() {
            @Override
            public void finished(RecordatorioAgregar.Result res) {
                Intent intent = new Intent(_context, RecordatorioActivity.class);
                intent.putExtra("registro_visita_id", res.RegistroVisita_Id);
                intent.putExtra("eliminado_registro_visita_id", res.Eliminado_registroVisita_Id);
                startActivity(intent);
            }
        });
    }

    /**
     * Deletes the reminder through the task and refreshes on success, which also removes its card.
     */
    private void eliminarRecordatorio(String recordatorio) {
        RecordatorioEliminar task = new RecordatorioEliminar();
        RecordatorioEliminar.XParams xParams = new RecordatorioEliminar.XParams();
        xParams.cliente_id = cliente_id;
        xParams.recordatorio = recordatorio;

        task.run(this, xParams, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void res) {
                actualizar_lista();
            }
        }, new AppAsyncTask.OnAsyncTaskError() {
            @Override
            public boolean finished(Exception e) {
                // When deletion fails the marker is cleared, so the reminder card can be opened
                // again.
                recordatorioEliminado = "";
                return false;
            }
        });
    }

    /**
     * Only visit containers that have modifiable concepts get a card. Their labels are joined one
     * per line, and a tap reopens the container in VisitaActivity.
     */
    private void agregarVisitas(ClienteObtenerVentas.Result res, LinearLayout lista, LayoutInflater inflater) {
        for (RegistroVisitaContenedor container : res.Visitas) {
            List<String> labels = Visitas.ObtenerConceptosModificables(container);

            if (labels.size() > 0) {
                String contenedor_id = container.getRegistroVisitaContenedor_Id();
                View visita = inflater.inflate(R.layout.content_cliente_visita, lista, false);
                visita.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(_context, VisitaActivity.class);
                        intent.putExtra("contenedor_id", contenedor_id);
                        startActivity(intent);
                    }
                });
                TextView text = visita.findViewById(R.id.text);
                text.setText(TextUtils.join("\n", labels));
                lista.addView(visita);

                MobileSync mobileSync = container.getMobileSync();
                // The card shows the sync state, time and error of its record; a container with no
                // sync record uses the overload without sync values.
                if (mobileSync != null) Sync.EstablecerEstadoSincronizacion(visita, mobileSync.getEstado(), mobileSync.getModificado(), mobileSync.getErrorDesc());
                else Sync.EstablecerEstadoSincronizacion(visita);
            }
        }
    }

    /**
     * Builds a table: one header row with fixed labels, then one row per supplier showing the
     * customer value and the day value.
     */
    private void agregarResumenCCC(List<CCCClienteResumen> lstCCCResumen, LinearLayout lista, LayoutInflater inflater) {
        View resumen = inflater.inflate(R.layout.content_cliente_resumen_ccc, lista, false);

        //Agregar Cabecera Fija
        if (lstCCCResumen.size() > 0) {
            LinearLayout lyResumen = resumen.findViewById(R.id.ly_resumen_ccc);
            View proveedor = inflater.inflate(R.layout.content_proveedor_ccc, lyResumen, false);


            TextView proveedor_titulo = proveedor.findViewById(R.id.ccc_proveedor_titulo);
            proveedor_titulo.setText("Proveedor");

            TextView proveedor_cliente = proveedor.findViewById(R.id.ccc_proveedor_gap_cliente);
            proveedor_cliente.setText("Gap");

            TextView proveedor_dia = proveedor.findViewById(R.id.ccc_proveedor_gap_dia);
            proveedor_dia.setText("Gap Dia");

            lyResumen.addView(proveedor);


        }
        //Contenido
        for (CCCClienteResumen cccRes: lstCCCResumen) {
            LinearLayout lyResumen = resumen.findViewById(R.id.ly_resumen_ccc);
            View proveedor = inflater.inflate(R.layout.content_proveedor_ccc, lyResumen, false);


            TextView proveedor_titulo = proveedor.findViewById(R.id.ccc_proveedor_titulo);
            proveedor_titulo.setText(cccRes.CCC_Provedor);

            TextView proveedor_cliente = proveedor.findViewById(R.id.ccc_proveedor_gap_cliente);
            TextView proveedor_dia = proveedor.findViewById(R.id.ccc_proveedor_gap_dia);

            String cccCliente;
            String cccDia;

            //Tipo CCC
            if (cccRes.CCC_Tipo.equals(Fijo.CCC_TIPO_AMBOS)) {
                cccCliente = String.format("%s (%s)", Fmt.dinero(cccRes.CCC_Cliente), Fmt.porcentaje(cccRes.CCC_Cliente_Porcentaje));
                cccDia = String.format("%s (%s)", Fmt.dinero(cccRes.CCC_Dia), Fmt.porcentaje(cccRes.CCC_Dia_Porcentaje));
            } else if (cccRes.CCC_Tipo.equals(Fijo.CCC_TIPO_PORCENTAJE)) {
                cccCliente = Fmt.porcentaje(cccRes.CCC_Cliente_Porcentaje);
                cccDia = Fmt.porcentaje(cccRes.CCC_Dia_Porcentaje);
            } else {
                cccCliente = Fmt.dinero(cccRes.CCC_Cliente);
                cccDia = Fmt.dinero(cccRes.CCC_Dia);
            }

            proveedor_cliente.setText(cccCliente);
            proveedor_dia.setText(cccDia);

            lyResumen.addView(proveedor);
        }
        lista.addView(resumen);
    }

    /**
     * Builds one card per payment group. Each card gets a title built from its references and
     * balance, three totals, provider status icons, a quick action button, an overflow menu, and a
     * card tap that opens the group or a preview.
     */
    private void agregarCobros(ClienteObtenerVentas.Result res, LinearLayout lista, LayoutInflater inflater) {
        for (CobroGrupoResumen cgr : res.Cobros) {
            View cobro = inflater.inflate(R.layout.content_cliente_cobro, lista, false);
            TextView textCobro = cobro.findViewById(R.id.venta_text);
            TextView msgCobro = cobro.findViewById(R.id.venta_msg);

            String tesoreria_movimiento_desglose_grupo_id = cgr.Tesoreria_Movimiento_Desglose_Grupo_Id;
            // The client id is copied into the summary, because cobro_imprimir later passes this
            // object to the print task.
            cgr.Cliente_Id = res.Cliente.getCliente_Id();

            String title = cgr.Referencias;
            // Balance notes appended to the title. Documents of -12.5 with no cash and no bills
            // say 12.5 is pending in the client's favour; documents of 100 with 80 cash and 30 in
            // bills say 10 was collected in excess.
            if (cgr.TotalDocumentos < 0 && cgr.TotalEfectivo == 0 && cgr.TotalEfectos == 0)
                title += String.format("\nPendiente %s a favor del cliente", Fmt.dinero(Math.abs(cgr.TotalDocumentos)));
            else if (cgr.TotalDocumentos < (cgr.TotalEfectivo + cgr.TotalEfectos))
                title += String.format("\nSe han cobrado %s demás.",  Fmt.dinero(cgr.TotalEfectivo + cgr.TotalEfectos - cgr.TotalDocumentos));

            //Totales
            TextView efectivo = cobro.findViewById(R.id.cobro_total_efectivo);
            efectivo.setText(Fmt.dinero(cgr.TotalEfectivo));

            TextView efectos = cobro.findViewById(R.id.cobro_total_efectos);
            efectos.setText(Fmt.dinero(cgr.TotalEfectos));

            TextView electronico = cobro.findViewById(R.id.cobro_total_electronico);
            electronico.setText(Fmt.dinero(cgr.TotalElectronico));

            String estadoDocumento ="";
            if(cgr.MobileSync != null) estadoDocumento = cgr.MobileSync.getEstado();

            // Same test as the new-sale button in actualizar_lista: with blocking on, the delivery
            // not started and delivery states present, every payment action is suppressed.
            boolean bloqueadoEntrega = app.getRepartoMecanizadoBloquearEntrega() && !res.entrega_inciada && !res.estadoEntregas.isEmpty();

            // Actions are allowed unless the sync record is incorporated or pending incorporation,
            // one of the three providers reports a completed payment, or delivery is blocked.
            boolean puedeAccion = !estadoDocumento.equals("Incorporado") && !estadoDocumento.equals("PendienteIncorporado")
                    && !cgr.PaygoldEstado.equals("Pagado")
                    && !cgr.FenneriaEstado.equals("Aceptada")
                    && !cgr.GlobalPaymentEstado.equals("Aceptada")
                    && !bloqueadoEntrega;

            // Stricter than puedeAccion for the quick delete and the card tap: any non-empty state
            // of the first payment provider also blocks, even a state other than paid.
            boolean bloquearCobro = estadoDocumento.equals("Incorporado") || estadoDocumento.equals("PendienteIncorporado")
                    || !TextUtils.isEmpty(cgr.PaygoldEstado) || bloqueadoEntrega;

            ImageView btnAction = cobro.findViewById(R.id.btn_cobro_action);
            ImageView btnMenu = cobro.findViewById(R.id.btn_cobro_menu);
            // Whether the server configured a print design and a preview design for payment
            // receipts; these decide which print and preview actions are offered.
            boolean has_dieno_cobro = res.IsPrintCobroConfigured;
            boolean has_diseno_cobro_preview = res.IsPreviewCobroConfigured;
            Drawable iconImprimir = ContextCompat.getDrawable(_context, R.drawable.ic_print_black_24dp);
            Drawable iconPrevisualizar = ContextCompat.getDrawable(_context, R.drawable.ic_avance_24dp);
            Drawable iconEliminar = ContextCompat.getDrawable(_context, R.drawable.ic_clear_24dp);
            Drawable iconReEnviar = ContextCompat.getDrawable(_context, R.drawable.ic_baseline_sync_24);
            Drawable iconReImprimir = ContextCompat.getDrawable(_context, R.drawable.ic_codigo_qr_24);
            Drawable iconTacachContactless = ContextCompat.getDrawable(_context, R.drawable.ic_pay);
            Drawable iconDispositivoContactless = ContextCompat.getDrawable(_context, R.drawable.baseline_contactless_24);
            Drawable iconCancelar = ContextCompat.getDrawable(_context, R.drawable.ic_baseline_cancel_24);
            Drawable iconGlobalPayment = ContextCompat.getDrawable(_context, R.drawable.ic_pay_global_24);

            boolean isPayGold_vacio = TextUtils.isEmpty(cgr.PaygoldTransaction_Id);
            boolean isFenneria_vacio = TextUtils.isEmpty(cgr.FenneriaEstado);
            boolean isGlobalPayment_vacio = TextUtils.isEmpty(cgr.GlobalPaymentEstado);

            List<String> lst_actions = new ArrayList<>();
            // Print, provider and e-mail actions are only built for a group that has money in it:
            // more than one terminal operation, any non-zero total, or negative documents with no
            // cash.
            if (cgr.NFenneria > 1 || cgr.TotalEfectivo != 0 || cgr.TotalEfectos != 0 || cgr.TotalElectronico != 0 || (cgr.TotalDocumentos < 0 && cgr.TotalEfectivo == 0)) {
                // Print is inserted at index 0, so it becomes the quick action whenever a print
                // design exists; preview goes after it or stands alone.
                if (has_dieno_cobro) {
                    agregar_action(lst_actions, "Imprimir", 0);
                    agregar_action(lst_actions, "Previsualizar documento");
                } else if (has_diseno_cobro_preview) {
                    agregar_action(lst_actions, "Previsualizar documento");
                }

                // For a transaction that is not paid yet: refresh goes first, then show QR only
                // once a state exists, then a new payment request.
                if (!isPayGold_vacio && puedeAccion) {
                    agregar_action(lst_actions, "Paygold actualizar estado del pago", 0);
                    if (!cgr.PaygoldEstado.equals("Pagado")) {
                        if (!TextUtils.isEmpty(cgr.PaygoldEstado))
                            agregar_action(lst_actions, "Paygold mostrar código QR");
                        agregar_action(lst_actions, "Paygold enviar nueva petición de pago");
                    }

                }

                if (cgr.EnviarMail) {
                    agregar_action(lst_actions, "Enviar email de confirmación cobro.");
                }


            }
            // The terminal actions only apply when the payment uses a link. The action placed at
            // index 0, and so on the quick button, depends on the state: show QR for pending,
            // refresh for finished, and a new request for error.
            if (!isFenneria_vacio && puedeAccion) {
                if (cgr.FenneriaLink) {
                    if (cgr.FenneriaEstado.equals("Pendiente")) {
                        agregar_action(lst_actions, "Fenneria mostrar QR", 0);
                        agregar_action(lst_actions, "Fenneria actualizar estado del pago");
                        agregar_action(lst_actions, "Fenneria enviar nueva petición de pago");
                    } else if (cgr.FenneriaEstado.equals("Finalizada")) {
                        agregar_action(lst_actions, "Fenneria actualizar estado del pago", 0);
                        agregar_action(lst_actions, "Fenneria mostrar QR");
                        agregar_action(lst_actions, "Fenneria enviar nueva petición de pago");
                    } else if (cgr.FenneriaEstado.equals("Error")) {
                        agregar_action(lst_actions, "Fenneria enviar nueva petición de pago", 0);
                        agregar_action(lst_actions, "Fenneria actualizar estado del pago");
                    }
                }
            }

            // Delete is only offered for groups that do not use a payment link and that pass
            // puedeAccion.
            if (puedeAccion && !cgr.FenneriaLink) {
                agregar_action(lst_actions, "Eliminar");
            }

            // Enabled by default; it is disabled only when delete is the quick action and
            // bloquearCobro is set.
            btnAction.setEnabled(true);
            // With no actions, or while delivery is blocked, both buttons are INVISIBLE rather
            // than GONE, so card widths stay aligned.
            if (lst_actions.size() > 0 && !bloqueadoEntrega) {
                btnAction.setVisibility(View.VISIBLE);
                btnMenu.setVisibility(View.VISIBLE);

                // The quick button's tag carries the label that the click handler below switches
                // on, and the icon is picked to match it.
                if (lst_actions.get(0).equals("Imprimir")) {
                    btnAction.setImageDrawable(iconImprimir);
                    btnAction.setTag("Imprimir");

                } else if (lst_actions.get(0).equals("Previsualizar documento")) {
                    btnAction.setImageDrawable(iconPrevisualizar);
                    btnAction.setTag("Previsualizar documento");
                } else if (lst_actions.get(0).equals("Eliminar")) {
                    btnAction.setImageDrawable(iconEliminar);
                    btnAction.setTag("Eliminar");
                    if (bloquearCobro) btnAction.setEnabled(false);
                }else if (lst_actions.get(0).equals("Paygold actualizar estado del pago")) {
                    btnAction.setImageDrawable(iconReEnviar);
                    btnAction.setTag("Paygold actualizar estado del pago");
                } else if (lst_actions.get(0).equals("Paygold mostrar código QR")) {
                    btnAction.setImageDrawable(iconReImprimir);
                    btnAction.setTag("Paygold mostrar código QR");

                } else if (lst_actions.get(0).equals("Paygold enviar nueva petición de pago")) {
                    btnAction.setImageDrawable(iconTacachContactless);
                    btnAction.setTag("Paygold enviar nueva petición de pago");

                } else if (lst_actions.get(0).equals("Fenneria Devolución")) {
                    btnAction.setImageDrawable(iconCancelar);
                    btnAction.setTag("Fenneria Devolución");

                } else if (lst_actions.get(0).equals("Fenneria actualizar estado del pago")) {
                    btnAction.setImageDrawable(iconReEnviar);
                    btnAction.setTag("Fenneria actualizar estado del pago");
                } else if (lst_actions.get(0).equals("Fenneria mostrar QR")) {
                    btnAction.setImageDrawable(iconReImprimir);
                    btnAction.setTag("Fenneria mostrar QR");
                } else if (lst_actions.get(0).equals("Fenneria enviar nueva petición de pago")) {
                    btnAction.setImageDrawable(iconDispositivoContactless);
                    btnAction.setTag("Fenneria enviar nueva petición de pago");

                } else if (lst_actions.get(0).equals("Enviar email de confirmación cobro.")) {
                    btnAction.setImageDrawable(iconReEnviar);
                    btnAction.setTag("Enviar email de confirmación cobro.");
                }
            } else {
                btnAction.setVisibility(View.INVISIBLE);
                btnMenu.setVisibility(View.INVISIBLE);
            }

            textCobro.setText(title);
            MobileSync mobileSync = cgr.MobileSync;
            if (mobileSync != null) {
                Sync.EstablecerEstadoSincronizacion(cobro, mobileSync.getEstado(), mobileSync.getModificado(), mobileSync.getErrorDesc());
                // The sync error is appended below any existing message, separated by a newline
                // only when the message already has text.
                if (!TextUtils.isEmpty(mobileSync.getErrorDesc()))
                    if (TextUtils.isEmpty(msgCobro.getText()))
                        msgCobro.setText(mobileSync.getErrorDesc());
                    else msgCobro.setText(msgCobro.getText() + "\n" + mobileSync.getErrorDesc());
            }
            else Sync.EstablecerEstadoSincronizacion(cobro);

            ImageView imgSyncPaygold = cobro.findViewById(R.id.sync_paygold);
            // The provider message is shown when there is no sync record or the payment is paid.
            // The status icon is blue while sent, green when paid, red when rejected or in error,
            // and muted in any other state.
            if (!isPayGold_vacio) {
                if (mobileSync == null || cgr.PaygoldEstado.equals("Pagado")) {
                    msgCobro.setText(msgCobro.getText() + String.format("%sPaygold %s: %s", (!TextUtils.isEmpty(msgCobro.getText()) ? "\n" : ""), cgr.PaygoldEstado, cgr.PaygoldMsg));
                }

                imgSyncPaygold.setVisibility(View.VISIBLE);
                switch (cgr.PaygoldEstado) {
                    case "Enviado":
                        imgSyncPaygold.setColorFilter(_context.getResources().getColor(R.color.colorInfo));
                        break;
                    case "Pagado":
                        imgSyncPaygold.setColorFilter(_context.getResources().getColor(R.color.colorSuccess));
                        break;
                    case "Rechazado":
                    case "Error":
                        imgSyncPaygold.setColorFilter(_context.getResources().getColor(R.color.colorError));
                        break;
                    default:
                        imgSyncPaygold.setColorFilter(_context.getResources().getColor(R.color.colorMuted));
                        break;
                }
            } else {
                imgSyncPaygold.setVisibility(View.GONE);
            }

            ImageView imgSyncFenneria = cobro.findViewById(R.id.sync_fenneria);
            if (!isFenneria_vacio) {
                if (mobileSync == null || cgr.FenneriaEstado.equals("Aceptada"))
                    msgCobro.setText(msgCobro.getText() + String.format("%sFenneria : %s", (!TextUtils.isEmpty(msgCobro.getText()) ? "\n" : ""), cgr.FenneriaMsg));

                imgSyncFenneria.setVisibility(View.VISIBLE);
                // With more than one terminal operation the icon is always coloured as pending,
                // whatever the stored state. Example: two operations with state Aceptada give the
                // muted colour, while a single one gives success.
                switch ((cgr.NFenneria == 1) ? cgr.FenneriaEstado : "Pendiente") {
                    case "Aceptada":
                        imgSyncFenneria.setColorFilter(_context.getResources().getColor(R.color.colorSuccess));
                        break;
                    case "Cancelada":
                    case "Error":
                    case "Denegada":
                        imgSyncFenneria.setColorFilter(_context.getResources().getColor(R.color.colorError));
                        break;
                    case "Pendiente":
                        imgSyncFenneria.setColorFilter(_context.getResources().getColor(R.color.colorMuted));
                        break;
                    case "Finalizada":
                        imgSyncFenneria.setColorFilter(_context.getResources().getColor(R.color.colorSuccess));
                        break;
                    default:
                        imgSyncFenneria.setColorFilter(_context.getResources().getColor(R.color.colorMuted));
                        break;
                }
            } else {
                imgSyncFenneria.setVisibility(View.GONE);
            }

            ImageView imgSyncGlobalPayment = cobro.findViewById(R.id.sync_global_payment);
            if (!isGlobalPayment_vacio) {
                if (mobileSync == null || cgr.GlobalPaymentEstado.equals("Aceptada"))
                    msgCobro.setText(msgCobro.getText() + String.format("%sGlobal Payment : %s", (!TextUtils.isEmpty(msgCobro.getText()) ? "\n" : ""), cgr.GlobalPaymentMsg));

                imgSyncGlobalPayment.setVisibility(View.VISIBLE);
                // Same colour rule as the terminal icon above: the stored state is only used when
                // there is exactly one operation.
                switch ((cgr.NGlobalPayment == 1) ? cgr.GlobalPaymentEstado : "Pendiente") {
                    case "Aceptada":
                        imgSyncGlobalPayment.setColorFilter(_context.getResources().getColor(R.color.colorSuccess));
                        break;
                    case "Cancelada":
                    case "Error":
                    case "Denegada":
                        imgSyncGlobalPayment.setColorFilter(_context.getResources().getColor(R.color.colorError));
                        break;
                    case "Pendiente":
                        imgSyncGlobalPayment.setColorFilter(_context.getResources().getColor(R.color.colorMuted));
                        break;
                    case "Finalizada":
                        imgSyncGlobalPayment.setColorFilter(_context.getResources().getColor(R.color.colorSuccess));
                        break;
                    default:
                        imgSyncGlobalPayment.setColorFilter(_context.getResources().getColor(R.color.colorMuted));
                        break;
                }
            } else {
                imgSyncGlobalPayment.setVisibility(View.GONE);
            }

            // Local copies for the listeners below, so each card's handlers act on the ids of
            // their own group.
            String pygoldTransaction_Id = cgr.PaygoldTransaction_Id;
            String paygoldPagoElectronicoId = cgr.PaygoldPagoElectronicoId;
            String fenneriaPagoElectronicoId = cgr.FenneriaPagoElectronicoId;

            // The quick button reads its tag when clicked, so a later tag change would change the
            // action it runs.
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String accion = v.getTag().toString();
                    switch (accion) {
                        case "Imprimir":
                            cobro_imprimir(cgr);
                            break;
                        case "Previsualizar documento":
                            cobro_lanzar_previsualizacion(tesoreria_movimiento_desglose_grupo_id);
                            break;
                        case "Eliminar":
                            cobro_eliminar(tesoreria_movimiento_desglose_grupo_id);
                            break;

                        case "Paygold actualizar estado del pago":
                            paygold_sincronizar(pygoldTransaction_Id);
                            break;
                        case "Paygold mostrar código QR":
                            paygold_compartir_qr(paygoldPagoElectronicoId);
                            break;
                        case "Paygold enviar nueva petición de pago":
                            paygold_reenviar(paygoldPagoElectronicoId);
                            break;
                        case "Global Payment actualizar el estado del pago":
                            global_sincronizar(fenneriaPagoElectronicoId);
                            break;
                        case "Fenneria actualizar estado del pago":
                            fenneria_sincronizar(fenneriaPagoElectronicoId);
                            break;
                        case "Fenneria mostrar QR":
                            fenneria_compartir_link(fenneriaPagoElectronicoId);
                            break;
                        case "Fenneria enviar nueva petición de pago":
                            fenneria_reenviar(fenneriaPagoElectronicoId);
                            break;
                        case "Enviar email de confirmación cobro.":
                            enviar_mail_confirmacion_cobro(tesoreria_movimiento_desglose_grupo_id);
                            break;

                        default:
                            Toast.makeText(_context, String.format("Acción %s no implementada.", accion), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });

            // The menu shows the same label list as the quick button and lists it in the same
            // order.
            String title_menu = String.format("%s ", cgr.Referencias);
            btnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                    builder.setTitle(title_menu);
                    builder.setItems(lst_actions.toArray(new String[lst_actions.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String accion = lst_actions.get(which);

                            switch (accion) {
                                case "Imprimir":
                                    cobro_imprimir(cgr);
                                    break;
                                case "Paygold actualizar estado del pago":
                                    paygold_sincronizar(pygoldTransaction_Id);
                                    break;
                                case "Paygold mostrar código QR":
                                    paygold_compartir_qr(paygoldPagoElectronicoId);
                                    break;
                                case "Paygold enviar nueva petición de pago":
                                    paygold_reenviar(paygoldPagoElectronicoId);
                                    break;
                                case "Fenneria actualizar estado del pago":
                                    fenneria_sincronizar(fenneriaPagoElectronicoId);
                                    break;
                                case "Fenneria mostrar QR":
                                    fenneria_compartir_link(fenneriaPagoElectronicoId);
                                    break;
                                case "Fenneria enviar nueva petición de pago":
                                    fenneria_reenviar(fenneriaPagoElectronicoId);
                                    break;
                                case "Global Payment actualizar el estado del pago":
                                    global_sincronizar(fenneriaPagoElectronicoId);
                                    break;
                                case "Previsualizar documento":
                                    cobro_lanzar_previsualizacion(tesoreria_movimiento_desglose_grupo_id);
                                    break;
                                case "Eliminar":
                                    cobro_eliminar(tesoreria_movimiento_desglose_grupo_id);
                                    break;
                                case "Enviar email de confirmación cobro.":
                                    enviar_mail_confirmacion_cobro(tesoreria_movimiento_desglose_grupo_id);
                                    break;


                                default:
                                    Toast.makeText(_context, String.format("Acción %s no implementada.", accion), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });

            CardView cardView = cobro.findViewById(R.id.cobro_card);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the group is not blocked the card opens the group screen. Position 1 is
                    // used when the group has real references (anything other than "(sin
                    // referencias)"), otherwise position 0. When blocked, a preview opens if any
                    // design is configured, and otherwise the tap does nothing.
                    if(!bloquearCobro){
                        int posicion = 0;
                        if (!TextUtils.isEmpty(cgr.Referencias) && !cgr.Referencias.equals("(sin referencias)")) posicion=1;
                        verGrupoCobro(tesoreria_movimiento_desglose_grupo_id, posicion);
                    } else if (has_dieno_cobro || has_diseno_cobro_preview) {
                        cobro_lanzar_previsualizacion(tesoreria_movimiento_desglose_grupo_id);
                    }
                }
            });

            lista.addView(cobro);
        }
    }

    /**
     * Opens the terminal screen in link mode without NFC. The REENVIAR_FENNERIA result triggers a
     * refresh in onActivityResult.
     */
    private void fenneria_reenviar(String fenneriaPagoElectronicoId) {
        Intent intent = new Intent(_context, FenneriaActivity.class);
        intent.putExtra("Fenneria_Pago_Electronico_Id", fenneriaPagoElectronicoId);
        intent.putExtra("Fenneria_link", true);
        intent.putExtra("Fenneria_nfc", false);
        startActivityForResult(intent, REENVIAR_FENNERIA);

    }

    private void global_sincronizar(String fenneriaPagoElectronicoId) {
        // Only shows a toast; no task is run.
        Toast.makeText(_context, "Accion globla sincronizar, no implementada", Toast.LENGTH_SHORT).show();

    }


    /**
     * Asks the server for the current terminal operation, with errors shown to the user, and
     * refreshes the list when the task finishes.
     */
    private void fenneria_sincronizar(String fenneriaPagoElectronicoId) {
        MobileSyncFenneriaObtenerOperacion.XParams xParams = new MobileSyncFenneriaObtenerOperacion.XParams();
        xParams.tesoreria_Pago_Electronico_Id = fenneriaPagoElectronicoId;
        xParams.mostrar_error = true;

        MobileSyncFenneriaObtenerOperacion task = new MobileSyncFenneriaObtenerOperacion();
        task.run(this, xParams, new AppAsyncTask.OnAsyncTaskFinished<MobileSyncFenneriaObtenerOperacion.Result>() {
            @Override
            public void finished(MobileSyncFenneriaObtenerOperacion.Result r) {
                actualizar_lista();
            }
        });
    }

    /**
     * Opens the viewer that shows the payment link or QR; a RESULT_OK return refreshes the list.
     */
    private void fenneria_compartir_link(String fenneriaPagoElectronicoId) {
        Intent intent = new Intent(_context, FenneriaVisorActivity.class);
        intent.putExtra("Fenneria_Pago_Electronico_Id", fenneriaPagoElectronicoId);
        startActivityForResult(intent, COMPARTIR_FENNERIA);

    }

    /**
     * Opens the QR viewer for the first provider's payment; a RESULT_OK return refreshes the list.
     */
    private void paygold_compartir_qr(String paygoldPagoElectronicoId) {
        Intent intent = new Intent(_context, PaygoldVisorActivity.class);
        intent.putExtra("Paygold_Pago_Electronico_Id", paygoldPagoElectronicoId);
        startActivityForResult(intent, COMPARTIR_PAYGOLD);

    }

    /**
     * Opens the payment-request screen so a new request can be sent; a RESULT_OK return refreshes
     * the list.
     */
    private void paygold_reenviar(String paygoldPagoElectronicoId) {
        Intent intent = new Intent(_context, PaygoldActivity.class);
        intent.putExtra("Paygold_Pago_Electronico_Id", paygoldPagoElectronicoId);
        startActivityForResult(intent, MODIFICAR_PAYGOLD);

    }

    /**
     * Fetches the transaction from the server through MobileSyncPaygoldTransactionObtener and
     * refreshes when it finishes.
     */
    private void paygold_sincronizar(String paygoldTransaction_Id) {
        MobileSyncPaygoldTransactionObtener sync = new MobileSyncPaygoldTransactionObtener();
        sync.run(this, paygoldTransaction_Id, new AppAsyncTask.OnAsyncTaskFinished<Tesoreria_Pago_Electronico>() {
            @Override
            public void finished(Tesoreria_Pago_Electronico tesoreria_pago_electronico) {
                actualizar_lista();
            }
        });

    }

    /**
     * Opens the bitmap viewer in preview mode with the mobile preview design for payment receipts.
     */
    private void cobro_lanzar_previsualizacion(String tesoreria_movimiento_desglose_grupo_id) {
        Intent intent = new Intent(_context, VisorBitmapActivity.class);
        intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_TMGDID, tesoreria_movimiento_desglose_grupo_id);
        intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_MODO_PREVIEW, true);
        intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_DISENO_COBRO, "CobroPrevisualizacionMovilDesign");
        startActivity(intent);
    }

    /**
     * Asks for confirmation first. After CobroEliminar finishes, the list is refreshed, the host
     * is told so it can reload debt, and a snackbar is shown on the root view.
     */
    private void cobro_eliminar(String tesoreria_movimiento_desglose_grupo_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
        builder.setTitle("Eliminar cobro");
        builder.setMessage("¿Eliminar el grupo de cobro?");
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CobroEliminar task = new CobroEliminar();
                task.run(ClienteVentasFragment.this, tesoreria_movimiento_desglose_grupo_id, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void res) {
                        actualizar_lista();
                        mListener.onCobroEliminado();
                        Snackbar.make(mview, "Eliminado el cobro", Snackbar.LENGTH_LONG).show();

                    }
                });
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * When the print-type preference is unset this method treats it as TEXTO. The text and system
     * print service types go through CobroImprimir; every other type opens the bitmap viewer with
     * the receipt design.
     */
    private void cobro_imprimir(CobroGrupoResumen cobroGrupoResumen) {
        SharedPreferences preferences = app.getCurrentSharedPreferences();
        String tipoImpresion = preferences.getString("ajustes_impresion_tipo", "TEXTO");

        if (tipoImpresion.equals("TEXTO") || tipoImpresion.equals("SERVICIO_IMPRESION")) {
            //Imprimir
            CobroImprimir task = new CobroImprimir();
            task.run(this, cobroGrupoResumen, new AppAsyncTask.OnAsyncTaskFinished<CobroImprimir.Result>(){
                @Override
                public void finished(CobroImprimir.Result res) {
                    // The payment location is sent before the missing-document check, so it is
                    // reported even when no receipt can be printed.
                    if (res.datos_ubicacion != null) {
                        Cobros.enviarUbicacionCobro(res.datos_ubicacion, app , res.referencia);
                    }

                    // A null document means receipt printing is not configured, so only a toast is
                    // shown.
                    if (res.doc == null) {
                        Toast.makeText(_context, "La impresión de los recibos de cobro no esta configurada.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (tipoImpresion.equals("TEXTO")) {
                        TxtRender txtRender = new TxtRender(_context, res.doc);
                        txtRender.procesarVisuales();
                        String msgCobros = txtRender.getTxt();
                        Intent intent = new Intent(_context, VisorTxtActivity.class);
                        intent.putExtra(VisorTxtActivity.MSG_TXT, msgCobros);
                        intent.putExtra(VisorTxtActivity.MSG_CODIGO, "Cobros");
                        startActivity(intent);
                    } else {

                        // The system print service needs a live activity, so printing stops if the
                        // fragment was detached or its activity is finishing while the task ran.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        PrintManager printManager = (PrintManager) _context.getSystemService(Context.PRINT_SERVICE);
                        String jobName = "Cobro";
                        printManager.print(jobName, new PdfRender(_context, res.doc), null);

                    }
                }
            });
        } else {
            Intent intent = new Intent(_context, VisorBitmapActivity.class);
            intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_TMGDID, cobroGrupoResumen.Tesoreria_Movimiento_Desglose_Grupo_Id);
            intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_MODO_PREVIEW, false);
            intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_DISENO_COBRO, "CobroReciboMovilDesign");
            startActivity(intent);
        }

    }

    /**
     * Adds a label only once and keeps its first position. A later duplicate is ignored even with
     * a different index. Example: [Eliminar] plus Imprimir at 0 gives [Imprimir, Eliminar]; adding
     * Eliminar at 0 again leaves it unchanged. Index -1 appends.
     */
    private void _agregar_action(List<String> actions, String action, int index) {
        if (!actions.contains(action)){
            if (index == -1) actions.add(action);
            else actions.add(index, action);
        }
    }

    /**
     * Inserts at the given position; callers use 0 to make the label the quick action.
     */
    private void agregar_action(List<String> actions, String action, int index) {
        _agregar_action(actions, action, index);
    }

    /**
     * Appends to the end, so the label appears in the menu but only becomes the quick action when
     * the list was empty.
     */
    private void agregar_action(List<String> actions, String action) {
        _agregar_action(actions, action, -1);
    }

    /**
     * Builds one card per sale document. Which actions are offered depends on the mode (TPV,
     * pre-sale, or delivery and self-sale), the sync state, blocks, signature rules and the
     * external order service; the first action drives the quick button.
     */
    private void agregarVentas(ClienteObtenerVentas.Result res, LinearLayout lista, LayoutInflater inflater) {
        Drawable imprimir = ContextCompat.getDrawable(_context, R.drawable.ic_print_black_24dp);
        Drawable firmar = ContextCompat.getDrawable(_context, R.drawable.ic_signature_with_a_pen);
        Drawable anular = ContextCompat.getDrawable(_context, R.drawable.ic_clear_24dp);
        Drawable ic_ws_simulate = ContextCompat.getDrawable(_context, R.drawable.ws_simulation_24);
        Drawable ic_ws_confirm = ContextCompat.getDrawable(_context, R.drawable.ws_confirm_24);
        Drawable ic_ws_modify = ContextCompat.getDrawable(_context, R.drawable.ws_modify_24);
        Drawable ic_preview = ContextCompat.getDrawable(_context, R.drawable.ic_baseline_preview_24);


        // The cancel icon is tinted with the error colour once, before the loop, and reused for
        // both Incidencia and Eliminar.
        DrawableCompat.setTint(anular, getResources().getColor(R.color.colorError));

        app.getWSCCEP_CONFIG();

        for(VentaCabecera vc : res.Ventas) {
            View venta = inflater.inflate(R.layout.content_cliente_venta, lista, false);
            ImageView action = venta.findViewById(R.id.venta_action);
            ImageView actionMenu = venta.findViewById(R.id.venta_action_menu);
            ImageView markPreventa = venta.findViewById(R.id.mark_preventa);
            ImageView markImpreso = venta.findViewById(R.id.mark_impreso);
            ImageView markFirmado = venta.findViewById(R.id.mark_firmado);
            ImageView markEstado = venta.findViewById(R.id.mark_estado);
            ImageView markWSEstado = venta.findViewById(R.id.mark_ws_estado);
            ImageView markSms = venta.findViewById(R.id.mark_sms);
            ImageView markAccion = venta.findViewById(R.id.mark_accion);
            ImageView markBloqueado = venta.findViewById(R.id.mark_bloqueado);

            LinearLayout action_layout = venta.findViewById(R.id.venta_action_layout);
            TextView msgVenta = venta.findViewById(R.id.venta_msg);


            // Per-document facts reused below and captured by the listeners: printed, sync state
            // (empty when there is no record), cancelled, rectified and the signature settings for
            // this document.
            boolean impreso = vc.getFecha_Impresion() != null;
            String venta_cabecera_id = vc.getVenta_Cabecera_Id();
            String estado = vc.getMobileSync() != null ? vc.getMobileSync().getEstado() : "";
            boolean anulado = "Anulado".equals(vc.getEstado());
            boolean rectificado = "Rectificado".equals(vc.getEstado());
            Firma firma = res.firma_ventas.get(venta_cabecera_id);
            List<String> actions = new ArrayList<>();



            // Bloqueado si la entrega de su viaje no está activa
            boolean bloqueadoEntrega = app.getRepartoMecanizadoBloquearEntrega() && (vc.getViaje() != null && !res.estadoEntregas.isEmpty()) ;
            // The block only stays on when the delivery state of this document's trip is missing
            // or not active. Example: with blocking on and states present, a sale on trip V1 whose
            // state is active is not blocked, while a sale on a trip with no entry is.
            if (bloqueadoEntrega) {
                EstadoEntregaResumen eer = res.estadoEntregas.get(vc.getViaje_Id());
                bloqueadoEntrega = !(eer != null && eer.isEtregaActiva());
            }
            // Copied into a final variable so the card's click listener can capture it.
            boolean bloqueadoPorEntrega = bloqueadoEntrega;


            // accionable also excludes incorporated states, while modificable only excludes
            // excluded states and blocking; a printed document in a blocked document type is
            // flagged by bloqueadoImpresion.
            boolean esModificable = res.ws_modificable_ventas.contains(vc.getVenta_Cabecera_Id());
            boolean accionable = !estado.equals("Incorporado") &&  !estado.equals("PendienteIncorporado") && !estado.equals("ExcluidoConfirmado") && !estado.equals("ExcluidoIncorporado") && !bloqueadoEntrega;
            boolean modificable = !estado.equals("ExcluidoConfirmado") && !estado.equals("ExcluidoIncorporado") && !bloqueadoEntrega;
            boolean excluido = estado.equals("ExcluidoConfirmado") || estado.equals("ExcluidoIncorporado");
            boolean bloqueadoImpresion  = impreso && app.get_Bloquear_Tipo_Documentos().contains(vc.getTipo_Documento());
            boolean wsConfirmado = WSCCEP.WS_CONFIRMADOS.contains(vc.getWsEstado());
            // "Differences" printing applies to documents loaded from a pre-sale. Direct invoices
            // use the invoice setting, and every other type uses the general setting.
            boolean diferencias = (!TextUtils.isEmpty(vc.getMobile_Carga_Preventa_Id()) && ((vc.getTipo_Documento().equals("Factura Directa") && app.isImprimir_solo_diferencias_facturas()) || (!vc.getTipo_Documento().equals("Factura Directa") && app.isImprimir_solo_diferencias())));

            // In TPV mode only delete and preview are offered, and only while the document is
            // actionable.
            if (app.getTpv()) {
                if (accionable) agregar_action(actions, "Eliminar");
                if (accionable) agregar_action(actions, "Previsualizar documento");
            }
            else if (!app.getRepartoMecanizado() && !app.getAutoventa()) {

                // Pre-sale mode: printed and signed marks are hidden. A document without a
                // pre-sale load id can be deleted; a loaded one gets Incidencia instead, and its
                // cancellation reason is shown when it is already cancelled.
                markImpreso.setVisibility(View.GONE);
                markFirmado.setVisibility(View.GONE);
                if (accionable) {
                    if (TextUtils.isEmpty(vc.getMobile_Carga_Preventa_Id())) agregar_action(actions, "Eliminar");
                    else {
                        agregar_action(actions, "Incidencia");
                        if (anulado) {
                            String incidencia = (vc.getVenta_Claves_Incidencias() != null) ? vc.getVenta_Claves_Incidencias().getDescripcion() : "ANULADO";
                            if (TextUtils.isEmpty(msgVenta.getText())) msgVenta.setText(incidencia);
                            else msgVenta.setText(String.format("%s\n%s", msgVenta.getText(), incidencia));
                        }
                    }
                    agregar_action(actions, "Previsualizar documento");
                }

                // The marker is blue by default, turns red when the service day is one of the
                // client's closed days, and green when it is a service day. Service days are
                // checked last, so a day found in both lists shows green.
                markEstado.setVisibility(View.VISIBLE);
                String strDia = vc.getCliente().getDias_Cerrado();
                String strVisita = vc.getCliente().getDias_Servicio();
                String day = new DateTime(vc.getFecha_Servicio()).getStringDay();
                markEstado.setColorFilter(_context.getResources().getColor(R.color.colorInfo));
                if (strDia.indexOf(day) != -1) markEstado.setColorFilter(_context.getResources().getColor(R.color.colorError));
                if (strVisita.indexOf(day) != -1) markEstado.setColorFilter(_context.getResources().getColor(R.color.colorSuccess));

            } else {
                // Delivery and self-sale mode. For documents of a supplier handled by the external
                // order service, the CCEP actions depend on the current state and on whether the
                // order is modifiable.
                boolean is_ws = false;
                if (vc.getProveedor() != null) {
                    is_ws = WSCCEP.is_VentasWS(app, vc);
                    if (is_ws && accionable) {
                        // With no state, a simulated state or an undone state, the order of the
                        // labels differs between modifiable and non-modifiable orders, which
                        // decides whether Simular, Modificar or Confirmar becomes the quick
                        // action.
                        if (TextUtils.isEmpty(vc.getWsEstado())) {
                            if (esModificable) {
                                agregar_action(actions, "Simular CCEP");
                                agregar_action(actions, "Modificar CCEP");
                            } else {
                                agregar_action(actions, "Confirmar CCEP");
                                agregar_action(actions, "Simular CCEP");
                            }
                            agregar_action(actions, "Anular CCEP");
                        } else if (vc.getWsEstado().equals("WSCCEP_SIMULADO")) {
                            if (esModificable) {
                                agregar_action(actions, "Modificar CCEP");
                                agregar_action(actions, "Simular CCEP");
                            } else {
                                agregar_action(actions, "Confirmar CCEP");
                                agregar_action(actions, "Simular CCEP");
                            }
                            agregar_action(actions, "Anular CCEP");
                        } else if (vc.getWsEstado().equals("WSCCEP_DESHECHO")) {
                            if (esModificable) {
                                agregar_action(actions, "Simular CCEP");
                                agregar_action(actions, "Modificar CCEP");
                            } else {
                                agregar_action(actions, "Confirmar CCEP");
                                agregar_action(actions, "Anular CCEP");
                                agregar_action(actions, "Simular CCEP");
                            }
                        }

                        // Undo is added when the service allows it or the header carries the
                        // FORZAR_DESHACER flag.
                        if (WSCCEP.is_deshacerWS(app, vc) || Ventas.obtenerDatosExToBoolean("FORZAR_DESHACER", vc.getCabeceraEx()))
                            agregar_action(actions, "Deshacer CCEP");

                        // A forced cancellation flag on an order that is not confirmed adds
                        // Incidencia to the list.
                        if (!WSCCEP.WS_CONFIRMADOS.contains(vc.getWsEstado()) && Ventas.obtenerDatosExToBoolean("FORZAR_ANULAR", vc.getCabeceraEx()))
                            agregar_action(actions, "Incidencia");
                    }
                }

                markEstado.setVisibility(View.GONE);
                String firma_digital = (firma != null) ? firma.getFirma_Digital() : "";
                // The signature setting decides the order of print and preview. Print-first
                // settings add Imprimir before preview, share settings add preview first, and the
                // duplicate check keeps whichever order came first.
                if (modificable) {
                    if (Ventas.CONDICIONES_IMPRIMIR.contains(firma_digital)) {
                        agregar_action(actions, "Imprimir");
                        agregar_action(actions, "Previsualizar documento");
                    }
                    if (Ventas.CONDICIONES_COMPARTIR.contains(firma_digital)) {
                        agregar_action(actions, "Previsualizar documento");
                        agregar_action(actions, "Imprimir");
                    }
                    // Differences documents also offer the complete and the original print.
                    if (diferencias) {
                        agregar_action(actions, "Impresión Completa");
                        agregar_action(actions, "Impresión Original");
                    }
                }

                // Cancelling or deleting only applies to documents outside the external service.
                // In third-party mode, a printed document without a supplier can get an incidence
                // if reasons exist, while any other document that is not rectified can be deleted.
                if (accionable) {
                    if (!anulado) {
                        if (!is_ws) {
                            if (app.getTerceros()) {
                                if (!rectificado) {
                                    if (vc.getFecha_Impresion() != null && vc.getProveedor() == null) {
                                        if (!res.Incidencias.isEmpty() || !TextUtils.isEmpty(res.VentaClaveIncidenciaAnulacion))
                                            agregar_action(actions, "Incidencia");
                                    } else agregar_action(actions, "Eliminar");
                                }
                            } else {
                                // Outside third-party mode a document blocked for reprint gets
                                // neither action. Otherwise a document without a pre-sale load id
                                // can be deleted, and a loaded one gets Incidencia when the server
                                // supplies reasons or a default reason.
                                if (!bloqueadoImpresion) {
                                    if (TextUtils.isEmpty(vc.getMobile_Carga_Preventa_Id())) agregar_action(actions, "Eliminar");
                                    else if (!res.Incidencias.isEmpty() || !TextUtils.isEmpty(res.VentaClaveIncidenciaAnulacion))
                                        agregar_action(actions, "Incidencia");
                                }
                            }
                        }
                    } else {
                        String incidencia = (vc.getVenta_Claves_Incidencias() != null) ? vc.getVenta_Claves_Incidencias().getDescripcion() : "ANULADO";
                        if (TextUtils.isEmpty(msgVenta.getText())) msgVenta.setText(incidencia);
                        else msgVenta.setText(String.format("%s\n%s", msgVenta.getText(), incidencia));

                        // A cancelled document shows its reason. In mechanised delivery mode it
                        // can be undone when undo is enabled, or when it is neither signed nor
                        // printed.
                        if (!is_ws && accionable && app.getRepartoMecanizado() && (app.isAnulacionDeshacer() || (TextUtils.isEmpty(vc.getFirma()) && vc.getFecha_Impresion() == null)))
                            agregar_action(actions, "Deshacer Incidencia.");
                    }
                }

                // Offered only when the server returned a download URL for this document.
                if (res.url_descargas.containsKey(vc.getVenta_Cabecera_Id()) && accionable) {
                    agregar_action(actions, "Compartir código de descarga");
                }

                if (Ventas.CONDICIONES_FIRMAR.contains(firma_digital) && accionable && !anulado) {
                    // An unsigned document puts Firmar at index 0, so signing becomes the quick
                    // action; a signed one appends it and can also resend the delivery
                    // confirmation mail when the signature record has an address.
                    if (TextUtils.isEmpty(vc.getFirma())) agregar_action(actions, "Firmar", 0);
                    else {
                        agregar_action(actions, "Firmar");
                        if (firma != null && !TextUtils.isEmpty(firma.getMail_Firma())) {
                            agregar_action(actions, "Enviar email de confirmación entrega.");
                        }
                    }
                    if (modificable) {
                        agregar_action(actions, "Previsualizar documento");
                        agregar_action(actions, "Imprimir");
                    }
                }

                // The payment method is appended to the message when that preference is on.
                if (mostrar_forma_pago) {
                    String forma_pago = ModelUtils.ToText(vc.getFormaDePago());
                    if (TextUtils.isEmpty(msgVenta.getText())) msgVenta.setText(forma_pago);
                    else msgVenta.setText(msgVenta.getText() + "\n" + forma_pago);
                }

            }


            // Only the labels listed here set an icon and tag on the quick button; the menu can
            // still hold other labels.
            if (actions.size() > 0) {
                if (actions.get(0).equals("Imprimir")) {
                    action.setImageDrawable(imprimir);
                    action.setVisibility(View.VISIBLE);
                    action.setTag("Imprimir");
                } else if (actions.get(0).equals("Firmar")) {
                    action.setImageDrawable(firmar);
                    action.setVisibility(View.VISIBLE);
                    action.setTag("Firmar");
                } else if (actions.get(0).equals("Incidencia")) {
                    action.setImageDrawable(anular);
                    action.setVisibility(View.VISIBLE);
                    action.setTag("Incidencia");
                } else if (actions.get(0).equals("Eliminar")) {
                    action.setImageDrawable(anular);
                    action.setVisibility(View.VISIBLE);
                    action.setTag("Eliminar");
                } else if (actions.get(0).equals("Simular CCEP")) {
                    action.setImageDrawable(ic_ws_simulate);
                    action.setVisibility(View.VISIBLE);
                    action.setTag("Simular CCEP");
                } else if (actions.get(0).equals("Confirmar CCEP") ) {
                    action.setImageDrawable(ic_ws_confirm);
                    action.setVisibility(View.VISIBLE);
                    action.setTag("Confirmar CCEP");
                }  else if (actions.get(0).equals("Modificar CCEP"))  {
                    action.setImageDrawable(ic_ws_modify);
                    action.setVisibility(View.VISIBLE);
                    action.setTag("Modificar CCEP");
                }  else if (actions.get(0).equals("Previsualizar documento"))  {
                    action.setImageDrawable(ic_preview);
                    action.setVisibility(View.VISIBLE);
                    action.setTag("Previsualizar documento");
                }
                // The weight sum of the action layout is 2 when the menu button is shown next to
                // the quick button and 1 when the quick button is shown alone.
                if (actions.size() > 1) {
                    actionMenu.setVisibility(View.VISIBLE);
                    action_layout.setWeightSum(2);
                } else {
                    actionMenu.setVisibility(View.GONE);
                    action_layout.setWeightSum(1);
                }
            } else{
                // With no actions both buttons are hidden and the weight sum stays at 2.
                action_layout.setWeightSum(2);
                actionMenu.setVisibility(View.GONE);
                action.setVisibility(View.GONE);
            }

            // The pre-sale mark is only shown in pre-sale mode for documents loaded from a
            // pre-sale.
            if (!TextUtils.isEmpty(vc.getMobile_Carga_Preventa_Id()) && !app.getRepartoMecanizado() && !app.getAutoventa()) markPreventa.setVisibility(View.VISIBLE);
            else markPreventa.setVisibility(View.GONE);

            if (impreso) markImpreso.setVisibility(View.VISIBLE);
            else markImpreso.setVisibility(View.GONE);

            // The signed mark uses INVISIBLE rather than GONE, so the other marks keep their
            // positions.
            if (!TextUtils.isEmpty(vc.getFirma())) markFirmado.setVisibility(View.VISIBLE);
            else markFirmado.setVisibility(View.INVISIBLE);

            // The external order state colour: confirmed is success, cancelled is error, modified
            // is warning, undone is tertiary and simulated is secondary. An empty or unknown state
            // hides the mark.
            if (TextUtils.isEmpty(vc.getWsEstado())) markWSEstado.setVisibility(View.GONE);
            else  if (vc.getWsEstado().equals("WSCCEP_CONFIRMADO")) {
                markWSEstado.setVisibility(View.VISIBLE);
                markWSEstado.setColorFilter(_context.getResources().getColor(R.color.colorSuccess));
            } else if (vc.getWsEstado().equals("WSCCEP_ANULADO")) {
                markWSEstado.setVisibility(View.VISIBLE);
                markWSEstado.setColorFilter(_context.getResources().getColor(R.color.colorError));
            } else if (vc.getWsEstado().equals("WSCCEP_MODIFICADO")) {
                markWSEstado.setVisibility(View.VISIBLE);
                markWSEstado.setColorFilter(_context.getResources().getColor(R.color.colorWarning));
            } else if (vc.getWsEstado().equals("WSCCEP_DESHECHO")) {
                markWSEstado.setVisibility(View.VISIBLE);
                markWSEstado.setColorFilter(_context.getResources().getColor(R.color.colorTextoTerciario));
            } else if (vc.getWsEstado().equals("WSCCEP_SIMULADO")) {
                markWSEstado.setVisibility(View.VISIBLE);
                markWSEstado.setColorFilter(_context.getResources().getColor(R.color.colorTextoSecundario));
            } else markWSEstado.setVisibility(View.GONE);

            if (res.ventas_sms.contains(vc.getVenta_Cabecera_Id())) markSms.setVisibility(View.VISIBLE);
            else markSms.setVisibility(View.GONE);

            // This mark depends on the result-wide acciones_venta list, so all sale cards show or
            // hide it together.
            if (!res.acciones_venta.isEmpty()) markAccion.setVisibility(View.VISIBLE);
            else markAccion.setVisibility(View.GONE);

            // The lock mark shows when the document is blocked for reprint, excluded or blocked by
            // delivery.
            if (bloqueadoImpresion || excluido || bloqueadoEntrega) markBloqueado.setVisibility(View.VISIBLE);
            else markBloqueado.setVisibility(View.INVISIBLE);

            CardView card = venta.findViewById(R.id.venta_card);
            // Opens the document through verDocumentoVenta, with cancelled and rectified treated
            // alike; that method picks preview, edit or a message.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean anuladoRectificado = anulado || rectificado;
                    verDocumentoVenta(venta_cabecera_id, estado, anuladoRectificado, wsConfirmado, bloqueadoImpresion, bloqueadoPorEntrega);
                }
            });

            TextView text = venta.findViewById(R.id.venta_text);

            // Order changes and PLV orders get a prefix before the rest of the line.
            String documento = "";
            if (vc.getTipo_Documento().equals("Pedido Cambio"))  documento = "CAMBIO: ";
            else if (vc.getTipo_Documento().equals("Pedido PLV")) documento = "PLV: ";

            TextView textDoc = venta.findViewById(R.id.venta_documento);
            textDoc.setVisibility(View.GONE);
            String msg_codigo = "";
            // Self-sale mode shows the series with the number only when it is non-zero. Example:
            // series A and number 15 give "A " plus Fmt.ceroDecimales(15); number 0 gives "A "
            // alone.
            if(app.getAutoventa()){
                if (!TextUtils.isEmpty(vc.getSerie())) {
                    textDoc.setVisibility(View.VISIBLE);

                    msg_codigo = String.format("%s %s", vc.getSerie(), (vc.getNumero() != 0) ? Fmt.ceroDecimales(vc.getNumero()) : "");
                    textDoc.setText(msg_codigo);

                    if (!TextUtils.isEmpty(vc.getProforma_Nueva())){
                        documento += String.format("%s (%s), ", vc.getProforma_Nueva(), vc.getNumeroProforma());
                    }else if (!TextUtils.isEmpty(vc.getNumeroProforma())){
                        documento += vc.getNumeroProforma() + ", ";
                    }
                }
            }else if (!app.getRepartoMecanizado()) msg_codigo = "";
            else {
                // Delivery mode: an unnumbered document shows its series only when it has one, and
                // a numbered document joins the series and number directly. Example: A and 15 give
                // "A15". Pro forma details are prepended to the line in both cases.
                if (vc.getNumero() == 0) {
                    if (!TextUtils.isEmpty(vc.getSerie())){
                            textDoc.setVisibility(View.VISIBLE);
                            msg_codigo = String.format("%s", vc.getSerie());
                            textDoc.setText(msg_codigo);

                        if (!TextUtils.isEmpty(vc.getProforma_Nueva())){
                            documento += String.format("%s (%s), ", vc.getProforma_Nueva(), vc.getNumeroProforma());
                        }else if (!TextUtils.isEmpty(vc.getNumeroProforma())){
                            documento += vc.getNumeroProforma() + ", ";
                        }
                    }
                } else {
                    textDoc.setVisibility(View.VISIBLE);
                    msg_codigo = String.format("%s%d", vc.getSerie(), vc.getNumero());
                    textDoc.setText(msg_codigo);

                    if (!TextUtils.isEmpty(vc.getProforma_Nueva())){
                        documento += String.format("%s (%s), ", vc.getProforma_Nueva(), vc.getNumeroProforma());
                    }else if (!TextUtils.isEmpty(vc.getNumeroProforma())){
                        documento += vc.getNumeroProforma() + ", ";
                    }
                }
            }

            if (vc.getZonaEntrega()!=null) documento += vc.getZonaEntrega().getDescripcion() + " - ";

            // The line ends with the zone, when present, and the short service date. Example:
            // "CAMBIO: " plus a zone named Norte gives "CAMBIO: Norte - " followed by the date.
            String msg = documento + DateTime.toShortDate(vc.getFecha_Servicio());
            text.setText(msg);

            TextView total = venta.findViewById(R.id.venta_total);
            TextView totalIva = venta.findViewById(R.id.venta_total_con_iva);

            // Excluded documents show no totals.
            if (excluido){
                total.setText("");
                totalIva.setText("");
            } else {
                TextView tempview;
                // With the tax preference on, the two TextViews are swapped, so the total with tax
                // occupies the main slot and the net total the secondary one.
                if (mostrar_precios_impuestos) {
                    tempview = total;
                    total = totalIva;
                    totalIva = tempview;
                }
                // The net total excludes containers unless the container preference is on.
                // Example: total 120 with containers 20 shows 100, or 120 with the preference on.
                if (mostrar_total_envase) total.setText(Fmt.dinero(vc.getTotal()));
                else total.setText(Fmt.dinero(vc.getTotal() - vc.getTotalEnvase()));
                totalIva.setText(Fmt.dinero(vc.getTotalConImpuestos()));
            }

            TextView viaje = venta.findViewById(R.id.venta_viaje);
            // When the result asks for trips, every document's trip description is shown.
            if (res.mostrar_viaje) {
                viaje.setVisibility(View.VISIBLE);
                viaje.setText(String.format("Viaje : %s", vc.getViaje().getDescripcion()));
            } else {
                viaje.setVisibility(View.GONE);
            }

            MobileSync sync = vc.getMobileSync();
            if (sync != null) {
                Sync.EstablecerEstadoSincronizacion(venta, sync.getEstado(), sync.getModificado(), sync.getErrorDesc());
                if (!TextUtils.isEmpty(sync.getErrorDesc()))
                    if (TextUtils.isEmpty(msgVenta.getText())) msgVenta.setText(sync.getErrorDesc());
                    else msgVenta.setText(msgVenta.getText() + "\n" + sync.getErrorDesc());

            } else Sync.EstablecerEstadoSincronizacion(venta);


            // A rectifying document names the document it rectifies by series and number; without
            // one it just says "Rectificada".
            if (rectificado) {
                String msgRectificacion = (vc.getVenta_Cabecera_Rectificada() == null) ? "Rectificada" : String.format("Rectifica (%s%s)", vc.getVenta_Cabecera_Rectificada().getSerie(), vc.getVenta_Cabecera_Rectificada().getNumero());
                if (TextUtils.isEmpty(msgVenta.getText())) msgVenta.setText(msgRectificacion);
                else msgVenta.setText(msgVenta.getText() + "\n" + msgRectificacion);
            }

            // Final copies of the title, code and printed flag, so each card's listeners use the
            // values of their own document.
            String title = ModelUtils.ToText(vc);
            String msgCodigo = msg_codigo;
            boolean impresoFlag = impreso;

            // The quick button handler dispatches on the tag set above. Simulation receives this
            // card's button and modify icon, so a modifiable result can switch the button to
            // Modificar without a refresh.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String accion = v.getTag().toString();
                    switch (accion) {
                        case "Imprimir":
                            venta_imprimir(venta_cabecera_id, impresoFlag);
                            break;
                        case "Previsualizar documento":
                            lanzarPrevisualizacion(venta_cabecera_id);
                            break;
                        case "Simular CCEP":
                            venta_simular_wsccep(venta_cabecera_id, ws_previsualizar_simulacion, action, ic_ws_modify);
                            break;
                        case "Modificar CCEP":
                            showSwConfirmAction(venta_cabecera_id, title, accion);
                            break;
                        case "Anular CCEP":
                            showSwConfirmAction(venta_cabecera_id, title, accion, res.Incidencias, res.VentaClaveIncidenciaAnulacion);
                            break;
                        case "Deshacer CCEP":
                            showSwConfirmAction(venta_cabecera_id, title, accion);
                            break;
                        case "Confirmar CCEP":
                            showSwConfirmAction(venta_cabecera_id, title, accion);
                            break;
                        case "Firmar":
                            venta_firmar(msgCodigo, venta_cabecera_id);
                            break;
                        case "Incidencia":
                            venta_anular(v, venta_cabecera_id, res.Incidencias, res.VentaClaveIncidenciaAnulacion);
                            break;
                        case "Impresión Completa":
                            lanzarImpresionCompleta(venta_cabecera_id);
                            break;
                        case "Impresión Original":
                            lanzarImpresionOriginal(venta_cabecera_id);
                            break;
                        case "Eliminar":
                            venta_eliminar(v, venta_cabecera_id);
                            break;
                        case "Deshacer Incidencia.":
                            deshacer_anulacion(v, venta_cabecera_id);
                            break;
                        default:
                            Toast.makeText(_context, String.format("Acción %s no implementada.", accion), Toast.LENGTH_SHORT).show();
                            break;
                    }

                }
            };
            action.setOnClickListener(onClickListener);

            String menu_title = String.format("%s %s", vc.getTipo_Documento() ,msg_codigo);
            String url_descarga = res.url_descargas.get(vc.getVenta_Cabecera_Id());
            // The menu handler covers the same labels as the quick button plus the mail,
            // share-download and other labels that only appear in the menu.
            View.OnClickListener onActionMenu = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                    builder.setTitle(menu_title);
                    builder.setItems(actions.toArray(new String[actions.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String accion = actions.get(which);

                            switch (accion) {
                                case "Imprimir":
                                    venta_imprimir(venta_cabecera_id, impresoFlag);
                                    break;
                                case "Previsualizar documento":
                                    lanzarPrevisualizacion(venta_cabecera_id);
                                    break;
                                case "Simular CCEP":
                                    venta_simular_wsccep(venta_cabecera_id, ws_previsualizar_simulacion, action, ic_ws_modify);
                                    break;
                                case "Modificar CCEP":
                                    showSwConfirmAction(venta_cabecera_id, title, accion);
                                    break;
                                case "Anular CCEP":
                                    showSwConfirmAction(venta_cabecera_id, title, accion, res.Incidencias, res.VentaClaveIncidenciaAnulacion);
                                    break;
                                case "Deshacer CCEP":
                                    showSwConfirmAction(venta_cabecera_id, title, accion);
                                    break;
                                case "Confirmar CCEP":
                                    showSwConfirmAction(venta_cabecera_id, title, accion);
                                    break;
                                case "Firmar":
                                    venta_firmar(msgCodigo, venta_cabecera_id);
                                    break;
                                case "Incidencia":
                                    venta_anular(v, venta_cabecera_id, res.Incidencias, res.VentaClaveIncidenciaAnulacion);
                                    break;
                                case "Impresión Completa":
                                    lanzarImpresionCompleta(venta_cabecera_id);
                                    break;
                                case "Impresión Original":
                                    lanzarImpresionOriginal(venta_cabecera_id);
                                    break;
                                case "Eliminar":
                                    venta_eliminar(v, venta_cabecera_id);
                                    break;
                                case "Enviar email de confirmación entrega.":
                                    enviar_mail_confirmacion_entrega(venta_cabecera_id);
                                    break;
                                case "Compartir código de descarga":
                                    venta_compartir_descarga(url_descarga);
                                    break;
                                case "Deshacer Incidencia.":
                                    deshacer_anulacion(v, venta_cabecera_id);
                                    break;
                                default:
                                    Toast.makeText(_context, String.format("Acción %s no implementada.", accion), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            };
            actionMenu.setOnClickListener(onActionMenu);

            if (TextUtils.isEmpty(msgVenta.getText().toString())) msgVenta.setVisibility(View.GONE);
            else msgVenta.setVisibility(View.VISIBLE);

            lista.addView(venta);
            // Incorporated, pending or rectified documents lose the menu even when actions were
            // built; otherwise the menu is shown only when there is at least one action.
            if (estado.equals("Incorporado") ||  estado.equals("PendienteIncorporado") || rectificado) {
                actionMenu.setOnClickListener(null);
                actionMenu.setVisibility(View.GONE);
            } else {
                if (actions.size() > 0) actionMenu.setVisibility(View.VISIBLE);
                else {
                    actionMenu.setOnClickListener(null);
                    actionMenu.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens the system share sheet with the download URL as plain text; exceptions from the launch
     * are caught and nothing else happens.
     */
    private void venta_compartir_descarga(String url_descarga) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, url_descarga);
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, null);
            startActivity(shareIntent);
        } catch (Exception ignored) {}
    }

    /**
     * Opens the signature screen with request code 99. onActivityResult sends the queue when the
     * screen asks for it.
     */
    private void venta_firmar(String codigo, String venta_cabecera_id) {
        Intent intent = new Intent(_context, SignatureActivity.class);
        intent.putExtra(SignatureActivity.MSG_CODIGO, codigo);
        intent.putExtra(SignatureActivity.MSG_VCID, venta_cabecera_id);
        startActivityForResult(intent, 99);
    }

    /**
     * Asks for confirmation, then deletes the document through VentaEliminar without a reason.
     * When it finishes, the list is refreshed, the host is told and a snackbar is shown on the
     * tapped view.
     */
    private void venta_eliminar(View v, String venta_cabecera_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
        builder.setTitle("Eliminar venta");
        builder.setMessage("¿ Eliminar el documento de venta?");
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VentaEliminar.XParams xParams = new VentaEliminar.XParams();
                xParams.venta_cabecera_id = venta_cabecera_id;

                VentaEliminar task = new VentaEliminar();
                task.run(ClienteVentasFragment.this, xParams, new AppAsyncTask.OnAsyncTaskFinished<VentaEliminar.Result>() {
                    @Override
                    public void finished(VentaEliminar.Result r) {
                        actualizar_lista();
                        mListener.onCobroEliminado();
                        Snackbar.make(v, "Venta Eliminada", Snackbar.LENGTH_LONG).show();

                    }
                });
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Records a cancellation through VentaEliminar with a reason id. With reasons from the server
     * the user picks one; with none, the given default reason id is sent directly without a
     * dialog.
     */
    private void venta_anular(View v, String venta_cabecera_id, List<Venta_Claves_Incidencias> lst_incidencias, String venta_clave_incidencia_id) {
        if (lst_incidencias.size() > 0) {
            List<String> list = new ArrayList<>();
            for (Venta_Claves_Incidencias vci : lst_incidencias) list.add(ModelUtils.ToText(vci));
            AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
            builder.setTitle("Selecciona incidencia");
            builder.setItems(list.toArray(new String[list.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    VentaEliminar.XParams xParams2 = new VentaEliminar.XParams();
                    xParams2.venta_cabecera_id = venta_cabecera_id;
                    xParams2.venta_clave_incidencia_id = lst_incidencias.get(which).getVenta_Clave_Incidencia_Id();

                    VentaEliminar task2 = new VentaEliminar();
                    task2.run(ClienteVentasFragment.this, xParams2, new AppAsyncTask.OnAsyncTaskFinished<VentaEliminar.Result>() {
                        @Override
                        public void finished(VentaEliminar.Result r) {
                            //Enviar ubicacion de la Incidencia
                            if(r.datos_ubicacion != null){
                                // The location of the cancellation is reported with the label
                                // "Anulacion" when the server returns location data.
                                Ventas.enviarUbicacionDocumento(r.datos_ubicacion, app, "Anulacion");
                            }
                            actualizar_lista();
                            mListener.onCobroEliminado();
                            Snackbar.make(v, "Incidencia venta creada.", Snackbar.LENGTH_LONG).show();

                        }
                    });
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            VentaEliminar.XParams xParams = new VentaEliminar.XParams();
            xParams.venta_cabecera_id = venta_cabecera_id;
            xParams.venta_clave_incidencia_id = venta_clave_incidencia_id;

            VentaEliminar task = new VentaEliminar();
            task.run(this, xParams, new AppAsyncTask.OnAsyncTaskFinished<VentaEliminar.Result>() {
                @Override
                public void finished(VentaEliminar.Result r) {
                    //Enviar ubicacion de la Incidencia
                    if(r.datos_ubicacion != null){
                        Ventas.enviarUbicacionDocumento(r.datos_ubicacion, app, "Anulacion");
                    }
                    actualizar_lista();
                    mListener.onCobroEliminado();
                    Snackbar.make(v, "Incidencia venta creada.", Snackbar.LENGTH_LONG).show();

                }
            });
        }
    }

    /**
     * Reverts a cancellation. The location is reported as "Entrega", then the list and the host
     * are refreshed.
     */
    private void deshacer_anulacion(View v, String venta_cabecera_id) {
        VentaDeshacerAnulacion task = new VentaDeshacerAnulacion();
        task.run(this, venta_cabecera_id, new AppAsyncTask.OnAsyncTaskFinished<VentaDeshacerAnulacion.Result>() {
            @Override
            public void finished(VentaDeshacerAnulacion.Result r) {
                //Enviar ubicacion de la Incidencia
                if(r.datos_ubicacion != null){
                    Ventas.enviarUbicacionDocumento(r.datos_ubicacion, app, "Entrega");
                }
                actualizar_lista();
                mListener.onCobroEliminado();
                Snackbar.make(v, "Incidencia venta deshecha.", Snackbar.LENGTH_LONG).show();

            }
        });
    }

    /**
     * A printed document asks for confirmation before reprinting; an unprinted one goes straight
     * to LanzarImpresion.
     */
    private void venta_imprimir(String venta_cabecera_id, boolean impreso) {
        if (impreso) {
            AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
            builder.setTitle("Impresión");
            builder.setMessage("¿Volver a imprimir el documento?");
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Imprimir", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    LanzarImpresion(venta_cabecera_id);
                    dialog.dismiss();
                }
            });
            builder.show();

        } else {
            LanzarImpresion(venta_cabecera_id);
        }
    }

    /**
     * Both overloads go through _venta_simular_wsccep; the two-argument form passes no button or
     * icon.
     */
    private void venta_simular_wsccep(String venta_cabecera_id, boolean previsualizar) {
        _venta_simular_wsccep(venta_cabecera_id, previsualizar, null, null);
    }
    private void venta_simular_wsccep(String venta_cabecera_id, boolean previsualizar, ImageView action, Drawable icon) {
        _venta_simular_wsccep(venta_cabecera_id, previsualizar, action, icon);
    }

    private void _venta_simular_wsccep(String venta_cabecera_id, boolean previsualizar, ImageView action, Drawable iconMod) {
        OrderSimulation.XParams xParams = new OrderSimulation.XParams();
        xParams.venta_cabecera_id = venta_cabecera_id;
        xParams.previsualizar = false;
        OrderSimulation task = new OrderSimulation();
        task.run(this, xParams, new AppAsyncTask.OnAsyncTaskFinished<OrderSimulation.Result>() {
            @Override
            public void finished(OrderSimulation.Result r) {
                // A successful simulation with a message either offers modification, when the
                // order is modifiable, or just shows the message. In the modifiable case the
                // card's quick button becomes Modificar CCEP. An error shows the server's title
                // and message.
                if (!r.error) {
                    if (!TextUtils.isEmpty(r.msg)) {
                        if (r.is_modificable) {
                            showSWSimulation(r.titulo, r.msg, r.vcid);
                            action.setImageDrawable(iconMod);
                            action.setVisibility(View.VISIBLE);
                            action.setTag("Modificar CCEP");
                        } else showSWMsg(r.titulo, r.msg);
                    }
                } else showSWMsg(r.titulo, r.msg);

            }
        });
    }

    /**
     * The overload without a reason id sends an empty one.
     */
    private void venta_modificar_wsccep(String vcid, String action, String vcia) {
        _venta_modificar_wsccep(vcid, action, vcia);
    }

    private void venta_modificar_wsccep(String vcid, String action) {
        _venta_modificar_wsccep(vcid, action, "");
    }

    /**
     * Sends the action code to the external order service through ModifyDelivery. The list is
     * refreshed whatever the outcome, and the host is told to reload debt when the result says so.
     */
    private void _venta_modificar_wsccep(String vcid, String action, String vcia) {
        ModifyDelivery.XParams xParams = new ModifyDelivery.XParams();
        xParams.action = action;
        xParams.venta_cabecera_id = vcid;
        xParams.venta_clave_incidencia_id = vcia;
        xParams.previsualizar = false;
        ModifyDelivery task = new ModifyDelivery();
        task.run(this, xParams, new AppAsyncTask.OnAsyncTaskFinished<ModifyDelivery.Result>() {
            @Override
            public void finished(ModifyDelivery.Result res) {
                if (res.error) {
                    if (!TextUtils.isEmpty(res.msg)) showSWMsg("Error", res.msg);
                } else {
                    // On success the document is printed when the print-on-confirm setting is on
                    // and the server asks for printing; otherwise any message is shown as a toast.
                    if (ws_ajustes_imprimir_al_cofirmar && res.imprimir ) venta_imprimir(vcid, false);
                    else if (!TextUtils.isEmpty(res.msg)) Toast.makeText(_context, res.msg, Toast.LENGTH_LONG).show();
                }
                actualizar_lista();
                if (res.recargaDeuda) {
                    mListener.onCobroEliminado();
                }


            }
        });
    }

    /**
     * Cancels an external order with action "A". With reasons from the server the user picks one;
     * otherwise the given reason id is sent as is.
     */
    private void venta_anular_wsccep(String vcid, List<Venta_Claves_Incidencias> list_incidencias, String vcia) {
        if (list_incidencias.size() > 0) {
            List<String> list = new ArrayList<>();
            for (Venta_Claves_Incidencias vci : list_incidencias) list.add(ModelUtils.ToText(vci));
            AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
            builder.setTitle("Selecciona incidencia");
            builder.setItems(list.toArray(new String[list.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String vcia = list_incidencias.get(which).getVenta_Clave_Incidencia_Id();
                    venta_modificar_wsccep(vcid, "A", vcia);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            venta_modificar_wsccep(vcid, "A", vcia);
        }
    }

    /**
     * Triggers the confirmation mail for a delivery through MobileSyncFirmar with an empty payment
     * group id; the callback does nothing.
     */
    private void enviar_mail_confirmacion_entrega(String vcid) {
        MobileSyncFirmar.XParams xParams = new MobileSyncFirmar.XParams();
        xParams.vcid = vcid;
        xParams.tesoreria_movimiento_desglose_grupo_id = "";

        MobileSyncFirmar task = new MobileSyncFirmar();
        task.run(this, xParams, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void res) {
            }
        });
    }

    /**
     * Same task as the delivery mail, but with the payment group id set and an empty document id.
     */
    private void enviar_mail_confirmacion_cobro(String tesoreria_movimiento_desglose_grupo_id) {
        MobileSyncFirmar.XParams xParams = new MobileSyncFirmar.XParams();
        xParams.vcid = "";
        xParams.tesoreria_movimiento_desglose_grupo_id = tesoreria_movimiento_desglose_grupo_id;

        MobileSyncFirmar task = new MobileSyncFirmar();
        task.run(this, xParams, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void res) {
            }
        });
    }
    /**
     * Sends the pending queue; called after a signature when the signature screen sets the flag
     * for it.
     */
    private void enviar_cola() {
        new EnviarCola().run(this, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void response) {
            }
        } );
    }

    /**
     * When the print-type preference is unset it is treated as the system print service. The
     * ESC/POS, CPCL and ZPL types render in the bitmap viewer; the others go through
     * VentaImprimir.
     */
    private void LanzarImpresion(String venta_cabecera_id) {
        SharedPreferences preferences = app.getCurrentSharedPreferences();

        String tipoImpresion = preferences.getString("ajustes_impresion_tipo", "SERVICIO_IMPRESION");

        if (tipoImpresion.equals("ESC_POS") ||
                tipoImpresion.equals("ESC_POS2") ||
                tipoImpresion.equals("CPCL") ||
                tipoImpresion.equals("ZPL")) {

            Intent intent = new Intent(_context, VisorBitmapActivity.class);
            intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_VCID, venta_cabecera_id);
            intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_MODO_PREVIEW, false);
            startActivity(intent);

        } else {

            VentaImprimir task = new VentaImprimir();
            task.run(this, venta_cabecera_id, new AppAsyncTask.OnAsyncTaskFinished<VentaImprimir.Result>() {
                @Override
                public void finished(VentaImprimir.Result result) {
                    // Three outcomes: an error shows a dialog and refreshes, a message shows a
                    // toast and refreshes, and no message prints the document and refreshes.
                    if (!result.error) {
                        if (result.datos_ubicacion != null) {
                            Ventas.enviarUbicacionDocumento(result.datos_ubicacion, app, "Entrega");
                        }
                        // An empty message means a document was returned to print; the list is
                        // refreshed before the print starts, so the printed mark shows up.
                        if (TextUtils.isEmpty(result.msg)) {
                            // Imprimir
                            actualizar_lista();
                            if (tipoImpresion.equals("SERVICIO_IMPRESION")) {
                                // The system print service needs a live activity, so nothing is
                                // printed if the activity is gone or finishing. Sale documents are
                                // printed on A4 with the document description as the job name.
                                if (getActivity() == null || getActivity().isFinishing()) return;
                                PrintManager printManager = (PrintManager) _context.getSystemService(Context.PRINT_SERVICE);
                                String jobName = result.doc.Descripcion;
                                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
                                printManager.print(jobName, new PdfRender(_context, result.doc), builder.build());
                            } else if (tipoImpresion.equals("TEXTO")) {
                                // Text mode renders the document to plain text and opens it in the
                                // text viewer together with the code produced by the renderer.
                                TxtRender txtRender = new TxtRender(contextApp, result.doc);
                                txtRender.procesarVisuales();
                                String msg = txtRender.getTxt();
                                String codigo = txtRender.getCodigo();
                                Intent intent = new Intent(_context, VisorTxtActivity.class);
                                intent.putExtra(VisorTxtActivity.MSG_TXT, msg);
                                intent.putExtra(VisorTxtActivity.MSG_CODIGO, codigo);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(_context, result.msg, Toast.LENGTH_LONG).show();
                            actualizar_lista();

                            // When the server says an automatic payment applies, the host is told
                            // so it can start it.
                            if (result.cobro_automatico) {
                                mListener.onCobroAutomatico();
                            }
                        }
                    } else {
                        actualizar_lista();
                        AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                        builder.setTitle("NO SE PUEDE IMPRIMIR");
                        builder.setMessage(result.msg);
                        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            });
        }
    }

    /**
     * Opens the document in the bitmap viewer in preview mode.
     */
    private void lanzarPrevisualizacion(String venta_cabecera_id) {
        Intent intent = new Intent(_context, VisorBitmapActivity.class);
        intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_VCID, venta_cabecera_id);
        intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_MODO_PREVIEW, true);
        startActivity(intent);
    }

    /**
     * Opens the bitmap viewer in complete-print mode.
     */
    private void lanzarImpresionCompleta(String venta_cabecera_id) {
        Intent intent = new Intent(_context, VisorBitmapActivity.class);
        intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_VCID, venta_cabecera_id);
        intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_MODO_IMPRESION_COMPLETA, true);
        startActivity(intent);
    }


    /**
     * Opens the bitmap viewer in original-print mode.
     */
    private void lanzarImpresionOriginal(String venta_cabecera_id) {
        Intent intent = new Intent(_context, VisorBitmapActivity.class);
        intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_VCID, venta_cabecera_id);
        intent.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_MODO_IMPRESION_ORIGINAL, true);
        startActivity(intent);
    }

    /**
     * Picks how to open a document. Excluded documents only get a toast. Incorporated, cancelled,
     * confirmed or blocked documents open a preview. Any other document opens the editor with a
     * shared-element transition, unless the app holds it as deleted while syncing.
     */
    private void verDocumentoVenta(String venta_cabecera_id, String estado, boolean anulado, boolean ws_confirmado, boolean bloqueadoImpresion, boolean bloqueadoEntrega) {
        if (estado.equals("ExcluidoIncorporado") || estado.equals("ExcluidoConfirmado")) {
            Toast.makeText(_context, "Sincronizado desde otro dispositivo.", Toast.LENGTH_SHORT).show();
        } else if (estado.equals("Incorporado") || estado.equals("PendienteIncorporado") || anulado || ws_confirmado || bloqueadoImpresion || bloqueadoEntrega) {
            lanzarPrevisualizacion(venta_cabecera_id);
        } else {
            if (!app.is_ventaEliminada(venta_cabecera_id)) {
                Intent intent = new Intent(getActivity(), VentaActivity.class);
                intent.putExtra("venta_cabecera_id", venta_cabecera_id);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), mview, "venta_card");
                ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
            } else {
                Toast.makeText(_context, "Venta bloqueada mientras sincroniza.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens the payment group at the given page unless the app holds it as deleted while syncing.
     */
    public void verGrupoCobro(String grupo_id, int posicion_fragment) {
        if (!app.is_cobroEliminado(grupo_id)) {
            Intent intent = new Intent(getActivity(), CobroActivity.class);
            intent.putExtra("Tesoreria_Movimiento_Desglose_Grupo_Id", grupo_id);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), mview, "cobro_card");
            intent.putExtra("posicion_fragment",posicion_fragment);
            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        } else {
            Toast.makeText(_context, "Cobro bloqueado miestras sincroniza.", Toast.LENGTH_LONG).show();

        }

    }


    /**
     * Keeps the activity context and its application context for the rest of the fragment; the
     * host is required to implement the listener, otherwise attaching throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
        contextApp = context.getApplicationContext();
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    /**
     * Drops the host reference when detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Only a non-empty client id is saved; onCreateView reads it back when the arguments lack it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!TextUtils.isEmpty(cliente_id)) outState.putString(ARG_CLIENTE_ID, cliente_id);
        super.onSaveInstanceState(outState);
    }

    /**
     * Callbacks the host must implement: a payment that should start automatically, payments or
     * debt that changed, and a selected document.
     */
    public interface OnFragmentInteractionListener {
        void onCobroAutomatico();
        void onCobroEliminado();
        void onVentaSeleccionada(String venta_cabecera_id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The number pad returns the temperature and the client id it was opened with; a missing
        // value defaults to 0.
        if ((requestCode == INDICAR_TEMPERATURA) && (resultCode == Activity.RESULT_OK)) {
            if (data != null) {
                Double temperatura = data.getDoubleExtra("extra_value", 0);
                String cliente_id = data.getStringExtra("extra_itemid");
                modificarTemperatura(cliente_id, temperatura);
            }
        }else if ((requestCode == 99) && (resultCode == Activity.RESULT_OK)) {
            if (data != null) {
                boolean enviar_cola = data.getBooleanExtra(SignatureActivity.ENVIAR_COLA, false);

                if (enviar_cola) {
                    enviar_cola();
                }
            }
        } else if ((requestCode == INDICAR_FECHA_SERVICIO) && (resultCode == Activity.RESULT_OK)) {
            // The chosen service date is read as ticks, defaulting to today, and the new sale is
            // created without a condition.
            Date fecha = new DateTime(data.getLongExtra("extra_fecha", DateTime.Today().getTicks())).getJavaDate();
            agregar_nueva_venta(null, fecha);
        } else if ((requestCode == MODIFICAR_PAYGOLD) && (resultCode == Activity.RESULT_OK)) {
            actualizar_lista();
        } else if ((requestCode == COMPARTIR_PAYGOLD) && (resultCode == Activity.RESULT_OK)) {
            actualizar_lista();
        } else if ((requestCode == COMPARTIR_FENNERIA) && (resultCode == Activity.RESULT_OK)) {
            actualizar_lista();
        } else if ((requestCode == REENVIAR_FENNERIA) && (resultCode == Activity.RESULT_OK)) {
            actualizar_lista();
        }
    }

    /**
     * Stores the temperature through VentaIndicarTemperatura and confirms it with a toast showing
     * two decimals; for example 4.5 shows as "4.50º", with the decimal separator of the default
     * locale.
     */
    private void modificarTemperatura( String cliente_id, Double temperatura) {
        VentaIndicarTemperatura indicar = new VentaIndicarTemperatura();

        VentaIndicarTemperatura.XParams xParams = new VentaIndicarTemperatura.XParams();
        xParams.cliente_id = cliente_id;
        xParams.temperatura = temperatura;

        indicar.run(this, xParams, v -> {
            Toast.makeText(_context, String.format("%.2fº", temperatura), Toast.LENGTH_SHORT).show();
        });

    }

    /**
     * Simple dialog with a single close button, used for external order service messages and
     * errors.
     */
    private void showSWMsg(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Non-cancelable dialog shown after a modifiable simulation; "Modificar" sends action code "K"
     * for the document.
     */
    private void showSWSimulation(String title, String msg, String vcid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);

        builder.setPositiveButton("Modificar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                venta_modificar_wsccep(vcid, "K");
                dialog.dismiss();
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

    /**
     * Overload for cancellation, which needs the reason list and the default reason; the other
     * actions use the short form, which passes nulls.
     */
    private void showSwConfirmAction(String vcid, String title, String action, List<Venta_Claves_Incidencias> lst_incidencias, String vcia) {
        _showSwConfirmAction(vcid, title, action, lst_incidencias, vcia);
    }

    private void showSwConfirmAction(String vcid, String title, String action) {
        _showSwConfirmAction(vcid, title, action, null, null);
    }

    private void _showSwConfirmAction(String vcid, String title, String action, List<Venta_Claves_Incidencias> lst_incidencias, String vcia) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
        builder.setTitle(action);
        // The action name without "CCEP" goes into the question. Example: "Confirmar CCEP" with
        // title T gives "¿Desea Confirmar  el documento T ?" with a doubled space.
        builder.setMessage(String.format("¿Desea %s el documento %s ?", action.replace("CCEP", ""), title));
        builder.setPositiveButton(action, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Maps each action to its service code: undo is "D", modify "K", confirm "O", and
                // cancel goes through venta_anular_wsccep, which sends "A" once a reason is set.
                switch (action) {
                    case "Deshacer CCEP":
                        venta_modificar_wsccep(vcid, "D");
                        break;
                    case "Modificar CCEP":
                        venta_modificar_wsccep(vcid, "K");
                        break;
                    case "Anular CCEP":
                        venta_anular_wsccep(vcid, lst_incidencias, vcia);
                        break;
                    case "Confirmar CCEP":
                        venta_modificar_wsccep(vcid, "O");
                        break;
                    default:
                        Toast.makeText(_context, String.format("Acción %s no implementada.", action), Toast.LENGTH_SHORT).show();
                        break;

                }
                dialog.dismiss();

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

}
