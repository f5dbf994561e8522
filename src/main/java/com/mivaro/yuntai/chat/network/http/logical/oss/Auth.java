/*
 * Holds the token and access pair that OSSGetAuthProcessor returns and MultiUploadManager.upload
 * consumes.
 */
package com.mivaro.yuntai.chat.network.http.logical.oss;

public class Auth {
    public String securityToken;
    public String accessId;
    public String accessSecret;

}
