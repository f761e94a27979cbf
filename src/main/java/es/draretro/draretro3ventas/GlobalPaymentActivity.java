/*
 * Drives an NFC card payment or refund for one electronic payment id read from the launching
 * Intent. On every resume, CobroObtenerPagoElectronico reloads the payment, fills the screen and
 * the lock flags, then checks the messenger service; if it is running, a CountDownTimer polls it
 * and hides the progress indicator once it stops. iniciarNfc starts that service, requests payment
 * data with GlobalPaymentGenerarSolicitud and hands it to SoftposAppLoader, stopping the service
 * again when that fails. Tapping the amount opens a numeric pad whose value is saved and shown,
 * and the Global Payment icon opens a menu of maintenance actions. onPause cancels the timer, and
 * back needs a double press unless the payment was accepted.
 */
package es.draretro.draretro3ventas;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.cmd.CobroModificarPagoElectronico;
import es.draretro.draretro3ventas.cmd.CobroObtenerPagoElectronico;
import es.draretro.draretro3ventas.cmd.GlobalPaymentGenerarSolicitud;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.module.Fenneria;
import es.draretro.draretro3ventas.module.GlobalPayment;
import es.draretro.draretro3ventas.module.MessengerService;
import es.draretro.draretro3ventas.module.SoftposAppLoader;

import java.util.ArrayList;
import java.util.List;

public class GlobalPaymentActivity extends StateActivity {
    public static final String ARG_GLOBALPAYMENT_PAGO_ELECTRONICO_ID = "Global_Payment_Pago_Electronico_Id";
    private Context _context;
    /**
     * Request code for the numeric pad; onActivityResult matches it to know the returned value is
     * the new amount.
     */
    final int REQUEST_IMPORTE = 0;

    private TextView txtImporte;
    private TextView txt_titulo;
    private TextView txt_empresa;
    private TextView resultado_titulo;
    private TextView resultado_descripcion;
    private TextView txt_referencias;
    private TextView txt_codigo_autorizacion;
    private ImageView resultado_icono;
    private TextView txt_codigo_orden;
    private TextView txt_codigo_operacion;
    private TextView txt_codigo_orden_anterior;
    private LinearLayout linea_codigo_autorizacion;
    private ImageView ico_globalpayment;
    private ImageView ico_visa;
    private ImageView ico_mastercard;
    private Button btn_nfc;
    private LinearLayout linea_codigo_orden;
    private LinearLayout linea_codigo_operacion;
    private LinearLayout linea_codigo_orden_anterior;
    /**
     * Set by each load; it forces the accepted icon in mostrar_mensaje, shows the code rows and
     * decides the back result.
     */
    boolean aceptada;
    /**
     * Set by each load; while true, iniciarNfc only shows a toast and starts nothing.
     */
    boolean operacion_bloqueada = false;
    App app;
    ProgressBar globalPaymentProgressBar;
    private CountDownTimer timer;
    Drawable icon_aceptada;
    Drawable icon_denegada;
    Drawable icon_expirada;
    double importe;


    /**
     * Static, so the last back-press time is shared by every instance of this activity. It starts
     * at 0, so a first press on a non-accepted payment never passes the 2-second check.
     */
    private static long presionado;
    private String gloabal_payment_pago_electronico_id;
    /**
     * Set by each load; while true, importeClick refuses to open the numeric pad.
     */
    boolean datos_bloqueados = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixes the orientation to the one the device has at creation, so the screen keeps that
        // orientation while it is open.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_globalpayment);

        _context = getApplicationContext();
        app = App.get(_context);

        ActivityUtils.setDialogSize(this);

        Bundle extras = getIntent().getExtras();

        // The three result icons are tinted once here with the success, error and warning colors
        // and reused by every mostrar_mensaje call.
        icon_aceptada = ContextCompat.getDrawable(_context, R.drawable.ic_baseline_check_circle_24);
        DrawableCompat.setTint(icon_aceptada, getResources().getColor(R.color.colorSuccess));

        icon_denegada = ContextCompat.getDrawable(_context, R.drawable.ic_baseline_cancel_24);
        DrawableCompat.setTint(icon_denegada, getResources().getColor(R.color.colorError));

        icon_expirada = ContextCompat.getDrawable(_context, R.drawable.ic_warning_24dp);
        DrawableCompat.setTint(icon_expirada, getResources().getColor(R.color.colorWarning));

