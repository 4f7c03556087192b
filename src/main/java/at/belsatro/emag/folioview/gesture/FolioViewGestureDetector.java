/*
 * Combines pinch-zoom and ordinary gesture detection for a folio view. Each touch event goes first
 * to a scale detector, and the base GestureDetector sees it only when no two-finger scale is in
 * progress. Both detectors report to the same FolioViewGestureListener, which also gets an onUp
 * call when the finger lifts. Two flags are kept for callers: whether a touch sequence is active,
 * and whether scaling happened recently. The second flag is cleared by a runnable posted on the
 * main thread 100 ms after lift.
 */
package at.belsatro.emag.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewGestureDetector extends GestureDetector {

    // --=< Fields >=------------------------------------------------------------------------------

    private FolioViewGestureListener _gestureListener;
    private FolioViewScaleGestureDetector _scaleGestureDetector;
    private boolean _dpsHandlingPointer = false;
    private boolean _isScaling = false;

    // one handler, so that removeCallbacks can cancel what postDelayed queued earlier
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    private Runnable _resetIsScaling = new Runnable() {
        @Override
        public void run() {
            _isScaling = false;
        }
    };

    // --=< Constructors >=------------------------------------------------------------------------

    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);

        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null.");
        }

        setIsLongpressEnabled(false);
        _gestureListener = listener;
        _scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
    }

    // --=< Public Methods >=----------------------------------------------------------------------

    public boolean onTouchEvent(MotionEvent ev) {

        boolean handled = false;
        _scaleGestureDetector.onTouchEvent(ev);

        // This requires exactly two pointers, so a scale in progress with three fingers falls
        // through to the base detector.
        if (_scaleGestureDetector.isInProgress() && ev.getPointerCount() == 2) {
            _isScaling = true;
            handled = true;
        } else {
            handled |= super.onTouchEvent(ev);
        }

        final int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            _dpsHandlingPointer = true;
            _isScaling = false;
            _mainHandler.removeCallbacks(_resetIsScaling);
        } else if (action == MotionEvent.ACTION_UP) {
            handled |= _gestureListener.onUp(ev);
            _dpsHandlingPointer = false;
            // Because the reset is delayed 100 ms, isScaling still reports true just after the
            // lift. A new ACTION_DOWN cancels the reset and clears the flag at once.
            _mainHandler.postDelayed(_resetIsScaling, 100);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            _dpsHandlingPointer = false;
        }

        return handled;
    }

    public boolean isDpsHandlingPointer() {
        return _dpsHandlingPointer;
    }

    public void setDpsHandlingPointer(boolean dpsHandlingPointer) {
        _dpsHandlingPointer = dpsHandlingPointer;
    }

    public boolean isScaling() {
        return _isScaling;
    }

}
