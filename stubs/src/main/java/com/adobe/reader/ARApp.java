// Stand-in for the Adobe reader SDK's application class (outside code that no registry serves):
// empty, as the app only names it.
package com.adobe.reader;

import at.belsatro.emag.signal.SignalFactory;

import javax.inject.Inject;

public class ARApp {
    // ApplicationModule lists this class for static injection, which needs one static @Inject field.
    @Inject static SignalFactory _signalFactory;
}
