/*
 * Response wrapper whose clean field nests an OrderCleanModel with its own status fields.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

public class OrderCleanResult implements Serializable {
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public OrderCleanModel clean;
}
