package at.belsatro.emag.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action of a page's actions event, e.g.
 * {"action":"call","path":"authenticationService","data":{"method":"displaySignIn"}}.
 */
public class JsApiAction {
    public final String action;
    public final String path;
    public final JSONObject data;

    public JsApiAction(JSONObject json) throws JSONException {
        action = json.getString("action");
        path = json.getString("path");
        data = json.optJSONObject("data");
    }

    /** The name of the service that the action is for: the path up to its first '.'. */
    public String getDestination() {
        int dot = path.indexOf('.');
        return dot < 0 ? path : path.substring(0, dot);
    }
}
