/*
 * Maps a text tool id from a maintenance menu to a device maintenance action: database copies and
 * restores, data deletion, sync-state changes, counter updates, diagnostics and switching the app
 * version. The public entry points are the two run_tool overloads and the two
 * desactivar_temporal_ws overloads. run_tool either shows a yes/no confirmation, opens a dialog
 * that collects input or shows results, or runs the action at once. Every action comes as a pair
 * of overloads, one for a Fragment host and one for a StateActivity host; the host goes to the
 * background command's run method, while the Context is used for dialogs, toasts and starting
 * activities. The restore and delete actions (restaurar_copia, restaura_copia_draretro,
 * eliminar_venta_antigua, eliminar_todos_los_datos) end by restarting MainActivity on a cleared
 * task.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import es.draretro.draretro3facade.dto.ClaveValor;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.AppUpdateActivity;
import es.draretro.draretro3ventas.MainActivity;
import es.draretro.draretro3ventas.ServerConfigActivity;
import es.draretro.draretro3ventas.cmd.ContadorSeriesActualizar;
import es.draretro.draretro3ventas.cmd.ContadoresReset;
import es.draretro.draretro3ventas.cmd.DbCrearCopia;
import es.draretro.draretro3ventas.cmd.DbEliminar;
import es.draretro.draretro3ventas.cmd.DbEliminarVenta;
import es.draretro.draretro3ventas.cmd.DbObtenerCopias;
import es.draretro.draretro3ventas.cmd.DbRestaurarCopia;
import es.draretro.draretro3ventas.cmd.DbRestaurarCopiaDraretro;
import es.draretro.draretro3ventas.cmd.DeshacerFacturaWsCCEP;
import es.draretro.draretro3ventas.cmd.DownloadUpdate;
import es.draretro.draretro3ventas.cmd.EnviarCorreoTest;
import es.draretro.draretro3ventas.cmd.FicherosAdjuntosBorrar;
import es.draretro.draretro3ventas.cmd.MobileSyncAuditar;
import es.draretro.draretro3ventas.cmd.MobileSyncCambiarEstadoPendiente;
import es.draretro.draretro3ventas.cmd.MobileSyncEliminarTodo;
import es.draretro.draretro3ventas.cmd.MobileSyncFicherosAdjuntosObtener;
import es.draretro.draretro3ventas.cmd.MobileSyncResincronizarTodo;
import es.draretro.draretro3ventas.cmd.ModifyDelivery;
import es.draretro.draretro3ventas.cmd.PreferenciasSincronizar;
import es.draretro.draretro3ventas.cmd.RecargarFacturaCarga;
import es.draretro.draretro3ventas.cmd.RenumerarFacturaExterna;
import es.draretro.draretro3ventas.cmd.ServerCheck;
import es.draretro.draretro3ventas.cmd.ServerSoloSincronizar;
import es.draretro.draretro3ventas.cmd.VentaMarcarTodoImpreso;
import es.draretro.draretro3ventas.cmd.WsEnviarRegistro;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.core.Utils;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.services.AccessToken;
import es.draretro.draretro3ventas.services.WSCCEP;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and no instance state, so nothing is shared between calls except what
 * App, Cache and the command classes keep. Adding a tool means adding a constant, a case in both
 * run_tool overloads and, if it needs a yes/no step, a case in both confirmation overloads. If a
 * case is left out of one of these switches, that path only shows the default toast.
 */
public class Herramientas {

    /**
     * Dispatches a tool id coming from a Fragment. A Java switch on a String compares with equals,
     * so the id must match a constant's value exactly, including case. A null tool_id throws
     * NullPointerException before any case is tried, and an unknown id only shows the toast in the
     * default branch. Bulk or destructive tools go through confirmation; tools that need typed
     * input or show results open their own dialogs; the rest start their command at once.
     */
    public static void run_tool(Fragment fragment, Context context, String tool_id) {
        switch (tool_id) {
            // confirmation receives the same tool_id and switches on it again after the positive
            // button is pressed. The title, message and button labels passed here change only what
            // the dialog shows, never which action runs.
            case TOOL_RESTABLECER_CONTADORES:
                confirmation(context,fragment, tool_id, "Riniciar Contadores","Resetea los contadores de serie de los documentos proforma" ,"Cancelar", "Aceptar");
                break;
            case TOOL_RESTABLECER_AJUSTES:
                confirmation(context,fragment, tool_id, "Restablecer Ajustes","Cambia los ajustes actuales por los indicados en la carga" ,"Cancelar", "Aceptar");
                break;
            case TOOL_MARCAR_TODO_IMPRESO:
                confirmation(context,fragment, tool_id, "Marcar  Documentos Impresos","Marca todos los documentos como impresos.","Cancelar", "Aceptar");
                break;
            case TOOL_DESCARGAR_FICHEROS_ADJUNTOS:
                confirmation(context,fragment,tool_id, "Actualizar Ficheros Adjuntos", "¿Quiere actualizar los ficheros adjuntos?.","Cancelar", "Actualizar");
                break;
            case TOOL_ELIMINAR_FICHEROS_ADJUNTOS:
                confirmation(context,fragment,tool_id, "Eliminar Ficheros Adjuntos", "¿Quiere borrar los ficheros adjuntos?.","Cancelar", "Eliminar");
                break;
            case TOOL_ELIMINAR_MOBILE_SYNC:
                confirmation(context,fragment, tool_id, "¿Eliminar estados de sincronización?", "Se eliminan los estados de sincronización. Sólo si no tienes las ventas en el servidor y si en la pda.","Cancelar", "Eliminar");
                break;
            case TOOL_ELIMINAR_TODOS_LOS_DATOS:
                confirmation(context,fragment, tool_id, "¿Eliminar todos los datos?", "Despues de eliminar todos los datos hay que volver a cargar el dispositivo." ,"Cancelar", "Eliminar");
                break;
            case TOOL_ELIMINAR_VENTA_ANTIGUA:
                confirmation(context,fragment, tool_id, "¿Eliminar venta antigua?", "Elimina todos los documentos de venta incorporados y todos con fecha de servicio anterior a fecha de hoy.","Cancelar", "Eliminar");
                break;
            case TOOL_DESMARCAR_PENDIENTE_INCORPORADO:
                confirmation(context,fragment, tool_id, "Desmarcar Pendiente Incorporado", "Cambia el estado de pendiente incorporado a sincronizado","Cancelar", "Aceptar");
                break;
            case TOOL_ACTUALIZAR_SERIES:
                confirmation(context,fragment,tool_id, "¿Actualizar las series?","Actualiza los contadores de serie al valor indicado en la carga","Cancelar","Actualizar");
                break;
            // From here on come the tools with no yes/no step. Each one builds its own dialog or
            // starts its command right away, with the Fragment as host.
            case TOOL_RENUMERAR_FACTURA:
                renumerar_factura(context, fragment);
                break;
            case TOOL_SINCRONIZAR:
                sincronizar(context, fragment);
                break;
            case TOOL_COPIA_SEGURIDAD:
                copia_seguridad(context, fragment);
                break;
            case TOOL_COPIA_PARA_DRARETRO:
                copia_para_draretro(context, fragment);
                break;
            case TOOL_RESTAURAR_COPIA:
                restaurar_copia(context, fragment);
                break;
            case TOOL_RESTAURA_COPIA_DRARETRO:
                restaura_copia_draretro(context, fragment);
                break;
            case TOOL_PRUEBA_CONEXION_RED:
                prueba_conexion_red(context, fragment);
                break;
            case TOOL_VOLVER_ENVIAR:
                // Marks every document as modified so it is sent again; the action runs only after
                // Aceptar.
                confirmation(context,fragment, tool_id, "Volver a enviar", "Marca todos los documentos como modificados para volverlos a enviar" ,"Cancelar", "Aceptar");
                break;
            case TOOL_TEST_ENVIAR_CORREO:
                enviar_correo(context, fragment);
                break;
            case TOOL_RECARGAR_VENTA:
                recargar_venta(context, fragment);
                break;
            // enviar_informe, mostrar_datos_generales, enviar_posicion_gps, version_draretro and
            // mostrar_informacion take only the Context, because none of them runs a command that
            // needs a Fragment or activity host.
            case TOOL_ENVIAR_INFORME:
                enviar_informe(context);
                break;
            case TOOL_DESACTIVAR_TEMPORAL_WS:
                confirmation(context,fragment, tool_id, "¿Desactivar temporalmente ws CCEP?", "Desactiva temporalmente el servicio web CCEP" ,"Cancelar", "Aceptar");
                break;
            case TOOL_MOSTRAR_DATOS_GENERALES:
                mostrar_datos_generales(context);
                break;
            case TOOL_DESHACER_WS:
                deshacer_ws(context, fragment);
                break;
            case TOOL_ENVIAR_POSICION_GPS:
                enviar_posicion_gps(context);
                break;
            case TOOL_VERSION_DRARETRO:
                version_draretro(context);
                break;
            case TOOL_RESET_REGISTER:
                // Accepting writes "0" through App.setRegistroGlobal in reset_register, with no
                // background command in between.
                confirmation(context,fragment, tool_id, "¿Desea eliminar el registro de Global?", "Se realizará el registro en el próximo cobro" ,"Cancelar", "Eliminar");
                break;
            case TOOL_UPDATE_VERSION:
                update_version(context, fragment);
                break;
            case TOOL_ENVIAR_REGISTRO_WS:
                enviar_registro_ws(context, fragment);
                break;
            case TOOL_AUDITAR_REGISTRO_WS:
                auditar_registro_ws(context, fragment);
                break;
            case TOOL_ACTIVATE_MANUAL_VERSION:
                activate_manual_version(context, fragment);
                break;
            case TOOL_MOSTRAR_INFORMACION:
                mostrar_informacion(context);
                break;
            // Reached for any id without a case here, including an id that is valid in the other
            // run_tool overload but was not added to this one.
            default:
                ShowMessage(context, "Herramienta no implementada");
                break;
        }
    }

