/*
 * Serializable outermost wrapper of the message query response. sn_responseContent holds a
 * MsgContent, which in turn holds the Msg body with its MsgData list, a Head and an ErrorEntity.
 * The content object is created eagerly, so the getter starts non-null.
 */
package com.mivaro.msop.entity.msg;

import java.io.Serializable;

public class MsgEntity implements Serializable {

    /**
     * 常量,用于序列化啊
     */
    private static final long serialVersionUID = 1L;

    /**
     * 响应内容
     */
    private MsgContent sn_responseContent = new MsgContent();

    public MsgContent getSn_responseContent() {
        return sn_responseContent;
    }

    public void setSn_responseContent(MsgContent sn_responseContent) {
        this.sn_responseContent = sn_responseContent;
    }

    @Override
    public String toString() {
        return "InstallQueryEntity [sn_responseContent=" + sn_responseContent
                + "]";
    }

}
