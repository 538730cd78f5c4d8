// Stand-in for Google Analytics' GoogleAnalytics (not served by any registry): one instance per
// process that makes trackers and, on dispatch, hands the pending hits to android.util.Log.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class d {

    static final String TAG = "Analytics";

    private static d instance;

    private final List<Map<String, String>> pending = new ArrayList<>();

    private d() {
    }

    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    // The tracker's settings file is not read: this stand-in sends nothing.
    public h a(int configXmlResId) {
        return new h(this);
    }

    synchronized void queue(Map<String, String> hit) {
        pending.add(hit);
    }

    public void f() {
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
