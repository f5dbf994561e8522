/*
 * Top-level get-mail-info model: returnFlag, errorCode and errorMsg describe the outcome, and
 * mailinfo holds the AcGetMailInfoDataBody with the address details.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo;

import java.io.Serializable;

public class AcGetMailInfoDataModel implements Serializable {
    private String errorCode;
    private String errorMsg;
    /**
     * Null until setMailinfo is called, because this class, unlike the wrappers that extend
     * AcBaseResultBean, creates no default instance.
     */
    private AcGetMailInfoDataBody mailinfo;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AcGetMailInfoDataBody getMailinfo() {
        return mailinfo;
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

    public void setMailinfo(AcGetMailInfoDataBody mailinfo) {
        this.mailinfo = mailinfo;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
