/*
 * Serializable response body holding a returnFlag string and a ComSaleAnalysisModel under
 * comSaleAnalysis. Nothing here checks the flag, so callers decide how to treat a failure flag or
 * a null model.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.result;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.ComSaleAnalysisModel;
import java.io.Serializable;

public class ComSaleAnalysisResult implements Serializable {
    private String returnFlag;
    private ComSaleAnalysisModel comSaleAnalysis;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public ComSaleAnalysisModel getComSaleAnalysis() {
        return comSaleAnalysis;
    }

    public void setComSaleAnalysis(ComSaleAnalysisModel comSaleAnalysis) {
        this.comSaleAnalysis = comSaleAnalysis;
    }
}
