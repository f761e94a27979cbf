/*
 * Lists the money entries of one collection group, identified by the group id passed in the
 * arguments, and lets the user add, edit and delete them. Cash, cheque and electronic entries are
 * created through async commands, and each command's callback updates the shared dineros list,
 * redraws the RecyclerView and notifies the host through OnListFragmentInteractionListener.
 * Editing an entry opens a separate activity chosen by the entry's kind, and onActivityResult
 * either notifies the host or finishes the host activity. Every onResume reloads the whole group
 * through actualizar, which replaces dineros, the electronic payment forms and the adapter.
 * onAttach must run before onCreateView, because _context and mListener are set there.
 */
package es.draretro.draretro3ventas;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.cmd.CobroAgregarCheque;
import es.draretro.draretro3ventas.cmd.CobroAgregarEfectivo;
import es.draretro.draretro3ventas.cmd.CobroAgregarPagoElectronico;
import es.draretro.draretro3ventas.cmd.CobroEliminarDinero;
import es.draretro.draretro3ventas.cmd.CobroModificarEfectivo;
import es.draretro.draretro3ventas.cmd.CobroObtenerGrupoDineros;
import es.draretro.draretro3ventas.cmd.FenneriaActualizar;
import es.draretro.draretro3ventas.cmd.GlobalPaymentsAgregar;
import es.draretro.draretro3ventas.cmd.GlobalPaymentsObtenerOperacion;
import es.draretro.draretro3ventas.cmd.MobileSyncFenneriaDevolucionOperacion;
import es.draretro.draretro3ventas.cmd.MobileSyncFenneriaObtenerOperacion;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.FormaDePago;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.Cobros;

