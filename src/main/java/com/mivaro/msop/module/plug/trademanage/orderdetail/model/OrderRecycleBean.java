/*
 * Response holder: content carries an error code and message, item fields and a list of
 * description-and-time status entries. Every field is public and unchecked; both nested classes
 * are inner, non-static classes.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

import java.io.Serializable;
import java.util.List;

public class OrderRecycleBean implements Serializable {

    public OrderRecyleContent content;

    public class OrderRecyleContent implements Serializable {
        public String errorCode;
        public String errorMsg;
        public String itemCode;
        public String itemName;
        public String reserveTime;
        public String returnFlag;
        public String serivceNo;
        public List<OrderRecyleStatus> statusList;
    }

    public class OrderRecyleStatus implements Serializable {
        public String description;
        public String statusTime;
    }

}
