package at.belsatro.emag.signal.collection;

import at.belsatro.emag.signal.Signal;

import java.util.List;
import java.util.Map;

/**
 * A map that dispatches the values it gains on its add signal and the values it loses on its
 * remove signal.
 */
public interface SignalingMap<K, V> extends Map<K, V> {
    Signal<List<V>> getAddSignal();

    Signal<List<V>> getRemoveSignal();

    /** A snapshot of the current entries. */
    Map<K, V> clone();
}
