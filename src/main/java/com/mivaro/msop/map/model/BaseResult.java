/*
 * Common status fields (return flag, error code and message) shared by result objects.
 */
package com.mivaro.msop.map.model;

import java.io.Serializable;

public class BaseResult implements Serializable {

    public String returnFlag;
    public String errorCode;
    public String errorMsg;


}
