// Stand-in for Play services' API client (not served by any registry): there is no service to
// wait for, so connecting succeeds at once.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class f {

    private boolean connected;

    private f() {
    }

    public synchronized boolean j() {
        return connected;
    }

    public synchronized void e() {
        connected = true;
    }

    public synchronized void g() {
        connected = false;
    }

    // Builder of the client; the only API here is sign-in, so added APIs are not kept.
    public static class a_2 {

        public a_2(Context context) {
        }

        public a_2 a(Object api, GoogleSignInOptions options) {
            return this;
        }

        public f b() {
            return new f();
        }
    }
}
