/*
 * A single shared instance posts a request with no parameters to Constant.vendorPrivilegeUrl and
 * passes the response to the caller's callback.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotgoods.controller;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

public class QueryPrivilegeController {

    private static final QueryPrivilegeController instance = new QueryPrivilegeController();

    private QueryPrivilegeController() {
    }

    public static QueryPrivilegeController getInstance() {
        return instance;
    }

    public void queryPrivilege(AjaxCallBack callBack) {
        // No reference to the manager is kept, so earlier calls are never cancelled, unlike in
        // queryHotGoods.
        new VolleyManager().postString(Constant.vendorPrivilegeUrl, callBack);
    }
}
