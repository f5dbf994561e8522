/*
 * On construction, creates a receipt business and a notice business for group info changes and
 * registers both through setListeners, notice first, then receipt.
 */
package com.mivaro.yuntai.groupchat.business.groupchangebiz;

import android.content.Context;

import com.mivaro.yuntai.groupchat.business.BaseYXGroupBusiness;

/**
 * 群信息变更业务（0402）
 */
public class YXGroupChatGroupInfoChangeBusiness extends BaseYXGroupBusiness {
    public YXGroupChatGroupInfoChangeBusiness(Context context) {
        super(context);
        YXGroupInfoChangeReceiptBusiness groupInfoChangeReceiptBusiness = new YXGroupInfoChangeReceiptBusiness(context);
        YXGroupInfoChangeNoticeBusiness groupInfoChangeNoticeBusiness = new YXGroupInfoChangeNoticeBusiness(context);

        setListeners(groupInfoChangeNoticeBusiness, groupInfoChangeReceiptBusiness);
    }

    @Override
    public String getBizType() {
        return "0402";
    }
}
