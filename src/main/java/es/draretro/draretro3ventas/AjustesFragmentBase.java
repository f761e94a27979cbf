/*
 * Gives each settings screen its own preference store per configuration and keeps each
 * preference's summary in step with its stored value. onAttach stores the context and App.
 * onCreate then names the store after the configuration id, registers itself as change listener
 * and calls the OnSetPreferencesFromResource hook that subclasses use to inflate their XML. On
 * every resume all summaries are rebuilt and keys listed in numerickeys get a numeric keyboard.
 * After that, each single change refreshes only the summary of the changed preference.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

class AjustesFragmentBase extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private SharedPreferences sharedPrefs;
    /**
     * Keys whose edit dialog is switched to a numeric keyboard; filled in onCreate and read in
     * onResume when the bindings are attached.
     */
    private Set<String> numerickeys = new HashSet<String>();

    protected App app;
    protected Context _context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager pm = getPreferenceManager();
        // Relies on onAttach having already set _context, which the fragment lifecycle runs before
        // onCreate; configurations with different ids get different store names and so never share
        // stored values.
        pm.setSharedPreferencesName("es.draretro.preferences_" + App.get(_context).getConfigurationId());
        pm.setSharedPreferencesMode(Context.MODE_PRIVATE);
        sharedPrefs = pm.getSharedPreferences();
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);

        // Runs only after the store name and mode are set, so preferences inflated by the subclass
        // read and write this configuration's store rather than the default one.
        OnSetPreferencesFromResource();

        /* Preferencias que se editan con teclado numerico */
        numerickeys.add("ajustes_impresion_escala_grises");
        numerickeys.add("ajustes_impresion_Filas");
        numerickeys.add("ajustes_impresion_Columnas");
        numerickeys.add("ajustes_impresion_TiempoConexion");
        numerickeys.add("ajustes_impresion_buffer");
        /* Auxiliares */
        numerickeys.add("ajustes_ruta_numero_servicios");
        numerickeys.add("ajustes_desfase_fecha_servicio");
    }

    protected void OnSetPreferencesFromResource() {

    }

    @Override
    public void onResume() {
        super.onResume();
        updateAllSummaries();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // findPreference returns null for a key that is not on this screen, and updateSummary
        // returns early on null.
        updateSummary(findPreference(key));
    }

    /**
     * Descends at most three levels: screen entries, their children and their grandchildren. A
     * group found at the third level is handled as an ordinary preference, so its own children get
     * no summary and no numeric binding.
     */
    private void updateAllSummaries() {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceGroup) {
                PreferenceGroup preferenceGroup = (PreferenceGroup) preference;
                for (int j = 0; j < preferenceGroup.getPreferenceCount(); j++) {
                    Preference singlePref = preferenceGroup.getPreference(j);
                    if (singlePref instanceof PreferenceGroup) {
                        PreferenceGroup preferenceGroup2 = (PreferenceGroup) singlePref;
                        for (int k = 0; k < preferenceGroup2.getPreferenceCount(); k++) {
                            Preference singlePref2 = preferenceGroup2.getPreference(k);
                            updateSummary(singlePref2);
                            updateEditTextNumericBinding(singlePref2);
                        }
                    } else {
                        updateSummary(singlePref);
                        updateEditTextNumericBinding(singlePref);
                    }
                }
            } else {
                updateSummary(preference);
                updateEditTextNumericBinding(preference);
            }
        }
    }

    private void updateEditTextNumericBinding(Preference pref) {
        // The listener only takes effect when the edit dialog binds its EditText, so nothing
        // changes on screen until the dialog is opened.
        if (pref instanceof EditTextPreference) {
            if (numerickeys.contains(pref.getKey())) {
                EditTextPreference editText = (EditTextPreference) pref;
                editText.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
                    @Override
                    public void onBindEditText(@NonNull EditText editText) {
                        // Digits only: no signed or decimal flag is added, so negative or
                        // fractional values can't be typed with this keyboard.
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                });
            }
        }
    }

    private void updateSummary(Preference pref) {
        if (pref == null)
            return;

        String key = pref.getKey();

        if (pref instanceof ListPreference) {
            ListPreference lstPref = (ListPreference) pref;
            // Shows the label of the selected entry, not the stored value; if the stored value
            // matches no entry, getEntry gives null and the summary is cleared.
            pref.setSummary(lstPref.getEntry());
        } else if (pref instanceof CheckBoxPreference) {

        } else if (pref instanceof EditTextPreference) {
            // The two password keys never show their value: an empty or missing one reads (sin
            // contraseña), anything else shows five asterisks whatever its length.
            if (key.equals("ajustes_password") || key.equals("ajustes_clave_usuario")) {
                if (TextUtils.isEmpty(sharedPrefs.getString(key, ""))) {
                    pref.setSummary("(sin contraseña)");
                } else {
                    pref.setSummary("*****");
                }
            } else {
                // Reads the stored string directly, so a key never saved shows an empty summary.
                pref.setSummary(sharedPrefs.getString(key, ""));
            }
        }
    }

    protected void ShowMessage(String msg)
    {
        Toast.makeText(_context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The library calls this from super.onCreate, before the store is renamed, so inflation
     * happens in OnSetPreferencesFromResource instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
        // The cast requires the application class to be App; any other application class throws
        // ClassCastException here.
        app = (App) _context.getApplicationContext();
    }
}
