/*
 * Supplies application-wide objects to a Dagger 1 graph built around one MainApplication. The
 * annotation lists the entry-point types the graph may inject and the classes whose static fields
 * it fills. The provider methods hand out the stored application under three types, expose its
 * resources and its own object graph, and build shared services: a database helper, a download
 * manager, an animator factory, a connectivity manager, an authentication provider, an image
 * loader and a scheduled executor. Several providers call back into the application's graph to
 * fetch or inject objects, so that graph must be assigned before they are first requested. Each
 * @Singleton provider runs at most once per graph.
 */
package at.belsatro.emag;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import at.belsatro.emag.analytics.AnalyticsAppStartCloseMonitor;
import at.belsatro.emag.analytics.AnalyticsFolioController;
import at.belsatro.emag.analytics.AnalyticsOverlayTrackingMonitor;
import at.belsatro.emag.analytics.OmnitureTracker;
import at.belsatro.emag.analytics.TrackerService;
import at.belsatro.emag.analytics.TrackerServiceUtils;
import at.belsatro.emag.analytics.overlays.OverlayStartTracker;
import at.belsatro.emag.analytics.overlays.OverlayTracker;
import at.belsatro.emag.analytics.overlays.VideoOverlayTracker;
import at.belsatro.emag.auth.AuthProgressDialogFactory;
import at.belsatro.emag.auth.AuthenticationFragment;
import at.belsatro.emag.auth.AuthenticationHandler;
import at.belsatro.emag.auth.AuthenticationHandlerFactory;
import at.belsatro.emag.auth.AuthenticationProvider;
import at.belsatro.emag.configuration.SettingsService;
import at.belsatro.emag.content.AssetView;
import at.belsatro.emag.content.ContentFactory;
import at.belsatro.emag.content.CrossfadeView;
import at.belsatro.emag.content.HtmlAssetView;
import at.belsatro.emag.content.MediaPlaybackManager;
import at.belsatro.emag.content.MemoryManager;
import at.belsatro.emag.content.RendererFactory;
import at.belsatro.emag.content.delegates.ContentLifecycleDelegateFactory;
import at.belsatro.emag.content.overlays.AnimatorSetFactory;
import at.belsatro.emag.content.overlays.BackgroundAudioService;
import at.belsatro.emag.content.overlays.ButtonOverlayView;
import at.belsatro.emag.content.overlays.CrossfadeOverlayView;
import at.belsatro.emag.content.overlays.CustomVideoControls;
import at.belsatro.emag.content.overlays.CustomVideoView;
import at.belsatro.emag.content.overlays.FullscreenVideoActivity;
import at.belsatro.emag.content.overlays.ImageOverlayView;
import at.belsatro.emag.content.overlays.ImagePanOverlayView;
import at.belsatro.emag.content.overlays.ImageSequenceOverlayView;
import at.belsatro.emag.content.overlays.MultiStateOverlayView;
import at.belsatro.emag.content.overlays.ScrollableFrameOverlayView;
import at.belsatro.emag.content.overlays.SlideshowAnimator;
import at.belsatro.emag.content.overlays.VideoOverlayView;
import at.belsatro.emag.content.overlays.binding.OverlayActionTasks;
import at.belsatro.emag.content.overlays.binding.OverlayBindingActionService;
import at.belsatro.emag.content.overlays.web.WebOverlayView;
import at.belsatro.emag.distribution.DistributionService;
import at.belsatro.emag.entitlement.DirectEntitlementParser;
import at.belsatro.emag.entitlement.DirectEntitlementService;
import at.belsatro.emag.entitlement.EntitlementService;
import at.belsatro.emag.entitlement.EntitlementXmlParser;
import at.belsatro.emag.foliomodel.parser.FolioXmlReader;
import at.belsatro.emag.folioview.FolioActivity;
import at.belsatro.emag.folioview.cache.ArticleCacheUtilities;
import at.belsatro.emag.folioview.controller.ArticleContentViewController;
import at.belsatro.emag.folioview.controller.ArticleViewController;
import at.belsatro.emag.folioview.controller.FolioViewController;
import at.belsatro.emag.folioview.controller.FolioViewUtils;
import at.belsatro.emag.folioview.controller.NavigationController;
import at.belsatro.emag.folioview.controller.ViewControllerFactory;
import at.belsatro.emag.folioview.model.ContentViewModel;
import at.belsatro.emag.folioview.model.FolioViewModel;
import at.belsatro.emag.folioview.model.VideoOverlayViewModel;
import at.belsatro.emag.folioview.toc.TocListAdapter;
import at.belsatro.emag.folioview.toc.TocListItemView;
import at.belsatro.emag.folioview.toc.TocListView;
import at.belsatro.emag.folioview.view.ArticleInfoView;
import at.belsatro.emag.folioview.view.ScrollView2D;
import at.belsatro.emag.image.BitmapFactory;
import at.belsatro.emag.image.BitmapPool;
import at.belsatro.emag.instantviewing.InstantDownloadUtils;
import at.belsatro.emag.instantviewing.InstantViewingUtils;
import at.belsatro.emag.jsapi.AnalyticsApi;
import at.belsatro.emag.jsapi.ConfigurationApi;
import at.belsatro.emag.jsapi.DeviceApi;
import at.belsatro.emag.jsapi.DialogApi;
import at.belsatro.emag.jsapi.FolioDataApi;
import at.belsatro.emag.jsapi.JsApiMediator;
import at.belsatro.emag.jsapi.LibraryApi;
import at.belsatro.emag.jsapi.LibraryApiMediator;
import at.belsatro.emag.jsapi.ReadingApi;
import at.belsatro.emag.jsapi.ReadingApiMediator;
import at.belsatro.emag.jsapi.SettingsApi;
import at.belsatro.emag.jsapi.TransactionApi;
import at.belsatro.emag.library.CoverGridView;
import at.belsatro.emag.library.CoverView;
import at.belsatro.emag.library.EntitlementBannerView;
import at.belsatro.emag.library.FolioOpenController;
import at.belsatro.emag.library.HtmlLibraryView;
import at.belsatro.emag.library.PreviewCachingStrategyFactory;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.library.model.LibraryViewModel;
import at.belsatro.emag.library.operation.ArticleParse;
import at.belsatro.emag.library.operation.BaseFolioDownload;
import at.belsatro.emag.library.operation.BaseSectionDownload;
import at.belsatro.emag.library.operation.DownloadManager;
import at.belsatro.emag.library.operation.FolioArchive;
import at.belsatro.emag.library.operation.FolioDownload;
import at.belsatro.emag.library.operation.FolioParse;
import at.belsatro.emag.library.operation.FolioPurchase;
import at.belsatro.emag.library.operation.FolioUpdate;
import at.belsatro.emag.library.operation.GetFolioInfo;
import at.belsatro.emag.library.operation.LibraryUpdate;
import at.belsatro.emag.library.operation.LoadPreview;
import at.belsatro.emag.library.operation.OperationFactory;
import at.belsatro.emag.library.operation.OperationManager;
import at.belsatro.emag.library.operation.PartDownload;
import at.belsatro.emag.library.operation.PersistenceUtils;
import at.belsatro.emag.library.operation.RegisterReceipt;
import at.belsatro.emag.library.operation.SectionDownload;
import at.belsatro.emag.library.operation.SectionUpdate;
import at.belsatro.emag.library.operation.SignIn;
import at.belsatro.emag.library.operation.SignOut;
import at.belsatro.emag.library.operation.StackDownloadManager;
import at.belsatro.emag.library.operation.Subscribe;
import at.belsatro.emag.library.operation.ViewFolio;
import at.belsatro.emag.library.preview.FolioPreviewProvider;
import at.belsatro.emag.library.preview.FolioPreviewProviderDependencyFactory;
import at.belsatro.emag.library.settings.SettingsActivity;
import at.belsatro.emag.library.settings.SettingsFragment;
import at.belsatro.emag.library.settings.StorageSelectorFragment;
import at.belsatro.emag.logging.LoggingService;
import at.belsatro.emag.model.Article;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.model.FolioFactory;
import at.belsatro.emag.model.OtherFolioPart;
import at.belsatro.emag.model.Section;
import at.belsatro.emag.model.Subscription;
import at.belsatro.emag.net.HttpUrlConnectionFactory;
import at.belsatro.emag.pdf.MuPdfLibrary;
import at.belsatro.emag.pdf.PdfManager;
import at.belsatro.emag.persistence.ApplicationOpenHelper;
import at.belsatro.emag.persistence.ModelObjectCache;
import at.belsatro.emag.persistence.PersistenceManager;
import at.belsatro.emag.persistence.UpgradeHelper;
import at.belsatro.emag.placeholder.SdcardBrowserActivity;
import at.belsatro.emag.purchasing.PurchasingServiceFactory;
import at.belsatro.emag.signal.SignalFactory;
import at.belsatro.emag.signal.collection.SignalingArrayList;
import at.belsatro.emag.signal.collection.SignalingHashMap;
import at.belsatro.emag.utils.ActivityLifecycleService;
import at.belsatro.emag.utils.AlertUtils;
import at.belsatro.emag.utils.BitmapUtils;
import at.belsatro.emag.utils.ConnectivityBroadcastReceiver;
import at.belsatro.emag.utils.DeviceUtils;
import at.belsatro.emag.utils.ExternalIntentHandler;
import at.belsatro.emag.utils.FileUtils;
import at.belsatro.emag.utils.FolioDescriptorUtils;
import at.belsatro.emag.utils.HttpUtils;
import at.belsatro.emag.utils.JsonUtils;
import at.belsatro.emag.utils.MediaUtils;
import at.belsatro.emag.utils.NetworkUtils;
import at.belsatro.emag.utils.NotificationHelper;
import at.belsatro.emag.utils.PreferencesService;
import at.belsatro.emag.utils.RenditionUtils;
import at.belsatro.emag.utils.SharedPreferencesFactory;
import at.belsatro.emag.utils.StorageLocation;
import at.belsatro.emag.utils.StorageLocationFactory;
import at.belsatro.emag.utils.concurrent.BackgroundExecutor;
import at.belsatro.emag.utils.concurrent.ThreadUtils;
import at.belsatro.emag.utils.factories.ScrollerFactory;
import at.belsatro.emag.utils.factories.StreamFactory;
import at.belsatro.emag.utils.factories.ViewFactory;
import at.belsatro.emag.web.WebViewUtils;
import at.belsatro.emag.webview.DpsAbstractWebView;
import at.belsatro.emag.webview.DpsWebViewClient;
import at.belsatro.emag.webview.DpsWebViewGestureListener;
import at.belsatro.emag.webview.DpsWebViewJavascriptInterface;
import at.belsatro.emag.webview.InAppBrowserFragment;
import at.belsatro.emag.webview.JavascriptEventToViewerGesture;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

