/*
 * Fetches refund operation info for one item from Constant.refundOperationInfoUrl, typed with
 * RefundEnsureMode like the refuse task. The request carries the item number and apply time given
 * to the constructor. It also carries a shop code from AppOfflineUtil and a device token from
 * MyApplication.
 */
package com.mivaro.msop.module.plug.trademanage.refund.task;

import android.content.Context;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.trademanage.refund.beans.RefundEnsureMode;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class RefundEnsureHttp extends YunTaiNetTask<RefundEnsureMode> {
    private Context context;
    private String itemno;
    private String applyTime;

    public RefundEnsureHttp(Context context, String itemno, String applyTime) {
        this.context = context;
        this.itemno = itemno;
        this.applyTime = applyTime;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        // The shop code and the device token are both looked up each time the body is built, not
        // at construction. A task built earlier therefore sends the values current when it runs.
        ajaxParams.put("shopCode", AppOfflineUtil.getInstance().getStoreCode9(this.context));
        ajaxParams.put("itemno", this.itemno);
        ajaxParams.put("applyTime", this.applyTime);
        ajaxParams.put("deviceFingerprint", MyApplication.getInstance2().getDeviceToken());
        return ajaxParams;
    }

    @Override
    public String getUrl() {
        return Constant.refundOperationInfoUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
