/*
 * Store overview as a list of stores, each with a code, a name and a kpiVal score, all kept as
 * strings.
 */
package com.mivaro.pinggou.module.operationdata.model;

import com.mivaro.pinggou.base.BaseStoreOperationBean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺概况
 */
public class StoreGeneralSituationBean extends BaseStoreOperationBean implements Serializable {

    public List<StoreGeneral> list;
    /**
     * Inner, non-static class, so each entry holds a reference to its enclosing overview bean.
     */
    public class StoreGeneral implements Serializable{

        public String strCd;    //门店code
        public String strNm;    //门店名称
        public String kpiVal;   //评分
    }
}
