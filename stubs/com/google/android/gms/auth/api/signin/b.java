// Stand-in for Google Sign-In's sign-in result (not served by any registry): the account, or none
// when sign-in failed, and a short status text.
package com.google.android.gms.auth.api.signin;

public class b {

    private final GoogleSignInAccount account;
    private final String status;

    public b(GoogleSignInAccount account, String status) {
        this.account = account;
        this.status = status;
    }

    public boolean c() {
        return account != null;
    }

    public GoogleSignInAccount a() {
        return account;
    }

    public Object b() {
        return status;
    }
}
