package com.selterel.base.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.selterel.base.mvp.base.MvpView;

/**
 * attachView and detachView are marked for the UI thread. isViewAttached has no thread annotation.
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * Set or attach the view to this presenter
     */
    @UiThread
    void attachView(@NonNull V view);

    /**
     * Detaches the view from this presenter.
     */
    @UiThread
    void detachView();

    /**
     * Checks if a view is currently attached to this presenter
     *
     * @return {@code true} if a view is attached. {@code false} otherwise.
     */
    boolean isViewAttached();
}
