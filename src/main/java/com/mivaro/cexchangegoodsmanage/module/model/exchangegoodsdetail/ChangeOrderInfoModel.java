/*
 * Holds every field of one exchange order as received in the detail response, together with its
 * history and its operate-button list. Its fields fall into the sets carried by the list item
 * classes. The status head fields match CExchangeHeadStatusItem, the goods fields match
 * CExchangeBodyDetailItem, the buyer and waybill fields match CExchangeBodyOrderItem, the flag and
 * memo match CExchangeBodyRemarkItem, and historyList matches CExchangeBodyNegoItem. Every scalar
 * is a String, and the two lists are kept by reference.
 */
package com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail;

import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsmanagelist.OperateBtnListModel;

import java.io.Serializable;
import java.util.List;

/**
 * 描述--换货详情-实体
 */

public class ChangeOrderInfoModel implements Serializable {
    /**
     * The nine fields named in CExchangeHeadStatusItem are spread through this list rather than
     * kept together: changeCloseReason, countDown, expressCompanyName, changeFlag, consignee,
     * phoneNum, changeStatus, expressNo and changeAddress.
     */
    private String changeCloseReason; //关单原因
    private String countDown; //倒计时
    private String expressCompanyName; //物流公司名称
    private String changeFlag; //售后标识
    private String consignee; //收货人
    /**
     * applyTime belongs with the goods fields of CExchangeBodyDetailItem, along with
     * commodityImageId, commodityName, changeType, changeReason, changeDesc and changeNum.
     */
    private String applyTime; //申请时间
    /**
     * customerPhone and phoneNum are two separate phone fields. The order item takes customerPhone
     * and the status item takes phoneNum, so each must go to its matching item.
     */
    private String customerPhone; //手机号
    /**
     * changeCloseTime, like expressMemo below, has no same-named field in the CExchangeHead or
     * CExchangeBody item classes.
     */
    private String changeCloseTime; //换货关单时间
    private String customer; //买家
    /**
     * Held as passed to the setter, so a missing history stays null rather than becoming empty;
     * CExchangeBodyNegoItem takes the same list type.
     */
    private List<HistoryListModel> historyList; //订单日志:变更类型，变更时间
    private String expressMemo; //快递说明
    private String phoneNum; //手机号
    private String changeStatus; //换货状态
    private String expressNo; //换货：运单号
    /**
     * deExpressCompanyCode, deExpressCompanyName and deExpressNo form one waybill record and go to
     * CExchangeBodyOrderItem together; setting one does not touch the others.
     */
    private String deExpressCompanyCode; //退货:返回物流公司编码
    private String deExpressCompanyName; //退货:返回物流公司名称
    private String deExpressNo; //退货:返回运单号
    /**
     * colorMarkFlag and memoInforMation go to CExchangeBodyRemarkItem, together with b2cOrderNo.
     */
    private String colorMarkFlag; //旗帜标识
    private String changeDesc; //退货：退货描述
    private String memberNo; //换货: 会员号
    private String dealTime; //换货: 成交时间
    private String changeAddress; //换货：收货地址
    /**
     * itemNo and b2cItemNo are separate fields; only b2cItemNo has a counterpart, in
     * CExchangeBodyOrderItem.
     */
    private String itemNo; //b2c商品编号
    private String commodityImageId; //换货单商品图片
    /**
     * changeNum is a String, so a quantity such as "3" arrives and leaves as text.
     */
    private String changeNum; //换货单:换货数量
    private String commodityName; //换货：商品名称
    private String changeType; //换货单:换货类型
    private String changeReason; //换货单:换货原因
    private String memoInforMation; //备注内容
    private String b2cOrderNo; //换货：B2c订单号
    /**
     * commodityCode and expressCompanyCode sit next to the names they pair with. Unlike
     * commodityName and expressCompanyName, no item class here takes them.
     */
    private String commodityCode; //换货商品编码
    private String expressCompanyCode; //物流公司编码
    private String b2cItemNo; //换货商品编号
    /**
     * The button list type comes from the exchangegoodsmanagelist model package, so changes to
     * OperateBtnListModel affect this detail model too. The list is held as passed, null included.
     */
    private List<OperateBtnListModel> operateBtnList;

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this model.
     */
    public List<OperateBtnListModel> getOperateBtnList() {
        return operateBtnList;
    }

