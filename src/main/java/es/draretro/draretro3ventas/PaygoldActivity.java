/*
 * Edits the mobile number, mail and amount of one electronic payment and then saves it, optionally
 * sending a request for it. The payment id arrives in the launching intent.
 * CobroObtenerPagoElectronico fills the fields unless the screen is being restored. The amount is
 * changed through NumericPadActivity. Every send button calls guardar with a type that decides
 * which contact fields are kept. After CobroModificarPagoElectronico succeeds, the screen either
 * closes or calls enviar, which runs MobileSyncPaygoldEnviarPeticion. enviar then returns the id
 * and a flag saying whether a QR should be shown.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.cmd.CobroModificarPagoElectronico;
import es.draretro.draretro3ventas.cmd.CobroObtenerPagoElectronico;
import es.draretro.draretro3ventas.cmd.MobileSyncPaygoldEnviarPeticion;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;

/**
 * Actividad para enviar cobros a PAYGOLD
 */
public class PaygoldActivity extends StateActivity {

    /**
     * Intent extra keys; the id is read on start and, together with ARG_PAYGOLD_MOSTRAR_QR,
     * returned to the caller after a send.
     */
    public static final String ARG_PAYGOLD_TITULO = "Paygold_titulo";
    public static final String ARG_PAYGOLD_PAGO_ELECTRONICO_ID = "Paygold_Pago_Electronico_Id";
    public static final String ARG_PAYGOLD_MOSTRAR_QR = "Paygol_mostrar_qr";
    /**
     * Values checked in guardar's callback to choose between closing the screen and sending.
     */
    private final String ACCION_GUARDAR_SALIR="Guardar_Salir";
    private final String ACCION_GUARDAR_ENVIAR="Guardar_Enviar";

    /**
     * Tipo values passed to guardar. MOVIL keeps only the mobile, MAIL only the mail, QR neither,
     * and GUARDAR both.
     */
    private final String TIPO_MOVIL = "MOVIL";
    private final String TIPO_MAIL = "MAIL";
    private final String TIPO_QR = "QR";
    private final String TIPO_GUARDAR = "GUARDAR";

    ProgressBar paygoldProgressBar;

    /**
     * Request code matched in onActivityResult for the numeric pad result.
     */
    final int REQUEST_IMPORTE = 0;
    private EditText txtMovil;
    private EditText txtMail;

    private String paygold_pago_electronico_id;

    /** Datos */
    double importe;

    private TextView txtImporte;

