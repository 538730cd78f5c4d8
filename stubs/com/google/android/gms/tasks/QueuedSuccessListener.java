// Stand-in for Play services' queued success listener (not served by any registry): runs its
// listener on its executor once the task has succeeded.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

class QueuedSuccessListener<TResult> {

    private final Executor executor;
    private final OnSuccessListener<TResult> listener;

    QueuedSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    // The task exposes no result getter, so the listener receives null.
    void onComplete(Task<TResult> task) {
        if (task.isSuccessful()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(null);
                }
            });
        }
    }
}
