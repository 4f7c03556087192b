/*
 * Each test starts a library, opens a PageWebView with a LibraryApiMediator and readies it with
 * the LibraryAPIReady event. It then sends the mediator JSON as a page would and reads the
 * messages the page is asked to load. The helpers build on one another: call wraps a service
 * method in a LibraryAPIActions event, send passes that to out and waits, and lastUpdate reads the
 * latest _update. The tests cover the eight services' first values, their updates on sign-in,
 * folio, network and settings changes, unknown calls, the chunking of long messages that the
 * banner script joins, and handler release when a library screen closes.
 */
package at.belsatro.emag.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;

import at.belsatro.emag.AppTestCase;
import at.belsatro.emag.LibraryActivity;
import at.belsatro.emag.R;
import at.belsatro.emag.analytics.TrackerService;
import at.belsatro.emag.auth.AuthenticationFragment;
import at.belsatro.emag.entitlement.EntitlementService;
import at.belsatro.emag.library.EntitlementBannerView;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.library.model.LibraryViewModel;
import at.belsatro.emag.library.settings.SettingsActivity;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.model.vo.FolioDescriptor;
import at.belsatro.emag.signal.Signal;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Feeds a LibraryApiMediator what a library page sends and reads what its WebView is asked to load. */
public class LibraryBridgeTest extends AppTestCase {

    /**
     * These three are set up fresh in openPage before every test.
     */
    private LibraryModel _model;
    private PageWebView _page;
    private LibraryApiMediator _mediator;

    @Before
    public void openPage() throws Exception {
        _model = startedLibrary();
        _page = new PageWebView(_app);
        _mediator = new LibraryApiMediator(_page);
        startPage(_mediator, "LibraryAPIReady");
    }

    /**
     * Hands json to the mediator as the page's outbound call, then waits before the caller reads
     * what the page received.
     */
    private void send(String json) throws Exception {
        _mediator.out(json);
        waitFor(() -> true);
    }

    private void call(String path, String data) throws Exception {
        // path and data are spliced into the JSON unchanged, so data must be a JSON object literal
        // and path must need no escaping.
        send("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"action\":\"call\",\"path\":\"" + path + "\",\"data\":" + data + "}]}}");
    }

    private JSONObject lastUpdate() throws Exception {
        // Reads only the first message of the most recent _update.
        return _page.lastMessages("_update").getJSONObject(0);
    }

    @Test
    public void initializesAllEightServicesWithRealValues() throws Exception {
        JSONArray messages = _page.lastMessages("_initialize");
        Set<String> paths = new HashSet<String>();
        // byPath is indexed by arrival order, not by path, so the index checks below rely on the
        // order: 0 authentication, 1 library, 4 device, 5 configuration, 7 settings.
        JSONObject[] byPath = new JSONObject[messages.length()];
        for (int i = 0; i < messages.length(); i++) {
            byPath[i] = messages.getJSONObject(i);
            paths.add(byPath[i].getString("path"));
        }
        assertEquals(Set.of("authenticationService", "libraryService", "transactionService", "dialogService",
                "deviceService", "configurationService", "analyticsService", "settingsService"), paths);
        assertFalse(byPath[0].getJSONObject("update").getBoolean("isUserAuthenticated"));
        // folioMap lists all six folios of the started library.
        assertEquals(6, byPath[1].getJSONObject("update").getJSONArray("folioMap").length());
        JSONObject device = byPath[4].getJSONObject("update");
        assertFalse(device.getBoolean("isPurchasingEnabled"));
        assertTrue(device.getBoolean("isOnline"));
        assertEquals("at.belsatro.emag", byPath[5].getJSONObject("update").getString("applicationID"));
        assertTrue(byPath[7].getJSONObject("update").getJSONObject("analytics").getJSONObject("update").getBoolean("isEnabled"));
    }

    @Test
    public void authenticationServiceSendsSignInAndOpensSignIn() throws Exception {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        EntitlementService entitlementService = get(EntitlementService.class);
        // Signing in through the service itself, not through the page, still pushes an
        // authentication update with the service's token to the page.
        entitlementService.signIn("reader", "secret");
        JSONObject update = lastUpdate().getJSONObject("update");
        assertTrue(update.getBoolean("isUserAuthenticated"));
        assertEquals("reader", update.getString("userName"));
        assertEquals(entitlementService.getToken(), update.getString("token"));

        entitlementService.logout();
        assertFalse(lastUpdate().getJSONObject("update").getBoolean("isUserAuthenticated"));
        // displaySignIn sent from the page opens the sign-in fragment on the library activity
        // built above.
        call("authenticationService", "{\"method\":\"displaySignIn\"}");
        assertNotNull(activity.getFragmentManager().findFragmentByTag(AuthenticationFragment.TAG));
    }

