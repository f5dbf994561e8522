/*
 * Describes one paged request for message type entries: the constructor stores the page number and
 * message code, and the YunTaiNetTask base class reads the body, URL and method from the three
 * overrides.
 */
package com.mivaro.msop.ui.newmessage.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class GetMessageTypeHttp extends YunTaiNetTask<String> {
    private String pageNo;
    private String messageCode;

    public GetMessageTypeHttp(String page, String messageCode) {
        this.pageNo = page;
        this.messageCode = messageCode;
    }

    @Override
    public AjaxParams getRequestBody() {

        AjaxParams params = new AjaxParams();
        params.put("pageNo", pageNo);
        // Page size is fixed, so pageNo counts pages of 10 entries.
        params.put("pageSize", "10");
        params.put("messageCodeNew", messageCode);
        params.put("templateTypeCode", "MOBILEmessageCenter");
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.messageSmallTypeListUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
