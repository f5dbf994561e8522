/*
 * Wraps one day's core figures under coreDataMap, next to the shared base response fields.
 */
package com.mivaro.pinggou.module.operationdata.model;

import com.mivaro.pinggou.base.BaseStoreOperationBean;

import java.io.Serializable;

public class OperationCoreDataMapBody extends BaseStoreOperationBean implements Serializable {
    public TodayDataCoreBean coreDataMap;
}
