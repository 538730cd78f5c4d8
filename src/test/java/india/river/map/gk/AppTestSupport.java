package india.river.map.gk;

import android.os.Looper;

import backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * Base of the Robolectric tests: the backend replacement on the port that the apigateway.endpoint
 * setting names, and a fresh process state for each test (the app's singletons live as long as
 * the process, which Robolectric shares between tests).
 */
public abstract class AppTestSupport {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        startBackend(Paths.get(System.getProperty("backend.config", "stubs/backend/versions.json")));
    }

    protected static void startBackend(Path config) {
        stopBackend();
        backend = BackendServer.start(URI.create(System.getProperty("apigateway.endpoint")).getPort(), config);
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    @After
    public void resetProcess() throws Exception {
        for (String name : new String[]{"util.SharedPrefWrapper", "database.DatabaseWrapper",
                "base.utils.AnalyticsTrackers", "config.Analytics", "base.view.LoadingDialog"}) {
            Class<?> type = Class.forName("india.river.map.gk." + name);
            Field field = type.getDeclaredField(name.endsWith("LoadingDialog") ? "dialog" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets calls on other threads finish (they take milliseconds here), then runs what they posted. */
    protected static void settle() throws Exception {
        Thread.sleep(1000);
        idle();
    }

    protected static void idle() {
        ShadowLooper.shadowMainLooper().idle();
    }
}
