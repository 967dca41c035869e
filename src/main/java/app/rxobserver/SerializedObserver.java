/*
 * Wraps an Observer so that signals arriving from several threads reach it one at a time. The
 * first caller to claim the emitting flag delivers directly, and other callers queue their signals
 * as NotificationLite entries. After each onNext the emitter calls drainQueue, which keeps
 * swapping out and delivering the queue until it finds it empty. Once terminated is set, later
 * signals are dropped, except that a late error goes to RxJavaPlugins. onSubscribe must run before
 * any other signal, because onNext, dispose and isDisposed use upstream.
 */
package app.rxobserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Serializes access to the onNext, onError and onComplete methods of another Observer.
 *
 * @param <T> the value type
 */
public final class SerializedObserver<T> implements Observer<T>, Disposable {
    final Observer<? super T> downstream;
    final boolean delayErrors;

    Disposable upstream;

    /**
     * True while one thread is delivering to downstream. It is guarded by this object's lock.
     */
    boolean emitting;
    /**
     * Signals that arrived while another thread was emitting. The queue is created lazily, and
     * drainQueue takes it out and clears it.
     */
    AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Volatile so the unlocked checks at the start of each signal method can skip work after
     * termination. The checks are repeated under the lock.
     */
    volatile boolean terminated;

    public SerializedObserver(Observer<? super T> actual) {
        this(actual, false);
    }

    public SerializedObserver(Observer<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayErrors = delayError;
    }

    @Override
    public void onSubscribe(Disposable s) {
        if (DisposableHelper.validate(upstream, s)) {
            upstream = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (terminated) {
            return;
        }
        if (t == null) {
            // A null value ends the stream: upstream is disposed and downstream receives a
            // NullPointerException instead of the value.
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                // Another thread is emitting, so the value is queued for that thread's drainQueue,
                // and this call returns without waiting.
                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }
        downstream.onNext(t);
        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        if (terminated) {
            RxJavaPlugins.onError(t);
            return;
        }
        // Set under the lock but acted on outside it, so the global RxJava handler is never called
        // while holding the lock.
        boolean reportError;
        synchronized (this) {
            if (terminated) {
                reportError = true;
            } else {
                if (emitting) {
                    terminated = true;
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    Object err = NotificationLite.error(t);
                    // With delayErrors the error waits behind the queued values. Otherwise it
                    // replaces the first slot, so the drain delivers the error first and stops
                    // there without emitting the values that were queued.
                    if (delayErrors) {
                        q.add(err);
                    } else {
                        q.setFirst(err);
                    }
                    return;
                }
                terminated = true;
                // emitting stays true after a terminal signal, so no other thread starts
                // delivering afterwards.
                emitting = true;
                reportError = false;
            }
        }
        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                // terminated is set at once, so values arriving after this point are dropped even
                // before the completion leaves the queue.
                terminated = true;
                q.add(NotificationLite.complete());
                return;
            }
            terminated = true;
            emitting = true;
        }
        downstream.onComplete();
    }

    /**
     * Each pass takes the whole queue under the lock and delivers it outside the lock. Signals
     * queued meanwhile are collected on the next pass. accept returns true once it delivers a
     * terminal signal, and the loop then exits with emitting still true.
     */
    void drainQueue() {
        AppendOnlyLinkedArrayList<Object> q;
        for (; ; ) {
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
