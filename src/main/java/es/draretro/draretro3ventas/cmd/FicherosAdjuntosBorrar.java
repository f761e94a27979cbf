/*
 * Deletes every file directly inside the attachments folder and the preview folder. A folder that
 * is missing gives no entries, and subfolders that are not empty stay, because File.delete does
 * not remove them.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;

import java.io.File;

public class FicherosAdjuntosBorrar extends AppAsyncTask<Void, Void> {

    @Override
    protected Void doOneInBackground(Void nothing) {
        String adjuntos = app.getAdjuntosFolder();
        String preview = app.getPreviewFolder();

        File[] ficherosAdjuntos = new File(adjuntos).listFiles();
        // listFiles returns null when the path is missing or not a directory, so an empty array is
        // looped instead.
        for (File f : ficherosAdjuntos != null ? ficherosAdjuntos : new File[0]) {
            if (f.exists()) {
                f.delete();
            }
        }
        File[] ficherosPreview = new File(preview).listFiles();
        for (File f : ficherosPreview != null ? ficherosPreview : new File[0]) {
            if (f.exists()) {
                f.delete();
            }
        }
        return null;
    }
}
