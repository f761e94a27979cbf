package es.draretro.draretro3ventas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.cmd.CobroModificarPagoElectronico;
import es.draretro.draretro3ventas.cmd.CobroObtenerPagoElectronico;
import es.draretro.draretro3ventas.cmd.FenneriaActualizar;
import es.draretro.draretro3ventas.cmd.FenneriaEnviarLink;
import es.draretro.draretro3ventas.cmd.MobileSyncFenneria;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.module.Fenneria;

import io.fenneria.diveeplink.api.DiveepLink;
import io.fenneria.diveeplink.api.model.DiveepLinkTransaction;
import kotlin.Unit;

/**
 * Fenneria card payment of one electronic payment: a charge or refund by NFC through the Fenneria
 * app (DiveepLink), or a payment link sent to the customer. RESULT_OK tells the caller the
 * operation was made.
 */
public class FenneriaActivity extends StateActivity {

    public static final String ARG_FENNERIA_PAGO_ELECTRONICO_ID = "Fenneria_Pago_Electronico_Id";
    public static final String ARG_FENNERIA_LINK = "Fenneria_link";
    public static final String ARG_FENNERIA_NFC = "Fenneria_nfc";
    public static final String ARG_FENNERIA_MSG_ERROR = "Fenneria_msg_error";
    public static final String ARG_FENNERIA_CODIGO_ERROR = "Fenneria_codigo_error";

    static final int REQUEST_IMPORTE = 1;
    static final int REQUEST_VISOR = 2;

    private String fenneria_pago_electronico_id;
    private boolean link;
    private boolean nfc;
    private String msg_error;

    private double importe;
    private boolean datos_bloqueados = false;

