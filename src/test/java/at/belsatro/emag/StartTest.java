/*
 * Starts the library screen on a started library and checks that its cover grid shows six covers
 * that carry a folio, and that the application records this activity as its current one.
 */
package at.belsatro.emag;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import at.belsatro.emag.library.CoverGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w640dp-h800dp-port-mdpi")
public class StartTest extends AppTestCase {
    @Test
    public void startsWithOneCoverPerFolioOfTheLibrary() throws Exception {
        startedLibrary();
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        ListView grid = activity.findViewById(R.id.coverGrid);
        int covers = 0;
        // Only children that are CoverGroup rows are counted, and a slot whose folio is null adds
        // nothing, so a partly filled last row adds just its filled slots.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof CoverGroup) {
                CoverGroup row = (CoverGroup) grid.getChildAt(i);
                for (int j = 0; j < row.getNumColumns(); j++) {
                    covers += row.getCoverView(j).getFolio() != null ? 1 : 0;
                }
            }
        }
        assertEquals(6, covers);
        assertEquals(activity, MainApplication.getCurrentActivity());
    }
}
