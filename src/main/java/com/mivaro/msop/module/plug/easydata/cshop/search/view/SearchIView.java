/*
 * View contract for the smart search page, typed to SearchPresent, with success and failure
 * callbacks for the keyword list and for the goods list.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.view;

import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.GoodsListResult;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.KeywordsEntityResult;
import com.mivaro.msop.module.plug.easydata.cshop.search.present.SearchPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;

import java.util.HashMap;

/**
 * 智能搜索页面
 */

public interface SearchIView extends IView<SearchPresent> {
    void loadKeywordsListSuccess(KeywordsEntityResult keywordsEntityResult);

    void loadKeywordsListFail(String errorMsg);

    /**
     * The goods list success also carries a string-to-string map, channelStr, whose content is set
     * by the caller.
     */
    void loadGoodsListSuccess(GoodsListResult goodsListResult, HashMap<String, String> channelStr);

    void loadGoodsListFail(String errorMsg);
}
