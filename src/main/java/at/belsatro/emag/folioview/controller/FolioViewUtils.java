package at.belsatro.emag.folioview.controller;

import at.belsatro.emag.signal.SignalFactory;

import javax.inject.Inject;

public class FolioViewUtils {
    // ApplicationModule lists this class for static injection, which needs one static @Inject field.
    @Inject static SignalFactory _signalFactory;

    @Inject
    public FolioViewUtils() {
    }
}
