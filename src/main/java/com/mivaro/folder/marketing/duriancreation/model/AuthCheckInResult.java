/*
 * Serializable holder for a check-in reply: a return flag, an error message and a customer number.
 */
package com.mivaro.folder.marketing.duriancreation.model;

import java.io.Serializable;

/**
 * checkIn api
 */
public class AuthCheckInResult implements Serializable {
    public String returnFlag;
    public String errMsg;
    public String custNo;
}
