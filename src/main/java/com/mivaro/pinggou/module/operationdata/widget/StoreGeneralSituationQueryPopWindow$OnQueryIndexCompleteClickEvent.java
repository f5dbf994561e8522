/*
 * Callback taking the value and key chosen when a query completes.
 */
package com.mivaro.pinggou.module.operationdata.widget;

/**
 * 搜索完成接口
 */
public interface StoreGeneralSituationQueryPopWindow$OnQueryIndexCompleteClickEvent {
    void onQueryIndexComplete(String value, String key);
}
