/*
 * Shows one visit's details in a dialog-sized screen: a comment field and a checkbox for each
 * visit concept. Each time the screen resumes, it clears the list and loads the visit with
 * VisitaObtener. The comment is filled from the first "Comentario" record, and each general or
 * delivery concept gets a checkbox, ticked when a matching "Concepto" record exists. Clicking a
 * checkbox sends VisitaModificar to add or remove that concept, and pausing sends the trimmed
 * comment. When either modification returns location data, it is forwarded through Visitas.
 */
package es.draretro.draretro3ventas;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.draretro.draretro3ventas.cmd.VisitaModificar;
import es.draretro.draretro3ventas.cmd.VisitaObtener;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.ConceptoVisita;
import es.draretro.draretro3ventas.model.RegistroVisita;
import es.draretro.draretro3ventas.module.Cache;
import es.draretro.draretro3ventas.module.Visitas;

public class VisitaActivity extends StateActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visita);

        setTitle("Detalles de la visita");

        ActivityUtils.setDialogSize(this);

        // Kept in a field because both finish callbacks pass it to Visitas when sending location
        // data.
        app = App.get(getApplicationContext());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras the id stays null and is still passed as is to every command.
            contenedor_id = extras.getString(ARG_CONTENEDOR_ID);
        }

        li = getLayoutInflater();
        lst = (LinearLayout)findViewById(R.id.list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cargar_registros only appends views, so without this clear each return to the screen
        // would repeat the headings and checkboxes.
        if (null != lst)
            lst.removeAllViews();
        cargar_registros();
    }

    @Override
    protected void onPause() {
        super.onPause();
        final EditText vComentario = (EditText)findViewById(R.id.visita_comentario);

        // The command runs only when Cache reports this key runnable; the finish callback removes
        // the key again.
        final String key = String.format("VisitaModificar%s%s", contenedor_id, vComentario);
        if (Cache.isComadoEjecutable(key)) {
            VisitaModificar cmd = new VisitaModificar();
            VisitaModificar.XParams xParams = new VisitaModificar.XParams();
            xParams.RegistroVisitaContenedor_Id = contenedor_id;
            xParams.Comentario = vComentario.getText().toString().trim();
            // An empty field before the visit has loaded is not the user's; null leaves the stored
            // comment as it is.
            if (!cargado && TextUtils.isEmpty(xParams.Comentario))
                xParams.Comentario = null;
            cmd.run(this, xParams, new AppAsyncTask.OnAsyncTaskFinished<VisitaModificar.Result>() {
                @Override
                public void finished(VisitaModificar.Result result) {
                    Cache.removeComando(key);

                    // An empty txt_visita sends a client location labelled "Localizacion";
                    // otherwise the visit location is sent with txt_visita as its text.
                    if (null != result.datos_ubicacion) {
                        if (TextUtils.isEmpty(result.txt_visita))
                            Visitas.enviarUbicacionCliente(result.datos_ubicacion, app, "Localizacion");
                        else
                            Visitas.enviarUbicacionVisita(result.datos_ubicacion, app, result.txt_visita);
                    }
                }
            });
        }
    }

    private void cargar_registros() {
        VisitaObtener cmd = new VisitaObtener();
        cmd.run(this, contenedor_id, new AppAsyncTask.OnAsyncTaskFinished<VisitaObtener.Result>() {
            @Override
            public void finished(VisitaObtener.Result result) {
                ///
                ///     Cargar datos generales de la visita
                ///
                cargado = true;

                // Only the first "Comentario" record is shown; if there is none, the field keeps
                // whatever it held.
                for (RegistroVisita reg : result.Registros) {
                    if (reg.getEvent().equals("Comentario")) {
                        TextView view = (TextView)findViewById(R.id.visita_comentario);

                        view.setText(reg.getDescripcion());
                        break;
                    }
                }

                ///
                ///     Cargar los conceptos genérales de visita
                ///
                if (result.ConceptosGenerales.size() > 0) {
                    TextView view = new TextView(VisitaActivity.this);
                    view.setText("Conceptos de visita");
                    lst.addView(view);

                    for (ConceptoVisita c : result.ConceptosGenerales) {
                        AgregarConcepto(result, li, lst, c);
                    }
                }

                ///
                ///     Cargar los conceptos de reparto para la fecha de servicio
                ///
                if (result.ConceptosParaReparto.size() > 0) {
                    App app = App.get(VisitaActivity.this);

                    TextView view = new TextView(VisitaActivity.this);
                    // The heading carries the service date kept in App, in short form.
                    view.setText("Conceptos de reparto para " + app.getFechaServicio().toShortDate());
                    lst.addView(view);

                    for (ConceptoVisita c : result.ConceptosParaReparto) {
                        AgregarConcepto(result, li, lst, c);
                    }
                }
            }
        });
    }

    /**
     * Builds one checkbox for concept c and appends it to layout; the concept object itself is
     * kept as the tag so a tick can send it whole.
     */
    private void AgregarConcepto(final VisitaObtener.Result result, final LayoutInflater li, LinearLayout layout, ConceptoVisita c) {

        // Inflated with attachToRoot false so the single addView at the end is what attaches it.
        final CheckBox chk = (CheckBox)li.inflate(R.layout.content_visita_concepto, layout, false);
        chk.setText(c.getConcepto());
        chk.setTag(c);

        for(RegistroVisita reg: result.Registros) {
            // Matching is by text: a record counts only if its event is "Concepto" and its
            // description equals the concept's text exactly.
            if (reg.getEvent().equals("Concepto")
                    && reg.getDescripcion().equals(c.getConcepto())) {
                chk.setChecked(true);
                break;
            }
        }

        chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This key holds only the container id, so it follows a different format from the
                // comment key used in onPause.
                final String key = String.format("VisitaModificar%s", contenedor_id);
                if (Cache.isComadoEjecutable(key)) {
                    VisitaModificar cmd = new VisitaModificar();
                    VisitaModificar.XParams xParams = new VisitaModificar.XParams();
                    xParams.RegistroVisitaContenedor_Id = contenedor_id;
                    // The click listener sees the state after the toggle: now unticked removes the
                    // concept by its label, now ticked adds the ConceptoVisita from the tag.
                    if (!chk.isChecked())
                        xParams.RemoveConcept = chk.getText().toString();
                    else
                        xParams.AddConcept = (ConceptoVisita) chk.getTag();

                    cmd.run(VisitaActivity.this, xParams, new AppAsyncTask.OnAsyncTaskFinished<VisitaModificar.Result>() {
                        @Override
                        public void finished(VisitaModificar.Result result) {
                            Cache.removeComando(key);

                            if (null != result.datos_ubicacion) {
                                if (TextUtils.isEmpty(result.txt_visita))
                                    Visitas.enviarUbicacionCliente(result.datos_ubicacion, app, "Localizacion");
                                else
                                    Visitas.enviarUbicacionVisita(result.datos_ubicacion, app, result.txt_visita);
                            }
                        }
                    });
                }
            }
        });

        layout.addView(chk);
    }

    private void guardar_visita() {

    }

    App app;
    /**
     * False until the first load callback runs; onPause uses it to treat an empty comment before
     * loading as no change.
     */
    boolean cargado;
    String contenedor_id;
    /**
     * Set in onCreate and used by the load callback to build concept views.
     */
    LayoutInflater li;
    LinearLayout lst;

    //
    //  Parámetros del intent
    public static final String ARG_CONTENEDOR_ID = "contenedor_id";
}
