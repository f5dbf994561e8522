/*
 * Screen callbacks for the real-time ranking page, driven by RealTimeRankingPresent. The flow top,
 * hot-sale com, hot-sale shop and follow results each have a success and a failure method.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.view;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.flowproductstop.FLowProductTopEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct.HotSaleProductEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleshop.HotSaleShopEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.present.RealTimeRankingPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;

import java.util.HashMap;
import java.util.List;

public interface RealTimeRankingIView extends IView<RealTimeRankingPresent> {
    /**
     * Both product-list successes pass a string map of extra values; the hot-sale shop success
     * does not.
     */
    void loadFlowProductSuccess(List<FLowProductTopEntity> data, HashMap<String, String> expendData);
    void loadFlowProductFail(String msg);
    void loadHotSaleProductSuccess(List<HotSaleProductEntity>data,HashMap<String, String> expendData);
    void loadHotSaleProductFail(String msg);
    void loadHotSaleShopSuccess(List<HotSaleShopEntity>data);
    void loadHotSaleShopFail(String msg);
    /**
     * Reports the follow outcome as a boolean rather than a list.
     */
    void followSuccess(boolean data);
    void followFail(String msg);
}