    private String titulo;
    private String movil;
    private String mail;
    private Context _context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paygold);

        // Obtenemos el contexto de la App
        _context= getApplicationContext();

        setTitle("Paygold");

        ActivityUtils.setDialogSize(this);

        final Intent ci = getIntent();
        Bundle extras = ci.getExtras();
        txtMovil = findViewById(R.id.paygold_movil);
        txtMail = findViewById(R.id.paygold_mail);
        txtImporte=findViewById(R.id.pago_electronico_importe);
        paygoldProgressBar = findViewById(R.id.paygoldProgressBar);

        // Without extras no id is read and nothing is loaded, so the fields stay empty.
        if (extras != null) {
            paygold_pago_electronico_id = extras.getString(ARG_PAYGOLD_PAGO_ELECTRONICO_ID);
            // A non-null savedInstanceState means the fields are restored from state and must not
            // be overwritten by the loaded record.
            cargar_paygold(savedInstanceState != null);
        }
    }

    /**
     * Guarda el estado
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only these fields are saved here; the text typed into the EditText views is kept by the
        // platform's own view state.
        outState.putDouble("importe",importe);
        outState.putString("mail", mail);
        outState.putString("movil",movil);
        outState.putString("titulo",titulo);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // cargar_paygold skips overwriting when restoring, so these values stand and actualizar
        // shows the restored amount.
        importe = savedInstanceState.getDouble("importe", 0);
        titulo=savedInstanceState.getString("titulo");
        movil=savedInstanceState.getString("movil");
        mail=savedInstanceState.getString("mail");

    }



    private void cargar_paygold(final boolean restaurandoState) {
        // Recupera el cobrable de paygold
        new CobroObtenerPagoElectronico()
                .run(PaygoldActivity.this, paygold_pago_electronico_id, new AppAsyncTask.OnAsyncTaskFinished<CobroObtenerPagoElectronico.Result>() {
                    @Override
                    public void finished(CobroObtenerPagoElectronico.Result result) {


                        // On a fresh start the record's values are copied into the fields and then
                        // into the views.
                        if(!restaurandoState){
                            movil=result.pe.getMovil();
                            mail=result.pe.getMail();
                            importe=result.pe.getImporte();


                            txtMail.setText(mail);
                            txtMovil.setText(movil);

                            txtImporte.setText(Fmt.dinero(importe));

                        }


                        // Se actualiza la UI con los datos previamente cargados
                        actualizar();
                    }
                });
    }

    /**
     * Eventos /botones
     */

    /** Cambiar importe */
    public void importeClick(View view) {
        // The pad opens with the current amount as its starting value.
        Intent i = new Intent(this, NumericPadActivity.class);
        i.putExtra("extra_itemid", paygold_pago_electronico_id);
        i.putExtra("extra_title", "Indica importe");
        i.putExtra("extra_value", importe);
        startActivityForResult(i, REQUEST_IMPORTE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pad leaves importe unchanged. A missing result intent sets it to 0.
        if (requestCode == REQUEST_IMPORTE && resultCode == RESULT_OK) {
            importe = (data != null) ? data.getDoubleExtra("extra_value", 0) : 0;
            actualizar();
        }
    }


    // Actualizar la UI
    private void actualizar() {
        txtImporte.setText(Fmt.dinero(importe));
    }


    @Override
    public void onBackPressed() {
        // The save runs with TIPO_GUARDAR, so both contacts are sent as typed, trimmed.
        setResult(RESULT_OK);

        //SALVAMOS LOS DATOS EN EL BACKEND SIN ENVIAR
        guardar(ACCION_GUARDAR_SALIR,TIPO_GUARDAR);

        super.onBackPressed();
    }

    private void guardar(final String accion,String tipo) {

        // Actualiza al paygold con los datos actualizados en la pantalla
        CobroModificarPagoElectronico modificar_paygold_command = new CobroModificarPagoElectronico();
        CobroModificarPagoElectronico.XParams xparams = new CobroModificarPagoElectronico.XParams();




        // The trimmed values sent to the server are kept in mail and movil because enviar reads
        // them later to decide whether a QR is needed.
        mail=txtMail.getText().toString().trim();
        // Example: with TIPO_MAIL, mail "x" and mobile "y", xparams.mail is "x" and xparams.movil
        // is "".
        xparams.mail=((tipo.equals(TIPO_MAIL))||(tipo.equals(TIPO_GUARDAR)))?mail:"";

        movil=txtMovil.getText().toString().trim();
        xparams.movil=((tipo.equals(TIPO_MOVIL))||(tipo.equals(TIPO_GUARDAR)))?movil:"";
        // After these assignments mail and movil hold exactly what was sent, so TIPO_QR leaves
        // both empty, which enviar reads as "show QR".
        mail=xparams.mail;
        movil=xparams.movil;

        // The amount sent is the current field value, including any change made through the
        // numeric pad.
        xparams.importe=importe;
        xparams.tesoreria_pago_electronico_id = paygold_pago_electronico_id;

        modificar_paygold_command.run(PaygoldActivity.this, xparams, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                // Only ACCION_GUARDAR_ENVIAR continues to enviar; any other action closes the
                // screen with RESULT_CANCELED.
                if (accion.equals(ACCION_GUARDAR_SALIR)) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (accion.equals(ACCION_GUARDAR_ENVIAR)) {

                    enviar();

                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });



    }

    /** GUARDAR Y ENVIAR DE PAYGOLD */
    public void guardar_enviarQr(View view) {
        // QR needs no contact, so nothing is checked before saving.
        guardar(ACCION_GUARDAR_ENVIAR,TIPO_QR);
    }


    public void guardar_enviarMovil(View view) {

        // The check uses the untrimmed text, so a whitespace-only entry passes here and is trimmed
        // to "" in guardar.
        if (!TextUtils.isEmpty(txtMovil.getText().toString())) {
            guardar(ACCION_GUARDAR_ENVIAR,TIPO_MOVIL);
        }else{
            Toast.makeText(_context, "Indique un número de teléfono móvil."
                    , Toast.LENGTH_SHORT).show();
        }

    }



    public void guardar_enviarMail(View view) {
        if (!TextUtils.isEmpty(txtMail.getText().toString())) {
            guardar(ACCION_GUARDAR_ENVIAR,TIPO_MAIL);
        }else{
            Toast.makeText(_context, "Indique el correo eletrónico."
                    , Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Envia al servidor la petición paygold de paygold_pago_electronico_id
     * */
    private void enviar() {
        // Sincroniza paygold
        paygoldProgressBar.setVisibility(View.VISIBLE);

        // Only the id is passed, so this runs after guardar's save has succeeded.
        new MobileSyncPaygoldEnviarPeticion()
                .run(this, paygold_pago_electronico_id, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void param) {

                        paygoldProgressBar.setVisibility(View.GONE);

                        Intent data = new Intent();
                        data.putExtra(ARG_PAYGOLD_PAGO_ELECTRONICO_ID, paygold_pago_electronico_id);
                        // The QR flag is true only when both sent contacts are empty. Example:
                        // TIPO_QR blanks both fields and gives true, while TIPO_MOVIL with a
                        // number gives false.
                        if(TextUtils.isEmpty(mail) && TextUtils.isEmpty(movil)){
                            data.putExtra(ARG_PAYGOLD_MOSTRAR_QR,true);
                        }else{
                            data.putExtra(ARG_PAYGOLD_MOSTRAR_QR,false);
                        }

                        // The caller receives the id and the QR flag in the result intent.
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }, new AppAsyncTask.OnAsyncTaskError() {
                    @Override
                    public boolean finished(Exception e) {
                        // On error the bar is hidden and the screen stays open with no result set,
                        // so the user can try again.
                        paygoldProgressBar.setVisibility(View.GONE);

                        return false;
                    }
                });

    }

}