    @Test
    public void libraryServiceSendsAddedAndChangedFolios() throws Exception {
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.id = "f9";
        descriptor.title = "Extra";
        // Putting a folio straight into the model's map produces an add on
        // libraryService.folioMap.
        _model.getFolios().put("f9", new Folio(descriptor));
        JSONObject added = lastUpdate();
        assertEquals("libraryService.folioMap", added.getString("path"));
        assertEquals("f9", added.getJSONArray("add").getJSONObject(0).getString("id"));

        FolioDescriptor retitle = new FolioDescriptor();
        retitle.title = "Spring, retitled";
        // A change to one folio is sent under a path keyed by its id, with the new title in the
        // update.
        _model.getFolios().get("f1").updateWith(this, retitle);
        JSONObject changed = lastUpdate();
        assertEquals("libraryService.folioMap['f1']", changed.getString("path"));
        assertEquals("Spring, retitled", changed.getJSONObject("update").getString("title"));
    }

    @Test
    public void deviceServiceSendsNetworkChanges() throws Exception {
        shadowOf(_app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The broadcast reports the lost network; with no active network the type reads UNKNOWN.
        _app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> true);
        JSONObject update = lastUpdate();
        assertEquals("deviceService", update.getString("path"));
        assertFalse(update.getJSONObject("update").getBoolean("isOnline"));
        assertEquals("UNKNOWN", update.getJSONObject("update").getString("networkType"));
    }

