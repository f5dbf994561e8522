/*
 * Network task that queries cross-border identity information for one member and order, with the
 * reply parsed into IdentificationModel. It sends just two parameters, memNo and b2cOrderId, to
 * Constant.identityInfoUrl.
 */
package com.mivaro.msop.module.plug.trademanage.certification.tasks;

import com.mivaro.msop.module.plug.trademanage.certification.model.IdentificationModel;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 跨境身份信息查询接口：网络请求
 *
 */
public class CertificationInfoHttp extends YunTaiNetTask<IdentificationModel> {
    private String memberNo;
    private String b2cOrderId;

    public CertificationInfoHttp(String memberNo, String b2cOrderId) {
        this.memberNo = memberNo;
        this.b2cOrderId = b2cOrderId;
    }

    @Override
    public AjaxParams getRequestBody() {
        // A new parameter set is built on each call from the values fixed in the constructor.
        AjaxParams paramsCustom = new AjaxParams();
        paramsCustom.put("memNo", memberNo);
        paramsCustom.put("b2cOrderId", b2cOrderId);
        return paramsCustom;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.identityInfoUrl;
    }
}
