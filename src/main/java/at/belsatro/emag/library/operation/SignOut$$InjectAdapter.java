/*
 * Wires SignOut instances into the Dagger 1 object graph at runtime. attach must run first: it
 * asks the Linker for one binding per injected SignOut field and a members-only binding for the
 * Operation superclass. getDependencies reports all seven as members-injection dependencies. get()
 * builds a SignOut with its no-argument constructor and passes it to injectMembers, which fills
 * the six fields from their bindings and then lets the Operation binding inject the inherited
 * fields.
 */
package at.belsatro.emag.library.operation;

import at.belsatro.emag.auth.AuthenticationProvider;
import at.belsatro.emag.configuration.SettingsService;
import at.belsatro.emag.entitlement.EntitlementService;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.persistence.PersistenceManager;
import at.belsatro.emag.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding Binding} implementation which will inject the dependencies of a
 * {@link SignOut} .
 */
public final class SignOut$$InjectAdapter extends Binding<SignOut> implements MembersInjector<SignOut>,
      Provider<SignOut> {
   /**
    * Each binding field stays null until attach runs, so get() and injectMembers must not be
    * called before linking.
    */
   private Binding<AuthenticationProvider> _authenticationProvider;

   private Binding<EntitlementService> _entitlementService;

   private Binding<LibraryModel> _libraryModel;

   private Binding<NetworkUtils> _networkUtils;

   private Binding<PersistenceManager> _persistenceManager;

   private Binding<SettingsService> _settingsService;

   private Binding<Operation> supertype;

   public SignOut$$InjectAdapter() {
      // The first key provides SignOut instances and the second injects only its members; false
      // marks the binding as not singleton, so every get() returns a new SignOut.
      super("at.belsatro.emag.library.operation.SignOut", "members/at.belsatro.emag.library.operation.SignOut", false,
            SignOut.class);
   }

   /**
    * {@inheritDoc}
    *
    * @see dagger.internal.Binding#attach(dagger.internal.Linker)
    */
   @SuppressWarnings("unchecked")
   @Override
   public void attach(Linker linker) {
      // Keys are the fully qualified type names of the injected fields, and SignOut.class is
      // passed as the requester of each binding.
      _authenticationProvider =
            (Binding<AuthenticationProvider>) linker.requestBinding("at.belsatro.emag.auth.AuthenticationProvider",
                  SignOut.class);
      _entitlementService =
            (Binding<EntitlementService>) linker.requestBinding("at.belsatro.emag.entitlement.EntitlementService",
                  SignOut.class);
      _libraryModel =
            (Binding<LibraryModel>) linker.requestBinding("at.belsatro.emag.library.model.LibraryModel", SignOut.class);
      _networkUtils =
            (Binding<NetworkUtils>) linker.requestBinding("at.belsatro.emag.utils.NetworkUtils", SignOut.class);
      _persistenceManager =
            (Binding<PersistenceManager>) linker.requestBinding("at.belsatro.emag.persistence.PersistenceManager",
                  SignOut.class);
      _settingsService =
            (Binding<SettingsService>) linker.requestBinding("at.belsatro.emag.configuration.SettingsService",
                  SignOut.class);
      // The "members/" key requests only Operation's field injection, not a way to construct an
      // Operation.
      supertype =
            (Binding<Operation>) linker.requestBinding("members/at.belsatro.emag.library.operation.Operation",
                  SignOut.class, false, true);
   }

   /**
    * {@inheritDoc}
    *
    * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
    */
   @Override
   public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Nothing goes into getBindings because SignOut's constructor takes no arguments; all seven
      // bindings are needed only to fill fields.
      injectMembersBindings.add(_authenticationProvider);
      injectMembersBindings.add(_entitlementService);
      injectMembersBindings.add(_libraryModel);
      injectMembersBindings.add(_networkUtils);
      injectMembersBindings.add(_persistenceManager);
      injectMembersBindings.add(_settingsService);
      injectMembersBindings.add(supertype);
   }

   /**
    * {@inheritDoc}
    *
    * @see javax.inject.Provider#get()
    */
   @Override
   public SignOut get() {
      SignOut result = new SignOut();
      // SignOut's constructor is protected, which works here because both classes share a package.
      injectMembers(result);
      return result;
   }

   /**
    * {@inheritDoc}
    *
    * @see dagger.MembersInjector#injectMembers(java.lang.Object)
    */
   @Override
   public void injectMembers(SignOut object) {
      object._authenticationProvider = _authenticationProvider.get();
      object._entitlementService = _entitlementService.get();
      object._libraryModel = _libraryModel.get();
      object._networkUtils = _networkUtils.get();
      object._persistenceManager = _persistenceManager.get();
      object._settingsService = _settingsService.get();
      // The superclass fields are injected after SignOut's own fields, so all of them are set
      // before get() returns.
      supertype.injectMembers(object);
   }
}
