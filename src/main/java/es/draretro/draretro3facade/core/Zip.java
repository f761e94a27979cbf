/*
 * Works with zip archives: extracts every entry or just the first, packs files into a flat
 * archive, and turns a string into the Base64 text of a single-entry zip. Reading goes
 * FileInputStream, then BufferedInputStream, then ZipInputStream, and each extracted path is
 * checked with isInsideDir before anything is written. All streams and copy arrays use the BUFFER
 * size.
 */
package es.draretro.draretro3facade.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class Zip {

    public static void UnzipFiles(String zipFile, String outputDir) throws IOException {
        File file = new File(zipFile);

        // The archive is opened once only to count its entries for progress reporting; extraction
        // then streams the file separately.
        ZipFile zip = new ZipFile(file, ZipFile.OPEN_READ);
        int numFiles = zip.size();
        zip.close();

        // Unzip
        int count;
        byte data[] = new byte[BUFFER];

        FileInputStream fis = new FileInputStream(zipFile);
        BufferedInputStream bis = new BufferedInputStream(fis, BUFFER);
        ZipInputStream zis = new ZipInputStream(bis);
        ZipEntry entry;

        int i = 0;
        while ((entry = zis.getNextEntry()) != null) {

            String output = Path.Combine(outputDir, entry.getName());
            // An entry name containing ".." or an absolute form can resolve outside outputDir, so
            // the canonical path is checked before any folder or file is created, and the whole
            // extraction stops on the first such entry.
            if (!isInsideDir(outputDir, output)) {
                zis.close();
                throw new IOException("Entrada fuera de la carpeta de destino: " + entry.getName());
            }

            // A folder entry only creates its folder; files go into folders made by earlier entries.
            if (entry.isDirectory()) {
                new File(output).mkdirs();
                continue;
            }
            FileOutputStream fos = new FileOutputStream(output);
            BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER);

            // read returns -1 at the end of the current entry rather than at the end of the
            // archive, so this loop copies exactly one entry.
            while ((count = zis.read(data, 0, BUFFER)) != -1) {
                bos.write(data, 0, count);
            }

            bos.flush();
            bos.close();

            // Only file entries are counted; folder entries leave the loop early through continue.
            i++;
            Show(i, numFiles, "Descomprimiendo...");
        }

        zis.close();
    }

    /**
     * Writes only the first entry to dest, whatever its name; for an empty archive it returns
     * without creating dest.
     */
    public static void unzipFirstFile(File zipFile, File dest) throws IOException {
        int count;
        byte data[] = new byte[BUFFER];

        ZipInputStream zis = null;
        try {
            FileInputStream fis = new FileInputStream(zipFile);
            zis = new ZipInputStream(new BufferedInputStream(fis, BUFFER));
            ZipEntry entry = zis.getNextEntry();
            if (entry == null)
                return;

            FileOutputStream fos = new FileOutputStream(dest);
            BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER);

            while ((count = zis.read(data, 0, BUFFER)) != -1)
                bos.write(data, 0, count);

            bos.flush();
            bos.close();
        } finally {
            if (zis != null) zis.close();
        }
    }

    /**
     * Encodes the string as UTF-8 and stores it as one entry named "message". finish writes the
     * archive trailer into the byte buffer, and the returned text is the Base64 form of the
     * complete zip.
     */
    public static String Deflate(String s) throws IOException {
        String res;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zop = new ZipOutputStream(baos);

        byte[] data = s.getBytes("UTF-8");

        ZipEntry entry = new ZipEntry("message");

        zop.putNextEntry(entry);
        zop.write(data, 0, data.length);
        zop.finish();

        res = Base64.encodeBytes(baos.toByteArray());
        return res;
    }

    /**
     * Uses only the names listed directly in inputDir, so nothing below its subfolders is added.
     */
    public static void ZipFiles(String inputDir, String zipFile) throws IOException {
        File dir = new File(inputDir);
        List<File> files = new ArrayList<>();
        for(String fn : dir.list())
        {
            File file = new File(Path.Combine(inputDir, fn));
            files.add(file);
        }

        ZipFiles(files, zipFile);
    }

    /**
     * Entries carry only the file name, so folder structure is flattened; two files with the same
     * name make putNextEntry throw ZipException for a duplicate entry.
     */
    public static void ZipFiles(List<File> files, String zipFile) throws IOException {
        BufferedInputStream origin = null;
        FileOutputStream dest = null;
        ZipOutputStream out = null;
        FileInputStream fi = null;
        int i = 0;

        int totalCount = files.size() - 1;

        try {
            dest = new FileOutputStream(zipFile);
            out = new ZipOutputStream(new BufferedOutputStream(dest, BUFFER));

            for (File file : files) {
                Show(i, totalCount, "Comprimiendo...");

                ZipEntry entry = new ZipEntry(file.getName());
                // Records the uncompressed size in the entry before its data is written.
                entry.setSize(file.length());
                out.putNextEntry(entry);
                fi = new FileInputStream(file);
                origin = new BufferedInputStream(fi, BUFFER);
                byte[] buf = new byte[BUFFER];
                int len;
                while ((len = origin.read(buf)) > -1)
                    out.write(buf, 0, len);
                out.closeEntry();
                i++;
            }
        } finally {
            if (out != null)
                out.close();
            if (dest != null)
                dest.close();
            if (origin != null)
                fi.close();
        }

    }

    public static void ZipFile(File file, String zipFile) throws IOException {
        List<File> files = new ArrayList<File>();
        files.add(file);
        ZipFiles(files, zipFile);
    }

    private static void Show(int i, int count, String msg) {
    }

    /**
     * Compares canonical paths, so "." and ".." segments and links are resolved first. The
     * trailing separator keeps a sibling such as "/outside/x" from matching the base "/out/".
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(Path.Combine(dir, "")).getCanonicalPath();
        if (!base.endsWith(File.separator))
            base += File.separator;
        return new File(path).getCanonicalPath().startsWith(base);
    }

    private static final int BUFFER = 4092;

}
