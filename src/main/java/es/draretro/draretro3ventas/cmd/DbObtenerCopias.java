/*
 * Takes the direct entries of the backup folder, keeps plain files only and sorts their names in
 * reverse string order. With carga_ date-time names, this puts the latest copy first.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the backup files of the current configuration, newest name first.
 */
public class DbObtenerCopias extends AppAsyncTask<Void, List<String>> {

    public DbObtenerCopias() {
        RunInTrasaction = false;
    }

    @Override
    protected List<String> doOneInBackground(Void param) {
        List<String> filenames = new ArrayList<>();
        File[] files = new File(app.getBackupFolder()).listFiles();
        // listFiles returns null when the folder is missing or unreadable, and the result is then
        // an empty list.
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    filenames.add(f.getName());
                }
            }
        }
        Collections.sort(filenames, Collections.<String>reverseOrder());
        return filenames;
    }
}
