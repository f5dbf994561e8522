package com.mivaro.msop.module.plug.trademanage.changeorder.model;

import java.io.Serializable;

/**
 * 待审核变更单处理结果
 */
public class ResultOfChangeOrderAuditModel implements Serializable {
    /**
     * Fixed so earlier serialized instances still deserialize. Changing it breaks reading them.
     */
    private static final long serialVersionUID = -6880125110300181872L;
    /**
     * Carries only the outcome flag and message. Both are stored as given and not interpreted
     * here.
     */
    private String returnFlag;
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    /**
     * Setter method
     * @param errorMsg the errorMsg to set
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Setter method
     * @param returnFlag the returnFlag to set
     */
    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        return "B [returnFlag=" + returnFlag + ", errorMsg=" + errorMsg;
    }

}
