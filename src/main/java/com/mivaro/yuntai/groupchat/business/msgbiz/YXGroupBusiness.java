/*
 * Registers the group message business under biz type "0400". It wires a receive handler and a
 * send handler, both built from the same context and UserService, into the base class through
 * setListeners.
 */
package com.mivaro.yuntai.groupchat.business.msgbiz;

import android.content.Context;

import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.yuntai.groupchat.business.BaseYXGroupBusiness;

public class YXGroupBusiness extends BaseYXGroupBusiness {

    public YXGroupBusiness(Context context, UserService userService) {
        super(context);
        YXGroupSendMessageBusiness sendBusiness = new YXGroupSendMessageBusiness(context, userService);
        setListeners(new YXGroupReceiveMessageBusiness(context, userService), sendBusiness);
    }

    @Override
    public String getBizType() {
        return "0400";
    }

}
