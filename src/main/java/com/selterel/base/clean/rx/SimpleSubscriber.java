/*
 * Implements ConsumerSet's three onSafe callbacks as no-ops, so subclasses override only those
 * they need.
 */
package com.selterel.base.clean.rx;

public class SimpleSubscriber<T> extends ConsumerSet<T> {

    @Override
    public void onSafeNext(T t) {

    }

    @Override
    public void onSafeError(Throwable t) {

    }

    @Override
    public void onSafeComplete() {

    }

}
