/*
 * Passes a request to change a product's explain status to ExplainGoodsUseCase and reports the
 * outcome. On success it tells the attached view to stop showing the product; on failure it shows
 * the error text as a toast.
 */
package com.mivaro.xiaopai.sop.livepush.shop;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.selterel.base.mvp.BasePresenter;
import com.selterel.base.mvp.base.MvpView;
import com.selterel.coreviews.dialog.ToastUtil;
import com.mivaro.xiaopai.sop.livepush.service.usecase.ExplainGoodsUseCase;

public class GoodsRecommendPresenter extends BasePresenter<GoodsRecommendPresenter.MView> {
    private ExplainGoodsUseCase explainUseCase;

    public GoodsRecommendPresenter(@NonNull Lifecycle viewLifecycle, @NonNull MView view) {
        super(viewLifecycle, view);
        // The use case is created once per presenter, with this presenter as its owner, and is
        // reused for every call.
        explainUseCase = new ExplainGoodsUseCase(this);
    }

    public void explainGoods(int cpId, String cid, String productCode,
                             String providerCode, String explainStatus, String lineId, String tenantId){
        explainUseCase.execute(new ExplainGoodsUseCase.Req(
                cpId, cid, productCode, providerCode, explainStatus, lineId, tenantId),
                new ExplainGoodsUseCase.Callback() {
                    @Override
                    public void onSuccess() {
                        // The view may have been detached while the request ran, so it is notified
                        // only while still attached.
                        if(getView() != null && isViewAttached()){
                            getView().onStopGoodsExplain();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.showNonEmptyToast(error);
                    }
                });
    }

    public interface MView extends MvpView{
        void onStopGoodsExplain();
    }
}
