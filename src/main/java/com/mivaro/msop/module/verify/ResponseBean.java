/*
 * Serializable reply that carries only a return-flag string, which stays null until it is set.
 */
package com.mivaro.msop.module.verify;

import java.io.Serializable;

public class ResponseBean implements Serializable {
    private String returnFlag;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
