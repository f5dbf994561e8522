/*
 * Top-level reply for today's data; the fragment reads returnFlag and errorMsg from the base class
 * and the body from quToDate.
 */
package com.mivaro.pinggou.module.operationdata.model;

import com.mivaro.pinggou.base.BaseStoreOperationBean;

import java.io.Serializable;

/**
 * 当日数据
 */
public class TodayDataBean extends BaseStoreOperationBean implements Serializable {
    public TodayDataBody quToDate;
}
