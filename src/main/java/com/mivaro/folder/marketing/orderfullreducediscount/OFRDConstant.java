/*
 * Keeps a shared static list of open screens so a whole flow can be closed at once, and builds
 * this feature's service endpoint URLs from one environment-dependent base URL. Screens are
 * registered with addActivity and then closed either all together or one by index.
 */
package com.mivaro.folder.marketing.orderfullreducediscount;

import android.app.Activity;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.util.LinkedList;
import java.util.List;

public class OFRDConstant {
    /**
     * Shared by every caller in the process; entries leave only through finishAllActivities or
     * finishActivity, not when a screen closes by itself.
     */
    public static List<Activity> activities = new LinkedList<>();
    /**
     * Resolved once when the class loads. It must stay declared above the URL constants, because
     * static fields are set in order and a constant placed before it would be built on null. Each
     * path is appended with no separator added.
     */
    private static final String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());

    /**
     * 新增活动
     */
    public static void addActivity(Activity activity){
        // Duplicates are kept, so a screen added twice is finished twice.
        activities.add(activity);
    }

    /**
     * 关闭活动
     */
    public static void finishAllActivities(){
        for(Activity activity : activities){
            if(activity != null){
                activity.finish();
            }
        }
        if(activities != null){
            activities.clear();
        }
    }

    /**
     * 关闭活动
     */
    public static void finishActivity(int position) {
        // Position must be a valid index or get throws; the screen is finished before its entry is
        // removed, and later entries shift down by one.
        activities.get(position).finish();
        activities.remove(position);
    }

    /**
     * 订单全减活动列表展示/查询
     */
    public static final String queryShopOrderDiscountListUrl = baseUrl + "contract/shopOrderDiscount/queryShopOrderDiscountList";

    /**
     * 活动状态查询
     */
    public static final String actStatusQueryUrl = baseUrl + "gateway/Marketing/actStatus/query";

    /**
     * 订单全减活动信息查询
     */
    public static final String queryShopOrderDiscountOneUrl = baseUrl + "contract/shopOrderDiscount/queryShopOrderDiscountOne";

    /**
     * 查询营销商品信息
     */
    public static final String queryShopCommodityUrl = baseUrl + "contract/shopOrderDiscount/queryShopCommodity";

    public static final String operateShopOrderDiscountUrl = baseUrl + "contract/shopOrderDiscount/operateShopOrderDiscount";

    /**
     * 创建订单全减活动
     */
    public static final String createShopOrderDiscountUrl = baseUrl + "contract/shopOrderDiscount/createShopOrderDiscount";

    public static final String createShopOrderProductUrl = baseUrl + "contract/shopOrderDiscount/createShopOrderProduct";

    public static final String queryShopOrderProductsUrl = baseUrl + "contract/shopOrderDiscount/queryShopOrderProducts";
}
