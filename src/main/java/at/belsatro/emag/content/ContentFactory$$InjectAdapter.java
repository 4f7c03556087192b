/*
 * Provides and fills ContentFactory instances for the Dagger injector. attach resolves seven
 * bindings by key from the Linker and keeps them in fields, getDependencies reports them,
 * injectMembers copies each binding's current value into the matching ContentFactory field, and
 * get builds a fresh instance and injects it. attach must run before injectMembers or get, because
 * until then every binding field is null and the first get() call on one throws a
 * NullPointerException.
 */
package at.belsatro.emag.content;

import at.belsatro.emag.folioview.controller.FolioViewUtils;
import at.belsatro.emag.folioview.model.FolioViewModel;
import at.belsatro.emag.image.BitmapFactory;
import at.belsatro.emag.pdf.PdfManager;
import at.belsatro.emag.signal.SignalFactory;
import at.belsatro.emag.utils.ActivityLifecycleService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} of "members/at.belsatro.emag.content.ContentFactory".
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements MembersInjector<ContentFactory>, Provider<ContentFactory> {
  /**
   * Each field holds the linker's binding for one injected ContentFactory field and stays null
   * until attach runs.
   */
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;

  public ContentFactory$$InjectAdapter() {
    // Passes the provider key, the members-injection key and ContentFactory.class; the true flag
    // marks the binding as a singleton, matching the @Singleton annotation on ContentFactory.
    super("at.belsatro.emag.content.ContentFactory", "members/at.belsatro.emag.content.ContentFactory", true, ContentFactory.class);
  }

  /**
   * Requests the bindings of the injected fields from the linker.
   */
  @Override
  public void attach(Linker linker) {
    // Bindings are looked up by the fully qualified class name of each dependency, with
    // ContentFactory.class passed as the type making the request.
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("at.belsatro.emag.content.RendererFactory", ContentFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("at.belsatro.emag.folioview.controller.FolioViewUtils", ContentFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("at.belsatro.emag.image.BitmapFactory", ContentFactory.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("at.belsatro.emag.pdf.PdfManager", ContentFactory.class);
    _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("at.belsatro.emag.folioview.model.FolioViewModel", ContentFactory.class);
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("at.belsatro.emag.signal.SignalFactory", ContentFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("at.belsatro.emag.utils.ActivityLifecycleService", ContentFactory.class);
  }

  /**
   * Returns the binding's direct dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because
    // ContentFactory's constructor takes no arguments and all seven values arrive through field
    // injection.
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_folioViewUtils);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_folioViewModel);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_activityLifecycleService);
  }

  /**
   * Injects the {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(ContentFactory object) {
    // Each get() asks the dependency's own binding for its value, so a singleton dependency yields
    // the same shared object every time.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
  }

  /**
   * Returns the fully-injected instance.
   */
  @Override
  public ContentFactory get() {
    // The no-argument constructor runs first, so every injected field is null until injectMembers
    // returns.
    ContentFactory result = new ContentFactory();
    injectMembers(result);
    return result;
  }
}
