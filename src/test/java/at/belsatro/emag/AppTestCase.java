package at.belsatro.emag;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import at.belsatro.emag.configuration.SettingsService;
import at.belsatro.emag.jsapi.JsApiMediator;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.library.operation.Operation;
import at.belsatro.emag.library.operation.OperationFactory;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.publisher.PublisherServer;

/**
 * Runs the app as it starts (MainApplication and its graph), with the publisher stand-in serving a
 * copy of stubs/publisher on the settings' port for the whole class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static File _data;
    protected static PublisherServer _server;

    protected MainApplication _app;

    /** A page's WebView that records what it is asked to load. */
    protected static class PageWebView extends WebView {
        public final List<String> urls = new ArrayList<String>();

        public PageWebView(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            urls.add(url);
        }

        /** The messages of the last bridge input for the action. */
        public JSONArray lastMessages(String action) throws Exception {
            return new JSONArray(lastInput(action));
        }

        /** The text of the last bridge input for the action, as it was sent. */
        public String lastInput(String action) {
            for (int i = urls.size() - 1; i >= 0; i--) {
                String prefix = "javascript:bridge.input(";
                String suffix = ",'" + action + "')";
                if (urls.get(i).startsWith(prefix) && urls.get(i).endsWith(suffix)) {
                    return urls.get(i).substring(prefix.length(), urls.get(i).length() - suffix.length());
                }
            }
            throw new AssertionError("No " + action + " in " + urls);
        }
    }

    /** Sends the events that a page sends as it starts. */
    protected static void startPage(JsApiMediator mediator, String readyEvent) throws Exception {
        mediator.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"bridge\"}}");
        mediator.out("{\"event\":{\"type\":\"" + readyEvent + "\",\"version\":\"2.0\",\"id\":\"page\"}}");
        waitFor(() -> true);
    }

    @BeforeClass
    public static void startServer() throws IOException {
        _data = Files.createTempDirectory("publisher").toFile();
        Path source = new File("stubs/publisher").toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = _data.toPath().resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
        _server = new PublisherServer(_data, PublisherServer.DEFAULT_PORT);
        _server.start();
    }

    @AfterClass
    public static void stopServer() {
        _server.stop();
    }

    @Before
    public void setUpApp() throws Exception {
        _app = (MainApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }

    /** Waits for the library update that the app runs at its start, then runs one to its end. */
    protected LibraryModel startedLibrary() throws Exception {
        LibraryModel model = get(LibraryModel.class);
        waitFor(() -> model.getFolios().size() == 6);
        run(get(OperationFactory.class).createLibraryUpdate());
        return model;
    }

    /** Starts the operation and waits until it is done. */
    protected static <T extends Operation<?>> T run(T operation) throws Exception {
        operation.start();
        waitFor(operation::isDone);
        return operation;
    }

    protected void setSetting(String name, String value) throws Exception {
        Field settings = SettingsService.class.getDeclaredField("_settings");
        settings.setAccessible(true);
        ((Properties) settings.get(get(SettingsService.class))).setProperty(name, value);
    }

    /** The app as after a restart: a new graph over the same database and preferences. */
    protected void restart() {
        OpenHelperManager.releaseHelper();
        _app.onCreate();
    }

    protected <T> T get(Class<T> type) {
        return _app.getApplicationGraph().get(type);
    }

    /** Replaces a file of the stand-in's data. */
    protected static void writeData(String name, String text) throws IOException {
        Files.write(new File(_data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
