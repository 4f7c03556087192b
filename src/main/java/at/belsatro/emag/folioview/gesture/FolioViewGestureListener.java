/*
 * Singleton listener for both a GestureDetector and a ScaleGestureDetector that republishes flings
 * and pinches as two signals. FolioActivity subscribes to both and turns them into article steps
 * and zoom.
 */
package at.belsatro.emag.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Turns the reader's gestures into navigation: a fling to the left dispatches +1 (next article), a
 * fling to the right -1 (previous); a pinch dispatches each scale factor on the zoom signal.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    private final Signal<Integer> _articleStepSignal;
    private final Signal<Float> _zoomSignal;

    @Inject
    public FolioViewGestureListener(SignalFactory signalFactory) {
        _articleStepSignal = signalFactory.createSignal();
        _zoomSignal = signalFactory.createSignal();
    }

    public Signal<Integer> getArticleStepSignal() {
        return _articleStepSignal;
    }

    public Signal<Float> getZoomSignal() {
        return _zoomSignal;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only mostly horizontal flings count: a velocity of -1200 across and 300 down dispatches
        // +1, while equal speeds or a steeper fling return false.
        if (Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        _articleStepSignal.dispatch(velocityX < 0 ? 1 : -1);
        return true;
    }

    public boolean onUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning true lets the detector measure the next factor from this event, so each
        // dispatch is a small step that FolioActivity multiplies into its current zoom.
        _zoomSignal.dispatch(detector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false here would make the detector drop the pinch, and onScale would never
        // run.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
