// Stand-in for Google Sign-In's GoogleSignInOptions (not served by any registry): nothing here
// reads the options (there is no sign-in service), so they carry no state.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {

    // Default sign-in.
    public static final GoogleSignInOptions d = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    // Builder starting from the given options.
    public static class a_2 {

        public a_2(GoogleSignInOptions options) {
        }

        // Requests a scope.
        public a_2 a(Scope scope) {
            return this;
        }

        // Requests the email.
        public a_2 b() {
            return this;
        }

        public GoogleSignInOptions d() {
            return new GoogleSignInOptions();
        }
    }
}
