/*
 * Requests the details of one complaint. The complaint code and reason are joined into the URL,
 * and the store code is added as a form parameter only when the logged-in account is a square
 * supplier. The request is then posted, and the caller's callback is handed unchanged to the
 * network layer. One instance is created eagerly and shared, and it keeps no state, so calls need
 * no set order.
 */
package com.mivaro.msop.module.plug.complaintmanage.controller;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

/***
 * 加载投诉单详情
 *
 */
public class ComplaintManagementDetailsController {

    private ComplaintManagementDetailsController() {
    }

    private final static ComplaintManagementDetailsController instance = new ComplaintManagementDetailsController();

    public static ComplaintManagementDetailsController getInstance() {
        return instance;
    }

    public void loadDetails(String complaintCode, String reason, AjaxCallBack callBack) {
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        boolean isSquareSupplier = YTLoginInfoUtils.isSquareSupplier(application);
        // Example: "C1" and "R2" give complaintDetailUrl + "C1_R2". MessageFormat writes a null
        // argument as the text "null", so that text lands in the URL.
        String url = Constant.complaintDetailUrl + MessageFormat.format("{0}_{1}", complaintCode, reason);
        AjaxParams ajaxParams = new AjaxParams();
        // Other accounts post an empty parameter set, so the URL alone identifies the complaint.
        if (isSquareSupplier){
            AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
            MyApplication shopApplication = MyApplication.getInstance2();
            shopApplication.getAppContext();
            ajaxParams.put("shopCode", offlineUtil.getStoreCode9(shopApplication));
        }
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, ajaxParams, callBack);
    }
}
