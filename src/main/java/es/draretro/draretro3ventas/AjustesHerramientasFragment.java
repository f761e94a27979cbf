/*
 * Turns the tools screen into a launcher. Each preference key in the tools XML is tied to a
 * private method that calls Herramientas.run_tool with this fragment, the stored context and a
 * fixed tool name. Loading and wiring happen in OnSetPreferencesFromResource, which the base class
 * calls from onCreate, so _context is already set by onAttach when any click arrives. Most tool
 * names equal their method names, but enviar_informe_errores and solo_sincronizar pass shorter
 * ones. All work beyond choosing the name is left to Herramientas.
 */
package es.draretro.draretro3ventas;

import androidx.preference.Preference;

import es.draretro.draretro3ventas.module.Herramientas;

public class AjustesHerramientasFragment extends AjustesFragmentBase {
    @Override
    protected void OnSetPreferencesFromResource() {
        // A null root key inflates the whole XML as the screen root.
        setPreferencesFromResource(R.xml.herramientas_preferences, null);

        // Keys must match the XML exactly; a key absent from it is skipped by setPreferenceClick
        // with no error, so a renamed entry silently loses its action.
        setPreferenceClick("tools_mostrar_info", this::mostrar_informacion);

        setPreferenceClick("tools_version_draretro", this::version_draretro);

        setPreferenceClick("tools_mostrar_datos_generales", this::mostrar_datos_generales);

        // The tool name sent for this key is enviar_informe, not the method name.
        setPreferenceClick("tools_send_error_report", this::enviar_informe_errores);

        setPreferenceClick("tools_send_location", this::enviar_posicion_gps);

        setPreferenceClick("tools_actualizar_adjuntos", this::descargar_ficheros_adjuntos);

        setPreferenceClick("tools_checkNetwork", this::prueba_conexion_red);

        setPreferenceClick("tools_test_enviar_correo", this::test_enviar_correo);

        // The tool name sent for this key is sincronizar.
        setPreferenceClick("tools_solo_sincronizar", this::solo_sincronizar);

        setPreferenceClick("tools_copia_seguridad", this::copia_seguridad);

        setPreferenceClick("tools_copia_restaurar", this::restaurar_copia);

        setPreferenceClick("tools_copia_draretro_restaurar", this::restaura_copia_draretro);

        setPreferenceClick("tools_copia_draretro", this::copia_para_draretro);

        setPreferenceClick("tools_reset_estado", this::volver_enviar);

        setPreferenceClick("tools_marcar_todo_impreso", this::marcar_todo_impreso);

        setPreferenceClick("tools_desmarcar_pendiente", this::desmarcar_pendiente_incorporado);

        setPreferenceClick("tools_reset_counters", this::restablecer_contadores);

        setPreferenceClick("tools_eliminar_venta", this::eliminar_venta_antigua);

        setPreferenceClick("tools_recargar_venta", this::recargar_venta);

        setPreferenceClick("tools_eliminar_mobile_sync", this::eliminar_mobile_sync);

        setPreferenceClick("tools_reset_database", this::eliminar_todos_los_datos);

        setPreferenceClick("tools_reset_preferences", this::restablecer_ajustes);

        setPreferenceClick("tools_borrar_adjuntos", this::eliminar_ficheros_adjuntos);

        setPreferenceClick("tools_renumerar_factura", this::renumerar_factura);

        setPreferenceClick("tools_actualizar_series", this::actualizar_series);

        setPreferenceClick("tools_desactivar_ws", this::desactivar_temporal_ws);
        setPreferenceClick("tools_deshacer_ws", this::deshacer_ws);

        setPreferenceClick("tools_enviar_registro_ws", this::enviar_registro_ws);

        setPreferenceClick("tools_auditar_registro_ws", this::auditar_registro_ws);

        setPreferenceClick("tools_activate_manual_version", this::activate_manual_version);

        setPreferenceClick("tools_update_version", this::update_version);

        // Key, method and tool name all use the spelling reset_resgister; changing one of them
        // without the others breaks the link between them.
        setPreferenceClick("tools_reset_resgister", this::reset_resgister);

    }

