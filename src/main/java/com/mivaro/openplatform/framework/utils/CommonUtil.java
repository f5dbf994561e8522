package com.mivaro.openplatform.framework.utils;

public class CommonUtil {

    /**
     * 生成页面埋点参数字符串
     *
     * pgtitle=页面标题标识;pageid=该页面ID;shopid=商家ID;suptype=商家类型;
     *
     * @param pgTitle 页面标题标识
     * @param pageId 该页面ID
     * @param shopId 商家id，可为空或者null
     * @param supType 商家类型
     */
    public static String buildPageParams(String pgTitle, String pageId, String shopId, String supType) {
        // Empty values and the literal text "null" both print as null. For example, ("Home", "p1",
        // null, "") gives pgtitle=Home;pageid=p1;shopid=null;suptype=null;
        return String.format("pgtitle=%s;pageid=%s;shopid=%s;suptype=%s;",
                StringUtils.isNullOrEmpty(pgTitle) ? "null" : pgTitle,
                StringUtils.isNullOrEmpty(pageId) ? "null" : pageId,
                StringUtils.isNullOrEmpty(shopId) ? "null" : shopId,
                StringUtils.isNullOrEmpty(supType) ? "null" : supType);
    }
}
