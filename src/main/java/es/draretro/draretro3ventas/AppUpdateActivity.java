/*
 * Dialog-sized screen for downloading an app update. Actualizar shows the progress bar, disables
 * both buttons and runs DownloadUpdate; the success and error callbacks both re-enable the
 * buttons. Cancel simply closes the screen, and onResume hands the progress bar to App.
 */
package es.draretro.draretro3ventas;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import es.draretro.draretro3ventas.cmd.DownloadUpdate;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;

public class AppUpdateActivity extends StateActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);

        ActivityUtils.setDialogSize(this);

        setTitle("Actualización");
        final ProgressBar prg = findViewById(R.id.update_progress);
        final Button btnCancel = findViewById(R.id.update_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        final Button btnActualizar = findViewById(R.id.update_actualizar);
        btnActualizar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                prg.setVisibility(View.VISIBLE);
                // Both buttons are locked while the download runs, so it can't be started twice or
                // the screen closed mid-task; they come back on finish or on error.
                btnActualizar.setEnabled(false);
                btnCancel.setEnabled(false);
                new DownloadUpdate().run(AppUpdateActivity.this, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {
                        btnActualizar.setEnabled(true);
                        btnCancel.setEnabled(true);
                    }
                }, new AppAsyncTask.OnAsyncTaskError() {
                    @Override
                    public boolean finished(Exception error) {
                        btnActualizar.setEnabled(true);
                        btnCancel.setEnabled(true);
                        return false;
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume because a recreated activity has a new ProgressBar instance and App
        // must point at the current one; the log line records which activity and which bar were
        // registered.
        ProgressBar prg = findViewById(R.id.update_progress);
        if (prg != null) {
            Log.d("Winfra3Ventas", "Setting progress to " + toString() + " : " + prg.hashCode());
            App.get(this).setProgressBar(prg);
        }
    }
}
