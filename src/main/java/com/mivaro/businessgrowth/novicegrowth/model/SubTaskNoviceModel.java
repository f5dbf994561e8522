/*
 * Bare result holder carrying only the returnFlag, errorCode and errorMsg strings.
 */
package com.mivaro.businessgrowth.novicegrowth.model;

import java.io.Serializable;

public class SubTaskNoviceModel implements Serializable {
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
}
