/*
 * Shows a screen while a load (carga) identified by an intent extra runs in a retained, view-less
 * task fragment, and keeps the user on it until that fragment reports a result. onCreate reads the
 * id, restores the close flag and error text, and adds the fragment only when none is registered
 * under the tag, so a recreated activity reattaches to the running work instead of starting it
 * again. The fragment calls onSuccess or OnError; both set enableClose, which gates the cancel
 * button and the back key. Success restarts MainActivity in a cleared task; an error is stored and
 * shown in the error TextView.
 */
package es.draretro.draretro3ventas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import es.draretro.draretro3ventas.core.StateActivity;

public class CargaUpdateActivity extends StateActivity implements CargaUpdateFragment.CargaUpdateFragmentListener {

    private static final String TAG_TASK_FRAGMENT = "task_fragment";
    private static final String ERROR_MESSAGE = "error_message";
    private static final String ENABLE_CLOSE = "enable_close";
    public static final String ARG_CARGA_ID = "carga_id";

    String carga_id;
    CargaUpdateFragment taskFragment;
    String errormsg = "";
    /**
     * Stays false until the fragment reports success or error, so cancel and back do nothing while
     * the load runs.
     */
    boolean enableClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carga_update);
        setTitle("Nueva carga preparada");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            carga_id = extras.getString(ARG_CARGA_ID);
        } else {
            carga_id = "";
        }

        if (savedInstanceState != null) {
            // A missing key falls back to true; the saved values let a recreated activity keep its
            // close permission and error text.
            enableClose = savedInstanceState.getBoolean(ENABLE_CLOSE, true);
            errormsg = savedInstanceState.getString(ERROR_MESSAGE, "");
        }

        Button cancel = (Button)findViewById(R.id.update_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(enableClose) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }
        });

        FragmentManager mgr = getSupportFragmentManager();
        taskFragment = (CargaUpdateFragment)mgr.findFragmentByTag(TAG_TASK_FRAGMENT);
        if(taskFragment == null) {
            //La actividad no se han destruido aun, crear !!
            taskFragment = CargaUpdateFragment.newInstance(carga_id);
            // Added by tag only, with no container, so the fragment has no view and is found again
            // by this tag after recreation.
            mgr.beginTransaction().add(taskFragment, TAG_TASK_FRAGMENT).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ENABLE_CLOSE, enableClose);
        outState.putString(ERROR_MESSAGE, errormsg);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ProgressBar pb = (ProgressBar)findViewById(R.id.update_progress);
        if(pb != null) {
            Log.d("Winfra3Ventas", "Setting progress to " + this.toString() + " : " + pb.hashCode());
            // Done on every resume so App receives the bar from the current view tree, including
            // after recreation.
            App.get(CargaUpdateActivity.this).setProgressBar(pb);
        }

        // Shows an error that OnError stored while the activity was not resumed.
        UpdateErrorMsg();
    }

    //
    // UPDATE FRAGMENT LISTENER
    //

    @Override
    public void onSuccess(String message) {
        // Set before the state check, so closing is allowed even when no navigation happens here.
        enableClose = true;
        if (isStateStarted()) {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }

            setResult(Activity.RESULT_OK);

            // NEW_TASK with CLEAR_TASK clears the existing task and starts MainActivity as its new
            // root.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void OnError(String error) {

        errormsg = "Ocurri\u00f3 un error durante de la carga:\n" + error;
        enableClose = true;
        // When not resumed, only errormsg is kept; onResume displays it later.
        if(isStateResumed()) {
            UpdateErrorMsg();
        }
    }

    private void UpdateErrorMsg() {

        TextView textviewMessage = (TextView) findViewById(R.id.carga_error);
        if(textviewMessage != null) {
            textviewMessage.setText(errormsg);
        }
    }

    @Override
    public void onBackPressed() {
        if (enableClose == true) {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
        }
    }
}
