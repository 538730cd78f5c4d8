// Stand-in for Play services' Auth entry point (not served by any registry): the sign-in API token
// and the sign-in API, which builds the sign-in Intent and reads the account from the Intent that
// comes back.
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class Auth {

    // Token naming the sign-in API when it is added to a client.
    public static final Object GOOGLE_SIGN_IN_API = "GOOGLE_SIGN_IN_API";

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {

        private SignInApi() {
        }

        // Signs out: no account is kept here, so there is nothing to clear.
        public void signOut(GoogleApiClient client) {
        }

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        /**
         * Reads the extras "id", "email", "givenName", "familyName" and "photoUrl"; without an
         * email there is no account.
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra("email") == null) {
                return new GoogleSignInResult(null, "SIGN_IN_FAILED: no account in the result");
            }
            String photoUrl = data.getStringExtra("photoUrl");
            GoogleSignInAccount account = new GoogleSignInAccount(
                    data.getStringExtra("id"),
                    data.getStringExtra("email"),
                    data.getStringExtra("givenName"),
                    data.getStringExtra("familyName"),
                    TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl));
            return new GoogleSignInResult(account, "SUCCESS");
        }
    }
}
