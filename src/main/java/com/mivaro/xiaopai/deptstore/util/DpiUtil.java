/*
 * Stores the push resolution as a code "1", "2" or "3" in the shared-preference cache, and
 * converts between these codes and labels such as "540P".
 */
package com.mivaro.xiaopai.deptstore.util;

import android.text.TextUtils;

import com.selterel.tga.data.DataCache;
import com.selterel.utils.android.StringUtil;

public class DpiUtil {
    private static final String SP_KEY_PUSH_RESOLUTION = "lz_push_resolution";

    /**
     * 推流分辨率
     */
    public static int getPushResolution() {
        // A missing entry defaults to "3" (720P). Text that does not parse is converted however
        // StringUtil.parseIntSafe handles it.
        int res = StringUtil.parseIntSafe(DataCache.instance().getSpCache().getString(SP_KEY_PUSH_RESOLUTION, "3"));
        return res;
    }

    /**
     * 获取分辨率标签
     */
    public static String getResolutionLabel() {
        int res = getPushResolution();
        switch (res) {
            case 1:
                return "320P";
            case 2:
                return "540P";
            case 3:
                return "720P";
            default:
                return "540P";
        }
    }

    /**
     * Only the three known labels are accepted, each in upper or lower case; for example, "720p"
     * stores "3". Empty or unknown labels return without writing, so the previous code stays.
     */
    public static void savePushResolution(String res) {
        if (TextUtils.isEmpty(res)) {
            return;
        }
        String dpi;
        switch (res) {
            case "320P":
            case "320p":
                dpi = "1";
                break;
            case "540P":
            case "540p":
                dpi = "2";
                break;
            case "720P":
            case "720p":
                dpi = "3";
                break;
            default:
                return;
        }
        DataCache.instance().getSpCache().put(SP_KEY_PUSH_RESOLUTION, dpi);
    }
}
