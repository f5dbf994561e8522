/*
 * Holds one wx payment item as three unparsed strings. Both the sales body and the refund body use
 * it, so adding or renaming a field here changes both results.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;

/**
 * 微信分账返回类
 */
public class WxPayItemListItemBody implements Serializable {

    /**
     * The percent sign is part of the text, so strip it before parsing a number.
     */
    private String grantUseScale;//微信运费基金使用比例 例：20%

    private String payAmount;//支付金额，例：000000.00

    private String payTypeDesc;//支付方式,例商品支付

    public String getGrantUseScale() {
        return grantUseScale;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public void setGrantUseScale(String grantUseScale) {
        this.grantUseScale = grantUseScale;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }
}
