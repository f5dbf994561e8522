package com.mivaro.o2o.module.goodslist.controller;

import android.content.Context;
import android.net.Uri;

import com.mivaro.o2o.base.O2OConstant;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;

import java.text.MessageFormat;

public class GoodsListController {

    public static void requestProductCategory(Context context, AjaxCallBackWrapper callBack) {

        // The category URL is sent unchanged, with no parameters added.
        String requestUrl = O2OConstant.productCategoryUrl;
        new VolleyManager().postString(requestUrl, callBack);

    }

    /**
     * Appends the six values joined by "_", the name percent-encoded. Example: shop "S1", category "", name "tea", sort "",
     * size 10, page 2 gives "S1__tea__10_2". MessageFormat groups ints by locale, so 1000 becomes
     * "1,000", and null becomes "null".
     */
    public static void requestProductList(Context context, String shopCode, String cateGoryCode, String productName,
            String sort, int pageSize, int currentPage, AjaxCallBackWrapper callBack) {

        String requestUrl = O2OConstant.productListUrl;
        StringBuffer uriBuf = new StringBuffer(requestUrl);
        String encodedName = productName == null ? null : Uri.encode(productName).replace("_", "%5F");
        Object[] args = new Object[]{shopCode, cateGoryCode, encodedName, sort, pageSize, currentPage};
        uriBuf.append(MessageFormat.format("{0}_{1}_{2}_{3}_{4}_{5}", args));
        new VolleyManager().postString(uriBuf.toString(), callBack);
    }
}
