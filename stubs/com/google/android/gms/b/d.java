// Stand-in for Play services' queued success listener (not served by any registry): runs its
// listener on its executor once the task has succeeded.
package com.google.android.gms.b;

import java.util.concurrent.Executor;

class d<TResult> {

    private final Executor executor;
    private final a_2<TResult> listener;

    d(Executor executor, a_2<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    // The task exposes no result getter, so the listener receives null.
    void a(b<TResult> task) {
        if (task.a()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.a(null);
                }
            });
        }
    }
}
