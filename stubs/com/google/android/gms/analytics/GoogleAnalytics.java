// Stand-in for Google Analytics' GoogleAnalytics (not served by any registry): one instance per
// process that makes trackers and, on dispatch, hands the pending hits to android.util.Log.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    static final String TAG = "Analytics";

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> pending = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    // The tracker's settings file is not read: this stand-in sends nothing.
    public Tracker newTracker(int configXmlResId) {
        return new Tracker(this);
    }

    synchronized void queue(Map<String, String> hit) {
        pending.add(hit);
    }

    public void dispatchLocalHits() {
        List<Map<String, String>> hits;
        synchronized (this) {
            hits = new ArrayList<>(pending);
            pending.clear();
        }
        for (Map<String, String> hit : hits) {
            Log.i(TAG, "dispatch " + hit);
        }
    }
}
