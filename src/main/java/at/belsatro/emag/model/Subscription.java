package at.belsatro.emag.model;

import at.belsatro.emag.signal.SignalFactory;

import javax.inject.Inject;

public class Subscription {
    // ApplicationModule lists this class for static injection, which needs one static @Inject field.
    @Inject static SignalFactory _signalFactory;
}
