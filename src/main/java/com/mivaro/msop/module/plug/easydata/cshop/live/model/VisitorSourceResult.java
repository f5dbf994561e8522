/*
 * Serializable response holder that pairs a return flag with the visitor source business data held
 * in a VisitorSourcesModel. The flag is a plain string and this class never checks it, so callers
 * decide how to treat a failure flag or a missing one.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.model;

import java.io.Serializable;

public class VisitorSourceResult implements Serializable {

    private String returnFlag;                      //返回码

    private VisitorSourcesModel visitorSources;     //返回业务数据

    public String getReturnFlag() {
        return returnFlag;
    }

    public VisitorSourcesModel getVisitorSources() {
        return visitorSources;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setVisitorSources(VisitorSourcesModel visitorSources) {
        this.visitorSources = visitorSources;
    }

    @Override
    public String toString() {
        return "VisitorSourceResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", visitorSources=" + visitorSources +
                '}';
    }
}
