/*
 * Builds request parameters for the position screens and posts each request through a new
 * VolleyManager. The caller's AjaxCallBackWrapper is passed along, so the reply goes straight back
 * to the calling screen. One shared instance comes from getInstance and is created by the holder
 * class; it keeps no state between calls. Submissions go to addSubRoleUrl, both list queries go to
 * queryPositionUrl, and permission lookups go to queryCommandInfoUrl.
 */
package com.mivaro.folder.shop.subaccount.positionmanager.controller;

import android.text.TextUtils;

import com.mivaro.folder.shop.subaccount.base.SubConstants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 岗位管理相关请求.
 */
public class PositionManagerController {

    /**
     * get instance.
     *
     * @return PositionManagerController single instance
     */
    public static synchronized PositionManagerController getInstance() {
        return PositionManagerControllerHolder.instance;
    }

    /**
     * PositionManagerController Holder.
     */
    public static class PositionManagerControllerHolder {
        /**
         * Created the first time the holder class is used, which is inside getInstance, so
         * construction waits until the first request.
         */
        private static final PositionManagerController instance = new PositionManagerController();
    }

    private PositionManagerController() {

    }

    /**
     * Shared by the add and modify screens. roleName and operateType are always sent; roleCode,
     * roleDetail, roleStatus and commandList are sent only when non-empty. The add screen passes
     * an empty roleCode and roleStatus with "I", so those two keys are left out. The modify screen
     * passes its own values with "U".
     */
    public void submitPosition(final String roleCode,
                               final String roleName,
                               final String roleDetail,
                               final String roleStatus,
                               final String operateType,
                               final String commandList,
                               AjaxCallBackWrapper SubCallbackWrapper) {
        AjaxParams params = new AjaxParams();
        if (!TextUtils.isEmpty(roleCode)) {
            params.put("roleCode", roleCode);
        }
        params.put("roleName", roleName);
        if (!TextUtils.isEmpty(roleDetail)) {
            params.put("roleDetail", roleDetail);
        }
        if (!TextUtils.isEmpty(roleStatus)) {
            params.put("roleStatus", roleStatus);
        }
        params.put("operateType", operateType);
        if (!TextUtils.isEmpty(commandList)) {
            params.put("commandList", commandList);
        }
        new VolleyManager().postString(SubConstants.addSubRoleUrl, params, SubCallbackWrapper);
    }

    /**
     * Uses the same endpoint as queryPositionPage but narrows the query by roleCode when one is
     * given; with an empty roleCode it sends the same parameters as queryPositionPage.
     */
    public void queryPositionsByRole(final String roleCode,
                                    final String page,
                                     final String pageSize,
                                    AjaxCallBackWrapper SubCallbackWrapper) {
        AjaxParams params = new AjaxParams();
        if (!TextUtils.isEmpty(roleCode)) {
            params.put("roleCode", roleCode);
        }
        params.put("page", page);
        params.put("pageSize", pageSize);
        new VolleyManager().postString(SubConstants.queryPositionUrl, params, SubCallbackWrapper);
    }

    public void queryPositionPage(final String page,
                                     final String pageSize,
                                     AjaxCallBackWrapper SubCallbackWrapper) {
        AjaxParams params = new AjaxParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        new VolleyManager().postString(SubConstants.queryPositionUrl, params, SubCallbackWrapper);
    }

    /**
     * Unlike the other methods, this one sends roleCode even when it is empty or null, and source
     * is sent under the key operateType. The add screen passes "" with "0"; the modify screen
     * passes its roleCode with "1".
     */
    public void queryPositionPermissions(final String roleCode,
                                  final String source,
                                  AjaxCallBackWrapper SubCallbackWrapper) {
        AjaxParams params = new AjaxParams();
        params.put("roleCode", roleCode);
        params.put("operateType", source);
        new VolleyManager().postString(SubConstants.queryCommandInfoUrl, params, SubCallbackWrapper);
    }

}
