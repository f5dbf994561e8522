/*
 * Holds one image entry as a large and a small image string plus an int type. type is primitive,
 * so an entry whose type was never set reads 0; the class assigns no meaning to any of the values.
 */
package com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails;

import java.io.Serializable;

public class RecordImgListBody implements Serializable {
    private String bigImg;
    private String smallImg;
    private int type;

    public String getBigImg() {
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
