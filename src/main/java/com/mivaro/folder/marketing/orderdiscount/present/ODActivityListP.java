package com.mivaro.folder.marketing.orderdiscount.present;

import com.mivaro.folder.marketing.orderdiscount.model.ODActivityInfo;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 *@类 名: ODActivityListP
 *@功能描述: 订单优惠活动列表present接口
 */

public interface ODActivityListP {
    /**
     * 查看优惠详情
     * @param activityInfo
     * @param nowTime
     */
    void look(ODActivityInfo activityInfo,String nowTime);


    /**
     * 编辑优惠活动
     * @param activityName
     * @param activityCode
     */
    void editActivity(String activityName,String activityCode);

    /**
     * 停止活动接口
     * @param activityCode
     * @param catl
     */
    void stop(String activityCode, AjaxCallBack catl);

    /**
     * 重启活动接口
     * @param activityCode
     * @param catl
     */
    void reStart(String activityCode, AjaxCallBack catl);

    /**
     * 强制结束活动接口
     * @param activityCode
     * @param catl
     */
    void end(String activityCode, AjaxCallBack catl);

    /**
     * This takes the same activityCode and callback as stop, reStart and end, and callers pass the
     * callback that should get the reply.
     */
    void evacuate(String activityCode, AjaxCallBack catl);

    /**
     * description:删除订单优惠活动
     */
    void delete(String activityCode, AjaxCallBack catl);

    /**
     * description:复制订单优惠活动
     */
    void copy(ODActivityInfo activityInfo, String nowTime);

}
