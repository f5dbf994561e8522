/*
 * Carries the answer to saving an encryption key: a return flag string whose codes 0, 1 and 2 are
 * listed on the field, plus the AES and RSA key strings. The class does not check that the flag is
 * one of those codes.
 */
package com.mivaro.msop.entity.login;

import java.io.Serializable;

/**
 * 保存 AES 密钥加密后的实体类
 */
public class SaveKeyResult implements Serializable {
    /**
     *0-保存成功，将该返回值发给服务器报文加解密使用 1-保存成功，重新登陆 2-保存失败
     */
    private String returnFlag;

    /**
     * AES 系统密钥
     */
    private String aesSecretKey;

    /**
     * RSA 系统密钥
     */
    private String rsaPrivateKey;

    public String getAesSecretKey() {
        return aesSecretKey;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getRsaPrivateKey() {
        return rsaPrivateKey;
    }

    public void setAesSecretKey(String aesSecretKey) {
        this.aesSecretKey = aesSecretKey;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setRsaPrivateKey(String rsaPrivateKey) {
        this.rsaPrivateKey = rsaPrivateKey;
    }

    @Override
    public String toString() {
        // Output holds both key strings in full alongside the flag.
        return "SaveKeyResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", aesSecretKey='" + aesSecretKey + '\'' +
                ", rsaPrivateKey='" + rsaPrivateKey + '\'' +
                '}';
    }
}