        txtImporte = (TextView)findViewById(R.id.globalpayment_importe);
        txt_empresa =  (TextView)findViewById(R.id.globalpayment_empresa);
        txt_titulo = (TextView)findViewById(R.id.globalpayment_titulo);
        txt_referencias = (TextView)findViewById(R.id.globalpayment_referencia);
        txt_codigo_orden = (TextView)findViewById(R.id.globalpayment_codigo_orden);
        ico_globalpayment = (ImageView)findViewById(R.id.globalpayment_icon);
        ico_visa = (ImageView)findViewById(R.id.globalPayment_ico_visa);
        ico_mastercard = (ImageView)findViewById(R.id.globalPayment_ico_mastercard);
        globalPaymentProgressBar = findViewById(R.id.globalPaymentProgressBar);
        resultado_icono = (ImageView)findViewById(R.id.globalpayment_resultado_icono);
        resultado_titulo = (TextView)findViewById(R.id.globalpayment_resultado_titulo);
        resultado_descripcion = (TextView)findViewById(R.id.globalpayment_resultado_descripcion);
        btn_nfc = (Button)findViewById(R.id.btn_globalpayment_nfc);
        linea_codigo_orden = (LinearLayout)findViewById(R.id.globalpayment_linea_codigo_orden);
        linea_codigo_autorizacion = (LinearLayout)findViewById(R.id.globalpayment_linea_codigo_autorizacion);
        linea_codigo_orden_anterior = (LinearLayout)findViewById(R.id.globalpayment_linea_codigo_orden_anterior);
        linea_codigo_operacion = (LinearLayout)findViewById(R.id.globalpayment_linea_codigo_operacion);

        txt_codigo_orden_anterior = (TextView)findViewById(R.id.globalpayment_codigo_orden_anterior);
        txt_codigo_autorizacion = (TextView)findViewById(R.id.globalpayment_codigo_autorizacion);
        txt_codigo_operacion = (TextView)findViewById(R.id.globalpayment_codigo_operacion);

        // Without extras the id stays null and is passed as-is to the load, save and request
        // tasks.
        if (extras != null) {
            gloabal_payment_pago_electronico_id = extras.getString(ARG_GLOBALPAYMENT_PAGO_ELECTRONICO_ID);
        }

