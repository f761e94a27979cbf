/*
 * Shows a text passed in the intent and prints it over Bluetooth from a floating button. Whether a
 * printer is configured is read once from preferences in onCreate and only changes the button's
 * tint; printing is attempted either way. On Android 12 and later, a tap first checks the scan and
 * connect permissions, requests any that are missing and then returns, so the user must tap again
 * once they are granted. On success the activity closes, but only while it is in the foreground,
 * which actividad_abierta tracks between onResume and onPause. On error the button is enabled
 * again.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.draretro.draretro3ventas.cmd.VentaImprimirBluetooth;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;

public class VisorTxtActivity extends StateActivity {

	Context _context;
	
	
	
	/**
	 * These are the intent extra keys for the text to show and print and for the code used as the
	 * title.
	 */
	public static String MSG_TXT = "TXT_VISOR";
	public static String MSG_CODIGO = "TXT_CODIGO";

	TextView txt;
	ProgressBar imprimir_progressBar;
	String msg;
	VentaImprimirBluetooth cmd;
	FloatingActionButton fab;
	boolean actividad_abierta;
	private App app;
	boolean impresora_activa;
	private final int  REQUEST_PERMISSION_ACCESS_FINE_LOCATION = 110;
	private final int REQUEST_PERMISSION_BLUETOOTH_SCAN = 111;
	private final int REQUEST_PERMISSION_BLUETOOTH_CONNECT = 112;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visor_txt);
		
		txt = (TextView) findViewById(R.id.VisorTxt_txt);
		_context = getApplicationContext();
		app = App.get(_context); 
		SharedPreferences prefs = app.getCurrentSharedPreferences();
		String impresoras = prefs.getString("ajustes_impresion_impresoras", "");
		// A missing or empty printer list in preferences counts as no printer configured.
		impresora_activa = !TextUtils.isEmpty(impresoras);
		imprimir_progressBar = (ProgressBar) findViewById(R.id.Imprimir_progressBar);

		Intent intent = getIntent();
		msg = intent.getStringExtra(MSG_TXT);
		String codigo = intent.getStringExtra(MSG_CODIGO);
		if (msg != null) {
			txt.setText(msg);
		}
		if (codigo != null) {
			setTitle(codigo);
		}
		
		fab = (FloatingActionButton) findViewById(R.id.fab_imprimir_txt);
		if (!impresora_activa){
			// Only the colour changes here; the click listener is still attached, so printing can
			// be tried without a configured printer.
			fab.setColorFilter(ContextCompat.getColor(this, R.color.colorMuted));
		}
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				imprimir();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		actividad_abierta = true;
		/*
		 * Asignamos el control para poder mostrar el progreso sobre la aplicacion start y finished.
		 */

		App app = App.get(this);

		// The progress bar is registered on each resume so the app's shared progress display
		// targets this screen while it is visible.
		if (imprimir_progressBar != null) {
			app.setProgressBar(imprimir_progressBar);
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		actividad_abierta = false;
	}
	
	public void imprimir(){
		
		// The button is disabled to block double taps. It is enabled again on the permission early
		// return and on error; on success it stays disabled.
		fab.setEnabled(false);

		// BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12 (API
		// 31), so older versions skip this block.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

			//Permiso conectar y buscar


			boolean permiso = checkPermission(android.Manifest.permission.BLUETOOTH_SCAN);
			// Permission requests are asynchronous, so printing is skipped until the user taps
			// again with the permissions granted.
			if (!permiso) {
				// The rationale check is true after an earlier denial. In that case the
				// explanation dialog is shown first, and the request is issued from its OK button.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.BLUETOOTH_SCAN)) {
					String title = "Permisos";
					String msg = "Está activada la impresión bluetooth, necesita activar los permisos al buscar dispositivos.";
					showExplanation(title, msg, android.Manifest.permission.BLUETOOTH_SCAN, REQUEST_PERMISSION_BLUETOOTH_SCAN);
				} else {
					requestPermission(android.Manifest.permission.BLUETOOTH_SCAN, REQUEST_PERMISSION_BLUETOOTH_SCAN);
				}
			}

			// permiso is reused to hold the connect result, so a single tap may issue both
			// permission requests.
			permiso = checkPermission(android.Manifest.permission.BLUETOOTH_CONNECT);
			if (!permiso) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.BLUETOOTH_CONNECT)) {
					String title = "Permisos";
					String msg = "Está activada la impresión bluetooth, necesita activar los permisos apara conectar con dispostivos ya vinculados.";
					showExplanation(title, msg, android.Manifest.permission.BLUETOOTH_CONNECT, REQUEST_PERMISSION_BLUETOOTH_CONNECT);
				} else {
					requestPermission(android.Manifest.permission.BLUETOOTH_CONNECT, REQUEST_PERMISSION_BLUETOOTH_CONNECT);
				}
			}

			// Scan is checked again because the request above has not been answered yet; permiso
			// still holds the connect check from before its request.
			if (!checkPermission(android.Manifest.permission.BLUETOOTH_SCAN) || !permiso) {
				fab.setEnabled(true);
				return;
			}
		}

		// msg is the intent text read in onCreate and may be null if the extra was absent.
		cmd = new VentaImprimirBluetooth();
		cmd.run(
				this,
				msg,
				new AppAsyncTask.OnAsyncTaskFinished<Void>() {

					@Override
					public void finished(Void result) {
						// Finishing is skipped when the print completes while the screen is
						// paused, so it does not close behind the user's back.
						if (actividad_abierta) {
							finish();
						}
					}
				}, new AppAsyncTask.OnAsyncTaskError() {
					@Override
					public boolean finished(Exception e) {
						fab.setEnabled(true);
						return false;
					}
				});

		
	}

	/** Método para comprobar si un permiso está concedido por el usuario */
	private boolean checkPermission(final String permiso) {
		return ContextCompat.checkSelfPermission(this, permiso) == PackageManager.PERMISSION_GRANTED;
	}

	/**Método para mostrar un diálogo personalizado
	 *
	 * @param titulo Título que dará al diálogo a mostrar
	 * @param mensaje Mensaje que mostrará al usuario para dar explicación
	 * @param permiso Permiso que se requiere para lanzar la petición
	 * @param requestCode Código de la petición
	 */
	private void  showExplanation(String titulo, String mensaje, final String  permiso, final int requestCode) {
		// The dialog has only an OK button, so dismissing it any other way issues no request.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titulo)
				.setMessage(mensaje)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						requestPermission(permiso, requestCode);
					}
				});
		builder.create().show();
	}

	/**Lanza la petición de permiso (similar a ActivityCompat.requestPermissions) */
	private void requestPermission(final String permiso, final int  requestCode) {
		// The request code tells the permission results apart: 111 for scan and 112 for connect.
		ActivityCompat.requestPermissions(this, new String [] { permiso }, requestCode);
	}
}
