/*
 * Requests exposed product information. The constructor's terType is sent as a single plain form
 * parameter with no JSON wrapping, to a fixed URL from MedicalConstant.
 */
package com.mivaro.medicalcenter.task;

import com.mivaro.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询曝光商品商城
 */

public class SearchExposureInfoTask extends YunTaiNetTask {

    private String terType;

    public SearchExposureInfoTask(String terType) {
        this.terType = terType;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("terType", terType);

        return ajaxParams;
    }

    @Override
    public final String getUrl() {
        return MedicalConstant.searchExposureInfoUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
