/*
 * Upload result whose toString shows only its public key field, not the inherited result data.
 */
package com.mivaro.sn_logreport.bean;

/**
 * 上传到OSS服务器成功后返回的结果
 *
 */

public class OssUploadSuccessResult extends BaseResult<String> {

    @Override
    public String toString() {
        return "OssUploadSuccessResult{" +
                "Key='" + key + '\'' +
                '}';
    }

    public String key;
}
