/*
 * Builds a request that looks up the express company for an item's tracking number. No parameters
 * are sent; both values travel in the URL path, after the base lookup URL, as the encoded item
 * number, an underscore and the encoded tracking number.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.delivergoodsagain.task;

import com.mivaro.cexchangegoodsmanage.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

public class QueryExpressCompanyWithExpressNoTask extends YunTaiNetTask {

    private String itemNo;
    private String expressNo;

    public QueryExpressCompanyWithExpressNoTask(String itemNo, String expressNo){
        this.itemNo = itemNo;
        this.expressNo = expressNo;
    }
    @Override
    public final AjaxParams getParams() {
        AjaxParams params = new AjaxParams();

        return params;
    }

    @Override
    public final String getUrl() {
        // For example, item number A 1 and tracking number 99 give the base URL followed by
        // A%201_99.
        return MessageFormat.format(
                CExchangeGoodsManageConstants.QUERY_EXPRESS_COMPANY_URL + "{0}_{1}",
                encodePathSegment(itemNo), encodePathSegment(expressNo));
    }

    private static String encodePathSegment(String value) {
        try {
            // URLEncoder does form encoding, which turns a space into a plus, so each plus becomes
            // %20 to suit a path. A null value becomes the text null through String.valueOf.
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final int getRequestMethod() {
        return 2;
    }
}
