/*
 * Gives JavaScript the application id, the marketing version and the viewer version at init, and
 * answers canOpenURL queries. call reads the url and callbackId, asks the ExternalIntentHandler
 * whether the parsed URI can be handled, and sends the answer back tagged with the callbackId so
 * the script can match reply to request.
 */
package at.belsatro.emag.jsapi;

import android.net.Uri;

import at.belsatro.emag.MainApplication;
import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.utils.DeviceUtils;
import at.belsatro.emag.utils.ExternalIntentHandler;

import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {
    @Inject
    public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
        _deviceUtils = deviceUtils;
        _externalIntentHandler = externalIntentHandler;
    }

    @Override
    public String getName() {
        return "configurationService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONObject update = new JSONObject();

            json.put("path", getName());
            update.put("applicationID", _deviceUtils.getApplicationId());
            update.put("applicationVersion", _deviceUtils.getMarketingVersion());
            update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
            json.put("update", update);

        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // Returns null if any put fails, after logging the error.
            json = null;
        }

        return json;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            String method = action.data.getString("method");

            if (method.equals("canOpenURL")) {
                // getString throws when url or callbackId is absent, so those requests go to the
                // catch below and are logged. Values that are present but empty return silently at
                // the next check instead.
                String url = action.data.getString("url");
                String callbackId = action.data.getString("callbackId");

                if (Strings.isNullOrEmpty(url) || Strings.isNullOrEmpty(callbackId)) {
                    return;
                }

                JSONObject json = new JSONObject();
                JSONObject update = new JSONObject();
                update.put("callbackId", callbackId);
                // canUrlBeOpened never throws, so this reply is always sent; unlike the init JSON,
                // it has no path key.
                update.put("urlCanBeOpened", canUrlBeOpened(url));
                json.put("update", update);
                sendUpdate(json);
            } else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Returns false whenever Uri.parse or canHandleUri throws, so the caller always gets a plain
     * yes or no.
     */
    private boolean canUrlBeOpened(String url) {
        boolean canBeOpened = false;
        try {
            Uri uri = Uri.parse(url);
            canBeOpened = _externalIntentHandler.canHandleUri(uri);
        }
        catch (Exception e) {
            // on any failure the url is reported as not openable
        }
        return canBeOpened;
    }

    private DeviceUtils _deviceUtils;
    private ExternalIntentHandler _externalIntentHandler;
}
