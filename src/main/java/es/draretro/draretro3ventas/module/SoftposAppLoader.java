/*
 * Launches an external payment app by package name and, once that app completes a handshake with
 * MessengerService, drives one of five actions in it: last transaction, payment, list, manual
 * settlement or register-only. Each public method first checks that the package is installed and
 * enabled. If it is not, the method shows a toast and reports the error text through
 * GlobalPayment.enviar_error_dispositivo. Otherwise it starts the app's launcher activity,
 * replaces the MessengerService handshake listener, and posts the matching MessengerService call
 * to a Handler when the handshake callback fires. Every method reads the static context, so an
 * instance must be constructed before any call.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;

public class SoftposAppLoader {

    /**
     * Shared by every static method and overwritten by each constructor call, so the most recently
     * passed Context is used for the package checks, the launch and the toasts; a call made before
     * any construction fails with a NullPointerException.
     */
    private static Context context;
    /**
     * Used only as the prefix of the user-facing error texts, for example "Smartphone TPV No está
     * instalada."; the install log line uses its own literal.
     */
    static String appName = "Smartphone TPV";
    /**
     * Target package for both the installed and enabled checks and for the launch intent.
     */
    static String packageName = "com.comercia.app";
    static String tesoreria_pago_electronico_id;

    /**
     * Stores the Context in the static field rather than in an instance field, so building a
     * second instance changes the context that all calls use.
     */
    public SoftposAppLoader(Context con) {
        context = con;
    }

    /**
     * The MessengerService call runs asynchronously after the handshake, so this method returns
     * before any result exists and signals failures only through GlobalPayment and toasts.
     */
    public static void getLastTrx(final PaymentDataRequest paymentDataRequest) {
        if(isAppInstalled()) {
            if(isAppEnabled()) {
                // NEW_TASK is required because the stored Context need not be an Activity;
                // CLEAR_TASK discards any task the payment app already had, so its launcher
                // activity starts fresh.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Passes this app's package name and the canonical class name of MessengerService
                // as extras under the app2app keys.
                intent.putExtra("app2appPackageName", "es.draretro.draretro3ventas");
                intent.putExtra("app2appMessengerServiceClassPath", MessengerService.class.getCanonicalName());
                context.startActivity(intent);

                // Drops any listener left by an earlier request before this request registers its
                // own.
                MessengerService.handShakeListener = null;

                // startActivity does not block, so this listener is registered right after the
                // launch is issued and only acts when onHandShaked is later invoked.
                MessengerService.setHandshake(new MessengerService.HandShakeListener() {
                    @Override
                    public void onHandShaked() {
                        // new Handler() binds to the Looper of the thread running onHandShaked, so
                        // that thread must have one; posting defers the MessengerService call to a
                        // later pass of that Looper instead of running it inside the callback.
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    MessengerService.getLastTrx(paymentDataRequest);
                                } catch (RemoteException | JSONException e) {
                                    // Remote or JSON failures are reported with the exception
                                    // message, using whatever Context the static field holds when
                                    // the runnable runs.
                                    GlobalPayment.enviar_error_dispositivo(context, e.getMessage(), paymentDataRequest);
                                }
                            }
                        };
                        handler.post(r);
                    }
                });
            } else {
                // Installed but disabled: the error is reported first and then shown as a toast,
                // and no launch is attempted.
                String error_txt = appName + " app no está habilitada.";
                GlobalPayment.enviar_error_dispositivo(context, error_txt, paymentDataRequest);
                Toast.makeText(context, error_txt, Toast.LENGTH_SHORT).show();
            }
        } else {
            String error_txt = appName + " No está instalada.";
            Toast.makeText(context, error_txt, Toast.LENGTH_SHORT).show();
            GlobalPayment.enviar_error_dispositivo(context, error_txt, paymentDataRequest);
        }
    }

    /**
     * Returns false only when the app is missing or disabled, and true once the launch is issued,
     * even if sendPayment later fails, because that call runs after this method has returned.
     */
    public static boolean getPayment(final PaymentDataRequest paymentDataRequest) {
        boolean respuesta = true;

        if(isAppInstalled()) {
            if (isAppEnabled()) {
                Log.i("GLOBAL_PAYMENT", "Lanza aplicación");
                // Sets the NFC payment state before launching; every failure path here, including
                // the asynchronous sendPayment exception, calls resetGlobalPaymentNfc to undo it.
                GlobalPayment.setGlobalPaymentNfc();
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("app2appPackageName", "es.draretro.draretro3ventas");
                intent.putExtra("app2appMessengerServiceClassPath", MessengerService.class.getCanonicalName());
                context.startActivity(intent);

                MessengerService.handShakeListener = null;

                MessengerService.setHandshake(new MessengerService.HandShakeListener() {
                    @Override
                    public void onHandShaked() {
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    MessengerService.sendPayment(paymentDataRequest);
                                } catch (RemoteException | JSONException e) {
                                    // Undoes the NFC state set before the launch, because
                                    // sendPayment threw.
                                    GlobalPayment.resetGlobalPaymentNfc();
                                    GlobalPayment.enviar_error_dispositivo(context, e.getMessage(), paymentDataRequest);
                                }
                            }
                        };
                        handler.post(r);
                    }
                });

            } else {
                // Example: the package is installed but disabled, so respuesta becomes false, the
                // NFC state is reset, and the error is reported and toasted.
                respuesta = false;
                GlobalPayment.resetGlobalPaymentNfc();
                String error_txt = appName + " app no está habilitada.";
                GlobalPayment.enviar_error_dispositivo(context, error_txt, paymentDataRequest);
                Toast.makeText(context, error_txt, Toast.LENGTH_SHORT).show();
            }
        } else {
            respuesta = false;
            GlobalPayment.resetGlobalPaymentNfc();
            String error_txt = appName + " No está instalada.";
            Toast.makeText(context, error_txt, Toast.LENGTH_SHORT).show();
            GlobalPayment.enviar_error_dispositivo(context, error_txt, paymentDataRequest);
        }

        return respuesta;
    }

    /**
     * Returns nothing, so a caller learns about a missing or disabled app only through the toast
     * and the GlobalPayment report.
     */
    public static void gotoList(final PaymentDataRequest paymentDataRequest) {
        Log.i("GLOBAL_PAYMENT", "gotoList");
        if(isAppInstalled()) {
            if(isAppEnabled()) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("app2appPackageName", "es.draretro.draretro3ventas");
                intent.putExtra("app2appMessengerServiceClassPath", MessengerService.class.getCanonicalName());
                context.startActivity(intent);

                MessengerService.handShakeListener = null;

                MessengerService.setHandshake(new MessengerService.HandShakeListener() {
                    @Override
                    public void onHandShaked() {
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    MessengerService.gotoList(paymentDataRequest);
                                } catch (RemoteException | JSONException e) {
                                    GlobalPayment.enviar_error_dispositivo(context, e.getMessage(), paymentDataRequest);
                                }
                            }
                        };
                        handler.post(r);
                    }
                });
            } else {
                String error_txt = appName + " app no está habilitada.";
                GlobalPayment.enviar_error_dispositivo(context, error_txt, paymentDataRequest);
                Toast.makeText(context, error_txt, Toast.LENGTH_SHORT).show();
            }
        } else {
            String error_txt = appName + " No está instalada.";
            Toast.makeText(context, error_txt, Toast.LENGTH_SHORT).show();
            GlobalPayment.enviar_error_dispositivo(context, error_txt, paymentDataRequest);
        }
    }

    /**
     * Same launch and handshake sequence as gotoList, ending in
     * MessengerService.gotoManuelSettlement.
     */
    public static void gotoManuelSettlement(final PaymentDataRequest paymentDataRequest) {
        Log.i("GLOBAL_PAYMENT", "gotoManuelSettlement");
        if(isAppInstalled()) {
            if(isAppEnabled()) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("app2appPackageName", "es.draretro.draretro3ventas");
                intent.putExtra("app2appMessengerServiceClassPath", MessengerService.class.getCanonicalName());
                context.startActivity(intent);

                MessengerService.handShakeListener = null;

                MessengerService.setHandshake(new MessengerService.HandShakeListener() {
                    @Override
                    public void onHandShaked() {
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    MessengerService.gotoManuelSettlement(paymentDataRequest);
                                } catch (RemoteException | JSONException e) {
                                    GlobalPayment.enviar_error_dispositivo(context, e.getMessage(), paymentDataRequest);
                                }
                            }
                        };
                        handler.post(r);
                    }
                });
            } else {
                String error_txt = appName + " app no está habilitada.";
                GlobalPayment.enviar_error_dispositivo(context, error_txt, paymentDataRequest);
                Toast.makeText(context, error_txt, Toast.LENGTH_SHORT).show();
            }
        } else {
            String error_txt = appName + " No está instalada.";
            Toast.makeText(context, error_txt, Toast.LENGTH_SHORT).show();
            GlobalPayment.enviar_error_dispositivo(context, error_txt, paymentDataRequest);
        }
    }

    /**
     * Same launch and handshake sequence, ending in MessengerService.onlyRegister.
     */
    public static void getOnlyRegister(final PaymentDataRequest paymentDataRequest) {
        Log.i("GLOBAL_PAYMENT", "getOnlyRegister");
        if(isAppInstalled()) {
            if(isAppEnabled()) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("app2appPackageName", "es.draretro.draretro3ventas");
                intent.putExtra("app2appMessengerServiceClassPath", MessengerService.class.getCanonicalName());
                context.startActivity(intent);

                MessengerService.handShakeListener = null;

                MessengerService.setHandshake(new MessengerService.HandShakeListener() {
                    @Override
                    public void onHandShaked() {
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    MessengerService.onlyRegister(paymentDataRequest);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        handler.post(r);
                    }
                });
            } else {
                String error_txt = appName + " app no está habilitada.";
                GlobalPayment.enviar_error_dispositivo(context, error_txt, paymentDataRequest);
                Toast.makeText(context, error_txt, Toast.LENGTH_SHORT).show();
            }
        } else {
            String error_txt = appName + " No está instalada.";
            Toast.makeText(context,error_txt, Toast.LENGTH_SHORT).show();
            GlobalPayment.enviar_error_dispositivo(context, error_txt, paymentDataRequest);
        }
    }

    /**
     * Returns true when getPackageInfo finds the package; NameNotFoundException signals that it is
     * not installed, and it is logged while the result stays false.
     */
    private static boolean isAppInstalled() {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled = false;
        try {
            // GET_ACTIVITIES also requests the activity list, but only whether an exception is
            // thrown is used.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
            Log.i("GLOBAL_PAYMENT", "Smartphone TPV instalada");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("GLOBAL_PAYMENT", e.getMessage());
        }

        return appInstalled;
    }

    /**
     * Reads ApplicationInfo.enabled, which is false when the app has been disabled on the device;
     * the local named isAppInstalled holds that enabled flag, and a missing package also yields
     * false.
     */
    private static boolean isAppEnabled() {
        boolean  isAppInstalled= false;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (appInfo != null) {
                isAppInstalled = appInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("GLOBAL_PAYMENT", e.getMessage());
        }

        return isAppInstalled;
    }
}
