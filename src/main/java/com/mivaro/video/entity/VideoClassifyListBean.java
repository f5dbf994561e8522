/*
 * Serializable holder for one video category: the code, name and creation time from the reply,
 * plus an isChecked flag.
 */
package com.mivaro.video.entity;

import java.io.Serializable;

/**
 * 视频分类的分类的属性
 */

public class VideoClassifyListBean implements Serializable {


    /**
     * classifysCode : 25305006
     * classifysName : 经典影视
     * createDate : 1465440225885
     */
    private String classifysCode;
    private String classifysName;
    /**
     * createDate is a plain long number, as in the sample, not a date object.
     */
    private long createDate;
    /**
     * isChecked does not appear in the sample reply; it is carried with the object, including
     * through serialization.
     */
    private boolean isChecked = false;

    public String getClassifysCode() {
        return classifysCode;
    }

    public void setClassifysCode(String classifysCode) {
        this.classifysCode = classifysCode;
    }

    public String getClassifysName() {
        return classifysName;
    }

    public void setClassifysName(String classifysName) {
        this.classifysName = classifysName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * 是否被选中 默认false
     * @return
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
