/*
 * Describes one category entry from VideoTypeBean's list and adds an isChecked selection flag,
 * which starts as false.
 */
package com.mivaro.folder.shop.shortvideo.entity;

import java.io.Serializable;

public class VideoClassifyListBean implements Serializable {

    private String classifysCode;
    private String classifysName;
    /**
     * A long here, while VideoInfoBean stores its createDate as a String, so the two fields are
     * not interchangeable.
     */
    private long createDate;
    private boolean isChecked;

    public String getClassifysCode() {
        return classifysCode;
    }

    public String getClassifysName() {
        return classifysName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The accessor pair is isChecked and setChecked, following the bean naming for boolean fields.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setClassifysCode(String classifysCode) {
        this.classifysCode = classifysCode;
    }

    public void setClassifysName(String classifysName) {
        this.classifysName = classifysName;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
