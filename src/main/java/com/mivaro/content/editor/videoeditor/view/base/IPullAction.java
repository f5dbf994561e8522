package com.mivaro.content.editor.videoeditor.view.base;

import android.view.View;

/**
 * A list that is refreshed by pulling it down and asks for its next page at its end.
 */
public interface IPullAction<T extends View> {

    interface OnRefreshListener<V extends View> {
        void onRefresh(V view);
    }

    interface OnLoadListener<V extends View> {
        void onLoad(V view);
    }

    T getContentView();

    void setPullRefreshEnabled(boolean enabled);

    void setPullLoadEnabled(boolean enabled);

    /** Load the next page as soon as the end scrolls into view (else when scrolling stops there). */
    void setPullAutoLoadEnabled(boolean enabled);

    void setOnRefreshListener(OnRefreshListener<T> listener);

    void setOnLoadListener(OnLoadListener<T> listener);

    /** The refresh is over (successful or not). */
    void completeRefresh(boolean success);

    /** The page load is over; hasMore tells whether a further page exists. */
    void completeLoad(boolean hasMore);
}
