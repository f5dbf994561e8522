/*
 * Abstract base activity for the promotion screens that adds one helper, which turns a null string
 * into an empty one.
 */
package com.mivaro.folder.marketing.marketingment.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 描述:营销管理基类activity
 */

public abstract class PromotionBaseActivity extends OpenplatFormBaseActivity {

    public String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }
}
