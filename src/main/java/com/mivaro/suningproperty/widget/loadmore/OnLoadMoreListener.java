/*
 * Holds one callback, loadMore, which takes nothing and returns nothing.
 */
package com.mivaro.suningproperty.widget.loadmore;

/**
 * 列表滑到底部时加载下一页。
 */
public interface OnLoadMoreListener {
    void loadMore();
}
