/*
 * Result envelope with status and error strings and a single string payload in data.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

public class CreatAppletCodeModel implements Serializable {


    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public String data;
}
