/*
 * Set-mail-info result model with the same layout as AcGetMailInfoDataModel: three status strings
 * plus one nested body, here an AcSetMailInfoDataBody held under manageMailinfo.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo;

import java.io.Serializable;

public class AcSetMailInfoDataModel implements Serializable {
    private String errorCode;
    private String errorMsg;
    /**
     * No default instance is created, so getManageMailinfo returns null until a body is set; check
     * it before reading any nested field.
     */
    private AcSetMailInfoDataBody manageMailinfo;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AcSetMailInfoDataBody getManageMailinfo() {
        return manageMailinfo;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setManageMailinfo(AcSetMailInfoDataBody manageMailinfo) {
        this.manageMailinfo = manageMailinfo;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
