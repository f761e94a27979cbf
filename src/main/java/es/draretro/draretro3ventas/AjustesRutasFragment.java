/*
 * Settings screen that loads rutas_preferences with the shared base behaviour.
 */
package es.draretro.draretro3ventas;

public class AjustesRutasFragment extends AjustesFragmentBase {
    @Override
    protected void OnSetPreferencesFromResource() {
        setPreferencesFromResource(R.xml.rutas_preferences, null);
    }
}
