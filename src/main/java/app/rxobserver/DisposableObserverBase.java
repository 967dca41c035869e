/*
 * Base for Observers that can be disposed, built on one atomic upstream reference. onSubscribe
 * accepts only the first Disposable and only then calls onStart, a hook subclasses may override.
 * dispose swaps in the DISPOSED marker, which isDisposed checks for.
 */
package app.rxobserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserverBase<T> implements Observer<T>, Disposable {

    final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public final void onSubscribe(Disposable d) {
        // setOnce stores d only when no Disposable is set yet. A repeated subscription is
        // rejected, and onStart then does not run a second time.
        if (EndConsumerHelper.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }

    protected void onStart(){}

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.upstream);
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }
}
