/*
 * Response holder for traffic structure: the usual status strings plus a source distribution model
 * and a structure detail model. It has no logic, and both models stay null until their setters are
 * called.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.result;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.SourceDistributeModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.StructDetailModel;

import java.io.Serializable;

public class FlowStructResult implements Serializable {

    /**
     * Same status trio as the other result classes; this class never interprets them.
     */
    private String returnFlag;
    private String errorCode;
    private String errorMsg;



    /**
     * May be null even on a populated result if the response carries no source data, since no
     * setter enforces a value.
     */
    private SourceDistributeModel sourceDistribute;//流量来源
    /**
     * Set independently of sourceDistribute; one can be present while the other is null.
     */
    private StructDetailModel structDetail;//层次明细

    public FlowStructResult(){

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

    public SourceDistributeModel getSourceDistribute() {
        return sourceDistribute;
    }

    public StructDetailModel getStructDetail() {
        return structDetail;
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

    public void setSourceDistribute(SourceDistributeModel sourceDistribute) {
        this.sourceDistribute = sourceDistribute;
    }

    public void setStructDetail(StructDetailModel structDetail) {
        this.structDetail = structDetail;
    }

    @Override
    public String toString() {
        return "FlowStructResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", sourceDistribute=" + sourceDistribute +
                ", structDetail=" + structDetail +
                '}';
    }
}
