/*
 * Sets a view's visibility, ignoring a null view instead of throwing.
 */
package com.mivaro.yuntai.chat.utils;

import android.view.View;

/**
 * 功能描述：View 工具类
 */

public class YXViewUtils {

    public static void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return ;
        }
        view.setVisibility(visibility);
    }

}
