/*
 * Paged goods list for the distributor picked in YHDistributorGoodsAuthActivity, whose buyer code
 * and level id it reads from that host. initTask stores the host and builds the list request,
 * initAdapter passes the selected tab id and the same host values to the adapter, and
 * requestGoodsAuth sends an authorization change and reloads from page 1 on success.
 * goodsAuthActivity is assigned only in initTask, so initTask has to run before initAdapter or
 * requestGoodsAuth use it.
 */
package com.mivaro.folder.shop.youhuo.distributor.ui;

import com.google.gson.reflect.TypeToken;
import com.mivaro.folder.shop.youhuo.base.BaseActivityList;
import com.mivaro.folder.shop.youhuo.base.BaseAjaxCallBack;
import com.mivaro.folder.shop.youhuo.base.BaseBean;
import com.mivaro.folder.shop.youhuo.base.BaseFragmentList;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.distributor.adapter.YHDistributorGoodsAdapter;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsBean;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsData;
import com.mivaro.folder.shop.youhuo.distributor.controller.DistributorGoodsAuthTask;
import com.mivaro.folder.shop.youhuo.distributor.controller.DistributorGoodsListTask;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.lang.reflect.Type;

/**
 * 类说明：商品授权及调价fragment类
 */
public class YHDistributorGoodsFragment extends BaseFragmentList<DistributorGoodsBean, DistributorGoodsData, YHDistributorGoodsAdapter.MyHolder, YHDistributorGoodsAdapter, DistributorGoodsListTask> {
    /**
     * Host activity stored by initTask; null until then.
     */
    private YHDistributorGoodsAuthActivity goodsAuthActivity;
    /**
     * 页面完成之后 查询重置
     */
    @Override
    protected void doSearchActiion(String key) {
        // Here the key is the tab id: it is passed to the adapter and used as the request type.
        pageNo = 1;
        mTask = initTask();
        // Tells the adapter which tab its rows belong to before the new page loads.
        mAdapter.setGoodsType(key);
        String menuId = itemMenu != null ? itemMenu.getType() : null;
        requestActivityList(menuId, key, true);
    }

    /**
     * 类作用描述  授权接口调用
     */
    public void requestGoodsAuth(String authStatus, String id, String index){
        // The dialog is dismissed in both callbacks; on error nothing else happens.
        setProgressDialog();
        // Sends the new status and item id together with the host's level id and buyer code.
        YunTaiNetTask<BaseResult<BaseBean,Object>> task = new DistributorGoodsAuthTask(authStatus,id,goodsAuthActivity.authLevelId,index,goodsAuthActivity.authBuyerCode);
        task.setOnCallback(new BaseAjaxCallBack<BaseResult<BaseBean,Object>>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
            }

            @Override
            public void onPrepare() {
                responseType = new TypeToken<BaseResult<BaseBean,Object>>(){}.getType();
            }

            @Override
            public void handleResult(BaseResult<BaseBean,Object> result) {
                stopProgressDialog();
                // On "Y" the list reloads from page 1 with the current tab, so the changed status
                // shows; any other flag only closes the dialog.
                if("Y".equals(result.getReturnFlag())){
                    pageNo = 1;
                    requestActivityList(itemMenu.getType(), itemMenu.getId(), true);
                }
            }
        });
        task.start();
    }

    /**
     * 类作用描述  查询适配器的请求
     */
    @Override
    public Type setAjaxType() {
        return new TypeToken<BaseResult<DistributorGoodsBean<DistributorGoodsData>, DistributorGoodsData>>() {
        }.getType();
    }

    /**
     * 类作用描述  动态创建与数据请求相关的适配器
     */
    @Override
    public YHDistributorGoodsAdapter initAdapter() {
        // Needs itemMenu already set and initTask already run, since both goodsAuthActivity and
        // the tab id are read here.
        return new YHDistributorGoodsAdapter(itemMenu.getId(),this,goodsAuthActivity.authLevelId,goodsAuthActivity.authBuyerCode);
    }

    /**
     * 作用描述   创建与页面数据请求息息相关的RequestTask
     */
    @Override
    public DistributorGoodsListTask initTask() {
        String searchText = getActivity() instanceof BaseActivityList ? ((BaseActivityList) getActivity()).getSearchText() : null;
        // Stores the host for the adapter and for requestGoodsAuth; any other host makes this cast
        // throw.
        goodsAuthActivity = (YHDistributorGoodsAuthActivity) getActivity();
        // The type value "10" is the same on every request; buyer code, level and search text come
        // from the host.
        return new DistributorGoodsListTask("10",goodsAuthActivity.authBuyerCode,goodsAuthActivity.authLevelId, searchText);
    }
}
