package india.river.map.gk;

import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.BackendServer;

import india.river.map.gk.database.DatabaseWrapper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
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
        Locale.setDefault(Locale.US);
        if (DatabaseWrapper.getInstance() != null) {
            Field helper = DatabaseWrapper.class.getDeclaredField("dbHelper");
            helper.setAccessible(true);
            ((SQLiteOpenHelper) helper.get(DatabaseWrapper.getInstance())).close();
        }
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

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The screen in the fragment container once pending transactions have run. */
    protected static Fragment shown(FragmentActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    /** The row at a position, bound as the list binds it (rows off screen included). */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static void idle() {
        ShadowLooper.shadowMainLooper().idle();
    }
}
