/*
 * Response wrapper that carries a goods ranking payload under quBiGdIn, next to the shared base
 * response fields.
 */
package com.mivaro.pinggou.module.operationdata.model;

import com.mivaro.pinggou.base.BaseStoreOperationBean;

import java.io.Serializable;

public class GoodsRankingBean extends BaseStoreOperationBean implements Serializable {

    public OperationDataGoodsRankingBean quBiGdIn;
}
