// Stand-in for Google Sign-In's sign-in result (not served by any registry): the account, or none
// when sign-in failed, and a short status text.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;
    private final String status;

    public GoogleSignInResult(GoogleSignInAccount account, String status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Object getStatus() {
        return status;
    }
}
