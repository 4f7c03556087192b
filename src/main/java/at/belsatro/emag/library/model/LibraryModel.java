/*
 * Keeps the library's folios in a signaling map keyed by folio id and tells listeners when the
 * reader's sign-in state changes. The map is filled from the persistence manager's stored folios
 * while the singleton is built. Each authentication change becomes an "isSignedIn" property change
 * on the model's own changed signal. isSignedIn asks the provider each time instead of caching a
 * flag. persist writes the whole map back, and removeFolios only edits the map.
 */
package at.belsatro.emag.library.model;

import at.belsatro.emag.auth.AuthenticationProvider;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.model.PropertyChange;
import at.belsatro.emag.persistence.PersistenceManager;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.SignalFactory;
import at.belsatro.emag.signal.collection.SignalingHashMap;
import at.belsatro.emag.signal.collection.SignalingMap;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios of the library, loaded from the database when built, and whether the reader is
 * signed in (property "isSignedIn" on the changed signal).
 */
@Singleton
public class LibraryModel {
    /**
     * Keyed by folio id. LibraryViewModel listens on this map's add and remove signals to rebuild
     * its sorted list.
     */
    private final SignalingMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();
    private final Signal<List<PropertyChange<LibraryModel>>> _changedSignal;
    private final AuthenticationProvider _authenticationProvider;
    private final PersistenceManager _persistenceManager;

    @Inject
    public LibraryModel(AuthenticationProvider authenticationProvider, PersistenceManager persistenceManager, SignalFactory signalFactory) {
        _authenticationProvider = authenticationProvider;
        _persistenceManager = persistenceManager;
        _changedSignal = signalFactory.createSignal();
        // Loading runs in the constructor, so the map is filled before any other object receives
        // this singleton. A stored folio whose id repeats an earlier one replaces it in the map.
        for (Folio folio : persistenceManager.loadFolios()) {
            _folios.put(folio.getId(), folio);
        }
        authenticationProvider.getAuthenticationChangedSignal().add(new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean isAuthenticated) {
                // The dispatched value ignores whether the reader signed in or out; listeners call
                // isSignedIn to read the current state.
                _changedSignal.dispatch(Collections.singletonList(new PropertyChange<LibraryModel>("isSignedIn")));
            }
        });
    }

    public SignalingMap<String, Folio> getFolios() {
        return _folios;
    }

    public boolean isSignedIn() {
        return _authenticationProvider.isAuthenticated();
    }

    public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
        return _changedSignal;
    }

    /** Stores every folio of the library. */
    public void persist() {
        // FolioDownload, LibraryUpdate and SignIn call this after they change folios. The
        // in-memory map, not the database, is the source of what gets written.
        _persistenceManager.persist(_folios.values());
    }

    /**
     * Removes entries from the map by id only and makes no persistence call. A stored row is
     * handled elsewhere, for example by Folio.unpersist.
     */
    public void removeFolios(Object key, List<Folio> folios) {
        for (Folio folio : folios) {
            _folios.remove(folio.getId());
        }
    }
}
