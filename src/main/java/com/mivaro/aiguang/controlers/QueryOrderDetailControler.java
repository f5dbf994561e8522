/*
 * Fetches one order's detail from the server for a given code and hands the outcome to a callback
 * the caller supplies. The caller's activity gives the host address and the error text, and shows
 * a progress dialog while the request runs. The request task is filled from that activity, the
 * supplier code shared through AiguangUtil and the code, and is then started. The response wrapper
 * stops the dialog on every outcome, then reports either the inner order data or a failure
 * message.
 */
package com.mivaro.aiguang.controlers;

import android.text.TextUtils;

import com.mivaro.aiguang.R;
import com.mivaro.aiguang.entity.bean.QueryOrderDetailBean;
import com.mivaro.aiguang.entity.bean.QueryOrderDetailData;
import com.mivaro.aiguang.entity.param.QueryOrderDetailHttp;
import com.mivaro.aiguang.utils.AiguangUtil;
import com.mivaro.aiguang.utils.HostUrlUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

public class QueryOrderDetailControler {

    private static QueryOrderDetailControler instance;

    /**
     * Creates one shared controller on the first call; it keeps no state apart from itself.
     */
    public static QueryOrderDetailControler getInstance() {
        if (instance == null) {
            instance = new QueryOrderDetailControler();
        }
        return instance;
    }

    public interface OnQueryOrderDetailCallBack {
        void onGetDataFail(final String failInfo);
        void onGetDataSuccess(final QueryOrderDetailData bean);
    }

    /**
     * 获取订单详情信息
     * @param code
     */
    public void queryOrderDetail(final String code, final OpenplatFormBaseActivity activity, final OnQueryOrderDetailCallBack callBack) {
        // Without an activity there is no dialog, base URL or error text, so the call returns
        // without ever invoking the callback.
        if (activity == null) {
            return;
        }
        activity.setProgressDialog("");
        QueryOrderDetailHttp http = new QueryOrderDetailHttp();
        http.setBaseUrl(HostUrlUtil.getHostUrl(activity));
        http.setCodeType("1");
        http.setSupplierCode(AiguangUtil.getInstance().getSupplierCode());
        http.setCode(code);
        http.setOnCallback(new AjaxCallBackWrapper<QueryOrderDetailBean>(activity){
            @Override
            public void handleErrorType(int errorType) {
                activity.stopProgressDialog();
                String failInfo = activity.getString(R.string.aiguang_verfication_system_error);
                if (callBack != null) {
                    callBack.onGetDataFail(failInfo);
                }
            }

            @Override
            public void handleResult(QueryOrderDetailBean queryOrderDetailBean) {
                activity.stopProgressDialog();
                // A reply counts as a failure when it is absent, flagged unsuccessful or has no
                // data; for example, success true with null data still fails.
                if (queryOrderDetailBean == null || !queryOrderDetailBean.isSuccess() || queryOrderDetailBean.getData() == null) {
                    String failInfo = activity.getString(R.string.aiguang_verfication_system_error);
                    // A non-empty server message replaces the generic error text.
                    if (queryOrderDetailBean != null && !TextUtils.isEmpty(queryOrderDetailBean.getErrorMsg())) {
                        failInfo = queryOrderDetailBean.getErrorMsg();
                    }
                    if (callBack != null) {
                        callBack.onGetDataFail(failInfo);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onGetDataSuccess(queryOrderDetailBean.getData());
                    }
                }
            }
        });
        http.start();
    }
}