@dagger.Module(
        injects = {
            HtmlLibraryFragment.class,
            NativeLibraryFragment.class,
            AlertUtils.class,
            ArticleParse.class,
            Article.class,
            FolioArchive.class,
            FolioDownload.class,
            Folio.class,
            FolioParse.class,
            FolioPurchase.class,
            FolioUpdate.class,
            GetFolioInfo.class,
            LibraryUpdate.class,
            LoadPreview.class,
            OtherFolioPart.class,
            PartDownload.class,
            PersistenceUtils.class,
            RegisterReceipt.class,
            Section.class,
            SectionDownload.class,
            SectionUpdate.class,
            SignIn.class,
            SignOut.class,
            Subscribe.class,
            Subscription.class,
            ViewFolio.class,
            SettingsService.class,
            ActivityLifecycleService.class,
            FolioViewController.class,
            FolioActivity.class,
            ArticleViewController.class,
            ViewControllerFactory.class,
            ArticleContentViewController.class,
            ArticleCacheUtilities.class,
            ContentLifecycleDelegateFactory.class,
            NavigationController.class,
            CoverView.class,
            NotificationHelper.class,
            FolioOpenController.class,
            RendererFactory.class,
            FileUtils.class,
            SdcardBrowserActivity.class,
            FullscreenVideoActivity.class,
            WebViewActivity.class,
            LibraryActivity.class,
            SettingsActivity.class,
            SettingsFragment.class,
            StorageSelectorFragment.class,
            InAppBrowserFragment.class,
            WebOverlayView.class,
            CustomVideoView.class,
            ButtonOverlayView.class,
            ContentViewModel.class,
            LibraryViewModel.class,
            LibraryModel.class,
            LoggingService.class,
            HtmlAssetView.class,
            TrackerService.class,
            TrackerServiceUtils.class,
            ExternalIntentHandler.class,
            AssetView.class,
            ArticleInfoView.class,
            TocListView.class,
            TocListItemView.class,
            TocListAdapter.class,
            ScrollView2D.class,
            ImagePanOverlayView.class,
            MediaUtils.class,
            BitmapUtils.class,
            CrossfadeView.class,
            CrossfadeOverlayView.class,
            ImageSequenceOverlayView.class,
            ImageOverlayView.class,
            VideoOverlayView.class,
            VideoOverlayViewModel.class,
            MediaPlaybackManager.class,
            OverlayStartTracker.class,
            ContentFactory.class,
            CoverGridView.class,
            PreviewCachingStrategyFactory.class,
            DeviceUtils.class,
            ScrollableFrameOverlayView.class,
            CustomVideoControls.class,
            MultiStateOverlayView.class,
            VideoOverlayTracker.class,
            OverlayTracker.class,
            AnalyticsAppStartCloseMonitor.class,
            PdfManager.class,
            PurchasingServiceFactory.class,
            EntitlementService.class,
            BitmapFactory.class,
            BitmapPool.class,
            OmnitureTracker.class,
            StorageLocation.class,
            StorageUtils.class,
            ViewerSdkService.class,
            ViewerSdkService.SdkBinder.class,
            DpsAbstractWebView.class,
            JsApiMediator.class,
            LibraryApiMediator.class,
            LibraryApi.class,
            SettingsApi.class,
            AuthenticationFragment.class,
            DialogApi.class,
            ReadingApi.class,
            ReadingApiMediator.class,
            AuthProgressDialogFactory.class,
            HttpUtils.class,
            JavascriptEventToViewerGesture.class,
            ConnectivityBroadcastReceiver.class,
            DirectEntitlementService.class,
            DirectEntitlementParser.class,
            EntitlementXmlParser.class,
            FolioPreviewProviderDependencyFactory.class,
            FolioPreviewProvider.class,
            FolioXmlReader.class,
            TransactionApi.class,
            AuthenticationHandler.class,
            EntitlementBannerView.class,
            MemoryManager.class,
            JsonUtils.class,
            DpsWebViewJavascriptInterface.class,
            FolioViewModel.class,
            ModelObjectCache.class,
            ScrollerFactory.class,
            ViewFactory.class,
            DeviceApi.class,
            ConfigurationApi.class,
            FolioDataApi.class,
            AnalyticsFolioController.class,
            DpsWebViewGestureListener.class,
            DpsWebViewClient.class,
            BackgroundExecutor.class,
            AuthenticationHandlerFactory.class,
            DistributionService.class,
            BackgroundAudioService.class,
            AnalyticsApi.class,
            SlideshowAnimator.class,
            AnalyticsOverlayTrackingMonitor.class,
            HtmlLibraryView.class,
            UpgradeHelper.class,
            PersistenceManager.class,
            StorageLocationFactory.class,
            ApplicationOpenHelper.class,
            OperationFactory.class,
            OperationManager.class,
            StackDownloadManager.class,
            OverlayActionTasks.OpenLinkActionTask.class,
            OverlayActionTasks.ParallelActionTask.class,
            OverlayBindingActionService.class,
            StreamFactory.class,
            InstantDownloadUtils.class,
            InstantViewingUtils.class,
            FolioViewUtils.class,
            ThreadUtils.class,
            HttpUrlConnectionFactory.class,
            NetworkUtils.class,
            WebViewUtils.class,
            SharedPreferencesFactory.class,
            FolioDescriptorUtils.class,
            FolioFactory.class,
            PreferencesService.class,
            RenditionUtils.class,
            SignalFactory.class,
        },

        library = true,
        staticInjections = {
            FolioArchive.class,
            BaseFolioDownload.class,
            BaseSectionDownload.class,
            Section.class,
            Subscription.class,
            Article.class,
            Folio.class,
            SignalingHashMap.class,
            MuPdfLibrary.class,
            BitmapFactory.class,
            SignalingArrayList.class,
            FolioViewUtils.class,
            OtherFolioPart.class,
            ARApp.class,
        }
)
public class ApplicationModule {

