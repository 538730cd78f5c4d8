// Stand-in for Play services' listener queue (not served by any registry): each queued listener is
// taken out and run once for the completed task.
package com.google.android.gms.b;

import java.util.ArrayDeque;
import java.util.Queue;

class g<TResult> {

    private final Queue<d<TResult>> queue = new ArrayDeque<>();

    void a(d<TResult> listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    // Listeners run outside the lock, so one may add another while this runs.
    void a(b<TResult> task) {
        while (true) {
            d<TResult> next;
            synchronized (queue) {
                next = queue.poll();
            }
            if (next == null) {
                return;
            }
            next.a(task);
        }
    }
}
