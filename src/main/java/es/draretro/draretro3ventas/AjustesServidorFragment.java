package es.draretro.draretro3ventas;

import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;

/**
 * Server and account settings: server URL, domain, user, password and user key, and whether the
 * connection is checked before each server call.
 */
public class AjustesServidorFragment extends AjustesFragmentBase {
    @Override
    protected void OnSetPreferencesFromResource() {
        setPreferencesFromResource(R.xml.servidor_preferences, null);

        ocultarTexto("ajustes_password");
        ocultarTexto("ajustes_clave_usuario");
    }

    private void ocultarTexto(String key) {
        // Null when the key is not in servidor_preferences; then nothing is masked.
        EditTextPreference pref = findPreference(key);
        if (pref != null) {
            pref.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
                @Override
                public void onBindEditText(@NonNull EditText editText) {
                    // Only the edit dialog field is masked. The listener runs every time the
                    // dialog binds its EditText.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            });
        }
    }
}
