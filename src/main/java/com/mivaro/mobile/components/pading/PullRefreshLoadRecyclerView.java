/*
 * A PullBaseView around a RecyclerView with pull-to-refresh and pull-to-load both switched on by
 * its constructor. A scroll listener checks, on every scroll step, whether the adapter's final
 * item has a laid-out view and, if so, starts loading and resets the footer.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;

public class PullRefreshLoadRecyclerView extends PullBaseView<RecyclerView> {

    private RecyclerView recyclerView;
    /**
     * Gates the scroll listener. The constructor sets it to true.
     */
    private boolean loadEnabled = false;

    public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        loadEnabled = true;
        scrollLoadEnabled = true;
    }

    public final boolean getLoadEnabled() {
        return loadEnabled;
    }


    /**
     * Returns true only when there is a RecyclerView with children and a layout manager, and the
     * adapter's last position has a view on screen.
     */
    protected final boolean isLastItemVisible() {
        if (recyclerView == null) {
            return false;
        } else if (recyclerView.getChildCount() == 0) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (null == layoutManager) {
            return false;
        }
        // findViewByPosition returns null when that position is not currently laid out, i.e.
        // scrolled off.
        View lastVisibleChild = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
        if (lastVisibleChild == null) {
            return false;
        }
        // For example, a bottom of 40 with bottom padding 16 gives 24 ≥ 0, so the item counts as
        // visible.
        return lastVisibleChild.getBottom() - recyclerView.getPaddingBottom() >= 0;
    }

    private boolean scrollLoadEnabled;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!getLoadEnabled()) {
                return;
            }

            // onScrolled fires for each scroll step, so startLoading and resetFooterLayout run on
            // every step while the last item stays laid out.
            if (isLastItemVisible()) {
                startLoading();
                resetFooterLayout();
            }
        }
    };
}
