package at.belsatro.emag.signal;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches a value to every added handler, on the thread that calls dispatch.
 */
public class Signal<T> {

    public interface Handler<T> {
        void onDispatch(T data);
    }

    private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();

    public void add(Handler<T> handler) {
        _handlers.addIfAbsent(handler);
    }

    public void remove(Handler<T> handler) {
        _handlers.remove(handler);
    }

    public void dispatch(T data) {
        for (Handler<T> handler : _handlers) {
            handler.onDispatch(data);
        }
    }
}
