/*
 * Identity entry in the identity-management list, holding a name and two ID card values stored
 * under fontIdCard and contraryIdCard, with plain accessors.
 */
package com.mivaro.msop.module.plug.trademanage.certification.model.bean;

/**
 * 跨境身份信息管理：身份信息
 *
 */
public class IdentificationBean implements CertificationItemBean {
    private String name;
    private String fontIdCard;
    private String contraryIdCard;

    public String getContraryIdCard() {
        return contraryIdCard;
    }

    public String getFontIdCard() {
        return fontIdCard;
    }

    public String getName() {
        return name;
    }

    public void setContraryIdCard(String contraryIdCard) {
        this.contraryIdCard = contraryIdCard;
    }

    public void setFontIdCard(String fontIdCard) {
        this.fontIdCard = fontIdCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "IdentificationBean{" +
                "name='" + name + '\'' +
                ", fontIdCard='" + fontIdCard + '\'' +
                ", contraryIdCard='" + contraryIdCard + '\'' +
                '}';
    }

    @Override
    public int getType() {
        // Always reports TYPE_IDENTIFICATION (1), so code that switches on getType can tell this
        // entry from TYPE_BUYER_INFORMATION (0) items.
        return CertificationItemBean.TYPE_IDENTIFICATION;
    }
}
