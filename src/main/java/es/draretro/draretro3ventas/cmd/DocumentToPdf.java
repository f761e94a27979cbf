/*
 * Turns a Document into a shareable PDF. BitmapRender produces the page bitmaps, and escribirPdf
 * wraps each bitmap as a JPEG in a hand-built PDF. The bytes go to a file named after the
 * description in the temporary folder. The uri comes from the app's FileProvider, with a plain
 * file uri as fallback; no tables are touched, so the task runs without a transaction.
 */
package es.draretro.draretro3ventas.cmd;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import es.draretro.draretro3facade.core.Path;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.print.BitmapRender;
import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.print.engine.DocumentPage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders every page of a print document as an image and writes them, one per page, into a PDF
 * file of the temporary folder; returns its content uri, ready to share.
 */
public class DocumentToPdf extends AppAsyncTask<Document, Uri> {

    public DocumentToPdf() {
        RunInTrasaction = false;
    }

    @Override
    protected Uri doOneInBackground(Document doc) {
        // A null or blank description becomes documento. Every character other than letters,
        // digits, dot, underscore or hyphen becomes an underscore, so Factura A/12 gives
        // Factura_A_12.pdf, and an existing file with that name is overwritten.
        String nombre = doc.Descripcion == null || doc.Descripcion.trim().isEmpty() ? "documento" : doc.Descripcion.trim();
        File file = new File(Path.Combine(app.getTmpFolder(), nombre.replaceAll("[^a-zA-Z0-9._-]", "_") + ".pdf"));

        List<Bitmap> imagenes = new BitmapRender(contextApp, doc).render();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(escribirPdf(doc.Pages, imagenes));
        } catch (IOException e) {
            throw new AppException(String.format("Error al generar el pdf.\n%s", e.getMessage()));
        }

        try {
            return FileProvider.getUriForFile(contextApp, "es.draretro.draretro3ventas.fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    /**
     * A minimal PDF: per page a JPEG image stretched over a page of the document's size (millimetres
     * turned into points, 72 per inch).
     */
    private static byte[] escribirPdf(List<DocumentPage> paginas, List<Bitmap> imagenes) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        // Byte position of each object in order 1, 2, 3 and so on, as the xref table must list
        // them.
        List<Integer> offsets = new ArrayList<>();
        int n = imagenes.size();
        escribir(pdf, "%PDF-1.4\n");

        offsets.add(pdf.size());
        escribir(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Each page uses three objects: the page at 3+3i, its image at 3+3i+1 and its content
            // stream at 3+3i+2. With two pages the kids are 3 and 6.
            kids.append(3 + i * 3).append(" 0 R ");
        }
        offsets.add(pdf.size());
        escribir(pdf, String.format("2 0 obj\n<< /Type /Pages /Kids [%s] /Count %d >>\nendobj\n", kids, n));

        for (int i = 0; i < n; i++) {
            int obj = 3 + i * 3;
            Bitmap bmp = imagenes.get(i);
            // The page list must hold at least as many entries as there are images.
            DocumentPage pagina = paginas.get(i);
            // Millimetres to points: a 210 mm width gives 210 / 25.4 * 72 ≈ 595.3, rounded to 595.
            int ancho = (int) Math.round(pagina.PageSize.Width / 25.4 * 72);
            int alto = (int) Math.round(pagina.PageSize.Height / 25.4 * 72);

            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // The cm operator scales the unit square to the page size, so the bitmap fills the
            // page whatever its pixel dimensions.
            String contenido = String.format("q %d 0 0 %d 0 0 cm /Im0 Do Q", ancho, alto);

            offsets.add(pdf.size());
            escribir(pdf, String.format("%d 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 %d %d] /Resources << /XObject << /Im0 %d 0 R >> >> /Contents %d 0 R >>\nendobj\n",
                    obj, ancho, alto, obj + 1, obj + 2));
            offsets.add(pdf.size());
            // Length is the JPEG byte count, known before the data is written.
            escribir(pdf, String.format("%d 0 obj\n<< /Type /XObject /Subtype /Image /Width %d /Height %d /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length %d >>\nstream\n",
                    obj + 1, bmp.getWidth(), bmp.getHeight(), jpeg.size()));
            jpeg.writeTo(pdf);
            escribir(pdf, "\nendstream\nendobj\n");
            offsets.add(pdf.size());
            // The content is ASCII, so its string length equals its byte length.
            escribir(pdf, String.format("%d 0 obj\n<< /Length %d >>\nstream\n%s\nendstream\nendobj\n", obj + 2, contenido.length(), contenido));
        }

        // The position of the xref table, written after startxref.
        int xref = pdf.size();
        StringBuilder sb = new StringBuilder();
        // The count includes the free object 0. For one page that is 5 objects plus 1, so 6; each
        // entry is 20 bytes, with a space before the newline.
        sb.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            sb.append(String.format("%010d 00000 n \n", offset));
        }
        sb.append(String.format("trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n", offsets.size() + 1, xref));
        escribir(pdf, sb.toString());
        return pdf.toByteArray();
    }

    private static void escribir(ByteArrayOutputStream out, String s) throws IOException {
        // ISO-8859-1 gives one byte per character, so the recorded offsets match the bytes
        // written.
        out.write(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
