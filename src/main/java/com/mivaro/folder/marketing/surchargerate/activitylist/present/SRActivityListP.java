package com.mivaro.folder.marketing.surchargerate.activitylist.present;

import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityDesc;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 * Actions offered on one activity. The first four only open screens. Revoke, delete and terminate
 * send requests and report back only through the callback the caller passes in.
 */
public interface SRActivityListP {

    /**
     * 增加商品
     * @param activityCode activityCode
     * @param isCg isCg
     */
    void editToProducts(String activityCode, boolean isCg);

    /**
     * 查看活动
     * @param activityCode activityCode
     * @param status status
     */
    void look(String activityCode, String status);

    /**
     * 复制
     * @param activityCode activityCode
     * @param isCg isCg
     */
    void copy(String activityCode, boolean isCg);

    /**
     * 编辑活动
     * @param desc desc
     */
    void editActivity(ActivityDesc desc);

    /**
     * 撤回
     * @param activityCode activityCode
     * @param callBack callBack
     */
    void evacuate(String activityCode, AjaxCallBack callBack);

    /**
     * 删除
     * @param activityCode activityCode
     * @param callBack callBack
     */
    void delete(String activityCode, AjaxCallBack callBack);

    /**
     * 终止
     * @param activityCode activityCode
     * @param callBack callBack
     */
    void end(String activityCode, AjaxCallBack callBack);
}
