/*
 * Top-level wrapper of a login reply, holding one Sn_responseContent that in turn carries the
 * head, body and error parts; the field stays null until set.
 */
package com.mivaro.msop.entity.login;

import java.io.Serializable;

public class LoginResponse  implements Serializable {
    private static final long serialVersionUID = -7395916179275178125L;
    private Sn_responseContent sn_responseContent;

    public Sn_responseContent getSn_responseContent() {
        return sn_responseContent;
    }

    public void setSn_responseContent(Sn_responseContent sn_responseContent) {
        this.sn_responseContent = sn_responseContent;
    }
}
