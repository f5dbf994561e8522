/*
 * Records whether the disclaimer was accepted, as a boolean under a fixed key in the
 * YTConstant.nodeKey preferences. The value defaults to false and is only ever set to true here.
 * SnytAvowListener hands a view to its implementer through know.
 */
package com.mivaro.msop.util;

import android.content.Context;
import android.view.View;

import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.service.msop.utils.PreferenceUtil;

public class PrompUtils {

    /**
     * 判断是否已接受免责协议
     *
     * @return
     */
    public static boolean isAvowAccepted(Context context) {
        return PreferenceUtil.getBoolean(context, YTConstant.nodeKey, "ytzs_on_avow", false);
    }

    /**
     * 接受免责协议
     */
    public static void setAvowAccepted(Context context) {
        PreferenceUtil.putBoolean(context, YTConstant.nodeKey, "ytzs_on_avow", true);
    }

    public interface SnytAvowListener {
        void know(View view);
    }
}
