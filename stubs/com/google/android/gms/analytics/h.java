// Stand-in for Google Analytics' Tracker (not served by any registry): records each hit with the
// current screen name, logs it and leaves it for the next dispatch.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class h {

    private final d analytics;
    private String screenName;

    h(d analytics) {
        this.analytics = analytics;
    }

    public synchronized void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Map<String, String> recorded = new LinkedHashMap<>(hit);
        synchronized (this) {
            if (screenName != null) {
                recorded.put("cd", screenName);
            }
        }
        Log.d(d.TAG, "hit " + recorded);
        analytics.queue(recorded);
    }
}
