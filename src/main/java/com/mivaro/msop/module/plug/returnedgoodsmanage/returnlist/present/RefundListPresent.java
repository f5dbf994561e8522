/*
 * Fetches paged return lists from the server and hands each response to the attached IRefundListV
 * view. Each load method builds a URL by appending page number, page size, return status and time
 * range, joined by underscores, to a base URL from Constant. It then starts a
 * VolleyManager.getString request whose outcome arrives through an AjaxCallBack. The two methods
 * based on refundListUrl also send the shop code and share the showListData/showListError
 * callbacks. loadSWLRefundList instead uses returnListUrl, sends no parameters and reports through
 * the SWL-specific view methods.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.present;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.RefundListJsonResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.SWLRefundListJsonResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.view.IRefundListV;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class RefundListPresent extends XPresent<IRefundListV> {

    public void loadRefundList(final boolean isRefresh, final String returnStatus, final String startTime, final String endTime, int pageNum, int pageSize) {

        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        // MessageFormat formats the ints with the default locale's number format and prints null
        // strings as "null". For example, page 1, size 20, status "A" and times "t1" and "t2"
        // append "1_20_A_t1_t2", while page 1000 would append "1,000" in an English locale.
        String url = Constant.refundListUrl + MessageFormat.format("{0}_{1}_{2}_{3}_{4}", pageNum, pageSize, returnStatus, startTime, endTime);
        AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        // The shop code travels as a request parameter, not in the URL, and is read from
        // AppOfflineUtil for the current application instance.
        ajaxParams.put("shopCode", offlineUtil.getStoreCode9(application));
        new VolleyManager().getString(url, ajaxParams, new AjaxCallBack<RefundListJsonResult>() {
            @Override
            public void onFailure(VolleyNetError netError) {
                super.onFailure(netError);
                // Both callbacks call super first and then skip delivery when getView() returns
                // null, so a response arriving with no view attached is dropped.
                if (getView() != null) {
                    getView().showListError(netError);
                }
            }

            @Override
            public void onSuccess(RefundListJsonResult result) {
                super.onSuccess(result);
                if (getView() != null) {
                    // isRefresh is the value captured when this load began, passed through
                    // unchanged.
                    getView().showListData(isRefresh, result);
                }
            }
        });
    }

    /**
     * 拦截订单加载退货列表
     * 返回数据和普通退货相同
     */
    public void loadInterceptedRefundList(final boolean isRefresh, final String returnStatus, final String startTime, final String endTime, int pageNum, int pageSize, String interceptionStatus) {

        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        String url = Constant.refundListUrl + MessageFormat.format("{0}_{1}_{2}_{3}_{4}", pageNum, pageSize, returnStatus, startTime, endTime);
        AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        ajaxParams.put("shopCode", offlineUtil.getStoreCode9(application));
        // interceptionStatus is sent only when EmptyUtil considers it non-empty; otherwise this
        // request matches loadRefundList's exactly.
        if(!EmptyUtil.isEmptyString(interceptionStatus)){
            ajaxParams.put("interceptionStatus", interceptionStatus);
        }
        new VolleyManager().getString(url, ajaxParams, new AjaxCallBack<RefundListJsonResult>() {
            @Override
            public void onFailure(VolleyNetError netError) {
                super.onFailure(netError);
                if (getView() != null) {
                    getView().showListError(netError);
                }
            }

            @Override
            public void onSuccess(RefundListJsonResult result) {
                super.onSuccess(result);
                if (getView() != null) {
                    // Intercepted results reach the same view methods as ordinary ones, so the
                    // view cannot tell the two loads apart from the callback alone.
                    getView().showListData(isRefresh, result);
                }
            }
        });
    }


    public void loadSWLRefundList(final boolean isRefresh, final String returnStatus, final String startTime, final String endTime, int pageNum, int pageSize) {
        // Here the base URL is part of the MessageFormat pattern itself, so any apostrophe or
        // brace in Constant.returnListUrl is parsed as pattern syntax rather than copied.
        String url = MessageFormat.format(Constant.returnListUrl + "{0}_{1}_{2}_{3}_{4}", pageNum, pageSize, returnStatus, startTime, endTime);
        // No AjaxParams are passed, so no shop code accompanies this request.
        new VolleyManager().getString(url, new AjaxCallBack<SWLRefundListJsonResult>() {
            @Override
            public void onFailure(VolleyNetError netError) {
                super.onFailure(netError);
                if (getView() != null) {
                    getView().showSWLListError(netError);
                }
            }

            @Override
            public void onSuccess(SWLRefundListJsonResult result) {
                super.onSuccess(result);
                if (getView() != null) {
                    getView().showSWLListData(isRefresh, result);
                }
            }
        });
    }
}
