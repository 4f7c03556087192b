/*
 * Loads a folio's preview URL into an ImageView through Universal Image Loader. One shared options
 * object shows the cover placeholder while loading, on failure and for an empty URL, and caches
 * images on disk.
 */
package at.belsatro.emag.library.preview;

import android.widget.ImageView;

import at.belsatro.emag.R;
import at.belsatro.emag.model.Folio;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows a folio's preview from the server in an image view, with a plain placeholder until it
 * arrives.
 */
@Singleton
public class FolioPreviewProvider {
    private final ImageLoader _imageLoader;
    /**
     * Built once and reused for every call, because the options do not depend on the folio.
     */
    private final DisplayImageOptions _options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.cover_placeholder)
            .showImageOnFail(R.drawable.cover_placeholder)
            .showImageForEmptyUri(R.drawable.cover_placeholder)
            .cacheOnDisc(true)
            .build();

    @Inject
    public FolioPreviewProvider(ImageLoader imageLoader) {
        _imageLoader = imageLoader;
    }

    public void showPreview(Folio folio, ImageView view) {
        _imageLoader.displayImage(folio.getPreviewUrl(), view, _options);
    }
}
