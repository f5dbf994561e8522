/*
 * Serializable holder for one account's data, filled through setters and read back through
 * getters, with one flag that the client keeps for itself alongside the server fields.
 */
package com.mivaro.openplatform.framework.publicmodular.login.model;

import java.io.Serializable;

public class AccountBean implements Serializable {
    private String accountIdsRMe;
    //账号头像地址
    private String accountPic;
    //账号名称
    private String accountName;
    /**
     * Type and expiry arrive as plain strings, so callers must parse them before comparing or
     * doing date arithmetic.
     */
    private String accountType;
    private String expired;
    //自己给自己添加的成员，非服务端的数据
    private boolean hasChecked;

    public String getAccountIdsRMe() {
        return accountIdsRMe;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountPic() {
        return accountPic;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getExpired() {
        return expired;
    }

    /**
     * Reads false until setHasChecked runs, because nothing else in this class sets it.
     */
    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setAccountIdsRMe(String accountIdsRMe) {
        this.accountIdsRMe = accountIdsRMe;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountPic(String accountPic) {
        this.accountPic = accountPic;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    @Override
    public String toString() {
        // Lists all six fields; an unset string prints inside its quotes as 'null'.
        return "AccountBean{" +
                "accountIdsRMe='" + accountIdsRMe + '\'' +
                ", accountPic='" + accountPic + '\'' +
                ", accountName='" + accountName + '\'' +
                ", accountType='" + accountType + '\'' +
                ", expired='" + expired + '\'' +
                ", hasChecked=" + hasChecked +
                '}';
    }
}
