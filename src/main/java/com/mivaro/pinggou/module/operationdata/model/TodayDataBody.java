/*
 * Body of today's reply: currTime goes into the date label, gdsDataList feeds the ranking list,
 * and coreDataMap feeds the metric views.
 */
package com.mivaro.pinggou.module.operationdata.model;

import com.mivaro.pinggou.base.BaseStoreOperationBean;

import java.io.Serializable;
import java.util.List;

public class TodayDataBody extends BaseStoreOperationBean implements Serializable {
    //当前时间
    public String currTime;
    //商品排行
    public List<TodayGoodsRankingBean> gdsDataList;
    //核心数据
    public TodayDataCoreBean coreDataMap;
}
