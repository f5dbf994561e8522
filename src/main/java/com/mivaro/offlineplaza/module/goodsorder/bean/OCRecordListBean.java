package com.mivaro.offlineplaza.module.goodsorder.bean;

import com.mivaro.offlineplaza.module.goodsorder.bean.consultrecord.OCRecordItem;

import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class OCRecordListBean extends BaseResponseBean {
    private List<OCRecordItem> sideRefundRecord;


    public List<OCRecordItem> getSideRefundRecord() {
        return sideRefundRecord;
    }

}
