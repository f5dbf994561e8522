package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.view;

import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.present.RefundListPresent;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.RefundListJsonResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.SWLRefundListJsonResult;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

/**
 * 退货列表的接口
 */

public interface IRefundListV extends IView<RefundListPresent> {
    /**
     * 展示列表数据
     *
     * @param pullRefresh 是否刷新
     * @param result      结果集
     */
    public void showListData(boolean pullRefresh, RefundListJsonResult result);

    /**
     * 展示错误状态
     *
     * @param result 结果集
     */
    public void showListError(VolleyNetError result);

    /**
     * 展示列表数据
     *
     * @param pullRefresh 是否刷新
     * @param result      结果集
     */
    public void showSWLListData(boolean pullRefresh, SWLRefundListJsonResult result);

    /**
     * 展示错误状态
     *
     * @param result 结果集
     */
    public void showSWLListError(VolleyNetError result);

}
