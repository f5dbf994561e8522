/*
 * Pairs an UpDataMsgBody with an ErrorEntity as the content of the update-message response. Both
 * start as new objects, so either can be read without a null check, unless a setter stored null.
 */
package com.mivaro.msop.entity.updatamsg;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

/**
 *发请求返回的内容
 */

public class UpDataMsgContent implements Serializable {
    private static final long serialVersionUID = 1L;
    private UpDataMsgBody sn_body = new UpDataMsgBody();
    private ErrorEntity sn_error = new ErrorEntity();

    public UpDataMsgBody getSn_body() {
        return sn_body;
    }

    public ErrorEntity getSn_error() {
        return sn_error;
    }

    public void setSn_body(UpDataMsgBody sn_body) {
        this.sn_body = sn_body;
    }

    public void setSn_error(ErrorEntity sn_error) {
        this.sn_error = sn_error;
    }

    @Override
    public String toString() {
        return "EditmenuyContent [sn_body=" + sn_body + ", sn_error=" + sn_error + "]";
    }
}
