/*
 * Lets the Dagger 1 runtime use ApplicationModule. It declares the keys the module may inject and
 * the classes whose static fields it fills, and it registers one Binding per provider method in a
 * map keyed by fully qualified type name. Each nested adapter keeps the module instance, and its
 * get() forwards to the matching provider method. The two adapters whose provider methods take an
 * argument first resolve that argument's binding through the Linker in attach() and report it from
 * getDependencies(), so the graph can check it before anything is created. The singleton flag
 * passed to each Binding constructor decides whether the graph caches the result or calls the
 * module method on every request.
 */
package at.belsatro.emag;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import at.belsatro.emag.auth.AuthenticationProvider;
import at.belsatro.emag.configuration.SettingsService;
import at.belsatro.emag.content.overlays.AnimatorSetFactory;
import at.belsatro.emag.folioview.controller.FolioViewUtils;
import at.belsatro.emag.image.BitmapFactory;
import at.belsatro.emag.library.operation.BaseFolioDownload;
import at.belsatro.emag.library.operation.BaseSectionDownload;
import at.belsatro.emag.library.operation.DownloadManager;
import at.belsatro.emag.library.operation.FolioArchive;
import at.belsatro.emag.model.Article;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.model.OtherFolioPart;
import at.belsatro.emag.model.Section;
import at.belsatro.emag.model.Subscription;
import at.belsatro.emag.pdf.MuPdfLibrary;
import at.belsatro.emag.persistence.ApplicationOpenHelper;
import at.belsatro.emag.signal.collection.SignalingArrayList;
import at.belsatro.emag.signal.collection.SignalingHashMap;

