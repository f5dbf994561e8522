/*
 * Serializable holder for a user's nickname and id, both kept as strings.
 */
package com.mivaro.xiaopai.sop.chatlist.msg.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    /**
     * 昵称
     */
    public String uname;
    /**
     * id
     */
    public String uid;
}
