/*
 * Holds an order remark: the order code it belongs to, a flag and the remark content, all strings.
 */
package com.mivaro.msop.module.plug.trademanage.remark.model;

import java.io.Serializable;

public class RemarkEntity implements Serializable {
    private String orderCode;
    /**
     * The flag is kept as text, and its values are not checked here.
     */
    private String flag;
    /**
     * The content may be null or empty, and no length limit applies in this class.
     */
    private String content;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
