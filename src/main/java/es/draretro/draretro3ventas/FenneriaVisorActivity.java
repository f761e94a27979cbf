/*
 * Shows the QR code, amount, references and time for one electronic payment, whose id comes from
 * the launching Intent extras. When extras exist, onCreate starts a PaygoldGenerarQr task, and its
 * callback fills the views and stores the returned URL in a field. The share button reads that
 * field, so a tap before the task finishes, or when no URL came back, only shows a toast. Leaving
 * with back always reports RESULT_OK to the caller.
 */
package es.draretro.draretro3ventas;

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

public class FenneriaVisorActivity extends StateActivity {
    public static final String ARG_FENNERIA_PAGO_ELECTRONICO_ID = "Fenneria_Pago_Electronico_Id";
    Context _context;

    View fab_share_link;

    ImageView imgQR;
    TextView txtImporte;
    TextView txtRefencias;
    TextView txtHora;

    private String fenneria_pago_electronico_id;
    /**
     * Starts empty, so compartir_url falls into its toast branch until the task callback
     * overwrites it with result.Url.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visor_fenneria);

        _context = getApplicationContext();

        setTitle("Fenneria");
        ActivityUtils.setDialogSize(this);

        Bundle extras = getIntent().getExtras();

        this.imgQR = (ImageView)findViewById(R.id.visor_fenneria_codigoqr);
        this.txtImporte = findViewById(R.id.visor_fenneria_importe);
        this.txtRefencias = findViewById(R.id.visor_fenneria_referencias);
        this.txtHora = findViewById(R.id.visor_fenneria_hora);

        // Without extras no id is read and no task is started, so the views keep their layout
        // defaults and url stays empty.
        if (extras != null) {
            fenneria_pago_electronico_id = extras.getString(ARG_FENNERIA_PAGO_ELECTRONICO_ID);
            cargar_fenneria();
        }

        fab_share_link = findViewById(R.id.fab_share_link);
        fab_share_link.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                compartir_url();
            }
        });
    }

    private void cargar_fenneria(){
        PaygoldGenerarQr task = new PaygoldGenerarQr();
        task.run(this, fenneria_pago_electronico_id, new AppAsyncTask.OnAsyncTaskFinished<PaygoldGenerarQr.Result>() {
            @Override
            public void finished(PaygoldGenerarQr.Result result) {

                if (result.Bmp != null) {
                    imgQR.setImageBitmap(result.Bmp);
                }

                url = result.Url;

                // TextUtils.isEmpty treats null and "" alike, so a missing URL hides the share
                // button without freeing its space in the layout (INVISIBLE, not GONE).
                if(TextUtils.isEmpty(url))
                    fab_share_link.setVisibility(View.INVISIBLE);
                else
                    fab_share_link.setVisibility(View.VISIBLE);

                txtImporte.setText(Fmt.dinero(result.Importe.doubleValue()));
                txtRefencias.setText(result.Referencias);
                txtHora.setText(result.Hora);
            }
        });
    }

    @Override
    public void onBackPressed(){
        // The result is set before delegating to the default back handling, so the caller receives
        // RESULT_OK whenever the screen is left with back.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    public void compartir_url() {
        // Any exception thrown while building or launching the chooser is caught and ignored, so
        // the screen stays as it was.
        try {
            if (!TextUtils.isEmpty(url)) {
                final Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                // A chooser with a null title lets the user pick which app receives the URL as
                // plain text.
                startActivity(Intent.createChooser(sendIntent, null));
            } else
                Toast.makeText(_context, "No hay url que compartir", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
        }
    }
}
