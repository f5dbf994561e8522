/*
 * Public-field holder for a gift event, filled by GiftMsgParser with the sender's name and the
 * gift's name.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.bean;

import java.io.Serializable;

/**
 * @desc 描述 自己定义一个礼物需要的信息,自己需要什么就定义什么
 */

public class GiftBean implements Serializable {
    public int combos;
    public String uid;
    public String uname;
    public String giftName;
}
