// Stand-in for Crashlytics' kit (not served by any registry): its log calls go to android.util.Log,
// nothing is reported anywhere.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {

    private static final String TAG = "CrashLog";

    private final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    // Priorities outside VERBOSE..ASSERT are clamped into that range.
    public static void log(int priority, String tag, String message) {
        int level = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, priority));
        Log.println(level, tag == null ? TAG : tag, String.valueOf(message));
    }

    public static class Builder {

        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
