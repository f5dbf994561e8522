/*
 * Builds and sends each sub-account request. Each method packs its arguments into AjaxParams,
 * creates a new VolleyManager and posts to a fixed SubConstants URL, handing the response to the
 * caller's AjaxCallBackWrapper. Nothing is kept between calls apart from the single shared
 * instance, so the methods can be called in any order. The add screen fetches the key with
 * getSecretKey before calling addStaff with an encrypted password.
 */
package com.mivaro.folder.shop.subaccount.submanager.controller;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.folder.shop.subaccount.base.SubConstants;
import com.mivaro.folder.shop.subaccount.submanager.bean.job.SubForAddJobBean;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

public class SubAccountController {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SubAccountController instance = new SubAccountController();

    private SubAccountController() {


    }

    /**
     * The context argument is not used, and every caller gets the same object.
     */
    public synchronized static SubAccountController getInstance(Context context) {

        return instance;
    }


    /**
     * 修改子账号的岗位
     */
    public void updateRoleList(String opType,String custNum,List<SubForAddJobBean> roleArray,AjaxCallBackWrapper callback){
        AjaxParams params = new AjaxParams();
        params.put("opType", opType);
        params.put("custNum", custNum);
        // Gson turns the whole list into one JSON array string, such as [{...},{...}] for two
        // roles. The server therefore receives roleList as a single form field, and an empty list
        // is sent as [].
        String roles = new Gson().toJson(roleArray);
        params.put("roleList", roles);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SubConstants.addAccountPositionUrl, params, callback);
    }

    /**
     * 获取密钥
     */
    public void getSecretKey(AjaxCallBackWrapper callback){
        VolleyManager volleyManager = new VolleyManager();
        // Posted with no parameters. AddSubBaseActivity reads the key from the SecretKeyModel that
        // comes back.
        volleyManager.postString(SubConstants.secretKeyUrl, callback);
    }

    /**
     * 分页获取员工列表
     */
    public void getStaffList(String page,String pageSize,AjaxCallBackWrapper callback){
        AjaxParams params = new AjaxParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SubConstants.queryPositionUrl, params, callback);
    }

    /**
     * 搜索子账号
     */
    public void searchStaff(String searchText, String status, String roleCode, String page, String pageSize, AjaxCallBackWrapper callback) {
        AjaxParams params = new AjaxParams();
        // Each filter that is empty or null is left out of the request, so only page and pageSize
        // are always sent. The search text goes under the userEmail key.
        if (!TextUtils.isEmpty(searchText)) {
            params.put("userEmail", searchText);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!TextUtils.isEmpty(roleCode)) {
            params.put("roleCode", roleCode);
        }
        params.put("page", page);
        params.put("pageSize", pageSize);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SubConstants.subAccountListUrl, params, callback);
    }

    /**
     * 添加子账号
     */
    public void addStaff(String account, String pwd, String pwd2, String phone, String name, AjaxCallBackWrapper callback) {
        AjaxParams params = new AjaxParams();
        params.put("accountName", account);
        // A non-empty pwd is taken as already encrypted and sent as newPwdEncrypted. Otherwise
        // pwd2 goes as password, so exactly one of the two keys is sent. AddSubBaseActivity passes
        // an empty pwd when no secret key has arrived.
        if (!TextUtils.isEmpty(pwd))
            params.put("newPwdEncrypted", pwd);
        else
            params.put("password", pwd2);
        params.put("phoneNo", phone);
        params.put("realName", name);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SubConstants.addSubAccountUrl, params, callback);
    }

    /**
     * 编辑员工
     */
    public void editStaff(String custNum, String name, String phone, AjaxCallBackWrapper callback) {
        AjaxParams params = new AjaxParams();
        params.put("custNum", custNum);
        params.put("realName", name);
        params.put("phoneNo", phone);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SubConstants.modifySubAccountInfoUrl, params, callback);
    }

    /**
     * 重置密码
     */
    public void resetPassword(String custNum, String pwd, String pwd2, AjaxCallBackWrapper callback) {
        AjaxParams params = new AjaxParams();
        params.put("custNum", custNum);
        // Makes the same choice as addStaff, but the plain fallback key here is newPassword.
        if (!TextUtils.isEmpty(pwd))
            params.put("newPwdEncrypted", pwd);
        else
            params.put("newPassword", pwd2);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SubConstants.modifySubPasswordUrl, params, callback);
    }

    /**
     * 修改子账号状态
     */
    public void updateStaffStatus(String custNum, String status, AjaxCallBackWrapper callback) {
        AjaxParams params = new AjaxParams();
        params.put("custNum", custNum);
        params.put("status", status);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(SubConstants.modifySubAccountUrl, params, callback);
    }

}
