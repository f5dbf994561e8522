/*
 * Outer reply wrapper; the list screen reads only unsalableWarnList and treats it being null as a
 * failure.
 */
package com.mivaro.msop.module.plug.unsalable.model;

import java.io.Serializable;

public class UnSaleableWarnResultP implements Serializable {
    /**
     * 返回Y:成功，N:失败
     */
    public String returnFlag;
    /**
     * 接口业务数据
     */
    public UnSaleableWarnResult unsalableWarnList;
}
