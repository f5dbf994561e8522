/*
 * Wraps one SplashContent as the outermost layer of the splash response, so the nesting runs
 * entity, content, body, then SplashInfo. The content starts non-null.
 */
package com.mivaro.msop.entity.splash;

import java.io.Serializable;

/**
 *发请求返回实体类
 */

public class SplashEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private SplashContent sn_responseContent = new SplashContent();

    public SplashContent getSn_responseContent() {
        return sn_responseContent;
    }

    public void setSn_responseContent(SplashContent sn_responseContent) {
        this.sn_responseContent = sn_responseContent;
    }

    @Override
    public String toString() {
        return "ShopInfoEntity [sn_responseContent=" + sn_responseContent + "]";
    }
}
