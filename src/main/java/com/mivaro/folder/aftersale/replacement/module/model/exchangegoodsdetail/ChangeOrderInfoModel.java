/*
 * Holds the full detail of one exchange order as mutable fields filled through setters and read
 * through getters. There is no validation, no default and no derived value, so every getter
 * returns null until its setter runs. Times, quantities and the countdown are all kept as Strings,
 * which leaves parsing to callers. The two nested lists are stored by reference, so this model
 * shares them with whoever passed them in. Java serialization writes both lists, which works only
 * if the runtime list and each element are serializable; HistoryListModel implements Serializable.
 */
package com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail;

import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsmanagelist.OperateBtnListModel;

import java.io.Serializable;
import java.util.List;

/** 换货详情实体 */
public class ChangeOrderInfoModel implements Serializable {
    /**
     * Kept as the raw String given to the setter. Sorting by time needs parsing first, because
     * text order matches time order only for a fixed-width format.
     */
    private String applyTime;        //申请时间
    private String b2cItemNo;        //见b2cOrderNo
    private String b2cOrderNo;        //B2C订单号
    private String changeAddress;    //发货地址
    /**
     * Each of the five fields ending in T has its own getter and setter, apart from its partner
     * without the suffix. Nothing here keeps a pair in step, and toString prints none of the five.
     */
    private String changeAddressT;    //发货地址
    /**
     * The class does not tie changeCloseReason or changeCloseTime to changeStatus, so neither can
     * be assumed set or unset from the status alone.
     */
    private String changeCloseReason; //无主单时 关闭原因
    private String changeCloseTime;  //无主单时 关闭时间
    private String changeDesc;       //换货设置 换货说明
    /**
     * changeFlag, changeType and colorMarkFlag accept any String; no allowed set of values is
     * defined or checked here.
     */
    private String changeFlag;
    /**
     * A count held as a String, so summing or comparing needs Integer.parseInt, which throws
     * NumberFormatException on null or on text such as "2 pcs".
     */
    private String changeNum;        //申请数量
    private String changeReason;       //换货原因
    private String changeStatus;        //状态
    private String changeType;
    private String colorMarkFlag;
    private String commodityCode;    //商品编码
    private String commodityImageId;     //商品图片
    private String commodityName;    //商品名称
    private String consignee;      //收货人
    private String consigneeT;      //收货人
    /**
     * Only stored: nothing here decrements it or turns it into a time, so any live countdown must
     * be computed by the caller.
     */
    private String countDown;
    private String customer;         //换货订单联系人
    private String customerPhone;     //换货订单联系人电话
    private String customerPhoneT;     //换货订单联系人电话
    private String customerT;         //换货订单联系人
    /**
     * The three deExpress fields and expressCompanyCode, expressCompanyName and expressNo form two
     * separate sets. Each field is set on its own, so a number can be present while its company
     * code or name is null.
     */
    private String deExpressCompanyCode;//dispatch 发货
    private String deExpressCompanyName;
    private String deExpressNo;
    /**
     * Like applyTime and changeCloseTime, a plain String with no format enforced.
     */
    private String dealTime;
    private String expressCompanyCode;   //退货物流公司号
    private String expressCompanyName;   //退货物流公司名称
    /**
     * expressMemo and memoInforMation are independent Strings, and neither setter fills the other.
     */
    private String expressMemo;     //退商品详情-- 取接口原始备注
    private String expressNo;        //物流单号
    /**
     * Null and an empty list are different states here, so readers must check for both before
     * iterating.
     */
    private List<HistoryListModel> historyList;//历史列表
    private String itemNo;
    private String memberNo;
    private String memoInforMation;  //退商品详情 接口返回转义备注
    /**
     * Holds OperateBtnListModel items from the list package; like historyList, it is neither
     * copied nor given a default.
     */
    private List<OperateBtnListModel> operateBtnList;//操作列表
    private String phoneNum;
    private String phoneNumT;

    public String getApplyTime() {
        return applyTime;
    }

    public String getB2cItemNo() {
        return b2cItemNo;
    }

    public String getB2cOrderNo() {
        return b2cOrderNo;
    }

    public String getChangeAddress() {
        return changeAddress;
    }

    public String getChangeAddressT() {
        return changeAddressT;
    }

    public String getChangeCloseReason() {
        return changeCloseReason;
    }

