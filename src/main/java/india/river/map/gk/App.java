/*
 * Prepares app-wide services when the process starts: it stores itself as a static singleton, sets
 * up the preference, database and resource helpers, a lenient Gson, analytics and crash reporting,
 * then reapplies a saved language. The screen, event and exception tracking methods all send
 * through the APP tracker from AnalyticsTrackers, so they depend on onCreate having run
 * initLibraries first.
 */
package india.river.map.gk;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

import india.river.map.gk.base.utils.AnalyticsTrackers;
import india.river.map.gk.base.utils.ResourceHelper;
import india.river.map.gk.config.Analytics;
import india.river.map.gk.database.DatabaseWrapper;
import india.river.map.gk.util.SharedPrefWrapper;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class App extends Application {

  /**
   * Shared JSON parser that MainActivity also uses to read configs and quizzes; it is null until
   * initLibraries runs.
   */
  public static Gson gson;
  /**
   * Assigned in onCreate, so getInstance returns null before the Application has been created.
   */
  private static App instance;

  public static App getInstance() {
    return instance;
  }

  /**
   * Setting both the JVM default locale and the resource configuration makes formatting and string
   * lookups follow the chosen language.
   */
  private void setAppLocale(String localeCode) {
    Configuration config = getBaseContext().getResources().getConfiguration();
    Locale locale = new Locale(localeCode);
    Locale.setDefault(locale);
    config.locale = locale;
    getBaseContext()
        .getResources()
        .updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
  }

  /**
   * SharedPrefWrapper is initialized first because applySavedLanguage, which runs last, reads the
   * stored language code from it.
   */
  private void initLibraries() {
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

    applySavedLanguage();
  }

  /**
   * The locale changes only when a code is stored and differs from the current language, so an
   * empty code keeps the device language.
   */
  private void applySavedLanguage() {
    String locale = SharedPrefWrapper.getLocaleLanguageCode();
    if (!TextUtils.isEmpty(locale)) {
       if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(locale)) {
        setAppLocale(locale);
      }
    }
  }

  /**
   * A null exception is ignored; any other exception is sent as a non-fatal hit whose description
   * is built from the current thread's name and the exception.
   */
  public void logException(Exception e) {
    if (e != null) {
      Tracker t = getTracker();
      t.send(
          new HitBuilders.ExceptionBuilder()
              .setDescription(
                  new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), e)
              )
              .setFatal(false)
              .build()
      );
    }
  }

  public void trackScreen(String screenName) {
    Tracker tracker = getTracker();
    tracker.setScreenName(screenName);
    tracker.send(
        new HitBuilders.ScreenViewBuilder()
            .build()
    );
    // Forces queued hits out immediately instead of waiting for the periodic dispatch.
    GoogleAnalytics.getInstance(this).dispatchLocalHits();
  }

  public void trackEvent(String category, String action, String label) {
    Tracker tracker = getTracker();
    tracker.send(
        new HitBuilders.EventBuilder()
            .setCategory(category)
            .setAction(action)
            .setLabel(label)
            .build()
    );
  }

  synchronized public Tracker getTracker() {
    return AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.TrackerTarget.APP);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set before initLibraries so getInstance already returns this object while the libraries are
    // being set up.
    instance = this;
    initLibraries();
  }
}
