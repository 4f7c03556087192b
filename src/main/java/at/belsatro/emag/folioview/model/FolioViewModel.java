/*
 * Holds the folio open in the reader and announces each change of it, with the old and new values,
 * through one signal.
 */
package at.belsatro.emag.folioview.model;

import at.belsatro.emag.model.Folio;
import at.belsatro.emag.signal.ChangeSignalMessage;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The folio open in the reader. */
@Singleton
public class FolioViewModel {
    private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
    /**
     * Null while no reader is open; FolioActivity sets it in onCreate and clears it in onDestroy.
     */
    private Folio _currentFolio;

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _currentFolioChangedSignal = signalFactory.createSignal();
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        Folio oldFolio = _currentFolio;
        // Compared by reference: setting the same folio again dispatches nothing, while setting
        // null after folio A dispatches a change from A to null.
        if (oldFolio != folio) {
            _currentFolio = folio;
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }
}
