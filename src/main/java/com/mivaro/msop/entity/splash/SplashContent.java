/*
 * Pairs a SplashBody with an ErrorEntity as one response content. Both fields start as fresh
 * objects, so a reader can call the getters on either without a null check, unless a setter
 * replaced one with null.
 */
package com.mivaro.msop.entity.splash;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

/**
 *发请求返回的内容
 */

public class SplashContent implements Serializable {
    private static final long serialVersionUID = 1L;
    private SplashBody sn_body = new SplashBody();
    private ErrorEntity sn_error = new ErrorEntity();

    public SplashBody getSn_body() {
        return sn_body;
    }

    public ErrorEntity getSn_error() {
        return sn_error;
    }

    public void setSn_body(SplashBody sn_body) {
        this.sn_body = sn_body;
    }

    public void setSn_error(ErrorEntity sn_error) {
        this.sn_error = sn_error;
    }

    @Override
    public String toString() {
        return "ShopContent [sn_body=" + sn_body + ", sn_error=" + sn_error + "]";
    }
}
