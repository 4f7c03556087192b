/*
 * Runs the app with its content-viewer switch turned on by serving a settings file that has one
 * extra line appended. It then checks that the library model authenticates through
 * DistributionService, starts empty, fills with entitled folios on sign-in and keeps only
 * installed ones on sign-out. ContentViewerApplication builds the altered assets once and hands
 * them out from getAssets. The test drives the library screen and reads cover state labels through
 * the cover, findCover and state helpers.
 */
package at.belsatro.emag.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import at.belsatro.emag.AppTestCase;
import at.belsatro.emag.LibraryActivity;
import at.belsatro.emag.MainApplication;
import at.belsatro.emag.R;
import at.belsatro.emag.configuration.SettingsService;
import at.belsatro.emag.distribution.DistributionService;
import at.belsatro.emag.library.CoverGroup;
import at.belsatro.emag.library.CoverView;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.library.operation.OperationFactory;
import at.belsatro.emag.persistence.PersistenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The app as it starts with AdobeContentViewer=true in its settings. */
@Config(qualifiers = "w640dp-h800dp-port-mdpi", application = ContentViewerTest.ContentViewerApplication.class)
public class ContentViewerTest extends AppTestCase {

    /** The app, with assets whose settings.properties turns content-viewer mode on. */
    public static class ContentViewerApplication extends MainApplication {
        /**
         * Built on the first getAssets call and returned on every later call.
         */
        private AssetManager _assets;

        @Override
        public AssetManager getAssets() {
            if (_assets == null) {
                try {
                    // Packs the project's settings file into a temporary zip under the assets/
                    // path, with the switch appended; the leading newline keeps the switch on its
                    // own line even if the copied file has no trailing newline.
                    File settings = File.createTempFile("settings", ".zip");
                    settings.deleteOnExit();
                    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(settings))) {
                        zip.putNextEntry(new ZipEntry("assets/" + SettingsService.SETTINGS_FILE));
                        zip.write(Files.readAllBytes(Paths.get("assets", SettingsService.SETTINGS_FILE)));
                        zip.write("\nAdobeContentViewer=true\n".getBytes(StandardCharsets.UTF_8));
                    }
                    // AssetManager's no-argument constructor and addAssetPath are reached by
                    // reflection; the app's own package path is added first, then the zip holding
                    // the altered settings file.
                    _assets = AssetManager.class.getConstructor().newInstance();
                    Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
                    addAssetPath.invoke(_assets, getPackageResourcePath());
                    addAssetPath.invoke(_assets, settings.getPath());
                } catch (Exception e) {
                    // Any failure while building the assets ends the test with an AssertionError
                    // that wraps the cause.
                    throw new AssertionError(e);
                }
            }
            return _assets;
        }
    }

    /**
     * Like findCover, but fails the test, naming the folio id, when no cover shows that folio.
     */
    private static CoverView cover(LibraryActivity activity, String folioId) {
        CoverView cover = findCover(activity, folioId);
        if (cover == null) {
            throw new AssertionError("No cover of " + folioId);
        }
        return cover;
    }

    /**
     * Scans the grid's attached CoverGroup rows and returns the first slot whose folio id equals
     * folioId, or null; a cover that is not laid out as a grid child is not found.
     */
    private static CoverView findCover(LibraryActivity activity, String folioId) {
        ListView grid = activity.findViewById(R.id.coverGrid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof CoverGroup) {
                CoverGroup row = (CoverGroup) grid.getChildAt(i);
                for (int j = 0; j < row.getNumColumns(); j++) {
                    if (row.getCoverView(j).getFolio() != null && row.getCoverView(j).getFolio().getId().equals(folioId)) {
                        return row.getCoverView(j);
                    }
                }
            }
        }
        return null;
    }

    private static String state(CoverView cover) {
        return ((TextView) cover.findViewById(R.id.coverState)).getText().toString();
    }

    @Test
    public void signInOnTheLibraryScreenBringsEntitledFoliosAndSignOutKeepsInstalledOnes() throws Exception {
        LibraryModel model = get(LibraryModel.class);
        // _authenticationProvider is private, so reflection is used to check that content-viewer
        // mode makes the distribution service the provider.
        Field provider = LibraryModel.class.getDeclaredField("_authenticationProvider");
        provider.setAccessible(true);
        assertTrue(provider.get(model) instanceof DistributionService);
        run(get(OperationFactory.class).createLibraryUpdate());
        // Before sign-in, the library update leaves the model with no folios.
        assertTrue(model.getFolios().isEmpty());

        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        activity.findViewById(R.id.signInOut).performClick();
        waitFor(() -> true);
        AuthenticationFragment fragment = (AuthenticationFragment) activity.getFragmentManager().findFragmentByTag(AuthenticationFragment.TAG);
        View view = fragment.getView();
        ((EditText) view.findViewById(R.id.userName)).setText("reader");
        ((EditText) view.findViewById(R.id.password)).setText("secret");
        view.findViewById(R.id.signInButton).performClick();
        // Both conditions are awaited, because six folios in the model alone would not mean that
        // f5's cover is already in the grid.
        waitFor(() -> model.getFolios().size() == 6 && findCover(activity, "f5") != null);

        assertEquals("purchase", model.getFolios().get("f3").getEntitlementType());
        assertEquals("integrator", model.getFolios().get("f4").getEntitlementType());
        assertEquals("Entitled", state(cover(activity, "f3")));
        assertEquals("Entitled", state(cover(activity, "f4")));
        assertEquals("Locked", state(cover(activity, "f5")));
        // Clicking an entitled cover starts its install; the wait ends once f3 reports installed.
        cover(activity, "f3").performClick();
        waitFor(() -> model.getFolios().get("f3").isInstalled());

        activity.findViewById(R.id.signInOut).performClick();
        // After sign-out the persisted folio list drops to one entry, and the model matches it by
        // keeping only the installed f3.
        waitFor(() -> get(PersistenceManager.class).loadFolios().size() == 1);
        assertEquals(1, model.getFolios().size());
        assertTrue(model.getFolios().containsKey("f3"));
    }
}
