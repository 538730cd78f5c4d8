// Stand-in for Play services' listener queue (not served by any registry): each queued listener is
// taken out and run once for the completed task.
package com.google.android.gms.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

class ListenerQueue<TResult> {

    private final Queue<QueuedSuccessListener<TResult>> queue = new ArrayDeque<>();

    void add(QueuedSuccessListener<TResult> listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    // Listeners run outside the lock, so one may add another while this runs.
    void flush(Task<TResult> task) {
        while (true) {
            QueuedSuccessListener<TResult> next;
            synchronized (queue) {
                next = queue.poll();
            }
            if (next == null) {
                return;
            }
            next.onComplete(task);
        }
    }
}
