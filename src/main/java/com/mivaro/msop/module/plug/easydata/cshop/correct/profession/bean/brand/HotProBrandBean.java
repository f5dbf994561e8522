/*
 * Wraps a list of HotProBrandModel entries with the same three status strings that
 * SearchAnalysisResult carries. The content list is stored and returned by reference and stays
 * null until setContent is called, so readers should check for null before iterating.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.brand;

import java.io.Serializable;
import java.util.List;

public class HotProBrandBean implements Serializable {

    private List<HotProBrandModel> content;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public List<HotProBrandModel> getContent() {
        return content;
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

    public void setContent(List<HotProBrandModel> content) {
        this.content = content;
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

}
