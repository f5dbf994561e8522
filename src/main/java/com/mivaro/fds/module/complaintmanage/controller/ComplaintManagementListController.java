/*
 * Requests one page of the complaint list for a given status by POSTing to
 * Constant.complaintListUrl with a status, page and size suffix. The outcome is passed to an
 * AjaxCallBackLister. Failures go to showError, and parsed ComPlaintListModel responses go to
 * showData together with the caller's boolean flag. With a null listener both outcomes are dropped
 * quietly.
 */
package com.mivaro.fds.module.complaintmanage.controller;

import com.mivaro.fds.module.complaintmanage.model.complaintlist.ComPlaintListModel;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

/**
 * desc   : 投诉管理列表
 */
public class ComplaintManagementListController {
    /**
     * Callback pair the caller supplies to receive either the network error or the parsed page.
     */
    public interface AjaxCallBackLister {
        void showError(VolleyNetError vnError);

        void showData(boolean isMore, ComPlaintListModel response);
    }

    private static final ComplaintManagementListController instance = new ComplaintManagementListController();

    public static ComplaintManagementListController getInstance() {
        return instance;
    }

    private ComplaintManagementListController() {
    }

    /**
     * The URL suffix is sysStatus_pageNo_pageSize, so "1", 2, 10 gives "1_2_10". MessageFormat
     * would format ints with the locale's digit grouping, so the numbers are passed as plain strings.
     */
    public void loadList(String sysStatus, int pageNo, int pageSize, final boolean saleSN, final AjaxCallBackLister listener) {
        String url = Constant.complaintListUrl;
        url += MessageFormat.format("{0}_{1}_{2}", sysStatus, String.valueOf(pageNo), String.valueOf(pageSize));
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, new AjaxCallBack<ComPlaintListModel>() {
            @Override
            public void onFailure(VolleyNetError vnError) {
                // The base AjaxCallBack handling runs before the listener is told about the
                // failure.
                super.onFailure(vnError);
                if (listener != null) {
                    listener.showError(vnError);
                }
            }

            @Override
            public void onSuccess(ComPlaintListModel mList) {
                // The base AjaxCallBack handling runs before the listener receives the parsed
                // page.
                super.onSuccess(mList);
                if (listener != null) {
                    // The saleSN argument given to loadList arrives unchanged as showData's isMore
                    // flag.
                    listener.showData(saleSN, mList);
                }
            }
        });
    }
}
