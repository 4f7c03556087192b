/*
 * Dagger binding that both builds and injects SettingsApi. get constructs it with the
 * TrackerService from its binding, then injectMembers lets the JsApiService binding fill the
 * inherited fields. The true flag in the constructor marks the binding as a singleton, so get is
 * reached once per graph.
 */
package at.belsatro.emag.jsapi;

import at.belsatro.emag.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi> implements Provider<SettingsApi>, MembersInjector<SettingsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public SettingsApi$$InjectAdapter() {
    super("at.belsatro.emag.jsapi.SettingsApi", "members/at.belsatro.emag.jsapi.SettingsApi", true, SettingsApi.class);
  }

  @Override public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("at.belsatro.emag.analytics.TrackerService", SettingsApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/at.belsatro.emag.jsapi.JsApiService", SettingsApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The tracker goes into getBindings because get needs an instance of it for the constructor.
    // The supertype only performs member injection, so it is listed with the members-injection
    // dependencies.
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override public SettingsApi get() {
    SettingsApi result = new SettingsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SettingsApi object) {
    supertype.injectMembers(object);
  }
}
