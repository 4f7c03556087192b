/*
 * Bridges a WebView to seven JavaScript services under the "ReadingAPIReady" and
 * "ReadingAPIActions" event types. Each injected service is registered in the inherited _services
 * under the name its own getName returns.
 */
package at.belsatro.emag.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class ReadingApiMediator extends JsApiMediator {
    @Override
    protected String getJsApiReadyEventType() {
        return "ReadingAPIReady" ;
    }

    @Override
    protected String getJsApiActionsEventType() {
        return "ReadingAPIActions" ;
    }

    public ReadingApiMediator(final WebView webView) {
        super(webView);

        _services.put( _readingApi.getName(), _readingApi ) ;
        _services.put( _transactionApi.getName(), _transactionApi ) ;
        _services.put( _dialogApi.getName(), _dialogApi ) ;
        _services.put( _deviceApi.getName(), _deviceApi ) ;
        _services.put( _configurationApi.getName(), _configurationApi ) ;
        _services.put( _analyticsApi.getName(), _analyticsApi ) ;
        _services.put( _folioDataApi.getName(), _folioDataApi ) ;
    }

    /**
     * These fields are set by the members injector. The constructor dereferences all seven, so
     * they must already hold values when it runs, or it fails with a NullPointerException.
     */
    @Inject TransactionApi _transactionApi ;
    @Inject DialogApi _dialogApi ;
    @Inject DeviceApi _deviceApi ;
    @Inject ConfigurationApi _configurationApi ;
    @Inject AnalyticsApi _analyticsApi ;
    @Inject ReadingApi _readingApi ;
    @Inject FolioDataApi _folioDataApi ;
}
