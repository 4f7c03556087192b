/*
 * Opens FolioActivity on folio f1, which installFolio downloads from a started library before each
 * test, and checks what its article view shows. The first test flings through three tiles in turn:
 * a raster image, a PDF page that fails under Robolectric, and an HTML asset page, then flings
 * back. The other tests check that the reading service reports the opening folio and that a folio
 * without folio.xml closes with a message.
 */
package at.belsatro.emag.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import at.belsatro.emag.AppTestCase;
import at.belsatro.emag.R;
import at.belsatro.emag.content.CrossfadeView;
import at.belsatro.emag.content.HtmlAssetView;
import at.belsatro.emag.jsapi.JsApiMediator;
import at.belsatro.emag.jsapi.ReadingApiMediator;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.library.operation.OperationFactory;
import at.belsatro.emag.model.Folio;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FolioActivityTest extends AppTestCase {
    /**
     * Folio f1 of the started library, downloaded before each test.
     */
    private Folio _folio;

    @Before
    public void installFolio() throws Exception {
        LibraryModel model = startedLibrary();
        _folio = model.getFolios().get("f1");
        run(get(OperationFactory.class).createFolioDownload(_folio));
    }

    private FolioActivity open() {
        // The activity learns which folio to open only from the folio id extra.
        Intent intent = new Intent(_app, FolioActivity.class).putExtra(FolioActivity.EXTRA_FOLIO_ID, "f1");
        return Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
    }

    /** A fling to the left (step 1) or right (step -1) across the screen. */
    private static void fling(FolioActivity activity, int step) {
        long time = SystemClock.uptimeMillis();
        // With step 1 the touch runs from x=300 to x=20, and with -1 the other way; the move event
        // sits at the midpoint, 160, y stays at 200, and the three events are 10 ms apart.
        float from = step > 0 ? 300 : 20;
        float to = step > 0 ? 20 : 300;
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, to, 200, 0));
    }

    private static <T> T tile(FolioActivity activity, Class<T> type) {
        LinearLayout article = activity.findViewById(R.id.articleView);
        // Returns the first child of the article view cast to type; the cast throws if the tile
        // shown is of another type.
        return type.cast(article.getChildAt(0));
    }

    @Test
    public void opensAtTheFirstArticleAndFlingsThroughTiles() throws Exception {
        FolioActivity activity = open();
        assertEquals(0, activity.getArticleIndex());
        View loading = activity.findViewById(R.id.loadingView);
        CrossfadeView raster = tile(activity, CrossfadeView.class);
        waitFor(() -> loading.getVisibility() == View.GONE);
        waitFor(() -> raster.getContentView().getDrawable() != null);
        assertFalse(raster.getContentView().hasFailed());
        assertEquals(300, raster.getContentView().getDrawable().getIntrinsicWidth());
        assertNotNull(raster.getThumbnailView());

        fling(activity, 1);
        // A leftward fling advances the article index by one.
        assertEquals(1, activity.getArticleIndex());
        CrossfadeView pdf = tile(activity, CrossfadeView.class);
        assertNotNull(pdf.getThumbnailView());
        assertNotNull(pdf.getViewportView());
        waitFor(() -> loading.getVisibility() == View.GONE);
        // Robolectric has no PdfRenderer: the page shows the error state
        waitFor(() -> pdf.getContentView().hasFailed());

        fling(activity, 1);
        HtmlAssetView html = tile(activity, HtmlAssetView.class);
        assertTrue(shadowOf(html.getWebView()).getLastLoadedUrl().endsWith("page3.html#top"));
        assertTrue(shadowOf(html.getWebView()).getJavascriptInterface(JsApiMediator.JAVASCRIPT_INTERFACE_NAME) instanceof ReadingApiMediator);
        // For the HTML tile the loading view stays visible until its WebViewClient reports the
        // page finished, which the test triggers by hand on the next line.
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(html.getWebView()).getWebViewClient().onPageFinished(html.getWebView(), "page3.html");
        waitFor(() -> loading.getVisibility() == View.GONE);

        fling(activity, -1);
        // A rightward fling from the third tile goes back to index 1.
        assertEquals(1, activity.getArticleIndex());
    }

    @Test
    public void readingServiceSendsTheFolioThatOpens() throws Exception {
        PageWebView page = new PageWebView(_app);
        // startPage runs before open(), and the update checked below is the latest _update the
        // page received.
        startPage(new ReadingApiMediator(page), "ReadingAPIReady");
        open();
        org.json.JSONObject update = page.lastMessages("_update").getJSONObject(0);
        assertEquals("readingService", update.getString("path"));
        assertEquals("f1", update.getJSONObject("update").getJSONObject("currentFolio").getString("id"));
    }

    @Test
    public void aFolioWithoutManifestSaysSoAndCloses() throws Exception {
        // assertTrue guards that the manifest existed and was really removed before the folio is
        // opened.
        assertTrue(new File(_folio.getInstallFolder(), "folio.xml").delete());
        FolioActivity activity = open();
        assertTrue(activity.isFinishing());
        assertEquals("This folio can't be opened: its manifest is missing.", ShadowToast.getTextOfLatestToast());
    }
}