    public void setOperateBtnList(List<OperateBtnListModel> operateBtnList) {
        this.operateBtnList = operateBtnList;
    }

    public String getChangeCloseReason() {
        return changeCloseReason;
    }

    public void setChangeCloseReason(String changeCloseReason) {
        this.changeCloseReason = changeCloseReason;
    }

    /**
     * Returned as stored; nothing here decrements it, so the value stays the one from the
     * response.
     */
    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    /**
     * changeFlag and changeStatus are two strings with no meaning attached to them here.
     */
    public String getChangeFlag() {
        return changeFlag;
    }

    public void setChangeFlag(String changeFlag) {
        this.changeFlag = changeFlag;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getChangeCloseTime() {
        return changeCloseTime;
    }

    public void setChangeCloseTime(String changeCloseTime) {
        this.changeCloseTime = changeCloseTime;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public List<HistoryListModel> getHistoryList() {
        return historyList;
    }

    /**
     * Stores the reference without copying, so later edits to the caller's list show here.
     */
    public void setHistoryList(List<HistoryListModel> historyList) {
        this.historyList = historyList;
    }

    public String getExpressMemo() {
        return expressMemo;
    }

    public void setExpressMemo(String expressMemo) {
        this.expressMemo = expressMemo;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(String changeStatus) {
        this.changeStatus = changeStatus;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getDeExpressCompanyCode() {
        return deExpressCompanyCode;
    }

    public void setDeExpressCompanyCode(String deExpressCompanyCode) {
        this.deExpressCompanyCode = deExpressCompanyCode;
    }

    public String getDeExpressNo() {
        return deExpressNo;
    }

    public void setDeExpressNo(String deExpressNo) {
        this.deExpressNo = deExpressNo;
    }

    public String getColorMarkFlag() {
        return colorMarkFlag;
    }

    public void setColorMarkFlag(String colorMarkFlag) {
        this.colorMarkFlag = colorMarkFlag;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getChangeAddress() {
        return changeAddress;
    }

    public void setChangeAddress(String changeAddress) {
        this.changeAddress = changeAddress;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getCommodityImageId() {
        return commodityImageId;
    }

    public void setCommodityImageId(String commodityImageId) {
        this.commodityImageId = commodityImageId;
    }

    public String getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(String changeNum) {
        this.changeNum = changeNum;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public String getMemoInforMation() {
        return memoInforMation;
    }

    public void setMemoInforMation(String memoInforMation) {
        this.memoInforMation = memoInforMation;
    }

    public String getB2cOrderNo() {
        return b2cOrderNo;
    }

    /**
     * b2cOrderNo is the only field here that two item classes take: CExchangeBodyOrderItem and
     * CExchangeBodyRemarkItem.
     */
    public void setB2cOrderNo(String b2cOrderNo) {
        this.b2cOrderNo = b2cOrderNo;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public String getB2cItemNo() {
        return b2cItemNo;
    }

    public void setB2cItemNo(String b2cItemNo) {
        this.b2cItemNo = b2cItemNo;
    }

    public String getDeExpressCompanyName() {
        return deExpressCompanyName;
    }

    public void setDeExpressCompanyName(String deExpressCompanyName) {
        this.deExpressCompanyName = deExpressCompanyName;
    }

    /**
     * The output starts with expressCompanyName and operateBtnList rather than following
     * declaration order. Nested lists are printed through each element's toString.
     */
    @Override
    public String toString() {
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