    /**
     * Dispatches a tool id coming from a StateActivity. This switch covers the same ids as the
     * Fragment path.
     */
    public static void run_tool(StateActivity activity, Context context, String tool_id) {
        // This switch is a hand copy of the Fragment one. A change to either switch has to be
        // repeated in the other, or the missing id falls to the default toast when it comes from
        // that kind of host.
        switch (tool_id) {
            case TOOL_RESTABLECER_CONTADORES:
                confirmation(context, activity, tool_id, "Riniciar Contadores", "Resetea los contadores de serie de los documentos proforma", "Cancelar", "Aceptar");
                break;
            case TOOL_RESTABLECER_AJUSTES:
                confirmation(context, activity, tool_id, "Restablecer Ajustes", "Cambia los ajustes actuales por los indicados en la carga", "Cancelar", "Aceptar");
                break;
            case TOOL_MARCAR_TODO_IMPRESO:
                confirmation(context, activity, tool_id, "Marcar  Documentos Impresos", "Marca todos los documentos como impresos.", "Cancelar", "Aceptar");
                break;
            case TOOL_DESCARGAR_FICHEROS_ADJUNTOS:
                confirmation(context, activity, tool_id, "Actualizar Ficheros Adjuntos", "¿Quiere actualizar los ficheros adjuntos?.", "Cancelar", "Actualizar");
                break;
            case TOOL_ELIMINAR_FICHEROS_ADJUNTOS:
                confirmation(context, activity, tool_id, "Eliminar Ficheros Adjuntos", "¿Quiere borrar los ficheros adjuntos?.", "Cancelar", "Eliminar");
                break;
            case TOOL_ELIMINAR_MOBILE_SYNC:
                confirmation(context, activity, tool_id, "¿Eliminar estados de sincronización?", "Se eliminan los estados de sincronización. Sólo si no tienes las ventas en el servidor y si en la pda.", "Cancelar", "Eliminar");
                break;
            case TOOL_ELIMINAR_TODOS_LOS_DATOS:
                confirmation(context, activity, tool_id, "¿Eliminar todos los datos?", "Despues de eliminar todos los datos hay que volver a cargar el dispositivo.", "Cancelar", "Eliminar");
                break;
            case TOOL_ELIMINAR_VENTA_ANTIGUA:
                confirmation(context, activity, tool_id, "¿Eliminar venta antigua?", "Elimina todos los documentos de venta incorporados y todos con fecha de servicio anterior a fecha de hoy.", "Cancelar", "Eliminar");
                break;
            case TOOL_DESMARCAR_PENDIENTE_INCORPORADO:
                confirmation(context, activity, tool_id, "Desmarcar Pendiente Incorporado", "Cambia el estado de pendiente incorporado a sincronizado", "Cancelar", "Aceptar");
                break;
            case TOOL_ACTUALIZAR_SERIES:
                confirmation(context, activity, tool_id, "¿Actualizar las series?", "Actualiza los contadores de serie al valor indicado en la carga", "Cancelar", "Actualizar");
                break;
            // The direct tools below receive the StateActivity, and each overload passes it on to
            // its command's run method as the host.
            case TOOL_RENUMERAR_FACTURA:
                renumerar_factura(context, activity);
                break;
            case TOOL_SINCRONIZAR:
                sincronizar(context, activity);
                break;
            case TOOL_COPIA_SEGURIDAD:
                copia_seguridad(context, activity);
                break;
            case TOOL_COPIA_PARA_DRARETRO:
                copia_para_draretro(context, activity);
                break;
            case TOOL_RESTAURAR_COPIA:
                restaurar_copia(context, activity);
                break;
            case TOOL_RESTAURA_COPIA_DRARETRO:
                restaura_copia_draretro(context, activity);
                break;
            case TOOL_PRUEBA_CONEXION_RED:
                prueba_conexion_red(context, activity);
                break;
            case TOOL_VOLVER_ENVIAR:
                confirmation(context, activity, tool_id, "Volver a enviar", "Marca todos los documentos como modificados para volverlos a enviar", "Cancelar", "Aceptar");
                break;
            case TOOL_TEST_ENVIAR_CORREO:
                enviar_correo(context, activity);
                break;
            case TOOL_RECARGAR_VENTA:
                recargar_venta(context, activity);
                break;
            case TOOL_ENVIAR_INFORME:
                enviar_informe(context);
                break;
            case TOOL_DESACTIVAR_TEMPORAL_WS:
                confirmation(context, activity, tool_id, "¿Desactivar temporalmente ws CCEP?", "Desactiva temporalmente el servicio web CCEP", "Cancelar", "Aceptar");
                break;
            case TOOL_MOSTRAR_DATOS_GENERALES:
                mostrar_datos_generales(context);
                break;
            case TOOL_DESHACER_WS:
                deshacer_ws(context, activity);
                break;
            case TOOL_ENVIAR_POSICION_GPS:
                enviar_posicion_gps(context);
                break;
            case TOOL_VERSION_DRARETRO:
                version_draretro(context);
                break;
            case TOOL_RESET_REGISTER:
                confirmation(context, activity, tool_id, "¿Desea eliminar el registro de Global?", "Se realizará el registro en el próximo cobro", "Cancelar", "Eliminar");
                break;
            case TOOL_UPDATE_VERSION:
                update_version(context, activity);
                break;
            case TOOL_ENVIAR_REGISTRO_WS:
                enviar_registro_ws(context, activity);
                break;
            case TOOL_AUDITAR_REGISTRO_WS:
                auditar_registro_ws(context, activity);
                break;
            case TOOL_ACTIVATE_MANUAL_VERSION:
                activate_manual_version(context, activity);
                break;
            case TOOL_MOSTRAR_INFORMACION:
                mostrar_informacion(context);
                break;
            default:
                ShowMessage(context, "Herramienta no implementada");
                break;
        }
    }

