/*
 * Stores the push resolution as a code string under one key in DataCache's shared cache, mapping
 * codes 1, 2 and 3 to the labels 320P, 540P and 720P. Reads default to code 3 when nothing is
 * stored.
 */
package com.mivaro.xiaopai.sop.util;

import android.text.TextUtils;

import com.selterel.tga.data.DataCache;
import com.selterel.utils.android.StringUtil;

public class DpiUtil {

    private final static String key="lz_push_resolution";

    public static int getPushResolution() {
        // Returns the raw code without a range check.
        return StringUtil.parseIntSafe(DataCache.instance().getSpCache().getString(key, "3"));
    }

    public static String getPushResolutionLabel(){
        int resolution= StringUtil.parseIntSafe(DataCache.instance().getSpCache().getString(key, "3"));
        // Code 2 and any unknown code read as 540P.
        switch (resolution){
            case 1:
                 return "320P";
            case 3:
                return "720P";
            case 2:
            default:
                return "540P";
        }
    }


    public static void savePushResolution(String resolution) {
        if(TextUtils.isEmpty(resolution)){
            return;
        }
        // Both cases of each label are accepted; any other string leaves the stored code
        // unchanged.
        switch (resolution){
            case "320P":
            case "320p":
                DataCache.instance().getSpCache().put(key,"1");
                break;
            case "540P":
            case "540p":
                DataCache.instance().getSpCache().put(key,"2");
                break;
            case "720P":
            case "720p":
                DataCache.instance().getSpCache().put(key,"3");
                break;
        }


    }
}
