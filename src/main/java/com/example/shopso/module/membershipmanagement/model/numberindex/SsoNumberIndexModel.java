/*
 * Server response for the numeric indicators view, grouping four separately typed sections: shared
 * member data, member source data, SMS statistics and returning customer data. Each section is an
 * independent nested body that starts null and is filled only through its own setter. Any section
 * that is never set stays null, so callers must check before reading into it.
 */
package com.example.shopso.module.membershipmanagement.model.numberindex;

import com.example.shopso.module.membershipmanagement.model.SsoMemberShipManageBaseBody;
import com.example.shopso.module.membershipmanagement.model.shopfansdata.SsoShopFansDataBody;
import com.example.shopso.module.membershipmanagement.model.shopmemberdata.SsoShopMemberDataBody;
import com.example.shopso.module.membershipmanagement.model.shopoldguestdata.SsoShopOldGuestDataBody;
import com.example.shopso.module.membershipmanagement.model.smsstatisticalinfo.SsoSmsStatisticalInfoBody;

/**
 * description : [浏览器请求获取数字指标相关数据信息服务端返回]
 */
public class SsoNumberIndexModel extends SsoMemberShipManageBaseBody {
    /**
     * 共享会员相关数据
     */
    private SsoShopMemberDataBody memberData;

    /**
     * 会员来源相关数据
     */
    private SsoShopFansDataBody fansData;

    /**
     * 短信相关数据
     */
    private SsoSmsStatisticalInfoBody smsInfo;

    /**
     * 老顾客相关
     */
    private SsoShopOldGuestDataBody guestData;

    /**
     * Returns the nested body reference as stored; no copy or default object is produced.
     */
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

    public SsoSmsStatisticalInfoBody getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(SsoSmsStatisticalInfoBody smsInfo) {
        this.smsInfo = smsInfo;
    }

    public SsoShopOldGuestDataBody getGuestData() {
        return guestData;
    }

    /**
     * Replaces the whole returning customer section; passing null clears it.
     */
    public void setGuestData(SsoShopOldGuestDataBody guestData) {
        this.guestData = guestData;
    }
}
