package com.mivaro.aiguang.entity;

/**
 * Which screens a CloseUIEvent asks to close.
 */
public enum CloseUIType {
    CLOSE_SCAN,//关闭扫一扫
    CLOSE_INPUT,//关闭手动输码
    CLOSE_ALL//全部关闭
}
