package com.mivaro.offlineplaza.module.goodsorder.bean;

import com.mivaro.offlineplaza.module.goodsorder.bean.consultrecord.OCRecordItem;

import java.io.Serializable;
import java.util.List;

/**
 * Model of the back end's answer, as its callers read it: the side order's consult record, whose
 * recordItems are the entries.
 */
public class OCRecordListBean extends BaseResponseBean {
    private SideRefundRecord sideRefundRecord;


    public SideRefundRecord getSideRefundRecord() {
        return sideRefundRecord;
    }

    public static class SideRefundRecord implements Serializable {
        private List<OCRecordItem> recordItems;

        public List<OCRecordItem> getRecordItems() {
            return recordItems;
        }
    }
}
