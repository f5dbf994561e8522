/*
 * Holds only returnFlag, errorCode and errorMsg as public strings.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

public class OrderCleanModel implements Serializable {
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
}
