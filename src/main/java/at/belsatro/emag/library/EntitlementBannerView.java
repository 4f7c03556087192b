package at.belsatro.emag.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import at.belsatro.emag.jsapi.JsApiMediator;
import at.belsatro.emag.jsapi.LibraryApiMediator;
import at.belsatro.emag.utils.AssetUtils;

/**
 * The entitlement banner: the banner page of the app's assets in a WebView that hosts a
 * LibraryApiMediator.
 */
public class EntitlementBannerView extends FrameLayout {
    private final WebView _webView;
    private final JsApiMediator _mediator;

    public EntitlementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _webView = new WebView(context);
        _webView.getSettings().setJavaScriptEnabled(true);
        _mediator = new LibraryApiMediator(_webView);
        _webView.addJavascriptInterface(_mediator, JsApiMediator.JAVASCRIPT_INTERFACE_NAME);
        addView(_webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        _webView.loadUrl("file:///android_asset/" + AssetUtils.BANNER_PAGE);
    }

    public WebView getWebView() {
        return _webView;
    }

    /** Leaves the bridge's services, once the library screen is gone. */
    public void release() {
        _mediator.deactivate();
    }
}