import com.adobe.reader.ARApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * Typed on ApplicationModule, so the inherited module field used in getBindings is the module
 * instance whose provider methods every adapter below calls.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  private static final String[] INJECTS = {
      "members/at.belsatro.emag.utils.ActivityLifecycleService",
      "members/at.belsatro.emag.utils.AlertUtils",
      "members/at.belsatro.emag.analytics.AnalyticsAppStartCloseMonitor",
      "members/at.belsatro.emag.jsapi.AnalyticsApi",
      "members/at.belsatro.emag.analytics.AnalyticsFolioController",
      "members/at.belsatro.emag.analytics.AnalyticsOverlayTrackingMonitor",
      "members/at.belsatro.emag.persistence.ApplicationOpenHelper",
      "members/at.belsatro.emag.model.Article",
      "members/at.belsatro.emag.folioview.cache.ArticleCacheUtilities",
      "members/at.belsatro.emag.folioview.controller.ArticleContentViewController",
      "members/at.belsatro.emag.folioview.view.ArticleInfoView",
      "members/at.belsatro.emag.library.operation.ArticleParse",
      "members/at.belsatro.emag.folioview.controller.ArticleViewController",
      "members/at.belsatro.emag.content.AssetView",
      "members/at.belsatro.emag.auth.AuthenticationFragment",
      "members/at.belsatro.emag.auth.AuthenticationHandler",
      "members/at.belsatro.emag.auth.AuthenticationHandlerFactory",
      "members/at.belsatro.emag.auth.AuthProgressDialogFactory",
      "members/at.belsatro.emag.content.overlays.BackgroundAudioService",
      "members/at.belsatro.emag.utils.concurrent.BackgroundExecutor",
      "members/at.belsatro.emag.image.BitmapFactory",
      "members/at.belsatro.emag.image.BitmapPool",
      "members/at.belsatro.emag.utils.BitmapUtils",
      "members/at.belsatro.emag.content.overlays.ButtonOverlayView",
      "members/at.belsatro.emag.configuration.SettingsService",
      "members/at.belsatro.emag.utils.ConnectivityBroadcastReceiver",
      "members/at.belsatro.emag.content.ContentFactory",
      "members/at.belsatro.emag.content.delegates.ContentLifecycleDelegateFactory",
      "members/at.belsatro.emag.folioview.model.ContentViewModel",
      "members/at.belsatro.emag.library.CoverGridView",
      "members/at.belsatro.emag.library.CoverView",
      "members/at.belsatro.emag.content.overlays.CrossfadeOverlayView",
      "members/at.belsatro.emag.content.CrossfadeView",
      "members/at.belsatro.emag.content.overlays.CustomVideoControls",
      "members/at.belsatro.emag.content.overlays.CustomVideoView",
      "members/at.belsatro.emag.jsapi.DeviceApi",
      "members/at.belsatro.emag.jsapi.ConfigurationApi",
      "members/at.belsatro.emag.utils.DeviceUtils",
      "members/at.belsatro.emag.jsapi.DialogApi",
      "members/at.belsatro.emag.entitlement.DirectEntitlementParser",
      "members/at.belsatro.emag.entitlement.DirectEntitlementService",
      "members/at.belsatro.emag.distribution.DistributionService",
      "members/at.belsatro.emag.webview.DpsAbstractWebView",
      "members/at.belsatro.emag.webview.DpsWebViewClient",
      "members/at.belsatro.emag.webview.DpsWebViewGestureListener",
      "members/at.belsatro.emag.webview.DpsWebViewJavascriptInterface",
      "members/at.belsatro.emag.library.EntitlementBannerView",
      "members/at.belsatro.emag.entitlement.EntitlementService",
      "members/at.belsatro.emag.entitlement.EntitlementXmlParser",
      "members/at.belsatro.emag.utils.ExternalIntentHandler",
      "members/at.belsatro.emag.utils.FileUtils",
      "members/at.belsatro.emag.model.Folio",
      "members/at.belsatro.emag.folioview.FolioActivity",
      "members/at.belsatro.emag.library.operation.FolioArchive",
      "members/at.belsatro.emag.utils.FolioDescriptorUtils",
      "members/at.belsatro.emag.model.FolioFactory",
      "members/at.belsatro.emag.jsapi.FolioDataApi",
      "members/at.belsatro.emag.library.operation.FolioDownload",
      "members/at.belsatro.emag.library.FolioOpenController",
      "members/at.belsatro.emag.library.operation.FolioParse",
      "members/at.belsatro.emag.library.preview.FolioPreviewProvider",
      "members/at.belsatro.emag.library.preview.FolioPreviewProviderDependencyFactory",
      "members/at.belsatro.emag.library.operation.FolioPurchase",
      "members/at.belsatro.emag.library.operation.FolioUpdate",
      "members/at.belsatro.emag.folioview.controller.FolioViewController",
      "members/at.belsatro.emag.folioview.model.FolioViewModel",
      "members/at.belsatro.emag.folioview.controller.FolioViewUtils",
      "members/at.belsatro.emag.foliomodel.parser.FolioXmlReader",
      "members/at.belsatro.emag.library.operation.GetFolioInfo",
      "members/at.belsatro.emag.content.overlays.FullscreenVideoActivity",
      "members/at.belsatro.emag.HtmlLibraryFragment",
      "members/at.belsatro.emag.library.HtmlLibraryView",
      "members/at.belsatro.emag.content.HtmlAssetView",
      "members/at.belsatro.emag.net.HttpUrlConnectionFactory",
      "members/at.belsatro.emag.utils.HttpUtils",
      "members/at.belsatro.emag.content.overlays.ImageOverlayView",
      "members/at.belsatro.emag.content.overlays.ImagePanOverlayView",
      "members/at.belsatro.emag.content.overlays.ImageSequenceOverlayView",
      "members/at.belsatro.emag.webview.JavascriptEventToViewerGesture",
      "members/at.belsatro.emag.jsapi.JsApiMediator",
      "members/at.belsatro.emag.utils.JsonUtils",
      "members/at.belsatro.emag.LibraryActivity",
      "members/at.belsatro.emag.jsapi.LibraryApi",
      "members/at.belsatro.emag.jsapi.LibraryApiMediator",
      "members/at.belsatro.emag.library.model.LibraryModel",
      "members/at.belsatro.emag.library.operation.LibraryUpdate",
      "members/at.belsatro.emag.library.model.LibraryViewModel",
      "members/at.belsatro.emag.library.operation.LoadPreview",
      "members/at.belsatro.emag.logging.LoggingService",
      "members/at.belsatro.emag.content.MediaPlaybackManager",
      "members/at.belsatro.emag.utils.MediaUtils",
      "members/at.belsatro.emag.content.MemoryManager",
      "members/at.belsatro.emag.persistence.ModelObjectCache",
      "members/at.belsatro.emag.content.overlays.MultiStateOverlayView",
      "members/at.belsatro.emag.NativeLibraryFragment",
      "members/at.belsatro.emag.folioview.controller.NavigationController",
      "members/at.belsatro.emag.utils.NetworkUtils",
      "members/at.belsatro.emag.utils.NotificationHelper",
      "members/at.belsatro.emag.analytics.OmnitureTracker",
      "members/at.belsatro.emag.library.operation.OperationFactory",
      "members/at.belsatro.emag.library.operation.OperationManager",
      "members/at.belsatro.emag.model.OtherFolioPart",
      "members/at.belsatro.emag.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
      "members/at.belsatro.emag.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
      "members/at.belsatro.emag.content.overlays.binding.OverlayBindingActionService",
      "members/at.belsatro.emag.analytics.overlays.OverlayStartTracker",
      "members/at.belsatro.emag.analytics.overlays.OverlayTracker",
      "members/at.belsatro.emag.library.operation.PartDownload",
      "members/at.belsatro.emag.pdf.PdfManager",
      "members/at.belsatro.emag.persistence.PersistenceManager",
      "members/at.belsatro.emag.library.operation.PersistenceUtils",
      "members/at.belsatro.emag.library.PreviewCachingStrategyFactory",
      "members/at.belsatro.emag.utils.PreferencesService",
      "members/at.belsatro.emag.purchasing.PurchasingServiceFactory",
      "members/at.belsatro.emag.jsapi.ReadingApi",
      "members/at.belsatro.emag.jsapi.ReadingApiMediator",
      "members/at.belsatro.emag.library.operation.RegisterReceipt",
      "members/at.belsatro.emag.content.RendererFactory",
      "members/at.belsatro.emag.utils.RenditionUtils",
      "members/at.belsatro.emag.content.overlays.ScrollableFrameOverlayView",
      "members/at.belsatro.emag.utils.factories.ScrollerFactory",
      "members/at.belsatro.emag.folioview.view.ScrollView2D",
      "members/at.belsatro.emag.placeholder.SdcardBrowserActivity",
      "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder",
      "members/at.belsatro.emag.model.Section",
      "members/at.belsatro.emag.library.operation.SectionDownload",
      "members/at.belsatro.emag.library.operation.SectionUpdate",
      "members/at.belsatro.emag.library.settings.SettingsActivity",
      "members/at.belsatro.emag.jsapi.SettingsApi",
      "members/at.belsatro.emag.library.settings.SettingsFragment",
      "members/at.belsatro.emag.utils.SharedPreferencesFactory",
      "members/at.belsatro.emag.signal.SignalFactory",
      "members/at.belsatro.emag.library.operation.SignIn",
      "members/at.belsatro.emag.library.operation.SignOut",
      "members/at.belsatro.emag.utils.StorageLocation",
      "members/at.belsatro.emag.utils.StorageLocationFactory",
      "members/at.belsatro.emag.library.settings.StorageSelectorFragment",
      "members/com.nostra13.universalimageloader.utils.StorageUtils",
      "members/at.belsatro.emag.webview.InAppBrowserFragment",
      "members/at.belsatro.emag.instantviewing.InstantDownloadUtils",
      "members/at.belsatro.emag.instantviewing.InstantViewingUtils",
      "members/at.belsatro.emag.content.overlays.SlideshowAnimator",
      "members/at.belsatro.emag.library.operation.StackDownloadManager",
      "members/at.belsatro.emag.utils.factories.StreamFactory",
      "members/at.belsatro.emag.model.Subscription",
      "members/at.belsatro.emag.library.operation.Subscribe",
      "members/at.belsatro.emag.jsapi.TransactionApi",
      "members/at.belsatro.emag.utils.concurrent.ThreadUtils",
      "members/at.belsatro.emag.folioview.toc.TocListAdapter",
      "members/at.belsatro.emag.folioview.toc.TocListView",
      "members/at.belsatro.emag.folioview.toc.TocListItemView",
      "members/at.belsatro.emag.analytics.TrackerService",
      "members/at.belsatro.emag.analytics.TrackerServiceUtils",
      "members/android.support.v4.util.TimeUtils",
      "members/at.belsatro.emag.persistence.UpgradeHelper",
      "members/at.belsatro.emag.analytics.overlays.VideoOverlayTracker",
      "members/at.belsatro.emag.content.overlays.VideoOverlayView",
      "members/at.belsatro.emag.folioview.model.VideoOverlayViewModel",
      "members/at.belsatro.emag.folioview.controller.ViewControllerFactory",
      "members/com.adobe.dps.sdk.ViewerSdkService",
      "members/at.belsatro.emag.utils.factories.ViewFactory",
      "members/at.belsatro.emag.library.operation.ViewFolio",
      "members/at.belsatro.emag.content.overlays.web.WebOverlayView",
      "members/at.belsatro.emag.WebViewActivity",
      "members/at.belsatro.emag.web.WebViewUtils",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
      BitmapFactory.class,
      FolioViewUtils.class,
      BaseFolioDownload.class,
      BaseSectionDownload.class,
      FolioArchive.class,
      Article.class,
      Folio.class,
      MuPdfLibrary.class,
      OtherFolioPart.class,
      Section.class,
      SignalingHashMap.class,
      SignalingArrayList.class,
      Subscription.class,
      ARApp.class,
  };

  /**
   * Empty, so this module brings in no other modules. Keys its adapters request but do not
   * provide, such as SettingsService, must be resolved by the linker from elsewhere in the graph.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public ApplicationModule$$ModuleAdapter() {
    // Here overrides=false means these bindings may not replace same-keyed bindings from other
    // modules. complete=true asks the graph to check that every requested dependency can be
    // satisfied. library=true keeps bindings that no entry point uses from being reported as
    // errors.
    super(INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  /**
   * Used when the graph has to create the module itself. That path calls the no-argument
   * constructor, which leaves the application reference unset, so provider methods that read it
   * only work on a module built with the application passed in.
   */
  @Override protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Keys carry no qualifier annotation, so each type can be bound only once across the graph.
   * Context, Application and MainApplication have separate bindings but all return the same
   * application object. Every adapter gets the same module instance, so all provider calls share
   * its state.
   */
  @Override public void getBindings(Map<String, Binding<?>> map) {
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.put("at.belsatro.emag.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    map.put("at.belsatro.emag.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.put("at.belsatro.emag.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("at.belsatro.emag.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.put("at.belsatro.emag.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * Provides methods for the {@link at.belsatro.emag.ApplicationModule#provideScheduledExecutor}.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
    /**
     * The module whose provideScheduledExecutor() get() calls. Final and set once by the
     * constructor.
     */
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // The arguments are the provide key, a null members key (no field injection is applied to
      // the returned executor), singleton=true, and the method name used in error messages.
      // Because of the singleton flag the graph keeps the first pool it gets rather than creating
      // a new six-thread pool per injection.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "at.belsatro.emag.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      // Marks the binding as coming from a library module, matching the library=true given to the
      // adapter, so the graph does not report it as unused.
      setLibrary(true);
    }

    /**
     * Takes no dependencies, so this adapter needs neither attach() nor getDependencies(). Any
     * object resolved through the graph's cache gets the same executor.
     */
    @Override public ScheduledExecutorService get() {
      return module.provideScheduledExecutor();
    }
  }

  /**
   * Provides methods for the {@link at.belsatro.emag.ApplicationModule#provideImageLoader}.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
    /**
     * The module whose provideImageLoader() is called. That method also configures the
     * process-wide ImageLoader as a side effect.
     */
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      // singleton=true, so the image loader configuration in the module runs at most once per
      // graph.
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "at.belsatro.emag.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImageLoader get() {
      // Returns the global ImageLoader instance after the module has initialised it. Callers
      // receive a configured loader rather than a bare one.
      return module.provideImageLoader();
    }
  }

  /**
   * Provides methods for the {@link at.belsatro.emag.ApplicationModule#provideAuthenticationProvider}.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    /**
     * Stays null until attach() runs. The Linker must attach this binding before get(), or the
     * dereference in get() fails.
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("at.belsatro.emag.auth.AuthenticationProvider", null, true, "at.belsatro.emag.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Asks the linker for the SettingsService binding, which this module does not provide
      // itself. The cast is unchecked because requestBinding returns a raw Binding.
      settingsService = (Binding<SettingsService>) linker.requestBinding("at.belsatro.emag.configuration.SettingsService", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares SettingsService as a provision dependency, so the graph checks that it can be
      // satisfied and links it before this provider is used.
      getBindings.add(settingsService);
    }

    @Override public AuthenticationProvider get() {
      // Resolves the settings and passes them to the module, which chooses which authentication
      // service to return. Under the singleton flag this runs once, so the choice is fixed for the
      // life of the graph.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * Provides methods for the {@link at.belsatro.emag.ApplicationModule#provideConnectivityManager}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
    /**
     * The module whose provideConnectivityManager() get() delegates to.
     */
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // singleton=true, so the system service is looked up once and the same manager is shared.
      super("android.net.ConnectivityManager", null, true, "at.belsatro.emag.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      // No Linker use: the module gets the context from MainApplication's static accessor, not
      // from an injected binding.
      return module.provideConnectivityManager();
    }
  }

  /**
   * Provides methods for the {@link at.belsatro.emag.ApplicationModule#provideAnimatorSetFactory}.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // singleton=true, so every injection point shares one AnimatorSetFactory built with its
      // no-argument constructor.
      super("at.belsatro.emag.content.overlays.AnimatorSetFactory", null, true, "at.belsatro.emag.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnimatorSetFactory get() {
      // Plain delegation with no dependencies to resolve.
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * Provides methods for the {@link at.belsatro.emag.ApplicationModule#provideDownloadManager}.
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      // singleton=true, so download requests share one manager instance instead of each getting
      // its own.
      super("at.belsatro.emag.library.operation.DownloadManager", null, true, "at.belsatro.emag.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public DownloadManager get() {
      // The module builds a StackDownloadManager, but consumers only see the DownloadManager type
      // bound here.
      return module.provideDownloadManager();
    }
  }

  /**
   * Provides methods for the {@link at.belsatro.emag.ApplicationModule#providesApplicationOpenHelper}.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;
    /**
     * Binding for the Context the helper is created with. It is null until attach().
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      super("at.belsatro.emag.persistence.ApplicationOpenHelper", null, true, "at.belsatro.emag.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the Context key, which this same module binds to the application object, so the
      // helper is built on the application context.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Context dependency lets graph validation confirm that it is bound before the
      // helper is needed.
      getBindings.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // The module also injects the helper's own fields through the application graph. With
      // singleton=true this costly setup runs once.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * Provides methods for the {@link at.belsatro.emag.ApplicationModule#provideResources}.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // singleton=false: provideResources() is called on each injection. It returns whatever the
      // application reports at that moment.
      super("android.content.res.Resources", null, false, "at.belsatro.emag.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      // No dependencies, so the module reads the resources straight from its stored application.
      return module.provideResources();
    }
  }

  /**
   * Provides methods for the {@link at.belsatro.emag.ApplicationModule#provideGraph}.
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // singleton=false, but the module returns the application's stored graph, so callers
      // normally get that same graph each time.
      super("dagger.ObjectGraph", null, false, "at.belsatro.emag.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      // Lets injected objects fetch further instances from the graph that contains this binding.
      // The application must have its graph assigned before this is first resolved.
      return module.provideGraph();
    }
  }

  /**
   * Provides methods for the {@link at.belsatro.emag.ApplicationModule#provideContext}.
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // singleton=false is harmless here because the module returns the same stored application
      // object on every call.
      super("android.content.Context", null, false, "at.belsatro.emag.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Context is bound to the application object, not an Activity, so holders of this Context do
      // not keep a screen alive.
      return module.provideContext();
    }
  }

  /**
   * Provides methods for the {@link at.belsatro.emag.ApplicationModule#provideMainApplication}.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // Binds the concrete application type, so code that needs MainApplication-specific methods
      // can inject it without a cast.
      super("at.belsatro.emag.MainApplication", null, false, "at.belsatro.emag.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      // Returns the module's stored application object. It is unset on a module built with the
      // no-argument constructor.
      return module.provideMainApplication();
    }
  }

  /**
   * Provides methods for the {@link at.belsatro.emag.ApplicationModule#provideApplication}.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // Same object as the Context and MainApplication bindings, exposed under the framework type.
      super("android.app.Application", null, false, "at.belsatro.emag.ApplicationModule.provideApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Application get() {
      // Delegates to provideApplication(), which returns the stored MainApplication as an
      // Application.
      return module.provideApplication();
    }
  }
}
