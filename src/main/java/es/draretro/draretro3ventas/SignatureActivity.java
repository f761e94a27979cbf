/*
 * Captures a customer signature for one sale, together with the signer's name and an identity
 * document whose type is chosen in a spinner. On each resume it loads any stored signature and
 * data through FirmaObtener, and a stored signature disables drawing. A newly drawn signature is
 * saved through FirmaAgregar when the activity pauses or the user presses back. After saving, the
 * activity returns RESULT_OK with the ENVIAR_MAIL flag and closes. When the app requires document
 * verification, each change to the type or number revalidates the document and shows its message.
 */
package es.draretro.draretro3ventas;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import es.draretro.draretro3ventas.cmd.FirmaAgregar;
import es.draretro.draretro3ventas.cmd.FirmaObtener;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.module.DocumentoIndentidad;
import es.draretro.draretro3ventas.module.Ventas;

public class SignatureActivity extends StateActivity {

    /**
     * Intent extra keys: the result carries ENVIAR_COLA, while MSG_CODIGO and MSG_VCID are read
     * from the starting intent.
     */
    public static String ENVIAR_COLA = "ENVIAR_MAIL";
    public static String MSG_CODIGO = "MSG_CODIGO";
    public static String MSG_VCID = "MSG_VCID ";

    static final int SIGNATURE_ACTIVITY_REQUEST = 99;

    private SignatureView   signatureView;
    String vcid;
    DocumentoIndentidad doccumentoIdentidad;
    private App app;
    /**
     * Set when a save starts, so a later onPause or back press does not submit the same signature
     * again.
     */
    private boolean guardado = false;
    String tipo_doc = "DNI";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        signatureView = (SignatureView)findViewById(R.id.signature_view);
        Intent intent = getIntent();
        String codigo = intent.getStringExtra(MSG_CODIGO);
        vcid = intent.getStringExtra(MSG_VCID);
        if (!TextUtils.isEmpty(codigo))
            setTitle(String.format("Firmar %s", codigo));

        app = (App) getApplicationContext();
        guardado = false;
        final boolean verificar_documento = app.isFirma_digital_verificar_documento();
        doccumentoIdentidad = new DocumentoIndentidad(verificar_documento);
        final TextView signature_msg = (TextView)findViewById(R.id.signature_msg);
        final Spinner spinner = (Spinner) findViewById(R.id.tipo_doc_spinner);

        // Without verification, the message and the type spinner are hidden, but the typed name
        // and number still feed the document object that gets saved.
        if (!verificar_documento){
            signature_msg.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
        }

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.tipo_doc_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position indexes tipos_Identificacion, so the order of
                // R.array.tipo_doc_array has to match that list.
                tipo_doc = DocumentoIndentidad.tipos_Identificacion.get(i);



