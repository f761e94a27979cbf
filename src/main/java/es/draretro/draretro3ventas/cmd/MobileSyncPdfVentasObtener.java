/*
 * Returns a content Uri for the PDF of a sales document, identified either by a debt or directly
 * by a sale. The PDF is cached in the app's temp folder under the document reference. Files there
 * that are more than 60 minutes old are deleted first. A PDF is downloaded only when no file with
 * that name remains.
 */
package es.draretro.draretro3ventas.cmd;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.dto.FileInfo;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3facade.facade.SecurityFacadeProvider;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;

import java.io.File;

public class MobileSyncPdfVentasObtener extends AppAsyncTask<MobileSyncPdfVentasObtener.XParams, Uri> {
    @Override
    protected Uri doOneInBackground(XParams param) {
        String venta_cabecera_id;
        String referencia;

        // A debt id takes precedence. The debt must exist locally and carry a sale id, and its
        // reference names the file.
        if (!TextUtils.isEmpty(param.tesoreria_deuda_id)) {
            TesoreriaDeuda tesoreriaDeuda = session.getTesoreriaDeudaDao().load(param.tesoreria_deuda_id);
            if (tesoreriaDeuda == null || tesoreriaDeuda.getVenta_Cabecera_Id() == null) {
                throw new AppException("No existe el identificador del documento.");
            }
            venta_cabecera_id = tesoreriaDeuda.getVenta_Cabecera_Id();
            referencia = tesoreriaDeuda.getReferencia();
        } else if (!TextUtils.isEmpty(param.venta_cabecera_id)) {
            // Without a debt, the sale id is used directly and the caller's code names the file.
            venta_cabecera_id = param.venta_cabecera_id;
            referencia = param.codigo;
        } else {
            throw new AppException("Opción no Implementada.");
        }

        String tmpFolder = app.getTmpFolder();
        // Cleaning runs before the existence check, so a cached PDF older than an hour is deleted
        // and then downloaded again.
        borrarFicherosCarpeta(tmpFolder, DateTime.Now());

        // The characters \ / : * ? " < > | are stripped from the reference, so "A/12:3" becomes
        // "A123.pdf".
        String path = String.format("%s/%s.pdf", tmpFolder, referencia.replaceAll("[\\\\/:*?\"<>|]", ""));

        File file = new File(path);

        // An existing file is reused without contacting the server.
        if (!file.exists()){
            try {
                VentaMobileFacade facade = VentaMobileFacade.getInstance();
                app.resetFacadeCredentiales();
                FileInfo fileInfo = facade.MobileSyncPdfVentasObtener(venta_cabecera_id);
                SecurityFacadeProvider.getInstance().FileDownload(fileInfo, file);
            } catch (RuntimeException e) {
                String mensaje = String.format("Error al descargar el documento %s.\n%s", referencia, e.toString());
                throw new AppException(mensaje);
            }
        }

        return obtener_uri(file);
    }

    /**
     * If FileProvider rejects the file with an IllegalArgumentException, a plain file Uri is
     * returned instead.
     */
    private Uri obtener_uri(File file) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(
                    app.getApplicationContext(),
                    "es.draretro.draretro3ventas.fileprovider",
                    file);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /***
     * Borra los ficheros de la carpeta que tienen más de 60 minutos
     *
     * @param carpeta
     * @param fecha
     */
    private void borrarFicherosCarpeta(String carpeta, DateTime fecha) {
        File dir = new File(carpeta);
        File[] files = dir.listFiles();
        // listFiles() returns null when the path is not a readable directory, and then nothing is
        // deleted.
        if (files == null)
            return;
        for (File file : files) {
            if (file.exists()) {
                DateTime fechaFichero = new DateTime(file.lastModified());
                // A file exactly 60 minutes old is kept; only a difference strictly above 60
                // deletes it.
                if (fecha.diffMinutes(fechaFichero) > 60) {
                    file.delete();
                }
            }
        }
    }

    /**
     * tesoreria_deuda_id takes precedence over venta_cabecera_id, and codigo is only used together
     * with venta_cabecera_id.
     */
    public static class XParams {
        public String tesoreria_deuda_id;
        public String venta_cabecera_id;
        public String codigo;
    }
}
