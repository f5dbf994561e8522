/*
 * Describes the indicator request: its URL, its method code and a body of modelType and dateType.
 */
package com.mivaro.folder.marketing.discountmanage;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class FolderIndicatorTask extends YunTaiNetTask<IndicatorResult> {
    /**
     *  modelType 优惠方式，1:促销价，2:订单优惠，3: 优惠券
     *  dateType  指标时间选择（1：近7日，2：近30日）
     */
    private String modelType;
    private String dateType;
    /**
     * Both values go into the body as given, and the screen passes its current popup codes.
     */
    public FolderIndicatorTask(String modelType,String dateType) {
        this.modelType = modelType;
        this.dateType = dateType;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("modelType",modelType);
        params.put("dateType",dateType);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.indicatorUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }

}