    /**
     * Asks for a numeric key and restores the copy it identifies. The field is pre-filled with the
     * key cached under CLAVE_CARGA_DRARETRO when that value is not empty, so in the usual case the
     * user only has to press Aceptar. After the restore the app restarts on a cleared task.
     */
    private static void restaura_copia_draretro(final Context context, final StateActivity activity) {

        // The cache is read once, while the dialog is being built. A key cached after the dialog
        // has opened does not reach the field.
        String clave = Cache.CLAVE_CARGA_DRARETRO.get("CLAVE_CARGA_DRARETRO");

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Indica la clave de la copia");

        final EditText input = new EditText(context);
        if (!TextUtils.isEmpty(clave)) {
            input.setText(clave);
        }
        // TYPE_CLASS_NUMBER only brings up a numeric keyboard. The text is still read as a String
        // and passed on as typed, so an empty field reaches DbRestaurarCopiaDraretro as an empty
        // string.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input);

        alert.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The text is read inside the click handler, not when the dialog is built, so any
                // edits the user made in the dialog are what gets sent.
                String claveIntroducida = input.getText().toString();

                // A new command object is created for each click. It runs with the activity as
                // host, and this code reacts only through its completion callback.
                DbRestaurarCopiaDraretro task = new DbRestaurarCopiaDraretro();
                task.run(activity, claveIntroducida, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void aVoid) {
                        // Restarting from MainActivity on a cleared task means no screen from
                        // before the restore stays on the back stack.
                        restartApplication(context);
                    }
                });
            }
        });

        // Cancelar only cancels the dialog. Nothing is restored and no toast appears.
        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Fragment twin of restaura_copia_draretro. It uses the same cached key, the same numeric input
     * and the same restart after the restore.
     */
    private static void restaura_copia_draretro(final Context context, final Fragment fragment) {

        String clave = Cache.CLAVE_CARGA_DRARETRO.get("CLAVE_CARGA_DRARETRO");

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Indica la clave de la copia");

        final EditText input = new EditText(context);
        if (!TextUtils.isEmpty(clave)) {
            input.setText(clave);
        }
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input);

        alert.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String claveIntroducida = input.getText().toString();

                DbRestaurarCopiaDraretro task = new DbRestaurarCopiaDraretro();
                // The Fragment hosts the command, but the restart still uses the Context captured
                // when the dialog was built.
                task.run(fragment, claveIntroducida, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void aVoid) {
                        restartApplication(context);
                    }
                });
            }
        });

        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }


    /**
     * Creates a database copy with the send flag set, so DbCrearCopia is asked both to make the
     * copy and to send it. The toast is fixed text, whereas copia_seguridad puts the returned file
     * name in its toast.
     */
    private static void copia_para_draretro(final Context context, final StateActivity activity) {

        DbCrearCopia task = new DbCrearCopia();
        // Passing true here and false in copia_seguridad is the only difference between the two
        // tools' command calls.
        task.run(activity, true /* enviar copia */, new AppAsyncTask.OnAsyncTaskFinished<String>() {
            @Override
            public void finished(final String filename) {
                ShowMessage(context, "Se ha enviado una copia a Acme.");
            }
        });
    }

    /**
     * Fragment twin of copia_para_draretro, with the send flag set to true.
     */
    private static void copia_para_draretro(final Context context, final Fragment fragment) {

        DbCrearCopia task = new DbCrearCopia();
        task.run(fragment, true /* enviar copia */, new AppAsyncTask.OnAsyncTaskFinished<String>() {
            @Override
            public void finished(final String filename) {
                ShowMessage(context, "Se ha enviado una copia a Acme.");
            }
        });
    }

    /**
     * Builds a read-only list of key and value pairs describing the installed version, the load,
     * the user and the enabled modes, and shows it as a dialog list. Many rows are added only
     * under a condition, so the number of rows depends on the configuration. The pairs are turned
     * into "Clave: Valor" text only at the end.
     */
    private static void mostrar_informacion(Context context){

        App application = App.get(context);

        List<ClaveValor> main_info = new ArrayList<>();

        try {
            // Looks up this package's own PackageInfo with flags 0. If the lookup throws
            // NameNotFoundException, the Versión row is left out and the rest of the list is still
            // built.
            PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            main_info.add(new ClaveValor("Versión", pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {}

        // Fecha Carga is added only when the load date is not null, while the Carga row just below
        // is always added.
        DateTime fecha_carga = application.get_fecha_carga();

        main_info.add(new ClaveValor("Carga", application.getCargaVersion()));
        if (fecha_carga != null) {
            main_info.add(new ClaveValor("Fecha Carga", fecha_carga.toLongDateTime()));
        }
        // String.valueOf turns the numeric database version into the text value that ClaveValor
        // holds.
        main_info.add(new ClaveValor("Versión Base Datos", String.valueOf(application.getDbVersion())));
        main_info.add(new ClaveValor("Carpeta de copias", application.getBackupFolder()));
        main_info.add(new ClaveValor("Usuario", application.getCurrentUserId()));
        main_info.add(new ClaveValor("Usuario", application.getCurrentUserDesc()));

        // Preventa is Sí only when both reparto mecanizado and autoventa are off. Example: reparto
        // false and autoventa false give Preventa Sí, Reparto No and Autoventa No.
        boolean preventa = !application.getRepartoMecanizado() && !application.getAutoventa();
        main_info.add(new ClaveValor("Preventa", preventa ? "Sí" : "No"));
        main_info.add(new ClaveValor("Reparto", application.getRepartoMecanizado() ? "Sí" : "No"));

        // Autoventa is Sí when the autoventa flag is set, or when reparto mecanizado is on and
        // also allows adding documents. Example: reparto true, agregar documento true and
        // autoventa false give Preventa No, Reparto Sí, Autoventa Sí. With agregar documento
        // false, the same setup shows Autoventa No.
        boolean autoventa = (application.getRepartoMecanizado() && application.getRepartoMecanizadoAgregarDocumento()) || application.getAutoventa();
        main_info.add(new ClaveValor("Autoventa", autoventa ? "Sí" : "No"));
        main_info.add(new ClaveValor("Terceros", application.getTerceros() ? "Sí" : "No"));
        main_info.add(new ClaveValor("TPV", application.getTpv() ? "Sí" : "No"));

        // The WS CCEP row needs both reparto mecanizado and the config's activo flag. With activo
        // true but reparto off, it still shows No.
        WSCCEP.Config wsccep_config = application.getWSCCEP_CONFIG();

        boolean wsccep = (application.getRepartoMecanizado() && wsccep_config.activo);
        main_info.add(new ClaveValor("WS CCEP", wsccep ? "Sí" : "No"));

        // TextUtils.isEmpty treats null and "" alike, so the Versión Manual row appears only when
        // getModo_pruebas returns non-empty text.
        if(!TextUtils.isEmpty(application.getModo_pruebas())){
            main_info.add(new ClaveValor("Versión Manual", application.getModo_pruebas()));
        }

        // On an emulator the row shows Build.MANUFACTURER, the maker string from the device build.
        if (application.isEmulator()) {
            main_info.add(new ClaveValor("Emulador", Build.MANUFACTURER));
        }

        main_info.add(new ClaveValor("Fenneria", application.getMostrar_fenneria() ? "Sí" : "No"));
        // The Fenneria details are listed only when Fenneria is enabled. Device id and token need an
        // access token that is present and not empty.
        if (application.getMostrar_fenneria()) {
            AccessToken deviceToken = application.getDeviceToken();
            main_info.add(new ClaveValor("Fenneria LINK", application.isFenneria_link_activado() ? "Sí" : "No"));
            if(deviceToken != null && !TextUtils.isEmpty(deviceToken.access_token)) {
                main_info.add(new ClaveValor("DeviceId", deviceToken.device_id));
                // The token row shows the access token after it has passed through a Fenneria
                // helper, not the raw stored value, while the device id is shown as stored.
                main_info.add(new ClaveValor("Token", Fenneria.obfuscateString(deviceToken.access_token)));
            }
        }

        // The payment flag row is always added. The MID, AC and TID rows depend only on
        // GlobalPaymentConfig being non-null and on each field being non-empty, not on that flag.
        main_info.add(new ClaveValor("Global Payments", application.getMostrar_global_payment() ? "Sí" : "No"));
        if (application.GlobalPaymentConfig != null) {
            if (!TextUtils.isEmpty(application.GlobalPaymentConfig.Codigo_Comercio)) {
                main_info.add(new ClaveValor("GlobalPayment MID", application.GlobalPaymentConfig.Codigo_Comercio));
            }
            if (!TextUtils.isEmpty(application.GlobalPaymentConfig.Codigo_Activacion)) {
                main_info.add(new ClaveValor("GlobalPayment AC", application.GlobalPaymentConfig.Codigo_Activacion));
            }
            if (!TextUtils.isEmpty(application.GlobalPaymentConfig.Terminal_Id)) {
                main_info.add(new ClaveValor("GlobalPayment TID", application.GlobalPaymentConfig.Terminal_Id));
            }
        }

        // The traceability row appears only for a non-empty mode string.
        String modo_trazabilidad = application.getModo_trazabilidad();
        if (!TextUtils.isEmpty(modo_trazabilidad)) {
            main_info.add(new ClaveValor("Modo Trazabilidad", modo_trazabilidad));
        }

        // Each pair becomes one line of the form "Clave: Valor"; for example, the pair
        // ("Preventa", "Sí") is shown as "Preventa: Sí". The list is pre-sized to main_info.size()
        // because it gets exactly one line per pair.
        List<String> main_info_items = new ArrayList<>(main_info.size());
        for (ClaveValor item : main_info) {
            main_info_items.add(item.Clave + ": " + item.Valor);
        }

        // Building and showing the dialog is inside a try block. Any exception thrown there is
        // caught, and the tool then ends without showing anything.
        try {

            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Info");
            // The items get a null click listener, so tapping a row starts no action.
            alert.setItems(main_info_items.toArray(new String[main_info_items.size()]), null);
            alert.show();
        }catch (Exception ex){
            String message = ex.getMessage();
        }
    }

    /**
     * Opens ServerConfigActivity with a plain Intent and no flags. On Android, starting an
     * activity from a non-Activity Context without FLAG_ACTIVITY_NEW_TASK throws, so the Context
     * passed in must be an Activity.
     */
    private static void mostrar_datos_generales(Context context) {
        Intent intent = new Intent(context, ServerConfigActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends the error report through Utils and shows the toast straight after that call returns,
     * with no callback in between.
     */
    private static void enviar_informe(Context context) {
        Utils.enviar_informe_Draretro(context);
        ShowMessage(context, "Se ha enviado el informe de errores.");
    }

    /**
     * Creates a single-shot location provider and asks it for one update, passing null. The toast
     * follows the request call directly; nothing here waits for a callback from the provider.
     */
    private static void enviar_posicion_gps(Context context) {
        LocationProviderSingleShot locationProviderSS = new LocationProviderSingleShot(context, "Localizacion", "");
        locationProviderSS.requestSingleUpdate(null);
        ShowMessage(context, "Se ha enviado posición gps.");
    }

    /**
     * Every user message in this class goes through here except the ModifyDelivery error in
     * deshacer_ws, which builds its own LENGTH_LONG toast.
     */
    private static void ShowMessage(Context context, String m) {
        Toast.makeText(context, m, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs ServerCheck and then lists four connectivity results, one row each for mobile, wifi,
     * ethernet and the server link, each marked Ok or No.
     */
    private static void prueba_conexion_red(final Context context, final Fragment fragment) {
        ServerCheck task = new ServerCheck();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<ServerCheck.Result>() {
            @Override
            public void finished(final ServerCheck.Result result) {
                // Trailing spaces pad the labels toward a common width so the Ok/No values sit
                // near the same column. Example: a status with wifi true and cellular false gives
                // "Conexión Wifi     Ok" and "Conexión Móvil    No".
                final CharSequence[] items = {
                        String.format("Conexión Móvil    %s", result.status.cellular ? "Ok" : "No"),
                        String.format("Conexión Wifi     %s", result.status.wifi ? "Ok" : "No"),
                        String.format("Conexión Ethernet %s", result.status.ethernet ? "Ok" : "No"),
                        String.format("Conexión Acme     %s", result.status.draretro ? "Ok" : "No")
                };
                AlertDialog.Builder alert = new AlertDialog.Builder(context);

                alert.setTitle("Estado de Red");
                // The listener is empty, so the rows can be read but tapping one starts nothing.
                alert.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {}
                });
                alert.show();
            }
        });
    }

    /**
     * StateActivity twin of the Fragment version above, with the same four rows and the same
     * padded labels.
     */
    private static void prueba_conexion_red(final Context context, final StateActivity activity) {
        ServerCheck task = new ServerCheck();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<ServerCheck.Result>() {
            @Override
            public void finished(final ServerCheck.Result result) {
                final CharSequence[] items = {
                        String.format("Conexión Móvil    %s", result.status.cellular ? "Ok" : "No"),
                        String.format("Conexión Wifi     %s", result.status.wifi ? "Ok" : "No"),
                        String.format("Conexión Ethernet %s", result.status.ethernet ? "Ok" : "No"),
                        String.format("Conexión Acme     %s", result.status.draretro ? "Ok" : "No")
                };
                AlertDialog.Builder alert = new AlertDialog.Builder(context);

                alert.setTitle("Estado de Red");
                alert.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                    }
                });
                alert.show();
            }
        });
    }



    /**
     * Downloads the attachment files through MobileSyncFicherosAdjuntosObtener and shows a toast
     * when the task completes. It is reached only after the user accepts in confirmation.
     */
    private static void descargar_ficheros_adjuntos(final Context context, final Fragment fragment) {

        MobileSyncFicherosAdjuntosObtener task = new MobileSyncFicherosAdjuntosObtener();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Se han actualizado los ficheros adjuntos");
            }
        });
    }

    private static void descargar_ficheros_adjuntos(final Context context, final StateActivity activity) {

        MobileSyncFicherosAdjuntosObtener task = new MobileSyncFicherosAdjuntosObtener();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Se han actualizado los ficheros adjuntos");
            }
        });
    }


    /**
     * Deletes the attachment files through FicherosAdjuntosBorrar. Like the download, it is
     * reached only through confirmation, and it confirms with a toast.
     */
    private static void eliminar_ficheros_adjuntos(final Context context, final Fragment fragment) {
        FicherosAdjuntosBorrar task = new FicherosAdjuntosBorrar();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Ficheros Adjuntos Borrados.");
            }
        });
    }

    private static void eliminar_ficheros_adjuntos(final Context context, final StateActivity activity) {
        FicherosAdjuntosBorrar task = new FicherosAdjuntosBorrar();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Ficheros Adjuntos Borrados.");
            }
        });
    }


    /**
     * Runs a sync-only server exchange with ServerSoloSincronizar. The toast appears only when
     * result.DescargaEnviada is true; when it is false, this method shows nothing.
     */
    private static void sincronizar(final Context context, final StateActivity activity) {
        ServerSoloSincronizar task = new ServerSoloSincronizar();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<ServerSoloSincronizar.Result>() {
            @Override
            public void finished(ServerSoloSincronizar.Result result) {
                if (result.DescargaEnviada) {
                    ShowMessage(context, "Datos sincronizados");
                }
            }
        });
    }

    private static void sincronizar(final Context context, final Fragment fragment) {
        ServerSoloSincronizar task = new ServerSoloSincronizar();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<ServerSoloSincronizar.Result>() {
            @Override
            public void finished(ServerSoloSincronizar.Result result) {
                if (result.DescargaEnviada) {
                    ShowMessage(context, "Datos sincronizados");
                }
            }
        });
    }

    /**
     * Creates a local copy with the send flag false and shows the file name that DbCrearCopia
     * returns on a second line of the toast. Example: a returned name x gives "Se ha creado una
     * copia de seguridad." followed by a line break and x.
     */
    private static void copia_seguridad(final Context context, final StateActivity activity) {
        DbCrearCopia task = new DbCrearCopia();
        task.run(activity, false /* enviar copia */, new AppAsyncTask.OnAsyncTaskFinished<String>() {
            @Override
            public void finished(final String filename) {
                ShowMessage(context, "Se ha creado una copia de seguridad.\n" + filename);
            }
        });
    }

    private static void copia_seguridad(final Context context, final Fragment fragment) {
        DbCrearCopia task = new DbCrearCopia();
        task.run(fragment, false /* enviar copia */, new AppAsyncTask.OnAsyncTaskFinished<String>() {
            @Override
            public void finished(final String filename) {
                ShowMessage(context, "Se ha creado una copia de seguridad.\n" + filename);
            }
        });
    }

    /**
     * Works in two steps. DbObtenerCopias lists the available copies, then tapping one restores it
     * with DbRestaurarCopia and restarts the app.
     */
    private static void restaurar_copia(final Context context, final StateActivity activity) {

        final DbObtenerCopias task = new DbObtenerCopias();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<List<String>>() {
            @Override
            public void finished(final List<String> filenames) {

                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("Restaurar base de datos");
                // The array is built from filenames in list order, so a tapped position indexes
                // back into the same list: position 0 restores filenames.get(0). With an empty
                // list the dialog shows only its title and there is nothing to choose.
                String[] items = filenames.toArray(new String[filenames.size()]);
                alert.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {


                        // This local task shadows the outer DbObtenerCopias variable inside the
                        // listener. It is a new command that restores the chosen file.
                        DbRestaurarCopia task = new DbRestaurarCopia();
                        task.run(activity, filenames.get(position), new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                            @Override
                            public void finished(Void aVoid) {
                                // Restarts after the restore, as restaura_copia_draretro does, so
                                // no screen keeps showing data loaded before it.
                                restartApplication(context);
                            }
                        });
                    }
                });
                alert.show();
            }
        });
    }

    /**
     * Fragment twin of restaurar_copia. The Fragment hosts both the listing command and the
     * restore command.
     */
    private static void restaurar_copia(final Context context, final Fragment fragment) {

        final DbObtenerCopias task = new DbObtenerCopias();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<List<String>>() {
            @Override
            public void finished(final List<String> filenames) {

                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("Restaurar base de datos");
                String[] items = filenames.toArray(new String[filenames.size()]);
                alert.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {


                        DbRestaurarCopia task = new DbRestaurarCopia();
                        task.run(fragment, filenames.get(position), new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                            @Override
                            public void finished(Void aVoid) {
                                restartApplication(context);
                            }
                        });
                    }
                });
                alert.show();
            }
        });
    }

    /**
     * Starts MainActivity as the root of a new task. setFlags sets FLAG_ACTIVITY_CLEAR_TASK and
     * replaces any earlier flags; addFlags then adds NEW_TASK and CLEAR_TOP without dropping it.
     * On Android, CLEAR_TASK takes effect only together with NEW_TASK, so removing NEW_TASK would
     * leave the old back stack in place. The process keeps running; only the activity stack is
     * rebuilt.
     */
    private static void restartApplication(Context context) {
        Intent mStartActivity = new Intent(context, MainActivity.class);
        // setFlags must stay before addFlags. Swapping them would overwrite NEW_TASK and
        // CLEAR_TOP, leaving CLEAR_TASK alone.
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mStartActivity);
    }

    /**
     * Replaces the current settings with those from the load through PreferenciasSincronizar, then
     * shows a toast. It is reached only after confirmation.
     */
    private static void restablecer_ajustes(final Context context, final StateActivity activity) {
        PreferenciasSincronizar task = new PreferenciasSincronizar();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Ajustes restablecidos.");
            }
        });
    }

    private static void restablecer_ajustes(final Context context, final Fragment fragment) {
        PreferenciasSincronizar task = new PreferenciasSincronizar();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Ajustes restablecidos.");
            }
        });
    }

    /**
     * Deletes old sale documents with DbEliminarVenta and then restarts the app on a cleared task
     * instead of showing a toast.
     */
    private static void eliminar_venta_antigua(final Context context, final StateActivity activity){

        DbEliminarVenta task = new DbEliminarVenta();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                restartApplication(context);
            }
        });
    }


    private static void eliminar_venta_antigua(final Context context, final Fragment fragment){

        DbEliminarVenta task = new DbEliminarVenta();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                restartApplication(context);
            }
        });
    }

    /**
     * Resets the series counters through ContadoresReset. Only a toast follows; the app is not
     * restarted.
     */
    private static void restablecer_contadores(final Context context, final StateActivity activity){

        ContadoresReset task = new ContadoresReset();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Los contadores se han restablecido.");
            }
        });
    }

    private static void restablecer_contadores(final Context context, final Fragment fragment){

        ContadoresReset task = new ContadoresReset();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Los contadores se han restablecido.");
            }
        });
    }

    /**
     * Changes sync states through MobileSyncCambiarEstadoPendiente and shows the resulting toast
     * once the task completes.
     */
    private static void desmarcar_pendiente_incorporado(final Context context, final StateActivity activity){
        MobileSyncCambiarEstadoPendiente task = new MobileSyncCambiarEstadoPendiente();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Se ha cambiado el estado de Pendiente Incorporado a Confirmado.");
            }
        });
    }

    private static void desmarcar_pendiente_incorporado(final Context context, final Fragment fragment){
        MobileSyncCambiarEstadoPendiente task = new MobileSyncCambiarEstadoPendiente();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Se ha cambiado el estado de Pendiente Incorporado a Confirmado.");
            }
        });
    }

    /**
     * VentaMarcarTodoImpreso reports an Integer. Zero or more is the number of documents marked; a
     * negative value selects the message that marking is only allowed in reparto mecanizado.
     * Example: 12 gives "12 documentos marcados como impresos.", 0 still takes the count branch,
     * and -1 gives the reparto message.
     */
    private static void marcar_todo_impreso(final Context context, final StateActivity activity){
        VentaMarcarTodoImpreso task = new VentaMarcarTodoImpreso();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Integer>() {
            @Override
            public void finished(Integer result) {
                if (result >= 0) {
                    ShowMessage(context, String.format("%d documentos marcados como impresos.", result));
                } else {
                    ShowMessage(context, "Solo se pueden marcar los documentos en el reparto mecanizado.");
                }
            }
        });
    }

    private static void marcar_todo_impreso(final Context context, final Fragment fragment){
        VentaMarcarTodoImpreso task = new VentaMarcarTodoImpreso();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Integer>() {
            @Override
            public void finished(Integer result) {
                if (result >= 0) {
                    ShowMessage(context, String.format("%d documentos marcados como impresos.", result));
                } else {
                    ShowMessage(context, "Solo se pueden marcar los documentos en el reparto mecanizado.");
                }
            }
        });
    }

    /**
     * Marks everything to be sent again through MobileSyncResincronizarTodo. It is reached only
     * through confirmation and confirms with a toast.
     */
    private static void volver_a_enviar(final Context context, final StateActivity activity) {
        MobileSyncResincronizarTodo task = new MobileSyncResincronizarTodo();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Se ha marcado todo para volver a enviar.");
            }
        });
    }

    private static void volver_a_enviar(final Context context, final Fragment fragment) {
        MobileSyncResincronizarTodo task = new MobileSyncResincronizarTodo();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Se ha marcado todo para volver a enviar.");
            }
        });
    }

    /**
     * Deletes all local data with DbEliminar and then restarts the app on a cleared task, so every
     * screen starts again without the deleted data.
     */
    private static void eliminar_todos_los_datos(final Context context, final StateActivity activity) {
        DbEliminar task = new DbEliminar();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                restartApplication(context);
            }
        });
    }

    private static void eliminar_todos_los_datos(final Context context, final Fragment fragment) {
        DbEliminar task = new DbEliminar();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                restartApplication(context);
            }
        });
    }

    /**
     * Asks for a series, the current number and the new number in three stacked fields, then runs
     * RenumerarFacturaExterna with them when Cambiar is pressed.
     */
    private static void renumerar_factura(final Context context, final Fragment fragment) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Renumerar Factura Externa");
        alert.setMessage("Cambia la numeración de la factura indicada.");

        final EditText serie = new EditText(context);
        serie.setHint("Serie");

        final EditText numero_actual = new EditText(context);
        numero_actual.setHint("Número actual");

        final EditText numero_nuevo = new EditText(context);
        numero_nuevo.setHint("Número nuevo");

        // AlertDialog.setView takes a single view, so a vertical LinearLayout holds the three
        // EditTexts. The padding values are raw pixels, not dp.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 10, 30, 10);

        layout.addView(serie);
        layout.addView(numero_actual);
        layout.addView(numero_nuevo);

        alert.setView(layout);

        alert.setPositiveButton("Cambiar", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                RenumerarFacturaExterna task = new RenumerarFacturaExterna();

                // The three fields are copied as raw strings, with no trimming or checks here. An
                // empty field goes through as an empty string.
                RenumerarFacturaExterna.XParams params = new RenumerarFacturaExterna.XParams();
                params.Serie = serie.getText().toString();
                params.NumeroActual = numero_actual.getText().toString();
                params.NumeroNuevo = numero_nuevo.getText().toString();

                task.run(fragment, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void aVoid) {
                        ShowMessage(context, "Se ha realizado el cambio");
                        // The dismiss comes from the completion callback, so it happens only when
                        // the command reports back.
                        dialog.dismiss();
                    }
                });
            }
        });

        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * StateActivity twin of the Fragment renumerar_factura, with the same three fields, order and
     * parameters.
     */
    private static void renumerar_factura(final Context context, final StateActivity activity) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Renumerar Factura Externa");
        alert.setMessage("Cambia la numeración de la factura indicada.");

        final EditText serie = new EditText(context);
        serie.setHint("Serie");

        final EditText numero_actual = new EditText(context);
        numero_actual.setHint("Número actual");

        final EditText numero_nuevo = new EditText(context);
        numero_nuevo.setHint("Número nuevo");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 10, 30, 10);

        layout.addView(serie);
        layout.addView(numero_actual);
        layout.addView(numero_nuevo);

        alert.setView(layout);

        alert.setPositiveButton("Cambiar", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                RenumerarFacturaExterna task = new RenumerarFacturaExterna();

                RenumerarFacturaExterna.XParams params = new RenumerarFacturaExterna.XParams();
                params.Serie = serie.getText().toString();
                params.NumeroActual = numero_actual.getText().toString();
                params.NumeroNuevo = numero_nuevo.getText().toString();

                task.run(activity, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void aVoid) {
                        ShowMessage(context, "Se ha realizado el cambio");
                        dialog.dismiss();
                    }
                });
            }
        });

        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Sets the series counters to the values from the load through ContadorSeriesActualizar, after
     * confirmation, and ends with a toast.
     */
    private static void actualizar_series(final Context context, final StateActivity activity) {
        ContadorSeriesActualizar task = new ContadorSeriesActualizar();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Contadores Actualizados");
            }
        });
    }

    private static void actualizar_series(final Context context, final Fragment fragment) {
        ContadorSeriesActualizar task = new ContadorSeriesActualizar();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Contadores Actualizados");
            }
        });
    }

    /**
     * Shows a yes/no dialog and, only on the positive button, runs the action named by tool
     * through a second switch. title and message are the dialog text; cancel and accept are the
     * button labels. If a tool is routed here by run_tool but has no case in this switch, the user
     * sees "Herramienta no Implementada" only after accepting.
     */
    private static void confirmation(final Context context, final StateActivity activity, final String tool, String title, final String message, final String cancel, String accept) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(title);
        alert.setMessage(message);

        // The negative button only dismisses the dialog: no action runs and no toast appears.
        alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
            }
        });

        alert.setPositiveButton(accept, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {

                // tool is final so the anonymous listener can read it. The switch runs when the
                // button is pressed, not when the dialog is built.
                switch (tool) {
                    case TOOL_DESMARCAR_PENDIENTE_INCORPORADO:
                        desmarcar_pendiente_incorporado(context, activity);
                        break;
                    case TOOL_RESTABLECER_CONTADORES:
                        restablecer_contadores(context, activity);
                        break;
                    case TOOL_RESTABLECER_AJUSTES:
                        restablecer_ajustes(context, activity);
                        break;
                    case TOOL_MARCAR_TODO_IMPRESO:
                        marcar_todo_impreso(context, activity);
                        break;
                    case TOOL_ELIMINAR_MOBILE_SYNC:
                        eliminar_mobile_sync(context, activity);
                        break;
                    case TOOL_ELIMINAR_TODOS_LOS_DATOS:
                        eliminar_todos_los_datos(context, activity);
                        break;
                    case TOOL_ELIMINAR_FICHEROS_ADJUNTOS:
                        eliminar_ficheros_adjuntos(context, activity);
                        break;
                    case TOOL_DESCARGAR_FICHEROS_ADJUNTOS:
                        descargar_ficheros_adjuntos(context, activity);
                        break;
                    case TOOL_ACTUALIZAR_SERIES:
                        actualizar_series(context, activity);
                        break;
                    case TOOL_VOLVER_ENVIAR:
                        volver_a_enviar(context, activity);
                        break;
                    case TOOL_ELIMINAR_VENTA_ANTIGUA:
                        eliminar_venta_antigua(context, activity);
                        break;
                    // desactivar_temporal_ws and reset_register act directly through App with no
                    // background command, so their effect is complete by the time this handler
                    // returns. Of the two, only reset_register shows a toast.
                    case TOOL_DESACTIVAR_TEMPORAL_WS:
                        desactivar_temporal_ws(context, activity);
                        break;
                    case TOOL_RESET_REGISTER:
                        reset_register(context, activity);
                        break;
                    default:
                        ShowMessage(context, "Herramienta no Implementada");
                        break;
                    }
            }
        });

        alert.show();
    }

    /**
     * Fragment twin of the confirmation above. It has the same thirteen tool cases, in the same
     * order, each calling the Fragment overload.
     */
    private static void confirmation(final Context context, final Fragment fragment, final String tool, String title, final String message, final String cancel, String accept) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(title);
        alert.setMessage(message);

        alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
            }
        });

        alert.setPositiveButton(accept, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {

                switch (tool) {
                    case TOOL_DESMARCAR_PENDIENTE_INCORPORADO:
                        desmarcar_pendiente_incorporado(context, fragment);
                        break;
                    case TOOL_RESTABLECER_CONTADORES:
                        restablecer_contadores(context, fragment);
                        break;
                    case TOOL_RESTABLECER_AJUSTES:
                        restablecer_ajustes(context, fragment);
                        break;
                    case TOOL_MARCAR_TODO_IMPRESO:
                        marcar_todo_impreso(context, fragment);
                        break;
                    case TOOL_ELIMINAR_MOBILE_SYNC:
                        eliminar_mobile_sync(context, fragment);
                        break;
                    case TOOL_ELIMINAR_TODOS_LOS_DATOS:
                        eliminar_todos_los_datos(context, fragment);
                        break;
                    case TOOL_ELIMINAR_FICHEROS_ADJUNTOS:
                        eliminar_ficheros_adjuntos(context, fragment);
                        break;
                    case TOOL_DESCARGAR_FICHEROS_ADJUNTOS:
                        descargar_ficheros_adjuntos(context, fragment);
                        break;
                    case TOOL_ACTUALIZAR_SERIES:
                        actualizar_series(context, fragment);
                        break;
                    case TOOL_VOLVER_ENVIAR:
                        volver_a_enviar(context, fragment);
                        break;
                    case TOOL_ELIMINAR_VENTA_ANTIGUA:
                        eliminar_venta_antigua(context, fragment);
                        break;
                    case TOOL_DESACTIVAR_TEMPORAL_WS:
                        desactivar_temporal_ws(context, fragment);
                        break;
                    case TOOL_RESET_REGISTER:
                        reset_register(context, fragment);
                        break;
                    default:
                        ShowMessage(context, "Herramienta no Implementada");
                        break;
                }
            }
        });

        alert.show();
    }

    /**
     * Asks for a series and a number and rebuilds that invoice from the load with
     * RecargarFacturaCarga. Both values are passed exactly as typed.
     */
    private static void recargar_venta(final Context context, final StateActivity activity){

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Recargar Factura de la carga.");
        alert.setMessage("Borra la factura actual y la vuelve a crear según la carga.");

        final EditText serie = new EditText(context);
        serie.setHint("Serie");

        final EditText numero = new EditText(context);
        numero.setHint("Número");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 10, 30, 10);

        layout.addView(serie);
        layout.addView(numero);

        alert.setView(layout);

        alert.setPositiveButton("Recargar", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                RecargarFacturaCarga task = new RecargarFacturaCarga();

                RecargarFacturaCarga.XParams params = new RecargarFacturaCarga.XParams();
                params.Serie = serie.getText().toString();
                params.Numero = numero.getText().toString();

                task.run(activity, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void aVoid) {
                        ShowMessage(context, "Se ha realizado el cambio");
                        dialog.dismiss();
                    }
                });
            }
        });

        // Cancelar closes the dialog without running RecargarFacturaCarga.
        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    private static void recargar_venta(final Context context, final Fragment fragment){

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Recargar Factura de la carga.");
        alert.setMessage("Borra la factura actual y la vuelve a crear según la carga.");

        final EditText serie = new EditText(context);
        serie.setHint("Serie");

        final EditText numero = new EditText(context);
        numero.setHint("Número");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 10, 30, 10);

        layout.addView(serie);
        layout.addView(numero);

        alert.setView(layout);

        alert.setPositiveButton("Recargar", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                RecargarFacturaCarga task = new RecargarFacturaCarga();

                RecargarFacturaCarga.XParams params = new RecargarFacturaCarga.XParams();
                params.Serie = serie.getText().toString();
                params.Numero = numero.getText().toString();

                task.run(fragment, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void aVoid) {
                        ShowMessage(context, "Se ha realizado el cambio");
                        dialog.dismiss();
                    }
                });
            }
        });

        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Public, so it can be called outside run_tool. It calls App.WSCCEP_DesactivarTemporal
     * directly on the calling thread, with no dialog and no message.
     */
    public static void desactivar_temporal_ws(Context context, Fragment fragment) {
        App application = App.get(context);
        application.WSCCEP_DesactivarTemporal();
    }

    public static void desactivar_temporal_ws(Context context, StateActivity activity) {
        App application = App.get(context);
        application.WSCCEP_DesactivarTemporal();
    }

    /**
     * Undoes an invoice through DeshacerFacturaWsCCEP and, when that returns a sale header, runs
     * ModifyDelivery on it. The two commands are chained: the second starts only inside the first
     * one's completion callback.
     */
    private static void deshacer_ws(final Context context, final StateActivity activity){

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Deshacer factura ws ccep.");
        alert.setMessage("Deshace la operación mediante el servicio web.");

        final EditText serie = new EditText(context);
        serie.setHint("Serie");

        final EditText numero = new EditText(context);
        numero.setHint("Número");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 10, 30, 10);

        layout.addView(serie);
        layout.addView(numero);

        alert.setView(layout);

        alert.setPositiveButton("Deshacer", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                DeshacerFacturaWsCCEP task = new DeshacerFacturaWsCCEP();

                DeshacerFacturaWsCCEP.XParams params = new DeshacerFacturaWsCCEP.XParams();
                params.Serie = serie.getText().toString();
                params.Numero = numero.getText().toString();

                // A null VentaCabecera skips the ModifyDelivery step. The dialog is dismissed
                // afterwards either way.
                task.run(activity, params, new AppAsyncTask.OnAsyncTaskFinished<VentaCabecera>() {
                    @Override
                    public void finished(VentaCabecera venta_cabecera) {
                        if (venta_cabecera != null) {
                            // This params is a new ModifyDelivery.XParams that shadows the outer
                            // DeshacerFacturaWsCCEP params inside the callback. It carries action
                            // "D", the header id from the undo result, an empty incidence key id
                            // and previsualizar false.
                            ModifyDelivery.XParams params = new ModifyDelivery.XParams();
                            params.action = "D";
                            params.venta_cabecera_id = venta_cabecera.getVenta_Cabecera_Id();
                            params.venta_clave_incidencia_id = "";
                            params.previsualizar = false;

                            new ModifyDelivery().run(activity, params, new AppAsyncTask.OnAsyncTaskFinished<ModifyDelivery.Result>() {
                                @Override
                                public void finished(ModifyDelivery.Result result) {
                                    // Only failures are shown, using the command's own message. A
                                    // successful ModifyDelivery ends without a toast.
                                    if (result.error) {
                                        Toast.makeText(context, result.msg, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                        dialog.dismiss();
                    }
                });
            }
        });

        // Cancelar closes the dialog before either command has started.
        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Fragment twin of deshacer_ws. The Fragment hosts both chained commands, and the values
     * passed to ModifyDelivery are the same.
     */
    private static void deshacer_ws(final Context context, final Fragment fragment){

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Deshacer factura ws ccep.");
        alert.setMessage("Deshace la operación mediante el servicio web.");

        final EditText serie = new EditText(context);
        serie.setHint("Serie");

        final EditText numero = new EditText(context);
        numero.setHint("Número");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 10, 30, 10);

        layout.addView(serie);
        layout.addView(numero);

        alert.setView(layout);

        alert.setPositiveButton("Deshacer", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                DeshacerFacturaWsCCEP task = new DeshacerFacturaWsCCEP();

                DeshacerFacturaWsCCEP.XParams params = new DeshacerFacturaWsCCEP.XParams();
                params.Serie = serie.getText().toString();
                params.Numero = numero.getText().toString();

                task.run(fragment, params, new AppAsyncTask.OnAsyncTaskFinished<VentaCabecera>() {
                    @Override
                    public void finished(VentaCabecera venta_cabecera) {
                        if (venta_cabecera != null) {
                            ModifyDelivery.XParams params = new ModifyDelivery.XParams();
                            params.action = "D";
                            params.venta_cabecera_id = venta_cabecera.getVenta_Cabecera_Id();
                            params.venta_clave_incidencia_id = "";
                            params.previsualizar = false;

                            new ModifyDelivery().run(fragment, params, new AppAsyncTask.OnAsyncTaskFinished<ModifyDelivery.Result>() {
                                @Override
                                public void finished(ModifyDelivery.Result result) {
                                    if (result.error) {
                                        Toast.makeText(context, result.msg, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                        dialog.dismiss();
                    }
                });
            }
        });

        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Deletes all sync states through MobileSyncEliminarTodo, reached only through confirmation,
     * and confirms with a toast.
     */
    private static void eliminar_mobile_sync(final Context context, final Fragment fragment){
        MobileSyncEliminarTodo task = new MobileSyncEliminarTodo();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Se han eliminado todos los estados de sincronización.");
            }
        });
    }

    private static void eliminar_mobile_sync(final Context context, final StateActivity activity){
        MobileSyncEliminarTodo task = new MobileSyncEliminarTodo();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Se han eliminado todos los estados de sincronización.");
            }
        });
    }

    /**
     * Opens a fixed web page with an ACTION_VIEW intent, so whichever app handles that link on the
     * device shows it.
     */
    private static void version_draretro(Context context) {
        Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/versiones.html"));
        context.startActivity(browseIntent);
    }

    /**
     * Sends the ws records with WsEnviarRegistro and shows a toast when the command completes.
     */
    private static void enviar_registro_ws(final Context context, final Fragment fragment){
        WsEnviarRegistro task = new WsEnviarRegistro();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Se han enviado los registros del ws");
            }
        });
    }

    private static void enviar_registro_ws(final Context context, final StateActivity activity){
        WsEnviarRegistro task = new WsEnviarRegistro();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Se han enviado los registros del ws");
            }
        });
    }

    /**
     * Runs MobileSyncAuditar and shows a toast when it completes.
     */
    private static void auditar_registro_ws(final Context context, final Fragment fragment){
        MobileSyncAuditar task = new MobileSyncAuditar();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Se han enviado los registros de Operaciones");
            }
        });
    }

    private static void auditar_registro_ws(final Context context, final StateActivity activity){
        MobileSyncAuditar task = new MobileSyncAuditar();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Se han enviado los registros del ws");
            }
        });
    }

    /**
     * Lets the user turn manual version mode on or off. Both buttons write two preferences through
     * one editor created before the dialog. Sí stores "true" and the installed versionName, then
     * starts the download. No stores "false" and an empty original version. setCancelable(false)
     * blocks the back key and taps outside the dialog, so one of the two buttons must be chosen.
     */
    private static void activate_manual_version(final Context context, final Fragment fragment){
        final App application = App.get(context);
        final SharedPreferences.Editor editor = App.get(context).getCurrentSharedPreferences().edit();

        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Activar Versión Manual")
                .setMessage("Se obtendrá la versión más reciente del servidor. Para volver a la versión de la empresa es necesario desistalar o espera que esten en la misma versión o superior.\n¿Quieres activar la última versión?")
                .setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The flag is stored as the String "true" or "false", not as a boolean
                        // preference, so code that reads it has to compare text.
                        editor.putString(Fijo.AJUSTES_MANUAL_CLIENT_VERSION, "true");

                        String currentVersion = "";
                        // If the package lookup fails, currentVersion stays empty, so the stored
                        // original version is the same empty value the No branch writes.
                        try {
                            PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                            currentVersion = pInfo.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                        }

                        editor.putString(Fijo.CLIENT_VERSION_ORIGINAL, currentVersion);
                        // commit writes synchronously before actualizacion_manual starts, so the
                        // flag is already stored when the download runs. apply would write in the
                        // background instead.
                        editor.commit();

                        ShowMessage(context, "Ultima versión activada");

                        actualizacion_manual(context, fragment);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        editor.putString(Fijo.AJUSTES_MANUAL_CLIENT_VERSION, "false");
                        editor.putString(Fijo.CLIENT_VERSION_ORIGINAL, "");
                        editor.commit();

                        ShowMessage(context, "Ultima versión desactivada.");

                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * StateActivity twin of activate_manual_version. The stored values and the download are the
     * same; only the two toast texts differ.
     */
    private static void activate_manual_version(final Context context, final StateActivity activity) {

        final SharedPreferences.Editor editor = App.get(context).getCurrentSharedPreferences().edit();
        final App application = App.get(context);

        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Activar Versión Manual")
                .setMessage("Se obtendrá la versión más reciente del servidor. Para volver a la versión de la empresa es necesario desistalar o espera que esten en la misma versión o superior.\n¿Quieres activar la última versión?")
                .setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        editor.putString(Fijo.AJUSTES_MANUAL_CLIENT_VERSION, "true");

                        String currentVersion = "";
                        try {
                            PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                            currentVersion = pInfo.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                        }

                        editor.putString(Fijo.CLIENT_VERSION_ORIGINAL, currentVersion);
                        editor.commit();

                        ShowMessage(context, "Activado modo de pruebas");
                        actualizacion_manual(context, activity);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        editor.putString(Fijo.AJUSTES_MANUAL_CLIENT_VERSION, "false");
                        editor.putString(Fijo.CLIENT_VERSION_ORIGINAL, "");
                        editor.commit();

                        ShowMessage(context, "Desactivado modo de pruebas");
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Runs DownloadUpdate with a success callback and an error callback, each showing its own
     * toast. The error callback returns false after its toast.
     */
    private static void actualizacion_manual(final Context context, final StateActivity activity) {

        DownloadUpdate task = new DownloadUpdate();
        task.run(activity, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Actualización manual realizada correctamente.");
            }
        }, new AppAsyncTask.OnAsyncTaskError() {
            @Override
            public boolean finished(Exception result) {
                ShowMessage(context, "Actualización manual realizada con error.");
                return false;
            }
        });
    }

    /**
     * Fragment twin of actualizacion_manual, with the same callbacks and messages.
     */
    private static void actualizacion_manual(final Context context, final Fragment fragment) {

        DownloadUpdate task = new DownloadUpdate();
        task.run(fragment, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                ShowMessage(context, "Actualización manual realizada correctamente.");
            }
        }, new AppAsyncTask.OnAsyncTaskError() {
            @Override
            public boolean finished(Exception result) {
                ShowMessage(context, "Actualización manual realizada con error.");
                return false;
            }
        });
    }

    /**
     * Opens AppUpdateActivity with a plain Intent, so the update screen carries out the work
     * instead of a command run from here.
     */
    private static void update_version(Context context, StateActivity activity) {
        Intent intent = new Intent(context, AppUpdateActivity.class);
        context.startActivity(intent);
    }

    private static void update_version(Context context, Fragment fragment) {
        Intent intent = new Intent(context, AppUpdateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Writes "0" through App.setRegistroGlobal at once and then shows a toast. It is reached only
     * after confirmation.
     */
    private static void reset_register(final Context context, final StateActivity activity) {
        App app = App.get(context);
        app.setRegistroGlobal("0");
        ShowMessage(context, "El registro ha sido reseteado.");
    }

    private static void reset_register(final Context context, final Fragment fragment) {
        App app = App.get(context);
        app.setRegistroGlobal("0");
        ShowMessage(context, "El registro ha sido reseteado.");
    }

    /**
     * Asks for an address and sends a test mail to it with EnviarCorreoTest. The text is passed as
     * typed, with no format check here.
     */
    private static void enviar_correo(final Context context, final Fragment fragment) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Enviar correo");
        alert.setMessage("Indica el correo");

        final EditText correo= new EditText(context);
        correo.setHint("Correo");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 10, 30, 10);

        layout.addView(correo);

        alert.setView(layout);

        alert.setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                EnviarCorreoTest task = new EnviarCorreoTest();

                task.run(fragment, correo.getText().toString(), new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void aVoid) {
                        ShowMessage(context, "Se ha enviado correo");
                        dialog.dismiss();
                    }
                });
            }
        });

        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * StateActivity twin of enviar_correo, with the same single field and the same completion
     * handling.
     */
    private static void enviar_correo(final Context context, final StateActivity activity) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Enviar correo");
        alert.setMessage("Indica el correo");

        final EditText correo= new EditText(context);
        correo.setHint("Correo");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 10, 30, 10);

        layout.addView(correo);

        alert.setView(layout);

        alert.setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                EnviarCorreoTest task = new EnviarCorreoTest();

                task.run(activity, correo.getText().toString(), new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void aVoid) {
                        ShowMessage(context, "Se ha enviado correo");
                        dialog.dismiss();
                    }
                });
            }
        });

        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Tool ids matched by run_tool and confirmation. They are compile-time constants, which lets
     * them serve as case labels, and two constants with the same value would fail to compile as
     * duplicate labels. Callers must send the value, not the constant name: TOOL_RESET_REGISTER,
     * for example, matches only the string "reset_resgister".
     */
    public static final String TOOL_VOLVER_ENVIAR = "volver_enviar";
    public static final String TOOL_SINCRONIZAR = "sincronizar";
    public static final String TOOL_RENUMERAR_FACTURA = "renumerar_factura";
    public static final String TOOL_COPIA_SEGURIDAD = "copia_seguridad";
    public static final String TOOL_RESTAURAR_COPIA = "restaurar_copia";
    public static final String TOOL_ELIMINAR_TODOS_LOS_DATOS = "eliminar_todos_los_datos";
    public static final String TOOL_ACTUALIZAR_SERIES = "actualizar_series";
    public static final String TOOL_DESCARGAR_FICHEROS_ADJUNTOS = "descargar_ficheros_adjuntos";
    public static final String TOOL_ELIMINAR_FICHEROS_ADJUNTOS = "eliminar_ficheros_adjuntos";
    public static final String TOOL_MARCAR_TODO_IMPRESO = "marcar_todo_impreso";
    public static final String TOOL_DESMARCAR_PENDIENTE_INCORPORADO = "desmarcar_pendiente_incorporado";
    public static final String TOOL_ELIMINAR_MOBILE_SYNC = "eliminar_mobile_sync";
    public static final String TOOL_ELIMINAR_VENTA_ANTIGUA = "eliminar_venta_antigua";
    public static final String TOOL_PRUEBA_CONEXION_RED = "prueba_conexion_red";
    public static final String TOOL_TEST_ENVIAR_CORREO = "test_enviar_correo";
    public static final String TOOL_RECARGAR_VENTA = "recargar_venta";
    public static final String TOOL_ENVIAR_INFORME = "enviar_informe";
    public static final String TOOL_DESACTIVAR_TEMPORAL_WS = "desactivar_temporal_ws";
    public static final String TOOL_MOSTRAR_DATOS_GENERALES = "mostrar_datos_generales";
    public static final String TOOL_DESHACER_WS = "deshacer_ws";
    public static final String TOOL_MOSTRAR_INFORMACION = "mostrar_informacion";
    public static final String TOOL_ENVIAR_POSICION_GPS = "enviar_posicion_gps";
    public static final String TOOL_COPIA_PARA_DRARETRO = "copia_para_draretro";
    public static final String TOOL_RESTAURA_COPIA_DRARETRO = "restaura_copia_draretro";
    public static final String TOOL_RESTABLECER_AJUSTES = "restablecer_ajustes";
    public static final String TOOL_RESET_REGISTER = "reset_resgister";
    public static final String TOOL_UPDATE_VERSION = "update_version";
    public static final String TOOL_RESTABLECER_CONTADORES = "restablecer_contadores";
    public static final String TOOL_VERSION_DRARETRO = "version_draretro";
    public static final String TOOL_ENVIAR_REGISTRO_WS = "enviar_registro_ws";
    public static final String TOOL_ACTIVATE_MANUAL_VERSION = "activate_manual_version";
    public static final String TOOL_AUDITAR_REGISTRO_WS = "auditar_registro_ws";

}
