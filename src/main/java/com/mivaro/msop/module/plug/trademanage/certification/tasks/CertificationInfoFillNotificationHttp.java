/*
 * Network task that tells the server that cross-border identity information has been filled for an
 * order, and parses the reply into NoticeResultModule. The constructor stores five values,
 * getRequestBody turns them into request parameters, and the base task reads getUrl and getMethod
 * to send them.
 */
package com.mivaro.msop.module.plug.trademanage.certification.tasks;

import com.mivaro.msop.module.plug.trademanage.certification.model.NoticeResultModule;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 跨境身份信息填写通知：网络请求
 *
 */
public class CertificationInfoFillNotificationHttp extends YunTaiNetTask<NoticeResultModule> {
    private String memberNo;
    private String orderId;
    private String b2cOrderId;
    private String modifyCode;
    private String modifyTime;

    public CertificationInfoFillNotificationHttp(String memberNo, String orderId, String b2cOrderId, String modifyCode, String modifyTime) {
        this.memberNo = memberNo;
        this.orderId = orderId;
        this.b2cOrderId = b2cOrderId;
        this.modifyCode = modifyCode;
        this.modifyTime = modifyTime;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // The member number goes out under the key memNo, the same key CertificationInfoHttp uses.
        params.put("memNo", memberNo);
        params.put("b2cOrderId", b2cOrderId);
        params.put("orderId", orderId);
        params.put("modifyCode", modifyCode);
        params.put("modifyTime", modifyTime);

        return params;
    }

    @Override
    public int getMethod() {
        // Same method code as CertificationInfoHttp.
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.identityNoticeUrl;
    }
}
