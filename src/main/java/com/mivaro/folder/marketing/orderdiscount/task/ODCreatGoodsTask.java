/*
 * Builds the paged product search used while creating an activity, ten results per page, sent to
 * ODConst.commodityQueryUrl. Its body matches ODActivityGoodsTask's, except that a keyword takes
 * the place of the activity code and product type.
 */
package com.mivaro.folder.marketing.orderdiscount.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * description:创建订单优惠活动时的商品查询任务
 */

public class ODCreatGoodsTask extends YunTaiNetTask {

    private String queryKeyWord;
    private int pageNo;
    private Context context;
    private String pageSize = "10";

    public ODCreatGoodsTask(Context context, String queryKeyWord, int pageNo) {
        this.context = context;
        this.queryKeyWord = queryKeyWord;
        this.pageNo = pageNo;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // A null or empty keyword leaves out queryKeyWord entirely, so the request then carries
        // only shopCode, pageNo and pageSize.
        if(!TextUtils.isEmpty(queryKeyWord)) {
            params.put("queryKeyWord", queryKeyWord);
        }
        // Same shop-code rule as ODActivityGoodsTask: a store code for square suppliers, otherwise
        // an empty string.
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
        return ODConst.commodityQueryUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
