/*
 * Carries old_buyer_num and old_buyer_rate as strings through plain getters and setters on top of
 * SsoMemberShipManageBaseBody. Nothing here parses or checks them, so callers parse the strings
 * themselves and get null for unset fields.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.shopoldguestdata;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

public class SsoShopOldGuestDataBody extends SsoMemberShipManageBaseBody {

    private String old_buyer_num;
    private String old_buyer_rate;

    public String getOld_buyer_num() {
        return old_buyer_num;
    }

    public void setOld_buyer_num(String old_buyer_num) {
        this.old_buyer_num = old_buyer_num;
    }

    public String getOld_buyer_rate() {
        return old_buyer_rate;
    }

    public void setOld_buyer_rate(String old_buyer_rate) {
        this.old_buyer_rate = old_buyer_rate;
    }
}
