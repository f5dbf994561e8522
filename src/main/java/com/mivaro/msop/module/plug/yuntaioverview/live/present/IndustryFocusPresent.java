/*
 * Requests the focused shops and products for a category and passes them to IndustryFocusIView.
 * loadFocusComShop builds a QueryFocusComShopTask, attaches a callback and starts it. The reply is
 * split into a shop list, a product list and an image map, and all three reach the view in one
 * success call. A network error or a null reply sends the generic load-failure string instead.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.present;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct.PhotoListResult;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.IndustryFocusRoot;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingproduct.RankingProductEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingshop.RankingShopEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.task.QueryFocusComShopTask;
import com.mivaro.msop.module.plug.yuntaioverview.live.view.IndustryFocusIView;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 产业关注 -- Present
 */

public class IndustryFocusPresent extends XPresent<IndustryFocusIView> {

    /**
     * 加载产业融合 -- 关注产业商品门店
     * @param cateCd 品类
     * @param vendorType 场优
     */
    public void loadFocusComShop(final String terType, String cateCd, final String vendorType) {
        // The three arguments go only into the task constructor; none is read again inside the
        // callback.
        YunTaiNetTask shopTask = new QueryFocusComShopTask(terType, cateCd, vendorType);
        shopTask.setOnCallback(new AjaxCallBack<IndustryFocusRoot>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // Every view call is guarded because the reply arrives asynchronously and
                // getView() can be null by then.
                if (getView() != null) {
                    getView().loadFocusComShopFail(MyApplication.getInstance2().getResources().getString(R.string.app_load_data_fail));
                }
            }

            @Override
            public void onSuccess(IndustryFocusRoot result) {
                super.onSuccess(result);
                if (result != null) {
                    // Each piece starts as an empty container, so a reply missing photos, shops or
                    // products still reaches the view; e.g. a reply carrying only focusShop yields
                    // that shop list, an empty product list and an empty image map.
                    HashMap<String, String> imageMap = new HashMap<>();
                    //图片
                    PhotoListResult photoListResult = result.getPhotoList();
                    if (photoListResult != null) {
                        imageMap = photoListResult.getHashMapImageList();
                    }
                    //聚焦店铺
                    List<RankingShopEntity> shopEntityList = new ArrayList<>();
                    //聚焦商品
                    List<RankingProductEntity> productEntityList = new ArrayList<>();
                    if (result.getFocusShop() != null) {
                        shopEntityList = result.getFocusShop().getDataList();
                    }
                    if (result.getFocusCom() != null) {
                        productEntityList = result.getFocusCom().getDataList();
                    }
                    // Any non-null reply counts as success, even when both lists are empty; unlike
                    // the ranking loaders, there is no return-flag or empty-list check here.
                    if (getView() != null) {
                        getView().loadFocusComShopSuccess(shopEntityList, productEntityList, imageMap);
                    }
                } else {
                    if (getView() != null) {
                        getView().loadFocusComShopFail(MyApplication.getInstance2().getResources().getString(R.string.app_load_data_fail));
                    }
                }
            }
        });
        shopTask.start();
    }
}
