package es.draretro.draretro3ventas.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompatActivity que lleva la cuenta de su estado en el ciclo de vida, para que las tareas en
 * segundo plano (AppAsyncTask) no toquen la interfaz de una pantalla que ya no esta visible.
 */
public class StateFragmentActivity extends AppCompatActivity {

    private boolean stateStarted = false;
    private boolean stateResumed = false;

    @Override
    protected void onStart() {
        super.onStart();
        stateStarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateResumed = true;
    }

    @Override
    protected void onPause() {
        stateResumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        stateStarted = false;
        super.onStop();
    }

    /**
     * True between onStart and onStop.
     */
    public boolean isStateStarted() {
        return stateStarted;
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isStateResumed() {
        return stateResumed;
    }
}
