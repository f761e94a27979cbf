/*
 * Edits one collected document, a cheque or a promissory note, loaded by its id, in an activity
 * sized as a dialog. The record is loaded in the background, and its fields are copied into
 * activity state. Dates and amount are changed through the calendar and numeric pad activities,
 * and their results come back by request code. Pressing back sends every field to the update
 * command and closes with RESULT_OK once it completes. Until the record has loaded, the edit
 * clicks are ignored and back behaves normally. Saved state keeps the amount always, but keeps the
 * dates and the type only after loading.
 */
package es.draretro.draretro3ventas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.cmd.CobroModificarCheque;
import es.draretro.draretro3ventas.cmd.CobroObtenerCheque;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;

public class CobroChequeActivity extends StateActivity {

    public static final String ARG_TESORERIA_CARTERA_EFECTO_ID = "tesoreria_cartera_efecto_id";

    String tesoreria_cartera_efecto_id;
    /**
     * Request codes that onActivityResult uses to tell which picker returned. Each one must stay
     * distinct.
     */
    final int REQUEST_IMPORTE = 0;
    final int REQUEST_FECHA_DOCUMENTO = 1;
    final int REQUEST_FECHA_VENCIMIENTO = 2;

    String numero;
    String entidad;
    String oficina;

    DateTime fechaDocumento;
    DateTime fechaVencimiento;
    /**
     * Upper limit for the due date. Going past it only shows a warning in actualizar; it does not
     * block saving.
     */
    DateTime maxFechaVencimiento;
    double importe;
    String tipoDocumento;

