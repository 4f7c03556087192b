package at.belsatro.emag.content.delegates;

import at.belsatro.emag.content.IContent;
import at.belsatro.emag.signal.Signal;

public interface IContentLifecycle {
    /** Declared from least to most ready; LOADED content shows its asset, or an error state. */
    enum ReadyState {
        UNLOADED,
        LOADING,
        LOADED
    }

    ReadyState getReadyState();

    void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

    void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
