/*
 * Searches products for the current authorized user. The caller's keyword, page and mode become a
 * SearchProductUseCase request, and its result is passed to a ProductCallback, with a null or
 * empty list reported as a failure with code "-1".
 */
package com.mivaro.content.editor.videoeditor.impl;

import com.selterel.base.clean.base.BaseUseCase;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.interfaces.IRelatedProduct;
import com.mivaro.content.editor.videoeditor.model.AuthUserInfo;
import com.mivaro.content.editor.videoeditor.model.SearchProductBean;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;
import com.mivaro.content.editor.videoeditor.task.SearchProductUseCase;

import java.util.List;

public class RelatedProductImpl implements IRelatedProduct {

    @Override
    public void getSearchProduct(String s, String pageNum, int mode, ProductCallback callback) {

        BaseUseCase<MagicEditorRepository, SearchProductUseCase.Req, SearchProductUseCase.Callback, String> searchProductUseCase = new SearchProductUseCase();

        SearchProductUseCase.Req req = new SearchProductUseCase.Req();

        // Mode 1 marks the request as O2O. Mode also picks the type and store below, and any value
        // other than 0 takes the store path.
        req.isO2O = mode == 1;
        // pageNum must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException before any request is sent; each page asks for 10 products.
        req.pageNum = Integer.valueOf(pageNum);
        req.pageSize = 10;
        req.keyword = s;
        AuthUserInfo authUserInfo = VideoConstant.mAuthUserInfo;
        // Without stored user info the method returns at once, and neither callback method is
        // called.
        if (authUserInfo == null) {
            return;
        }
        req.cityId = authUserInfo.getStoreInCity();
        if (mode == 0) {
            req.type = 1;
        } else {
            req.type = 6;
            req.storeCode = authUserInfo.getStoreCode();
        }

        searchProductUseCase.execute(req, new SearchProductUseCase.Callback() {
            @Override
            public void getProductsSuccess(List<SearchProductBean> bean) {
                if (bean != null && bean.size() > 0)
                    callback.onSuccess(bean);
                else
                    callback.onFail("no data", "-1");
            }

            @Override
            public void getProductsFail(String s, String code) {
                callback.onFail(s, code);
            }
        });

    }

    public interface ProductCallback {
        void onFail(String msg, String code);

        void onSuccess(List<SearchProductBean> bean);
    }
}
