/*
 * Dialog that loads one electronic payment by the id in the extras, lets the user edit its order
 * code, authorization code and amount, and saves on back. Loading runs asynchronously through
 * CobroObtenerPagoElectronico, and pe stays null until it finishes, so the amount button does
 * nothing and back exits without saving. The amount is edited in NumericPadActivity and comes back
 * through onActivityResult. On back, CobroModificarPagoElectronico stores the trimmed text fields
 * and the amount, and the activity then finishes with RESULT_OK.
 */
package es.draretro.draretro3ventas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.cmd.CobroModificarPagoElectronico;
import es.draretro.draretro3ventas.cmd.CobroObtenerPagoElectronico;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;

public class PagoElectronicoActivity extends StateActivity
{
    public static final String ARG_PAGO_ELECTRONICO_Titulo = "Pago_Electronico_Titulo";
    public static final String ARG_TESORERIA_PAGO_ELECTRONICO_ID = "Tesoreria_Pago_Electronico_Id";

    /**
     * Request code that onActivityResult matches to the amount keypad.
     */
    final int REQUEST_IMPORTE = 0;

    EditText txtOrden;
    EditText txtAutorizacion;
    TextView txtImporte;
    TextView txtTitulo;

    Tesoreria_Pago_Electronico pe;
    String tesoreria_pago_electronico_id;

    /**
     * Values kept across recreation. orden and autorzacion are only saved and restored here, while
     * the save on back reads the text fields directly.
     */
    String orden;
    String autorzacion;
    double importe;
    String titulo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_electronico);
        ActivityUtils.setDialogSize(this);

        Bundle extras = getIntent().getExtras();

        txtTitulo = findViewById(R.id.pago_electronico_titulo);
        txtOrden = findViewById(R.id.pago_electronico_orden);
        txtAutorizacion = findViewById(R.id.pago_electronico_autorizacion);
        txtImporte = findViewById(R.id.pago_electronico_importe);

        if (extras != null)
        {
            tesoreria_pago_electronico_id = extras.getString(ARG_TESORERIA_PAGO_ELECTRONICO_ID);
            // Passing whether saved state exists tells the load not to overwrite values restored
            // in onRestoreInstanceState. Without extras nothing loads and pe stays null.
            cargar_pago_electronico(savedInstanceState != null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putDouble("importe", importe);
        outState.putString("autorizacion", autorzacion);
        outState.putString("orden", orden);
        outState.putString("titulo", titulo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        importe = savedInstanceState.getDouble("importe", 0.0);
        titulo = savedInstanceState.getString("titulo");
        orden = savedInstanceState.getString("orden");
        autorzacion = savedInstanceState.getString("autorizacion");
    }

    /**
     * Fetches the payment, plus the client name, which becomes the title. On a fresh start it
     * copies the order, authorization and amount into the fields and views. When restoring, it
     * keeps the restored values and only redraws the amount.
     */
    private void cargar_pago_electronico(boolean restaurandoState)
    {
        new CobroObtenerPagoElectronico().run(this, tesoreria_pago_electronico_id, new AppAsyncTask.OnAsyncTaskFinished<CobroObtenerPagoElectronico.Result>()
        {
            @Override
            public void finished(CobroObtenerPagoElectronico.Result result)
            {
                pe = result.pe;
                setTitle(result.cliente);

                if (!restaurandoState)
                {
                    orden = pe.getCodigo_Orden();
                    autorzacion = pe.getCodigo_Autorizacion();
                    importe = pe.getImporte();
                    txtAutorizacion.setText(autorzacion);
                    txtOrden.setText(orden);
                    txtImporte.setText(Fmt.dinero(importe));
                }

                actualizar();
            }
        });
    }

    /**
     * Opens the keypad with the current amount and the payment id. Does nothing until the payment
     * has loaded.
     */
    public void importeClick(View view)
    {
        if (pe != null)
        {
            Intent intent = new Intent(this, NumericPadActivity.class);
            intent.putExtra(NumericPadActivity.EXTRA_ITEMID, tesoreria_pago_electronico_id);
            intent.putExtra(NumericPadActivity.EXTRA_TITLE, "Indica importe");
            intent.putExtra(NumericPadActivity.EXTRA_VALUE, importe);
            startActivityForResult(intent, REQUEST_IMPORTE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMPORTE && resultCode == RESULT_OK)
        {
            // The amount is reset first, so a successful result without data sets it to zero.
            importe = 0;
            if (data != null)
                importe = data.getDoubleExtra(NumericPadActivity.EXTRA_VALUE, 0);

            actualizar();
        }
    }

    private void actualizar()
    {
        txtImporte.setText(Fmt.dinero(importe));
    }

    /**
     * If the payment has loaded, saves the trimmed codes and the current amount, and finishes with
     * RESULT_OK only once the save callback runs. Otherwise it falls back to the normal back
     * action without saving.
     */
    @Override
    public void onBackPressed()
    {
        if (pe != null)
        {
            CobroModificarPagoElectronico cmd = new CobroModificarPagoElectronico();
            CobroModificarPagoElectronico.XParams params = new CobroModificarPagoElectronico.XParams();
            params.orden = txtOrden.getText().toString().trim();
            params.autorizacion = txtAutorizacion.getText().toString().trim();
            params.importe = importe;
            params.tesoreria_pago_electronico_id = tesoreria_pago_electronico_id;


            cmd.run( this, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                @Override
                public void finished(Void result)
                {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        else
            super.onBackPressed();
    }
}
