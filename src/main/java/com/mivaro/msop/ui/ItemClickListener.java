/*
 * Routes taps in the home list by holder type: work items go to their item handler or, for the add
 * entry, to the data-query screen; the add holder also opens that screen; plugin items reset
 * delete state and go to the plugin handler. Brand accounts cannot open the data-query screen.
 */
package com.mivaro.msop.ui;

import android.support.v7.widget.RecyclerView;

import com.mivaro.msop.adapter.HomeAdapter;
import com.mivaro.msop.entity.installquery.InstallQueryData;

class ItemClickListener implements HomeAdapter.OnItemClickListener {


    final HomeActivity activity;
    ItemClickListener( HomeActivity activity){
        this.activity = activity;

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder) {
        // The layout position indexes dataItems directly, so the list and adapter positions must
        // stay aligned.
        final int position = holder.getLayoutPosition();
        if (holder instanceof HomeAdapter.WorkHolder) {
            InstallQueryData item = activity.dataItems.get(position);
            boolean isAddFlag = item.isAdd();
            boolean isContainFlag = item.isNotDrag();
            // A work item that is flagged not-drag and is not the add entry does nothing when
            // tapped.
            if (!isContainFlag || isAddFlag) {
                if (isAddFlag) {
                    if(activity.isBrandAccount) {
                        return;
                    } else {
                        activity.homeAdapter.resetDelState();
                        activity.openActivity(DataqueryActivity.class, null);
                    }
                } else {
                    activity.onWorkItemClick((HomeAdapter.WorkHolder) holder, position);
                }
            }

            // 应用部分
        } else if (holder instanceof HomeAdapter.WorkAddHolder) {
            // 增加一个应用的按钮点击
            if(activity.isBrandAccount) {
                return;
            } else {
                activity.homeAdapter.resetDelState();
                activity.openActivity(DataqueryActivity.class, null);
            }

        } else if (holder instanceof HomeAdapter.PluginHolder) {
            activity.homeAdapter.resetDelState();
            // 点击插件的item
            activity.onPluginItemClick((HomeAdapter.PluginHolder)holder,position);
        }
    }
}
