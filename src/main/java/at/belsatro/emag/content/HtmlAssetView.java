/*
 * A frame layout that wraps a WebView loading an HTML asset's URI, with the named anchor added as
 * a fragment when one is given. The ready state goes to LOADING just before the load and to LOADED
 * when the WebView reports a finished page. Only trusted content gets JavaScript and a reading-API
 * mediator exposed under the bridge name. That mediator is deactivated when the view leaves the
 * window.
 */
package at.belsatro.emag.content;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import at.belsatro.emag.content.delegates.ContentLifecycleDelegate;
import at.belsatro.emag.content.delegates.IContentLifecycle;
import at.belsatro.emag.foliomodel.HtmlAsset;
import at.belsatro.emag.jsapi.JsApiMediator;
import at.belsatro.emag.jsapi.ReadingApiMediator;
import at.belsatro.emag.signal.SignalFactory;
import at.belsatro.emag.utils.ActivityLifecycleService;

/**
 * Shows an HTML page of a folio in a WebView, at its named anchor. A trusted page runs JavaScript
 * and gets the reading bridge (a ReadingApiMediator). It is LOADED once the page has finished.
 */
public class HtmlAssetView extends FrameLayout implements IContent {
    private final WebView _webView;
    private JsApiMediator _mediator;
    private final ContentLifecycleDelegate _lifecycleDelegate;

    public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor,
            boolean trustedContent, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
        super(context);
        _lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
        // the current activity, where there is one, so that the page can show dialogs
        Activity activity = activityLifecycleService.getCurrentActivity();
        _webView = new WebView(activity != null ? activity : context);
        _webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Repeated calls change nothing, since the delegate dispatches only when the state
                // actually changes.
                _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.LOADED);
            }
        });
        // Untrusted pages keep JavaScript off, the WebView default, and get no bridge object.
        if (trustedContent) {
            _webView.getSettings().setJavaScriptEnabled(true);
            _mediator = new ReadingApiMediator(_webView);
            _webView.addJavascriptInterface(_mediator, JsApiMediator.JAVASCRIPT_INTERFACE_NAME);
        }
        addView(_webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Set before loadUrl, so the LOADED from onPageFinished is the later change.
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.LOADING);
        // E.g. a URI ending page.html with anchor intro loads page.html#intro, while a null anchor
        // loads the URI unchanged.
        _webView.loadUrl(asset.uri + (namedAnchor == null ? "" : "#" + namedAnchor));
    }

    public WebView getWebView() {
        return _webView;
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (_mediator != null) {
            // Null for untrusted content, which never had a mediator to deactivate.
            _mediator.deactivate();
        }
        super.onDetachedFromWindow();
    }
}
