/*
 * A goods ranking as a list of entries, each with id, name, rank and indexVal as strings.
 */
package com.mivaro.pinggou.module.operationdata.model;

import com.mivaro.pinggou.base.BaseStoreOperationBean;

import java.io.Serializable;
import java.util.List;

/**
 * 运营数据-商品排行
 */
public class OperationDataGoodsRankingBean extends BaseStoreOperationBean implements Serializable {

    /**
     * Each GoodsRanking is a non-static inner class, so it holds a reference to this bean.
     */
    public List<GoodsRanking> gdsDataList;

    public class GoodsRanking implements Serializable {
        public String gdsId;
        public String gdsNm;
        public String gdsRank;
        public String indexVal;
    }
}
