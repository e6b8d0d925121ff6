/*
 * The print framework drives the adapter. onLayout reports a single page, then onWrite draws the
 * view into a fresh PdfDocument and streams it to the descriptor the framework supplies.
 */
package com.ralvodor.yoga.nutrition.utils;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.view.View;

import com.ralvodor.yoga.nutrition.callbacks.FinishedCreatePdf;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands a view (the meal's page) to Android's printing as a one-page PDF, drawn when the print
 * system asks for it, then tells the caller that the print job is handed on.
 */
public class PdfPrint {

    public void print(Context context, final String name, final View view, FinishedCreatePdf finished) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        printManager.print(name, new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel, LayoutResultCallback callback, Bundle extras) {
                // Passing true marks the layout as changed, so the framework goes on to ask for a
                // write.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(name + ".pdf")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel, WriteResultCallback callback) {
                PdfDocument pdf = new PdfDocument();
                // The page takes the view's current width and height, so the view must already be
                // laid out when onWrite runs.
                PdfDocument.Page page = pdf.startPage(new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create());
                view.draw(page.getCanvas());
                pdf.finishPage(page);
                try {
                    pdf.writeTo(new FileOutputStream(destination.getFileDescriptor()));
                    // The requested ranges are not consulted; all pages are reported written,
                    // which for a single page covers any request.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.getMessage());
                }
                pdf.close();
            }
        }, null);
        // print only queues the job and returns, so this runs before onLayout and onWrite have
        // been called.
        finished.finishedProcessPdf();
    }
}
