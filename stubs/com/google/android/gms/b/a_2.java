// Stand-in for Play services' OnSuccessListener (not served by any registry).
package com.google.android.gms.b;

public interface a_2<TResult> {

    void a(TResult result);
}
