/*
 * Presenter that sends explain-goods requests through ExplainGoodsUseCase and, on success, tells
 * its MView to hide the explained goods. Failures are shown as a toast of the server message.
 */
package com.mivaro.xiaopai.deptstore.livepush.shop;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.selterel.base.mvp.BasePresenter;
import com.selterel.base.mvp.base.MvpView;
import com.selterel.coreviews.dialog.ToastUtil;
import com.mivaro.xiaopai.deptstore.livepush.service.usecase.ExplainGoodsUseCase;

/**
 * 商品讲解的 P
 */
public class GoodsRecommendPresenter extends BasePresenter<GoodsRecommendPresenter.MView> {

    public interface MView extends MvpView {

        void onStopGoodsExplain();
    }

    private ExplainGoodsUseCase explainGoodsUseCase;

    public GoodsRecommendPresenter(@NonNull Lifecycle lifecycle, @NonNull MView target) {
        super(lifecycle, target);
        // The presenter itself is passed as the use case's ResControlOwner.
        explainGoodsUseCase = new ExplainGoodsUseCase(this);
    }

    /**
     * 请求 开始/结束 讲解
     */
    public void requestExplainGoods(String cid, String productCode, String providerCode, String explainStatus, String lineId, String tenantId) {
        ExplainGoodsUseCase.Req request = new ExplainGoodsUseCase.Req(cid, productCode, providerCode, explainStatus, lineId, tenantId);
        // Any successful reply calls onStopGoodsExplain, whatever explainStatus was sent.
        explainGoodsUseCase.execute(request, new ExplainGoodsUseCase.Callback() {
            @Override
            public void onSuccess() {
                //请求成功 要停止购物车讲解
                if (getView() != null && isViewAttached()) {
                    // The view may have been detached by the time the reply arrives, so it is
                    // checked first.
                    getView().onStopGoodsExplain();
                }
            }

            @Override
            public void onError(String s) {
                //请求失败 提示相关文案
                ToastUtil.showNonEmptyToast(s);
            }
        });
    }
}
