/*
 * Shows a paged list of distributor prices inside a host that may hold a search box. When the host
 * is a BaseActivityList, its search text goes into each list task, and a non-empty search on start
 * replaces the default first load.
 */
package com.mivaro.folder.shop.youhuo.distributionprice.ui;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mivaro.folder.shop.youhuo.base.BaseActivityList;
import com.mivaro.folder.shop.youhuo.base.BaseFragmentList;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.distributionprice.adapter.YHDistributorPriceAdapter;
import com.mivaro.folder.shop.youhuo.distributionprice.bean.DistributorPriceBean;
import com.mivaro.folder.shop.youhuo.distributionprice.bean.DistributorPriceData;
import com.mivaro.folder.shop.youhuo.distributionprice.controller.DistributorPriceListTask;

import java.lang.reflect.Type;

/**
 * 分销等级价查询列表
 */
public class YHDistributorPriceFragment extends BaseFragmentList<DistributorPriceBean,DistributorPriceData,YHDistributorPriceAdapter.MyHolder,YHDistributorPriceAdapter,DistributorPriceListTask>{

    @Override
    public void doSearchActiion(String searchStr) {
        // Ignores searchStr and restarts at page 1 with a new task, which reads the current search
        // text from the host itself.
        pageNo = 1;
        mTask = initTask();
        requestActivityList(itemMenu != null ? itemMenu.getType() : null,
                itemMenu != null ? itemMenu.getId() : null,true);
    }

    @Override
    protected void initData() {
        if(getActivity() instanceof BaseActivityList&&!TextUtils.isEmpty(((BaseActivityList)getActivity()).getSearchText())){
            doSearchActiion(null);
        }else{
            super.initData();
        }
    }

    @Override
    public Type setAjaxType() {
        return new TypeToken<BaseResult<DistributorPriceBean<DistributorPriceData>, DistributorPriceData>>() {
        }.getType();
    }

    @Override
    public YHDistributorPriceAdapter initAdapter() {
        // Needs the host to be a DistributionPriceActivity and itemMenu to be set, since its id is
        // read here.
        return new YHDistributorPriceAdapter((DistributionPriceActivity)getActivity(), itemMenu.getId());
    }

    @Override
    public DistributorPriceListTask initTask() {
        String userSearchStr = null;
        // Any other host leaves the search text null.
        if(getActivity() instanceof BaseActivityList){
            userSearchStr= ((BaseActivityList)getActivity()).getSearchText();
        }
        return new DistributorPriceListTask("10", userSearchStr);
    }
}
