/*
 * Holds one content's ready state, starting at UNLOADED, and dispatches the owning content on its
 * signal whenever the state actually changes. The field is volatile, so a state written on one
 * thread is visible to readers on another.
 */
package at.belsatro.emag.content.delegates;

import at.belsatro.emag.content.IContent;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.SignalFactory;

/** Keeps a content's ready state and dispatches the content on each change of it. */
public class ContentLifecycleDelegate implements IContentLifecycle {
    private final IContent _content;
    private final Signal<IContent> _readySignal;
    private volatile ReadyState _readyState = ReadyState.UNLOADED;

    public ContentLifecycleDelegate(IContent content, SignalFactory signalFactory) {
        _content = content;
        _readySignal = signalFactory.createSignal();
    }

    @Override
    public ReadyState getReadyState() {
        return _readyState;
    }

    public void setReadyState(ReadyState readyState) {
        // Setting the current state again is ignored, so handlers see only real transitions.
        if (_readyState != readyState) {
            _readyState = readyState;
            // The content itself is dispatched rather than the new state; handlers read the state
            // back through getReadyState.
            _readySignal.dispatch(_content);
        }
    }

    @Override
    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readySignal.add(handler);
    }

    @Override
    public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readySignal.remove(handler);
    }
}
