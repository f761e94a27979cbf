/*
 * Shows and edits one campaign condition header for a client: its description, its from and to
 * dates and its list of detail lines. On each resume it either creates a new header with
 * CondicionCabeceraAlta, when only a client id arrived, or reloads the existing one with
 * CargarCondicionesCliente. Creating a header stores the new id, clears the client id and reloads,
 * so later resumes take the reload branch. The header id is the state every action depends on:
 * date taps, the add button and row callbacks do nothing until it is set. Dates are picked in
 * CalendarActivity and saved in onActivityResult. Details are added, opened or deleted through
 * commands and CampanaCondicionModActivity, and returning from that screen resumes this one, which
 * reloads the list.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.cmd.CargarCondicionesCliente;
import es.draretro.draretro3ventas.cmd.CondicionCabeceraAlta;
import es.draretro.draretro3ventas.cmd.CondicionCabeceraModificar;
import es.draretro.draretro3ventas.cmd.CondicionDetalleAgregar;
import es.draretro.draretro3ventas.cmd.CondicionDetalleEliminar;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.MobileSync;

public class CampanaCondicionActivity extends StateActivity {

    /**
     * Intent extra keys read in onCreate; the header and detail keys are also used when this
     * screen starts CampanaCondicionModActivity.
     */
    public static String CAMPANA_TABLA_CONDICION_CABECERA_ID = "CAMPANA_TABLA_CONDICION_CABECERA_ID";
    public static String CAMPANA_TABLA_CONDICION_DETALLE_ID = "CAMPANA_TABLA_CONDICION_DETALLE_ID";
    public static String CLIENTE_ID = "CLIENTE_ID";
    public static String CAMPANA_TABLA_CONDICION_TITULO = "CAMPANA_TABLA_CONDICION_TITULO";

    /**
     * Application context captured in onCreate; used for the adapter, the layout manager, toasts
     * and the intent to the edit screen.
     */
    Context _contex;
    /**
     * Lets the anonymous dialog listener in eliminar_detalle pass the activity to a command, where
     * plain this would be the listener.
     */
    StateActivity THIS;

    private OnListFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    public CondicionesRecyclerAdapter adapter;
    FloatingActionButton fab;
    LinearLayout linerLayout;
    TextView campana_codicion_fecha_desde;
    TextView campana_codicion_fecha_hasta;
    TextView campana_codicion_titulo;
    /**
     * Last loaded header; null until the first load finishes, and cargar_calendario and
     * isBloqueado depend on it being set.
     */
    CampanaTablaCondicionCabeceraMod condicion_cabecera_mod;

    /**
     * Null or empty means no header exists yet; it is filled from the intent or from the result of
     * creating one.
     */
    String campana_tabla_condicion_cabecera_id;
    String cliente_id;


    /**
     * Request codes for startActivityForResult; only the two date codes are read in
     * onActivityResult, and after the detail screens the list refreshes through onResume instead.
     */
    final int REQUEST_FECHA_DESDE = 100;
    final int REQUEST_FECHA_HASTA = 200;
    final int REQUEST_ALTA = 400;
    final int REQUEST_MOD = 401;

    int X;

    public CampanaCondicionActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this._contex = getApplicationContext();
        this.THIS = this;

        setContentView(R.layout.activity_campana_condicion);

        recyclerView = findViewById(R.id.recycler_view_items_condiciones);
        linerLayout = findViewById(R.id.campana_codicion_linerLayout);
        campana_codicion_titulo = findViewById(R.id.campana_codicion_titulo);
        campana_codicion_fecha_desde = findViewById(R.id.campana_codicion_fecha_desde);
        campana_codicion_fecha_hasta = findViewById(R.id.campana_codicion_fecha_hasta);

        Intent intent = this.getIntent();
        // Missing extras come back as null; TextUtils.isEmpty treats null and "" alike, so both
        // mean "no header" in the checks below.
        campana_tabla_condicion_cabecera_id = intent.getStringExtra(CAMPANA_TABLA_CONDICION_CABECERA_ID);
        cliente_id = intent.getStringExtra(CLIENTE_ID);
        String campana_tabla_condicion_titulo = intent.getStringExtra(CAMPANA_TABLA_CONDICION_TITULO);
        // The title extra is optional; without it the activity keeps its default title.
        if (campana_tabla_condicion_titulo != null){
            setTitle(campana_tabla_condicion_titulo);
        }


        campana_codicion_fecha_desde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a header id exists; cargar_calendario then also requires
                // the header to be loaded and not blocked.
                if (!TextUtils.isEmpty(campana_tabla_condicion_cabecera_id)) {

                    cargar_calendario("Desde", REQUEST_FECHA_DESDE);
                }
            }
        });

        campana_codicion_fecha_hasta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(campana_tabla_condicion_cabecera_id)) {
                    cargar_calendario("Hasta", REQUEST_FECHA_HASTA);
                }
            }
        });

        fab = findViewById(R.id.fab_anadirCondicion);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates a new detail for the current header; the empty second argument is a
                // detail id that does not exist yet.
                if (!TextUtils.isEmpty(campana_tabla_condicion_cabecera_id)) {
                    alta_detalles(campana_tabla_condicion_cabecera_id, "");
                }
            }
        });

        // Handed to each adapter built in cargar_condiciones, which calls it per row: modify opens
        // the edit screen with REQUEST_MOD, delete asks for confirmation first.
        mListener = new OnListFragmentInteractionListener() {
            @Override
            public void onModificarCondicion(String campana_tabla_condicion_detalle_id) {
                cargar_detalles(campana_tabla_condicion_cabecera_id, campana_tabla_condicion_detalle_id, REQUEST_MOD);
            }

            @Override
            public void onEliminarCondicion(String campana_tabla_condicion_detalle_id, String Descripcion) {
                eliminar_detalle(campana_tabla_condicion_detalle_id, Descripcion);
            }
        };

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down slides the button below its rest position by its height plus
                // fab_margin, and scrolling up returns it to 0. For example, a 56 px button with a
                // 16 px margin moves 72 px. A dy of 0 leaves it where it is.
                if (dy > 0) {
                    fab.animate()
                            .translationY(fab.getHeight() + getResources().getDimension(R.dimen.fab_margin))
                            .setInterpolator(new LinearInterpolator())
                            .setDuration(1000);
                } else if (dy < 0) {
                    fab.animate()
                            .translationY(0)
                            .setInterpolator(new LinearInterpolator())
                            .setDuration(1000);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Three cases: a client but no header creates one, a header reloads it, and neither leaves
        // the screen empty. Because this runs again after the calendar or edit screen closes, the
        // list is refreshed every time the user comes back.
        if (TextUtils.isEmpty(campana_tabla_condicion_cabecera_id) && !TextUtils.isEmpty(cliente_id))
            alta_condiciones();
        else if (!TextUtils.isEmpty(campana_tabla_condicion_cabecera_id))
            cargar_condiciones();
    }

    private void cargar_condiciones() {

        // Runs asynchronously; the callback fills the screen only when a result arrives, so a null
        // result leaves the previous content unchanged.
        new CargarCondicionesCliente().run(this, campana_tabla_condicion_cabecera_id, new AppAsyncTask.OnAsyncTaskFinished<CargarCondicionesCliente.Result>() {
            @Override
            public void finished(CargarCondicionesCliente.Result resultado) {
                if (resultado != null) {
                    condicion_cabecera_mod = resultado.campana_tabla_condicion_cabecera_mod;

                    campana_codicion_titulo.setText(condicion_cabecera_mod.getDescripcion());
                    // Dates are formatted as two-digit day and month and a four-digit year, unlike
                    // the toShortDate used after an edit in onActivityResult.
                    campana_codicion_fecha_desde.setText(new DateTime(condicion_cabecera_mod.getFecha_Desde()).toString("dd/MM/yyyy"));
                    campana_codicion_fecha_hasta.setText(new DateTime(condicion_cabecera_mod.getFecha_Hasta()).toString("dd/MM/yyyy"));

                    // A new adapter is built on every load from the header's details and the
                    // result's consumption list, so no old row data survives a reload.
                    adapter = new CondicionesRecyclerAdapter(_contex, condicion_cabecera_mod.getDetalles_Mod(), resultado.lst_consumo, mListener);
                    recyclerView.setLayoutManager(new LinearLayoutManager(_contex));

                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // A blocked header hides the add button; INVISIBLE keeps its layout space.
                    if(isBloqueado())
                        fab.setVisibility(View.INVISIBLE);
                    else
                        fab.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    /**
     * Blocked means the header's sync state is "PendienteIncorporado" or "Incorporado"; with no
     * sync record it counts as editable. It reads condicion_cabecera_mod, so it is only called
     * after a load has set it.
     */
    private boolean isBloqueado() {

        MobileSync sync = condicion_cabecera_mod.getMobileSync();
        if(sync != null){
            return sync.getEstado().equals("PendienteIncorporado") || sync.getEstado().equals("Incorporado");
        }

        return false;
    }

    private void alta_condiciones() {

        // Creates a header for cliente_id; the callback receives the new header id and
        // description.
        CondicionCabeceraAlta cmd = new CondicionCabeceraAlta();
        CondicionCabeceraAlta.XParams args = new CondicionCabeceraAlta.XParams();
        args.cliente_id = cliente_id;
        cmd.run(this, args, new AppAsyncTask.OnAsyncTaskFinished<CondicionCabeceraAlta.Result>() {
            @Override
            public void finished(CondicionCabeceraAlta.Result result) {

                // se obtiene el Id de la cabecera insertada para poder usarlo al insertar detalles
                campana_tabla_condicion_cabecera_id = result.cabecera_id;

                // If no id comes back, nothing changes and cliente_id is kept, so the next
                // onResume tries to create the header again. Clearing cliente_id on success keeps
                // the header-only reload path in force.
                if (!TextUtils.isEmpty(campana_tabla_condicion_cabecera_id)) {
                    cliente_id = "";
                    if (result.descripcion != null) {
                        setTitle(result.descripcion);
                    }
                    cargar_condiciones();
                }
            }
        });
    }

    private void eliminar_detalle(final String campana_tabla_condicion_detalle_id, String Descripcion) {

        // Built on the activity itself, because a dialog needs an activity context rather than the
        // stored application context.
        AlertDialog.Builder builder = new AlertDialog.Builder(CampanaCondicionActivity.this);
        builder.setTitle("Eliminar Condición");
        builder.setMessage(String.format("¿Desea eliminar %s?", Descripcion));

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // Deletes the chosen detail under the current header and reloads the list when the
                // command finishes. The dialog is dismissed right away without waiting for the
                // command.
                CondicionDetalleEliminar cmd = new CondicionDetalleEliminar();
                CondicionDetalleEliminar.XParams args = new CondicionDetalleEliminar.XParams();
                args.campana_tabla_condicion_cabecera_id = campana_tabla_condicion_cabecera_id;
                args.campana_tabla_condicion_detalle_id = campana_tabla_condicion_detalle_id;
                cmd.run(THIS, args, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void resultado) {
                        cargar_condiciones();
                    }

                });
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The header id parameter shadows the field. The command creates the detail, and its callback
     * opens the edit screen for the new row.
     */
    private void alta_detalles(String campana_tabla_condicion_cabecera_id, String campana_tabla_condicion_detalle_id) {

        CondicionDetalleAgregar cmd = new CondicionDetalleAgregar();
        CondicionDetalleAgregar.XParams args = new CondicionDetalleAgregar.XParams();
        args.campana_tabla_condicion_cabecera_id = campana_tabla_condicion_cabecera_id;
        cmd.run(this, args, new AppAsyncTask.OnAsyncTaskFinished<CondicionDetalleAgregar.Result>() {
            @Override
            public void finished(CondicionDetalleAgregar.Result resultado) {


                // Uses the ids returned by the command, so the edit screen opens on the row that
                // was just created, tagged REQUEST_ALTA.
                cargar_detalles(resultado.campana_tabla_condicion_cabecera_id, resultado.campana_tabla_condicion_detalle_id, REQUEST_ALTA);

            }
        });
    }

    private void cargar_calendario(String title, int request) {

        // Taps before the first load finishes do nothing; a blocked header shows a toast instead
        // of opening the calendar.
        if (condicion_cabecera_mod == null)
            return;
        if(!isBloqueado()) {
            Intent intent = new Intent(CampanaCondicionActivity.this, CalendarActivity.class);
            // "Desde" or "Hasta" becomes the calendar's title, and the request code tells
            // onActivityResult which date to save.
            intent.putExtra("extra_title", title);
            startActivityForResult(intent, request);
        }
        else
            Toast.makeText(_contex, "La condición no se puede modificar, está bloqueada.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The calendar returns the chosen date as a long in "extra_fecha". Missing data or a value
        // of 0 saves nothing. Only fecha_desde is set on the arguments, and the label changes only
        // after the command finishes.
        if (requestCode == REQUEST_FECHA_DESDE && resultCode == RESULT_OK) {
            long ticks_desde = 0;

            if (data != null) {
                ticks_desde = data.getLongExtra("extra_fecha", 0);
            }

            if (ticks_desde != 0) {
                final long fecha_desde = ticks_desde;

                CondicionCabeceraModificar cmd = new CondicionCabeceraModificar();
                CondicionCabeceraModificar.XParams args = new CondicionCabeceraModificar.XParams();
                args.campana_tabla_condicion_cabecera_id = campana_tabla_condicion_cabecera_id;
                args.fecha_desde = fecha_desde;
                cmd.run(this, args, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void resultado) {
                        DateTime desde = new DateTime(fecha_desde);
                        campana_codicion_fecha_desde.setText(desde.toShortDate());
                        Snackbar.make(linerLayout, "Fecha desde cambiada", Snackbar.LENGTH_LONG).show();
                    }
                });
            }
        } else if (requestCode == REQUEST_FECHA_HASTA && resultCode == RESULT_OK) {
            long ticks_hasta = 0;

            if (data != null) {
                ticks_hasta = data.getLongExtra("extra_fecha", 0);
            }

            if (ticks_hasta != 0) {
                final long fecha_hasta = ticks_hasta;

                CondicionCabeceraModificar cmd = new CondicionCabeceraModificar();
                CondicionCabeceraModificar.XParams args = new CondicionCabeceraModificar.XParams();
                args.campana_tabla_condicion_cabecera_id = campana_tabla_condicion_cabecera_id;
                args.fecha_hasta = fecha_hasta;
                cmd.run(this, args, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void resultado) {

                        DateTime hasta = new DateTime(fecha_hasta);
                        campana_codicion_fecha_hasta.setText(hasta.toShortDate());
                        Snackbar.make(linerLayout, "Fecha hasta cambiada", Snackbar.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Opens the edit screen with both ids under this class's extra keys; an empty detail id is
     * passed as is.
     */
    private void cargar_detalles(String campana_tabla_condicion_cabecera_id, String campana_tabla_condicion_detalle_id, int request) {

        Intent intent = new Intent(_contex, CampanaCondicionModActivity.class);
        intent.putExtra(CAMPANA_TABLA_CONDICION_CABECERA_ID, campana_tabla_condicion_cabecera_id);
        intent.putExtra(CAMPANA_TABLA_CONDICION_DETALLE_ID, campana_tabla_condicion_detalle_id);
        startActivityForResult(intent, request);
    }

    /**
     * Implemented inline in onCreate and called by CondicionesRecyclerAdapter for row actions.
     */
    public interface OnListFragmentInteractionListener {

        void onModificarCondicion(String campana_tabla_condicion_detalle_id);

        void onEliminarCondicion(String campana_tabla_condicion_detalle_id, String Descripcion);

    }
}
