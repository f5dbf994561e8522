package com.mivaro.msop.entity.splash;

import java.io.Serializable;

/**
 * The splash picture that the back end names: its address and from when it shows.
 */
public class SplashInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String effectiveTime;

    public String getUrl() {
        return url;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }
}
