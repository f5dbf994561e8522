/*
 * One logistics company entry, holding a code and a display name. It extends BaseIndexPinyinBean
 * and is Serializable, so it can be passed around as a whole object.
 */
package com.mivaro.msop.patch.queryexpress;

import com.mivaro.msop.module.plug.trademanage.logisticcompany.model.BaseIndexPinyinBean;

import java.io.Serializable;

public class ExpressCompanyBody extends BaseIndexPinyinBean implements Serializable {
    // 物流公司编码
    private String expressCompanyCode;
    // 物流公司名称
    private String expressCompanyName;

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    /**
     * Prints only these two fields and nothing inherited from BaseIndexPinyinBean.
     */
    @Override
    public String toString() {
        return "ExpressCompanyBody{" +
                "expressCompanyCode='" + expressCompanyCode + '\'' +
                ", expressCompanyName='" + expressCompanyName + '\'' +
                '}';
    }
}
