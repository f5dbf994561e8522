package cn.calvavel.sdk.react.rx;

import rx.Subscriber;

/**
 * An RxJava 1 subscriber whose events go to onSafeNext / onSafeError; an exception thrown in
 * onSafeNext is handed to onSafeError. Subclasses override only what they need.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onSafeError(e);
    }

    @Override
    public void onNext(T t) {
        try {
            onSafeNext(t);
        } catch (Exception e) {
            onSafeError(e);
        }
    }

    public void onSafeNext(T t) {
    }

    public void onSafeError(Throwable e) {
    }
}
