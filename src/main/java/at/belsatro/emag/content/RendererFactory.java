package at.belsatro.emag.content;

import android.content.res.Resources;
import android.graphics.Bitmap;

import at.belsatro.emag.foliomodel.PdfAsset;
import at.belsatro.emag.foliomodel.RasterAsset;
import at.belsatro.emag.image.BitmapFactory;
import at.belsatro.emag.model.Article;
import at.belsatro.emag.pdf.PdfManager;

import java.io.File;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the renderer of an asset: a call that produces its bitmap at the screen's width.
 */
@Singleton
public class RendererFactory {
    private final BitmapFactory _bitmapFactory;
    private final PdfManager _pdfManager;
    private final Resources _resources;

    @Inject
    public RendererFactory(BitmapFactory bitmapFactory, PdfManager pdfManager, Resources resources) {
        _bitmapFactory = bitmapFactory;
        _pdfManager = pdfManager;
        _resources = resources;
    }

    public Callable<Bitmap> rendererForAsset(Article article, final RasterAsset asset) {
        return new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return _bitmapFactory.decodeFile(asset.uri.getPath(), screenWidth());
            }
        };
    }

    /**
     * A viewport renderer draws the page at twice the screen's width, sharp enough for zoom; a
     * low-resolution one at half of it.
     */
    public Callable<Bitmap> rendererForPdfAsset(Article article, final PdfAsset asset, final boolean lowResolution, final boolean viewport) {
        return new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                int width = viewport ? screenWidth() * 2 : lowResolution ? screenWidth() / 2 : screenWidth();
                return _pdfManager.renderFirstPage(new File(asset.uri.getPath()), width);
            }
        };
    }

    private int screenWidth() {
        return _resources.getDisplayMetrics().widthPixels;
    }
}