    /**
     * Wraps a method reference as a click listener; returning true marks the click as handled, so
     * the library does no further default processing for it.
     */
    private void setPreferenceClick(String clave, Runnable runnableMethod)
    {
        Preference pref = findPreference(clave);
        if (pref != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    runnableMethod.run();
                    return true;
                }
            });
        }
    }

    /**
     * Every handler below follows this pattern: run_tool receives the fragment and the context
     * captured in onAttach, and only the string differs.
     */
    private void enviar_posicion_gps() {
        Herramientas.run_tool(this, _context, "enviar_posicion_gps");
    }

    private void descargar_ficheros_adjuntos() {
        Herramientas.run_tool(this, _context, "descargar_ficheros_adjuntos");
    }

    private void prueba_conexion_red() {
        Herramientas.run_tool(this, _context, "prueba_conexion_red");
    }

    private void test_enviar_correo() {
        Herramientas.run_tool(this, _context, "test_enviar_correo");
    }

    private void restablecer_ajustes() {
        Herramientas.run_tool(this, _context, "restablecer_ajustes");
    }

    private void eliminar_ficheros_adjuntos() {
        Herramientas.run_tool(this, _context, "eliminar_ficheros_adjuntos");
    }

    private void eliminar_todos_los_datos() {
        Herramientas.run_tool(this, _context, "eliminar_todos_los_datos");
    }

    private void eliminar_venta_antigua() {
        Herramientas.run_tool(this, _context, "eliminar_venta_antigua");
    }

    private void restablecer_contadores() {
        Herramientas.run_tool(this, _context, "restablecer_contadores");
    }

    private void desmarcar_pendiente_incorporado() {
        Herramientas.run_tool(this, _context, "desmarcar_pendiente_incorporado");
    }

    private void marcar_todo_impreso() {
        Herramientas.run_tool(this, _context, "marcar_todo_impreso");
    }

    private void volver_enviar() {
        Herramientas.run_tool(this, _context, "volver_enviar");
    }

    /**
     * Method name and tool name differ here; search for enviar_informe when tracing this action.
     */
    private void enviar_informe_errores() {
        Herramientas.run_tool(this, _context, "enviar_informe");
    }

    private void mostrar_datos_generales() {
        Herramientas.run_tool(this, _context, "mostrar_datos_generales");
    }

    private void mostrar_informacion() {
        Herramientas.run_tool(this, _context, "mostrar_informacion");
    }

    private void version_draretro() {
        Herramientas.run_tool(this, _context, "version_draretro");
    }

    private void copia_seguridad() {
        Herramientas.run_tool(this, _context, "copia_seguridad");
    }

    private void copia_para_draretro() {
        Herramientas.run_tool(this, _context, "copia_para_draretro");
    }

    private void restaurar_copia() {
        Herramientas.run_tool(this, _context, "restaurar_copia");
    }

    private void restaura_copia_draretro() {
        Herramientas.run_tool(this, _context, "restaura_copia_draretro");
    }

    /**
     * Method name and tool name differ here; search for sincronizar when tracing this action.
     */
    private void solo_sincronizar() {
        Herramientas.run_tool(this, _context, "sincronizar");
    }

    private void renumerar_factura() {
        Herramientas.run_tool(this, _context, "renumerar_factura");
    }

    private void actualizar_series() {
        Herramientas.run_tool(this, _context, "actualizar_series");
    }

    private void recargar_venta() {
        Herramientas.run_tool(this, _context, "recargar_venta");
    }

    private void desactivar_temporal_ws() {
        Herramientas.run_tool(this, _context, "desactivar_temporal_ws");
    }

    private void deshacer_ws() {
        Herramientas.run_tool(this, _context, "deshacer_ws");
    }

    private void eliminar_mobile_sync() {
        Herramientas.run_tool(this, _context, "eliminar_mobile_sync");
    }

    private void enviar_registro_ws() {
        Herramientas.run_tool(this, _context, "enviar_registro_ws");
    }

    private void auditar_registro_ws() {
        Herramientas.run_tool(this, _context, "auditar_registro_ws");
    }

    private void activate_manual_version() {
        Herramientas.run_tool(this, _context, "activate_manual_version");
    }

    private void update_version() {
        Herramientas.run_tool(this, _context, "update_version");
    }

    /**
     * The string keeps the same spelling as the key and method above.
     */
    private void reset_resgister() {
        Herramientas.run_tool(this, _context, "reset_resgister");
    }
}
