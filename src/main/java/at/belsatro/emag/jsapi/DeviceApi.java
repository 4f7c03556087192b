/*
 * Reports device and network facts to JavaScript. The init JSON carries the device id, OS release,
 * device name, whether purchasing is available, online state and network type. onActivate
 * subscribes to network changes so that later updates carry the new online state and network type.
 * Updates built by that handler have no path key, unlike the init JSON.
 */
package at.belsatro.emag.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.purchasing.PurchasingServiceFactory;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.utils.DeviceUtils;
import at.belsatro.emag.utils.NetworkType;
import at.belsatro.emag.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService {
    @Inject
    DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils, PurchasingServiceFactory purchasingServiceFactory) {
        _deviceUtils = deviceUtils;
        _networkUtils = networkUtils;
        _purchasingServiceFactory = purchasingServiceFactory;
    }

    @Override
    public String getName() {
        return "deviceService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONObject update = new JSONObject();

            json.put("path", getName());
            update.put("deviceId", _deviceUtils.getDeviceId());
            update.put("os", "Android " + Build.VERSION.RELEASE);
            update.put("deviceName", _deviceUtils.getDeviceName());
            // Purchasing counts as enabled whenever the factory returns a non-null purchasing
            // service.
            update.put("isPurchasingEnabled", (_purchasingServiceFactory.getPurchasingService() != null));
            update.put("isOnline", _networkUtils.isOnline());
            update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
            // omnitureVisitorId reuses the device id, so both keys hold the same value.
            update.put("omnitureVisitorId", _deviceUtils.getDeviceId());
            json.put("update", update);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            json = null;
        }

        return json;
    }

    @Override
    public JSONObject onActivate() {
        _networkChangeHandler = new Signal.Handler<NetworkInfo>() {
            @Override
            public void onDispatch(NetworkInfo networkInfo) {
                JSONObject json = new JSONObject();
                JSONObject update = new JSONObject();
                // A null or disconnected NetworkInfo, for example after the connection drops, is
                // reported as offline with type UNKNOWN, and NetworkType is not consulted.
                boolean isNetworkAvailable = networkInfo != null && networkInfo.isConnected();
                try {
                    update.put("networkType", isNetworkAvailable ? NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString());
                    update.put("isOnline", isNetworkAvailable);
                    json.put("update", update);
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
                // Runs even if a put failed, sending whatever was filled in.
                sendUpdate(json);
            }
        };

        // Each onActivate call creates and adds a new handler before the base activation.
        _networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

        return super.onActivate();
    }

    DeviceUtils _deviceUtils;
    NetworkUtils _networkUtils;
    PurchasingServiceFactory _purchasingServiceFactory;
    /**
     * Holds the handler from the most recent onActivate call.
     */
    private Signal.Handler<NetworkInfo> _networkChangeHandler = null;
}
