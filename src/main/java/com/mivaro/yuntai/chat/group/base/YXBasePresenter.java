package com.mivaro.yuntai.chat.group.base;

import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Presenter of a YXBaseActivity screen. It holds its view weakly, from attachView until
 * detachView, so a finished screen is not kept alive.
 */
public abstract class YXBasePresenter<V> {
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    protected abstract void processMessage(Message message);
}
