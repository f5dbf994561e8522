/*
 * Fetches one page of content for a product and hands the parsed page to the caller.
 * buildObservable passes the Req fields to the repository. The subscriber deserializes the whole
 * reply with Gson into ProductContentListInfo. It calls onSuccess with both the wrapper and its
 * data list only when that list is non-null.
 */
package com.mivaro.content.editor.videoeditor.task;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.model.ProductContentListInfo;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import java.util.List;

public class ProductContentListUseCase extends BaseUseCase<MagicEditorRepository,
        ProductContentListUseCase.Req,
        ProductContentListUseCase.Callback,
        String> {

    public ProductContentListUseCase() {
        super(new UnUseResControlOwner());
    }


    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        // The repository takes hgId, productCode, pageNo, pageSize, while the Req constructor
        // takes productCode, hgId, pageSize, pageNo. Keep the field names matched when changing
        // either order.
        return dataRepository.productContentList(req.hgId, req.productCode,req.pageNo, req.pageSize);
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
                    // Gson returns null for an empty reply string, which is then reported as
                    // "result is null" rather than as a parse error.
                    ProductContentListInfo info = gson.fromJson(result, ProductContentListInfo.class);

                    // An empty but non-null data list still counts as success.
                    if (info == null || info.getData() == null) {
                        if (callback != null) {
                            callback.onFailed("result is null");
                        }
                        return ;
                    }

                    if (callback != null) {
                        callback.onSuccess(info, info.getData());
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

        public String productCode;
        public String pageNo;
        public String hgId;
        public String pageSize;


        public Req(String productCode, String hgId, String pageSize,String pageNo) {
            this.productCode = productCode;
            this.pageNo = pageNo;
            this.hgId = hgId;
            this.pageSize = pageSize;
        }
    }

    public interface Callback extends BaseCallback {

        void onSuccess(ProductContentListInfo info, List<ProductContentListInfo.Data> data);

        void onFailed(String msg);
    }
}
