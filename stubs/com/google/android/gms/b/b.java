// Stand-in for Play services' Task (not served by any registry): what the app's task class h
// implements.
package com.google.android.gms.b;

import java.util.concurrent.Executor;

public abstract class b<TResult> {

    // Adds a listener run on the executor once the task has succeeded.
    public abstract b<TResult> a(Executor executor, a_2<TResult> onSuccessListener);

    // Whether the task completed without an exception.
    public abstract boolean a();

    // The exception the task failed with, or null.
    public abstract Exception b();
}
