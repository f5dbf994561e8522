/*
 * View contract for the sales overview screen, through which a presenter delivers results and
 * errors. It covers the main page data and its error, the shop trend, and the core entry data,
 * with the core-entry success and failure cases being two overloads of showShopCore.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.view;

import com.mivaro.msop.module.plug.easydata.cshop.salespandect.result.SalesPandectCoreModel;
import com.mivaro.msop.module.plug.easydata.cshop.salespandect.result.SalesPandectModel;
import com.mivaro.msop.module.plug.easydata.cshop.salespandect.result.entity.SalesCoreEntity;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

/**
 * 经营概况-页面显示
 */
public interface ISalesPadectDataV extends IView<Object> {
    /**
     * 获取首页数据
     *
     * @param result
     */
    void showMainData(SalesPandectModel result);

    /**
     * 获取首页数据错误信息
     *
     * @param error
     */
    void showMainListError(VolleyNetError error);

    /**
     * Receives the shop trend indicator data.
     */
    void showShopTrend(SalesCoreEntity resultModel);

    //获取经营概况经营入口
    void showShopCore(SalesPandectCoreModel resultModel);
    /**
     * Failure overload of showShopCore, called with the network error in place of the core model.
     */
    void showShopCore(VolleyNetError error);
}
