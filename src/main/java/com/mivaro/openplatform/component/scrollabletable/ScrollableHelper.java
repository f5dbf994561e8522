/*
 * Reports whether the view currently exposed by a ScrollableContainer is scrolled to its top, and
 * forwards flings to that view. Each call fetches the view from the container again, so the
 * container can switch views between calls. AdapterView, ScrollView, RecyclerView and WebView each
 * get their own top test. A missing container or view counts as at top.
 */
package com.mivaro.openplatform.component.scrollabletable;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollableHelper {

    private ScrollableHelper.ScrollableContainer scrollableContainer;

    private View findScrollableView() {
        if (this.scrollableContainer == null) {
            return null;
        } else {
            return this.scrollableContainer.getScrollableView();
        }
    }

    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View childAt = adapterView.getChildAt(0);
            // An adapter view with no children is treated as being at the top.
            if (childAt == null) {
                return true;
            }

            // The first position must be 0 and its row must sit flush with the top edge, so a
            // first row whose top is -12 reports false.
            return firstVisiblePosition == 0 && childAt.getTop() == 0;
        }

        return false;
    }

    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are checked;
            // any other layout manager reports not at top.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                int firstVisiblePosition = llm.findFirstVisibleItemPosition();
                View childAt = recyclerView.getChildAt(0);
                if (childAt == null) {
                    return true;
                }

                // getDecoratedTop includes item decoration insets, so a divider above the first
                // row does not make the list look scrolled.
                return firstVisiblePosition == 0 && llm.getDecoratedTop(childAt) == 0;
            }
        }

        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        return webView != null && webView.getScrollY() <= 0;
    }

    public boolean isAtTop() {
        View view = findScrollableView();
        // Without a container or view, the content counts as at top.
        if (view == null) {
            return true;
        } else if(view instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) view);
        } else if(view instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) view);
        } else if(view instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) view);
        } else if (view instanceof WebView) {
            return isWebViewAtTop((WebView) view);
        }

        else {
            // Any other view type, such as NestedScrollView, which is not a ScrollView subclass,
            // throws here.
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    public void setScrollableContainer(ScrollableHelper.ScrollableContainer scrollableContainer) {
        this.scrollableContainer = scrollableContainer;
    }

    @SuppressLint("NewApi")
    public void fling(int velocityY, int distance, int duration) {
        // A missing view or an unsupported view type makes this method do nothing.
        View scrollableView = findScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;
            // AbsListView.fling exists from API 21; older versions instead scroll the given
            // distance over the given duration.
            if (Build.VERSION.SDK_INT >= 21) {
                absListView.fling(velocityY);
            } else {
                absListView.smoothScrollBy(distance, duration);
            }
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            scrollView.fling(velocityY);
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            // Only vertical velocity is passed on; horizontal velocity is 0.
            recyclerView.fling(0, velocityY);
        } else if (scrollableView instanceof WebView) {
            WebView webView = (WebView) scrollableView;
            webView.flingScroll(0,velocityY);
        }

    }

    public interface ScrollableContainer {
         View getScrollableView();
    }
}
