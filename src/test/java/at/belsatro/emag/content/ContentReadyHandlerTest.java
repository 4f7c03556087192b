/*
 * Checks ContentReadyHandler against two stub contents whose ready states the test sets directly,
 * recording each show and hide call in a list. The handler reports show only once every content is
 * LOADED, reports hide as soon as one falls back, and reports nothing while disabled. Re-enabling
 * it brings the call that the current states call for.
 */
package at.belsatro.emag.content;

import static org.junit.Assert.assertEquals;

import at.belsatro.emag.content.delegates.ContentLifecycleDelegate;
import at.belsatro.emag.content.delegates.IContentLifecycle.ReadyState;
import at.belsatro.emag.signal.SignalFactory;
import at.belsatro.emag.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Runs without the app, whose start would open its database and leave it open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentReadyHandlerTest {

    /**
     * Minimal IContent made of a lifecycle delegate alone, so the test can move its ready state.
     */
    static class Content implements IContent {
        final ContentLifecycleDelegate delegate = new ContentLifecycleDelegate(this, new SignalFactory());

        @Override
        public ContentLifecycleDelegate getLifecycleDelegate() {
            return delegate;
        }
    }

    @Test
    public void showsOnceAllAreReadyHidesWhenOneIsNotAndIgnoresSignalsWhileDisabled() {
        Content first = new Content();
        Content second = new Content();
        first.delegate.setReadyState(ReadyState.LOADED);
        List<String> calls = new ArrayList<String>();
        ContentReadyHandler handler = new ContentReadyHandler("article", Arrays.<IContent>asList(first, second),
                new ContentReadyHandler.ContentReadyListener() {
                    @Override
                    public void onShowContent(Object key) {
                        calls.add("show " + key);
                    }

                    @Override
                    public void onHideContent(Object key) {
                        calls.add("hide " + key);
                    }
                }, ReadyState.LOADED, new ThreadUtils());
        // At construction only first is LOADED, so no show has been reported yet.
        assertEquals(List.of(), calls);

        second.delegate.setReadyState(ReadyState.LOADED);
        assertEquals(List.of("show article"), calls);
        first.delegate.setReadyState(ReadyState.LOADING);
        assertEquals(List.of("show article", "hide article"), calls);

        handler.setEnabled(false);
        first.delegate.setReadyState(ReadyState.LOADED);
        // While disabled, first returning to LOADED makes no call, and the count stays at 2.
        assertEquals(2, calls.size());
        handler.setEnabled(true);
        // Re-enabling with both contents LOADED adds the show that was held back.
        assertEquals(List.of("show article", "hide article", "show article"), calls);
    }
}
