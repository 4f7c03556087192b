package at.belsatro.emag.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import at.belsatro.emag.AppTestCase;
import at.belsatro.emag.LibraryActivity;
import at.belsatro.emag.R;
import at.belsatro.emag.folioview.FolioActivity;
import at.belsatro.emag.library.CoverGroup;
import at.belsatro.emag.library.CoverView;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.model.vo.FolioDescriptor;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Fixes the screen to the portrait size at which rows hold three covers.
 */
@Config(qualifiers = "w640dp-h800dp-port-mdpi")
public class FolioDownloadTest extends AppTestCase {
    private LibraryModel _model;
    private LibraryActivity _activity;

    @Before
    public void showLibrary() throws Exception {
        _model = startedLibrary();
        _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
    }

    /** The cover of the folio at this place of the library (f1 is 0). */
    private CoverView cover(int index) {
        // Subtracts each row's column count until the index falls inside a row; with three-column
        // rows, index 4 becomes 1 in the second row.
        ListView grid = _activity.findViewById(R.id.coverGrid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof CoverGroup) {
                CoverGroup row = (CoverGroup) grid.getChildAt(i);
                if (index < row.getNumColumns()) {
                    return row.getCoverView(index);
                }
                index -= row.getNumColumns();
            }
        }
        // Reached when the index lies past every laid-out row.
        throw new AssertionError("No cover " + index);
    }

    private static String state(CoverView cover) {
        return ((TextView) cover.findViewById(R.id.coverState)).getText().toString();
    }

    @Test
    public void tappedFreeFoliosEndInstalledAndOpenInTheReader() throws Exception {
        cover(0).performClick();
        // The state label changes at once, before the download finishes.
        assertEquals("Downloading…", state(cover(0)));
        // The second download is started while the first is still running.
        cover(1).performClick();
        Folio first = _model.getFolios().get("f1");
        Folio second = _model.getFolios().get("f2");
        waitFor(() -> first.isInstalled() && !first.isDownloading() && second.isInstalled() && !second.isDownloading());

        assertEquals("Installed", state(cover(1)));
        // Files from the served folio folders are found unpacked in each install folder.
        assertTrue(new File(first.getInstallFolder(), "folio.xml").isFile());
        assertTrue(new File(second.getInstallFolder(), "page2.pdf").isFile());
        // A tap on an installed folio opens the reader instead of downloading again.
        cover(0).performClick();
        Intent reader = shadowOf(_activity).getNextStartedActivity();
        assertEquals(FolioActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("f1", reader.getStringExtra(FolioActivity.EXTRA_FOLIO_ID));

        // After a restart the model is read again, which shows the installed state was persisted.
        restart();
        assertTrue(get(LibraryModel.class).getFolios().get("f2").isInstalled());
    }

    @Test
    public void aLockedPaidFolioIsNotDownloaded() throws Exception {
        cover(2).performClick();
        assertEquals("This folio is locked: purchases are not available.", ShadowToast.getTextOfLatestToast());
        // No state-changing operation was attached, so no download began.
        assertNull(_model.getFolios().get("f3").getCurrentStateChangingOperation());
        assertEquals("Locked", state(cover(2)));
    }

    @Test
    public void aCancelledDownloadLeavesNothing() throws Exception {
        Folio folio = _model.getFolios().get("f1");
        FolioDownload download = get(OperationFactory.class).createFolioDownload(folio);
        // Cancelled before its work begins: a cancel that comes once all is unpacked is too late.
        download.cancel();
        download.start();
        waitFor(download::isDone);
        assertFalse(folio.isInstalled());
        assertFalse(folio.getInstallFolder().exists());
        // Neither the install folder nor its ".part" partner is left behind.
        assertFalse(new File(folio.getInstallFolder().getPath() + ".part").exists());
        // Nor are any entries starting with "download" left in the app's cache folder.
        assertEquals(0, _app.getCacheDir().list((dir, name) -> name.startsWith("download")).length);
    }

    @Test
    public void aServerErrorLeavesTheFolioAsItWasAndSaysSo() throws Exception {
        Folio folio = _model.getFolios().get("f1");
        FolioDescriptor missing = new FolioDescriptor();
        // Only archiveUrl is set, so updateWith changes the URL alone and keeps every other field.
        missing.archiveUrl = folio.getArchiveUrl().replace("sample", "missing");
        folio.updateWith(this, missing);
        cover(0).performClick();
        // Waits for the download attempt to end, whether it succeeds or fails.
        waitFor(() -> !folio.isDownloading());
        assertFalse(folio.isInstalled());
        assertFalse(folio.getInstallFolder().exists());
        assertEquals("Download failed", state(cover(0)));
    }
}
