/*
 * Helpers for the local file system: joining path strings, creating folders, taking the last path
 * segment, copying, moving and recursively deleting files. MoveFiles relies on Combine,
 * GetFileName and CopyFiles, and failures are reported as AppException, RuntimeException or
 * IOException, depending on the method.
 */
package es.draretro.draretro3facade.core;

import es.draretro.draretro3facade.facade.AppException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class Path {

    /**
     * Leaves exactly one separator at the join when each side has at most one there: with "/" as
     * separator, "a" and "/b" give "a/b".
     */
    public static String Combine(String path1, String path2) {
        String s1 = path1, s2 = path2;

        if (!s1.endsWith(File.separator))
            s1 += File.separator;

        if (s2.startsWith(File.separator))
            s2 = s2.substring(1);

        return s1 + s2;
    }

    /**
     * A folder that already exists is left alone. mkdirs also creates missing parents, and a false
     * result, for example when the path is an existing file, becomes an AppException.
     */
    public static void CreateDir(String path) {
        File file = new File(path);
        if (file.isDirectory())
            return;

        if (!file.mkdirs())
            throw new AppException("Error creando carpeta " + path);
    }

    /**
     * Strips trailing "/" characters first, so "dir/sub/" gives "sub"; a path with no separator is
     * returned whole.
     */
    public static String GetFileName(String path) {
        String res = path;

        while (res.endsWith("/"))
            res = res.substring(0, res.length() - 1);

        int idx = res.lastIndexOf(File.separator);

        if (idx > -1)
            res = res.substring(idx + 1);

        return res;
    }

    public static void CopyFiles(File source, File dest) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel destChannel = null;

        try {
            sourceChannel = new FileInputStream(source).getChannel();
            destChannel = new FileOutputStream(dest).getChannel();
            // Copies the whole source in a single channel transfer starting at offset zero of the
            // destination, which is truncated by opening it.
            destChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
        }
        finally {
            if (sourceChannel != null)
                sourceChannel.close();
            if (destChannel != null)
                destChannel.close();
        }
    }

    /**
     * Moves only the files directly inside source, skipping subfolders. A rename is tried first,
     * and if it fails the file is copied and then deleted; a copy error stops the loop, so files
     * not yet handled stay where they are.
     */
    public static void MoveFiles(File source, File dest) {
        for (File fich : source.listFiles()) {
            if (fich.isDirectory())
                continue;
            String pathdestino = Combine(dest.getAbsolutePath(), GetFileName(fich.getAbsolutePath()));
            File fdest = new File(pathdestino);
            if (fich.renameTo(fdest))
                continue;
            try {
                CopyFiles(fich, fdest);
                fich.delete();
            } catch (Exception e) {
                throw new RuntimeException(String.format("Error copiando ficheros. %s -> %s", fich.getAbsoluteFile(), fdest.getAbsoluteFile()));
            }
        }
    }

    /**
     * Deletes depth first, because a folder can only be removed once its children are gone.
     */
    public static void DeleteFolderTree(File path) {
        if (path.isDirectory()) {
            for (File child : path.listFiles()) {
                DeleteFolderTree(child);
            }
        }

        path.delete();
    }
}
