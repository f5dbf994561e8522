/*
 * Body layer of the ConfirmAppLogin nesting, holding one ConfirmAppLoginData that the constructor
 * creates, so getConfirmAppLogin is non-null on a new instance.
 */
package com.mivaro.msop.entity.confirmapplogin;

import java.io.Serializable;

public class ConfirmAppLoginBody implements Serializable{
    /**
     * Explicit serialization version; deserialization rejects streams recorded with a different
     * value.
     */
    private static final long serialVersionUID = 1L;
    private ConfirmAppLoginData confirmAppLogin;

    public ConfirmAppLoginBody() {
        super();
        this.confirmAppLogin = new ConfirmAppLoginData();
    }
    public ConfirmAppLoginData getConfirmAppLogin() {
        return confirmAppLogin;
    }
    /**
     * @param confirmAppLogin the confirmAppLogin to set
     */
    public void setConfirmAppLogin(ConfirmAppLoginData confirmAppLogin) {
        // Null is accepted and then printed as confirmAppLogin=null.
        this.confirmAppLogin = confirmAppLogin;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ConfirmAppLoginBody{" +
                "confirmAppLogin=" + confirmAppLogin +
                '}';
    }


}
