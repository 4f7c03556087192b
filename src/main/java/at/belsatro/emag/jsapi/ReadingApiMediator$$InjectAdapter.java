/*
 * Dagger members injector for ReadingApiMediator. attach looks up one binding for each injected
 * field, plus the binding for JsApiMediator's own members. getDependencies reports all of these as
 * members-injection dependencies. injectMembers copies each binding's instance into the matching
 * field on the target, then lets the superclass binding fill the inherited fields. The binding
 * fields are null until attach has run, so attach must come before injectMembers. The null provide
 * key in the constructor means this adapter can only inject an existing object and cannot build
 * one.
 */
package at.belsatro.emag.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReadingApiMediator$$InjectAdapter extends Binding<ReadingApiMediator> implements MembersInjector<ReadingApiMediator> {
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<ReadingApi> _readingApi;
  private Binding<FolioDataApi> _folioDataApi;
  private Binding<JsApiMediator> supertype;

  public ReadingApiMediator$$InjectAdapter() {
    super(null, "members/at.belsatro.emag.jsapi.ReadingApiMediator", false, ReadingApiMediator.class);
  }

  @Override public void attach(Linker linker) {
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("at.belsatro.emag.jsapi.TransactionApi", ReadingApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("at.belsatro.emag.jsapi.DialogApi", ReadingApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("at.belsatro.emag.jsapi.DeviceApi", ReadingApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("at.belsatro.emag.jsapi.ConfigurationApi", ReadingApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("at.belsatro.emag.jsapi.AnalyticsApi", ReadingApiMediator.class);
    _readingApi = (Binding<ReadingApi>) linker.requestBinding("at.belsatro.emag.jsapi.ReadingApi", ReadingApiMediator.class);
    _folioDataApi = (Binding<FolioDataApi>) linker.requestBinding("at.belsatro.emag.jsapi.FolioDataApi", ReadingApiMediator.class);
    // The "members/" key asks only for injection of JsApiMediator's fields, not for a provider
    // that builds a JsApiMediator.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/at.belsatro.emag.jsapi.JsApiMediator", ReadingApiMediator.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(_readingApi);
    injectMembersBindings.add(_folioDataApi);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ReadingApiMediator object) {
    // Each get() hands back whatever its binding supplies, so several mediators share an instance
    // only where that service's binding is scoped as a singleton.
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    object._readingApi = _readingApi.get();
    object._folioDataApi = _folioDataApi.get();
    supertype.injectMembers(object);
  }
}
