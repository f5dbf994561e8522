/*
 * Outermost holder of the app message query chain (entity, content, body, message), all created
 * when this object is constructed.
 */
package com.mivaro.msop.entity.appmsgquery;

import java.io.Serializable;

public class AppMsgQueryEntity implements Serializable {

    private AppMsgQueryContent sn_responseContent;

    public AppMsgQueryEntity() {
        this.sn_responseContent = new AppMsgQueryContent();
    }

    public AppMsgQueryContent getSn_responseContent() {
        return sn_responseContent;
    }

    /**
     * Replacing the content drops the body and error that the constructor built.
     */
    public void setSn_responseContent(AppMsgQueryContent sn_responseContent) {
        this.sn_responseContent = sn_responseContent;
    }

    @Override
    public String toString() {
        return "AppMsgQueryEntity{" +
                "sn_responseContent=" + sn_responseContent +
                '}';
    }
}
