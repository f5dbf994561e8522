/*
 * Abstract base for promotion screens; its only addition is a static helper that turns a null
 * string into an empty one.
 */
package com.mivaro.promotion.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class PromotionBaseActivity extends OpenplatFormBaseActivity {

    public static String emptyIfNull(String target) {
        if (target == null) {
            return "";
        }
        return target;
    }

}
