/*
 * View contract for goods detail loading in smart search: one callback receives the
 * GoodsDetailResult when loading succeeds, the other the error message when it fails.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.view;

import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.detail.GoodsDetailResult;
import com.mivaro.msop.module.plug.easydata.cshop.search.present.SearchDetailGoodsPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;

/**
 * 智能搜索：detail下商品画像相关接口
 */
public interface SearchDetailGoodsIView extends IView<SearchDetailGoodsPresent> {

    void loadSearchDetailGoodsSuccess(GoodsDetailResult result);

    void loadSearchDetailGoodsFail(String eMsg);
}
