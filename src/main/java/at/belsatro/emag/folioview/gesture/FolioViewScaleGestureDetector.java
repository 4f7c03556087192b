/*
 * Scale detector wired to FolioViewGestureListener, so its pinch callbacks drive the zoom signal.
 */
package at.belsatro.emag.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

public class FolioViewScaleGestureDetector extends ScaleGestureDetector {
    public FolioViewScaleGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);
    }
}