    /**
     * Null until the load finishes. It gates the picker clicks and the save on back, so nothing
     * touches the dates before they are set.
     */
    TesoreriaCarteraEfectoCobrado cheque;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cobro_cheque);
        setTitle("Documento");
        ActivityUtils.setDialogSize(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tesoreria_cartera_efecto_id = extras.getString(ARG_TESORERIA_CARTERA_EFECTO_ID);
            // The flag is true only when saved state holds dates, which happens only when the
            // state was saved after a load. In that case the load callback keeps the restored
            // values instead of the server's.
            cargarCheque(savedInstanceState != null && savedInstanceState.containsKey("fechaDocumento"));
        }
    }

    /**
     * Dates are saved as ticks, and only once the record has loaded; otherwise the record is loaded
     * again on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putDouble("importe", importe);
        if (cheque != null) {
            savedInstanceState.putLong("fechaDocumento", fechaDocumento.getTicks());
            savedInstanceState.putLong("fechaVencimiento", fechaVencimiento.getTicks());
            savedInstanceState.putString("tipoDocumento", tipoDocumento);
            savedInstanceState.putLong("maxFechaVencimiento", maxFechaVencimiento.getTicks());
        }
    }

    /**
     * Runs after onCreate when there is saved state. Missing keys fall back to defaults, as when
     * state was saved before the record loaded: amount 0, dates today, type "Cheque", and a
     * maximum of today plus 365 days.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        importe = savedInstanceState.getDouble("importe", 0d);
        long todayTicks = DateTime.Today().getTicks();
        fechaDocumento = new DateTime(savedInstanceState.getLong("fechaDocumento", todayTicks));
        fechaVencimiento = new DateTime(savedInstanceState.getLong("fechaVencimiento", todayTicks));
        tipoDocumento = savedInstanceState.getString("tipoDocumento", "Cheque");
        maxFechaVencimiento = new DateTime(savedInstanceState.getLong("maxFechaVencimiento", DateTime.Today().addDays(365).getTicks()));
    }

    private void cargarCheque(final boolean restaurandoState) {
        CobroObtenerCheque cmd = new CobroObtenerCheque();
        cmd.run(this, tesoreria_cartera_efecto_id, new AppAsyncTask.OnAsyncTaskFinished<CobroObtenerCheque.Result>() {
            @Override
            public void finished(CobroObtenerCheque.Result result) {
                cheque = result.Cheque;
                // When restoring, only the record reference is set. The number, bank and branch
                // text fields are not written here, so they keep whatever text the views
                // themselves restored.
                if (!restaurandoState) {
                    fechaDocumento = new DateTime(result.Cheque.getFecha_Documento());
                    fechaVencimiento = new DateTime(result.Cheque.getFecha_Vencimiento());
                    numero = result.Cheque.getNumero_Cheque();
                    entidad = result.Cheque.getEntidad_Cheque();
                    oficina = result.Cheque.getOficina_Cheque();
                    importe = result.Cheque.getImporte();
                    tipoDocumento = result.Cheque.getTipo_Documento();
                    ((EditText) findViewById(R.id.cobro_cheque_numero)).setText(numero);
                    ((EditText) findViewById(R.id.cobro_cheque_entidad)).setText(entidad);
                    ((EditText) findViewById(R.id.cobro_cheque_oficina)).setText(oficina);

                    final RadioButton rbCheque = (RadioButton) findViewById(R.id.cobro_cheque_tipo_cheque);
                    final RadioButton rbPagare = (RadioButton) findViewById(R.id.cobro_cheque_tipo_pagare);
                    // Any type other than exactly "Cheque", including null, checks the
                    // promissory-note button.
                    if ("Cheque".equals(tipoDocumento)) {
                        rbCheque.setChecked(true);
                    } else {
                        rbPagare.setChecked(true);
                    }
                    maxFechaVencimiento = result.MaxFechaVencimiento;
                }
                // Called in both branches, so restored dates and amount are also shown once the
                // record arrives.
                actualizar();
            }
        });
    }

    private void actualizar() {
        ((TextView) findViewById(R.id.cobro_cheque_fecha_documento)).setText(fechaDocumento.toShortDate());
        ((TextView) findViewById(R.id.cobro_cheque_fecha_vencimiento)).setText(fechaVencimiento.toShortDate());
        ((TextView) findViewById(R.id.cobro_cheque_importe)).setText(Fmt.dinero(importe));

        TextView txtMaxFechaVencimiento = (TextView) findViewById(R.id.cobro_cheque_max_fecha_vencimiento);
        // The comparison is strict. A due date equal to the maximum shows no warning, while one a
        // day later, such as the 11th against a maximum of the 10th, shows the message with the
        // maximum date.
        if (fechaVencimiento.after(maxFechaVencimiento)) {
            String msg = String.format("Superada la fecha máxima de vencimiento %s.", maxFechaVencimiento.toShortDate());
            txtMaxFechaVencimiento.setText(msg);
            txtMaxFechaVencimiento.setVisibility(View.VISIBLE);
        } else {
            txtMaxFechaVencimiento.setVisibility(View.GONE);
        }
    }

    public void fechaDocumentoClick(View view) {
        // Ignored before the load, when the dates may still be null.
        if (cheque != null) {
            Intent calendarIntent = new Intent(this, CalendarActivity.class);
            calendarIntent.putExtra("extra_fecha", fechaDocumento.getTicks());
            calendarIntent.putExtra("extra_title", "Indica fecha de documento");
            startActivityForResult(calendarIntent, REQUEST_FECHA_DOCUMENTO);
        }
    }

    public void fechaVencimientoClick(View view) {
        if (cheque != null) {
            Intent calendarIntent = new Intent(this, CalendarActivity.class);
            calendarIntent.putExtra("extra_fecha", fechaVencimiento.getTicks());
            calendarIntent.putExtra("extra_title", "Indica fecha de vencimiento");
            startActivityForResult(calendarIntent, REQUEST_FECHA_VENCIMIENTO);
        }
    }

    public void importeClick(View view) {
        if (cheque != null) {
            // The numeric pad gets the record id, a title and the current amount, and returns the
            // new amount under "extra_value".
            Intent calendarIntent = new Intent(this, NumericPadActivity.class);
            calendarIntent.putExtra("extra_itemid", tesoreria_cartera_efecto_id);
            calendarIntent.putExtra("extra_title", "Indica importe");
            calendarIntent.putExtra("extra_value", importe);
            startActivityForResult(calendarIntent, REQUEST_IMPORTE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK changes anything, so a cancelled picker keeps the current value. An OK
        // result with no data sets the amount to 0 or the date to today.
        if (requestCode == REQUEST_IMPORTE && resultCode == RESULT_OK) {
            importe = (data != null) ? data.getDoubleExtra("extra_value", 0d) : 0d;
            actualizar();
        } else if (requestCode == REQUEST_FECHA_DOCUMENTO && resultCode == RESULT_OK) {
            fechaDocumento = (data != null) ? new DateTime(data.getLongExtra("extra_fecha", DateTime.Today().getTicks()))
                    : DateTime.Today();
            actualizar();
        } else if (requestCode == REQUEST_FECHA_VENCIMIENTO && resultCode == RESULT_OK) {
            fechaVencimiento = (data != null) ? new DateTime(data.getLongExtra("extra_fecha", DateTime.Today().getTicks()))
                    : DateTime.Today();
            actualizar();
        }
    }

    @Override
    public void onBackPressed() {

        // Back saves instead of closing right away. Edit texts are trimmed, and dates are
        // converted to Java dates.
        if (cheque != null) {
            CobroModificarCheque cmd = new CobroModificarCheque();
            CobroModificarCheque.XParams params = new CobroModificarCheque.XParams();
            params.Numero_Cheque = ((EditText) findViewById(R.id.cobro_cheque_numero)).getText().toString().trim();
            params.Entidad_Cheque = ((EditText) findViewById(R.id.cobro_cheque_entidad)).getText().toString().trim();
            params.Oficina_Cheque = ((EditText) findViewById(R.id.cobro_cheque_oficina)).getText().toString().trim();
            params.Fecha_Documento = fechaDocumento.getJavaDate();
            params.Fecha_Vencimiento = fechaVencimiento.getJavaDate();
            params.Importe = importe;
            params.Tesoreria_Cartera_Efecto_Id = tesoreria_cartera_efecto_id;

            final RadioButton rbCheque = (RadioButton) findViewById(R.id.cobro_cheque_tipo_cheque);
            final RadioButton rbPagare = (RadioButton) findViewById(R.id.cobro_cheque_tipo_pagare);

            // If neither button is checked, the previous type is kept.
            if (rbCheque.isChecked()) {
                tipoDocumento = "Cheque";
            } else if (rbPagare.isChecked()) {
                tipoDocumento = "Pagare";
            }
            params.Tipo_Documento = tipoDocumento;

            // The activity stays open until the update finishes, and then closes with RESULT_OK.
            // super.onBackPressed is not called on this path.
            cmd.run(this, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                @Override
                public void finished(Void result) {
                    CobroChequeActivity.this.setResult(RESULT_OK);
                    CobroChequeActivity.this.finish();
                }
            });

        } else {
            // With no loaded record there is nothing to save, so back closes the screen normally.
            super.onBackPressed();
        }
    }
}
