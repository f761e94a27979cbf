package es.draretro.draretro3ventas;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import es.draretro.draretro3ventas.core.StateActivity;

/**
 * Hosts IncorporacionFragment ("Enviar y recibir" and the incorporation options). A new load found
 * while syncing is installed through CargaUpdateActivity.
 */
public class IncorporacionActivity extends StateActivity implements IncorporacionFragment.OnListFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incorporacion);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.incorporacion_content, new IncorporacionFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ProgressBar progressBar = findViewById(R.id.main_activity_progress);
        if (progressBar != null) {
            Log.d("Winfra3Ventas", "Setting progress to " + this.toString() + " : " + progressBar.hashCode());
            App.get(this).setProgressBar(progressBar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNuevaCarga(String cargaId) {
        Intent intent = new Intent(this, CargaUpdateActivity.class);
        intent.putExtra(CargaUpdateActivity.ARG_CARGA_ID, cargaId);
        startActivity(intent);
        finish();
    }
}
