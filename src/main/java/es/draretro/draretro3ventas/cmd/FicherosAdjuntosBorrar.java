package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;

import java.io.File;

/**
 * Deletes the direct files in the attachment and preview folders. Subfolders are not traversed.
 */
public class FicherosAdjuntosBorrar extends AppAsyncTask<Void, Void> {

    @Override
    protected Void doOneInBackground(Void nothing) {
        String adjuntos = app.getAdjuntosFolder();
        String preview = app.getPreviewFolder();

        // listFiles() returns null when the folder does not exist or cannot be read.
        for (File f : new File(adjuntos).listFiles()) {
            if (f.exists()) {
                f.delete();
            }
        }
        for (File f : new File(preview).listFiles()) {
            if (f.exists()) {
                f.delete();
            }
        }
        return null;
    }
}
