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

    public EntitlementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _webView = new WebView(context);
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.addJavascriptInterface(new LibraryApiMediator(_webView), JsApiMediator.JAVASCRIPT_INTERFACE_NAME);
        addView(_webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        _webView.loadUrl("file:///android_asset/" + AssetUtils.BANNER_PAGE);
    }

    public WebView getWebView() {
        return _webView;
    }
}
