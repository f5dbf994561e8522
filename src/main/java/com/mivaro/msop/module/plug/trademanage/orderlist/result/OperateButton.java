/*
 * Serializable pair of strings, a code and a name, for one operation button.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.result;

import java.io.Serializable;

public class OperateButton implements Serializable {
    public String code;
    public String name;
}
