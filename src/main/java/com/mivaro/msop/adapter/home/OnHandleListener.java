/*
 * Gathers the actions that home screen rows report to their host: taps on notices, to-do items,
 * plugins, categories, store data and navigation, plus the results of sorting or deleting.
 * NewHomeBaseAdapter passes one instance to most holders it creates. NewHomeDragPluginsAdapter
 * forwards plugin taps, long presses and reordered lists through it.
 */
package com.mivaro.msop.adapter.home;

import android.view.View;

import com.mivaro.msop.entity.newhome.bean.HomeAnnounceBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginClassifyBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginMultiBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.entity.newhome.bean.HomeTodoBean;
import com.mivaro.msop.entity.newhome.item.HomeBlockItem;
import com.mivaro.msop.entity.newhome.item.HomeStoreDataItem;

import java.util.List;

/**
 * 首页按钮点击事件
 */
public interface OnHandleListener {

    void onItemNoticeClick(HomeAnnounceBean item);

    void onItemTodoClick(HomeTodoBean todoItem);

    void onTodoMoreOrEmptyClick();

    void onItemViolationClick();

    void onItemPluginClick(HomePluginsBean itemPlugin);

    void onItemPluginClassifyClick(HomePluginClassifyBean itemClassify);

    void onPluginMoreOrEmptyClick();

    void onPluginClassifyMoreOrEmptyClick();

    void onItemEasyMasterClick(HomeBlockItem itemBlock);

    void onItemEasyWayMoreClick();

    void onItemServiceIndicationMoreClick();

    void onItemStoreDataClick(HomeStoreDataItem.StoreDataBean item);

    void onDragStoreDataItem(List<HomeStoreDataItem.StoreDataBean> data);

    void onSortStoreDataItem(boolean sortable);

    void onStoreDataMoreOrEmptyClick();

    void onDeleteStoreDataItem(HomeStoreDataItem.StoreDataBean item, int position);

    /**
     * Reported only when deletion is enabled and the plugin is not marked undeletable; view is the
     * pressed row.
     */
    void onItemPluginOnLongClick(View view, HomePluginsBean item, int position);

    /**
     * Receives the list in its current order after a drag ends, because onItemClear passes the
     * adapter's own list.
     */
    void onSortPluginItem(List<HomePluginMultiBean> items);

    void onDeletePluginItem(HomePluginsBean item, int position);

    void onNavItemClick(int position);

}
