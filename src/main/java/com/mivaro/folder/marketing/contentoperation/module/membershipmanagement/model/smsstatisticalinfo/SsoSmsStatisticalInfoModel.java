/*
 * Groups three parts of an SMS statistics result into one object: the summary counts, an
 * SsoQuerySmsOrderBody and an SsoQuerySmsUserdHistoryBody. Each part is a separate body held by
 * reference and reached through its own getter and setter, with no logic linking them.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.smsstatisticalinfo;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsorder.SsoQuerySmsOrderBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsuserdhistory.SsoQuerySmsUserdHistoryBody;

public class SsoSmsStatisticalInfoModel extends SsoMemberShipManageBaseBody {

    /**
     * Each of the three parts stays null until its setter is called, so readers must check before
     * use.
     */
    private SsoSmsStatisticalInfoBody smsInfo;

    private SsoQuerySmsOrderBody smsList;

    private SsoQuerySmsUserdHistoryBody smsUserd;

    public SsoSmsStatisticalInfoBody getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(SsoSmsStatisticalInfoBody smsInfo) {
        this.smsInfo = smsInfo;
    }

    public SsoQuerySmsOrderBody getSmsList() {
        return smsList;
    }

    public void setSmsList(SsoQuerySmsOrderBody smsList) {
        this.smsList = smsList;
    }

    public SsoQuerySmsUserdHistoryBody getSmsUserd() {
        return smsUserd;
    }

    public void setSmsUserd(SsoQuerySmsUserdHistoryBody smsUserd) {
        this.smsUserd = smsUserd;
    }
}
