/*
 * Carries a result code and an error message as public strings.
 */
package com.mivaro.yuntai.chat.network.http.bean;

public class SessionAuthRsp {

    public String resultCode;

    public String errorMsg;
}
