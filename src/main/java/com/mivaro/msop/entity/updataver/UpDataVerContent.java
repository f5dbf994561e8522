/*
 * Pairs an UpdateVersion with an ErrorEntity as the content of the version-check response. Here
 * sn_body is an UpdateVersion, which in turn wraps UpDataBody, so this response has one more level
 * than the other Content classes. Both fields start non-null.
 */
package com.mivaro.msop.entity.updataver;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

/**
 *发请求返回的内容
 */

public class UpDataVerContent implements Serializable {
    private static final long serialVersionUID = 1L;
    private UpdateVersion sn_body = new UpdateVersion();
    private ErrorEntity sn_error = new ErrorEntity();

    public UpdateVersion getSn_body() {
        return sn_body;
    }

    public ErrorEntity getSn_error() {
        return sn_error;
    }

    public void setSn_body(UpdateVersion sn_body) {
        this.sn_body = sn_body;
    }

    public void setSn_error(ErrorEntity sn_error) {
        this.sn_error = sn_error;
    }

    @Override
    public String toString() {
        return "InstallQueryContent [sn_body=" + sn_body + ", sn_error=" + sn_error + "]";
    }
}
