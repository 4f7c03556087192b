/*
 * Logs analytics events through DpsLog under the ANALYTICS category, but only while tracking is
 * enabled. The enabled flag lives in the private "analytics" shared preferences, defaults to true
 * and is read for every event, so a change takes effect at once. Changing it also dispatches the
 * new value on a signal. Each track method turns its arguments into name=value pairs that record
 * joins with spaces.
 */
package at.belsatro.emag.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.SignalFactory;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Records analytics events while the reader has tracking enabled (kept across restarts). The
 * analytics server is out of reach, so an event is recorded in the app's log.
 */
@Singleton
public class TrackerService {
    private static final String TRACKER_ENABLED = "trackerEnabled";

    private final SharedPreferences _preferences;
    private final Signal<Boolean> _trackerEnabledSignal;

    @Inject
    public TrackerService(Context context, SignalFactory signalFactory) {
        _preferences = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
        _trackerEnabledSignal = signalFactory.createSignal();
    }

    public boolean getTrackerEnabled() {
        // Defaults to true, so tracking is on until it is switched off and stays off across
        // restarts once it is.
        return _preferences.getBoolean(TRACKER_ENABLED, true);
    }

    public void setTrackerEnabled(boolean enabled) {
        // Only a real change is written and dispatched, so listeners never receive a repeat of the
        // current value.
        if (enabled != getTrackerEnabled()) {
            // apply writes to disk asynchronously, but the in-memory preferences change at once,
            // so the next getTrackerEnabled already returns the new value.
            _preferences.edit().putBoolean(TRACKER_ENABLED, enabled).apply();
            _trackerEnabledSignal.dispatch(enabled);
        }
    }

    public Signal<Boolean> getTrackerEnabledSignal() {
        return _trackerEnabledSignal;
    }

    public void trackFolioPurchaseExtra(TrackEventType type, PurchaseType purchaseType, String productId, String folioTitle,
            String folioManifestId, String purchasePrice, String currencyCode, String transactionId, String screenId,
            String stackId, String stackTitle, String... customVariables) {
        // A null argument shows as the text null, e.g. productId=null; the varargs become
        // custom=[a, b], or custom=[] when none are passed.
        record(type, "purchaseType=" + purchaseType, "productId=" + productId, "folioTitle=" + folioTitle,
                "folioManifestId=" + folioManifestId, "purchasePrice=" + purchasePrice, "currencyCode=" + currencyCode,
                "transactionId=" + transactionId, "screenId=" + screenId, "stackId=" + stackId, "stackTitle=" + stackTitle,
                "custom=" + Arrays.toString(customVariables));
    }

    public void trackCustom(TrackEventType type, String productId, String folioManifestId, String purchasePrice,
            String screenId, String stackId, String stackTitle, String... customVariables) {
        record(type, "productId=" + productId, "folioManifestId=" + folioManifestId, "purchasePrice=" + purchasePrice,
                "screenId=" + screenId, "stackId=" + stackId, "stackTitle=" + stackTitle,
                "custom=" + Arrays.toString(customVariables));
    }

    private void record(TrackEventType type, String... values) {
        // Checked per event, so events after tracking is disabled are dropped, though the callers
        // have already built their argument strings.
        if (getTrackerEnabled()) {
            // Logs the event type's string form followed by the pairs, e.g. "<type> productId=p1
            // folioManifestId=m1 ... custom=[]".
            DpsLog.d(DpsLogCategory.ANALYTICS, "%s %s", type, TextUtils.join(" ", values));
        }
    }
}
