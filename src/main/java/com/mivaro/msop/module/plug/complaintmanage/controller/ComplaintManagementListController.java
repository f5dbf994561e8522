/*
 * Loads one page of the complaint list. The URL is built from the user id, the page number and the
 * page size, and square suppliers also send their store code. The request is posted with an
 * anonymous callback that runs the base handler first. It then forwards a failure to showError, or
 * the parsed ComPlaintListModel to showData along with the refresh flag. A null listener is
 * allowed, and the result is then dropped after the base handler. The shared instance keeps no
 * state.
 */
package com.mivaro.msop.module.plug.complaintmanage.controller;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintlist.ComPlaintListModel;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

/***
 * 加载投诉单列表
 *
 */
public class ComplaintManagementListController {

    private ComplaintManagementListController() {
    }

    private final static ComplaintManagementListController instance = new ComplaintManagementListController();

    public static ComplaintManagementListController getInstance() {
        return instance;
    }

    /**
     * refersh is never sent to the server. It is only handed back through showData, so the caller
     * can tell a reload from the loading of a further page.
     */
    public void loadComplaintList(String userId, int pageNum, int pageTotal, final boolean refersh, final AjaxCallBackLister listener) {
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        boolean isSquareSupplier = YTLoginInfoUtils.isSquareSupplier(application);

        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        // Example: "u1", 2 and 20 give complaintListUrl + "u1_2_20". MessageFormat would format
        // ints with the locale's digit grouping, so the numbers are passed as plain strings.
        String url = Constant.complaintListUrl + MessageFormat.format("{0}_{1}_{2}", userId, String.valueOf(pageNum), String.valueOf(pageTotal));
        if (isSquareSupplier){
            AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
            MyApplication shopApplication = MyApplication.getInstance2();
            shopApplication.getAppContext();
            ajaxParams.put("shopCode", offlineUtil.getStoreCode9(shopApplication));
        }
        VolleyManager volleyManager = new VolleyManager();
        // The callback captures refersh and listener, which is why both are final. Each response
        // is routed to the listener that was given for its own request.
        volleyManager.postString(url, ajaxParams, new AjaxCallBack<ComPlaintListModel>() {
            @Override
            public void onFailure(VolleyNetError netError) {
                super.onFailure(netError);
                if (listener != null) {
                    listener.showError(netError);
                }
            }

            @Override
            public void onSuccess(ComPlaintListModel bean) {
                super.onSuccess(bean);
                if (listener != null) {
                    listener.showData(refersh, bean);
                }
            }
        });
    }

    /**
     * Receiver for the list result: showError is reached from onFailure and showData from
     * onSuccess.
     */
    public interface AjaxCallBackLister {

        void showError(VolleyNetError netError);

        void showData(boolean refersh, ComPlaintListModel bean);
    }
}
