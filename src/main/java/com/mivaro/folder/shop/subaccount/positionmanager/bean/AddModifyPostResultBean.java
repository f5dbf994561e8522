/*
 * Holds the server's reply to adding or modifying a position; returnFlag "Y" marks success.
 */
package com.mivaro.folder.shop.subaccount.positionmanager.bean;

import java.io.Serializable;

/**
 * <p>岗位新增/修改返回结果</p>
 */
public class AddModifyPostResultBean implements Serializable {
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
}
