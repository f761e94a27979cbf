/*
 * Shows a dialog-sized screen for picking a delivery time window, with "desde" and "hasta"
 * spinners whose choices come from the horarios string array. Any starting values arrive as text
 * extras and are mapped to positions in that array. On recreation, the saved positions replace
 * them. The two listeners keep desde at or before hasta. OK returns both texts under the same
 * extra keys, and cancel falls back to back navigation.
 */
package es.draretro.draretro3ventas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import es.draretro.draretro3ventas.core.ActivityUtils;

import java.util.Arrays;
import java.util.List;

public class HorarioActivity extends AppCompatActivity {
    public static final String EXTRA_DESDE = "EXTRA_DESDE";
    public static final String EXTRA_HASTA = "EXTRA_HASTA";

    AppCompatSpinner desde;
    AppCompatSpinner hasta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Indica horario de reparto");

        setContentView(R.layout.activity_horario);

        ActivityUtils.setDialogSize(this);

        desde = findViewById(R.id.desde);
        hasta = findViewById(R.id.hasta);

        // The same list is used to map the incoming texts to spinner positions and to cap the
        // hasta position in the desde listener.
        final List<String> items = Arrays.asList(getResources().getStringArray(R.array.horarios));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String desde_text = extras.getString(EXTRA_DESDE, "");
            if (!TextUtils.isEmpty(desde_text)) {
                desde.setSelection(items.indexOf(desde_text));
            }
            String hasta_text = extras.getString(EXTRA_HASTA, "");
            if (!TextUtils.isEmpty(hasta_text)) {
                hasta.setSelection(items.indexOf(hasta_text));
            }
        }
        // Saved positions are applied after the intent extras, so after a rotation the user's last
        // picks win over the values the activity was started with.
        if (savedInstanceState != null) {
            // Under these keys the saved state holds int positions, while the intent holds text.
            // The two bundles are never mixed.
            desde.setSelection(savedInstanceState.getInt(EXTRA_DESDE, 0));
            hasta.setSelection(savedInstanceState.getInt(EXTRA_HASTA, 0));
        }

        desde.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Moving "desde" past "hasta" pushes "hasta" two slots later, e.g. desde=3 with
                // hasta=1 on a 10-item list sets hasta to 5; near the end (position >= size-2)
                // "hasta" is capped at the last slot.
                if (hasta.getSelectedItemPosition()<position) {
                    hasta.setSelection(Math.min(position + 2, items.size() - 1), true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        hasta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps desde at or before hasta by pulling desde back to the same slot. For
                // example, with desde=4, picking hasta=2 sets desde to 2.
                if (desde.getSelectedItemPosition()>position) {
                    desde.setSelection(position, true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only positions are saved, and onCreate restores them with a fallback of slot 0.
        outState.putInt(EXTRA_DESDE,desde.getSelectedItemPosition());
        outState.putInt(EXTRA_HASTA,hasta.getSelectedItemPosition());
    }

    public void okClick(View view) {
        Intent data = new Intent();
        // Returns the displayed text rather than the position, so a caller can pass it straight
        // back as EXTRA_DESDE/EXTRA_HASTA to preselect it next time.
        data.putExtra(EXTRA_DESDE, desde.getSelectedItem().toString());
        data.putExtra(EXTRA_HASTA, hasta.getSelectedItem().toString());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void cancelClick(View view) {
        // No result is set on this path, so the caller receives RESULT_CANCELED with no data.
        onBackPressed();
    }

}
