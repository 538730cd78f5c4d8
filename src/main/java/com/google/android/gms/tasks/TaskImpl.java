/*
 * Completes a task exactly once, with either a result or an exception, and hands the task to its
 * listener queue. Each setter records the outcome under the lock and then calls flush on the queue
 * after the lock is released. addOnSuccessListener puts the listener in the queue first and
 * flushes only if the outcome is already set. The set methods throw on a second completion, while
 * the try variants return false instead.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

/**
 * Holds one outcome, either a result or an exception, and the flag complete marks it as set.
 */
final class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Fields complete, exception and result are only read or written while holding the lock.
     */
    private boolean complete;
    private final ListenerQueue<TResult> listenerQueue = new ListenerQueue<TResult>();
    private final Object lock = new Object();
    private Exception exception;
    private TResult result;

    private final void checkNotComplete() {
        Preconditions.checkState(!this.complete, "Task is already complete");
    }

    // Notifies the listeners only when the task has already completed.
    private final void flushIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        // Runs after the synchronized block ends, so the lock is not held while the queue is
        // flushed.
        this.listenerQueue.flush(this);
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> onSuccessListener) {
        // The listener is queued before completion is checked. A setter running at the same time
        // then either finds the listener in the queue at its own flush, or this method sees
        // complete and flushes.
        this.listenerQueue.add(new QueuedSuccessListener<TResult>(executor, onSuccessListener));
        flushIfComplete();
        return this;
    }

    public final void setException(Exception exception) {
        // A null exception throws here, before the lock is taken, so the task stays incomplete.
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.lock) {
            // Throws inside the lock before any field changes, so a second setException or
            // setResult leaves the first outcome in place.
            checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }
        this.listenerQueue.flush(this);
    }

    public final void setResult(TResult result) {
        synchronized (this.lock) {
            checkNotComplete();
            this.complete = true;
            this.result = result;
        }
        this.listenerQueue.flush(this);
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (this.lock) {
            // A null result still counts as success: after setResult(null), complete is true and
            // exception is null, so this returns true.
            return this.complete && this.exception == null;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            // Null both before completion and after a result was set, so callers must check
            // isSuccessful or completion separately.
            return this.exception;
        }
    }

    /**
     * Unlike setException, a second completion returns false and keeps the first outcome.
     */
    public final boolean trySetException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.exception = exception;
        }
        this.listenerQueue.flush(this);
        return true;
    }

    public final boolean trySetResult(TResult result) {
        // The result may be null; trySetResult(null) on a pending task still completes it and
        // returns true.
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.result = result;
        }
        this.listenerQueue.flush(this);
        return true;
    }
}
