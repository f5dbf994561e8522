/*
 * Response body with member source totals: total members, new members, returning customers and the
 * source's total sales. Every figure is held as a string, so this class does no parsing or
 * arithmetic. The underscore field names carry over unchanged into the accessor names.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.shopfansdata;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

/**
 * description : [获取店铺来源总数相关数据信息服务端返回Body数据]
 */
public class SsoShopFansDataBody extends SsoMemberShipManageBaseBody {

    /*总会员数*/
    private String vend_clct_mem_num;

    /*新增会员数*/
    private String new_vend_clct_mem_num;

    /*老顾客*/
    private String vend_clct_buyer_num;

    /*会员来源总销售额*/
    private String vend_clct_sale_amnt;

    public String getVend_clct_mem_num() {
        return vend_clct_mem_num;
    }

    public void setVend_clct_mem_num(String vend_clct_mem_num) {
        this.vend_clct_mem_num = vend_clct_mem_num;
    }

    public String getNew_vend_clct_mem_num() {
        return new_vend_clct_mem_num;
    }

    public void setNew_vend_clct_mem_num(String new_vend_clct_mem_num) {
        this.new_vend_clct_mem_num = new_vend_clct_mem_num;
    }

    public String getVend_clct_buyer_num() {
        return vend_clct_buyer_num;
    }

    public void setVend_clct_buyer_num(String vend_clct_buyer_num) {
        this.vend_clct_buyer_num = vend_clct_buyer_num;
    }

    /**
     * The sales total is kept as text, so any formatting or currency handling happens outside this
     * class.
     */
    public String getVend_clct_sale_amnt() {
        return vend_clct_sale_amnt;
    }

    public void setVend_clct_sale_amnt(String vend_clct_sale_amnt) {
        this.vend_clct_sale_amnt = vend_clct_sale_amnt;
    }
}
