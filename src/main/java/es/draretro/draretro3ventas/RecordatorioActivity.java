/*
 * Edits the reminder text of a visit record. onCreate reads the record id and a removed-record id
 * from the extras, or uses empty strings when there are none. onResume loads the stored text
 * through RecordatorioObtener while recordatorio is empty, and a back press saves the edited text
 * through RecordatorioModificar. recordatorio is shared by loading, onSaveInstanceState and
 * onRestoreInstanceState. A restored value is set before onResume runs, so it stops a reload from
 * overwriting the text after recreation.
 */
package es.draretro.draretro3ventas;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import es.draretro.draretro3ventas.cmd.RecordatorioModificar;
import es.draretro.draretro3ventas.cmd.RecordatorioObtener;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.RegistroVisita;

public class RecordatorioActivity extends StateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordatorio);


        etxtRecordatorio= findViewById(R.id.visita_recordatorio);

        setTitle("Recordatorio");

        ActivityUtils.setDialogSize(this);

        app = App.get(this.getApplicationContext());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            registro_visita_id = extras.getString(ARG_REGISTRO_VISITA_ID);
            eliminado_registro_visita_id = extras.getString(ARG_ELIMINADO_REGISTRO_VISITA_ID);
        } else {
            // Without extras both ids are empty strings, and these are passed unchanged to the
            // load and save commands.
            registro_visita_id = "";
            eliminado_registro_visita_id = "";
        }
    }


    public static final String ARG_ELIMINADO_REGISTRO_VISITA_ID = "eliminado_registro_visita_id";
    public static final String ARG_REGISTRO_VISITA_ID = "registro_visita_id";

    String registro_visita_id;
    String eliminado_registro_visita_id;

    App app;
    EditText etxtRecordatorio;
    String recordatorio;
    boolean cargado;

    @Override
    protected void onResume() {
        super.onResume();
        // Any non-empty value, whether loaded or restored, skips the load. A record whose stored
        // reminder is empty is fetched again on every resume.
        if (TextUtils.isEmpty(recordatorio)) {
            // cargar
                cargar();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Also updates the field, so a later onResume in the same instance sees the current text
        // and does not reload.
        recordatorio = etxtRecordatorio.getText().toString().trim();
        outState.putString("recordatorio", recordatorio);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        recordatorio = savedInstanceState.getString("recordatorio");
    }

    private void modificar() {
        RecordatorioModificar cmd = new RecordatorioModificar();
        RecordatorioModificar.XParams xparams = new RecordatorioModificar.XParams();
        xparams.recordatorio = etxtRecordatorio.getText().toString().trim();
        xparams.eliminado_registro_visita_id = eliminado_registro_visita_id;
        xparams.registro_visita_id = registro_visita_id;

        // The callback does nothing, and onBackPressed calls super right after starting the save,
        // so closing the screen does not wait for the save to finish.
        cmd.run(this, xparams, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {

            }
        });
    }

    private void cargar(){
        new RecordatorioObtener().run(this, registro_visita_id, new AppAsyncTask.OnAsyncTaskFinished<RegistroVisita>() {
            @Override
            public void finished(RegistroVisita result) {
                // A null result leaves cargado false, so a back press then saves only if the user
                // typed something.
                if (result != null) {
                    etxtRecordatorio.setText(result.getDescripcion());
                    recordatorio =result.getDescripcion();
                    cargado = true;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A save happens if a record was loaded or the box is not blank. For example, a loaded
        // reminder cleared by the user is still saved as empty text, while a blank box with
        // nothing loaded saves nothing.
        if (cargado || !TextUtils.isEmpty(etxtRecordatorio.getText().toString().trim())) {
            modificar();
        }
        super.onBackPressed();
    }


}
