package com.mivaro.xiaopai.sop;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mivaro.video.common.CommonConstant;

/**
 * Values of the merchant live line shared by the sop screens. bizId and channelId hold the line and
 * tenant of the platform the user chose (LivePostActivity, LiveSettingActivity); sourceType holds
 * the live mode or room last chosen.
 */
public class SopConstant {

    /** Line id and tenant code of the merchant live line. */
    public static final String LINE_ID = "40000022";
    public static final String TENANT_ID = "sop";

    public static String lineId = LINE_ID;
    public static String tenantId = TENANT_ID;
    public static String liveLineId = LINE_ID;

    /** Line (lineId) and tenant (tenantId) of the chosen platform. */
    public static String bizId = LINE_ID;
    public static String channelId = TENANT_ID;

    public static String platformType = "sop";
    public static String platformCode = "sop";
    public static String accountType = platformType;

    public static String appCode = "sop";

    public static int sourceType;

    /**
     * Name of the platform that runs on the given line, empty for an unknown line.
     */
    public static String getBizName(String lineId) {
        return CommonConstant.getLiveTypeName(lineId);
    }

    /**
     * The host app's version name, or an empty string when it can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
