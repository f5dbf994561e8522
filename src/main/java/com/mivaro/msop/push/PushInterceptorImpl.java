/*
 * ARouter interceptor that stops navigation to push landing pages and lets every other route
 * through. The thirteen paths it blocks are the same thirteen that PushPageInfo.getRouteByCode can
 * return, so a page added there needs a matching line here to be blocked as well.
 */
package com.mivaro.msop.push;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(priority = 6)
public class PushInterceptorImpl implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Exact, case-sensitive path match; TextUtils.equals gives false for a null path, so a
        // postcard without a path continues. Example: "/msopp/order/OrderMainActivity" is
        // interrupted with a null reason, while "/msopp/order/Other" is passed on.
        if (TextUtils.equals("/msopp/order/OrderMainActivity", postcard.getPath()) ||
                TextUtils.equals("/msopp/refund/RefundMainActivity", postcard.getPath()) ||
                TextUtils.equals("/msopp/msg/MessageDetailsTableActivity", postcard.getPath()) ||
                TextUtils.equals("/aftersale/replacement/CExchangeGoodsManageTableActivity", postcard.getPath()) ||
                TextUtils.equals("/msopp/detail/OrderDetailActivity", postcard.getPath()) ||
                TextUtils.equals("/msopp/cm/ComplaintManagementDetailsActivity", postcard.getPath()) ||
                TextUtils.equals("/marketing/promotion/PromotionMainActivity", postcard.getPath()) ||
                TextUtils.equals("/msopp/unsalable/UnSaleableWarnActivity", postcard.getPath()) ||
                TextUtils.equals("/msopp/productmanage/ProductDetailsActivity", postcard.getPath()) ||
                TextUtils.equals("/trade/reviewment/CEvaluationManagementMainActivity", postcard.getPath()) ||
                TextUtils.equals("/msopp/plug/trademanage/RefundActivity", postcard.getPath()) ||
                TextUtils.equals("/fsd/FdsOrderManageActivity", postcard.getPath()) ||
                TextUtils.equals("/fsd/refund/RefundDetailActivity", postcard.getPath())) {
            // 拦截
            callback.onInterrupt(null);
        } else {
            // 处理完成，交还控制权
            callback.onContinue(postcard);
        }
    }

    /**
     * No setup is needed because the path list is fixed inside process.
     */
    @Override
    public void init(Context context) {
    }


}
