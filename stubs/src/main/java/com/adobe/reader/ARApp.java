// Stand-in for the Adobe reader SDK's application class (outside code that no registry serves):
// the app only names it, for static injection.
package com.adobe.reader;

import at.belsatro.emag.signal.SignalFactory;

import javax.inject.Inject;

public class ARApp {
    // ApplicationModule lists this class for static injection, which needs one static @Inject field.
    @Inject static SignalFactory _signalFactory;
}
