// Stand-in for Crashlytics' kit (not served by any registry): its log calls go to android.util.Log,
// nothing is reported anywhere.
package com.b.a;

import android.util.Log;

import com.b.a.c.i;

public class a_2 {

    private static final String TAG = "CrashLog";

    private final i core;

    private a_2(i core) {
        this.core = core;
    }

    public static void a(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    // Priorities outside VERBOSE..ASSERT are clamped into that range.
    public static void a(int priority, String tag, String message) {
        int level = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, priority));
        Log.println(level, tag == null ? TAG : tag, String.valueOf(message));
    }

    // Builder of the kit.
    public static class a_3 {

        private i core;

        public a_3 a(i core) {
            this.core = core;
            return this;
        }

        public a_2 a() {
            return new a_2(core);
        }
    }
}
