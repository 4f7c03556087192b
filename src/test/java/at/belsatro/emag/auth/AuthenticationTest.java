/*
 * Drives sign-in and sign-out, both through the sign-in screen of the library activity and
 * directly through operations from the OperationFactory. Each test first gets a model from
 * startedLibrary. It then checks how the signed-in state, the entitlement types of folios f3, f4
 * and f5, the entitlement banner and the sign-in/out label follow. signInScreen must come before
 * enter, since enter fills the views of the fragment that signInScreen returns.
 */
package at.belsatro.emag.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import at.belsatro.emag.AppTestCase;
import at.belsatro.emag.LibraryActivity;
import at.belsatro.emag.R;
import at.belsatro.emag.jsapi.JsApiMediator;
import at.belsatro.emag.jsapi.LibraryApiMediator;
import at.belsatro.emag.library.EntitlementBannerView;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.library.operation.FolioDownload;
import at.belsatro.emag.library.operation.OperationFactory;
import at.belsatro.emag.model.Folio;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AuthenticationTest extends AppTestCase {

    /**
     * Shows the sign-in screen and looks its fragment up by TAG; the cast throws if a fragment of
     * another type holds that tag.
     */
    private AuthenticationFragment signInScreen(LibraryActivity activity) throws Exception {
        activity.showAuthentication();
        waitFor(() -> true);
        return (AuthenticationFragment) activity.getFragmentManager().findFragmentByTag(AuthenticationFragment.TAG);
    }

    private static void enter(AuthenticationFragment fragment, String userName, String password) {
        View view = fragment.getView();
        ((EditText) view.findViewById(R.id.userName)).setText(userName);
        ((EditText) view.findViewById(R.id.password)).setText(password);
        // The click comes after both fields are set, so the fragment sees the entered values;
        // callers use waitFor for the outcome rather than checking at once.
        view.findViewById(R.id.signInButton).performClick();
    }

    @Test
    public void signInEntitlesFoliosAndHidesTheBanner() throws Exception {
        LibraryModel model = startedLibrary();
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        View banner = activity.findViewById(R.id.entitlementBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        WebView page = ((EntitlementBannerView) banner).getWebView();
        // The banner is checked before sign-in: it loads the bundled banner page and exposes a
        // LibraryApiMediator under the shared interface name, so the later GONE state is a real
        // change.
        assertEquals("file:///android_asset/banner/index.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getJavascriptInterface(JsApiMediator.JAVASCRIPT_INTERFACE_NAME) instanceof LibraryApiMediator);

        AuthenticationFragment fragment = signInScreen(activity);
        enter(fragment, "reader", "secret");
        // The fragment leaving the activity marks a finished sign-in; the assertions below run
        // only after that.
        waitFor(() -> !fragment.isAdded());

        assertTrue(model.isSignedIn());
        assertEquals("purchase", model.getFolios().get("f3").getEntitlementType());
        assertEquals("integrator", model.getFolios().get("f4").getEntitlementType());
        // f5 stays without an entitlement type, so sign-in does not entitle every folio.
        assertNull(model.getFolios().get("f5").getEntitlementType());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("Sign out", ((TextView) activity.findViewById(R.id.signInOut)).getText().toString());
    }

    @Test
    public void refusedSignInsSayWhyAndLeaveTheReaderSignedOut() throws Exception {
        LibraryModel model = startedLibrary();
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        AuthenticationFragment fragment = signInScreen(activity);
        TextView message = fragment.getView().findViewById(R.id.authenticationMessage);

        // An empty user name is refused with no wait before the check, while the wrong password
        // below needs waitFor because its message comes later.
        enter(fragment, "", "secret");
        assertEquals("Enter your user name and password.", message.getText().toString());
        enter(fragment, "reader", "wrong");
        waitFor(() -> message.getText().toString().equals("Wrong user name or password"));
        assertFalse(model.isSignedIn());
        // After a refusal the sign-in screen stays open.
        assertTrue(fragment.isAdded());
    }

    @Test
    public void signOutOnlineClearsEntitlementsAndCancelsEntitledDownloads() throws Exception {
        LibraryModel model = startedLibrary();
        OperationFactory operations = get(OperationFactory.class);
        run(operations.createSignIn("reader", "secret"));
        Folio paid = model.getFolios().get("f3");
        FolioDownload download = operations.createFolioDownload(paid);
        // Registering the download as f3's state-changing operation gives sign-out an entitled
        // download in progress that it can cancel.
        paid.setCurrentStateChangingOperation(download);

        run(operations.createSignOut());

        assertTrue(download.isCancelled());
        assertFalse(model.isSignedIn());
        assertNull(paid.getEntitlementType());
        assertNull(model.getFolios().get("f4").getEntitlementType());
    }

    @Test
    public void signOutOfflineClearsOnlyIntegratorEntitlements() throws Exception {
        LibraryModel model = startedLibrary();
        OperationFactory operations = get(OperationFactory.class);
        run(operations.createSignIn("reader", "secret"));
        // With no active network, the sign-out below runs offline.
        shadowOf(_app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        run(operations.createSignOut());

        // Offline, f3's purchase entitlement survives while f4's integrator entitlement is
        // cleared.
        assertEquals("purchase", model.getFolios().get("f3").getEntitlementType());
        assertNull(model.getFolios().get("f4").getEntitlementType());
    }
}
