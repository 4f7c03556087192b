/*
 * Exposes the user's sign-in state and token to JavaScript and lets it ask for the sign-in screen.
 * onActivate subscribes to the provider's authentication signal and, when the provider is an
 * EntitlementService, to its token signal; each dispatch pushes JSON through sendUpdate.
 * getUpdateJson builds both the init payload and every update. call handles only displaySignIn.
 */
package at.belsatro.emag.jsapi;

import android.app.Activity;

import at.belsatro.emag.LibraryActivity;
import at.belsatro.emag.MainApplication;
import at.belsatro.emag.auth.AuthenticationProvider;
import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.entitlement.EntitlementService;
import at.belsatro.emag.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi  extends JsApiService{
    @Inject
    AuthenticationApi(AuthenticationProvider authenticationProvider) {
        _authenticationProvider = authenticationProvider;
    }

    @Override
    public String getName() {
        return "authenticationService";
    }

    @Override
    public JSONObject onActivate() {
        // Each dispatch sends an update with a null path, unlike getInitJson, which uses the
        // service name. A JSONException there is logged and nothing is sent.
        _authenticationChangedHandler = new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean isAuthenticated) {
                try {
                    sendUpdate(getUpdateJson(null, isAuthenticated));
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

        // Token-only updates exist only for EntitlementService providers. For any other provider
        // the token always reads as empty.
        if (_authenticationProvider instanceof EntitlementService){
            _tokenChangedHandler = new Signal.Handler<String>() {
                @Override
                public void onDispatch(String token) {
                    try {
                        // The dispatched token is ignored; getTokenUpdateJson rereads it from the
                        // service and leaves out the authentication fields.
                        sendUpdate(getTokenUpdateJson(null));
                    } catch (JSONException e) {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                    }
                }
            };
            ((EntitlementService)_authenticationProvider).getTokenChangedSignal().add(_tokenChangedHandler);
        }

        // Each call creates and adds new handlers before the base activation runs.
        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;
        try {
            json = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            json = null;
        }

        return json;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            String method = action.data.getString("method");

            // displaySignIn does nothing when a user is already signed in, or when the current
            // activity is null or not a LibraryActivity, since instanceof is false for null.
            if (method.equals("displaySignIn") && !_authenticationProvider.isAuthenticated()) {
                Activity currentActivity = MainApplication.getCurrentActivity();
                if (currentActivity instanceof LibraryActivity) {
                    // The screen is shown through runOnUiThread.
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((LibraryActivity)currentActivity).showAuthentication();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    private JSONObject getTokenUpdateJson(String path) throws JSONException {
        return getUpdateJson(path, null);
    }

    /**
     * A null isAuthenticated drops isUserAuthenticated and userName, so token updates carry only
     * the token. A null path leaves the path key out, because org.json removes the mapping when
     * put gets null. Example: (null, true) with a provider that is not an EntitlementService
     * yields update {isUserAuthenticated: true, userName: "", token: ""}.
     */
    private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject update = new JSONObject();

        String token = null;
        String userName = null;
        if (_authenticationProvider instanceof  EntitlementService) {
            EntitlementService entitlementService = (EntitlementService)_authenticationProvider;
            token = entitlementService.getToken();
            userName = entitlementService.getUserName();
        }

        json.put("path", path);
        if (isAuthenticated != null) {
            update.put("isUserAuthenticated", isAuthenticated);
            update.put("userName", userName == null ? "" : userName);
        }
        update.put("token", token == null ? "" : token);
        json.put("update", update);

        return json;
    }

    private Signal.Handler<Boolean> _authenticationChangedHandler = null;
    private Signal.Handler<String> _tokenChangedHandler = null;
    private AuthenticationProvider _authenticationProvider;
}
