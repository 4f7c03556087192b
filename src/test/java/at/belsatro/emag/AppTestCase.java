package at.belsatro.emag;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import at.belsatro.emag.model.Folio;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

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
