package india.river.map.gk;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.h;

import india.river.map.gk.base.utils.AnalyticsTrackers;
import india.river.map.gk.base.utils.ResourceHelper;
import india.river.map.gk.config.Analytics;
import india.river.map.gk.database.DatabaseWrapper;
import india.river.map.gk.util.SharedPrefWrapper;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

/**
 * Keeps the process-wide instance and the shared gson used by the activities to parse JSON.
 */
public class App extends Application {

  public static Gson gson;
  private static App instance;

  public static App getInstance() {
    return instance;
  }

  private void setAppLocale(String localeCode) {
    Configuration config = getBaseContext().getResources().getConfiguration();
    Locale locale = new Locale(localeCode);
    // Sets the JVM default as well as the resource configuration, so locale-dependent formatting
    // follows the chosen language too.
    Locale.setDefault(locale);
    config.locale = locale;
    getBaseContext()
        .getResources()
        .updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
  }

  private void initLibraries() {
    // Must come first, because applySavedLanguage at the end of this method reads from
    // SharedPrefWrapper.
    SharedPrefWrapper.init(getApplicationContext());
    DatabaseWrapper.initialize(this.getApplicationContext());
    ResourceHelper.getInstance().setContext(this.getApplicationContext());
    gson = new GsonBuilder().setLenient().disableHtmlEscaping().create();
    Analytics.initialize(this.getApplicationContext());

    Fabric.with(
        this,
        new Crashlytics.Builder().core(
            new CrashlyticsCore.Builder().disabled(false)
                .build()
        )
            .build()
    );
    AnalyticsTrackers.initialize(this);
    AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.TrackerTarget.APP);

    // Runs last, after SharedPrefWrapper and ResourceHelper are ready.
    applySavedLanguage();
  }

  private void applySavedLanguage() {
    String locale = SharedPrefWrapper.getLocaleLanguageCode();
    // An empty saved code leaves the system locale in place, and a matching language skips the
    // resource update.
    if (!TextUtils.isEmpty(locale)) {
       if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(locale)) {
        setAppLocale(locale);
      }
    }
  }

  public void logException(Exception e) {
    // A null exception is ignored, so callers may pass one unchecked.
    if (e != null) {
      h t = getTracker();
      t.a(
          new e.b()
              .a(
                  new com.google.android.gms.analytics.g(this, null).a(Thread.currentThread().getName(), e)
              )
              .a(false)
              .a()
      );
    }
  }

  public void trackScreen(String screenName) {
    h tracker = getTracker();
    tracker.a(screenName);
    tracker.a(
        new e.d()
            .a()
    );
    com.google.android.gms.analytics.d.a(this).f();
  }

  public void trackEvent(String category, String action, String label) {
    h tracker = getTracker();
    tracker.a(
        new e.a_2()
            .a(category)
            .b(action)
            .c(label)
            .a()
    );
  }

  /**
   * Every tracking call shares the single APP tracker from AnalyticsTrackers.
   */
  synchronized public h getTracker() {
    return AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.TrackerTarget.APP);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set before initLibraries so getInstance() is usable while the libraries start up.
    instance = this;
    initLibraries();
  }
}
