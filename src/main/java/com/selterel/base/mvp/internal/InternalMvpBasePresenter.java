package com.selterel.base.mvp.internal;

import androidx.annotation.Nullable;

import com.selterel.base.mvp.MvpPresenter;
import com.selterel.base.mvp.base.MvpView;

/**
 * Base presenter that keeps a reference to the view between attachView() and detachView().
 * Subclasses can access it by calling getView().
 */
public abstract class InternalMvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {
    private V view;

    /**
     * Null before attachView() and after detachView(); callers must check before use.
     */
    @Nullable
    public V getView() {
        return view;
    }

    @Override
    public void attachView(V mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        view = null;
    }

}
