package com.mivaro.msop.util;

public class StatisticsUtil {

    /**
     * 统计页面
     * @param clickNo 页面名称
     */
    public static void trackPage(String clickNo){
        // Fully qualified because this class has the same simple name StatisticsUtil. The click
        // number is passed on unchanged.
        com.mivaro.openplatform.framework.utils.StatisticsUtil.sendClickNo(clickNo);
    }

    /**
     * 自定义事件
     * @param clickNo 埋点No
     * @param pageName 页面名称
     * @param objectName objectName 控件名称及操作

     */
    public static void trackEvent(String clickNo , String pageName , String objectName){
        com.mivaro.openplatform.framework.utils.StatisticsUtil.sendClickEvent(clickNo,pageName,objectName);
    }

}
