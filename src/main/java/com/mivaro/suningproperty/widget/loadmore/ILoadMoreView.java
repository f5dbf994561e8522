/*
 * Footer view of a list, plus the calls that switch it between its four load-more states.
 */
package com.mivaro.suningproperty.widget.loadmore;

import android.view.View;

/**
 * 列表底部的加载更多视图及其四种状态。
 */
public interface ILoadMoreView {
    View getFooterView();

    void showNormal();

    void showLoading();

    void showNoMore();

    void showFail();
}
