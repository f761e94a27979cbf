package es.draretro.draretro3ventas.core;

/**
 * StateActivity con el nombre con que la usan VisorImagenesActivity y AppAsyncTask; no añade nada.
 */
public class StateFragmentActivity extends StateActivity {
}
