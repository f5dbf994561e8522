/*
 * Holds one return-list entry in the field layout used by the SWL variant, as plain strings plus a
 * list of handle strings. Each field has a getter and a setter, and toString covers all sixteen
 * fields. Unlike RefundList, no field has a default, so handles stays null until setHandles is
 * called. Several fields are declared between accessor methods, and their position has no effect
 * on behaviour.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result;

import java.io.Serializable;
import java.util.List;

public class SWLRefundList implements Serializable {

    /**
     * orderType : 订单类型
     * statusValue : 状态值
     * statusValueMsg : 状态信息
     * returnOrderMoney : 退货单金额
     * orderMoney : 订单金额
     * applyTime : 申请时间
     * b2cOrderNo : 订单编号
     * commodityCode : 商品编码
     * commodityDesc : 商品说明
     * draginFlag : 退货再次寄出标识
     * itemno : 编号
     * statusPassTime : 状态时间
     * statusPassTimeMsg : 状态时间消息
     * logisticNode : 物流节点
     * picUrl : 商品对应图片
     * handles : 操作标识
     */

    private String orderType;
    /**
     * statusValue and statusValueMsg are independent strings, and nothing ties a value to its
     * message.
     */
    private String statusValue;
    private String statusValueMsg;
    /**
     * Both amounts are strings and must be parsed before any arithmetic; compared as text, "12.00"
     * sorts before "5.00", because '1' precedes '5'.
     */
    private String returnOrderMoney;
    private String orderMoney;
    private String applyTime;
    private String b2cOrderNo;
    private String commodityCode;
    private String commodityDesc;
    /**
     * The flag is kept as a String, so callers compare text rather than test a boolean, and an
     * absent flag is null.
     */
    private String draginFlag;
    private String itemno;
    /**
     * statusPassTime and statusPassTimeMsg are declared apart from each other but are set and read
     * only through their own accessors.
     */
    private String statusPassTime;

    public String getStatusPassTime() {
        return statusPassTime;
    }

    public void setStatusPassTime(String statusPassTime) {
        this.statusPassTime = statusPassTime;
    }

    public String getStatusPassTimeMsg() {
        return statusPassTimeMsg;
    }

    public void setStatusPassTimeMsg(String statusPassTimeMsg) {
        this.statusPassTimeMsg = statusPassTimeMsg;
    }

    /**
     * Declared after its accessors; Java resolves fields regardless of declaration order, so
     * moving it changes nothing.
     */
    private String statusPassTimeMsg;

    public String getLogisticNode() {
        return logisticNode;
    }

    public void setLogisticNode(String logisticNode) {
        this.logisticNode = logisticNode;
    }

    private String logisticNode;
    private String picUrl;
    /**
     * Left null by default, so callers must null-check getHandles before iterating.
     */
    private List<String> handles;

    /**
     * Setters assign directly with no validation, so null and empty strings are stored as given.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public void setStatusValueMsg(String statusValueMsg) {
        this.statusValueMsg = statusValueMsg;
    }

    public void setReturnOrderMoney(String returnOrderMoney) {
        this.returnOrderMoney = returnOrderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setB2cOrderNo(String b2cOrderNo) {
        this.b2cOrderNo = b2cOrderNo;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }

    public void setDraginFlag(String draginFlag) {
        this.draginFlag = draginFlag;
    }

    public void setItemno(String itemno) {
        this.itemno = itemno;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getHandles.
     */
    public void setHandles(List<String> handles) {
        this.handles = handles;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public String getStatusValueMsg() {
        return statusValueMsg;
    }

    public String getReturnOrderMoney() {
        return returnOrderMoney;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getB2cOrderNo() {
        return b2cOrderNo;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityDesc() {
        return commodityDesc;
    }

    public String getDraginFlag() {
        return draginFlag;
    }

    public String getItemno() {
        return itemno;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Returns null until setHandles is called.
     */
    public List<String> getHandles() {
        return handles;
    }

    /**
     * Prints every field, with handles shown through the list's toString, or as "null" when unset.
     */
    @Override
    public String toString() {
        return "SWLRefundList{" +
                "orderType='" + orderType + '\'' +
                ", statusValue='" + statusValue + '\'' +
                ", statusValueMsg='" + statusValueMsg + '\'' +
                ", returnOrderMoney='" + returnOrderMoney + '\'' +
                ", orderMoney='" + orderMoney + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", b2cOrderNo='" + b2cOrderNo + '\'' +
                ", commodityCode='" + commodityCode + '\'' +
                ", commodityDesc='" + commodityDesc + '\'' +
                ", draginFlag='" + draginFlag + '\'' +
                ", itemno='" + itemno + '\'' +
                ", statusPassTime='" + statusPassTime + '\'' +
                ", statusPassTimeMsg='" + statusPassTimeMsg + '\'' +
                ", logisticNode='" + logisticNode + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", handles=" + handles +
                '}';
    }

}
