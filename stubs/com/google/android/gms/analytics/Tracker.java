// Stand-in for Google Analytics' Tracker (not served by any registry): records each hit with the
// current screen name, logs it and leaves it for the next dispatch.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> recorded = new LinkedHashMap<>(hit);
        synchronized (this) {
            if (screenName != null) {
                recorded.put("cd", screenName);
            }
        }
        Log.d(GoogleAnalytics.TAG, "hit " + recorded);
        analytics.queue(recorded);
    }
}