    // The application all providers depend on. It stays null when the no-argument constructor is
    // used, and any provider that reads it then fails.
    private MainApplication _app;

    // The constructor for real use: it gives the providers the application whose context,
    // resources and graph they return.
    public ApplicationModule(MainApplication application) {
        _app = application;
    }

    // Leaves _app null. A module made this way can satisfy only the providers that do not touch
    // _app, namely the AnimatorSetFactory, ConnectivityManager, ImageLoader and executor
    // providers.
    public ApplicationModule() {
    }

    // Not @Singleton, but it returns the same stored object on each call, so results are identical
    // anyway.
    @Provides
    Application provideApplication() {
        return _app;
    }

    @Provides
    MainApplication provideMainApplication() {
        return _app;
    }

    // The Context binding resolves to the application, so helpers built with it, such as the
    // ApplicationOpenHelper below, do not hold an Activity.
    @Provides
    Context provideContext() {
        return _app;
    }

    // Returns the graph the application holds. An injected ObjectGraph can look up objects on
    // demand, as the providers further down do.
    @Provides
    ObjectGraph provideGraph() {
        return _app.getApplicationGraph();
    }
    
    // Re-read from the application on each request, not cached.
    @Provides
    Resources provideResources() {
        return _app.getResources();
    }

    // @Singleton, so one helper per graph. Everything injected with ApplicationOpenHelper shares a
    // single database helper.
    @Provides
    @Singleton
    ApplicationOpenHelper providesApplicationOpenHelper(Context context) {

        // Tells ORMLite's OpenHelperManager which helper class to build before the shared helper
        // is fetched.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);

        // OpenHelperManager returns ORMLite's shared helper for this context. The helper is
        // created by ORMLite, not by Dagger, so its @Inject fields are still empty at this point.
        ApplicationOpenHelper helper = OpenHelperManager.getHelper(context, ApplicationOpenHelper.class);

        // Fills the helper's @Inject fields from the application graph. This works only because
        // ApplicationOpenHelper is listed in injects; without this call its injected fields would
        // stay unset.
        _app.getApplicationGraph().inject(helper);

        return helper;
    }

