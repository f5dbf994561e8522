/*
 * Builds the paged query for the products attached to one order-discount activity, ten per page,
 * sent to ODConst.orderDiscountProductsUrl. The shop code depends on the logged-in account type,
 * which is checked again each time the body is built.
 */
package com.mivaro.folder.marketing.orderdiscount.task;

import android.content.Context;

import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * description:订单优惠活动商品查询任务
 */

public class ODActivityGoodsTask extends YunTaiNetTask {

    private Context context;
    private int activityProductType;
    private String activityCode;
    private int pageNo;
    /**
     * Fixed at "10" with no setter, so callers can change only the page number.
     */
    private String pageSize = "10";

    public ODActivityGoodsTask(Context context, int activityProductType, String activityCode, int pageNo) {
        this.context = context;
        this.activityProductType = activityProductType;
        this.activityCode = activityCode;
        this.pageNo = pageNo;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("activityProductType", activityProductType);
        params.put("activityCode", activityCode);
        // A square supplier sends its store code from OfflineUtil; any other account sends
        // shopCode as an empty string, so the key is always present.
        if (YTLoginInfoUtils.isSquareSupplier(context)) {
            params.put("shopCode", OfflineUtil.getInstance().getStoreCode4(context));
        } else {
            params.put("shopCode", "");
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return params;
    }

    @Override
    public String getUrl() {
        return ODConst.orderDiscountProductsUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
