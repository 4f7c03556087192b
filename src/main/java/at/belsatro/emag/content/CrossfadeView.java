/*
 * A frame layout that stacks a thumbnail, a content view and an optional viewport, all at full
 * size, with content and viewport starting fully transparent. It listens to each child's ready
 * state, and on every change recomputes its own state and fades content and viewport in once the
 * content is LOADED. The content view must not be null; thumbnail and viewport may be.
 */
package at.belsatro.emag.content;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import at.belsatro.emag.content.delegates.ContentLifecycleDelegate;
import at.belsatro.emag.content.delegates.IContentLifecycle;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.SignalFactory;

/**
 * Stacks a tile's thumbnail, content and viewport views, and fades the content (and viewport) in
 * over the thumbnail once the content is ready. It is as ready as the readier of thumbnail and
 * content, so the thumbnail shows while the content loads.
 */
public class CrossfadeView extends FrameLayout implements IContent {
    private static final int DEFAULT_FADE_DURATION = 300;

    private final AssetView _thumbnail;
    private final AssetView _content;
    private final AssetView _viewport;
    private final int _fadeDuration;
    private final ContentLifecycleDelegate _lifecycleDelegate;

    /** A negative fade duration takes the default. */
    public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView thumbnail, AssetView content,
            AssetView viewport, SignalFactory signalFactory, int fadeDuration) {
        super(context);
        _thumbnail = thumbnail;
        _content = content;
        _viewport = viewport;
        // E.g. -1 gives 300 ms, while zero is kept and makes the fade instant.
        _fadeDuration = fadeDuration < 0 ? DEFAULT_FADE_DURATION : fadeDuration;
        _lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
        Signal.Handler<IContent> handler = new Signal.Handler<IContent>() {
            @Override
            public void onDispatch(IContent data) {
                update();
            }
        };
        // Added in this order, so the thumbnail is drawn at the back and the viewport on top.
        for (AssetView view : new AssetView[] {thumbnail, content, viewport}) {
            if (view != null) {
                if (view != thumbnail) {
                    // Content and viewport start invisible so the thumbnail shows through until
                    // the fade.
                    view.setAlpha(0f);
                }
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                view.getLifecycleDelegate().addReadyToDisplayHandler(handler);
            }
        }
        // Run once here because a child may already be LOADING or LOADED before the handler was
        // added.
        update();
    }

    private void update() {
        IContentLifecycle.ReadyState state = _content.getLifecycleDelegate().getReadyState();
        // Compares by enum order UNLOADED, LOADING, LOADED: e.g. thumbnail LOADED and content
        // LOADING give LOADED, so the tile counts as ready while its thumbnail shows.
        if (_thumbnail != null && _thumbnail.getLifecycleDelegate().getReadyState().compareTo(state) > 0) {
            state = _thumbnail.getLifecycleDelegate().getReadyState();
        }
        // Zero alpha marks content not yet faded in, so updates after the fade has begun do not
        // start it again.
        if (_content.getLifecycleDelegate().getReadyState() == IContentLifecycle.ReadyState.LOADED && _content.getAlpha() == 0f) {
            fadeIn(_content);
            if (_viewport != null) {
                fadeIn(_viewport);
            }
        }
        // The delegate dispatches only when the state differs, so updates that change nothing stay
        // silent.
        _lifecycleDelegate.setReadyState(state);
    }

    private void fadeIn(View view) {
        view.animate().alpha(1f).setDuration(_fadeDuration);
    }

    public AssetView getThumbnailView() {
        return _thumbnail;
    }

    public AssetView getContentView() {
        return _content;
    }

    public AssetView getViewportView() {
        return _viewport;
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
