/*
 * Holds the single SplashInfo carried by the splash response body. The field is created eagerly,
 * so getCheckWelcomePage returns a non-null object until a setter passes null.
 */
package com.mivaro.msop.entity.splash;

import java.io.Serializable;

/**
 * 启动图显示状态
 */

public class SplashBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private SplashInfo checkWelcomePage = new SplashInfo();

    public SplashInfo getCheckWelcomePage() {
        return checkWelcomePage;
    }

    public void setCheckWelcomePage(SplashInfo checkWelcomePage) {
        this.checkWelcomePage = checkWelcomePage;
    }

    @Override
    public String toString() {
        return "SplashBody [checkWelcomePage=" + checkWelcomePage + "]";
    }
}
