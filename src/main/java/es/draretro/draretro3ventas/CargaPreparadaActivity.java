/*
 * Lists prepared server loads through CargaPreparadaFragment. Tapping one runs ServerSincronizar
 * for its File_Id and then opens CargaUpdateActivity with that id, and a RESULT_OK from there
 * navigates up to the parent screen. While sinccmd has not finished, item taps and back presses
 * are ignored, so one sync runs at a time. Both the success callback and the error callback reset
 * the app's lists of deleted sales and collections.
 */
package es.draretro.draretro3ventas;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import es.draretro.draretro3ventas.cmd.ServerSincronizar;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.EventQueue;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.facade.MobileCargaPreparada;

public class CargaPreparadaActivity extends StateActivity implements CargaPreparadaFragment.OnListFragmentInteractionListener {

    ServerSincronizar sinccmd;

    final int REQUEST_SERVER_CARGAR = 101;

    public CargaPreparadaActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carga_preparada);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportBar = getSupportActionBar();
        // The toolbar is set as the action bar on the line above, so getSupportActionBar returns
        // it; the up arrow is hidden.
        supportBar.setDisplayHomeAsUpEnabled(false);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered with App on every resume, so the app's shared progress indicator points at
        // this screen's view after returning from another one.
        ProgressBar progressBar = findViewById(R.id.main_activity_progress);
        if (progressBar != null) {
            Log.d("Winfra3Ventas", "Setting progress to " + this.toString() + " : " + progressBar.hashCode());
            App.get(this).setProgressBar(progressBar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CargaUpdateActivity reporting RESULT_OK means the load was applied, so this screen is
        // left.
        if (requestCode == REQUEST_SERVER_CARGAR && resultCode == RESULT_OK) {
            // cerrar esta ventana
            this.navigateToMain();
        }
    }

    @Override
    public void onListFragmentInteraction(MobileCargaPreparada file) {
        // Ignores taps while a sync is pending or running.
        if (isSyncRunning()) {
            return;
        }
        // create sincronizar and start it
        sinccmd = new ServerSincronizar();
        sinccmd.run(this, file.File_Id, new AppAsyncTask.OnAsyncTaskFinished<ServerSincronizar.Result>() {
            @Override
            public void finished(ServerSincronizar.Result result) {
                cobrosyventasEliminadasReiniciar();

                // una vez que el sincronizar termina, cargar los nuevos datos...
                Intent intent = new Intent(CargaPreparadaActivity.this, CargaUpdateActivity.class);
                intent.putExtra("carga_id", file.File_Id);
                CargaPreparadaActivity.this.startActivityForResult(intent, REQUEST_SERVER_CARGAR);
            }
        }, new AppAsyncTask.OnAsyncTaskError() {
            @Override
            public boolean finished(Exception result) {
                // Resets happen on error as well as on success; returning false is what this
                // callback hands back to AppAsyncTask.
                cobrosyventasEliminadasReiniciar();
                return false;
            }
        });
    }

    private void cobrosyventasEliminadasReiniciar() {
        try{
            App app = App.get(this);
            app.ventasEliminadasReiniciar();
            app.cobrosEliminadosReiniciar();
        }catch (Exception ex){
            // no hay porque terminar el flujo si sólo no se pudieron borrar los registros propios
        }
    }

    private boolean isSyncRunning() {
        // getStatus is compared with AsyncTask.Status. A null command was never started, and
        // PENDING or RUNNING both count as running.
        if (sinccmd != null && sinccmd.getStatus() != AsyncTask.Status.FINISHED) {
            return true;
        }
        return false;
    }

    private void navigateToMain() {
        // The parent comes from the activity's declared parent; navigateUpTo returns to it and
        // finishes this screen. The intent text is also queued under "debug_timer".
        Intent upIntent = NavUtils.getParentActivityIntent(this);

        EventQueue.getInstance().add("debug_timer", upIntent.toString());

        NavUtils.navigateUpTo(this, upIntent);
    }

    @Override
    public void onBackPressed() {
        if (isSyncRunning()) {
            return;
        }
        // Blocked while syncing; an IllegalStateException from the default back handling is
        // ignored, and the screen stays open.
        try {
            super.onBackPressed();
        }
        catch (IllegalStateException ignore) {
            // do nothing
        }
    }
}