                doccumentoIdentidad.setTipo(tipo_doc);
                if (verificar_documento) {
                    // A valid document clears the message; an invalid one leaves the previous
                    // message in place when getMsg returns empty.
                    doccumentoIdentidad.validar();
                    if (doccumentoIdentidad.isValido())
                        signature_msg.setText("");
                    else {
                        String msg = doccumentoIdentidad.getMsg();
                        if (!TextUtils.isEmpty(msg))   signature_msg.setText(msg);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        EditText etext = (EditText)findViewById(R.id.signature_txt_dni);
        etext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke updates the document number, so the object passed to FirmaAgregar
                // holds the latest text.
                doccumentoIdentidad.setDocumento(String.valueOf(s));
                if (verificar_documento) {
                    doccumentoIdentidad.validar();
                    if (doccumentoIdentidad.isValido())   signature_msg.setText("");
                    else {
                        String msg = doccumentoIdentidad.getMsg();
                        if (!TextUtils.isEmpty(msg))   signature_msg.setText(msg);
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });


        etext = (EditText)findViewById(R.id.signature_txt_nombre);
        etext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                doccumentoIdentidad.setNombre( String.valueOf(s) );
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.signature, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Deleting clears the canvas and re-enables drawing, which is needed after a stored
        // signature was loaded locked.
        if (id == R.id.action_signature_eliminar) {
            signatureView.clearCanvas();
            signatureView.setEnableSignature(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens on every resume, so returning to the screen refreshes the stored
        // signature and fields.
        cargar();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen saves a pending signature; guardar itself checks that one was drawn.
        if (guardado == false)
            guardar();
    }
    private void cargar() {
        (new FirmaObtener()).run(this, vcid, new AppAsyncTask.OnAsyncTaskFinished<FirmaObtener.Result>() {
            @Override
            public void finished(FirmaObtener.Result result) {
                // A stored bitmap is shown and locked, which also makes guardar skip it because
                // drawing is disabled.
                if (result.bmp != null && signatureView != null) {
                        signatureView.setBitmap(result.bmp);
                        signatureView.setEnableSignature(false);
                }
                if (!TextUtils.isEmpty(result.nombre)) {
                    EditText txtNombre = (EditText)findViewById(R.id.signature_txt_nombre);
                    txtNombre.setText(result.nombre);
                }
                if (!TextUtils.isEmpty(result.documento)) {
                    EditText txtDocumento = (EditText)findViewById(R.id.signature_txt_dni);
                    txtDocumento.setText(result.documento);
                }
                if (!TextUtils.isEmpty(result.tipo_documento)) {
                    Spinner spinner = (Spinner) findViewById(R.id.tipo_doc_spinner);
                    // Maps the stored type back to spinner positions 0, 1 and 2; any other type
                    // leaves the spinner unchanged.
                    if ( result.tipo_documento.equals(DocumentoIndentidad.Tipo_Identificacion_Documento_DNI) )
                        spinner.setSelection(0);
                    else if (result.tipo_documento.equals(DocumentoIndentidad.Tipo_Identificacion_Documento_NIE))
                        spinner.setSelection(1);
                    else if (result.tipo_documento.equals(DocumentoIndentidad.Tipo_Identificacion_Documento_Otro))
                        spinner.setSelection(2);
                }


            }
        });
    }
    private void guardar() {
        // Only an enabled view with something drawn is saved; a loaded or already saved signature
        // is locked and skipped.
        if (   signatureView != null
            && signatureView.isEnableSignature()
            && signatureView.isBitmapDraw()){
            // The flag is set before the asynchronous command starts, so onPause and
            // onBackPressed, which can both run during one exit, start only one save.
            guardado = true;
            FirmaAgregar agregar = new FirmaAgregar();
            FirmaAgregar.XParams params = new FirmaAgregar.XParams();
            params.bmp = signatureView.getSignatureBitmap();
            params.vcid = vcid;
            params.documentoIndentidad = doccumentoIdentidad;
            agregar.run(this
                    , params
                    , new AppAsyncTask.OnAsyncTaskFinished<FirmaAgregar.Result>() {
                @Override
                public void finished(FirmaAgregar.Result result) {
                    if (signatureView != null)
                        signatureView.setEnableSignature(false);

                    // Location data is sent with the label Entrega only on success; the result is
                    // set and the activity finishes either way.
                    if (!result.error && result.datos_ubicacion != null) {
                        Ventas.enviarUbicacionDocumento(result.datos_ubicacion, app, "Entrega");
                    }
                    Intent data = new Intent();
                    // Passes the command's enviar_cola flag to the caller under the ENVIAR_MAIL
                    // key.
                    data.putExtra(ENVIAR_COLA, result.enviar_cola );
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }
    @Override
    public void onBackPressed() {
        // With a drawn signature pending, the back press only starts the save, and the save
        // callback closes the activity; otherwise back behaves normally.
        if (   signatureView != null
            && signatureView.isEnableSignature()
            && signatureView.isBitmapDraw()){

            if (guardado == false) {
                guardar();
            }
        }
        else super.onBackPressed();
    }
}
