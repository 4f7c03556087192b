/*
 * Subclasses call init once, then addFolioSignals for each folio they expose. For each folio this
 * adds a handler to the folio's change signal that rebuilds its JSON with getFolioJson and hands
 * it to the subclass's sendFolioUpdate. removeFolioSignals removes that handler again. The three
 * methods share one handler map.
 */
package at.belsatro.emag.jsapi;

import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.model.PropertyChange;
import at.belsatro.emag.signal.Signal;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that shows folios to JavaScript and sends a folio's JSON again whenever it changes.
 * Null folios are allowed and ignored.
 */
public abstract class FolioApiService extends JsApiService {
    /**
     * One handler per folio, kept so that removal can unsubscribe the exact instance that was
     * added. ConcurrentHashMap refuses null keys, so null folios must be filtered out before any
     * map call.
     */
    private Map<Folio, Signal.Handler<List<PropertyChange<Folio>>>> _folioHandlers;

    /**
     * Must run before addFolioSignals or removeFolioSignals; until then the map is null and both
     * throw.
     */
    protected void init() {
        _folioHandlers = new ConcurrentHashMap<Folio, Signal.Handler<List<PropertyChange<Folio>>>>();
    }

    protected void addFolioSignals(final Folio folio) {
        // Adding the same folio twice is a no-op, so each change sends one update.
        if (folio == null || _folioHandlers.containsKey(folio)) {
            return;
        }
        Signal.Handler<List<PropertyChange<Folio>>> handler = new Signal.Handler<List<PropertyChange<Folio>>>() {
            @Override
            public void onDispatch(List<PropertyChange<Folio>> changes) {
                try {
                    // The list of changes is ignored; each change resends the whole folio JSON.
                    sendFolioUpdate(getFolioJson(folio), folio);
                } catch (JSONException e) {
                    // A JSON failure is logged and that one update is skipped.
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
        _folioHandlers.put(folio, handler);
        folio.getChangedSignal().add(handler);
    }

    protected void removeFolioSignals(Folio folio) {
        // Null or unknown folios find no handler and are ignored.
        Signal.Handler<List<PropertyChange<Folio>>> handler = folio == null ? null : _folioHandlers.remove(folio);
        if (handler != null) {
            folio.getChangedSignal().remove(handler);
        }
    }

    /** The folio as JavaScript sees it; null for a null folio. */
    protected JSONObject getFolioJson(Folio folio) throws JSONException {
        if (folio == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("id", folio.getId());
        json.put("productId", folio.getProductId());
        json.put("title", folio.getTitle());
        json.put("isFree", folio.isFree());
        // A null entitlement type is sent as an empty string.
        json.put("entitlementType", folio.getEntitlementType() == null ? "" : folio.getEntitlementType());
        json.put("isDownloading", folio.isDownloading());
        json.put("isInstalled", folio.isInstalled());
        // org.json's put removes the key when the value is null, so a folio without a preview URL
        // or title has no such field.
        json.put("previewImageURL", folio.getPreviewUrl());
        return json;
    }

    /**
     * Called from the change handler with the fresh JSON and the folio it describes.
     */
    protected abstract void sendFolioUpdate(JSONObject json, Folio folio) throws JSONException;
}
