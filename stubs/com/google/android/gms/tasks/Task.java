// Stand-in for Play services' Task (not served by any registry): what the app's TaskImpl
// implements.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {

    // Adds a listener run on the executor once the task has succeeded.
    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> onSuccessListener);

    // Whether the task completed without an exception.
    public abstract boolean isSuccessful();

    // The exception the task failed with, or null.
    public abstract Exception getException();
}
