package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.view;

import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.present.YBuyerAnalysePresent;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.YBuyerAnalyseEntity;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeModel;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

/**
 * @Description: 点击详情-买家分析-V层
 */
public interface IYBuyerAnalyseDataV extends IView<YBuyerAnalysePresent> {

    /**
     * 显示查询买家分析数据-成功
     */
    void showBuyerAnalyeseData(YBuyerAnalyseEntity yBuyerAnalyseEntity);

    /**
     * 显示查询买家分析数据-失败
     */
    void showBuyerAnalyeseListError(VolleyNetError error);


    /**
     * 显示查询权限数据-成功
     */
    void showBuyerPermissioneData(QueryPrivilegeModel model);

    /**
     * 显示查询权限数据-失败
     */
    void showBuyerPermissionError(VolleyNetError error);
}
