package es.draretro.draretro3ventas.cmd;

import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import androidx.core.content.FileProvider;

import es.draretro.draretro3facade.core.Path;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.print.CanvasRender;
import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.print.engine.DocumentPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders every page of a print document into a PDF file of the temporary folder and returns its
 * content uri, ready to share.
 */
public class DocumentToPdf extends AppAsyncTask<Document, Uri> {

    public DocumentToPdf() {
        RunInTrasaction = false;
    }

    @Override
    protected Uri doOneInBackground(Document doc) {
        String nombre = doc.Descripcion == null || doc.Descripcion.trim().isEmpty() ? "documento" : doc.Descripcion.trim();
        File file = new File(Path.Combine(app.getTmpFolder(), nombre.replaceAll("[^a-zA-Z0-9._-]", "_") + ".pdf"));

        PdfDocument pdf = new PdfDocument();
        try {
            int numero = 1;
            for (DocumentPage page : doc.Pages) {
                // Page sizes are millimetres; a PDF page is measured in points (72 per inch).
                PdfDocument.PageInfo info = new PdfDocument.PageInfo.Builder(
                        (int) (page.PageSize.Width / 25.4 * 72), (int) (page.PageSize.Height / 25.4 * 72), numero++).create();
                PdfDocument.Page pdfPage = pdf.startPage(info);
                CanvasRender.renderPage(page, pdfPage.getCanvas(), doc, 72, true);
                pdf.finishPage(pdfPage);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                pdf.writeTo(out);
            }
        } catch (IOException e) {
            throw new AppException(String.format("Error al generar el pdf.\n%s", e.getMessage()));
        } finally {
            pdf.close();
        }

        try {
            return FileProvider.getUriForFile(contextApp, "es.draretro.draretro3ventas.fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
