/*
 * Carries up to four attribute names for a category check in private fields with plain getters and
 * setters; any name not set reads back as null.
 */
package com.mivaro.folder.shop.goodsconnect.model.categroy.check;

import java.io.Serializable;

/**
 * 类描述: 单一属性
 */
public class CheckCategoryBean implements Serializable {
    //属性名1
    private String attrDesc1;
    //属性名2
    private String attrDesc2;
    //属性名3
    private String attrDesc3;
    //属性名4
    private String attrDesc4;

    public String getAttrDesc1() {
        return attrDesc1;
    }

    public String getAttrDesc2() {
        return attrDesc2;
    }

    public String getAttrDesc3() {
        return attrDesc3;
    }

    public String getAttrDesc4() {
        return attrDesc4;
    }

    /**
     * Setters store the value as given with no trimming or validation, so empty or null names pass
     * through unchanged.
     */
    public void setAttrDesc1(String attrDesc1) {
        this.attrDesc1 = attrDesc1;
    }

    public void setAttrDesc2(String attrDesc2) {
        this.attrDesc2 = attrDesc2;
    }

    public void setAttrDesc3(String attrDesc3) {
        this.attrDesc3 = attrDesc3;
    }

    public void setAttrDesc4(String attrDesc4) {
        this.attrDesc4 = attrDesc4;
    }
}