        ico_globalpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostrarOpcionesGlobalPayment();

            }
        });


    }


    /**
     * Items are matched by position in the switch, so "Detener Servicio" exists only as index 4
     * when the service is running; adding an option before it would shift every later case.
     */
    private void mostrarOpcionesGlobalPayment() {
        boolean servicioActivo = app.isServiceGlobalRunning();
        List<String> opcionesList = new ArrayList<>();

        opcionesList.add("Ir a Global Payment");
        opcionesList.add("Ver Operaciones");
        opcionesList.add("Registrar usuario");
        opcionesList.add("Enviar error al monitor");

        if (servicioActivo) {
            opcionesList.add("Detener Servicio");
        }

        String[] opciones = opcionesList.toArray(new String[0]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Opciones Global Payment");

        builder.setItems(opciones, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        try {
                        // Any exception while opening the Global Payment link is reduced to a
                        // short toast.
                        GlobalPayment.enlace_permisos_global_payment(GlobalPaymentActivity.this);
                        }catch(Exception ex){
                            Toast.makeText(_context, "Error al abrir Global Payment", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(GlobalPaymentActivity.this, PasarelaOperacionesActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        // Writes "0" as the stored registration value, which the toast reports as
                        // a reset.
                        App.get(_context).setRegistroGlobal("0");
                        Toast.makeText(_context, "El registro ha sido reseteado.", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        enviar_error_dispositivo();
                        Toast.makeText(_context, "Error enviado al monitor", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                            // Stopping the service alone would leave the poll timer and progress
                            // bar active, so both are cleared here as well.
                            stopService(new Intent(GlobalPaymentActivity.this, MessengerService.class));
                            detenerVerificacion();
                            ocultarCargando();
                            Toast.makeText(_context, "Servicio detenido manualmente", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        builder.setNegativeButton("Cancelar", null);
        builder.show();
    }


    /**
     * Shows the amount in the accent color when editable and muted otherwise; it does nothing
     * while txtImporte is not bound.
     */
    private void cambiarEstadoImporte(boolean habilitado) {
        if (txtImporte != null) {

            if (habilitado) {
                txtImporte.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                txtImporte.setTextColor(getResources().getColor(R.color.colorMuted));
            }
        }

    }

    /**
     * Runs from onResume, so the data is reloaded each time the screen returns to the foreground,
     * for example after the numeric pad or the external payment app closes. The lock flags and
     * aceptada are overwritten before the message and rows use them.
     */
    private void cargar_global_payment(){

        CobroObtenerPagoElectronico task = new CobroObtenerPagoElectronico();
        task.run(this, gloabal_payment_pago_electronico_id, new AppAsyncTask.OnAsyncTaskFinished<CobroObtenerPagoElectronico.Result>() {
            @Override
            public void finished(CobroObtenerPagoElectronico.Result result) {
                setTitle(result.cliente);
                importe = result.pe.getImporte();
                txtImporte.setText(Fmt.dinero(importe, " EUR"));
                txt_titulo.setText("Global Payment");
                txt_empresa.setText(result.empresa);
                txt_referencias.setText(result.referencias);
                operacion_bloqueada  = result.operacion_bloqueada;
                datos_bloqueados = result.datos_bloqueados;
                aceptada = result.aceptada;

                // En caso de devolución, el mensaje sólo se muestra si ha expirado.
                if(!result.esDevolucionNFC || result.expirada)
                    mostrar_mensaje(result.titulo, result.mensaje);

                // A refund shows the original order code instead of the authorization and order
                // rows, and the NFC button is relabeled to start the refund.
                if(result.esDevolucionNFC){
                    linea_codigo_autorizacion.setVisibility(View.INVISIBLE);
                    linea_codigo_orden.setVisibility(View.INVISIBLE);
                    linea_codigo_orden_anterior.setVisibility(View.VISIBLE);
                    txt_codigo_orden_anterior.setText(result.pe.getCodigo_Orden_Original());
                    btn_nfc.setText("Iniciar Devolución");
                }
                else {
                    linea_codigo_orden_anterior.setVisibility(View.INVISIBLE);
                    // Only an accepted payment shows its order, authorization and transaction
                    // codes; otherwise only the authorization row is hidden, so the other rows
                    // keep their previous visibility.
                    if (aceptada) {
                        linea_codigo_autorizacion.setVisibility(View.VISIBLE);
                        linea_codigo_orden.setVisibility(View.VISIBLE);
                        linea_codigo_operacion.setVisibility(View.VISIBLE);

                        txt_codigo_orden.setText(result.pe.getCodigo_Orden());
                        txt_codigo_autorizacion.setText(result.pe.getCodigo_Autorizacion());
                        txt_codigo_operacion.setText(result.pe.getTransaccion_Id());
                    }
                    else
                        linea_codigo_autorizacion.setVisibility(View.INVISIBLE);
                    }

                // Checked after the load so a service still running from an earlier NFC request
                // resumes its polling and spinner.
                estado_servicio();
            }
        });
    }

    /**
     * The icon is picked by substring of the title, tested in order, and the first match wins;
     * aceptada overrides the title. Example: "Operación Denegada" with aceptada false gives the
     * red icon and tag "Denegada", but with aceptada true the check icon. "Expirada" maps to tag
     * "Pendiente". A null title throws at contains after both texts are set; the catch then leaves
     * the visibilities unchanged.
     */
    public void mostrar_mensaje(String titulo, String mensaje){
        try {
                resultado_titulo.setText(titulo);
                resultado_descripcion.setText(mensaje);

                if (titulo.contains("Aceptada") || aceptada) {
                    resultado_icono.setImageDrawable(icon_aceptada);
                    resultado_icono.setVisibility(View.VISIBLE);
                    resultado_icono.setTag("Aceptada");
                } else if (titulo.contains("Cancelada") || titulo.contains("Error") || titulo.contains("Denegada")) {
                    resultado_icono.setImageDrawable(icon_denegada);
                    resultado_icono.setVisibility(View.VISIBLE);
                    resultado_icono.setTag("Denegada");

                } else if (titulo.contains("Expirada")) {
                    resultado_icono.setImageDrawable(icon_expirada);
                    resultado_icono.setVisibility(View.VISIBLE);
                    resultado_icono.setTag("Pendiente");
                } else
                    resultado_icono.setVisibility(View.INVISIBLE);

                resultado_titulo.setVisibility(View.VISIBLE);
                resultado_descripcion.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    private void ocultar_mensaje() {
        try {
            resultado_icono.setVisibility(View.INVISIBLE);
            resultado_titulo.setVisibility(View.INVISIBLE);
            resultado_descripcion.setVisibility(View.INVISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * Passes the id, a title and the current amount to the numeric pad; the chosen value comes
     * back through onActivityResult under REQUEST_IMPORTE.
     */
    public void importeClick(View view) {

        if(!datos_bloqueados) {
            Intent i = new Intent(this, NumericPadActivity.class);
            i.putExtra("extra_itemid", gloabal_payment_pago_electronico_id);
            i.putExtra("extra_title", "Indica importe");
            i.putExtra("extra_value", importe);

            startActivityForResult(i, REQUEST_IMPORTE);
        }
        else{
            Toast.makeText(_context, "No se puede modificar los datos", Toast.LENGTH_SHORT).show();

        }

    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case REQUEST_IMPORTE:
                if (resultCode == RESULT_OK) {

                    // Missing result data yields 0, which is then saved and displayed like any
                    // other amount.
                    importe = data != null ? data.getDoubleExtra("extra_value", 0) : 0;
                    // The save runs asynchronously, and the display is updated right away without
                    // waiting for it to finish.
                    guardar();
                    actualizar();

                }
                break;
        }
    }


    private void actualizar() {

        // Formats without the " EUR" suffix that the load adds.
        txtImporte.setText(Fmt.dinero(importe));
    }


    private void guardar(){
        CobroModificarPagoElectronico procesoBD = new CobroModificarPagoElectronico();
        CobroModificarPagoElectronico.XParams params = new CobroModificarPagoElectronico.XParams();

        // Only the amount and id carry values; mail and phone are sent empty.
        params.mail = "";
        params.movil = "";
        params.importe = importe;
        params.tesoreria_pago_electronico_id = gloabal_payment_pago_electronico_id;

        // The completion callback is empty, so nothing on screen changes when the save finishes.
        procesoBD.run(this, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {

            }
        });
    }

    /**
     * Order matters: the spinner and the messenger service start before the request, so every
     * failure path below must hide the spinner and stop the service again. When
     * isGlobalPaymentNfcAvailable returns false, only the "Operación Ejecutandose..." toast is
     * shown.
     */
    public void iniciarNfc(View view) {

        if(!operacion_bloqueada) {
            if (GlobalPayment.isGlobalPaymentNfcAvailable()) {
                globalPaymentProgressBar.setVisibility(View.VISIBLE);
                startService(new Intent(GlobalPaymentActivity.this, MessengerService.class));
                GlobalPaymentGenerarSolicitud task = new GlobalPaymentGenerarSolicitud();
                GlobalPaymentGenerarSolicitud.XParams params = new GlobalPaymentGenerarSolicitud.XParams();
                params.tesoreria_pago_electronico_id = gloabal_payment_pago_electronico_id;
                params.accion = "ACCION_VENTAS";

                task.run(this, params, new AppAsyncTask.OnAsyncTaskFinished<GlobalPaymentGenerarSolicitud.Result>() {
                    @Override
                    public void finished(GlobalPaymentGenerarSolicitud.Result result) {
                        // The order id of the generated request is shown before the payment app is
                        // launched.
                        if (txt_codigo_orden != null) {
                            linea_codigo_orden.setVisibility(View.VISIBLE);
                            txt_codigo_orden.setText(result.paymentDataRequest.getOrderId());
                        }

                        // The loader is built with the application context before the static
                        // getPayment call, and the instance itself is not kept.
                        new SoftposAppLoader(_context);

                        // On true, the spinner and service stay on until the poll timer or a later
                        // load sees the service end; on false, both are cleared at once.
                        if(!SoftposAppLoader.getPayment(result.paymentDataRequest)) {
                            ocultarCargando();
                            stopService(new Intent(GlobalPaymentActivity.this, MessengerService.class));
                        }
                    }
                }, new AppAsyncTask.OnAsyncTaskError() {
                    @Override
                    public boolean finished(Exception ex) {
                        // A failed request gets the same cleanup as a refused payment launch.
                        ocultarCargando();
                        stopService(new Intent(GlobalPaymentActivity.this, MessengerService.class));
                        return false;
                    }
                });
            } else
                Toast.makeText(_context, "Operación Ejecutandose...", Toast.LENGTH_SHORT).show();
        }
        else
            Toast.makeText(_context, "La operación está bloqueada", Toast.LENGTH_SHORT).show();
    }

    /**
     * Green icon and spinner while the service runs, with polling restarted; otherwise the spinner
     * is removed from the layout and the icon is muted.
     */
    private void estado_servicio() {
        //Verifica si el servicio está en ejecución al cargar la actividad
        if (app.isServiceGlobalRunning()) {
            iniciarVerificacion();
            globalPaymentProgressBar.setVisibility(View.VISIBLE);


            ico_globalpayment.setColorFilter(_context.getResources().getColor(R.color.colorSuccess));

        } else {
            globalPaymentProgressBar.setVisibility(View.GONE);
            ico_globalpayment.setColorFilter(_context.getResources().getColor(R.color.colorMuted));
        }
        }




    /**
     * Picks the result code and handles the double press to exit.
     */
    @Override
    public void onBackPressed() {

        // After an accepted payment or a Fenneria operation, presionado is set to now, so the check
        // below passes on the first press.
        if(aceptada || Fenneria.isFenneriaOperacion()) {
            // Makes the 2-second check below pass, so these cases close on the first press.
            presionado = System.currentTimeMillis();
        }

        // Example: a press at t=10000 ms with presionado 0 gives 2000 > 10000, false, so a toast;
        // a second press at t=11500 gives 12000 > 11500, so the screen closes. RESULT_OK goes back
        // only when the payment was accepted, even for a Fenneria operation.
        if (presionado + 2000 > System.currentTimeMillis()) {
            Log.i("GLOBAL_PAYMENT","Cierra pantalla cobro Global Paymenys");
            if(aceptada){
                setResult(Activity.RESULT_OK);

            }else{
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        } else {
            Toast.makeText(this, "Vuelve a presionar para salir.", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, including the one that closes the screen.
        presionado = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        // Cancelling here means ticks never run while the activity is paused; onResume reloads and
        // starts a fresh timer if the service is still running.
        super.onPause();
        // Detener temporizador al pausar la actividad
        detenerVerificacion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cargar_global_payment();
    }

    /**
     * With 40000 ms total and 5000 ms ticks, the service is checked about every 5 seconds for 40
     * seconds. The field is replaced without cancelling an earlier timer, so only onPause or
     * detenerVerificacion stop the previous one.
     */
    private void iniciarVerificacion() {
        final int tiempo_de_espera = 40000; // tiempo_de_espera_ms = 40 segundos
        final long comprobacion_estado_servicio = 5000; // comprobacion_estado_servicio = 5 segundos

        timer = new CountDownTimer(tiempo_de_espera, comprobacion_estado_servicio) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Verificar si el servicio sigue ejecutándose en cada tick
                if (!app.isServiceGlobalRunning()) {
                    // As soon as a tick sees the service stopped, the spinner is hidden and the
                    // remaining ticks are cancelled.
                    ocultarCargando();
                    timer.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Si el tiempo termina y el servicio sigue ejecutándose, ocultar carga manualmente
                ocultarCargando();
                stopService(new Intent(GlobalPaymentActivity.this, MessengerService.class));
            }
        }.start();
    }

    /**
     * The null checks let this run from timer or task callbacks without depending on the views
     * being bound.
     */
    private void ocultarCargando() {
            if (globalPaymentProgressBar != null) {
                globalPaymentProgressBar.setVisibility(View.GONE);
            }
            if (ico_globalpayment != null)
                ico_globalpayment.setColorFilter(_context.getResources().getColor(R.color.colorTextoSecundario));
    }


    /**
     * Clearing the field makes a second call a no-op.
     */
    private void detenerVerificacion() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Exceptions from sending are swallowed, so the menu's "Error enviado al monitor" toast
     * appears whether or not the send succeeded.
     */
    private void enviar_error_dispositivo(){
        try {
            GlobalPayment.enviar_error_dispositivo(app, "Error enviado por el usuario", "NFC");
        } catch (Exception ex) {
        }
    }
}
