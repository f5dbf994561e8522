/*
 * Defines the integer codes that identify each kind of row in the home list, and the single method
 * through which a row reports its code.
 */
package com.mivaro.msop.entity.newhome.base;

/**
 * 首页多类型标志
 *
 */
public interface HomeMultiItem {
    /**
     * 1101 lies well outside the 1 to 17 range used by the section types below, so it never
     * matches one of them.
     */
    int NORMAL_ADD_TYPE = 1101;//默认添加类型 + 的
    /**
     * 待办事项
     */
    int TYPE_HOME_TODO = 1;
    /**
     * 公告
     */
    int TYPE_HOME_ANNOUNCE = 2;
    /**
     * 违规
     */
    int TYPE_HOME_VIOLATION = 3;
    /**
     * 经营
     */
    int TYPE_HOME_BUSINESS = 4;
    /**
     * 插件分类
     */
    int TYPE_HOME_PLUGLIN_CLASSIFY = 4;
    /**
     * 轮播图
     */
    int TYPE_HOME_BANNER = 5;
    /**
     * 导航
     */
    int TYPE_HOME_NAVIGATION = 6;
    /**
     * 数据
     */
    int TYPE_HOME_STORE_DATA = 7;
    /**
     * 易道
     */
    int TYPE_HOME_EDAO = 8;
    /**
     * 操作指南
     */
    int TYPE_HOME_OPERATION = 9;
    /**
     * 推广计划
     */
    int TYPE_HOME_PROMOTION = 10;
    /**
     * 倚通世界
     */
    int TYPE_HOME_YITONG_WORLD = 11;
    /**
     * 服务指标
     */
    int TYPE_HOME_SERVICE_INDICATION = 15;
    /**
     * 店铺保证金 插件挂件
     */
    int TYPE_HOME_PLUGINS = 14;
    /**
     * 首页模块管理为空展示
     */
    int TYPE_HOME_EMPTY_TIP = 12;
    /**
     * 导航为空的提示
     */
    int TYPE_HOME_EMPTY_NAV = 13;
    /**
     * 服务监督
     */
    int TYPE_HOME_SERVICE_SUPERVISION = 17;


    /**
     * Called on a row to read its kind code.
     */
    int getListItemType();
}
