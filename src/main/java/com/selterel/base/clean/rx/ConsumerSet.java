package com.selterel.base.clean.rx;

import io.reactivex.observers.DisposableObserver;

/**
 * An Observer whose events go to onSafeNext / onSafeError / onSafeComplete; an exception thrown
 * in onSafeNext is handed to onSafeError instead of breaking the stream's thread.
 */
public abstract class ConsumerSet<T> extends DisposableObserver<T> {

    @Override
    public final void onNext(T t) {
        try {
            onSafeNext(t);
        } catch (Exception e) {
            onSafeError(e);
        }
    }

    @Override
    public final void onError(Throwable e) {
        onSafeError(e);
    }

    @Override
    public final void onComplete() {
        onSafeComplete();
    }

    public abstract void onSafeNext(T t);

    public abstract void onSafeError(Throwable t);

    public abstract void onSafeComplete();
}
