/*
 * Builds the store-discount service URLs from one environment base URL, which is resolved once
 * when the class is first loaded. It also keeps a static list of registered activities so that a
 * flow of screens can be closed together. registerActivity adds an activity and, for lifecycle
 * owners, takes it off the list again when it is destroyed. finishAllActivities finishes every
 * non-null entry and then empties the list.
 */
package com.mivaro.folder.marketing.storediscount;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.util.LinkedList;
import java.util.List;

public class SDiscountConst {

    /**
     * 基础地址
     */
    private static final String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());


    // 门店单品券查询
    public static final String shopCouponOneUrl = baseUrl + "contract/shopCoupon/queryShopCouponOne";
    // 订单优惠商品查询
    public static final String orderProductsUrl = baseUrl + "contract/orderDiscount/queryOrderProducts";
    // 活动状态查询
    public static final String actStatusUrl = baseUrl + "gateway/Marketing/actStatus/query";

    // 门店优惠列表查询
    public static final String shopCouponPageUrl = baseUrl + "contract/shopCoupon/shopCouponPageInfo";

    // 操作订单优惠
    public static final String operateOrderDiscountUrl = baseUrl + "contract/orderDiscount/operateOrderDiscount";
    // 获取链接地址
    public static final String getLinkUrl = baseUrl + "contract/orderDiscount/getLink";
    // 编辑门店单品券信息
    public static final String editShopCouponUrl = baseUrl + "contract/shopCoupon/editShopCoupon";
    // 创建门店单品券
    public static final String createShopCouponUrl = baseUrl + "contract/shopCoupon/createShopCoupon";
    // 查询商品
    public static final String queryCommodityUrl = baseUrl + "contract/promotionPrice/queryCommodity";


    /**
     * Static and unsynchronized. Activities stay referenced here until finishAllActivities clears
     * the list or until they are destroyed, and an activity registered twice appears twice.
     */
    private static List<Activity> activityStack = new LinkedList<Activity>();

    /**
     * The activity is added first and its lifecycle is hooked after. An activity that is not a
     * LifecycleOwner leaves the list only when finishAllActivities runs.
     */
    public static void registerActivity(final Activity activity) {
        activityStack.add(activity);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                    // Removing the activity on ON_DESTROY stops the list from holding destroyed
                    // activities. remove(Object) drops only the first matching entry, so an
                    // activity registered twice still leaves one copy behind.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        activityStack.remove(activity);
                    }
                }
            });
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        // finish() only asks each activity to close; the list is still iterated in full before
        // anything is cleared.
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        if (activityStack != null) {
            // Clearing drops every reference at once, including those whose destroy observer has
            // not fired yet.
            activityStack.clear();
        }
    }

}
