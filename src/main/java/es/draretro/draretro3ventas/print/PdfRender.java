/*
 * Supplies the Android print framework with a PDF version of the Document. onLayout records the
 * print attributes and reports the page count, and fails when there are no pages. onWrite then
 * builds a PrintedPdfDocument from those attributes on a background thread. It draws each
 * requested page through CanvasRender at 72 dpi, so one canvas unit is one PDF point, and writes
 * the result to the destination. The indexes of the written pages are then merged into contiguous
 * ranges for the write callback. onWrite depends on onLayout having run first, because it reads
 * the stored attributes.
 */
package es.draretro.draretro3ventas.print;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.util.SparseIntArray;

import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.print.engine.DocumentPage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfRender extends PrintDocumentAdapter {
    private Context context;
    private Document doc;
    /**
     * Attributes from the latest onLayout call; the PDF document in onWrite is created from them.
     */
    private PrintAttributes mPrintAttributes;

    public PdfRender(Context context, Document doc){
        super();
        this.context = context;
        this.doc = doc;
    }

    @Override
    public void onLayout(PrintAttributes oldAttrs,
                         PrintAttributes newAttrs,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle extras) {

        // Stored before the cancellation check, so even a cancelled layout updates the attributes.
        mPrintAttributes = newAttrs;

        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        int numberPages = doc.Pages.size();
        if (numberPages > 0) {
            // The PDF takes its name from the document description. The true passed on finishing
            // tells the framework that the layout changed.
            PrintDocumentInfo info = new PrintDocumentInfo
                    .Builder(doc.Descripcion + ".pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(numberPages)
                    .build();

            callback.onLayoutFinished(info, true);
        } else
            callback.onLayoutFailed("El documento no tiene paginas.");
    }

    @Override
    public void onWrite(final PageRange[] pages,
                        final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {

        if (cancellationSignal.isCanceled()) {
            callback.onWriteCancelled();
            return;
        }

        // The task's fields are initialised when it is constructed on the calling thread. It runs
        // on the shared thread pool rather than on AsyncTask's default serial executor.
        new AsyncTask<Void, Void, Void>() {
            private final SparseIntArray writtenPages =
                    new SparseIntArray();
            private final PrintedPdfDocument pdfDocument =
                    new PrintedPdfDocument(context, mPrintAttributes);

            @Override
            protected void onPreExecute() {
                // If the print job is cancelled, the task is cancelled too; doInBackground then
                // stops at the next page, and onCancelled reports the cancellation.
                cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        cancel(true);
                    }
                });
            }

            @Override
            protected Void doInBackground(Void... params) {
                // For each page from the range check if it has to be rendered and if so
                // then do that.
                for (int i = 0; i < doc.Pages.size(); i++) {
                    if (isCancelled()) {
                        return null;
                    }
                    if (containsPage(pages, i)) {
                        // Keep track of the pages we actually write.
                        writtenPages.append(writtenPages.size(), i);

                        // Start a new page we are about to render.
                        PdfDocument.Page page = pdfDocument.startPage(i);

                        renderPage(doc.Pages.get(i), page);

                        // Finish the page we rendered.
                        pdfDocument.finishPage(page);
                    }
                }

                // Write the document.
                try {
                    pdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
                    PageRange[] writtenPageRanges =
                            computeWrittenPageRanges(writtenPages);
                    callback.onWriteFinished(writtenPageRanges);
                } catch (IOException e) {
                    // The failure is reported with no message; the finally block closes the
                    // document whether the write succeeded or failed.
                    callback.onWriteFailed(null);
                } finally {
                    pdfDocument.close();
                }

                return null;
            }

            @Override
            protected void onCancelled(Void result) {
                callback.onWriteCancelled();
                pdfDocument.close();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    private void renderPage(DocumentPage page, PdfDocument.Page pdfpage){
        // At 72 dpi, millimetres map to PDF points (about 2.83 per mm); text antialiasing is off
        // for PDF output.
        CanvasRender.renderPage(page, pdfpage.getCanvas(), doc, 72, false);
    }

    /**
     * Computes the ranges of written pages.
     *
     * @param writtenPages A sparse array whose values are the indexes of the
     *                     written pages, in ascending order.
     * @return The written page ranges.
     */
    private PageRange[] computeWrittenPageRanges(SparseIntArray writtenPages) {
        List<PageRange> pageRanges = new ArrayList<PageRange>();

        // A negative start means no range is open yet. With no written pages the result is an
        // empty array; pages 0, 1, 2, 5, 6 give the ranges 0-2 and 5-6.
        int start = -1;
        int end = -1;

        for (int i = 0; i < writtenPages.size(); i++) {


            int page = writtenPages.valueAt(i);

            if (start < 0) {
                // This is the first iteration.
                start = page;
                end = page;
            } else if (end == page - 1) {
                // We are still in a range.
                end = page;
            } else {
                // The current range is done.
                PageRange pageRange = new PageRange(start, end);
                pageRanges.add(pageRange);

                // Right now the current page is the new range start.
                start = page;
                end = page;
            }
        }

        // Add what is left, if any.
        if (start >= 0) {
            PageRange pageRange = new PageRange(start, end);
            pageRanges.add(pageRange);
        }

        PageRange[] result = new PageRange[pageRanges.size()];
        pageRanges.toArray(result);

        return result;
    }

    /**
     * Both ends of each range are inclusive, so PageRange.ALL_PAGES, which runs from 0 to
     * Integer.MAX_VALUE, matches every index.
     */
    private boolean containsPage(PageRange[] pageRanges, int page) {
        for (PageRange pageRange : pageRanges) {
            if (pageRange.getStart() <= page && pageRange.getEnd() >= page) {
                return true;
            }
        }
        return false;
    }
}
