/*
 * Runs when a drag ends in the home list: it re-enables pull-to-refresh and, depending on the
 * adapter's delete mode, compares the item's final layout position with the position stored on the
 * activity.
 */
package com.mivaro.msop.ui;

import android.support.v7.widget.RecyclerView;

import com.mivaro.msop.widget.dragrecyclerview.helper.MyItemTouchCallback;

class DragEndListener implements MyItemTouchCallback.OnDragListener {
    final HomeActivity activity;

    DragEndListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragEnd(RecyclerView.ViewHolder holder) {
        activity.refreshLayout.setEnabled(true);

        if (0 == activity.homeAdapter.getDeleteMode()) {
            activity.pluginPosition = holder.getLayoutPosition();
            // If the final position equals dragPosition, no order update is sent and delete state
            // is left as it is.
            if (activity.pluginPosition != activity.dragPosition) {
                activity.homeAdapter.resetDelState();
                activity.updatePluginOrder("S");
            }
            // Both branches clear delete mode whether or not the position changed.
            activity.homeAdapter.clearDeleteMode();
        } else if (1 == activity.homeAdapter.getDeleteMode()) {
            activity.scrollPosition = holder.getLayoutPosition();
            if (activity.scrollPosition != activity.deletePosition) {
                activity.homeAdapter.resetDelState();
            }
            activity.homeAdapter.clearDeleteMode();
        }
    }
}
