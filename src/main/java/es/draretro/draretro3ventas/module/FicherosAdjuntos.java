/*
 * Keeps local attachment files in step with the database: FicherosAjuntosObtenerPendientes lists
 * ids whose files are missing, and FicherosAdjuntosActualizar writes the downloaded contents. Both
 * name files through get_filename as directory/id plus a yyMMddHHmmss modification stamp plus the
 * lowercased format. A changed modification date therefore yields a new name and makes the
 * attachment pending again; older files are not removed here. Default product images also get a
 * preview stored under the linked id with no stamp.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import es.draretro.draretro3facade.core.Base64;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.facade.FicheroAdjuntoDto;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.Fichero_Adjunto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FicherosAdjuntos
{
    /**
     * Values of Tipo; only the two image types are decoded and re-encoded as images, the rest are
     * written as raw bytes.
     */
    public static final String FICHERO_ADJUNTO_TIPO_IMAGEN_DEFECTO = "Imagen_Producto_Defecto";
    public static final String FICHERO_ADJUNTO_TIPO_IMAGEN = "Imagen_Producto";
    public static final String FICHERO_ADJUNTO_TIPO_ENLAZADO_CLIENTE = "Cliente";
    public static final String FICHERO_ADJUNTO_TIPO_ENLAZADO_CONSUMO = "Articulo_Consumo";
    public static final String FICHERO_ADJUNTO_TIPO_ENLAZADO_LOTE = "Articulo_Lote_Cabecera";
    public static final String FICHERO_ADJUNTO_TIPO_FICHERO = "Ficha";

    public static List<String> FicherosAjuntosObtenerPendientes(Context context, DaoSession _daoSession)
    {
        App _app = App.get(context);

        String adjuntosDir = _app.getAdjuntosFolder();
        String previewDir = _app.getPreviewFolder();

        List<Fichero_Adjunto> ficheros_adjuntos = _daoSession.getFichero_AdjuntoDao().queryBuilder().list();

        List<String> ficheros_adjuntos_pendientes = new ArrayList<String>();

        for (Fichero_Adjunto fa : ficheros_adjuntos)
        {
            String formato = fa.getFormato().toLowerCase();
            DateTime f = new DateTime(fa.getFecha_Modificacion());

            String adjuntosFilename = get_filename(adjuntosDir, fa.getFichero_Adjunto_Id(), f, formato);

            File fileAdjunto = new File(adjuntosFilename);

            if (!fileAdjunto.exists())
            {
                // The same id can be added twice, once for a missing attachment file and once for
                // a missing preview, so callers may see duplicates.
                ficheros_adjuntos_pendientes.add(fa.getFichero_Adjunto_Id());
            }

            if (fa.getTipo().equals(FICHERO_ADJUNTO_TIPO_IMAGEN_DEFECTO))
            {
                String previewFilename = get_filename(previewDir, fa.getEnlazado_Id(), null, formato);
                File filePreview = new File(previewFilename);

                if (!filePreview.exists())
                {
                    ficheros_adjuntos_pendientes.add(fa.getFichero_Adjunto_Id());
                }
            }
        }

        return ficheros_adjuntos_pendientes;
    }

    public static void FicherosAdjuntosActualizar(Context context, List<FicheroAdjuntoDto> ficheros_adjuntos)
    {
        App _app = App.get(context);

        String adjuntosDir = _app.getAdjuntosFolder();
        String previewDir = _app.getPreviewFolder();

        for (FicheroAdjuntoDto fa : ficheros_adjuntos)
        {
            String adjuntosFilename = get_filename(adjuntosDir, fa.Fichero_Adjunto_Id, fa.Fecha_Modificacion, fa.Formato);
            // Images are re-encoded as JPEG at quality 100 whatever extension the filename
            // carries.
            if (fa.Tipo.equals(FicherosAdjuntos.FICHERO_ADJUNTO_TIPO_IMAGEN_DEFECTO) || fa.Tipo.equals(FicherosAdjuntos.FICHERO_ADJUNTO_TIPO_IMAGEN))
            {
                FicheroAdjuntoGuardarImagen(adjuntosFilename, fa.Datos);
            }
            else
            {
                FicheroAdjuntoGuardarFichero(adjuntosFilename, fa.Datos);
            }

            // A preview is written only for default images that carry preview data; without it the
            // preview stays missing and the id stays pending.
            if (fa.Tipo.equals(FicherosAdjuntos.FICHERO_ADJUNTO_TIPO_IMAGEN_DEFECTO) &&
                    !TextUtils.isEmpty(fa.Datos_Vista_Previa))
            {
                String formato = fa.Formato;
                // A null date drops the stamp, so each linked item keeps one preview file that
                // newer downloads overwrite.
                String previewFilename = get_filename(previewDir, fa.Enlazado_Id, null, formato);
                FicheroAdjuntoGuardarImagen(previewFilename, fa.Datos_Vista_Previa);
            }
        }
    }

    private static String get_filename(String dir, String id, DateTime f, String formato)
    {
        // Example: id 42, format PNG and no date give dir/42.png; with a date the 12-digit stamp
        // sits between the id and the dot.
        return String.format("%s/%s%s.%s", dir, id, f != null ? f.toString("yyMMddHHmmss") : "", formato.toLowerCase());
    }

    private static void FicheroAdjuntoGuardarImagen(String filename, String data)
    {
        Bitmap bitmap = getBitmap(data);

        saveBitmap(filename, bitmap);
    }

    private static void saveBitmap(String filename, Bitmap bitmap)
    {
        // A null bitmap from failed decoding writes no file, so it stays pending.
        if (bitmap == null)
            return;

        try(FileOutputStream file = new FileOutputStream(filename))
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, file);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private static Bitmap getBitmap(String data)
    {
        // Returns null when Base64 decoding throws or BitmapFactory cannot decode the bytes, and
        // saveBitmap then writes nothing.
        Bitmap ret = null;

        try
        {
            byte[] b = Base64.decode(data);
            ret = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        catch (IOException e)
        {
        }

        return ret;
    }

    private static void FicheroAdjuntoGuardarFichero(String filename, String data)
    {
        try (FileOutputStream f = new FileOutputStream(filename))
        {
            f.write(Base64.decode(data));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On failure the partial file is deleted, so the attachment is reported pending on the
            // next check.
            new File(filename).delete();
        }
    }

    public static Bitmap get_preview(Context context, String articulo_Id)
    {
        // The preview name assumes a jpg extension and no stamp.
        String s = String.format("%s/%s.jpg", App.get(context).getPreviewFolder(), articulo_Id);
        File f = new File(s);

        if(f.exists())
            return BitmapFactory.decodeFile(f.getAbsolutePath());
        else
            return null;
    }

    public static String get_pathname_fichero_adjunto(Context context, String fichero_adjunto_id, Date fechaModificacion, String formato)
    {
        // Builds the same name as get_filename so callers find the files written by
        // FicherosAdjuntosActualizar.
        String s = String.format("%s/%s%s.%s", App.get(context).getAdjuntosFolder(), fichero_adjunto_id, new DateTime(fechaModificacion.getTime()).toString("yyMMddHHmmss"), formato.toLowerCase());

        return s;
    }

    public static Bitmap get_fichero_adjunto(String filename)
    {
        File f = new File(filename);

        // A missing file yields null rather than an exception.
        if (f.exists())
            return BitmapFactory.decodeFile(f.getAbsolutePath());
        else
            return null;
    }
}
