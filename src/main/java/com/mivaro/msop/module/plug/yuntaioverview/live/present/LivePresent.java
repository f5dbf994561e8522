/*
 * Runs a QueryVendorPrivilegeTask and hands the returned category list to LiveView. It reports an
 * error message instead when the request fails, the body is null, the result code is not "1", or
 * the category list is empty. The callback is attached before start() so it is in place when the
 * reply arrives.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.present;

import android.text.TextUtils;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.VendorPrivilegeDataJsonResult;
import com.mivaro.msop.module.plug.yuntaioverview.live.task.QueryVendorPrivilegeTask;
import com.mivaro.msop.module.plug.yuntaioverview.live.view.LiveView;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 * 直播 -- Present
 */

public class LivePresent extends XPresent<LiveView> {
    /**
     * 加载场优权限
     */
    public void loadVendorPrivilege(){
        YunTaiNetTask task = new QueryVendorPrivilegeTask();
        task.setOnCallback(new AjaxCallBack<VendorPrivilegeDataJsonResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // The failure path is wrapped in try/catch, so an exception while loading the
                // string resource or calling the view is printed rather than thrown out of the
                // callback.
                try {
                    if (getView() != null) {
                        getView().showVendorPrivilegeError(MyApplication.getInstance2().getResources().getString(R.string.app_query_industry_permission_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(VendorPrivilegeDataJsonResult result) {
                super.onSuccess(result);
                if (result == null) {
                    if (getView() != null) {
                        getView().showVendorPrivilegeError(MyApplication.getInstance2().getResources().getString(R.string.app_query_industry_permission_fail));
                    }
                } else {
                    // TextUtils.equals is null-safe and case-sensitive, so only the exact code "1"
                    // passes. A result with code "1" but an empty cate list still takes this
                    // branch and shows the server's resultMsg, not the local string.
                    if (!TextUtils.equals("1", result.getResultCode()) || EmptyUtil.isEmptyList(result.getCate())) {
                        if (getView() != null) {
                            getView().showVendorPrivilegeError(result.getResultMsg());
                        }
                    } else {
                        if (getView() != null) {
                            // Reached only with code "1" and at least one category.
                            getView().showVendorPrivilegeData(result.getCate());
                        }
                    }
                }
            }
        });
        task.start();
    }
}
