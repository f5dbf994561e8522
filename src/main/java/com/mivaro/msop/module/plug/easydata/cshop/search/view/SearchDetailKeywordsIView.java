/*
 * View contract for keyword detail in smart search, typed to SearchDetailKeywordsPresent. It has
 * two separate success and failure pairs, one for the keyword detail data and one for its trend
 * chart, so either load can fail on its own.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.view;

import com.mivaro.msop.module.plug.easydata.cshop.goods.result.EasyGoodsTrendResult;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.detail.KeywordsDetailRoot;
import com.mivaro.msop.module.plug.easydata.cshop.search.present.SearchDetailKeywordsPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;

/**
 * 智能搜索：detail下关键词相关接口
 */
public interface SearchDetailKeywordsIView extends IView<SearchDetailKeywordsPresent> {

    void loadDetailKeywordsSuccess(KeywordsDetailRoot keywordsDetailRoot);

    void loadDetailKeywordsFail(String eMsg);

    void loadDetailKeywordsChartSuccess(EasyGoodsTrendResult easyGoodsTrendResult);

    void loadDetailKeywordsChartFail(String eMsg);
}
