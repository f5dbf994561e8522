/*
 * Names the beauty filter choices that FilterConfig's beauty constructors store in beautyType.
 */
package com.selterel.streamproxy.config;

public enum BeautyType {
    /**
     * 关闭滤镜
     */
    TYPE_FILTER_CLOSE,
    /**
     * 无滤镜
     */
    TYPE_FILTER_NONE,
    /**
     * 第三方
     */
    TYPE_FILTER_THIRD,
    /**
     * 美肤
     */
    TYPE_FILTER_1,
    /**
     * 增白
     */
    TYPE_FILTER_2,
    /**
     * 怀旧
     */
    TYPE_FILTER_3
}
