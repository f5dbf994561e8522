/*
 * Holds the decoded reply of the picture query: an error code and message, a return flag, a total
 * count and one page of picture entries. Every value, the count included, is kept as a string, so
 * any numeric use needs parsing first, and each field stays null until its setter runs.
 */
package com.mivaro.folder.shop.storepage.mode;

import com.mivaro.folder.shop.storepage.mode.beans.PictureBean;

import java.io.Serializable;
import java.util.List;

/**
 * 图片查询接口 返回结果
 *
 */

public class QueryPictureResult implements Serializable {

    private String errorCode;

    private String errorMsg;

    private String returnFlag;

    /**
     * Kept as text. Convert it before comparing it with the size of datas or with the page size
     * the query sent.
     */
    private String totalSize;

    private List<PictureBean> datas;

    public List<PictureBean> getDatas() {
        return datas;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setDatas(List<PictureBean> datas) {
        this.datas = datas;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }
}
