package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.fenneria.diveeplink.api.DiveepLink;
import io.fenneria.diveeplink.api.model.DiveepLinkTransaction;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

/**
 * Turns the callback-based DiveepLink calls into blocking calls by waiting on a CountDownLatch; it
 * must not be called on the main thread.
 */
public class FenneriaSincrono {

    public static final String CODIGO_MONEDA_EURO = "978";

    private DiveepLink diveepLink;
    private String device_id;
    /**
     * codigo_error and msg_error are set by the error callbacks and never cleared, so one failure
     * affects every later check on the same instance.
     */
    private int codigo_error;
    private String msg_error;
    private String TAG = "FENNERIA";
    private DiveepLinkTransaction operacion;

    public FenneriaSincrono(Context context) {
        diveepLink = new DiveepLink(context);
    }

    public boolean isCompatible() {
        // Runs the NFC check, then true while no error message has been saved.
        evaluarCompatibilidad("NFC");
        return TextUtils.isEmpty(msg_error);
    }


    /**
     * Only "NFC" is supported; any other value stores an error. The card check runs only when the
     * library check passed.
     */
    private void evaluarCompatibilidad(String operacion) {

        if (operacion.equals("NFC")) {
            evaluarCompatiblidadLibreria();

            if (TextUtils.isEmpty(msg_error)) {
                evaluarCompatibilidadTarjeta();
            }
        } else {
            msg_error = String.format("Operación %s no implementada", operacion);
        }

    }

    /*
        Mensaje de error
     */
    public String getMsgError() {
        // Gives the code and message, e.g. "0, null" when no error has happened.
        return String.format("%s, %s", codigo_error, msg_error);
    }

    // Verificar compatibilidad de la librería
    private void evaluarCompatiblidadLibreria() {

        Log.i(TAG, "Verificar libreria");
        // await() has no timeout, so if neither callback fires the calling thread blocks forever.
        CountDownLatch latch = new CountDownLatch(1);

        diveepLink.isCompatible(
                () -> {
                    // Acción al ser compatible, la librería está disponible.
                    latch.countDown();
                    Log.i(TAG, "La librería es compatible.");
                    return Unit.INSTANCE;
                },
                (errorCode, errorMessage) -> {
                    // Manejo de error si no es compatible, la librería no está disponible.

                    // Guardar información sobre el error
                    codigo_error = errorCode;
                    msg_error = errorMessage;

                    Log.i(TAG, String.format("Error Libreria: %d %s", errorCode, errorMessage));

                    // Liberar el latch después de manejar el error
                    latch.countDown();

                    return Unit.INSTANCE;
                }
        );

        try {
            latch.await();
        } catch (InterruptedException e) {
            // On interruption, a message is stored so isCompatible() returns false.
            msg_error = "Ha fallado verificar Libreria";
        }
    }


    // Verificar compatibilidad de cobros por tarjeta desde la aplicación de cobros
    private void evaluarCompatibilidadTarjeta() {

        Log.i(TAG, "La aplicación de Fenneria permite cobrar con tarjeta");
        CountDownLatch latch = new CountDownLatch(1);


        diveepLink.isChargeByCardCompatible(() -> {
                    // Acción al ser compatible con el cobro por tarjeta
                    Log.i(TAG, "La aplicaciÃ³n de Fenneria permite cobrar con tarjeta");

                    // Liberar el latch después de manejar el éxito
                    latch.countDown();

                    return Unit.INSTANCE;
                },
                (errorCode, errorMessage) -> {
                    // Manejo de error si no es compatible con el cobro por tarjeta
                    // Guardar información sobre el error
                    codigo_error = errorCode;

                    // Replaces any earlier message with one that starts with a fixed prefix.
                    msg_error = String.format("No se puede cobrar con tarjeta por el siguiente motivo::  %s", errorMessage);
                    Log.i(TAG, msg_error);

                    // Liberar el latch después de manejar el error
                    latch.countDown();

                    return Unit.INSTANCE;
                });

        try {
            latch.await();
        } catch (InterruptedException e) {
            // On interruption, a message is stored so isCompatible() returns false.
            msg_error = "Ha fallado la conexiÃ³n con DiveepLink.";
        }

    }

