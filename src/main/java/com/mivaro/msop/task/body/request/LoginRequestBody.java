/*
 * Serializable holder for a login request: user name, password, an encryption flag, two
 * verification codes and a uuid. The four-argument constructor fills only name, password, uuid and
 * the flag, so both verification codes stay null until their setters run. The no-argument
 * constructor leaves every String null and the flag false, for code that fills the fields one by
 * one.
 */
package com.mivaro.msop.task.body.request;

import java.io.Serializable;

public class LoginRequestBody implements Serializable {
    /**
     * Exposed through isEncrypt() and setEncrypt(), so under JavaBeans naming the property is
     * called encrypt, not isEncrypt.
     */
    private boolean isEncrypt;
    private String userName;
    private String pwd;
    private String verifyCode;
    private String slideVerifyCode;
    private String uuid;

    public LoginRequestBody() {
    }

    public LoginRequestBody(String userName, String pwd, String uuid, boolean isEncrypt) {
        this.userName = userName;
        this.pwd = pwd;
        this.uuid = uuid;
        this.isEncrypt = isEncrypt;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSlideVerifyCode() {
        return slideVerifyCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSlideVerifyCode(String slideVerifyCode) {
        this.slideVerifyCode = slideVerifyCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Prints every field, pwd included, in name='value' form; a null field prints as the text null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "LoginRequestBody{" +
                "isEncrypt=" + isEncrypt +
                ", userName='" + userName + '\'' +
                ", pwd='" + pwd + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", slideVerifyCode='" + slideVerifyCode + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
