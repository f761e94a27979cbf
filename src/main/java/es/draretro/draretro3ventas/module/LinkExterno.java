/*
 * Bridges this sales app and an external app in both directions. On the way in, a server sync
 * either opens a newly created load or opens the client sheet the external app asked for, or it
 * shows that client's error. On the way out, the external id is synced with the server,
 * incorporation is optionally offered, and then the external package is launched. Sync results
 * arrive through callbacks passed to ServerSincronizar and ServerExternaSincronizar, so every
 * dialog and activity start happens inside those callbacks on the given StateActivity.
 * enviar_error_AppExterna separately copies an incoming intent's extras into a silent ACRA report.
 */
package es.draretro.draretro3ventas.module;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.CargaUpdateActivity;
import es.draretro.draretro3ventas.ClienteFichaActivity;
import es.draretro.draretro3ventas.IncorporacionActivity;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.ServerExternaSincronizar;
import es.draretro.draretro3ventas.cmd.ServerSincronizar;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.core.Utils;

import java.util.List;
import java.util.Set;

import org.acra.ACRA;
import org.acra.ErrorReporter;

public final class LinkExterno {

    /**
     * Runs a server sync only when Cache allows the command key ServerSincronizarAppExterna. If
     * the result carries a new load id, CargaUpdateActivity is opened with it as carga_id and the
     * external client is not opened. Otherwise ir_cliente handles result.appExterna.
     */
    public static void cargar_cliente_Appexterna(final StateActivity activity, final App app) {
        if (!Cache.isComadoEjecutable("ServerSincronizarAppExterna", 10))
            return;

        // The stamp is written before the asynchronous sync starts, not when it ends, so it is
        // stored even if the sync then fails.
        Cache.setComado("ServerSincronizarAppExterna", DateTime.Now());
        new ServerSincronizar().run(activity, new AppAsyncTask.OnAsyncTaskFinished<ServerSincronizar.Result>() {
            @Override
            public void finished(ServerSincronizar.Result result) {
                if (!TextUtils.isEmpty(result.NuevaCargaId)) {
                    Intent nueva_activity = new Intent(activity, CargaUpdateActivity.class);
                    nueva_activity.putExtra("carga_id", result.NuevaCargaId);
                    activity.startActivity(nueva_activity);
                } else {
                    ir_cliente(activity, app, result.appExterna);
                }
            }
        }, new AppAsyncTask.OnAsyncTaskError() {
            @Override
            public boolean finished(Exception e) {
                // A failed sync takes no action here and returns false, so no load or client is
                // opened.
                return false;
            }
        });

    }

