package com.mivaro.alcohol.entity.bean;

import java.io.Serializable;

/**
 * One liquor order found by its write-off code; handed to the detail screen as an Intent extra.
 */
public class QueryOrderDetailData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String orderNo;
    public String cmmdtyName;
    public String num;
    public String customerName;
    public String customerTel;
    public String storeName;
    public String verificationCode;
    public String userCode;
    /** Set when the answer's error code is "302": the address that renews the session. */
    public String authStatusUrl;
}
