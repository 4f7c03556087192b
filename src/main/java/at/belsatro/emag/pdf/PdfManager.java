/*
 * Draws the first page of a PDF file into a new white ARGB bitmap whose width is given and whose
 * height keeps the page's aspect ratio. The method is synchronized, so calls on the shared
 * singleton render one after another. The method opens a file descriptor, a renderer and a page in
 * that order. The nested finally blocks close them in reverse order, on success or failure.
 */
package at.belsatro.emag.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Renders PDF pages with Android's PdfRenderer. */
@Singleton
public class PdfManager {

    @Inject
    public PdfManager() {
    }

    /** The first page of the file, scaled to the width. */
    public synchronized Bitmap renderFirstPage(File file, int width) throws IOException {
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            PdfRenderer renderer = new PdfRenderer(descriptor);
            try {
                PdfRenderer.Page page = renderer.openPage(0);
                try {
                    // Integer math, floored at 1: a 612 by 792 page at width 600 gives 600*792/612
                    // = 776 pixels.
                    int height = Math.max(1, width * page.getHeight() / page.getWidth());
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // PdfRenderer draws only the page content onto the bitmap, so without this
                    // fill, areas with no content stay transparent.
                    bitmap.eraseColor(Color.WHITE);
                    // With null clip and null transform, the page is scaled to fill the whole
                    // bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    return bitmap;
                } finally {
                    page.close();
                }
            } finally {
                renderer.close();
            }
        } finally {
            descriptor.close();
        }
    }
}
