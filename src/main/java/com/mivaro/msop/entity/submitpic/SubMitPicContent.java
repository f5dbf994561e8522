/*
 * Pairs a SubMitPicBody with an ErrorEntity as the content of the picture-submit response. Both
 * start as new objects, so callers can read either part without a null check, unless a setter
 * stored null.
 */
package com.mivaro.msop.entity.submitpic;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

/**
 *发请求返回的内容
 */

public class SubMitPicContent implements Serializable{
    private static final long serialVersionUID = 1L;
    private SubMitPicBody sn_body = new SubMitPicBody();
    private ErrorEntity sn_error = new ErrorEntity();

    public SubMitPicBody getSn_body() {
        return sn_body;
    }

    public ErrorEntity getSn_error() {
        return sn_error;
    }

    public void setSn_body(SubMitPicBody sn_body) {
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
