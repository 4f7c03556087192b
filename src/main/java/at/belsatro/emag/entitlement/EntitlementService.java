/*
 * Talks to the configured server through HttpUtils. signIn posts the credentials to /signin and
 * stores the returned token and user name in private SharedPreferences. getEntitlements sends that
 * token to /entitlements and maps the JSON array it gets back to Entitlement objects. The stored
 * token is the sign-in state: isAuthenticated, getToken and logout all read or clear it. Sign-in
 * and logout write the preferences before they dispatch the token and authentication signals, and
 * both request methods turn every failure into an EntitlementException through refusal.
 */
package at.belsatro.emag.entitlement;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import at.belsatro.emag.auth.AuthenticationProvider;
import at.belsatro.emag.configuration.SettingsService;
import at.belsatro.emag.entitlement.exceptions.EntitlementException;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.SignalFactory;
import at.belsatro.emag.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs a reader in at the publisher's server and reads the reader's entitlements. The token and
 * user name are kept across restarts.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    /**
     * Preference keys; TOKEN is also the field of the sign-in answer that holds the token.
     */
    private static final String TOKEN = "token";
    private static final String USER_NAME = "userName";

    private final SettingsService _settingsService;
    private final HttpUtils _httpUtils;
    private final SharedPreferences _preferences;
    /**
     * Dispatched true on sign-in and false on logout; listeners reach this same instance through
     * getAuthenticationChangedSignal.
     */
    private final Signal<Boolean> _authenticationChangedSignal;
    /**
     * Dispatched with the new token on sign-in and with null on logout.
     */
    private final Signal<String> _tokenChangedSignal;

    @Inject
    public EntitlementService(Context context, SettingsService settingsService, HttpUtils httpUtils, SignalFactory signalFactory) {
        _settingsService = settingsService;
        _httpUtils = httpUtils;
        // Private to the app; every read of the token and user name goes through it, so there is
        // no in-memory copy to keep in step.
        _preferences = context.getSharedPreferences("entitlement", Context.MODE_PRIVATE);
        _authenticationChangedSignal = signalFactory.createSignal();
        _tokenChangedSignal = signalFactory.createSignal();
    }

    /** Signs in; throws with the server's refusal, or when the server can't be reached. */
    public void signIn(String userName, String password) throws EntitlementException {
        String token;
        try {
            // Passes the credentials as name/value pairs to HttpUtils.post; the answer is read as
            // a JSON object.
            String answer = _httpUtils.post(_settingsService.getServerUrl() + "/signin", "userName", userName, "password", password);
            // getString throws JSONException when the answer isn't a JSON object or has no token
            // field, so that case also ends in refusal and nothing is stored.
            token = new JSONObject(answer).getString(TOKEN);
        } catch (IOException | JSONException e) {
            throw refusal(e);
        }
        // The token is stored only after it was read. commit writes synchronously before the
        // signals go out, so a handler that calls getToken or isAuthenticated already sees the new
        // state.
        _preferences.edit().putString(TOKEN, token).putString(USER_NAME, userName).commit();
        _tokenChangedSignal.dispatch(token);
        _authenticationChangedSignal.dispatch(true);
    }

    /** The reader's entitlements; throws with the server's refusal, or when it can't be reached. */
    public List<Entitlement> getEntitlements() throws EntitlementException {
        String token = getToken();
        try {
            // signed out, the server lists no entitlements
            String url = _settingsService.getServerUrl() + "/entitlements" + (token == null ? "" : "?token=" + Uri.encode(token));
            JSONArray array = new JSONArray(_httpUtils.get(url));
            List<Entitlement> entitlements = new ArrayList<Entitlement>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Entitlement entitlement = new Entitlement();
                // productId is required: a missing one throws JSONException and fails the whole
                // list, not just this item.
                entitlement.productId = json.getString("productId");
                // The other three fields are optional; absent keys leave them null.
                entitlement.type = json.optString("type", null);
                entitlement.subscriberId = json.optString("subscriberId", null);
                entitlement.subscriberType = json.optString("subscriberType", null);
                entitlements.add(entitlement);
            }
            return entitlements;
        } catch (IOException | JSONException e) {
            // Any JSONException, including a missing productId, gets the generic message, because
            // refusal reads a server message only from an HttpUtils.HttpException.
            throw refusal(e);
        }
    }

    /**
     * Builds the exception both request methods throw. For an HttpUtils.HttpException the message
     * comes from the exception's own message, and the original exception is kept as the cause in
     * every case.
     */
    private static EntitlementException refusal(Exception e) {
        if (e instanceof HttpUtils.HttpException) {
            String message = e.getMessage();
            try {
                // If the message is a JSON object with an error field, only that field is kept:
                // {"error":"Wrong password"} becomes Wrong password. A message such as Forbidden
                // isn't JSON, so it stays unchanged.
                message = new JSONObject(message).getString("error");
            } catch (JSONException notJson) {
                // the body is the message
            }
            return new EntitlementException(message, e);
        }
        // Every other failure, I/O or JSON, gets this same text.
        return new EntitlementException("The server can't be reached", e);
    }

    @Override
    public boolean isAuthenticated() {
        // Derived from the stored token alone, so it holds across restarts and needs no network.
        return getToken() != null;
    }

    @Override
    public void logout() {
        // Checked before the removal so the signals fire only on a real change; logging out while
        // signed out rewrites the preferences but dispatches nothing.
        boolean wasAuthenticated = isAuthenticated();
        _preferences.edit().remove(TOKEN).remove(USER_NAME).commit();
        if (wasAuthenticated) {
            _tokenChangedSignal.dispatch(null);
            _authenticationChangedSignal.dispatch(false);
        }
    }

    public String getToken() {
        // Null when no one is signed in.
        return _preferences.getString(TOKEN, null);
    }

    public String getUserName() {
        return _preferences.getString(USER_NAME, null);
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    public Signal<String> getTokenChangedSignal() {
        return _tokenChangedSignal;
    }
}
