package com.mivaro.cyzt.chatlist.view;

import android.view.View;

/**
 * A chat row's views, looked up by id for a binder.
 */
public interface ViewHolder<T extends View> {
    View getContentView();

    T getView(int viewId);
}
