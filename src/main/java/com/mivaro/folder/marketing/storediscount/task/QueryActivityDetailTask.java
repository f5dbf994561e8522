/*
 * Network task that asks SDiscountConst.shopCouponOneUrl for one activity. The activity is
 * identified by the activityCode given at construction.
 */
package com.mivaro.folder.marketing.storediscount.task;

import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryActivityDetailTask extends YunTaiNetTask {

    private String activityCode;

    public QueryActivityDetailTask(String activityCode) {
        this.activityCode = activityCode;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return SDiscountConst.shopCouponOneUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // The code is sent exactly as given, and a null argument is not rejected here.
        params.put("activityCode", activityCode);
        return params;
    }
}
