/*
 * Paged list view: supplies a page size and receives load results, errors and whether more remain.
 */
package com.selterel.base.mvp.base;

import java.util.List;

public interface MvpListView<T> extends MvpStatusView {

    int getPageSize();

    void onLoadSuccess(List<T> data, boolean refresh);

    void onLoadError(List<T> data, Throwable throwable, boolean refresh);

    void setHasMore(boolean hasMore);
}
