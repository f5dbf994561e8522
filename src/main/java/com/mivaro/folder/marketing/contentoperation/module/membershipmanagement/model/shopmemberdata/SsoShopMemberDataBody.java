/*
 * Carries one set of shop member figures as a plain bean. Each of the six fields is written only
 * by its setter and read back unchanged by its getter, with no logic linking them. Whatever
 * SsoMemberShipManageBaseBody holds comes along by inheritance.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.shopmemberdata;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

/**
 * Counts and amounts are all held as Strings, so callers parse them and must handle null or
 * non-numeric text themselves. Nothing here checks or converts a value.
 */
public class SsoShopMemberDataBody extends SsoMemberShipManageBaseBody {
    /**
     * Every field starts null, so a getter whose setter was never called returns null.
     */
    private String mem_num;

    private String new_mem_num;

    private String potn_mem_num;

    private String deal_num;

    /**
     * Kept as text like the counts, so the amount keeps whatever format the setter was given.
     */
    private String sale_amt;

    private String crd_atv;

    public String getMem_num() {
        return mem_num;
    }

    /**
     * Null is accepted and simply stored.
     */
    public void setMem_num(String mem_num) {
        this.mem_num = mem_num;
    }

    public String getNew_mem_num() {
        return new_mem_num;
    }

    public void setNew_mem_num(String new_mem_num) {
        this.new_mem_num = new_mem_num;
    }

    public String getPotn_mem_num() {
        return potn_mem_num;
    }

    public void setPotn_mem_num(String potn_mem_num) {
        this.potn_mem_num = potn_mem_num;
    }

    public String getDeal_num() {
        return deal_num;
    }

    public void setDeal_num(String deal_num) {
        this.deal_num = deal_num;
    }

    public String getSale_amt() {
        return sale_amt;
    }

    public void setSale_amt(String sale_amt) {
        this.sale_amt = sale_amt;
    }

    public String getCrd_atv() {
        return crd_atv;
    }

    public void setCrd_atv(String crd_atv) {
        this.crd_atv = crd_atv;
    }
}
