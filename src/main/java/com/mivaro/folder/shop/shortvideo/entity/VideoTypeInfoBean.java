/*
 * Holds one type entry with name and number strings plus an isChecked selection flag that starts
 * as false, following the same pattern as VideoClassifyListBean.
 */
package com.mivaro.folder.shop.shortvideo.entity;

import java.io.Serializable;

public class VideoTypeInfoBean implements Serializable {

    private String typeName;
    private String typeNo;
    private boolean isChecked;

    public String getTypeName() {
        return typeName;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }
}
