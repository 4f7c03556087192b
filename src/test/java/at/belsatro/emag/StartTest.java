package at.belsatro.emag;

import static org.junit.Assert.assertEquals;

import at.belsatro.emag.library.model.LibraryModel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {
    @Test
    public void startsWithTheLibraryOfTheServer() throws Exception {
        final LibraryModel model = get(LibraryModel.class);
        waitFor(() -> model.getFolios().size() == 6);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        assertEquals(6, model.getFolios().size());
    }
}
