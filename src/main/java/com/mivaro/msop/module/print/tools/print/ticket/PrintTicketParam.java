/*
 * Serializable data holder for one order ticket: the header strings, the money and quantity
 * totals, and a list of line items. No constructor is declared, so a new instance starts with
 * every string and the list null and every number zero, and callers fill it through the setters.
 * Getters and setters only read and write their fields, with no checks or derived values. The
 * nested DetailListBean carries each item's code, name, price, quantity and amount.
 */
package com.mivaro.msop.module.print.tools.print.ticket;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes it, and objects serialized before the change then
 * fail to read back.
 */
public class PrintTicketParam implements Serializable{

    private String address;
    private String b2cOrderId;
    private String barcode;
    private String customername;
    private String hopearrivaltime;
    private String mobphonenum;
    private String memoinformation;
    private String ordertime;
    private String printticketnum;
    private String shopCode;
    private String supplierCode;
    private String logisticsOrderId;//物流订单号
    private String omsOrderItemId;
    private String orderSerialNumber;//序列号
    private String returnFlag;
    private String stockFinishCode;
    /**
     * The money totals are binary doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004.
     * Round them when formatting for a ticket.
     */
    private double totalPayamount;
    private double totalSrvfee;
    private double totalTransportfee;
    private double totalVouchertotalmoney;
    /**
     * Nothing here computes this or the totals from detailList; they keep whatever was last set.
     */
    private int totalSaleqty;

    /**
     * Null until setDetailList is called. Readers must handle null as well as an empty list.
     */
    private List<DetailListBean> detailList;

    public String getAddress() {
        return address;
    }

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getCustomername() {
        return customername;
    }

    public String getHopearrivaltime() {
        return hopearrivaltime;
    }

    public String getMobphonenum() {
        return mobphonenum;
    }

    public String getMemoinformation() {
        return memoinformation;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getPrintticketnum() {
        return printticketnum;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getLogisticsOrderId() {
        return logisticsOrderId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public String getOrderSerialNumber() {
        return orderSerialNumber;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getStockFinishCode() {
        return stockFinishCode;
    }

    public double getTotalPayamount() {
        return totalPayamount;
    }

    public double getTotalSrvfee() {
        return totalSrvfee;
    }

    public double getTotalTransportfee() {
        return totalTransportfee;
    }

    public double getTotalVouchertotalmoney() {
        return totalVouchertotalmoney;
    }

    public int getTotalSaleqty() {
        return totalSaleqty;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this ticket
     * too.
     */
    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setHopearrivaltime(String hopearrivaltime) {
        this.hopearrivaltime = hopearrivaltime;
    }

    public void setMobphonenum(String mobphonenum) {
        this.mobphonenum = mobphonenum;
    }

    public void setMemoinformation(String memoinformation) {
        this.memoinformation = memoinformation;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public void setPrintticketnum(String printticketnum) {
        this.printticketnum = printticketnum;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setLogisticsOrderId(String logisticsOrderId) {
        this.logisticsOrderId = logisticsOrderId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public void setOrderSerialNumber(String orderSerialNumber) {
        this.orderSerialNumber = orderSerialNumber;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setStockFinishCode(String stockFinishCode) {
        this.stockFinishCode = stockFinishCode;
    }

    public void setTotalPayamount(double totalPayamount) {
        this.totalPayamount = totalPayamount;
    }

    public void setTotalSrvfee(double totalSrvfee) {
        this.totalSrvfee = totalSrvfee;
    }

    public void setTotalTransportfee(double totalTransportfee) {
        this.totalTransportfee = totalTransportfee;
    }

    public void setTotalVouchertotalmoney(double totalVouchertotalmoney) {
        this.totalVouchertotalmoney = totalVouchertotalmoney;
    }

    public void setTotalSaleqty(int totalSaleqty) {
        this.totalSaleqty = totalSaleqty;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list show up
     * here.
     */
    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * Static, so items can be created without an outer instance. It must stay Serializable,
     * because serializing a ticket that holds a non-serializable item throws
     * NotSerializableException.
     */
    public static class DetailListBean implements Serializable {
        private String barcode;
        private String cmmdtycode;
        private String cmmdtyname;
        private double price;
        private int saleqty;
        /**
         * Set independently of price and saleqty and never checked against them. For example,
         * price 2.5 and saleqty 4 suggest 10.0, but any value is accepted.
         */
        private double totalamount;

        public String getBarcode() {
            return barcode;
        }

        public String getCmmdtycode() {
            return cmmdtycode;
        }

        public String getCmmdtyname() {
            return cmmdtyname;
        }

        public double getPrice() {
            return price;
        }

        public int getSaleqty() {
            return saleqty;
        }

        public double getTotalamount() {
            return totalamount;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setCmmdtycode(String cmmdtycode) {
            this.cmmdtycode = cmmdtycode;
        }

        public void setCmmdtyname(String cmmdtyname) {
            this.cmmdtyname = cmmdtyname;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSaleqty(int saleqty) {
            this.saleqty = saleqty;
        }

        public void setTotalamount(double totalamount) {
            this.totalamount = totalamount;
        }
    }
}
