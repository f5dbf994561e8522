/*
 * Holds status fields plus a nested OrderCleanModel that has its own status fields.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

public class OrderCleanResult implements Serializable {

    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public OrderCleanModel clean;


}
