package com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain.task;

import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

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
        // as syntax. Code "SF" and number "123" append "SF_123", unencoded.
        return MessageFormat.format(CExchangeGoodsManageConstants.expressCompanyByExpressNoUrl + "{0}_{1}", expressCompanyCode, expressNo);
    }
}
