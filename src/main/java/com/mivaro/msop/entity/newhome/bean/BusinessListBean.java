/*
 * A row with a field name, a position string and its list of period values;
 * HomeBlockItem.setDataToList builds these through the setters, copying each part from a promotion
 * row.
 */
package com.mivaro.msop.entity.newhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A row of a business block: its name, position and values.
 */
public class BusinessListBean implements Serializable {
    private String fieldName;
    private String position;
    private List<BusinessItemBean> item;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public List<BusinessItemBean> getItem() {
        return item;
    }

    /**
     * Stores the given list as it is, without copying, so later changes made through the caller's
     * reference show up in this row too.
     */
    public void setItem(List<BusinessItemBean> item) {
        this.item = item;
    }
}
