/*
 * Settings activity built from two parts, this activity and the nested AjustesMenuFragment. The
 * menu fragment builds its entries in code, and each entry stores the class name of its screen.
 * When an entry is tapped, onPreferenceStartFragment creates that class, swaps it into the same
 * container, pushes the change onto the back stack and shows the entry's title. A back stack
 * listener puts the general title back once the stack is empty again. The Up arrow goes through
 * onBackPressed, so it follows the same path as the back key.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import es.draretro.draretro3ventas.core.StateActivity;

/**
 * Settings host. It starts on a list of the settings screens (server and account, routes,
 * printing, tools); tapping one replaces the list with that screen, and back returns to the list.
 * Every screen stores its values in the preferences file of the current configuration.
 */
public class AjustesActivity extends StateActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Title of the screen list; the back stack listener shows it again whenever no settings screen
     * is stacked.
     */
    private static final String TITULO = "Ajustes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajustes);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar throws when the window already supplies an action bar, so the layout
        // toolbar is used only when there is none, and is hidden otherwise so that two bars never
        // appear.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        // Either branch leaves an action bar in place, so this call has one to act on.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(TITULO);

        // On recreation the fragment manager restores the current screen and its back stack
        // itself; replacing again would send the user back to the list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ajustes_content, new AjustesMenuFragment())
                    .commit();
        }
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setTitle(TITULO);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The layout may have no such bar; when it has one, the bar is passed to App again on
        // every resume, including on return from another screen.
        ProgressBar progressBar = findViewById(R.id.main_activity_progress);
        if (progressBar != null) {
            Log.d("Winfra3Ventas", "Setting progress to " + this.toString() + " : " + progressBar.hashCode());
            App.get(this).setProgressBar(progressBar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as back: it pops the open settings screen, or leaves the activity when the list
        // is showing.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // pref.getFragment() returns the full class name that agregar stored, and the fragment
        // factory creates that class with its no-argument constructor.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), pref.getFragment());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ajustes_content, fragment)
                .addToBackStack(null)
                .commit();
        // Shows the entry's title, e.g. "Rutas"; returning true tells the preference library that
        // the navigation has been handled.
        setTitle(pref.getTitle());
        return true;
    }

    /**
     * The list of settings screens; each entry names the fragment that shows it.
     */
    public static class AjustesMenuFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The list is built in code, so no preferences XML is needed for this screen.
            Context context = getPreferenceManager().getContext();
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
            agregar(screen, "Servidor y cuenta", "Servidor, dominio, usuario y claves", AjustesServidorFragment.class);
            agregar(screen, "Rutas", "Datos que se muestran en las rutas", AjustesRutasFragment.class);
            agregar(screen, "Impresión", "Impresora y formato de impresión", AjustesPrintFragment.class);
            agregar(screen, "Herramientas", "Copias, sincronización y mantenimiento", AjustesHerramientasFragment.class);
            setPreferenceScreen(screen);
        }

        private void agregar(PreferenceScreen screen, String titulo, String resumen, Class<? extends Fragment> fragment) {
            Preference pref = new Preference(screen.getContext());
            // The key is the simple class name, e.g. "AjustesRutasFragment", so it differs for
            // each entry as long as the classes differ.
            pref.setKey(fragment.getSimpleName());
            pref.setTitle(titulo);
            pref.setSummary(resumen);
            pref.setFragment(fragment.getName());
            // These entries only navigate, so they write nothing to the preferences file.
            pref.setPersistent(false);
            pref.setIconSpaceReserved(false);
            screen.addPreference(pref);
        }
    }
}
