// Stand-in for Play services' Scope (not served by any registry): names one OAuth scope.
package com.google.android.gms.common.api;

public class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
