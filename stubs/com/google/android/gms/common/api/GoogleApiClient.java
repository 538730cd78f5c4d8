// Stand-in for Play services' API client (not served by any registry): there is no service to
// wait for, so connecting succeeds at once.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleApiClient {

    private boolean connected;

    private GoogleApiClient() {
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void connect() {
        connected = true;
    }

    public synchronized void disconnect() {
        connected = false;
    }

    // Builder of the client; the only API here is sign-in, so added APIs are not kept.
    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Object api, GoogleSignInOptions options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
