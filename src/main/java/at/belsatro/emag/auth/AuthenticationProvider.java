package at.belsatro.emag.auth;

import at.belsatro.emag.signal.Signal;

public interface AuthenticationProvider {
    boolean isAuthenticated();

    void logout();

    /** Dispatches the new state on each sign-in and sign-out. */
    Signal<Boolean> getAuthenticationChangedSignal();
}
