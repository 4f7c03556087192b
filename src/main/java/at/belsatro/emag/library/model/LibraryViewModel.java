/*
 * Keeps a copy of the library model's folios, sorted by id, for display. The list is rebuilt
 * whenever the model's folio map signals an add or a remove, and then the view model's own changed
 * signal is dispatched with no payload. The list is replaced as a whole, never edited in place, so
 * a list a reader already holds does not change under it.
 */
package at.belsatro.emag.library.model;

import at.belsatro.emag.model.Folio;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library's folios in the order they are shown (by id), kept up to date as folios come and go.
 */
@Singleton
public class LibraryViewModel {
    private final LibraryModel _libraryModel;
    private final Signal<Void> _changedSignal;
    /**
     * Volatile because a rebuild can run on a worker thread, for example after LibraryUpdate's
     * putAll inside an operation, while the UI thread reads the list.
     */
    private volatile List<Folio> _displayableFolios;

    @Inject
    public LibraryViewModel(LibraryModel libraryModel, SignalFactory signalFactory) {
        _libraryModel = libraryModel;
        _changedSignal = signalFactory.createSignal();
        Signal.Handler<List<Folio>> update = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> folios) {
                updateDisplayableFolios();
            }
        };
        // One handler serves both signals, because any change is answered by a full re-sort; the
        // list passed to the handler is ignored.
        libraryModel.getFolios().getAddSignal().add(update);
        libraryModel.getFolios().getRemoveSignal().add(update);
        // Built after subscribing, so a change that arrives in between still triggers a rebuild.
        _displayableFolios = sortedFolios();
    }

    public List<Folio> getDisplayableFolios() {
        return _displayableFolios;
    }

    public Signal<Void> getChangedSignal() {
        return _changedSignal;
    }

    public void updateDisplayableFolios() {
        _displayableFolios = sortedFolios();
        _changedSignal.dispatch(null);
    }

    private List<Folio> sortedFolios() {
        List<Folio> folios = new ArrayList<Folio>(_libraryModel.getFolios().values());
        Collections.sort(folios, new Comparator<Folio>() {
            @Override
            public int compare(Folio a, Folio b) {
                // Ids are compared as strings, so "10" sorts before "9", and titles play no part
                // in the order.
                return a.getId().compareTo(b.getId());
            }
        });
        return folios;
    }
}
