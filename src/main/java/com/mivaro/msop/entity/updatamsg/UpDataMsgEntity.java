/*
 * Outermost layer of the update-message response, nesting entity, content, body and then
 * UpDataMsgData. Its single content field starts as a new object, so the whole chain is non-null
 * by default.
 */
package com.mivaro.msop.entity.updatamsg;

import java.io.Serializable;

/**
 * 发请求返回实体类
 */

public class UpDataMsgEntity implements Serializable{
    private static final long serialVersionUID = 1L;
    private UpDataMsgContent sn_responseContent = new UpDataMsgContent();

    public UpDataMsgContent getSn_responseContent() {
        return sn_responseContent;
    }

    public void setSn_responseContent(UpDataMsgContent sn_responseContent) {
        this.sn_responseContent = sn_responseContent;
    }

    @Override
    public String toString() {
        return "InstallQueryEntity [sn_responseContent=" + sn_responseContent + "]";
    }
}
