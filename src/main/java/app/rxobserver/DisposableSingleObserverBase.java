/*
 * SingleObserver counterpart of the disposable base: it keeps one atomic upstream reference, and
 * onSubscribe accepts only the first Disposable before calling the overridable onStart hook.
 * dispose swaps in the DISPOSED marker, and isDisposed compares against that marker.
 */
package app.rxobserver;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableSingleObserverBase<T> implements SingleObserver<T>, Disposable {
    final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    protected void onStart() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (EndConsumerHelper.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.upstream);
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }
}
