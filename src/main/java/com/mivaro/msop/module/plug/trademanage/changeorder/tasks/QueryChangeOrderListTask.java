/*
 * Describes a paged request for change orders, with the response typed as PendingChangeOrderModel.
 * The audit filter, page and page size are fixed at construction and sent unchanged as three
 * string parameters to the list URL from Constant, using the same fixed method code as the other
 * tasks.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder.tasks;

import com.mivaro.msop.module.plug.trademanage.changeorder.model.PendingChangeOrderModel;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryChangeOrderListTask extends YunTaiNetTask<PendingChangeOrderModel> {

    private String auditFlag;
    private String page;
    private String pageSize;

    /**
     * All three values are stored as given, with no parsing or range checks. Callers must format
     * page numbers as strings, and a bad page or size is only caught by the server.
     */
    public QueryChangeOrderListTask(String auditFlag, String page, String pageSize) {
        this.auditFlag = auditFlag;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("auditFlag", auditFlag);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.orderModifyListUrl;
    }

    @Override
    public int getMethod() {
        // Same method code 2 as the detail and status tasks.
        return 2;
    }
}
