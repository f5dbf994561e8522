/*
 * Fetches a page of the product list, filtered by the Req fields, and passes the parsed result to
 * the caller. The subscriber deserializes the reply with Gson into ProductListInfo. It calls
 * onSuccess with the wrapper and its result list only when both are non-null. Missing data,
 * malformed JSON and transport errors all reach onFailed with a message.
 */
package com.mivaro.content.editor.videoeditor.task;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.model.ProductListInfo;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import java.util.List;

public class ProductListUseCase extends BaseUseCase<MagicEditorRepository,
        ProductListUseCase.Req,
        ProductListUseCase.Callback,
        String> {

    public ProductListUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        // Arguments go in the same order as the Req constructor parameters. All paging values are
        // strings, so the caller supplies them already formatted.
        return dataRepository.produceList(req.supplierCode,
                req.contentNumType,
                req.hgId,
                req.pageSize,
                req.page,
                req.productCode,
                req.productName);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {

                if (callback != null) {
                    callback.onFailed(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String result) {
                try {
                    Gson gson = new Gson();
                    ProductListInfo info = gson.fromJson(result, ProductListInfo.class);

                    // An empty resultList is not a failure. Only a null wrapper or a null list is,
                    // as when the reply is empty and Gson returns null.
                    if (info == null || info.getResultList() == null) {
                        if (callback != null) {
                            callback.onFailed("result is null");
                        }
                        return ;
                    }

                    if (callback != null) {
                        callback.onSuccess(info, info.getResultList());
                    }

                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        };
    }



    public static class Req extends BaseReqParameter {

        public String supplierCode;
        public String contentNumType;
        public String hgId;
        public String pageSize;
        public String page;
        public String productCode;
        public String productName;


        /**
         * Parameter order matches the repository call, so positional arguments line up one to one.
         */
        public Req(String supplierCode, String contentNumType, String hgId, String pageSize, String page, String productCode,String productName) {
            this.supplierCode = supplierCode;
            this.contentNumType = contentNumType;
            this.hgId = hgId;
            this.pageSize = pageSize;
            this.page = page;
            this.productCode = productCode;
            this.productName = productName;
        }
    }

    public interface Callback extends BaseCallback {

        void onSuccess(ProductListInfo productListInfo,  List<ProductListInfo.ResultListBean> resultList);

        void onFailed(String msg);
    }
}
