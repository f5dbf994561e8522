/*
 * Plain holder of a return flag, an error code and an error message, all as strings.
 */
package com.mivaro.yuntai.chat.network.http.bean;

public class TransferResp {

    public String returnFlag;
    public String errorCode;
    public String errorMessage;

}