    @Provides
    @Singleton
    DownloadManager provideDownloadManager() {
        // The concrete StackDownloadManager gets the application. Being @Singleton, it is the one
        // download manager every injection point shares.
        return new StackDownloadManager(_app);
    }

    @Provides
    @Singleton
    AnimatorSetFactory provideAnimatorSetFactory() {
        // No dependencies; @Singleton makes the graph keep this first instance.
        return new AnimatorSetFactory();
    }

    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager() {
        // Uses the static application context rather than _app, so it does not depend on which
        // constructor built the module. The cast is required because getSystemService returns
        // Object.
        return (ConnectivityManager)MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    AuthenticationProvider provideAuthenticationProvider(SettingsService settings) {

        // Chooses the implementation from settings. If isAdobeContentViewer() is true the
        // DistributionService is used; otherwise the EntitlementService is used. Because the
        // method is @Singleton, changing the setting later does not switch providers within the
        // same graph.
        if (settings.isAdobeContentViewer()) {
            // Fetched from the application graph instead of being constructed here, so the service
            // gets its own injected dependencies.
            return _app.getApplicationGraph().get(DistributionService.class);
        }

        // Fallback whenever the content-viewer flag is false.
        return _app.getApplicationGraph().get(EntitlementService.class);
    }

    // @Singleton, so the global ImageLoader is configured only once per graph.
    @Provides
    @Singleton
    ImageLoader provideImageLoader() {

        // Uses the static application context, so this provider also works on a module that has no
        // _app.
        Context appContext = MainApplication.getAppContext();

        // Images are cached on disk but not in memory, which keeps loaded bitmaps out of the
        // loader's memory cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisc(true)
            .cacheInMemory(false)
            .build();

        // Loader threads run at Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, below normal UI
        // work. Files go to an unbounded disk cache in the app's own cache directory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .defaultDisplayImageOptions(options)
            .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(appContext), new Md5FileNameGenerator() {
                // Overrides the MD5 file-name generator so that the cache file name depends only
                // on the part of the URI before any query string.
                @Override
                public String generate(String imageUri) {
                    // the disc cache key ignores the query string
                    int queryStart = imageUri.indexOf("?");
                    return super.generate(queryStart >= 0 ? imageUri.substring(0, queryStart) : imageUri);
                }
            }))
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .build();

        // Configures the process-wide ImageLoader. getInstance() returns that same global object,
        // so the configuration applies to all code using the library, injected or not.
        ImageLoader.getInstance().init(config);

        // Returns the global instance just configured, so the injected loader and direct
        // getInstance() callers share state.
        return ImageLoader.getInstance();
    }

    @Provides
    @Singleton
    ScheduledExecutorService provideScheduledExecutor() {
        // A pool of six core threads, created through ThreadUtils' named thread factory under the
        // name "ScheduledExecutor". As a @Singleton, all scheduled work in the graph shares these
        // threads.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }

}
