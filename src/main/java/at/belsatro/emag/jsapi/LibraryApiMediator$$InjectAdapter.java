/*
 * A Dagger binding that fills the eight service fields of LibraryApiMediator. It then delegates to
 * the JsApiMediator members binding for the inherited ThreadUtils field. attach must run before
 * getDependencies or injectMembers, since it resolves the Binding fields they read.
 */
package at.belsatro.emag.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for {@code at.belsatro.emag.jsapi.LibraryApiMediator}.
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator>
	implements
		MembersInjector<LibraryApiMediator>
{
	/**
	 * Each field holds the linked binding for the service field of the same name, set in attach.
	 */
	private Binding<AuthenticationApi> _authenticationApi;
	private Binding<LibraryApi> _libraryApi;
	private Binding<TransactionApi> _transactionApi;
	private Binding<DialogApi> _dialogApi;
	private Binding<DeviceApi> _deviceApi;
	private Binding<SettingsApi> _settingsApi;
	private Binding<ConfigurationApi> _configurationApi;
	private Binding<AnalyticsApi> _analyticsApi;
	private Binding<JsApiMediator> supertype;

	/** Creates a new binding to {@code at.belsatro.emag.jsapi.LibraryApiMediator}. */
	public LibraryApiMediator$$InjectAdapter()
	{
		// A null provide key and no Provider interface: the graph can inject members into an
		// existing LibraryApiMediator but cannot construct one, because construction needs a
		// WebView.
		super(null, "members/at.belsatro.emag.jsapi.LibraryApiMediator", false,
			LibraryApiMediator.class);
	}

	/** Links the dependent bindings. */
	@Override
	public void attach(Linker linker)
	{
		_authenticationApi =
			(Binding<AuthenticationApi>) linker
				.requestBinding("at.belsatro.emag.jsapi.AuthenticationApi",
					LibraryApiMediator.class);
		_libraryApi =
			(Binding<LibraryApi>) linker
				.requestBinding("at.belsatro.emag.jsapi.LibraryApi",
					LibraryApiMediator.class);
		_transactionApi =
			(Binding<TransactionApi>) linker
				.requestBinding("at.belsatro.emag.jsapi.TransactionApi",
					LibraryApiMediator.class);
		_dialogApi =
			(Binding<DialogApi>) linker.requestBinding(
				"at.belsatro.emag.jsapi.DialogApi", LibraryApiMediator.class);
		_deviceApi =
			(Binding<DeviceApi>) linker.requestBinding(
				"at.belsatro.emag.jsapi.DeviceApi", LibraryApiMediator.class);
		_settingsApi =
			(Binding<SettingsApi>) linker.requestBinding(
				"at.belsatro.emag.jsapi.SettingsApi", LibraryApiMediator.class);
		_configurationApi =
			(Binding<ConfigurationApi>) linker.requestBinding(
				"at.belsatro.emag.jsapi.ConfigurationApi",
				LibraryApiMediator.class);
		_analyticsApi =
			(Binding<AnalyticsApi>) linker.requestBinding(
				"at.belsatro.emag.jsapi.AnalyticsApi", LibraryApiMediator.class);
		// Requests the members binding of JsApiMediator, so injectMembers can fill the inherited
		// field as well.
		supertype =
			(Binding<JsApiMediator>) linker
				.requestBinding("members/at.belsatro.emag.jsapi.JsApiMediator",
					LibraryApiMediator.class, false, true);
	}

	/** Adds the bindings this binding depends on. */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
		Set<Binding<?>> injectMembersBindings)
	{
		// All nine go into the members set, because each is read only during injectMembers and
		// none is needed for construction.
		injectMembersBindings.add(_authenticationApi);
		injectMembersBindings.add(_libraryApi);
		injectMembersBindings.add(_transactionApi);
		injectMembersBindings.add(_dialogApi);
		injectMembersBindings.add(_deviceApi);
		injectMembersBindings.add(_settingsApi);
		injectMembersBindings.add(_configurationApi);
		injectMembersBindings.add(_analyticsApi);
		injectMembersBindings.add(supertype);
	}

	/** Injects the member fields. */
	@Override
	public void injectMembers(LibraryApiMediator object)
	{
		// For LibraryApi, whose binding is a singleton, every mediator receives the same instance.
		// This is why JsApiService tracks a set of mediators.
		object._authenticationApi = _authenticationApi.get();
		object._libraryApi = _libraryApi.get();
		object._transactionApi = _transactionApi.get();
		object._dialogApi = _dialogApi.get();
		object._deviceApi = _deviceApi.get();
		object._settingsApi = _settingsApi.get();
		object._configurationApi = _configurationApi.get();
		object._analyticsApi = _analyticsApi.get();
		// Parent fields are filled last. Neither step reads the other's fields, so the order has
		// no effect here.
		supertype.injectMembers(object);
	}

}
