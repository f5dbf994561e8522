/*
 * Sender id and nickname of a user or anchor message, set by UserMsgParser and AnchorMsgParser.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.bean;

import java.io.Serializable;

/**
 * @desc 用户的消息
 */

public class UserBean implements Serializable {
    //用户uid 用户名称
    public String uid;
    public String uname;
}
