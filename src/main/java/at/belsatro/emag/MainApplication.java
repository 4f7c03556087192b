/*
 * Builds the dependency graph when the process starts and keeps it, with the application instance,
 * where getApplication, getAppContext and getCurrentActivity hand them out. onCreate then
 * registers the activity-lifecycle service and a receiver for connectivity changes. It starts a
 * library update only if the network is online at that moment.
 */
package at.belsatro.emag;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import at.belsatro.emag.library.operation.OperationFactory;
import at.belsatro.emag.utils.ActivityLifecycleService;
import at.belsatro.emag.utils.ConnectivityBroadcastReceiver;
import at.belsatro.emag.utils.NetworkUtils;
import at.belsatro.emag.utils.Version;

import dagger.ObjectGraph;

/**
 * Builds the application graph and starts what runs from the start: activity tracking, the
 * connectivity receiver and, when online, the library update.
 */
public class MainApplication extends Application {
    public static final Version VIEWER_VERSION = new Version(1, 0);

    private static MainApplication _application;

    private ObjectGraph _applicationGraph;
    private ActivityLifecycleService _activityLifecycleService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the graph is built, so objects created from it can already reach the
        // application through the static getters.
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        // Injects the static fields that the graph's modules list for static injection.
        _applicationGraph.injectStatics();

        _activityLifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
        registerActivityLifecycleCallbacks(_activityLifecycleService);
        // Receives the platform's connectivity-change broadcasts from this point on.
        registerReceiver(_applicationGraph.get(ConnectivityBroadcastReceiver.class), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // An offline start skips the update here; this class does not start it again later.
        if (_applicationGraph.get(NetworkUtils.class).isOnline()) {
            _applicationGraph.get(OperationFactory.class).createLibraryUpdate().start();
        }
    }

    public static MainApplication getApplication() {
        return _application;
    }

    public static Context getAppContext() {
        return _application;
    }

    /**
     * Returns whatever activity the lifecycle service tracks; before onCreate has run, the static
     * is still null and this throws a NullPointerException.
     */
    public static Activity getCurrentActivity() {
        return _application._activityLifecycleService.getCurrentActivity();
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }
}
