/*
 * Presenter for paged list views: paging state is sized from the view at construction, and a
 * failed load resets it before reporting to the view.
 */
package com.selterel.base.mvp;

import androidx.lifecycle.Lifecycle;

import com.selterel.base.mvp.base.MvpListView;

public class MvpListPresenter<T, V extends MvpListView> extends BasePresenter<V> {

    protected LoadPageHandler pageHandler;

    public MvpListPresenter(Lifecycle lifecycle, V view) {
        super(lifecycle, view);
        pageHandler = new LoadPageHandler(getView().getPageSize());
    }

    public void handleLoadError(Throwable throwable, boolean refresh) {
        if (getView() == null) {
            return;
        }
        pageHandler.reset();
        // onCompleted is sent before onLoadError, and the error carries null data.
        getView().onCompleted();
        getView().onLoadError(null, throwable, refresh);
    }
}
