/*
 * One terminal's payment share, with its code, name, ratio and amount all kept as strings.
 */
package com.mivaro.msop.module.plug.dataedao.main.model.result;

import java.io.Serializable;

public class DataEdaoTerminal implements Serializable {

    //终端代码
    public String terminalCode;
    //终端名称
    public String terminalName;
    //支付金额占比
    public String payAmntRatio;
    //支付金额
    public String payAmnt;
}
