/*
 * Holds the order-discount service URLs and a shared list of open screens. Each URL joins the
 * environment's service base URL, read once when the class loads, with a fixed path. Screens
 * register with addActivity and are closed together by finishAll or singly by finishActivity.
 */
package com.mivaro.folder.marketing.orderdiscount;

import android.app.Activity;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unused")
public class ODConst {

    /**
     * Entries stay referenced until removed or cleared.
     */
    public static List<Activity> activities = new LinkedList<>();

    /**所有的页面的基url*/
    private static final String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());

    public static final String orderDiscountDetailUrl = baseUrl + "contract/orderDiscount/queryOrderDiscountOne";

    public static final String orderDiscountProductsUrl = baseUrl + "contract/orderDiscount/queryOrderProducts";

    public static final String commodityQueryUrl = baseUrl + "contract/promotionPrice/queryCommodity";

    public static final String editOrderDiscountUrl = baseUrl + "contract/orderDiscount/editOrderDiscount";

    public static final String operateOrderDiscountUrl = baseUrl + "contract/orderDiscount/operateOrderDiscount";

    public static final String createOrderDiscountUrl = baseUrl + "contract/orderDiscount/createOrderDiscount";

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        // Null entries are skipped; the list is emptied afterwards.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        if (activities != null) {
            activities.clear();
        }
    }

    /**
     * Position counts in add order; a position outside the list throws from get before anything is
     * finished.
     */
    public static void finishActivity(int position) {
        activities.get(position).finish();
        activities.remove(position);
    }

}
