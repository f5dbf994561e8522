/*
 * Response model that nests the SMS balance and order statistics body under smsOrder beside the
 * base body fields; the nested body stays null until set.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsorder;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

/**
 * description : [浏览器端请求获取短信余额与短信余额统计相关最新选择返回Model]
 */
public class SsoQuerySmsOrderModel extends SsoMemberShipManageBaseBody {
    private SsoQuerySmsOrderBody smsOrder;

    public SsoQuerySmsOrderBody getSmsOrder() {
        return smsOrder;
    }

    public void setSmsOrder(SsoQuerySmsOrderBody smsOrder) {
        this.smsOrder = smsOrder;
    }
}
