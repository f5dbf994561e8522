/*
 * Core operation figures, nested under coreDataMap and kept as strings.
 */
package com.mivaro.pinggou.module.operationdata.model;

import com.mivaro.pinggou.base.BaseStoreOperationBean;

import java.io.Serializable;

/**
 * 运营数据-核心数据
 */
public class OperationDataCoreBean extends BaseStoreOperationBean implements Serializable {
    public CoreDataMap coreDataMap;

    /**
     * Inner, non-static class, so each instance holds a reference to the enclosing bean that
     * created it.
     */
    public class CoreDataMap implements Serializable {
        public String pvNum;   //浏览量   PV
        public String uvNum;    //访问人数 UV
        public String ratUvBuyer;   //下单买家数
        public String payAmnt;
    }
}
