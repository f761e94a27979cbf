/*
 * Runs outside a transaction. It names the copy from the current date and time and zips the
 * database file into the backup folder. Only when the Boolean flag is true does it check the
 * network, reset the facade credentials and upload the zip base64-encoded through the ventamobile
 * facade. An IOException from zipping or reading becomes an AppException carrying its message.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.core.Base64;
import es.draretro.draretro3facade.core.Path;
import es.draretro.draretro3facade.core.Zip;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3facade.facade.FacadeProvider;
import es.draretro.draretro3facade.facade.draretro3_ventamobilecmd;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.Cache;
import es.draretro.draretro3ventas.module.CheckNetwork;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Zips the current database into the backup folder and returns the file name. With the send flag
 * the copy is also uploaded to the server, and the key the server gives back is kept in
 * Cache.CLAVE_CARGA_DRARETRO so the restore tool can offer it.
 */
public class DbCrearCopia extends AppAsyncTask<Boolean, String> {

    public DbCrearCopia() {
        // The work is on files, not tables, so no transaction is wanted here.
        RunInTrasaction = false;
    }

    @Override
    protected String doOneInBackground(Boolean enviar) {
        // The name has the form carga_yyyyMMdd_HHmmss.zip, so reverse string order of these names
        // is newest first, which DbObtenerCopias relies on.
        String filename = String.format("carga_%s.zip", DateTime.Now().toString("yyyyMMdd_HHmmss"));
        File copia = new File(Path.Combine(app.getBackupFolder(), filename));
        try {
            Zip.ZipFile(new File(app.getDatabaseFilePath()), copia.getAbsolutePath());
        } catch (IOException e) {
            throw new AppException(String.format("Error al crear la copia de seguridad.\n%s", e.getMessage()));
        }

        // A null flag counts as not sending.
        if (enviar != null && enviar) {
            CheckNetwork.checkOnlineNet(context);
            app.resetFacadeCredentiales();
            // The server returns the key for the uploaded copy, cast here to String.
            String clave = (String) FacadeProvider.getInstance().Execute(String.class, "ventamobile",
                    draretro3_ventamobilecmd.mobile_server_sync_upload_carga,
                    app.getDispositivoId(), filename, Base64.encodeBytes(leer(copia)));
            Cache.CLAVE_CARGA_DRARETRO.put("CLAVE_CARGA_DRARETRO", clave);
        }
        return filename;
    }

    /**
     * Reads the whole zip into memory in 8 KB chunks for the base64 encoding; an IOException
     * becomes an AppException.
     */
    private byte[] leer(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at end of stream; a short read just writes the n bytes it got.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new AppException(e.getMessage());
        }
    }
}
