/*
 * Response wrapper that places the store overview bean under queryBizStoreInfo.
 */
package com.mivaro.pinggou.module.operationdata.model;

import com.mivaro.pinggou.base.BaseStoreOperationBean;

import java.io.Serializable;

public class StoreGeneralBean extends BaseStoreOperationBean implements Serializable {

    public StoreGeneralSituationBean queryBizStoreInfo;

}
