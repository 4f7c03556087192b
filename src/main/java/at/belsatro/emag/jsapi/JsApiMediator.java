/*
 * Bridges a WebView page's JavaScript and a set of native services through JSON messages. The page
 * calls out() with a JSON object or array, and processJson acts on each message's event type. It
 * stores where the page's bridge object lives, or records the API version and id and then
 * activates every registered service, or routes each action to the service registered under its
 * destination. Services push changes back through sendJsonUpdate as '_update' batches, and init
 * messages go out as one '_initialize' batch. sendToBridge turns each batch into a javascript: URL
 * run on the UI thread, so the bridge location and API version must already be set by earlier
 * events.
 */
package at.belsatro.emag.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import at.belsatro.emag.MainApplication;
import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.utils.Version;
import at.belsatro.emag.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator
{
    @Inject
    ThreadUtils _threadUtils;

    /**
     * Keyed by service name and filled by subclasses in their constructors. Insertion order sets
     * the order of init messages and of deactivation.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

    private String _bridgeLocation = null;
    private Version _apiVersion = null;
    private String _apiId = null;
    /**
     * Filled in by canSendPartialInput the first time it is needed; null means not yet decided.
     */
    private Boolean _canSendPartialInput = null;
    private WebView _webView = null;

    /**
     * Largest piece sent in one partialInput call, counted in String characters (1,048,576).
     */
    public static int MESSAGE_CHUNK_SIZE = 1024 * 1024;

    /** The name that a WebView hosts its mediator under, for the pages' bridge. */
    public static final String JAVASCRIPT_INTERFACE_NAME = "NativeBridge";

    public JsApiMediator(WebView webView)
    {
        _webView = webView;
        // Fills the injected fields from the application graph before any message can arrive.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * The page calls this through the JavaScript interface. A parse error or a message missing a
     * required key is logged. In an array, messages after the failing one are skipped, because the
     * exception leaves the loop. Values that are neither an array nor an object are ignored.
     */
    @JavascriptInterface
    public void out(String data)
    {
        try
        {
            Object json = new JSONTokener(data).nextValue();
            if (json instanceof JSONArray)
            {
                JSONArray messages = (JSONArray)json;
                for (int i = 0, count = messages.length(); i < count; i++)
                {
                    processJson(messages.getJSONObject(i));
                }
            }
            else if (json instanceof JSONObject)
            {
                processJson((JSONObject) json);
            }
        }
        catch (JSONException e)
        {
            // can't parse JSON
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", data);
        }
    }

    /**
     * Adds 'path' to the caller's own object, then sends it as a one-element '_update' batch.
     */
    public void sendJsonUpdate(JSONObject json, String path)
    {
        try
        {
            json.put("path", path);
            JSONArray messages = new JSONArray();
            messages.put(json);
            sendToBridge(messages, "_update");
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    /** Leaves the services, once the web view is gone. */
    public void deactivate()
    {
        // Removes this mediator from each service's set, so sendUpdate stops reaching it. The
        // services themselves stay active.
        for (JsApiService service : _services.values())
        {
            service.deactivate(this);
        }
    }

    /**
     * Subclasses override both event-type getters to name the events that processJson reacts to.
     */
    protected String getJsApiReadyEventType()
    {
        return "";
    }

    protected String getJsApiActionsEventType()
    {
        return "";
    }

    /**
     * Runs on each ready event. Services that return null are left out, so the batch can be
     * shorter than the map or even empty, and it is sent either way.
     */
    private void initializeServices()
    {
        JSONArray initMessages = new JSONArray();

        for (JsApiService service : _services.values())
        {
            JSONObject initMessage = service.activate(this);

            if (initMessage != null)
            {
                initMessages.put(initMessage);
            }
        }

        sendToBridge(initMessages, "_initialize");
    }

    private void processJson(JSONObject data) throws JSONException
    {
        JSONObject event = data.getJSONObject("event");
        String eventType = event.getString("type");

        // BridgeInitialized is checked first, so it takes precedence even if a subclass returns
        // the same name.
        if (eventType.equals("BridgeInitialized"))
        {
            _bridgeLocation = event.getString("bridgeLocation");
        }
        else if (eventType.equals(getJsApiReadyEventType()))
        {
            _apiVersion = Version.fromString(event.getString("version"));
            _apiId = event.getString("id");
            DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);
            // Runs only after version and id are stored, because sendToBridge reads _apiVersion
            // through canSendPartialInput.
            initializeServices();
        }
        else if (eventType.equals(getJsApiActionsEventType()))
        {
            JSONArray actions = event.getJSONArray("actions");
            for (int i = 0, count = actions.length(); i < count; i++)
            {
                JsApiAction action = new JsApiAction(actions.getJSONObject(i));

                // Actions for a destination with no registered service are dropped without a log.
                if (_services.containsKey(action.getDestination()))
                {
                    _services.get(action.getDestination()).processAction(action);
                }
            }
        }
    }

    private boolean canSendPartialInput()
    {
        if (_canSendPartialInput == null)
        {
            // Decided once, from the first version seen; a later ready event with another version
            // does not change it.
            _canSendPartialInput = _apiVersion.compareTo(new Version(1, 0)) > 0;
        }

        return _canSendPartialInput;
    }

    private void sendToBridge(JSONArray messages, String action)
    {
        String data = messages.toString();

        // Example: 2,500,000 characters gives count = 3,548,575 / 1,048,576 = 3. The pieces cover
        // 0–1,048,576, 1,048,576–2,097,152 and 2,097,152–2,500,000.
        if (canSendPartialInput() && data.length() > MESSAGE_CHUNK_SIZE)
        {
            final int count = (data.length() + MESSAGE_CHUNK_SIZE - 1) / MESSAGE_CHUNK_SIZE;
            for (int i = 0; i < count; i++)
            {
                final int index = i;
                // quote turns each piece into a JS string literal, since a cut can fall inside a
                // JSON token. Each call also carries the piece's index and the total count.
                final String piece = JSONObject.quote(data.substring(i * MESSAGE_CHUNK_SIZE, Math.min(data.length(), (i + 1) * MESSAGE_CHUNK_SIZE)));
                _threadUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run()
                    {
                        _webView.loadUrl(String.format(Locale.US, "javascript:%s.partialInput(%s,%d,%d,'%s')", _bridgeLocation, piece, index, count, action));
                    }
                });
            }
            return;
        }
        // Small batches, and every batch when partial input is off, go in a single input call with
        // the JSON inlined as a literal.
        _threadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                _webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')", _bridgeLocation, data, action));
            }
        });
    }

    public String getId()
    {
        return _apiId;
    }
}