    /**
     * Solicitar device_id
     */
    public String getDeviceId() {
        Log.i(TAG, "Peticion deviceId");

        CountDownLatch latch = new CountDownLatch(1);

        diveepLink.getDeviceId(
                receivedDeviceId -> {
                    Log.i(TAG, String.format("deviceId %s", receivedDeviceId));

                    // Guardar el deviceId recibido en la variable de objeto
                    device_id = receivedDeviceId;

                    // Liberar el latch después de manejar el éxito
                    latch.countDown();

                    return Unit.INSTANCE;
                },
                (errorCode, errorMessage) -> {
                    // Manejo de error si hay algún problema obteniendo el deviceId
                    Log.i(TAG, String.format("DeviceId ko : %d %s", errorCode, errorMessage));

                    // Guardar información sobre el error
                    codigo_error = errorCode;
                    msg_error = errorMessage;

                    // Liberar el latch después de manejar el error
                    latch.countDown();

                    return Unit.INSTANCE;
                }
        );

        try {
            latch.await();// Esperar hasta que el latch sea liberado
        } catch (InterruptedException e) {

            // On interruption this returns the error text in place of an id, so callers cannot
            // tell the two apart from the return value.
            return "Ha fallado el obtener device id";
        }
        // Null if the error callback ran.
        return device_id; //Retornar el device id
    }

    /**
     * Iniciar un cobro con tarjeta
     *
     * @param referencia   referencia de la operación
     * @param importe      importe a cobrar
     * @param moneda       código de la moneda
     * @param userIdFenneria id asignado por Fenneria al usuario
     * @param descripcion  descripción del producto o servicio para el cliente
     * @param codigoOrden  código interno de la operación
     */
    private Boolean chargeByCard(String referencia, long importe, String moneda, String userIdFenneria, String descripcion, String codigoOrden) {

        Log.i(TAG, String.format("Iniciar Cobro NFC %s", descripcion));

        CountDownLatch latch = new CountDownLatch(1);

        diveepLink.chargeByCard(
                referencia,
                importe,
                moneda,
                userIdFenneria,
                descripcion,
                codigoOrden,
                (DiveepLinkTransaction operation) -> {
                    // Keeps the transaction so getCodigoAutorizacion can read it later.
                    operacion = operation;

                    Log.i(TAG, "Cobro NFC ok");
                    // latch.countDown() para liberar el latch después de manejar el éxito
                    latch.countDown();

                    return Unit.INSTANCE;
                },
                (errorCode, errorMessage) -> {
                    // Manejo de error si es necesario
                    codigo_error = errorCode;
                    msg_error = errorMessage;

                    Log.i(TAG, String.format("Cobro NFC ko : %d %s", errorCode, errorMessage));
                    // latch.countDown() para liberar el latch después de manejar el error
                    latch.countDown();
                    return Unit.INSTANCE;
                }
        );


        try {
            latch.await();// Esperar hasta que el latch sea liberado
        } catch (InterruptedException e) {
            msg_error = "Ha fallado al realizar el cobro nfc";
        }

        // True only when no error message is stored, counting errors left over from earlier calls
        // on this instance.
        return TextUtils.isEmpty(msg_error);
    }

    /**
     * Devolución parcial o total
     *
     * @param referencia       referencia de la operación
     * @param importe          importe a devolver
     * @param moneda           código de la moneda
     * @param userIdFenneria     id asignado por Fenneria al usuario
     * @param descripcion      descripción del producto o servicio para el cliente
     * @param codigoAutorizado código de autorización de la operación
     * @param referenciaUnica  código que identifica el cobro original
     * @param codigoOrden      código de la orden de cobro
     */
    private void refundByReference(
            String referencia,
            long importe,
            String moneda,
            String userIdFenneria,
            String descripcion,
            String codigoAutorizado,
            String referenciaUnica,
            String codigoOrden
    ) {

        Log.i(TAG, String.format("Iniciar Devolucion %s , de %s", descripcion, referenciaUnica));

        CountDownLatch latch = new CountDownLatch(1);

        diveepLink.refundByReference(
                referencia,
                importe,
                moneda,
                userIdFenneria,
                descripcion,
                codigoAutorizado,
                referenciaUnica,
                codigoOrden,
                (DiveepLinkTransaction operation) -> {
                    // On success this transaction replaces any earlier one, including a charge.
                    operacion = operation;

                    Log.i(TAG, "Devolucion ok");
                    // latch.countDown() para liberar el latch después de manejar el éxito
                    latch.countDown();

                    return Unit.INSTANCE;
                },
                (errorCode, errorMessage) -> {
                    // Manejo de error si es necesario
                    codigo_error = errorCode;
                    msg_error = errorMessage;

                    Log.i(TAG, String.format("Devolucion ko : %d %s", errorCode, errorMessage));
                    // latch.countDown() para liberar el latch después de manejar el error
                    latch.countDown();

                    return Unit.INSTANCE;
                }
        );

        try {
            latch.await();// Esperar hasta que el latch sea liberado
        } catch (InterruptedException e) {
            msg_error = "Ha fallado la devolucion.";
        }

    }

    public String getCodigoAutorizacion() {
        // Null while no charge or refund has succeeded on this instance.
        return operacion != null ? operacion.getAuthorizationNumber() : null;
    }
}
