package com.google.android.gms.b;

import com.google.android.gms.common.internal.ad;

import java.util.concurrent.Executor;

/**
 * Holds one outcome, either a result in d or an exception in e, and the flag c marks it as set.
 */
final class h<TResult> extends b<TResult> {
    /**
     * Fields c, e and d are only read or written while holding the lock a.
     */
    private boolean c;
    private final g<TResult> b = new g<TResult>();
    private final Object a = new Object();
    private Exception e;
    private TResult d;

    private final void c() {
        ad.a(!this.c, (Object) "Task is already complete");
    }

    // Notifies the listeners only when the task has already completed.
    private final void d() {
        synchronized (this.a) {
            if (this.c) {
            } else {
                return;
            }
        }
        // Runs outside the lock, so listeners never run while the lock is held.
        this.b.a(this);
    }

    @Override
    public final b<TResult> a(Executor executor, a_2<TResult> onSuccessListener) {
        this.b.a(new d(executor, onSuccessListener));
        // A listener added after completion still runs here, because the setters only notify
        // listeners added before them.
        d();
        return this;
    }

    public final void a(Exception exception) {
        ad.a((Object) exception, (Object) "Exception must not be null");
        synchronized (this.a) {
            c();
            this.c = true;
            this.e = exception;
        }
        // Notifies after the lock is released, once the outcome is fully written.
        this.b.a(this);
    }

    public final void a(TResult result) {
        synchronized (this.a) {
            c();
            this.c = true;
            this.d = result;
        }
        this.b.a(this);
    }

    @Override
    public final boolean a() {
        boolean z = false;
        synchronized (this.a) {
            // A completed task with a null result still counts as successful; only a stored
            // exception makes this false.
            if (this.c && this.e == null) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final Exception b() {
        Exception exception;
        synchronized (this.a) {
            exception = this.e;
        }
        return exception;
    }

    /**
     * Unlike a(Exception), a second completion returns false and keeps the first outcome.
     */
    public final boolean b(Exception exception) {
        ad.a((Object) exception, (Object) "Exception must not be null");
        synchronized (this.a) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.e = exception;
        }
        this.b.a(this);
        return true;
    }

    public final boolean b(TResult result) {
        synchronized (this.a) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.d = result;
        }
        this.b.a(this);
        return true;
    }
}
