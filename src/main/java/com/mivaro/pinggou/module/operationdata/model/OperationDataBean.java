/*
 * Combined operation-data response: core info, goods ranking, store overview and a core data map,
 * each kept in its own nested bean.
 */
package com.mivaro.pinggou.module.operationdata.model;

import com.mivaro.pinggou.base.BaseStoreOperationBean;

import java.io.Serializable;

public class OperationDataBean extends BaseStoreOperationBean implements Serializable {
    public OperationDataCoreBean queryBizCoreInfo;
    public OperationDataGoodsRankingBean queryBizGdsRankInfo;
    public StoreGeneralSituationBean queryBizStoreInfo;
    public OperationCoreDataMapBody coreDataMap;
}
