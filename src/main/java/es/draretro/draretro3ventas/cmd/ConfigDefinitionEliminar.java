/*
 * Deletes a stored configuration other than the active one, along with its files. The entry is
 * removed and the list saved first. Then the database named "carga" plus the id and the "adjuntos"
 * and "preview" folders for that id are removed. An unknown id changes nothing.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.core.Path;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ConfigDefinition;
import es.draretro.draretro3ventas.module.Configurations;

import java.io.File;
import java.util.List;

public class ConfigDefinitionEliminar extends AppAsyncTask<String, Void> {

    @Override
    protected Void doOneInBackground(String configId) {

        if (configId.equals(app.getConfigurationId()))
            throw new AppException("No se puede eliminar la configuración actual.");

        List<ConfigDefinition> configs = Configurations.obtenerConfigs(context);

        ConfigDefinition selected = null;
        for (ConfigDefinition cfg: configs) if (cfg.ConfigurationId.equals(configId)) { selected = cfg; break; }

        if (selected != null) {

            configs.remove(selected);

            Configurations.guardarConfigs(context, configs);

            // File cleanup happens after the list is saved, and any exception is swallowed, so the
            // entry is gone even if some files remain.
            try {
                // File.delete reports failure by returning false, which is not checked.
                app.getDatabasePath("carga" + selected.ConfigurationId).delete();
                File fotos = new File(app.getExternalFolder("adjuntos", selected.ConfigurationId));
                if (fotos.exists())
                    Path.DeleteFolderTree(fotos);
                File preview = new File(app.getExternalFolder("preview", selected.ConfigurationId));
                if (preview.exists())
                    Path.DeleteFolderTree(preview);
            }catch(Exception e){
                //donothing
            }
        }

        return null;
    }
}
