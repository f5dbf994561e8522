/*
 * View contract for product search: the caller shows and dismisses loading, then delivers a result
 * list or a failure tagged with a request-type code; ProductRequestType pairs each request kind
 * with an int from 0 to 2.
 */
package com.mivaro.content.editor.videoeditor.callback;

import com.mivaro.content.editor.videoeditor.model.SearchProductBean;

import java.util.List;

public interface IProductView {
    void searchProductSuccess(List<SearchProductBean> searchProductList);

    void onFailed(int requestType, String errorCode, String errorMessage);

    void showLoading();

    void dimissLoading();

    enum ProductRequestType {
        GET_PRODUCT(0), SEARCH_PRODUCT(1), GET_PRICE(2);

        ProductRequestType(int intType) {
            this.value = intType;
        }

        private int value = 0;
    }

}
