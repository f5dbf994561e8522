/*
 * Enumerates render effects: TYPE_FILTER_NONE, nineteen numbered filters, then face-shaping and
 * background effects. Per the existing note, new constants must be appended; inserting one shifts
 * every later ordinal.
 */
package com.selterel.streamproxy.config;

public enum FaceEffectType {
    /* 渲染效果类型【由于已经定义，新增的特效需要顺序添加不能插入中间】 */
    TYPE_FILTER_NONE,           //0
    TYPE_FILTER_1,              //1
    TYPE_FILTER_2,              //2
    TYPE_FILTER_3,              //3
    TYPE_FILTER_4,              //4
    TYPE_FILTER_5,              //5
    TYPE_FILTER_6,              //6
    TYPE_FILTER_7,              //7
    TYPE_FILTER_8,              //8
    TYPE_FILTER_9,              //9
    TYPE_FILTER_10,
    TYPE_FILTER_11,
    TYPE_FILTER_12,
    TYPE_FILTER_13,
    TYPE_FILTER_14,
    TYPE_FILTER_15,
    TYPE_FILTER_16,
    TYPE_FILTER_17,
    TYPE_FILTER_18,           //18
    TYPE_FILTER_19,
    /**
     * Ordinal 20, the first non-filter effect; counting on from here gives EFFECT_AI_BG 28 and
     * EFFECT_LOG_VIEW 29.
     */
    EFFECT_EXPOSURE,
    EFFECT_FACE_LIFT,
    EFFECT_FACE_V,
    EFFECT_FACE_SHORT,
    EFFECT_BIG_EYE,
    EFFECT_NOSE_SCALE,
    EFFECT_CHIN_SLIME,
    EFFECT_GREEN_SCREEN,
    EFFECT_AI_BG,//28
    EFFECT_LOG_VIEW
}
