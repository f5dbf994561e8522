/*
 * Response wrapper that exposes the core operation data under queryBiCo, in addition to the base
 * fields.
 */
package com.mivaro.pinggou.module.operationdata.model;

import com.mivaro.pinggou.base.BaseStoreOperationBean;

import java.io.Serializable;

/**
 * 运营数据-核心数据
 */
public class OperationDataBizCoreInfoBean extends BaseStoreOperationBean implements Serializable {
    public OperationDataCoreBean queryBiCo;

}