    public String getChangeCloseTime() {
        return changeCloseTime;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public String getChangeFlag() {
        return changeFlag;
    }

    public String getChangeNum() {
        return changeNum;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public String getChangeStatus() {
        return changeStatus;
    }

    public String getChangeType() {
        return changeType;
    }

    public String getColorMarkFlag() {
        return colorMarkFlag;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityImageId() {
        return commodityImageId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeT() {
        return consigneeT;
    }

    public String getCountDown() {
        return countDown;
    }

    public String getCustomer() {
        return customer;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomerPhoneT() {
        return customerPhoneT;
    }

    public String getCustomerT() {
        return customerT;
    }

    public String getDeExpressCompanyCode() {
        return deExpressCompanyCode;
    }

    public String getDeExpressCompanyName() {
        return deExpressCompanyName;
    }

    public String getDeExpressNo() {
        return deExpressNo;
    }

    public String getDealTime() {
        return dealTime;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public String getExpressMemo() {
        return expressMemo;
    }

    public String getExpressNo() {
        return expressNo;
    }

    /**
     * Returns the stored reference itself, so adding or removing entries through it changes this
     * model.
     */
    public List<HistoryListModel> getHistoryList() {
        return historyList;
    }

    public String getItemNo() {
        return itemNo;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public String getMemoInforMation() {
        return memoInforMation;
    }

    /**
     * Like getHistoryList, returns the live list or null.
     */
    public List<OperateBtnListModel> getOperateBtnList() {
        return operateBtnList;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPhoneNumT() {
        return phoneNumT;
    }

    /**
     * Setters assign directly without trimming or checks, so an empty string stays distinct from
     * null.
     */
    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setB2cItemNo(String b2cItemNo) {
        this.b2cItemNo = b2cItemNo;
    }

    public void setB2cOrderNo(String b2cOrderNo) {
        this.b2cOrderNo = b2cOrderNo;
    }

    public void setChangeAddress(String changeAddress) {
        this.changeAddress = changeAddress;
    }

    public void setChangeAddressT(String changeAddressT) {
        this.changeAddressT = changeAddressT;
    }

    public void setChangeCloseReason(String changeCloseReason) {
        this.changeCloseReason = changeCloseReason;
    }

    public void setChangeCloseTime(String changeCloseTime) {
        this.changeCloseTime = changeCloseTime;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public void setChangeFlag(String changeFlag) {
        this.changeFlag = changeFlag;
    }

    public void setChangeNum(String changeNum) {
        this.changeNum = changeNum;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setChangeStatus(String changeStatus) {
        this.changeStatus = changeStatus;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public void setColorMarkFlag(String colorMarkFlag) {
        this.colorMarkFlag = colorMarkFlag;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setCommodityImageId(String commodityImageId) {
        this.commodityImageId = commodityImageId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setConsigneeT(String consigneeT) {
        this.consigneeT = consigneeT;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setCustomerPhoneT(String customerPhoneT) {
        this.customerPhoneT = customerPhoneT;
    }

    public void setCustomerT(String customerT) {
        this.customerT = customerT;
    }

    public void setDeExpressCompanyCode(String deExpressCompanyCode) {
        this.deExpressCompanyCode = deExpressCompanyCode;
    }

    public void setDeExpressCompanyName(String deExpressCompanyName) {
        this.deExpressCompanyName = deExpressCompanyName;
    }

    public void setDeExpressNo(String deExpressNo) {
        this.deExpressNo = deExpressNo;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public void setExpressMemo(String expressMemo) {
        this.expressMemo = expressMemo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    /**
     * Keeps the caller's list object, so later edits to that list show through this model; passing
     * null clears it.
     */
    public void setHistoryList(List<HistoryListModel> historyList) {
        this.historyList = historyList;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setMemoInforMation(String memoInforMation) {
        this.memoInforMation = memoInforMation;
    }

    /**
     * Stores the given list reference unchanged, with the same sharing as setHistoryList.
     */
    public void setOperateBtnList(List<OperateBtnListModel> operateBtnList) {
        this.operateBtnList = operateBtnList;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPhoneNumT(String phoneNumT) {
        this.phoneNumT = phoneNumT;
    }
    /**
     * Prints 34 of the 39 fields, every one except the five ending in T, in an order unrelated to
     * declaration order.
     */
    @Override
    public String toString() {
        // Lists print through their elements' toString, so each history entry shows only its four
        // fields, and a null list prints as "null".
        return "ChangeOrderInfoModel{" +
                "expressCompanyName='" + expressCompanyName + '\'' +
                ", operateBtnList=" + operateBtnList +
                ", changeCloseReason='" + changeCloseReason + '\'' +
                ", countDown='" + countDown + '\'' +
                ", changeFlag='" + changeFlag + '\'' +
                ", consignee='" + consignee + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", customerPhone='" + customerPhone + '\'' +
                ", changeCloseTime='" + changeCloseTime + '\'' +
                ", customer='" + customer + '\'' +
                ", historyList=" + historyList +
                ", expressMemo='" + expressMemo + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", changeStatus='" + changeStatus + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", deExpressCompanyCode='" + deExpressCompanyCode + '\'' +
                ", deExpressCompanyName='" + deExpressCompanyName + '\'' +
                ", deExpressNo='" + deExpressNo + '\'' +
                ", colorMarkFlag='" + colorMarkFlag + '\'' +
                ", changeDesc='" + changeDesc + '\'' +
                ", memberNo='" + memberNo + '\'' +
                ", dealTime='" + dealTime + '\'' +
                ", changeAddress='" + changeAddress + '\'' +
                ", itemNo='" + itemNo + '\'' +
                ", commodityImageId='" + commodityImageId + '\'' +
                ", changeNum='" + changeNum + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", changeType='" + changeType + '\'' +
                ", changeReason='" + changeReason + '\'' +
                ", memoInforMation='" + memoInforMation + '\'' +
                ", b2cOrderNo='" + b2cOrderNo + '\'' +
                ", commodityCode='" + commodityCode + '\'' +
                ", expressCompanyCode='" + expressCompanyCode + '\'' +
                ", b2cItemNo='" + b2cItemNo + '\'' +
                '}';
    }
}
