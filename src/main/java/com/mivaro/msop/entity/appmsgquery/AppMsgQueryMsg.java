package com.mivaro.msop.entity.appmsgquery;

import java.io.Serializable;

/**
 * A pending app login to approve: who, from where, when and what kind of operation.
 */
public class AppMsgQueryMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userName;
    private String loginCity;
    private String loginTime;
    private String optType;

    public String getUserName() {
        return userName;
    }

    public String getLoginCity() {
        return loginCity;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getOptType() {
        return optType;
    }
}
