/*
 * Lets Dagger build AnalyticsApi: attach resolves the TrackerService binding and the JsApiService
 * members binding through the linker, and getDependencies reports both. get constructs the object
 * with the resolved TrackerService and then passes it to injectMembers. attach must run before get
 * or injectMembers, because both read the fields that attach fills.
 */
package at.belsatro.emag.jsapi;

import at.belsatro.emag.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AnalyticsApi>} implementation which injects dependencies
 * into the provided AnalyticsApi. AnalyticsApi may be either injected directly or provided by a
 * module's provides method.
 */
public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi>
        implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {
    private Binding<TrackerService> trackerService;
    private Binding<JsApiService> supertype;

    public AnalyticsApi$$InjectAdapter() {
        // The first key is used to provide the object and the members/ key to inject into an
        // existing instance. true marks the binding as a singleton.
        super("at.belsatro.emag.jsapi.AnalyticsApi",
            "members/at.belsatro.emag.jsapi.AnalyticsApi",
            true, AnalyticsApi.class);
    }

    @Override
    public void attach(Linker linker) {
        trackerService = (Binding<TrackerService>) linker.requestBinding(
            "at.belsatro.emag.analytics.TrackerService", AnalyticsApi.class);
        supertype = (Binding<JsApiService>) linker.requestBinding(
            "members/at.belsatro.emag.jsapi.JsApiService", AnalyticsApi.class,
            false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(trackerService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AnalyticsApi get() {
        AnalyticsApi result = new AnalyticsApi(trackerService.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AnalyticsApi object) {
        supertype.injectMembers(object);
    }

}
