/*
 * Serializable record of a gift event holding the sender's nickname and id, the gift name and an
 * integer combo count.
 */
package com.mivaro.xiaopai.sop.chatlist.msg.bean;

import java.io.Serializable;

public class GiftBean implements Serializable {
    /**
     * 昵称
     */
    public String uname;
    /**
     * id
     */
    public String uid;
    /**
     * 礼物名称
     */
    public String giftName;
    /**
     * 连击数
     */
    public int combos;
}