import io.fenneria.diveeplink.api.DiveepLink;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class CobroDinerosFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the group id and onCreate reads it back.
     */
    public static final String ARG_TESORERIA_MOVIMIENTO_DESGLOSE_GRUPO_ID = "Tesoreria_Movimiento_Desglose_Grupo_Id";
    private OnListFragmentInteractionListener mListener;
    /**
     * Entries shown in the list; the add, remove and edit callbacks change this list and then call
     * notifyDataSetChanged, and actualizar replaces it wholesale and builds a new adapter on it.
     */
    private List<TesoreriaMovimientoDesglose> dineros = new ArrayList<TesoreriaMovimientoDesglose>();
    /**
     * Electronic payment forms from the last refresh; an empty list hides the extra FAB buttons,
     * and seleccionarPagoElectronico offers these as choices when no type-specific form is set.
     */
    private List<FormaDePago> electronicos = new ArrayList<FormaDePago>();
    private FloatingActionButton btnAgregarCheque;
    private FloatingActionButton btnAgregarPagoElectronico;
    private FloatingActionButton btnCobroMenu;
    String tesoreria_Movimiento_Desglose_Grupo_Id;

    Context _context;
    App app;
    ProgressBar dinerosProgressBar;
    private ImageButton btn_operaciones;


    /**
     * Per-type payment forms from the last refresh, possibly null; when one is set,
     * seleccionarPagoElectronico uses its account directly instead of asking the user.
     */
    public FormaDePago fenneriaFormaPago;
    public FormaDePago paygoldFormaPago;
    public FormaDePago globalpaymentFormaPago;

    /**
     * Tracks whether the FAB menu is expanded so the menu button toggles between showFABMenu and
     * closeFABMenu.
     */
    private boolean isFABOpen;
    /**
     * botones and posicionesBtn are parallel: button i slides to offset i, so botones must never
     * hold more than the two offsets added in onCreateView.
     */
    List<FloatingActionButton> botones;
    List<Float> posicionesBtn ;

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell which
     * launched screen returned.
     */
    private static final int INDICAR_IMPORTE_EFECTIVO = 1;
    private static final int MODIFICAR_CHEQUE = 2;
    private static final int MODIFICAR_PAGO_ELECTRONICO = 3;
    private static final int MODIFICAR_PAYGOLD = 4;
    private static final int COMPARTIR_PAYGOLD = 5;
    private static final int COBRAR_FENNERIA = 6;
    private static final int COMPARTIR_FENNERIA = 7;
    private static final int COBRAR_GLOBAL_PAYMENT = 8;


    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment; callers
     * use newInstance so the group id lands in the arguments.
     */
    public CobroDinerosFragment() {
    }

    public static CobroDinerosFragment newInstance(String tesoreria_Movimiento_Desglose_Grupo_Id) {
        CobroDinerosFragment fragment = new CobroDinerosFragment();
        Bundle args = new Bundle();
        // Keeping the id in the arguments rather than a field lets it survive recreation, since
        // onCreate reads it again each time.
        args.putString(ARG_TESORERIA_MOVIMIENTO_DESGLOSE_GRUPO_ID, tesoreria_Movimiento_Desglose_Grupo_Id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the group id stays null and is passed as null to every command.
        if (getArguments() != null) {
            tesoreria_Movimiento_Desglose_Grupo_Id = getArguments().getString(ARG_TESORERIA_MOVIMIENTO_DESGLOSE_GRUPO_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cobrodineros_list, container, false);

        // _context is only set in onAttach, so this depends on the lifecycle calling onAttach
        // before onCreateView.
        app = (App) this._context.getApplicationContext();

        // The menu always starts collapsed on a fresh view, matching the zero translation of the
        // buttons.
        isFABOpen = false;

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(_context));

        FloatingActionButton btnAgregarEfectivo = (FloatingActionButton) view.findViewById(R.id.agregar_cobro_efectivo);
        btnAgregarEfectivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CobroAgregarEfectivo cmd = new CobroAgregarEfectivo();
                // A null result is treated as nothing left to collect; otherwise the new cash
                // entry is appended and the host recalculates.
                cmd.run(CobroDinerosFragment.this, tesoreria_Movimiento_Desglose_Grupo_Id, new AppAsyncTask.OnAsyncTaskFinished<TesoreriaMovimientoDesglose>() {
                    @Override
                    public void finished(TesoreriaMovimientoDesglose desglose) {
                        if (desglose != null) {
                            dineros.add(desglose);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            mListener.actualizandoDineros();
                        } else {
                            Toast.makeText(_context, "La deuda está integramente cobrada", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        btnAgregarCheque = (FloatingActionButton) view.findViewById(R.id.agregar_cobro_cheque);
        btnAgregarCheque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CobroAgregarCheque cmd = new CobroAgregarCheque();
                // Same flow as cash, but the new cheque entry is opened for editing at once
                // through modificarDesglose.
                cmd.run(CobroDinerosFragment.this, tesoreria_Movimiento_Desglose_Grupo_Id, new AppAsyncTask.OnAsyncTaskFinished<TesoreriaMovimientoDesglose>() {
                    @Override
                    public void finished(TesoreriaMovimientoDesglose desglose) {
                        if (desglose != null) {
                            dineros.add(desglose);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            mListener.actualizandoDineros();
                            modificarDesglose(desglose);
                        } else {
                            Toast.makeText(_context, "La deuda está integramente cobrada", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        // The option list is read once per view creation; with several options a chooser dialog
        // appears, with one it is used directly, and with none a toast is shown.
        String[] opciones_cobros_electronicos = app.getOpciones_cobros_electronicos();
        btnAgregarPagoElectronico = (FloatingActionButton) view.findViewById(R.id.agregar_pago_electronico);
        btnAgregarPagoElectronico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opciones_cobros_electronicos.length > 1) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
                    dialogBuilder.setTitle("Selecciona Opción");
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setItems(opciones_cobros_electronicos, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped row index, which matches the array position
                            // because the dialog items are the same array.
                            String tipo_pago_electronico = opciones_cobros_electronicos[which];
                            String titulo = String.format("Forma de Pago %s", tipo_pago_electronico);
                            seleccionarPagoElectronico(titulo, tipo_pago_electronico);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();
                } else if (opciones_cobros_electronicos.length == 1) {
                    String tipo_pago_electronico = opciones_cobros_electronicos[0];
                    String titulo = String.format("Forma de Pago %s", tipo_pago_electronico);
                    seleccionarPagoElectronico(titulo, tipo_pago_electronico);
                } else {
                    Toast.makeText(_context, "No existen cobros electrónicos", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnCobroMenu = (FloatingActionButton) view.findViewById(R.id.agregar_cobro_menu);
        btnCobroMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFABOpen) {
                    showFABMenu();
                } else {
                    closeFABMenu();
                }
            }
        });

        posicionesBtn  = new ArrayList<Float>();
        // Negative offsets translate the buttons upward; the first enabled button gets the first
        // offset and the second the next.
        posicionesBtn.add( -getResources().getDimension(R.dimen.dimension_fab1));
        posicionesBtn.add( -getResources().getDimension(R.dimen.dimension_fab2));

        botones = new ArrayList<FloatingActionButton>();

        // Order matters: when enabled the cheque button is entry 0, and the electronic button
        // comes after it.
        if (app.is_Cobro_electronico_habilitado(Cobros.OPCIONES_COBRO_ELECTRONICOS_CHEQUE_PAGARE)) {
            botones.add(btnAgregarCheque);
        }

        // The electronic button joins the menu if any one of the four electronic options is
        // enabled.
        if (app.is_Cobro_electronico_habilitado(Cobros.OPCIONES_COBRO_ELECTRONICOS_ELECTRONICO) ||
                app.is_Cobro_electronico_habilitado(Cobros.OPCIONES_COBRO_ELECTRONICOS_PAYGOLD) ||
                app.is_Cobro_electronico_habilitado(Cobros.OPCIONES_COBRO_ELECTRONICOS_FENNERIA) ||
                app.is_Cobro_electronico_habilitado(Cobros.OPCIONES_COBRO_ELECTRONICOS_GLOBAL_PAYMENTS)
            ) {
            botones.add(btnAgregarPagoElectronico);
        }
        dinerosProgressBar = (ProgressBar) view.findViewById(R.id.dinerosProgressBar);

        btn_operaciones = (ImageButton) view.findViewById(R.id.cobros_dineros_btn_operaciones);
        btn_operaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the operations screen without waiting for a result.
                Intent i = new Intent(_context, FenneriaOperacionesActivity.class);
                startActivity(i);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from any screen launched with
        // startActivityForResult, so the list always reflects the data after an edit.
        actualizar();
    }

    private void showFABMenu() {
        isFABOpen = true;
        // Animates each menu button to its matching offset from posicionesBtn.
        for(int i = 0; i <= botones.size()-1; i++ ) {
            botones.get(i).animate().translationY(posicionesBtn.get(i));
        }
    }

    private void closeFABMenu() {
        isFABOpen = false;
        // Sends every menu button back to its resting position.
        for(int i = 0; i <= botones.size()-1; i++ ) {
            botones.get(i).animate().translationY(0);
        }
    }


    /**
     * Needs a created view, since it looks up the RecyclerView through getView.
     */
    public void actualizar() {
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.list);
        CobroObtenerGrupoDineros cmd = new CobroObtenerGrupoDineros();
        cmd.run(this, tesoreria_Movimiento_Desglose_Grupo_Id, new AppAsyncTask.OnAsyncTaskFinished<CobroObtenerGrupoDineros.Result>() {
            @Override
            public void finished(CobroObtenerGrupoDineros.Result result) {
                // All cached state is replaced from the single result, so fields from a previous
                // refresh never mix with new ones.
                dineros = result.Dineros;
                electronicos = result.Electronicos;
                fenneriaFormaPago = result.fenneriaFormaPago;
                paygoldFormaPago = result.paygoldFormaPago;
                globalpaymentFormaPago = result.globalpaymentFormaPago;

                // Only entries from index 1 onward are shown or hidden; entry 0 keeps its
                // visibility, whichever button it holds.
                if (electronicos.size() > 0) {
                    for (int i = 1; i <= botones.size()-1; i++ ) {
                        botones.get(i).setVisibility(View.VISIBLE);
                    }
                } else {
                    for (int i = 1; i <= botones.size()-1; i++ ) {
                        botones.get(i).setVisibility(View.GONE);
                    }
                }
                // A new adapter is built on the freshly assigned list, because the previous
                // adapter was created over the old list object.
                recyclerView.setAdapter(new CobroDinerosRecyclerViewAdapter(CobroDinerosFragment.this, dineros, mListener));
            }
        });

    }

    /**
     * Chooses the editor from the entry's data: a cartera efecto id means a cheque, a pago
     * electronico id means an electronic payment routed by its type, and anything else is treated
     * as cash and edited on the numeric pad.
     */
    public void modificarDesglose(TesoreriaMovimientoDesglose desglose) {
        if (!TextUtils.isEmpty(desglose.getTesoreria_Cartera_Efecto_Id())) {
            Intent i = new Intent(_context, CobroChequeActivity.class);
            i.putExtra("tesoreria_cartera_efecto_id", desglose.getTesoreria_Cartera_Efecto_Id());
            startActivityForResult(i, MODIFICAR_CHEQUE);
        } else if (!TextUtils.isEmpty(desglose.getTesoreria_Pago_Electronico_Id())) {

            // getTipo_Pago_Electronico must be non-null here, because equals is called on it
            // directly.
            if (desglose.getTesoreria_Pago_Electronico().getTipo_Pago_Electronico().equals("Paygold")) {
                Intent i = new Intent(_context, PaygoldActivity.class);
                i.putExtra("Paygold_Pago_Electronico_Id", desglose.getTesoreria_Pago_Electronico_Id());
                startActivityForResult(i, MODIFICAR_PAYGOLD);
            }else if (desglose.getTesoreria_Pago_Electronico().getTipo_Pago_Electronico().equals("Global Payment")) {
               cargar_global_payment(desglose.getTesoreria_Pago_Electronico_Id());
            } else if (desglose.getTesoreria_Pago_Electronico().getTipo_Pago_Electronico().equals("Fenneria")) {
                String id = desglose.getTesoreria_Pago_Electronico_Id();
                // A refund authorization that already has a transaction id is opened without NFC
                // and without any compatibility check.
                if (desglose.getTesoreria_Pago_Electronico().getTipoOperacion().equals("Autorizacion_Devolucion") && !TextUtils.isEmpty(desglose.getTesoreria_Pago_Electronico().getTransaccion_Id())) {
                    cargar_fenneria(id, false, "", 0);
                }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    String mensaje = String.format("La versión de android actual %d, es menor que la requerida %d", Build.VERSION.SDK_INT, Build.VERSION_CODES.P);
                    cargar_fenneria(id, false,mensaje, 0);
                } else if (app.isFenneria_liberia() == true) {
                    cargar_fenneria(id, true,"",0);
                } else {
                    Log.i("FENNERIA", "Verificar libreria");
                    // The progress bar stays visible until one of the two callbacks runs; both
                    // hide it before opening the screen.
                    dinerosProgressBar.setVisibility(View.VISIBLE);
                    DiveepLink fenneria = new DiveepLink(_context);
                    fenneria.isCompatible(() -> {
                        Log.i("FENNERIA", "La librería es compatible.");
                        // UI work is posted with runOnUiThread so it runs on the main thread
                        // whatever thread the callback arrives on.
                        getActivity().runOnUiThread(() -> {
                            dinerosProgressBar.setVisibility(View.INVISIBLE);
                            app.setFenneria_liberia(true);
                            cargar_fenneria(id, true, "", 0);
                        });
                        return Unit.INSTANCE;
                    },(codigo, mensaje) -> {
                        Log.i("FENNERIA", String.format("Error Libreria: %d %s",codigo,mensaje));
                        getActivity().runOnUiThread(() -> {
                            dinerosProgressBar.setVisibility(View.INVISIBLE);
                            // Caching false does not prevent a new check next time, because this
                            // branch runs whenever the cached flag is not true.
                            app.setFenneria_liberia(false);
                            String descripcion_error = Cobros.codigosErrorFenneria().get(codigo);
                            // An empty lookup falls back to the library's own message, so code 5
                            // with message "x" and no mapped text gives "5 x".
                            String msg_error = TextUtils.isEmpty(descripcion_error) ? String.format("%d %s",codigo,mensaje) : String.format("%d %s",codigo,descripcion_error);
                            cargar_fenneria(id, false,msg_error, codigo);
                        });
                        return Unit.INSTANCE;
                    });
                }
            } else {
                // Any other electronic type goes to the generic editor, which reports back under
                // MODIFICAR_PAGO_ELECTRONICO.
                Intent i = new Intent(_context, PagoElectronicoActivity.class);
                i.putExtra("Tesoreria_Pago_Electronico_Id", desglose.getTesoreria_Pago_Electronico_Id());
                startActivityForResult(i, MODIFICAR_PAGO_ELECTRONICO);
            }
        } else {
            Intent i = new Intent(_context, NumericPadActivity.class);
            // onActivityResult reads extra_itemid and extra_value back to find the entry and its
            // new amount.
            i.putExtra("extra_itemid", desglose.getTesoreria_Movimiento_Desglose_Id());
            i.putExtra("extra_title", "Indica importe");
            i.putExtra("extra_value", desglose.getImporte());
            startActivityForResult(i, INDICAR_IMPORTE_EFECTIVO);
        }
    }

    /**
     * libreria is passed as the NFC flag; msg_error and codigo_error are empty or zero unless the
     * version or compatibility check failed.
     */
    private void cargar_fenneria(String id, boolean libreria, String msg_error, int codigo_error) {
        Intent i = new Intent(_context, FenneriaActivity.class);
        i.putExtra("Fenneria_Pago_Electronico_Id", id);
        i.putExtra("Fenneria_link", app.isFenneria_link_activado());
        i.putExtra("Fenneria_nfc", libreria);
        i.putExtra("Fenneria_msg_error", msg_error);
        i.putExtra("Fenneria_codigo_error", codigo_error);
        startActivityForResult(i, COBRAR_FENNERIA);

    }

    private void cargar_global_payment(String id) {
        // Global payment needs API 24 (N); on older devices only an error dialog is shown and no
        // activity starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            String mensaje = String.format("La versión de android actual %d, es menor que la requerida %d", Build.VERSION.SDK_INT, Build.VERSION_CODES.N);
            mostrar_msg("Error", mensaje);
        } else {
            Intent i = new Intent(_context, GlobalPaymentActivity.class);
            i.putExtra("Global_Payment_Pago_Electronico_Id", id);
            startActivityForResult(i, COBRAR_GLOBAL_PAYMENT);
        }
    }

    /**
     * Reports a Fenneria error code and message for one payment with no operation attached, then
     * shows the returned title and message through mostrar_msg.
     */
    private void modificar_fenneria(String id, int codigo_error, String msg_error) {
        FenneriaActualizar cmd = new FenneriaActualizar();
        FenneriaActualizar.XParams params = new FenneriaActualizar.XParams();
        params.tesoreria_pago_electronico_id = id;
        params.operacion = null;
        params.codigo_error = codigo_error;
        params.msg_error = msg_error;

        cmd.run(this, params, new AppAsyncTask.OnAsyncTaskFinished<FenneriaActualizar.Result>() {
            @Override
            public void finished(FenneriaActualizar.Result result) {
                mostrar_msg(result.titulo,result.msg);
            }
        });
    }
    /**
     * Opens the viewer for one payment; a RESULT_OK return finishes the host activity in
     * onActivityResult.
     */
    public void visualizar_fenneria(String pe_id) {
        Intent i = new Intent(_context, FenneriaVisorActivity.class);
        i.putExtra("Fenneria_Pago_Electronico_Id", pe_id);
        startActivityForResult(i, COMPARTIR_FENNERIA);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so only Aceptar closes it and triggers
     * the refresh.
     */
    private void mostrar_msg(String titulo, String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context,R.style.AlertDialogCustom);
        builder.setTitle(titulo);
        builder.setMessage(mensaje);
        builder.setCancelable(false);
        // The icon is chosen by case-sensitive substrings of the title, so a title with "DENEGADA"
        // gets the red cancel icon and one with neither word gets no icon.
        if (titulo.contains("ACEPTADA")) {
            Drawable icono = ContextCompat.getDrawable(_context, R.drawable.ic_baseline_check_circle_24);
            DrawableCompat.setTint(icono, getResources().getColor(R.color.colorSuccess));
            builder.setIcon(icono);
        } else if (titulo.contains("DENEGADA") || titulo.contains("ERROR")) {
            Drawable icono = ContextCompat.getDrawable(_context, R.drawable.ic_baseline_cancel_24);
            DrawableCompat.setTint(icono, getResources().getColor(R.color.colorError));
            builder.setIcon(icono);
        }
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only redraws the current list and notifies the host; it does not reload data
                // from the command layer.
                RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.list);
                recyclerView.getAdapter().notifyDataSetChanged();
                mListener.actualizandoDineros();
            }
        });
        builder.show();
    }

    /**
     * Branches are tested in order, so an entry goes to the first branch it matches; cash, cheque
     * and electronic types not listed here are deleted at once without confirmation.
     */
    public void eliminarDesglose(final TesoreriaMovimientoDesglose desglose) {
        final RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.list);

        final Tesoreria_Pago_Electronico pe =  desglose.getTesoreria_Pago_Electronico();

        // A Fenneria purchase request not in Error is checked remotely first, with errors shown,
        // because it may have been completed since the list was loaded.
        if (pe != null && pe.getTipo_Pago_Electronico().equals("Fenneria") && pe.getTipoOperacion().equals("Peticion_Compra") && pe.getEstado().equals("Error") == false) {
            MobileSyncFenneriaObtenerOperacion.XParams params = new MobileSyncFenneriaObtenerOperacion.XParams();
            params.tesoreria_Pago_Electronico_Id = pe.getTesoreria_Pago_Electronico_Id();
            params.mostrar_error = true;

            MobileSyncFenneriaObtenerOperacion cmd = new MobileSyncFenneriaObtenerOperacion();
            cmd.run(this, params, new AppAsyncTask.OnAsyncTaskFinished<MobileSyncFenneriaObtenerOperacion.Result>() {

                    @Override
                    public void finished(MobileSyncFenneriaObtenerOperacion.Result result) {
                        // If the remote check finds an accepted purchase, the list is only
                        // reloaded and nothing is deleted.
                        if (result.pe.getEstado().equals("Aceptada") && result.pe.getTipoOperacion().equals("Compra")) {
                            actualizar();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(_context,R.style.AlertDialogCustom);
                            builder.setTitle("Eliminar");
                            builder.setMessage(String.format("Se va eliminar el cobro de %s.", Fmt.dinero(result.pe.getImporte())));
                            // The neutral button opens the payment's QR viewer instead of
                            // deleting.
                            builder.setNeutralButton("Mostrar QR", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    visualizar_fenneria(pe.getTesoreria_Pago_Electronico_Id());
                                }
                            });
                            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    _eliminarDesglose(desglose, recyclerView);
                                }
                            });
                            builder.show();
                        }
                    }

            });
        } else if (pe != null && pe.getTipo_Pago_Electronico().equals("Fenneria") && pe.getEstado().equals("Aceptada") && pe.getTipoOperacion().equals("Compra")) {
            // An accepted Fenneria purchase is not deleted; after confirmation a refund operation
            // is requested and any entry it returns is appended to the list.
            AlertDialog.Builder builder = new AlertDialog.Builder(_context,R.style.AlertDialogCustom);
            builder.setTitle("Devolucion");
            builder.setMessage(String.format("Se va solicitar la autorización de la devolución de %s.", Fmt.dinero(pe.getImporte())));
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MobileSyncFenneriaDevolucionOperacion cmd = new MobileSyncFenneriaDevolucionOperacion();
                    cmd.run(CobroDinerosFragment.this, pe.getTesoreria_Pago_Electronico_Id(), new AppAsyncTask.OnAsyncTaskFinished<TesoreriaMovimientoDesglose>() {
                        @Override
                        public void finished(TesoreriaMovimientoDesglose desglose) {
                            if (desglose != null) {
                                dineros.add(desglose);
                            }
                            if (mListener != null) {
                                mListener.actualizandoDineros();
                            }
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            });
            builder.show();
        } else if (pe != null && pe.getTipo_Pago_Electronico() != null && pe.getTipo_Pago_Electronico().equals("Fenneria") && !TextUtils.isEmpty(pe.getCodigo_Orden())) {
            // A Fenneria entry that reached none of the branches above but has an order code is
            // checked quietly, with errors hidden, and then either reloaded or offered for
            // deletion.
            MobileSyncFenneriaObtenerOperacion.XParams params = new MobileSyncFenneriaObtenerOperacion.XParams();
            params.tesoreria_Pago_Electronico_Id = pe.getTesoreria_Pago_Electronico_Id();
            params.mostrar_error = false;
            MobileSyncFenneriaObtenerOperacion cmd = new MobileSyncFenneriaObtenerOperacion();
            cmd.run(this, params, new AppAsyncTask.OnAsyncTaskFinished<MobileSyncFenneriaObtenerOperacion.Result>() {

                @Override
                public void finished(MobileSyncFenneriaObtenerOperacion.Result result) {
                    if (result.pe.getEstado().equals("Aceptada") && result.pe.getTipoOperacion().equals("Compra")) {
                        actualizar();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(_context,R.style.AlertDialogCustom);
                        builder.setTitle("Eliminar");
                        builder.setMessage(String.format("Se va eliminar el cobro de %s.", Fmt.dinero(pe.getImporte())));
                        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                _eliminarDesglose(desglose, recyclerView);
                            }
                        });
                        builder.show();
                    }
                }

            });
        } else if (pe != null && pe.getTipo_Pago_Electronico().equals("Global Payment") && pe.getEstado().equals("Aceptada") && pe.getTipoOperacion().equals("Compra")) {
            // An accepted Global Payment purchase likewise becomes a refund, requested with tipo
            // Autorizacion_Devolucion, and the returned refund entry, if any, is appended.
            AlertDialog.Builder builder = new AlertDialog.Builder(_context,R.style.AlertDialogCustom);
            builder.setTitle("Devolucion");
            builder.setMessage(String.format("Se va solicitar la autorización de la devolución de %s.", Fmt.dinero(pe.getImporte())));
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GlobalPaymentsAgregar cmd = new GlobalPaymentsAgregar();
                    GlobalPaymentsAgregar.XParams params = new GlobalPaymentsAgregar.XParams();
                    params.tesoreria_pago_electronico_id =  pe.getTesoreria_Pago_Electronico_Id();
                    params.tipo = "Autorizacion_Devolucion";
                    cmd.run(CobroDinerosFragment.this, params, new AppAsyncTask.OnAsyncTaskFinished<GlobalPaymentsAgregar.Result>() {
                        @Override
                        public void finished(GlobalPaymentsAgregar.Result result) {
                            if (result.desglose_devolucion != null) {
                                dineros.add(result.desglose_devolucion);
                            }
                            if (mListener != null) {
                                mListener.actualizandoDineros();
                            }
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            });
            builder.show();
        } else if (pe != null && pe.getTipo_Pago_Electronico() != null && (pe.getTipo_Pago_Electronico().equals("Fenneria") || pe.getTipo_Pago_Electronico().equals("Paygold") || pe.getTipo_Pago_Electronico().equals("Global Payment"))) {
            // The remaining Fenneria, Paygold and Global Payment entries only need confirmation;
            // the message says "la autorización" when the operation type contains "Autorizacion"
            // and "el cobro" otherwise.
            String titulo= String.format("Eliminar %s",pe.getCodigo_Orden());
            String mensaje = String.format("Se va eliminar %s de %s.", pe.getTipoOperacion().contains("Autorizacion") ? "la autorización" : "el cobro",Fmt.dinero(pe.getImporte()));
            AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
            builder.setTitle(titulo);
            builder.setMessage(mensaje);
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    _eliminarDesglose(desglose,recyclerView);
                }
            });
            builder.show();
        } else {
            // Entries with no electronic payment, or with any other type, are deleted without a
            // dialog.
            _eliminarDesglose(desglose,recyclerView);
        }
    }

    /**
     * The entry is removed from dineros only after the delete command finishes, so the list keeps
     * it until then.
     */
    private void _eliminarDesglose(TesoreriaMovimientoDesglose desglose,RecyclerView recyclerView) {
        new CobroEliminarDinero().run(CobroDinerosFragment.this, desglose, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void x) {
                dineros.remove(desglose);
                recyclerView.getAdapter().notifyDataSetChanged();
                mListener.actualizandoDineros();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, or missing data, leaves the list unchanged.
        if (requestCode == INDICAR_IMPORTE_EFECTIVO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String tesoreria_Movimiento_Desglose_Id = data.getStringExtra("extra_itemid");
                double importe = data.getDoubleExtra("extra_value", 0);
                final RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.list);
                for (TesoreriaMovimientoDesglose desglose: dineros) {
                    // Entries are matched by id, and the method returns after the first match so
                    // only one amount update is sent.
                    if (desglose.getTesoreria_Movimiento_Desglose_Id().equals(tesoreria_Movimiento_Desglose_Id)) {
                        CobroModificarEfectivo cmd = new CobroModificarEfectivo();
                        CobroModificarEfectivo.XParams params = new CobroModificarEfectivo.XParams();
                        params.Desglose = desglose;
                        params.Importe = importe;
                        cmd.run(CobroDinerosFragment.this, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                            @Override
                            public void finished(Void x) {
                                recyclerView.getAdapter().notifyDataSetChanged();
                                mListener.actualizandoDineros();
                            }
                        });
                        return;
                    }
                }
            }
        } else if (requestCode == MODIFICAR_CHEQUE && resultCode == Activity.RESULT_OK) {
            if (mListener != null) {
                mListener.actualizandoDineros();
            }
        } else if (requestCode == MODIFICAR_PAGO_ELECTRONICO && resultCode == Activity.RESULT_OK) {
            if (mListener != null) {
                mListener.actualizandoDineros();
            }
        } else if (requestCode == MODIFICAR_PAYGOLD) {
            if (resultCode == Activity.RESULT_OK ) {
                if (data !=null) {
                    String tesoreria_pago_electronico_id = data.getStringExtra("Paygold_Pago_Electronico_Id");
                    // The flag defaults to false, so data without it finishes the host activity.
                    if (data.getBooleanExtra("Paygol_mostrar_qr", false)) {
                        paygold_compartir_qr(tesoreria_pago_electronico_id);
                    } else {
                        getActivity().finish();
                    }
                }
            } else {
                if (mListener != null) {
                    mListener.actualizandoDineros();
                }
            }
        } else if (requestCode == COMPARTIR_PAYGOLD) {
            // Returning from the Paygold share screen finishes the host whatever the result code.
            getActivity().finish();
        } else if (requestCode == COBRAR_FENNERIA && resultCode == Activity.RESULT_OK) {
            // A successful return from the Fenneria, Fenneria viewer or Global Payment screens
            // finishes the host activity, while other result codes do nothing and onResume reloads
            // the list.
            getActivity().finish();
        } else if (requestCode == COMPARTIR_FENNERIA && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        } else if (requestCode == COBRAR_GLOBAL_PAYMENT && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    /**
     * Precedence: a type-specific form from the last refresh wins, then a single electronic form,
     * and only then is the user asked to choose among all electronic forms.
     */
    private void seleccionarPagoElectronico(String titulo, String tipo_pago_electronico) {
        if (tipo_pago_electronico.equals("Fenneria") && fenneriaFormaPago != null) {
            agregarPagoElectronico(fenneriaFormaPago.getCuentaTesoreria_Id(), tipo_pago_electronico);
        } else if (tipo_pago_electronico.equals("Paygold") && paygoldFormaPago != null) {
            agregarPagoElectronico(paygoldFormaPago.getCuentaTesoreria_Id(), tipo_pago_electronico);
        } else if (tipo_pago_electronico.equals("Global Payment") && globalpaymentFormaPago != null) {
            agregarPagoElectronico(globalpaymentFormaPago.getCuentaTesoreria_Id(), tipo_pago_electronico);
        } else if (electronicos.size() == 1) {
            agregarPagoElectronico(electronicos.get(0).getCuentaTesoreria_Id() , tipo_pago_electronico);
        } else {
            // Rows are built in the order of electronicos, so the tapped index maps straight back
            // to the form.
            List<String> listItemsOptions = new ArrayList<String>(electronicos.size());
            for(FormaDePago electronico : electronicos) {
                listItemsOptions.add(String.format("%s %s", electronico.getCodigo(), electronico.getDescripcion()));
            }
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(_context,R.style.AlertDialogCustom);
            dialogBuilder.setTitle(titulo);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setItems(listItemsOptions.toArray(new String[listItemsOptions.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FormaDePago electronico = electronicos.get(which);
                    agregarPagoElectronico(electronico.getCuentaTesoreria_Id(), tipo_pago_electronico);
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * On success the new entry is appended and opened for editing at once; the list is not redrawn
     * here, and in most branches the editor that opens brings the refresh through onResume when it
     * returns.
     */
    private void agregarPagoElectronico(String cuentaTesoreria_Id, String tipo_pago_electronico) {
        CobroAgregarPagoElectronico.XParams params = new CobroAgregarPagoElectronico.XParams();
        params.cuentaTesoreria_Id = cuentaTesoreria_Id;
        params.tesoreria_Movimiento_Desglose_Grupo_Id = tesoreria_Movimiento_Desglose_Grupo_Id;
        params.tipo_pago_electronico = tipo_pago_electronico;
        CobroAgregarPagoElectronico cmd = new CobroAgregarPagoElectronico();
        cmd.run(CobroDinerosFragment.this, params , new AppAsyncTask.OnAsyncTaskFinished<TesoreriaMovimientoDesglose>() {
            @Override
            public void finished(TesoreriaMovimientoDesglose desglose) {
                if (desglose != null) {
                    dineros.add(desglose);
                    if (mListener != null) {
                        mListener.actualizandoDineros();
                    }
                    modificarDesglose(desglose);
                } else {
                    Toast.makeText(_context, "La deuda está integramente cobrada", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens the QR share screen; its return, under COMPARTIR_PAYGOLD, finishes the host activity.
     */
    private void paygold_compartir_qr(String tesoreria_pago_electronico_id) {
        Intent intent = new Intent(_context, PaygoldVisorActivity.class);
        intent.putExtra("Paygold_Pago_Electronico_Id", tesoreria_pago_electronico_id);
        startActivityForResult(intent, COMPARTIR_PAYGOLD);
    }

    /**
     * Queries the current state of a Fenneria payment with errors shown, shows any returned
     * message as a toast and then reloads the whole list.
     */
    public void obtenerEstadoFenneria(TesoreriaMovimientoDesglose desglose) {
        Tesoreria_Pago_Electronico tesoreria_Pago_Electronico = desglose.getTesoreria_Pago_Electronico();
        MobileSyncFenneriaObtenerOperacion.XParams params = new MobileSyncFenneriaObtenerOperacion.XParams();
        params.tesoreria_Pago_Electronico_Id = tesoreria_Pago_Electronico.getTesoreria_Pago_Electronico_Id();
        params.mostrar_error = true;
        MobileSyncFenneriaObtenerOperacion cmd = new MobileSyncFenneriaObtenerOperacion();
        cmd.run(CobroDinerosFragment.this, params, new AppAsyncTask.OnAsyncTaskFinished<MobileSyncFenneriaObtenerOperacion.Result>() {
            @Override
            public void finished(MobileSyncFenneriaObtenerOperacion.Result result) {
                if (!TextUtils.isEmpty(result.msg)) {
                    Toast.makeText(_context, result.msg, Toast.LENGTH_SHORT).show();
                }
                actualizar();
            }
        });
    }

    /**
     * Same flow as obtenerEstadoFenneria for a Global Payment operation: query with errors shown,
     * toast any message, then reload.
     */
    public void obtenerEstadoGloblaPayment(TesoreriaMovimientoDesglose desglose) {
        Tesoreria_Pago_Electronico tesoreria_Pago_Electronico = desglose.getTesoreria_Pago_Electronico();
        GlobalPaymentsObtenerOperacion.XParams params = new GlobalPaymentsObtenerOperacion.XParams();
        params.tesoreria_Pago_Electronico_Id = tesoreria_Pago_Electronico.getTesoreria_Pago_Electronico_Id();
        params.mostrar_error = true;
        GlobalPaymentsObtenerOperacion cmd = new GlobalPaymentsObtenerOperacion();
        cmd.run(CobroDinerosFragment.this, params, new AppAsyncTask.OnAsyncTaskFinished<GlobalPaymentsObtenerOperacion.Result>() {
            @Override
            public void finished(GlobalPaymentsObtenerOperacion.Result result) {
                if (!TextUtils.isEmpty(result.msg)) {
                    Toast.makeText(_context, result.msg, Toast.LENGTH_SHORT).show();
                }
                actualizar();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the whole attachment; onCreateView, the dialogs and the intents all use this
        // context.
        _context = context;
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            // Failing here stops any host that cannot receive actualizandoDineros from using the
            // fragment.
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no reference to the activity is held after detaching; callbacks that check
        // mListener for null skip the notification then.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Called after each change to dineros so the host can react to the updated entries.
         */
        void actualizandoDineros();
    }
}
