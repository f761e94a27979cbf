/*
 * Shows the QR code, amount, references and time of one Paygold electronic payment and lets the
 * user share its payment URL. onCreate reads the payment id from the intent extras and, only if
 * extras exist, calls cargar_paygold. That method fills the views from the PaygoldGenerarQr result
 * and stores the URL in url. The share button sends that URL through a chooser and is made visible
 * only when the result carried a non-empty URL. Back navigation always returns RESULT_OK to the
 * caller.
 */
package es.draretro.draretro3ventas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.cmd.PaygoldGenerarQr;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;

public class PaygoldVisorActivity extends StateActivity {


    ImageView imgQR;
    TextView  txtImporte;
    TextView  txtRefencias;
    TextView  txtHora;

    // id para el paygold
    public static final String ARG_PAYGOLD_PAGO_ELECTRONICO_ID = "Paygold_Pago_Electronico_Id";
    private String paygold_pago_electronico_id;

    /**
     * Stays empty until the result arrives, so a share tap before loading shows the "no url" Toast
     * instead of sending.
     */
    String url = "";


    /**
     * The application context, used only to show the Toast in compartir_url.
     */
    Context _context;

    View fab_share_link;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visor_paygold);
        _context = this.getApplicationContext();

        setTitle("Paygold");
        ActivityUtils.setDialogSize(this);

        Bundle extras = getIntent().getExtras();


        // controles
        imgQR = findViewById(R.id.visor_paygold_codigoqr);
        txtImporte = findViewById(R.id.visor_pagold_importe);
        txtRefencias = findViewById(R.id.visor_paygold_referencias);
        txtHora = findViewById(R.id.visor_paygold_hora);


        // parametros entrada
        if (extras != null) {
            paygold_pago_electronico_id = extras.getString(ARG_PAYGOLD_PAGO_ELECTRONICO_ID);
            // The callback uses fab_share_link, which is assigned only further down, so this
            // relies on the result being delivered after onCreate returns.
            cargar_paygold();
        }

        // botons
        fab_share_link = findViewById(R.id.fab_share_link);
        fab_share_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartir_url();
            }
        });

    }


    private void cargar_paygold() {
        new PaygoldGenerarQr().run(
                this,
                this.paygold_pago_electronico_id,
                new AppAsyncTask.OnAsyncTaskFinished<PaygoldGenerarQr.Result>() {
                    @Override
                    public void finished(PaygoldGenerarQr.Result result) {

                        // A null bitmap leaves the ImageView as it was rather than clearing it.
                        if (result.Bmp != null) {
                            imgQR.setImageBitmap(result.Bmp);
                        }
                        url = result.Url;
                        // Importe is unboxed with doubleValue, so the result must carry a non-null
                        // amount.
                        txtImporte.setText(Fmt.dinero(result.Importe.doubleValue()));
                        txtRefencias.setText(result.Referencias);
                        txtHora.setText(result.Hora);
                        if (!TextUtils.isEmpty(url)) {
                            fab_share_link.setVisibility(View.VISIBLE);
                        } else {
                            fab_share_link.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed so the result is in place when the activity finishes.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    public void compartir_url() {
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                // A null chooser title makes the system chooser ask which app should receive the
                // URL as plain text.
                startActivity(Intent.createChooser(sendIntent, null));
            } else {
                Toast.makeText(_context, "No hay url que compartir", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // se ignoran los errores al compartir
        }
    }


}
