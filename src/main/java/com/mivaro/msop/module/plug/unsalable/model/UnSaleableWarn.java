/*
 * One unsalable-goods warning record as returned by the query. Every field is kept as a String
 * just as received. It is Serializable so the list screen can pass it to the detail screen in a
 * Bundle.
 */
package com.mivaro.msop.module.plug.unsalable.model;

import java.io.Serializable;

public class UnSaleableWarn implements Serializable {
    /**
     * 品牌代码
     */
    public String brandCd;

    /**
     * Brand name; it is shown only on the detail screen, not in the list row.
     */
    public String brandNm;
    /**
     * 产品代码
     */
    public String gdsCd;
    /**
     * 产品名称
     */
    public String gdsNm;
    /**
     * 呆滞品天数
     */
    public String unsalabledays;
    /**
     * 可执销数量
     */
    public String qtyZhixiao;
    /**
     * 可执销金额
     */
    public String amtZhixiao;
    /**
     * 费用标准
     */
    public String keepfee;
    /**
     * 即将呆滞品数量
     */
    public String soonQtyZhixiao;
    /**
     * 即将呆滞品金额
     */
    public String soonAmtZhixiao;
    /**
     * 即将呆滞品库存保管费
     */
    public String soonAmtKucunbaoguanfei;

    /**
     * The detail screen shows this in its contract code view and shows processid in its contract
     * number view.
     */
    public String contractno;
    /**
     * 合同编号
     */
    public String processid;

}
