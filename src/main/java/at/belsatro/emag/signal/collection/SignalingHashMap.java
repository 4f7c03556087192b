/*
 * A ConcurrentHashMap that dispatches the values it gains on its add signal and the values it
 * replaces or loses on its remove signal. Only values are dispatched, never keys, and handlers run
 * on the thread that changed the map, after the change is made.
 */
package at.belsatro.emag.signal.collection;

import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SignalingHashMap<K, V> extends ConcurrentHashMap<K, V> implements SignalingMap<K, V> {

    /**
     * Must be injected statically before any instance is built, because the field initializers
     * below read it, and a null factory would fail construction.
     */
    @Inject static SignalFactory _signalFactory;

    private final Signal<List<V>> _addSignal = _signalFactory.createSignal();
    private final Signal<List<V>> _removeSignal = _signalFactory.createSignal();

    @Override
    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    @Override
    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public V put(K key, V value) {
        // ConcurrentHashMap rejects null keys and values, so such a call throws before any signal
        // is dispatched.
        V old = super.put(key, value);
        if (old != null) {
            // The replaced value is dispatched on the remove signal before the new value goes out
            // on the add signal.
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        _addSignal.dispatch(Collections.singletonList(value));
        return old;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Calls super.put directly, so each entry does not fire its own signals; replaced values
        // are gathered into one batch instead.
        List<V> removed = new ArrayList<V>();
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            V old = super.put(entry.getKey(), entry.getValue());
            if (old != null) {
                removed.add(old);
            }
        }
        if (!removed.isEmpty()) {
            _removeSignal.dispatch(removed);
        }
        if (!map.isEmpty()) {
            // Every incoming value is dispatched, including the ones that replaced an entry: with
            // {a:1}, putAll({a:2, b:3}) sends remove [1] and then add [2, 3].
            _addSignal.dispatch(new ArrayList<V>(map.values()));
        }
    }

    @Override
    public V remove(Object key) {
        // Removing a missing key returns null and dispatches nothing.
        V old = super.remove(key);
        if (old != null) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        return old;
    }

    @Override
    public Map<K, V> clone() {
        // The copy is a plain HashMap, so later changes to it fire no signals and do not touch
        // this map.
        return new HashMap<K, V>(this);
    }
}
