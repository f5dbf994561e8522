/*
 * Holds the base address and endpoint paths for the marketing package screens, plus a static list
 * for closing a group of screens together. The base address comes from MsopEnvConfig using the
 * application context, and each endpoint is that base with a fixed path appended. Screens join the
 * list through addActivity, and finishAllActivities finishes every entry still in it and then
 * empties it.
 */
package com.mivaro.folder.marketing.surchargerate.base;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description : 常量类
 */
public class SrConstant {

    /**
     * Activities stay in this list until finishAllActivities runs or until they are destroyed.
     * All URLs below are fixed once, when this class loads.
     */
    private static List<Activity> activityStack = new LinkedList<>();
    //营销套餐根地址
    private static final String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());

    //营销标签查询
    public static final String tagQueryUrl = baseUrl + "gateway/Marketing/tag/query";

    //套餐管理接口---【创建基础信息】
    public static final String createActivityUrl = baseUrl + "contract/promotionPrice/createActivity";

    //套餐管理接口---【选择商品】接口
    public static final String queryCommodityUrl = baseUrl + "contract/promotionPrice/queryCommodity";

    //查询活动详情
    public static final String queryActivityDetailUrl = baseUrl + "contract/promotionPrice/queryActivityDetail";

    //修改商品
    public static final String updateCommodityUrl = baseUrl + "gateway/Marketing/editCommodity/update";

    //允许添加商品
    public static final String permitAddCommodityUrl = baseUrl + "gateway/Marketing/addCommodity/permit";

    //成交价列表
    public static final String queryActivityListUrl = baseUrl +"contract/promotionPrice/queryActivityList";
    //活动状态查询
    public static final String queryActStatusUrl = baseUrl +"gateway/Marketing/actStatus/query";
    //营销套餐详情
    public static final String queryPromoteDetailUrl = baseUrl +"contract/promotionPrice/queryActivityDetail";
    //查询成交价活动
    public static final String queryActivityOneUrl = baseUrl +"contract/promotionPrice/queryActivityOne";

    //删除商品
    public static final String deleteCommodityUrl = baseUrl + "gateway/Marketing/deleteCommodity/delete";

    //删除成交价商品
    public static final String deletePromoteUrl = baseUrl + "gateway/Marketing/ppDelete/delete";

    //停用成交价商品
    public static final String stopPromoteUrl = baseUrl + "gateway/Marketing/ppStop/update";

    /**
     * 添加Activity到栈
     */
    public static void addActivity(final Activity activity) {
        // Adding the same activity twice stores two entries and registers two observers, and each
        // observer removes one entry on destroy.
        activityStack.add(activity);
        // An activity that is not a LifecycleOwner gets no observer, so it leaves the list only
        // through finishAllActivities.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // List.remove drops the first matching entry and returns false if there is
                        // none, so a destroy that arrives after finishAllActivities has cleared
                        // the list does nothing.
                        activityStack.remove(activity);
                    }
                }
            });
        }
    }

    /**
     * 结束栈中所有Activity并清空栈
     */
    public static void finishAllActivities() {
        // Any null entry added through addActivity is skipped here but still counts as an entry
        // until the clear below.
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }

        if (activityStack != null) {
            // Emptying the list right after finish() means later destroy events find nothing to
            // remove.
            activityStack.clear();
        }
    }
}
