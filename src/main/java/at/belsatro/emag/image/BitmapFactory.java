package at.belsatro.emag.image;

import android.graphics.Bitmap;

import at.belsatro.emag.signal.SignalFactory;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Decodes raster images no wider than needed. */
@Singleton
public class BitmapFactory {
    // ApplicationModule lists this class for static injection, which needs one static @Inject field.
    @Inject static SignalFactory _signalFactory;

    @Inject
    public BitmapFactory() {
    }

    /** Decodes the file, halving its size while it is wider than twice maxWidth. */
    public Bitmap decodeFile(String path, int maxWidth) throws IOException {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) {
            throw new IOException("Can't decode " + path);
        }
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Can't decode " + path);
        }
        return bitmap;
    }
}
