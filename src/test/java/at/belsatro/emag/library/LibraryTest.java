package at.belsatro.emag.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import at.belsatro.emag.AppTestCase;
import at.belsatro.emag.LibraryActivity;
import at.belsatro.emag.R;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.library.operation.LibraryUpdate;
import at.belsatro.emag.library.operation.OperationFactory;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.model.PropertyChange;
import at.belsatro.emag.model.vo.FolioDescriptor;

import java.nio.file.Files;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stubs.publisher.PublisherServer;

public class LibraryTest extends AppTestCase {

    /**
     * Keeps only the CoverGroup children of the grid, in display order, and skips any other child
     * view; only rows the ListView currently has as children are counted.
     */
    private List<CoverGroup> rows(LibraryActivity activity) {
        ListView grid = activity.findViewById(R.id.coverGrid);
        List<CoverGroup> rows = new ArrayList<CoverGroup>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof CoverGroup) {
                rows.add((CoverGroup) grid.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    @Config(qualifiers = "w640dp-h800dp-port-mdpi")
    public void showsTheCatalogInRowsOfThreeAndFollowsItsChanges() throws Exception {
        // The original text is kept so the finally block can write the catalog back unchanged.
        String catalog = new String(Files.readAllBytes(new File(_data, "catalog.json").toPath()));
        JSONArray five = new JSONArray(catalog);
        // The catalog holds six folios, so dropping index 5 leaves five; at three per row that
        // gives two rows, the second with two covers and one empty slot.
        five.remove(5);
        LibraryModel model = startedLibrary();
        writeData("catalog.json", five.toString());
        try {
            // Everything the started library loaded is removed first, so the update below fills it
            // from the five-entry catalog only; a copy of the values is passed rather than the
            // map's live view.
            model.removeFolios(this, new ArrayList<Folio>(model.getFolios().values()));
            OperationFactory operations = get(OperationFactory.class);
            run(operations.createLibraryUpdate());
            // Built after the update so the grid is made from the five folios.
            LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
            List<CoverGroup> rows = rows(activity);
            assertEquals(2, rows.size());
            assertEquals(3, rows.get(0).getNumColumns());
            CoverView first = rows.get(0).getCoverView(0);
            TextView title = first.findViewById(R.id.coverTitle);
            assertEquals("Spring", title.getText().toString());
            assertEquals("Free", ((TextView) first.findViewById(R.id.coverState)).getText().toString());
            // Row 1, column 1 is the fifth folio (3 × 1 + 1 = index 4).
            assertEquals("Locked", ((TextView) rows.get(1).getCoverView(1).findViewById(R.id.coverState)).getText().toString());
            // The sixth slot exists but has no folio, since five folios fill only five of six.
            assertNull(rows.get(1).getCoverView(2).getFolio());

            ImageView preview = first.findViewById(R.id.coverPreview);
            // The preview arrives later, so the test polls instead of checking at once.
            waitFor(() -> preview.getDrawable().getIntrinsicWidth() == 120);

            five.getJSONObject(0).put("title", "Spring, retitled");
            writeData("catalog.json", five.toString());
            run(operations.createLibraryUpdate());
            // The same TextView read before the update shows the new title, so the existing cover
            // was changed in place.
            assertEquals("Spring, retitled", title.getText().toString());
        } finally {
            writeData("catalog.json", catalog);
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-mdpi")
    public void landscapeRowsHoldFiveCoversAt800Dp() throws Exception {
        startedLibrary();
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // At 800dp landscape a row holds five covers, against three at 640dp portrait.
        assertEquals(5, rows(activity).get(0).getNumColumns());
    }

    @Test
    public void startsWithThePersistedLibraryWhenTheServerIsDown() throws Exception {
        // Started once with the server up so there is a persisted library to restart from.
        startedLibrary();
        _server.stop();
        try {
            restart();
            LibraryModel model = get(LibraryModel.class);
            assertEquals(6, model.getFolios().size());
            assertEquals("Spring", model.getFolios().get("f1").getTitle());
            LibraryUpdate update = run(get(OperationFactory.class).createLibraryUpdate());
            // The update fails without the server, yet the folio count stays six: a failed update
            // keeps the library.
            assertTrue(update.getError() != null);
            assertEquals(6, model.getFolios().size());
        } finally {
            // A new server is made because a stopped com.sun HttpServer cannot be started again;
            // this also serves the tests that follow.
            _server = new PublisherServer(_data, PublisherServer.DEFAULT_PORT);
            _server.start();
        }
    }

    @Test
    public void folioUpdatesKeepNullFieldsClearEmptyOnesAndTellWhatChanged() throws Exception {
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.id = "x";
        descriptor.title = "Title";
        descriptor.entitlementType = "purchase";
        Folio folio = new Folio(descriptor);
        List<List<PropertyChange<Folio>>> changes = new ArrayList<List<PropertyChange<Folio>>>();
        folio.getChangedSignal().add(changes::add);

        FolioDescriptor update = new FolioDescriptor();
        update.entitlementType = "";
        // Only entitlementType is set: the null title is left as it was, and the empty string
        // clears the entitlement to null.
        assertTrue(folio.updateWith(this, update));
        assertEquals("Title", folio.getTitle());
        assertNull(folio.getEntitlementType());
        assertEquals("entitlementType", changes.get(0).get(0).getPropertyName());
        // The same update again changes nothing, returns false and fires no signal, so the
        // recorded list count stays at one.
        assertFalse(folio.updateWith(this, update));
        assertEquals(1, changes.size());
    }
}
