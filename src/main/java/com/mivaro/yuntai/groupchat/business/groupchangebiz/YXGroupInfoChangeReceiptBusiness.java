/*
 * Handles server receipts for group-change requests. response picks a helper from the receipt's
 * "msgType" and reports the request id from the header as a success or a failure, based on
 * "retCode".
 */
package com.mivaro.yuntai.groupchat.business.groupchangebiz;

import android.content.Context;

import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.business.BaseYXGroupPlusBusiness;
import com.mivaro.yuntai.groupchat.business.IResponse;
import com.mivaro.yuntai.groupchat.business.bizhelper.IYXGroupExecuteBizHelper;
import com.mivaro.yuntai.groupchat.business.groupchangebiz.groupinfobizhelper.YXGroupCancelBizHelper;
import com.mivaro.yuntai.groupchat.business.groupchangebiz.groupinfobizhelper.YXGroupFroceDeleteBizHelper;

import java.util.Map;

/**
 *群信息改变回执
 */

public class YXGroupInfoChangeReceiptBusiness extends BaseYXGroupPlusBusiness implements IResponse {

    public YXGroupInfoChangeReceiptBusiness(Context context) {
        super(context, null);
    }

    /**
     * "10009" gets YXGroupCancelBizHelper, and every other type, including null, gets
     * YXGroupFroceDeleteBizHelper.
     */
    private IYXGroupExecuteBizHelper createBizHelper(String bizType)
    {
        if("10009".equals(bizType))
        {
            return new YXGroupCancelBizHelper();
        } else {
            return new YXGroupFroceDeleteBizHelper();
        }
    }

    @Override
    public void response(Header header, Map<String, ?> message) {
        String id = header.getId();
        String resultCode = (String)message.get("retCode");

        String chatType = (String)message.get("chatType");
        YunTaiLog.logWarning("YXGroupInfoChangeReceip","_fun#response:retCode = "+resultCode);
        YunTaiLog.logWarning("YXGroupInfoChangeReceip","_fun#response:chatType = "+chatType);
        String bizType = (String)message.get("msgType");

        IYXGroupExecuteBizHelper bizHelper = createBizHelper(bizType);

        // Only retCode "1000" counts as success; null or any other code takes the failure path
        // with a fixed error text.
        if("1000".equals(resultCode))
        {
            YunTaiLog.logWarning("YXGroupInfoChangeReceip","_fun#response:send message success");
            // The success call receives the context, while the failure call gets only the id and
            // the text.
            bizHelper.executeMsgSuccess(context,id);
        } else {
            YunTaiLog.logWarning("YXGroupInfoChangeReceip","_fun#response:send message failed");
            bizHelper.executeMsgFailure(id,"消息发送失败");
        }
    }
}
