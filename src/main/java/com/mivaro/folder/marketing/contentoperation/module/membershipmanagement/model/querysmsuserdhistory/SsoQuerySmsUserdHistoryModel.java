/*
 * Response model that nests the SMS sending history body under smsUserd beside the inherited base
 * body fields; nothing is computed here, and the nested body is null until set.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsuserdhistory;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

/**
 * description : [浏览器端请求短信发送记录信息服务端返回model]
 */
public class SsoQuerySmsUserdHistoryModel extends SsoMemberShipManageBaseBody {

    private SsoQuerySmsUserdHistoryBody smsUserd;

    public SsoQuerySmsUserdHistoryBody getSmsUserd() {
        return smsUserd;
    }

    public void setSmsUserd(SsoQuerySmsUserdHistoryBody smsUserd) {
        this.smsUserd = smsUserd;
    }
}