    private TextView txtImporte;
    private TextView txtReferencias;
    private TextView txtTitulo;
    private TextView txtMensaje;
    private EditText txtMail;
    private Button btnNfc;
    private Button btnLink;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenneria);
        ActivityUtils.setDialogSize(this);
        setTitle("Fenneria");

        txtImporte = findViewById(R.id.fenneria_importe);
        txtReferencias = findViewById(R.id.fenneria_referencias);
        txtTitulo = findViewById(R.id.fenneria_resultado_titulo);
        txtMensaje = findViewById(R.id.fenneria_resultado_descripcion);
        txtMail = findViewById(R.id.fenneria_mail);
        btnNfc = findViewById(R.id.btn_fenneria_nfc);
        btnLink = findViewById(R.id.btn_fenneria_link);
        progressBar = findViewById(R.id.fenneriaProgressBar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fenneria_pago_electronico_id = extras.getString(ARG_FENNERIA_PAGO_ELECTRONICO_ID);
            link = extras.getBoolean(ARG_FENNERIA_LINK, false);
            nfc = extras.getBoolean(ARG_FENNERIA_NFC, false);
            msg_error = extras.getString(ARG_FENNERIA_MSG_ERROR, "");
        }

        txtImporte.setOnClickListener(v -> importeClick());
        btnNfc.setOnClickListener(v -> iniciarNfc());
        btnLink.setOnClickListener(v -> enviarLink());

        cargar_fenneria();
    }

    private void cargar_fenneria() {
        new CobroObtenerPagoElectronico().run(this, fenneria_pago_electronico_id, new AppAsyncTask.OnAsyncTaskFinished<CobroObtenerPagoElectronico.Result>() {
            @Override
            public void finished(CobroObtenerPagoElectronico.Result result) {
                setTitle(result.cliente);
                importe = result.pe.getImporte();
                datos_bloqueados = result.datos_bloqueados;
                txtImporte.setText(Fmt.dinero(importe, " EUR"));
                txtReferencias.setText(result.referencias);
                txtMail.setText(result.email);
                txtMail.setEnabled(!datos_bloqueados || result.esDevolucionLink);

                // NFC needs the Fenneria library; a refund keeps the channel of its original charge.
                btnNfc.setVisibility(nfc && !result.operacion_bloqueada && !result.esDevolucionLink ? View.VISIBLE : View.GONE);
                btnLink.setVisibility(link && !result.operacion_bloqueada && !result.esDevolucionNFC ? View.VISIBLE : View.GONE);
                if (result.esDevolucionNFC || result.esDevolucionLink) {
                    btnNfc.setText("Iniciar Devolución");
                    btnLink.setText("Devolver por enlace");
                }

                if (!TextUtils.isEmpty(msg_error)) {
                    mostrar_mensaje("No se puede cobrar por NFC", msg_error);
                } else if (!TextUtils.isEmpty(result.titulo)) {
                    mostrar_mensaje(result.titulo, result.mensaje);
                }
            }
        });
    }

    private void mostrar_mensaje(String titulo, String mensaje) {
        txtTitulo.setText(titulo);
        txtMensaje.setText(mensaje);
        txtTitulo.setVisibility(View.VISIBLE);
        txtMensaje.setVisibility(View.VISIBLE);
    }

    private void importeClick() {
        if (!datos_bloqueados) {
            Intent i = new Intent(this, NumericPadActivity.class);
            i.putExtra("extra_itemid", fenneria_pago_electronico_id);
            i.putExtra("extra_title", "Indica importe");
            i.putExtra("extra_value", importe);
            startActivityForResult(i, REQUEST_IMPORTE);
        } else {
            Toast.makeText(this, "No se puede modificar los datos", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMPORTE && resultCode == RESULT_OK) {
            importe = data != null ? data.getDoubleExtra("extra_value", 0) : 0;
            txtImporte.setText(Fmt.dinero(importe, " EUR"));
            guardar(null);
        } else if (requestCode == REQUEST_VISOR) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Saves the amount and the mail on the payment, then runs siguiente if given.
     */
    private void guardar(final Runnable siguiente) {
        CobroModificarPagoElectronico.XParams params = new CobroModificarPagoElectronico.XParams();
        params.tesoreria_pago_electronico_id = fenneria_pago_electronico_id;
        params.importe = importe;
        params.mail = txtMail.getText().toString().trim();
        params.movil = null;
        new CobroModificarPagoElectronico().run(this, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                if (siguiente != null) siguiente.run();
            }
        });
    }

    private boolean operacionEnCurso() {
        if (!Fenneria.isFenneriaOperacion()) {
            Toast.makeText(this, "Hay una operación Fenneria en curso, espere unos segundos.", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Builds the request (token, amount, reference) and hands it to the Fenneria app, which reads
     * the card; its answer is applied with FenneriaActualizar.
     */
    private void iniciarNfc() {
        if (operacionEnCurso()) return;
        progressBar.setVisibility(View.VISIBLE);
        MobileSyncFenneria.XParams params = new MobileSyncFenneria.XParams();
        params.tesoreria_pago_electronico_id = fenneria_pago_electronico_id;
        new MobileSyncFenneria().run(this, params, new AppAsyncTask.OnAsyncTaskFinished<MobileSyncFenneria.Result>() {
            @Override
            public void finished(MobileSyncFenneria.Result r) {
                Fenneria.setFenneriaNfc();
                DiveepLink diveepLink = new DiveepLink(FenneriaActivity.this);
                if (r.esDevolucion) {
                    diveepLink.refundByReference(r.deviceToken, r.amount, r.currency, r.localDateTime, r.reference, r.descripcion,
                            r.originalReference, r.originalDate, operacion -> {
                                runOnUiThread(() -> actualizar(operacion, 0, ""));
                                return Unit.INSTANCE;
                            }, (codigo, mensaje) -> {
                                runOnUiThread(() -> actualizar(null, codigo, mensaje));
                                return Unit.INSTANCE;
                            });
                } else {
                    diveepLink.chargeByCard(r.deviceToken, r.amount, r.currency, r.localDateTime, r.reference, r.descripcion,
                            operacion -> {
                                runOnUiThread(() -> actualizar(operacion, 0, ""));
                                return Unit.INSTANCE;
                            }, (codigo, mensaje) -> {
                                runOnUiThread(() -> actualizar(null, codigo, mensaje));
                                return Unit.INSTANCE;
                            });
                }
            }
        }, new AppAsyncTask.OnAsyncTaskError() {
            @Override
            public boolean finished(Exception e) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
    }

    private void actualizar(DiveepLinkTransaction operacion, int codigo_error, String mensaje) {
        FenneriaActualizar.XParams params = new FenneriaActualizar.XParams();
        params.tesoreria_pago_electronico_id = fenneria_pago_electronico_id;
        params.operacion = operacion;
        params.codigo_error = codigo_error;
        params.msg_error = mensaje;
        FenneriaActualizar cmd = new FenneriaActualizar();
        // The answer of the Fenneria app must be stored even if this screen went to the background.
        cmd.AlwaysRunFinishedHandler = true;
        cmd.run(this, params, new AppAsyncTask.OnAsyncTaskFinished<FenneriaActualizar.Result>() {
            @Override
            public void finished(FenneriaActualizar.Result result) {
                progressBar.setVisibility(View.GONE);
                mostrar_resultado(result.titulo, result.msg);
            }
        });
    }

    private void mostrar_resultado(String titulo, String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titulo);
        builder.setMessage(mensaje);
        builder.setCancelable(false);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        builder.show();
    }

    /**
     * Asks the server for a payment link (or a refund by link) and shows the QR and link to share.
     */
    private void enviarLink() {
        if (operacionEnCurso()) return;
        guardar(() -> {
            progressBar.setVisibility(View.VISIBLE);
            new FenneriaEnviarLink().run(FenneriaActivity.this, fenneria_pago_electronico_id, new AppAsyncTask.OnAsyncTaskFinished<String>() {
                @Override
                public void finished(String resultado) {
                    progressBar.setVisibility(View.GONE);
                    if (resultado == null) {
                        Intent i = new Intent(FenneriaActivity.this, FenneriaVisorActivity.class);
                        i.putExtra(ARG_FENNERIA_PAGO_ELECTRONICO_ID, fenneria_pago_electronico_id);
                        startActivityForResult(i, REQUEST_VISOR);
                    } else {
                        mostrar_resultado("Devolución", resultado);
                    }
                }
            }, new AppAsyncTask.OnAsyncTaskError() {
                @Override
                public boolean finished(Exception e) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            });
        });
    }
}
