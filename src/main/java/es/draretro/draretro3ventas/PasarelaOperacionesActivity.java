/*
 * Lists electronic payment gateway operations and starts the gateway actions offered in the
 * options menu. Each resume reloads the list through PasarelaObtenerOperaciones into a freshly
 * built adapter, then shows and clears any last-transaction text found in Cache. Menu items
 * refresh the list, open permission links, run an audit sync, send a silent error report, or build
 * a request with GlobalPaymentGenerarSolicitud. That request first restarts MessengerService and
 * then passes the returned paymentDataRequest to SoftposAppLoader. The progress bar is shared by
 * every asynchronous call: it is shown before the call starts and hidden in both its success and
 * error callbacks.
 */
package es.draretro.draretro3ventas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.GlobalPaymentGenerarSolicitud;
import es.draretro.draretro3ventas.cmd.MobileSyncAuditar;
import es.draretro.draretro3ventas.cmd.PasarelaObtenerOperaciones;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.facade.PasarelaPagoOperacionDto;
import es.draretro.draretro3ventas.module.Cache;
import es.draretro.draretro3ventas.module.Fenneria;
import es.draretro.draretro3ventas.module.GlobalPayment;
import es.draretro.draretro3ventas.module.MessengerService;
import es.draretro.draretro3ventas.module.SoftposAppLoader;

import java.util.List;

import org.acra.ACRA;

/**
 * Lista de operaciones de pago electronico
 */

public class PasarelaOperacionesActivity extends StateActivity {


    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new instance on every load instead of being updated in place.
     */
    private PasarelaOperacionesRecyclerViewAdapter mAdapter;

    /**
     * Only used to ask whether the messenger service is running before a gateway request.
     */
    App app;
    /**
     * Application context, which outlives this activity; used for toasts and for the
     * SoftposAppLoader.
     */
    Context _context;

