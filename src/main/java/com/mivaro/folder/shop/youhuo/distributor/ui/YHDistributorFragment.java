/*
 * Paged distributor list: the base list fragment does the paging and loading, and this subclass
 * supplies the Gson response type, the adapter and a DistributorListTask built from the host
 * activity's search text. A search starts again at page 1 with a new task, so the current search
 * text is used.
 */
package com.mivaro.folder.shop.youhuo.distributor.ui;

import com.google.gson.reflect.TypeToken;
import com.mivaro.folder.shop.youhuo.base.BaseActivityList;
import com.mivaro.folder.shop.youhuo.base.BaseFragmentList;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.distributor.adapter.YHDistributorAdapter;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorBean;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorData;
import com.mivaro.folder.shop.youhuo.distributor.controller.DistributorListTask;

import java.lang.reflect.Type;

/**
 * 类说明：分销商管理fragment类
 */
public class YHDistributorFragment extends BaseFragmentList<DistributorBean, DistributorData, YHDistributorAdapter.MyHolder, YHDistributorAdapter, DistributorListTask> {
    /**
     * 查询重置
     */
    @Override
    protected void doSearchActiion(String key) {
        // Resets paging so a new search starts from the first page.
        pageNo = 1;
        // initTask reads the search text only when it builds a task, so a new task is made for
        // each search.
        mTask = initTask();
        // Both values are null when no menu item is set.
        String menuId = itemMenu != null ? itemMenu.getType() : null;
        String type = itemMenu != null ? itemMenu.getId() : null;
        requestActivityList(menuId, type, true);
    }

    /**
     * 类作用描述  查询适配器的请求
     */
    @Override
    public Type setAjaxType() {
        return new TypeToken<BaseResult<DistributorBean<DistributorData>, DistributorData>>() {
        }.getType();
    }

    /**
     * 类作用描述  动态创建与数据请求相关的适配器
     */
    @Override
    public YHDistributorAdapter initAdapter() {
        // The adapter needs the host to be YHDistributorActivity; any other host makes this cast
        // throw.
        return new YHDistributorAdapter((YHDistributorActivity) getSuningActivity());
    }

    /**
     * 作用描述   创建与页面数据请求息息相关的RequestTask
     */
    @Override
    public DistributorListTask initTask() {
        // Outside a BaseActivityList the search text is null; the type value "10" is the same on
        // every request.
        String searchText = getActivity() instanceof BaseActivityList ? ((BaseActivityList) getActivity()).getSearchText() : null;
        String type = "10";
        return new DistributorListTask(type, searchText);
    }
}
