/*
 * Forwards analytics calls made from JavaScript to TrackerService. The init JSON only names the
 * service path. call reads the method, the event and the event's variables from the action data,
 * then sends a purchase-start, purchase-complete or custom event to the tracker. Custom event
 * names are mapped to TrackEventType by getCustomEventType; an unknown name yields null and the
 * event is dropped without a log entry. A missing method, event or variables object raises
 * JSONException, which is logged as a warning rather than propagated.
 */
package at.belsatro.emag.jsapi;

import at.belsatro.emag.analytics.PurchaseType;
import at.belsatro.emag.analytics.TrackEventType;
import at.belsatro.emag.analytics.TrackerService;
import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AnalyticsApi extends JsApiService {

    /**
     * Stores the injected tracker, which every branch of call uses.
     */
    @Inject
    AnalyticsApi(TrackerService trackerService) {
        _trackerService = trackerService;
    }

    @Override
    public String getName() {
        // Also sent as the path value in getInitJson.
        return "analyticsService";
    }

    @Override
    protected JSONObject getInitJson(){
        JSONObject json = null;
        // Returns null if put fails, after logging the error.
        try {
            json = new JSONObject();
            json.put("path", getName());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            json = null;
        }

        return json;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            // getString and getJSONObject throw JSONException when the key is missing or has the
            // wrong type, so a request lacking method, event or event.variables reaches the catch
            // below before anything is tracked.
            String method = action.data.getString("method");
            JSONObject eventObj = action.data.getJSONObject("event");
            JSONObject eventVars = eventObj.getJSONObject("variables");

            // Each optString returns an empty string for an absent key, so missing variables are
            // tracked as empty instead of failing. The start event passes an empty price, while
            // the complete branch forwards purchasePrice in that position.
            if (method.equals("trackPurchaseStart")) {
                    _trackerService.trackFolioPurchaseExtra(
                        TrackEventType.FOLIO_PURCHASE_START,
                        PurchaseType.fromString(eventVars.optString("entitlementCategory")),
                        eventVars.optString("productId"),
                        "",
                        eventVars.optString("folioManifestId"),
                        "",
                        null,
                        null,
                        eventVars.optString("screenId"),
                        eventVars.optString("stackId"),
                        eventVars.optString("stackTitle"),
                        eventVars.optString("customVariable1"),
                        eventVars.optString("customVariable2"),
                        eventVars.optString("customVariable3"),
                        eventVars.optString("customVariable4"),
                        eventVars.optString("customVariable5"),
                        eventVars.optString("customVariable6"),
                        eventVars.optString("customVariable7"),
                        eventVars.optString("customVariable8"),
                        eventVars.optString("customVariable9"),
                        eventVars.optString("customVariable10"));
            } else if (method.equals("trackPurchaseComplete")) {
                    // Uses the same argument layout as the start event, except for the event type
                    // and the sixth argument, which carries purchasePrice.
                    _trackerService.trackFolioPurchaseExtra(
                        TrackEventType.FOLIO_PURCHASE_COMPLETE,
                        PurchaseType.fromString(eventVars.optString("entitlementCategory")),
                        eventVars.optString("productId"),
                        "",
                        eventVars.optString("folioManifestId"),
                        eventVars.optString("purchasePrice"),
                        null,
                        null,
                        eventVars.optString("screenId"),
                        eventVars.optString("stackId"),
                        eventVars.optString("stackTitle"),
                        eventVars.optString("customVariable1"),
                        eventVars.optString("customVariable2"),
                        eventVars.optString("customVariable3"),
                        eventVars.optString("customVariable4"),
                        eventVars.optString("customVariable5"),
                        eventVars.optString("customVariable6"),
                        eventVars.optString("customVariable7"),
                        eventVars.optString("customVariable8"),
                        eventVars.optString("customVariable9"),
                        eventVars.optString("customVariable10"));
            } else if (method.equals("trackCustomEvent")) {
                // analyticsEvent is read from the event object itself, not from its variables.
                // When it is absent, optString yields an empty string, which getCustomEventType
                // maps to null.
                TrackEventType type = getCustomEventType(eventObj.optString("analyticsEvent"));
                    // Unrecognised custom event names are ignored without any log entry.
                    if (type != null) {
                        _trackerService.trackCustom(type,
                            eventVars.optString("productId"),
                            eventVars.optString("folioManifestId"),
                            eventVars.optString("purchasePrice"),
                            eventVars.optString("screenId"),
                            eventVars.optString("stackId"),
                            eventVars.optString("stackTitle"),
                            eventVars.optString("customVariable1"),
                            eventVars.optString("customVariable2"),
                            eventVars.optString("customVariable3"),
                            eventVars.optString("customVariable4"),
                            eventVars.optString("customVariable5"),
                            eventVars.optString("customVariable6"),
                            eventVars.optString("customVariable7"),
                            eventVars.optString("customVariable8"),
                            eventVars.optString("customVariable9"),
                            eventVars.optString("customVariable10"));
                    }
            }
            else {
                // Any other method value lands here, including a different capitalisation, since
                // every comparison is exact.
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
                // Catches the JSONException from any of the three required lookups; nothing is
                // tracked in that case.
                DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
            }

    }

    /**
     * Maps the exact strings customEvent1 through customEvent10 to CUSTOM_EVENT1 through
     * CUSTOM_EVENT10. For example, customEvent3 gives CUSTOM_EVENT3, while customEvent11,
     * CustomEvent1 or an empty string give null.
     */
    private TrackEventType getCustomEventType(String eventStringValue) {
        TrackEventType customEventType = null;
        // A null argument also yields null.
        if (eventStringValue != null) {
            if (eventStringValue.equals("customEvent1")) {
                customEventType = TrackEventType.CUSTOM_EVENT1;
            } else if (eventStringValue.equals("customEvent2")) {
                customEventType = TrackEventType.CUSTOM_EVENT2;
            } else if (eventStringValue.equals("customEvent3")) {
                customEventType = TrackEventType.CUSTOM_EVENT3;
            } else if (eventStringValue.equals("customEvent4")) {
                customEventType = TrackEventType.CUSTOM_EVENT4;
            } else if (eventStringValue.equals("customEvent5")) {
                customEventType = TrackEventType.CUSTOM_EVENT5;
            } else if (eventStringValue.equals("customEvent6")) {
                customEventType = TrackEventType.CUSTOM_EVENT6;
            } else if (eventStringValue.equals("customEvent7")) {
                customEventType = TrackEventType.CUSTOM_EVENT7;
            } else if (eventStringValue.equals("customEvent8")) {
                customEventType = TrackEventType.CUSTOM_EVENT8;
            } else if (eventStringValue.equals("customEvent9")) {
                customEventType = TrackEventType.CUSTOM_EVENT9;
            } else if (eventStringValue.equals("customEvent10")) {
                customEventType = TrackEventType.CUSTOM_EVENT10;
            }
        }
        return customEventType;
    }

    /**
     * Package-private and not final; it is assigned only in the constructor.
     */
    TrackerService _trackerService;
}
