/*
 * Sends one print job to a Bluetooth printer. The constructors take either text or raw bytes and
 * read the charset and close delay from the current preferences. Print opens the device, sends the
 * data, then closes the connection or keeps it open. Text is turned into single bytes by
 * getDocumentData through a printer charset table, while raw bytes are sent after a two-byte
 * prefix. Every failure inside Print reaches the caller as an AppException.
 */
package es.draretro.draretro3ventas.print.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PrintBluetooth {

	private final Context context;
	private String doc;
	private final String codificacion;
	private CommDevice commDevice;
	
	/**
	 * Non-null only with the byte constructor. Print uses it to choose between sending these bytes
	 * and encoding doc.
	 */
	private byte[] bmpbytes;
	private static final String TAG = "ImpresionB";
	
	/**
	 * Tiempo en milisegundos que se espera antes de cerrar el socket.
	 * El valor 'Negativo' implica que no se cierra el socket.
	 */
	private int tiempoCerrar = 1000;

	public PrintBluetooth(final Context context, String enviaString) {
		this.context = context;
		this.doc = enviaString;
		final SharedPreferences sharedPreferences = App.get(context).getCurrentSharedPreferences();
		codificacion = sharedPreferences.getString("ajustes_impresora_bluetooth_codificacion", "ninguna");
		this.tiempoCerrar = obtenerTiempoCierre(sharedPreferences);
	}

	public PrintBluetooth(final Context context, byte[] enviaBytes) {
		this.context = context;
		this.bmpbytes = enviaBytes;
		final SharedPreferences sharedPreferences = App.get(context).getCurrentSharedPreferences();
		codificacion = sharedPreferences.getString("ajustes_impresora_bluetooth_codificacion", "ninguna");
		this.tiempoCerrar = obtenerTiempoCierre(sharedPreferences);
	}

	/**
	 * Obtiene el tiempo de cierre de las preferencias.
	 * @param sharedPreferences Preferencias compartidas
	 * @return Tiempo en milisegundos (1000 si el valor no es valido)
	 */
	private int obtenerTiempoCierre(final SharedPreferences sharedPreferences) {
		// The value is in seconds: the default "1" gives 1000 ms, "0" closes at once, and "-1"
		// gives -1000, which keeps the socket open.
		final String tiempoCerrarStr = sharedPreferences.getString("ajustes_impresion_TiempoFinalizarConexion", "1");
		int tiempo = 1000;
		try {
			tiempo = Integer.parseInt(tiempoCerrarStr);
		} catch (NumberFormatException e) {
			Log.w(TAG, "Tiempo de finalización inválido, usando 1000ms por defecto", e);
			// The fallback is in seconds like the parsed value, so the delay becomes 1 * 1000 =
			// 1000 ms.
			tiempo = 1;
		}
		return tiempo * 1000;
	}

	public void Print() {

		Log.i(TAG,"--CREAMOS COMDEVICE--");
		commDevice = new CommDevice(context);

		// This check sits outside the try, so the finally block won't run and the device has to be
		// disposed here.
		if(!commDevice.is_available_bluetooth()){
			Log.w(TAG,"Dispositivo Bluetooth no disponible");
                        commDevice.Dispose();
			return;
		}

		try {

			byte[] b;
			if(bmpbytes == null) {
				b = getDocumentData();
			}else{
				b = bmpbytes;
			}
			// Inicializamos la impresora y abrimos el socket
			Log.i(TAG,"Inicializamos la impresi\u00f3n");
			commDevice.InitPrinter();
			
			// When InitPrinter left no socket, the AppException thrown here passes through the
			// AppException catch unchanged, so this message is kept.
			if (!commDevice.is_not_null_Socket()) {
				Log.e(TAG,"Socket No disponible");
				throw new AppException("No se pudo abrir el Socket con la impresora.");
			}
			Log.i(TAG,"Socket disponible");
			
			// The prefix goes only before raw byte jobs; text jobs are sent without it.
			if(bmpbytes != null) {
				commDevice.Send(new byte[] {0x1B, 0x40 });
			}
			Log.i(TAG,"Enviamos bytes");
			commDevice.Send(b);

		} catch (IOException e) {
			Log.e(TAG,"Error de E/S en la impresi\u00f3n", e);
			throw new AppException("No se ha podido establecer conexi\u00f3n con la impresora. Compruebe que est\u00e9 conectada.");
		} catch (SecurityException e) {
			Log.e(TAG,"Error de permisos de Bluetooth", e);
			throw new AppException("No tiene permisos para realizar la conexi\u00f3n: " + e.getMessage());
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			Log.e(TAG,"Error no controlado al imprimir", e);
			throw new AppException(e.getMessage());
		} finally {
			// Runs after success and after every caught error, so the close delay or flush applies
			// even when the job failed.
			cerrarConexionSegura();
		}
	}

	/**
	 * Cierra la conexión de forma segura.
	 * Maneja el comportamiento configurable mediante el tiempo:
	 * - tiempoCerrar < 0: Solo ejecuta Flush y mantiene abierto
	 * - tiempoCerrar >= 0: Espera el tiempo indicado y cierra el Socket
	 */
	private void cerrarConexionSegura() {
		// Si el tiempo es negativo, Solo ejecuta Flush y mantiene abierto
		if (tiempoCerrar >= 0) {
			try {
				if (tiempoCerrar > 0) {
					Log.i(TAG, "Esperando " + tiempoCerrar + " ms antes de cerrar...");
					// The sleep blocks the thread that called Print for the whole delay. A delay
					// of 0 skips the sleep and disposes straight away.
					Thread.sleep(tiempoCerrar);
				}
			} catch (InterruptedException e) {
				Log.w(TAG, "Espera interrumpida al cerrar la conexión", e);
				// Restores the interrupt flag that sleep cleared; the finally block still disposes
				// the device.
				Thread.currentThread().interrupt();
			} finally {
				Log.i(TAG, "--Deshacemos commDevice--");
				if (commDevice != null) {
					commDevice.Dispose();
				}
			}
		} else {
			Log.i(TAG, "Tiempo de cierre negativo (" + tiempoCerrar + "). Se ejecuta Flush y se mantiene la conexión abierta.");
			if (commDevice != null) {
				// The device stays open here, and nothing in this class disposes it afterwards.
				commDevice.Flush();
			}
		}

	}

	/**
	 * Writes exactly one byte per char, so for non-empty text the output length equals
	 * doc.length().
	 */
	private byte[] getDocumentData() {
		if (doc == null || doc.isEmpty()) {
			return new byte[0];
		}

		// Null for any codificacion other than "oki" or "star", including the default "ninguna";
		// in that case no char is remapped.
		String charset = PrinterCharset.getCharset(codificacion);
		ByteArrayOutputStream b = new ByteArrayOutputStream(doc.length());

		Log.i(TAG,"Longitud del documento original: " + doc.length());

		for (int i = 0; i < doc.length(); i++) {
			char c = doc.charAt(i);
			if (c > 127 && charset != null) {
				int index = charset.indexOf(c);
				if (index > -1) {
					// The table starts at byte 128, so a char's position plus 128 is its byte.
					// With the oki table, 'Ç' sits at index 0 and is sent as 128. A repeated char
					// uses its first position.
					b.write(index + 128);
				} else {
					b.write(' ');
				}
			} else {
				// Without a charset, write keeps only the low 8 bits, so chars above 255 lose
				// their high byte.
				b.write(c);
			}
		}

		byte[] data = b.toByteArray();
		Log.i(TAG,"Longitud final de bytes a enviar: " + data.length);
		return data;
	}
}
