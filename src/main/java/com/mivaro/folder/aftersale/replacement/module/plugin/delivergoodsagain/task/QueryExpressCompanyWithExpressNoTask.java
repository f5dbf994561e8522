package com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain.task;

import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

public class QueryExpressCompanyWithExpressNoTask extends YunTaiNetTask {

    private String expressCompanyCode;
    private String expressNo;

    public QueryExpressCompanyWithExpressNoTask(String expressCompanyCode, String expressNo) {
        this.expressCompanyCode = expressCompanyCode;
        this.expressNo = expressNo;
    }

    @Override
    public AjaxParams getRequestBody() {
        // The body stays empty; both values travel in the URL.
        AjaxParams params = new AjaxParams();
        return params;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        // The base URL is part of the MessageFormat pattern, so a quote or brace in it is parsed
        // as syntax. Code "SF" and number "123" append "SF_123"; both values are percent-encoded.
        return MessageFormat.format(CExchangeGoodsManageConstants.expressCompanyByExpressNoUrl + "{0}_{1}",
                encodePathSegment(expressCompanyCode), encodePathSegment(expressNo));
    }

    private static String encodePathSegment(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
