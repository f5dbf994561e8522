/*
 * Single shared entry point for product searches. It checks the view, shows loading for early
 * pages, calls RelatedProductImpl, and relays the outcome to the IProductView, dismissing loading
 * before both the success and the failure call.
 */
package com.mivaro.content.editor.videoeditor.manager;

import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.callback.IProductView;
import com.mivaro.content.editor.videoeditor.impl.RelatedProductImpl;
import com.mivaro.content.editor.videoeditor.model.SearchProductBean;

import java.util.List;

/**
 * 用于给外层提供请求服务
 */
public class RelatedProductManger {
    private RelatedProductImpl mRelatedProductImpl = null;

    /**
     * The holder class defers creating the instance until getInstance first runs, and JVM class
     * initialization creates it once.
     */
    private static class RelatedProductMangerHolder {
        private static RelatedProductManger INSTANCE = new RelatedProductManger();
    }

    public static RelatedProductManger getInstance() {
        return RelatedProductMangerHolder.INSTANCE;
    }

    public RelatedProductManger() {
        mRelatedProductImpl = new RelatedProductImpl();
    }

    /**
     *
     * @param keyword 搜索关键字
     * @param pageNum 当首次搜索的时候pageNum传0，，当继续加载更多的时候pageNum累积++
     * @param productView
     * @param type 当前标签页
     */
    public void getSearchProduct(final String keyword, final String pageNum, final IProductView productView,int type) {
        if (!goAhead(productView)) {

            return;
        }
        // pageNum must parse as an integer, or parseInt throws. Loading shows for "0" or "1" but
        // not for later pages.
        if (1 >= Integer.parseInt(pageNum)) {

            productView.showLoading();

        }
        mRelatedProductImpl.getSearchProduct(keyword, pageNum,type, new RelatedProductImpl.ProductCallback() {
            @Override
            public void onFail(String errorCode, String errorMessage) {

                productView.dimissLoading();
                // Failures report the ordinal of SEARCH_PRODUCT as the request type.
                productView.onFailed(IProductView.ProductRequestType.SEARCH_PRODUCT.ordinal(),
                        errorCode, errorMessage);

            }

            @Override
            public void onSuccess(List<SearchProductBean> data) {

                productView.dimissLoading();

                productView.searchProductSuccess(data);

            }
        });

    }



    /**
     * Returns false and logs when the view or the implementation is null, so the request is
     * dropped without any callback.
     */
    private boolean goAhead(IProductView productView) {
        boolean canProduct = true;
        if ((null == productView) || (null == mRelatedProductImpl)) {
            canProduct = false;
            if (LogUtil.logEnabled) {
                LogUtil.i("发生错误啦！卧槽~");
            }
        }
        return canProduct;
    }


}
