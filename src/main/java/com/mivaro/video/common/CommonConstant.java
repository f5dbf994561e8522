/*
 * Holds module-wide mutable static strings, a private cached value reached only through its getter
 * and setter, and a lookup from live room type codes to display names.
 */
package com.mivaro.video.common;

/**
 * Des：直播推流模块常量
 *
 **/
public class CommonConstant {

    public interface LineId {
    }

    /**
     * LiveRoomType 直播间类型
     */
    public interface LiveRoomType {
    }

    public static String extraInfo = "";

    public static String extraData = "";

    public static String extraTag = "";

    public static String defaultFlag = "1";

    /** Live design of the chosen platform's line ("0", "1", "2"). */
    public static String liveDesign = "";

    /** Channel sent with a live session's settings. */
    public static String channel = "";

    /**
     * Unlike sharedValue this field is private, so other classes reach it only through
     * getCachedValue and setCachedValue; it stays null until set.
     */
    private static String cachedValue;

    public static String sharedValue;

    /**
     * 获取直播类型
     * @param type 直播间类型编码
     * @return 直播类型名称，未知类型返回空串
     */
    public static String getLiveTypeName(String type){
        // Null returns early because switching on a null String throws a NullPointerException.
        if (type == null){
            return "";
        }
        // Codes match by exact string equality; any code not listed falls to the default branch.
        switch (type){
            case "40000022":
                return "随时直播";
            case "40000038":
                return "百货直播";
            case "40000032":
                return "易逛直播";
            case "40000030":
                return "V购带看";
             default:
                 return "";
        }

    }

    public static String getCachedValue(){
        return cachedValue;
    }

    public static void setCachedValue(String value){
        cachedValue = value;
    }

}
