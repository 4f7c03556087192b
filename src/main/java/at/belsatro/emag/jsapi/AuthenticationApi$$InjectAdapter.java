/*
 * Lets Dagger create AuthenticationApi as a singleton. attach obtains the AuthenticationProvider
 * binding and the JsApiService members binding, and getDependencies reports the first as a
 * constructor dependency and the second as a members dependency. get passes the provider's
 * instance to the constructor and then runs injectMembers. Both get and injectMembers rely on
 * fields that only attach sets.
 */
package at.belsatro.emag.jsapi;

import at.belsatro.emag.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AuthenticationApi>} implementation which injects dependencies
 * into the provided AuthenticationApi. AuthenticationApi may be either injected directly or provided by a
 * module's provides method.
 */
public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi>
        implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {
    private Binding<AuthenticationProvider> authenticationProvider;
    private Binding<JsApiService> supertype;

    public AuthenticationApi$$InjectAdapter() {
        super("at.belsatro.emag.jsapi.AuthenticationApi",
            "members/at.belsatro.emag.jsapi.AuthenticationApi",
            true, AuthenticationApi.class);
    }

    @Override
    public void attach(Linker linker) {
        authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding(
            "at.belsatro.emag.auth.AuthenticationProvider", AuthenticationApi.class);
        // The false and true arguments request the members binding without requiring injectable
        // members and as a library binding, so JsApiService need not declare injections of its
        // own.
        supertype = (Binding<JsApiService>) linker.requestBinding(
            "members/at.belsatro.emag.jsapi.JsApiService", AuthenticationApi.class,
            false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(authenticationProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AuthenticationApi get() {
        AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AuthenticationApi object) {
        supertype.injectMembers(object);
    }

}