    private ProgressBar pasarelaProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pasarela_operaciones);

        app = App.get(this);
        _context = getApplicationContext();


        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_operaciones_pasarela);
        pasarelaProgressBar = (ProgressBar) findViewById(R.id.pasarelaoperacionProgressBar);

        // RecyclerView does not lay out rows without a layout manager, so this must be set before
        // any adapter arrives from MostrarOperaciones.
        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, including the first start, so the list and any
        // pending last-transaction text are always current.
        cargar();
    }

    private void cargar() {

        MostrarOperaciones();


        // A null or empty value means there is no pending transaction text to show.
        String global_payment_txn_last = Cache.GLOBAL_PAYMENT_LAST_TXN.get("GLOBAL_PAYMENT_LAST_TXN");

        if (!TextUtils.isEmpty(global_payment_txn_last)) {
            // The cache entry is reset right after the dialog is built, so each stored text is
            // shown only once.
            mostrar_ultima_operacion(global_payment_txn_last);

            //limpiamos datos
            Cache.ResetCacheGlobalPaymentLastTxn();
        }
    }

    /**
     * Listar la operaciones de Pasarela de pagos
     */

    public void MostrarOperaciones(){
        // Stays visible until one of the two callbacks below hides it.
        pasarelaProgressBar.setVisibility(View.VISIBLE);

        new PasarelaObtenerOperaciones().run(this, new AppAsyncTask.OnAsyncTaskFinished<List<PasarelaPagoOperacionDto>>() {
            @Override
            public void finished(List<PasarelaPagoOperacionDto> operaciones) {
                pasarelaProgressBar.setVisibility(View.GONE);
                // The adapter keeps the received list as given and reads it for every bind.
                mAdapter = new PasarelaOperacionesRecyclerViewAdapter(operaciones);
                mRecyclerView.setAdapter(mAdapter);
            }
        }, new AppAsyncTask.OnAsyncTaskError() {
            @Override
            public boolean finished(Exception e) {
                pasarelaProgressBar.setVisibility(View.GONE);
                return false;
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pasarela_operaciones, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the selection, and unknown ids fall through to
        // super.
        if (item.getItemId() == R.id.action_actualizar) {
            MostrarOperaciones();
            return true;
        } else if (item.getItemId() == R.id.action_info_gobal_payments) {
            try {
                // Exceptions from the link call are swallowed, so the item is still reported as
                // handled.
                GlobalPayment.enlace_permisos_global_payment(this);
            } catch (Exception ex) {
            }

            return true;
        } else if (item.getItemId() == R.id.action_info_fenneria) {
            try {
                Fenneria.enlace_permisos_fenneria(this);
            } catch (Exception ex) {
            }

            return true;
        } else if (item.getItemId() == R.id.action_ultima_operacion) {
            try {
                // The action string must match exactly one of the branches in
                // operacion_global_paymenst's callback, or the user only sees the "not
                // implemented" toast.
                operacion_global_paymenst("ACCION_ULTIMA_TRANSACCION");
            } catch (Exception ex) {
            }

            return true;
        } else if (item.getItemId() == R.id.action_historial) {
            try {
                operacion_global_paymenst("ACCION_LISTA_HISTORIAL");
            } catch (Exception ex) {
            }

            return true;
        } else if (item.getItemId() == R.id.action_devoluciones) {
            try {
                operacion_global_paymenst("ACCION_LISTA_DEVOLUCIONES");
            } catch (Exception ex) {
            }

            return true;
        } else if (item.getItemId() == R.id.action_anulaciones) {
            try {
                operacion_global_paymenst("ACCION_LISTA_ANULACIONES");
            } catch (Exception ex) {
            }

            return true;
        } else if (item.getItemId() == R.id.action_auditar) {
            auditar_operaciones();
            return true;
        } else if (item.getItemId() == R.id.action_enviar_informe) {
            enviar_error();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void auditar_operaciones() {


        // Only a success callback is passed, so the toast appears only when the audit finishes
        // without error.
        new MobileSyncAuditar()
                .run(this, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {

                        Toast.makeText(_context, "Se han enviado los registros de Operaciones", Toast.LENGTH_SHORT).show();

                    }
                });

    }


    //Enviar informe de errores
    private void enviar_error() {

        // ACRA builds and sends a report of its collected data with no exception and no user
        // prompt.
        ACRA.getErrorReporter().handleSilentException(null);

        Toast.makeText(_context, "Se ha enviado el informe de errores.", Toast.LENGTH_SHORT).show();


    }

    //OPERACIONES GLOBAL PAYMENT

    private void operacion_global_paymenst(final String accion) {
        // Hidden again in both request callbacks; the one-second wait below happens while it is
        // visible.
        pasarelaProgressBar.setVisibility(View.VISIBLE);

        // A running service is stopped and given one second before the fresh start below, so each
        // request begins with a newly started service.
        if (app.isServiceGlobalRunning()) {
            Log.i("GLOBAL_PAYMENT", "Detenemos el servicio que está corriendo");
            stopService(new Intent(PasarelaOperacionesActivity.this, MessengerService.class));

            // Esperamos 1 Seg.
            try {
                // An interruption only shortens the wait; the restart goes ahead.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }

        //Iniciamos el servicio de mensajes
        startService(new Intent(PasarelaOperacionesActivity.this, MessengerService.class));

        GlobalPaymentGenerarSolicitud global_payment_generar_solicitud_command = new GlobalPaymentGenerarSolicitud();
        GlobalPaymentGenerarSolicitud.XParams xparams = new GlobalPaymentGenerarSolicitud.XParams();

        // No electronic payment id is sent; only the action selects what the request is built for.
        xparams.tesoreria_pago_electronico_id = "";
        xparams.accion = accion;
        global_payment_generar_solicitud_command.run(this, xparams, new AppAsyncTask.OnAsyncTaskFinished<GlobalPaymentGenerarSolicitud.Result>() {
            @Override
            public void finished(GlobalPaymentGenerarSolicitud.Result result) {

                pasarelaProgressBar.setVisibility(View.GONE);

                SoftposAppLoader softposAppLoader = new SoftposAppLoader(_context);

                // Example: ACCION_LISTA_DEVOLUCIONES matches the second branch, so the
                // paymentDataRequest goes to gotoList.
                if (accion.equals("ACCION_ULTIMA_TRANSACCION")) {
                    softposAppLoader.getLastTrx(result.paymentDataRequest);

                } else if (accion.equals("ACCION_LISTA_HISTORIAL") ||
                        accion.equals("ACCION_LISTA_DEVOLUCIONES") ||
                        accion.equals("ACCION_LISTA_ANULACIONES")) {
                    softposAppLoader.gotoList(result.paymentDataRequest);

                } else if (accion.equals("ACCION_LIQUIDACION_MANUAL")) {
                    softposAppLoader.gotoManuelSettlement(result.paymentDataRequest);

                } else {
                    // Reached for any action string not matched above; the progress bar was
                    // already hidden at the top of this callback.
                    Toast.makeText(_context, "Accion No implementada", Toast.LENGTH_SHORT).show();
                    pasarelaProgressBar.setVisibility(View.GONE);

                }

            }
        }, new AppAsyncTask.OnAsyncTaskError() {
            @Override
            public boolean finished(Exception e) {

                pasarelaProgressBar.setVisibility(View.GONE);

                return false;
            }
        });

    }

    /**
     * Mostrar ultima operación de pago
     *
     * @param lastOperation texto de la ultima operación
     */
    private void mostrar_ultima_operacion(String lastOperation) {

        if (!TextUtils.isEmpty(lastOperation)) {
            // The transaction text is shown exactly as cached, and OK simply dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setTitle("Última Transacción")
                    .setMessage(lastOperation)
                    .setPositiveButton("OK", (DialogInterface dialog, int which) -> {
                        dialog.dismiss();
                    })
                    .show();
        }
    }

}