    /**
     * Acts only when the external app asked for a client to be loaded. An error is shown as a
     * dialog the first time app.isUnicoError has not seen that text, and as a short toast on
     * repeats. With no error, ClienteFichaActivity is opened with cliente_id. Only that path
     * clears the two external-client preference keys, and it does so in finally, whether or not
     * the start succeeded.
     */
    private static void ir_cliente(StateActivity activity, App app, AppExterna appExterna) {
        if (appExterna.is_cargar_cliente()) {

            if (!TextUtils.isEmpty(appExterna.getError())) {

                if (!app.isUnicoError(appExterna.getError())) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
                    builder.setTitle(String.format("Error cargar %s", appExterna.getCliente()))
                            .setMessage(appExterna.getError())
                            .setPositiveButton(android.R.string.ok, null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Recorded after the dialog is shown, so the same message later falls through
                    // to the toast branch.
                    app.addUnicoError(appExterna.getError());
                } else {
                    Toast.makeText(activity, appExterna.getError(), Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    Intent activity_cliente = new Intent(activity, ClienteFichaActivity.class);
                    activity_cliente.putExtra("cliente_id", appExterna.getCliente_Id());

                    activity.startActivity(activity_cliente);
                } catch (Exception ex) {
                    // A failed start is reported by client name instead of being rethrown.
                    Toast.makeText(activity, String.format("Error al cargar %s", appExterna.getCliente()), Toast.LENGTH_SHORT).show();
                } finally {
                    // Dejamos las preferencias a ""
                    Comunes.set_preferencias_string(app, Fijo.APPEXTERNA_CLIENTE_ID, "");
                    Comunes.set_preferencias_string(app, Fijo.APPEXTERNA_CLIENTE, "");

                }
            }
        }
    }


    /**
     * Syncs appExterna_id with the server, then returns to packageName through ir_AppExterna,
     * possibly after a dialog. If result.Error is set, a dialog titled with the client offers
     * Cancelar to stay or Continuar to launch. With no error and no Titulo_Incorporar, the package
     * is launched at once. With Titulo_Incorporar set, Continuar launches and Incorporar goes to
     * ir_Incorporar instead of launching.
     */
    public static void volver_AppExterna(final StateActivity activity, final App app, String appExterna_id, final String packageName) {

        new ServerExternaSincronizar().run(activity, appExterna_id, new AppAsyncTask.OnAsyncTaskFinished<ServerExternaSincronizar.Result>() {
                    @Override
                    public void finished(final ServerExternaSincronizar.Result result) {
                        if (!TextUtils.isEmpty(result.Error)) {

                            AlertDialog.Builder builder2 = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);

                            builder2.setTitle(result.Cliente);
                            builder2.setMessage(result.Error);
                            // Cancelar only closes the dialog, leaving the user in this app
                            // without launching the package.
                            builder2.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder2.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    ir_AppExterna(activity, packageName);
                                    dialog.dismiss();
                                }
                            });
                            builder2.show();

                        } else {
                            if (TextUtils.isEmpty(result.Titulo_Incorporar)) {
                                ir_AppExterna(activity, packageName);
                            } else {

                                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);

                                builder2.setTitle(result.Titulo_Incorporar);
                                builder2.setMessage(result.Msg_Incorporar);
                                builder2.setNegativeButton("Continuar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ir_AppExterna(activity, packageName);

                                        dialog.dismiss();
                                    }
                                });
                                // Without this permission the dialog offers only Continuar, so the
                                // user cannot choose to incorporate.
                                if (app.getPuedeIncorporar())
                                {
                                    builder2.setPositiveButton("Incorporar", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            ir_Incorporar(activity, app, result.Viajes_Finalizar);

                                            dialog.dismiss();
                                        }
                                    });
                                }

                                builder2.show();
                            }
                        }

                    }
                },
                new AppAsyncTask.OnAsyncTaskError() {
                    @Override
                    public boolean finished(Exception e) {
                        // A failed sync does not block the return, because the external app is
                        // launched anyway.
                        ir_AppExterna(activity, packageName);
                        return false;
                    }
                });
    }

    /**
     * Finishes the route of each load id in viajes_finalizar, but only when the location module
     * reports trip delivery enabled. IncorporacionActivity is then opened from finally, even if
     * finishing threw. An exception stops the loop at the failing id, so later ids are left
     * unfinished, and it is only logged.
     */
    private static void ir_Incorporar(final StateActivity activity, final App app, List<String> viajes_finalizar) {
        try {
            if (app.getMiubicacion().is_entrega_viaje_habilitada())
                for (String carga_id : viajes_finalizar)
                    app.getMiubicacion().finalizarRuta(carga_id, activity);


        } catch (Exception ex) {
            Log.e("Winfra3Ventas", String.format("Error al finalizar ruta ubicacion", ex.getMessage()));
        } finally {
            activity.startActivity(new Intent(activity, IncorporacionActivity.class));
        }
    }



    /**
     * getLaunchIntentForPackage returns null when no launch activity is found for the package. Any
     * exception raised while starting is caught and shown as a toast naming the package.
     */
    public static void ir_AppExterna(StateActivity activity, String packageName) {
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);

            activity.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(activity, String.format("Error al cargar %s", packageName), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports only for one hard-coded package name; any other package returns at once. Custom data
     * is cleared through Utils.clearCustomData, then the package and every intent extra are added
     * as text, with null values written as the string null. Any failure while building or sending
     * is swallowed, so callers never receive an exception from here.
     */
    public static void enviar_error_AppExterna(App app, Intent intent, String packageName) {

        try {
            if (!"com.polpoo2.io".equals(packageName))
                return;

            ErrorReporter errorReporter = ACRA.getErrorReporter();
            Utils.clearCustomData(errorReporter);

            Bundle extras = intent.getExtras();
            errorReporter.putCustomData("AppExterna", packageName);

            if (extras != null) {

                Set<String> claves = extras.keySet();
                for (String clave : claves) {
                    Object valor = extras.get(clave);
                    String parametro = valor != null ? valor.toString() : "null";

                    errorReporter.putCustomData(clave, parametro);
                }
            }

            // The exception is created, not thrown, so its only role is to carry the package name
            // as the report's message.
            errorReporter.handleSilentException(new Exception(packageName));

        } catch (Exception ex) {

        }
    }
}