    @Test
    public void configurationServiceAnswersWhetherAUrlCanBeOpened() throws Exception {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A handler is registered only for this http URL, so canOpenURL answers true for it and
        // false for nothing:here.
        shadowOf(_app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")), browser);

        // The callbackId sent with the call comes back in the answer, which lets the page match
        // answers to calls.
        call("configurationService", "{\"method\":\"canOpenURL\",\"url\":\"http://example.com/\",\"callbackId\":\"c1\"}");
        JSONObject update = lastUpdate().getJSONObject("update");
        assertEquals("c1", update.getString("callbackId"));
        assertTrue(update.getBoolean("urlCanBeOpened"));
        call("configurationService", "{\"method\":\"canOpenURL\",\"url\":\"nothing:here\",\"callbackId\":\"c2\"}");
        assertFalse(lastUpdate().getJSONObject("update").getBoolean("urlCanBeOpened"));
    }

    @Test
    public void analyticsAreRecordedOnlyWhileTrackingIsEnabledAndSettingsFollow() throws Exception {
        String purchase = "{\"method\":\"trackPurchaseStart\",\"event\":{\"variables\":{\"productId\":\"at.belsatro.emag.f3\"}}}";
        call("analyticsService", purchase);
        assertEquals(1, ShadowLog.getLogsForTag("DPS.ANALYTICS").size());
        assertTrue(ShadowLog.getLogsForTag("DPS.ANALYTICS").get(0).msg.contains("FOLIO_PURCHASE_START"));

        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        call("settingsService", "{\"method\":\"displaySettingsDialog\"}");
        // displaySettingsDialog starts SettingsActivity from the library activity, and that intent
        // is used to build the settings screen.
        Intent started = shadowOf(library).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        CheckBox tracking = settings.findViewById(R.id.analyticsTracking);
        assertTrue(tracking.isChecked());
        // Unchecking tracking sends settingsService.analytics with isEnabled false to the page.
        tracking.performClick();

        JSONObject update = lastUpdate();
        assertEquals("settingsService.analytics", update.getString("path"));
        assertFalse(update.getJSONObject("update").getBoolean("isEnabled"));
        call("analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent1\",\"variables\":{}}}");
        call("analyticsService", purchase);
        // With tracking off, neither the custom event nor the repeated purchase adds a log line,
        // so the count stays at 1.
        assertEquals(1, ShadowLog.getLogsForTag("DPS.ANALYTICS").size());
        restart();
        // The tracker still reads as disabled after restart.
        assertFalse(get(TrackerService.class).getTrackerEnabled());
    }

    @Test
    public void unknownMethodsAndServicesAreLoggedAndChangeNothing() throws Exception {
        // The number of URLs loaded so far is saved, so any reply to the two bad calls would show
        // up as a change.
        int loads = _page.urls.size();
        call("configurationService", "{\"method\":\"nothing\"}");
        call("noSuchService", "{\"method\":\"nothing\"}");
        assertEquals(loads, _page.urls.size());
        assertEquals(1, ShadowLog.getLogsForTag("DPS.JS_BRIDGE").stream().filter(log -> log.msg.contains("native viewer")).count());
    }

    @Test
    public void longMessagesReachPagesAboveVersion1InPiecesThatTheBannerScriptJoins() throws Exception {
        int chunkSize = JsApiMediator.MESSAGE_CHUNK_SIZE;
        // The chunk size is a static shared by all mediators; it is lowered to 500 here and
        // restored in finally so that other tests see the original value.
        JsApiMediator.MESSAGE_CHUNK_SIZE = 500;
        try (Context js = Context.enter()) {
            PageWebView oldPage = new PageWebView(_app);
            JsApiMediator oldMediator = new LibraryApiMediator(oldPage);
            // A page announcing version 1.0 gets _initialize in one piece; a length over 1000
            // means that at 500 characters per chunk it would need at least three chunks.
            oldMediator.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"bridge\"}}");
            oldMediator.out("{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"1.0\",\"id\":\"entitlementBanner\"}}");
            waitFor(() -> true);
            String whole = oldPage.lastInput("_initialize");
            assertTrue(whole.length() > 1000);

            PageWebView page = new PageWebView(_app);
            // Rhino runs the banner page's script in interpreted mode, with a mediator exposed
            // under the interface name the script uses.
            js.setInterpretedMode(true);
            Scriptable scope = js.initStandardObjects();
            ScriptableObject.putProperty(scope, JsApiMediator.JAVASCRIPT_INTERFACE_NAME, Context.javaToJS(new LibraryApiMediator(page), scope));
            // Defines document with a getElementById that returns the signIn object for any id, so
            // the script's style writes land on signIn.
            js.evaluateString(scope, "var signIn = { style: {} }; var document = { getElementById: function () { return signIn; } };", "document", 1, null);
            String html = new String(Files.readAllBytes(Paths.get("assets/banner/index.html")), StandardCharsets.UTF_8);
            // Takes the text between the first <script> tag and </script>; 8 is the length of
            // "<script>".
            js.evaluateString(scope, html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>")), "index.html", 1, null);
            waitFor(() -> true);

            StringBuilder joined = new StringBuilder();
            for (int i = 0; i < page.urls.size(); i++) {
                String url = page.urls.get(i);
                String prefix = "javascript:bridge.partialInput(";
                // Piece i of n arrives as partialInput(piece, i, n, '_initialize'), with i
                // counting from 0 and n equal to the number of loaded URLs.
                assertTrue(url.startsWith(prefix) && url.endsWith("," + i + "," + page.urls.size() + ",'_initialize')"));
                String piece = (String) new JSONTokener(url.substring(prefix.length())).nextValue();
                assertTrue(piece.length() <= 500);
                joined.append(piece);
                // Each piece is also fed to the script, so the bridge joins them itself;
                // afterwards its libraryService holds six folios.
                js.evaluateString(scope, url.substring("javascript:".length()), "url", 1, null);
            }
            assertTrue(page.urls.size() > 2);
            assertEquals(whole, joined.toString());
            assertEquals(6.0, Context.toNumber(js.evaluateString(scope, "bridge.services.libraryService.folioMap.length", "check", 1, null)), 0);
            // The script left signIn's display set to the empty string rather than hiding it.
            assertEquals("", Context.toString(js.evaluateString(scope, "signIn.style.display", "check", 1, null)));
        } finally {
            JsApiMediator.MESSAGE_CHUNK_SIZE = chunkSize;
        }
    }

    @Test
    public void aClosedLibraryScreenLeavesTheModelAndItsBannerHearsNoMore() throws Exception {
        // _handlers is private in Signal, so reflection is used to count the subscribers of the
        // model, the grid view model and f1.
        Field handlers = Signal.class.getDeclaredField("_handlers");
        handlers.setAccessible(true);
        List<?> modelHandlers = (List<?>) handlers.get(_model.getChangedSignal());
        List<?> gridHandlers = (List<?>) handlers.get(get(LibraryViewModel.class).getChangedSignal());
        List<?> coverHandlers = (List<?>) handlers.get(_model.getFolios().get("f1").getChangedSignal());
        int before = modelHandlers.size() + gridHandlers.size() + coverHandlers.size();
        ActivityController<LibraryActivity> library = Robolectric.buildActivity(LibraryActivity.class).setup();
        // Opening the library screen adds four handlers across the three signals, and closing it
        // below must remove all four.
        assertEquals(before + 4, modelHandlers.size() + gridHandlers.size() + coverHandlers.size());
        WebView banner = ((EntitlementBannerView) library.get().findViewById(R.id.entitlementBanner)).getWebView();
        startPage((JsApiMediator) shadowOf(banner).getJavascriptInterface(JsApiMediator.JAVASCRIPT_INTERFACE_NAME), "LibraryAPIReady");
        EntitlementService entitlementService = get(EntitlementService.class);
        entitlementService.signIn("reader", "secret");
        String signedIn = shadowOf(banner).getLastLoadedUrl();
        // The banner's last loaded URL carries the signed-in update, which shows it was listening
        // before the close.
        assertTrue(signedIn.contains("\"isUserAuthenticated\":true"));

        library.pause().stop().destroy();
        assertEquals(before, modelHandlers.size() + gridHandlers.size() + coverHandlers.size());
        entitlementService.logout();
        waitFor(() -> true);
        assertFalse(lastUpdate().getJSONObject("update").getBoolean("isUserAuthenticated"));
        // After destroy, logout still reaches the test page, but the banner's last URL is
        // unchanged, so the banner no longer hears updates.
        assertEquals(signedIn, shadowOf(banner).getLastLoadedUrl());
    }
}
