/*
 * Outermost layer of the version-check response. Reaching the update fields takes
 * getSn_responseContent, getSn_body, then getUpdateVersion, and each step is non-null by default
 * because every level creates its child eagerly.
 */
package com.mivaro.msop.entity.updataver;

import java.io.Serializable;

/**
 * 发请求返回实体类
 */

public class UpDataVerEntity implements Serializable{
    private static final long serialVersionUID = 1L;
    private UpDataVerContent sn_responseContent = new UpDataVerContent();

    public UpDataVerContent getSn_responseContent() {
        return sn_responseContent;
    }

    public void setSn_responseContent(UpDataVerContent sn_responseContent) {
        this.sn_responseContent = sn_responseContent;
    }

    @Override
    public String toString() {
        return "InstallQueryEntity [sn_responseContent=" + sn_responseContent + "]";
    }
}
