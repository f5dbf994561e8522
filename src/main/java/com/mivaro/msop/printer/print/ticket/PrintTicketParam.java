/*
 * Plain data holder for one order ticket: header fields for the order, shop, buyer, money totals
 * and remarks, plus a list of DetailListBean item lines. Every accessor reads or writes its field
 * directly, with no validation, formatting or calculation, so callers fill it field by field.
 * Unset strings and the list stay null, and unset numbers stay 0.
 */
package com.mivaro.msop.printer.print.ticket;

import java.util.List;

public class PrintTicketParam {

    private String logisticsOrderId;// 物流单号
    private String shopCode;// 门店编码

    private String b2cOrderId;//订单号
    private String omsOrderItemId;//OMS订单行号

    private String mobphonenum;// 购买人手机号
    private String customername;// 购买人姓名
    private String address;//购买人地址

    /**
     * Set independently of detailList, because nothing here sums the item saleqty values; the two
     * can disagree unless the caller keeps them in step.
     */
    private int totalSaleqty;// 总数量

    /**
     * Money amounts are doubles kept exactly as given, with no rounding applied here, so a value
     * such as 0.1 + 0.2 is stored and returned as 0.30000000000000004.
     */
    private double totalPayamount;//实付金额
    private double totalTransportfee;// 配送费
    private double totalVouchertotalmoney;//优惠金额
    private String memoinformation;// 备注

    /**
     * Order-level barcode, separate from the per-item barcode held in each DetailListBean.
     */
    private String barcode;
    private String returnFlag;// 退单标识

    /**
     * Kept as a free-form string; no time parsing or format check is done.
     */
    private String hopearrivaltime;//到买人预计时间

    private double totalSrvfee;//打包费用
    private String supplierCode; //供应商编码

    /**
     * Null until setDetailList is called.
     */
    private List<DetailListBean> detailList;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getLogisticsOrderId() {
        return logisticsOrderId;
    }

    public void setLogisticsOrderId(String logisticsOrderId) {
        this.logisticsOrderId = logisticsOrderId;
    }

    public String getMemoinformation() {
        return memoinformation;
    }

    public void setMemoinformation(String memoinformation) {
        this.memoinformation = memoinformation;
    }

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public int getTotalSaleqty() {
        return totalSaleqty;
    }

    public void setTotalSaleqty(int totalSaleqty) {
        this.totalSaleqty = totalSaleqty;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobphonenum() {
        return mobphonenum;
    }

    public void setMobphonenum(String mobphonenum) {
        this.mobphonenum = mobphonenum;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public double getTotalPayamount() {
        return totalPayamount;
    }

    public void setTotalPayamount(double totalPayamount) {
        this.totalPayamount = totalPayamount;
    }

    public double getTotalVouchertotalmoney() {
        return totalVouchertotalmoney;
    }

    public void setTotalVouchertotalmoney(double totalVouchertotalmoney) {
        this.totalVouchertotalmoney = totalVouchertotalmoney;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public double getTotalTransportfee() {
        return totalTransportfee;
    }

    public void setTotalTransportfee(double totalTransportfee) {
        this.totalTransportfee = totalTransportfee;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public double getTotalSrvfee() {
        return totalSrvfee;
    }

    public void setTotalSrvfee(double totalSrvfee) {
        this.totalSrvfee = totalSrvfee;
    }

    public String getHopearrivaltime() {
        return hopearrivaltime;
    }

    public void setHopearrivaltime(String hopearrivaltime) {
        this.hopearrivaltime = hopearrivaltime;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    /**
     * Stores the caller's list reference rather than a copy.
     */
    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * One item line of the ticket; its fields are independent of the parent's totals.
     */
    public static class DetailListBean {

        private String cmmdtycode;// 商品编码
        private String barcode;// 商品条码
        private String cmmdtyname;// 商品名称
        /**
         * Unit price as a double, unrelated to the ticket's totalPayamount, which is set on its
         * own.
         */
        private double price;// 单价
        private int saleqty;// 数量
        /**
         * Not derived from price and saleqty: with price 2.5 and saleqty 4, the caller must set
         * 10.0 here itself, otherwise it stays 0.
         */
        private double totalamount;// 合计

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getCmmdtycode() {
            return cmmdtycode;
        }

        public void setCmmdtycode(String cmmdtycode) {
            this.cmmdtycode = cmmdtycode;
        }

        public String getCmmdtyname() {
            return cmmdtyname;
        }

        public void setCmmdtyname(String cmmdtyname) {
            this.cmmdtyname = cmmdtyname;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getSaleqty() {
            return saleqty;
        }

        public void setSaleqty(int saleqty) {
            this.saleqty = saleqty;
        }

        public double getTotalamount() {
            return totalamount;
        }

        public void setTotalamount(double totalamount) {
            this.totalamount = totalamount;
        }
    }
}
