/*
 * Aggregate body that bundles four separately modelled data sections into one object that extends
 * SsoMemberShipManageBaseBody. The sections are member data, fans data, old-guest data and SMS
 * statistics, each typed from its own model package. The class only holds references: each section
 * starts null, and a section that is never set stays null. Callers must check each section before
 * they use it.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.numberindex;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.shopfansdata.SsoShopFansDataBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.shopmemberdata.SsoShopMemberDataBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.shopoldguestdata.SsoShopOldGuestDataBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.smsstatisticalinfo.SsoSmsStatisticalInfoBody;

/**
 * The base body's fields sit beside the four nested bodies, and those nested bodies extend no
 * shared type that this file shows.
 */
public class SsoNumberIndexModel extends SsoMemberShipManageBaseBody {

    private SsoShopMemberDataBody memberData;
    private SsoShopFansDataBody fansData;
    private SsoShopOldGuestDataBody guestData;
    private SsoSmsStatisticalInfoBody smsInfo;

    public SsoShopMemberDataBody getMemberData() {
        return memberData;
    }

    public void setMemberData(SsoShopMemberDataBody memberData) {
        this.memberData = memberData;
    }

    public SsoShopFansDataBody getFansData() {
        return fansData;
    }

    public void setFansData(SsoShopFansDataBody fansData) {
        this.fansData = fansData;
    }

    public SsoShopOldGuestDataBody getGuestData() {
        return guestData;
    }

    public void setGuestData(SsoShopOldGuestDataBody guestData) {
        this.guestData = guestData;
    }

    public SsoSmsStatisticalInfoBody getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(SsoSmsStatisticalInfoBody smsInfo) {
        this.smsInfo = smsInfo;
    }
}
