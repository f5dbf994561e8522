/*
 * Callbacks through which industry focus results reach the screen tied to IndustryFocusPresent.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.view;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingproduct.RankingProductEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingshop.RankingShopEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.present.IndustryFocusPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;

import java.util.HashMap;
import java.util.List;

/**
 * 行业关注的View
 */

public interface IndustryFocusIView extends IView<IndustryFocusPresent> {
    /**
     * Receives the followed shop and com lists together, plus a map of extra string values.
     */
    void loadFocusComShopSuccess(List<RankingShopEntity> shopData, List<RankingProductEntity> productData, HashMap<String, String> expendData);
    /**
     * Gets only a message when loading fails.
     */
    void loadFocusComShopFail(String msg);
}
