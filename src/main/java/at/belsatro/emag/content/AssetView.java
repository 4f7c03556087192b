/*
 * An image view that renders its asset's bitmap on an injected executor, then shows either the
 * bitmap or an error image on the UI thread. Its ready state goes to LOADING in the constructor
 * and to LOADED when rendering ends, whether it worked or not; hasFailed tells the two apart.
 * Listeners on the lifecycle delegate see each of these changes.
 */
package at.belsatro.emag.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import at.belsatro.emag.MainApplication;
import at.belsatro.emag.R;
import at.belsatro.emag.content.delegates.ContentLifecycleDelegate;
import at.belsatro.emag.content.delegates.IContentLifecycle;
import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.foliomodel.Asset;
import at.belsatro.emag.signal.SignalFactory;
import at.belsatro.emag.utils.concurrent.ThreadUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

/**
 * Shows an asset rendered off the UI thread. It is LOADED once it shows the image, or the error
 * state when rendering fails.
 */
public class AssetView extends ImageView implements IContent {
    @Inject ScheduledExecutorService _executor;
    @Inject ThreadUtils _threadUtils;

    private final Asset _asset;
    private final ContentLifecycleDelegate _lifecycleDelegate;
    private boolean _failed = false;

    public AssetView(Context context, Asset asset, final Callable<Bitmap> renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        super(context);
        // Injection must come first, since the executor and thread helper are used further down in
        // this constructor.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _asset = asset;
        _lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
        setScaleType(ScaleType.FIT_CENTER);
        // Set before the task is queued, so LOADED is the later of the two states.
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.LOADING);
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = renderer.call();
                } catch (Throwable t) {
                    DpsLog.w(DpsLogCategory.FOLIO_VIEW, t, "Can't render %s", _asset.uri);
                }
                final Bitmap result = bitmap;
                // The view may be changed only on the UI thread, so the result is posted there.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            setImageBitmap(result);
                        } else {
                            // Set before the state change, so listeners reacting to LOADED already
                            // see the failure.
                            _failed = true;
                            setImageResource(R.drawable.content_error);
                        }
                        // Reached on both paths, so LOADED means finished rather than succeeded.
                        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.LOADED);
                    }
                });
            }
        });
    }

    /** Whether it shows the error state instead of its asset. */
    public boolean hasFailed() {
        return _failed;
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
