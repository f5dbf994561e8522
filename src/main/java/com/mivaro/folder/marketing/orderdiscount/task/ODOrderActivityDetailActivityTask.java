/*
 * Fetches the details of one order-discount activity by its code from
 * ODConst.orderDiscountDetailUrl. The code is fixed at construction and is the only field in the
 * body, so each activity needs its own task.
 */
package com.mivaro.folder.marketing.orderdiscount.task;

import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 *@类 名: ODOrderActivityDetailActivityTask
 *@功能描述: 订单优惠活动详情界面访问详情的任务
 */

public class ODOrderActivityDetailActivityTask extends YunTaiNetTask {
    private String activityCode;

    public ODOrderActivityDetailActivityTask(String activityCode){
        this.activityCode = activityCode;
    }
    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("activityCode",activityCode);
        return params;
    }

    @Override
    public String getUrl() {
        return ODConst.orderDiscountDetailUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
