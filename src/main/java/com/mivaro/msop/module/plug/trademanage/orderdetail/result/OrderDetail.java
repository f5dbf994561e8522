/*
 * Holds the details of one order line as a Serializable bean: product, price and quantity,
 * phone-card contract terms, virtual game top-up data, store, donation, insurance, tag lists and
 * status fields, almost all kept as Strings exactly as set. Values come in only through the
 * setters and go out through the getters; nothing here parses, checks or converts them. The one
 * method with logic, getRealActivityInfoList, copies this line's image URL, product name, unit
 * price and quantity onto every ActivityInfoBean in activityInfoList, so those four setters have
 * to run before it is called. The three String lists start as empty ArrayLists, while
 * activityInfoList starts as null.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.result;

import com.mivaro.msop.module.plug.trademanage.orderdetail.model.ActivityInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * FileName:OrderDetail.java  子单的具体信息
 *
 */
public class OrderDetail implements Serializable {

    /**
     * Quantities, prices, amounts and flags are all Strings, so whatever format a caller sets is
     * carried through unchanged and no arithmetic or validation happens in this class.
     */
    private String b2citemno; //苏宁B2C订单行号
    private String b2corderno; //苏宁B2C订单号
    private String carShopAddr; //采购商品返回维修点详细地址
    private String carShopName; //采购商品返回维修点名称
    private String carShopSerWay; //采购商品返回维修点售后方式
    private String carShopTel; //采购商品返回维修点电话
    private String commodityFeature1; //商品规格属性（颜色）
    private String commodityFeature2; //商品规格属性（尺寸）
    /**
     * The contracttel fields are independent of one another; the codes noted beside them, such as
     * carrier 1, 2 or 3 and selected-number 0 or 1, are not enforced, so any text given to a
     * setter is stored as is.
     */
    private String contracttelcardaddress; //号卡详情-入网证件有效期
    private String contracttelcardnum; //号卡详情-入网证件号码
    private String contracttelcarrieroperator; // 号卡详情-运营商，1：移动、2:联通、3:电信
    private String contracttelcontractperiod; //号卡详情-合约期
    private String contracttelcountrywideflow; //号卡详情-国内流量
    /**
     * This field is reached by two accessor pairs, getContractDealType/setContractDealType and
     * getContractteldealtype/setContractteldealtype, so a value written through either pair is
     * what both getters return.
     */
    private String contractteldealtype; //号卡详情-办理类型
    private String contracttelfeedetails; //号卡详情-资费明细
    private String contracttelinstalladdress; //号卡详情-安装地址
    private String contracttelinstallname; //号卡详情-安装姓名
    private String contracttelinstallphonenum; //号卡详情-安装电话
    private String contracttelinstallremark; //号卡详情-安装备注
    private String contracttelmessageamt; //号卡详情-短信费用
    private String contracttelmonthlyfee; //号卡详情-月使用费
    private String contracttelmonthlyfeecontent; //号卡详情-月费内容
    private String contracttelmonthlyfeename; //号卡详情-套餐名称
    private String contracttelname; //号卡详情-入网证件姓名
    private String contracttelnativeflow; //号卡详情-本地流量
    private String contracttelphonenum; //号卡详情-号码
    private String contracttelreturnfeerule; //号卡详情-违约返费规则
    private String contracttelselectednum; //号卡详情-是否选号：0-否；1-是；
    private String contracttelsetmealname; //号卡详情-套餐名称
    private String contracttelspeechtime; //号卡详情-国内语音时长
    private String declareflag; //B2C废(不只是B2C废除)订单，OTO,M订单时此字段不返
    private String saleNum; //购买数量
    private String servicestorecode; //门店编码
    private String servicestorename; //门店名称
    private String virtualcardareaname; //服务器名称
    private String virtualcardareatype; //区域类型
    private String virtualcardgameaccount; //游戏账号
    private String virtualcardgamename; //游戏名称
    private String virtualcardgametype; //游戏素材
    private String virtualcardservename; //充值账号
    private String itemTaxFare;  //商品行的关税金额

    /**
     * 订单状态 0：订单取消 1：待付款 2：待发货（已付款） 3：已发货 4：交易成功
     */
    private String orderStatus;
    /**
     * 异常标志位 01：售后订单标识
     */
    private String mode;

    // 商品信息
    private String productCode; // 商品编号
    /**
     * Along with imgUrl, productName and saleNum, this value is also written into each activity
     * bean by getRealActivityInfoList, so changing it after that call leaves the beans holding the
     * earlier value until the method runs again.
     */
    private String unitPrice; // 商品单价
    private String paymentPrice; // 实付金额
    private String productName; // 产品名称
    private String imgUrl; // 产品图片名称

    private String receiveflag; // 是否是网关订单   1：网关   2：非网关（线上订单） 【支付方式】

    private String fpsdeliveryflag; // O2O仓配订单标识  O  标示依托于“内部仓库履约”的仓配订单。 D：标示依托于“内部 非仓库履约”的仓配订单  F  标示依托于“外部仓库履约”的仓配订单  ""  非仓配订单

    /**
     * orderChannels, payTypes and activityTypes start as empty mutable lists, so a freshly built
     * instance returns an empty list rather than null from their getters, unless a setter later
     * replaces the list with null.
     */
    private List<String> orderChannels = new ArrayList<>();    //订单前台后台标示
    private List<String> payTypes = new ArrayList<>();
    private String disType;  //正在服务订单的is_send_work_orders值"SEND_WORK_ORDERS_ID"

    private String orderPayCode; // 支付方式


    //ODS
    private String orderservicetypemulti; //SAP售后申请方式 订单搜索页面需要
    private String ordertaglist; //SAP订单标签-json数据 订单搜索页面需要
    private String returnstatusvalue;//取消订单退款状态 退款信息详情页面需要
    private String packageorderid;//字符串	主单默认传值01 子单默认传值10
    private String orderLineNumber; //订单行号
    private String orderLineStatus; // 订单行状态
    private String orderLineStatusDesc;  //订单行状态描述

    private String o2oStoreFlag; //o2o门店符标识 0 门店已撤场，1 有延保 2 无延保
    private String stagesTerm;// 分期期数
    private String o2oOrderType;   // o2oapi 状态	SAP点数 o2o 门店配送接口上游一致

    private String donationamt; //捐赠金额
    private String donationprojectid; //捐赠E支付项目id
    private String donationprojectname; //捐赠E支付项目名称

    private String userCardNum; //用户卡号

    private String lpgorderflag;

    private String orderid; // 订单id

    /**
     * Unlike the three String lists, this one has no initial value, so it stays null until
     * setActivityInfoList is called and both of its getters return null until then.
     */
    private List<ActivityInfoBean> activityInfoList;

    private List<String> activityTypes = new ArrayList<>();    //活动类型

    private String loansAmount;		//分期信息-分期金额	SAP	分期信息-分期金额

    //京东海外购重检单标识
    private String hwgFlag;	//京东海外购商品重检 1-重检单，非0-正常单

    //保险信息
    private String insureCmmdtyCode;
    private String insureCmmdtyName;
    private String insureCompanyCode;
    private String insureCompanyName;

    private String linkUrl;//小图LinkUrl

    // 易付保相关状态
    private String serviceItemFlag;// 易付保标识     E  订单行/子产品  0  订单/子订单

    /**
     * Returns the stored list without the per-line values that getRealActivityInfoList writes into
     * each bean; it is the live list, so adding or removing entries through it changes this
     * object.
     */
    public List<ActivityInfoBean> getActivityInfoList() {
        return activityInfoList;
    }

    /**
     * Hands back the live list rather than a copy, so edits made by the caller change this
     * object's activity types.
     */
    public List<String> getActivityTypes() {
        return activityTypes;
    }

    public String getB2citemno() {
        return b2citemno;
    }

    public String getB2corderno() {
        return b2corderno;
    }

    public String getCarShopAddr() {
        return carShopAddr;
    }

    public String getCarShopName() {
        return carShopName;
    }

    public String getCarShopSerWay() {
        return carShopSerWay;
    }

    public String getCarShopTel() {
        return carShopTel;
    }

    public String getCommodityFeature1() {
        return commodityFeature1;
    }

    public String getCommodityFeature2() {
        return commodityFeature2;
    }

    /**
     * Reads the same field as getContractteldealtype; the two getter names are alternatives for
     * one value.
     */
    public String getContractDealType() {
        return contractteldealtype;
    }

    public String getContracttelcardaddress() {
        return contracttelcardaddress;
    }

    public String getContracttelcardnum() {
        return contracttelcardnum;
    }

    public String getContracttelcarrieroperator() {
        return contracttelcarrieroperator;
    }

    public String getContracttelcontractperiod() {
        return contracttelcontractperiod;
    }

    public String getContracttelcountrywideflow() {
        return contracttelcountrywideflow;
    }

    /**
     * Same field as getContractDealType, so both always return the same value.
     */
    public String getContractteldealtype() {
        return contractteldealtype;
    }

    public String getContracttelfeedetails() {
        return contracttelfeedetails;
    }

    public String getContracttelinstalladdress() {
        return contracttelinstalladdress;
    }

    public String getContracttelinstallname() {
        return contracttelinstallname;
    }

    public String getContracttelinstallphonenum() {
        return contracttelinstallphonenum;
    }

    public String getContracttelinstallremark() {
        return contracttelinstallremark;
    }

    public String getContracttelmessageamt() {
        return contracttelmessageamt;
    }

    public String getContracttelmonthlyfee() {
        return contracttelmonthlyfee;
    }

    public String getContracttelmonthlyfeecontent() {
        return contracttelmonthlyfeecontent;
    }

    public String getContracttelmonthlyfeename() {
        return contracttelmonthlyfeename;
    }

    public String getContracttelname() {
        return contracttelname;
    }

    public String getContracttelnativeflow() {
        return contracttelnativeflow;
    }

    public String getContracttelphonenum() {
        return contracttelphonenum;
    }

    public String getContracttelreturnfeerule() {
        return contracttelreturnfeerule;
    }

    public String getContracttelselectednum() {
        return contracttelselectednum;
    }

    public String getContracttelsetmealname() {
        return contracttelsetmealname;
    }

    public String getContracttelspeechtime() {
        return contracttelspeechtime;
    }

    public String getDeclareflag() {
        return declareflag;
    }

    public String getDisType() {
        return disType;
    }

    public String getDonationamt() {
        return donationamt;
    }

    public String getDonationprojectid() {
        return donationprojectid;
    }

    public String getDonationprojectname() {
        return donationprojectname;
    }

    public String getFpsdeliveryflag() {
        return fpsdeliveryflag;
    }

    public String getHwgFlag() {
        return hwgFlag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInsureCmmdtyCode() {
        return insureCmmdtyCode;
    }

    public String getInsureCmmdtyName() {
        return insureCmmdtyName;
    }

    public String getInsureCompanyCode() {
        return insureCompanyCode;
    }

    public String getInsureCompanyName() {
        return insureCompanyName;
    }

    public String getItemTaxFare() {
        return itemTaxFare;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLoansAmount() {
        return loansAmount;
    }

    public String getLpgorderflag() {
        return lpgorderflag;
    }

    public String getMode() {
        return mode;
    }

    public String getO2oOrderType() {
        return o2oOrderType;
    }

    public String getO2oStoreFlag() {
        return o2oStoreFlag;
    }

    /**
     * Returns the live list, so a caller adding a channel changes this object directly.
     */
    public List<String> getOrderChannels() {
        return orderChannels;
    }

    public String getOrderLineNumber() {
        return orderLineNumber;
    }

    public String getOrderLineStatus() {
        return orderLineStatus;
    }

    public String getOrderLineStatusDesc() {
        return orderLineStatusDesc;
    }

    public String getOrderPayCode() {
        return orderPayCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getOrderservicetypemulti() {
        return orderservicetypemulti;
    }

    public String getOrdertaglist() {
        return ordertaglist;
    }

    public String getPackageorderid() {
        return packageorderid;
    }

    /**
     * Returns the live list, so changes by the caller are kept in this object.
     */
    public List<String> getPayTypes() {
        return payTypes;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Fills each ActivityInfoBean with this line's imgUrl, productName, unitPrice and saleNum and
     * returns the same list object, not a copy. Because it writes into the beans, anything else
     * holding them sees the change, and calling it twice simply writes the four values again. For
     * example, with productName "TV", unitPrice "100" and saleNum "2", a list of two beans comes
     * back with both carrying "TV", "100" and "2", along with the same image URL.
     */
    public List<ActivityInfoBean> getRealActivityInfoList() {
        // A null or empty list has no beans to fill, so it is returned untouched; null stays null
        // instead of becoming an empty list.
        if (null == activityInfoList || activityInfoList.isEmpty()) {
            return activityInfoList;
        }

        // Each element is dereferenced, so a null entry in the list throws NullPointerException
        // and the beans after it are left unfilled.
        for (ActivityInfoBean activityInfoBean : activityInfoList) {
            // The four values are passed even when they are null; nothing here checks whether the
            // line's fields were set before the copy.
            activityInfoBean.setImgUrl(imgUrl);
            activityInfoBean.setProductName(productName);
            activityInfoBean.setUnitPrice(unitPrice);
            activityInfoBean.setSaleNum(saleNum);
        }

        return activityInfoList;
    }

    public String getReceiveflag() {
        return receiveflag;
    }

    public String getReturnstatusvalue() {
        return returnstatusvalue;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getServiceItemFlag() {
        return serviceItemFlag;
    }

    public String getServicestorecode() {
        return servicestorecode;
    }

    public String getServicestorename() {
        return servicestorename;
    }

    public String getStagesTerm() {
        return stagesTerm;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getUserCardNum() {
        return userCardNum;
    }

    public String getVirtualcardareaname() {
        return virtualcardareaname;
    }

    public String getVirtualcardareatype() {
        return virtualcardareatype;
    }

    public String getVirtualcardgameaccount() {
        return virtualcardgameaccount;
    }

    public String getVirtualcardgamename() {
        return virtualcardgamename;
    }

    public String getVirtualcardgametype() {
        return virtualcardgametype;
    }

    public String getVirtualcardservename() {
        return virtualcardservename;
    }

    /**
     * Stores the caller's list by reference, so later changes to it, including those made by
     * getRealActivityInfoList, are visible through both the caller's list and this object.
     */
    public void setActivityInfoList(List<ActivityInfoBean> activityInfoList) {
        this.activityInfoList = activityInfoList;
    }

    /**
     * Passing null here makes getActivityTypes return null instead of the initial empty list.
     */
    public void setActivityTypes(List<String> activityTypes) {
        this.activityTypes = activityTypes;
    }

    public void setB2citemno(String b2citemno) {
        this.b2citemno = b2citemno;
    }

    public void setB2corderno(String b2corderno) {
        this.b2corderno = b2corderno;
    }

    public void setCarShopAddr(String carShopAddr) {
        this.carShopAddr = carShopAddr;
    }

    public void setCarShopName(String carShopName) {
        this.carShopName = carShopName;
    }

    public void setCarShopSerWay(String carShopSerWay) {
        this.carShopSerWay = carShopSerWay;
    }

    public void setCarShopTel(String carShopTel) {
        this.carShopTel = carShopTel;
    }

    public void setCommodityFeature1(String commodityFeature1) {
        this.commodityFeature1 = commodityFeature1;
    }

    public void setCommodityFeature2(String commodityFeature2) {
        this.commodityFeature2 = commodityFeature2;
    }

    /**
     * Writes contractteldealtype, the same field setContractteldealtype writes, so whichever of
     * the two runs last decides the value.
     */
    public void setContractDealType(String contractDealType) {
        this.contractteldealtype = contractDealType;
    }

    public void setContracttelcardaddress(String contracttelcardaddress) {
        this.contracttelcardaddress = contracttelcardaddress;
    }

    public void setContracttelcardnum(String contracttelcardnum) {
        this.contracttelcardnum = contracttelcardnum;
    }

    public void setContracttelcarrieroperator(String contracttelcarrieroperator) {
        this.contracttelcarrieroperator = contracttelcarrieroperator;
    }

    public void setContracttelcontractperiod(String contracttelcontractperiod) {
        this.contracttelcontractperiod = contracttelcontractperiod;
    }

    public void setContracttelcountrywideflow(String contracttelcountrywideflow) {
        this.contracttelcountrywideflow = contracttelcountrywideflow;
    }

    /**
     * Same field as setContractDealType; the later of the two calls wins.
     */
    public void setContractteldealtype(String contractteldealtype) {
        this.contractteldealtype = contractteldealtype;
    }

    public void setContracttelfeedetails(String contracttelfeedetails) {
        this.contracttelfeedetails = contracttelfeedetails;
    }

    public void setContracttelinstalladdress(String contracttelinstalladdress) {
        this.contracttelinstalladdress = contracttelinstalladdress;
    }

    public void setContracttelinstallname(String contracttelinstallname) {
        this.contracttelinstallname = contracttelinstallname;
    }

    public void setContracttelinstallphonenum(String contracttelinstallphonenum) {
        this.contracttelinstallphonenum = contracttelinstallphonenum;
    }

    public void setContracttelinstallremark(String contracttelinstallremark) {
        this.contracttelinstallremark = contracttelinstallremark;
    }

    public void setContracttelmessageamt(String contracttelmessageamt) {
        this.contracttelmessageamt = contracttelmessageamt;
    }

    public void setContracttelmonthlyfee(String contracttelmonthlyfee) {
        this.contracttelmonthlyfee = contracttelmonthlyfee;
    }

    public void setContracttelmonthlyfeecontent(String contracttelmonthlyfeecontent) {
        this.contracttelmonthlyfeecontent = contracttelmonthlyfeecontent;
    }

    public void setContracttelmonthlyfeename(String contracttelmonthlyfeename) {
        this.contracttelmonthlyfeename = contracttelmonthlyfeename;
    }

    public void setContracttelname(String contracttelname) {
        this.contracttelname = contracttelname;
    }

    public void setContracttelnativeflow(String contracttelnativeflow) {
        this.contracttelnativeflow = contracttelnativeflow;
    }

    public void setContracttelphonenum(String contracttelphonenum) {
        this.contracttelphonenum = contracttelphonenum;
    }

    public void setContracttelreturnfeerule(String contracttelreturnfeerule) {
        this.contracttelreturnfeerule = contracttelreturnfeerule;
    }

    public void setContracttelselectednum(String contracttelselectednum) {
        this.contracttelselectednum = contracttelselectednum;
    }

    public void setContracttelsetmealname(String contracttelsetmealname) {
        this.contracttelsetmealname = contracttelsetmealname;
    }

    public void setContracttelspeechtime(String contracttelspeechtime) {
        this.contracttelspeechtime = contracttelspeechtime;
    }

    public void setDeclareflag(String declareflag) {
        this.declareflag = declareflag;
    }

    public void setDisType(String disType) {
        this.disType = disType;
    }

    public void setDonationamt(String donationamt) {
        this.donationamt = donationamt;
    }

    public void setDonationprojectid(String donationprojectid) {
        this.donationprojectid = donationprojectid;
    }

    public void setDonationprojectname(String donationprojectname) {
        this.donationprojectname = donationprojectname;
    }

    public void setFpsdeliveryflag(String fpsdeliveryflag) {
        this.fpsdeliveryflag = fpsdeliveryflag;
    }

    public void setHwgFlag(String hwgFlag) {
        this.hwgFlag = hwgFlag;
    }

    /**
     * Sets one of the four values that getRealActivityInfoList copies into the activity beans;
     * beans filled earlier keep the old URL until that method is called again.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInsureCmmdtyCode(String insureCmmdtyCode) {
        this.insureCmmdtyCode = insureCmmdtyCode;
    }

    public void setInsureCmmdtyName(String insureCmmdtyName) {
        this.insureCmmdtyName = insureCmmdtyName;
    }

    public void setInsureCompanyCode(String insureCompanyCode) {
        this.insureCompanyCode = insureCompanyCode;
    }

    public void setInsureCompanyName(String insureCompanyName) {
        this.insureCompanyName = insureCompanyName;
    }

    public void setItemTaxFare(String itemTaxFare) {
        this.itemTaxFare = itemTaxFare;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLoansAmount(String loansAmount) {
        this.loansAmount = loansAmount;
    }

    public void setLpgorderflag(String lpgorderflag) {
        this.lpgorderflag = lpgorderflag;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setO2oOrderType(String o2oOrderType) {
        this.o2oOrderType = o2oOrderType;
    }

    public void setO2oStoreFlag(String o2oStoreFlag) {
        this.o2oStoreFlag = o2oStoreFlag;
    }

    /**
     * Stores the given list by reference; passing null makes getOrderChannels return null instead
     * of an empty list.
     */
    public void setOrderChannels(List<String> orderChannels) {
        this.orderChannels = orderChannels;
    }

    public void setOrderLineNumber(String orderLineNumber) {
        this.orderLineNumber = orderLineNumber;
    }

    public void setOrderLineStatus(String orderLineStatus) {
        this.orderLineStatus = orderLineStatus;
    }

    public void setOrderLineStatusDesc(String orderLineStatusDesc) {
        this.orderLineStatusDesc = orderLineStatusDesc;
    }

    public void setOrderPayCode(String orderPayCode) {
        this.orderPayCode = orderPayCode;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrderservicetypemulti(String orderservicetypemulti) {
        this.orderservicetypemulti = orderservicetypemulti;
    }

    public void setOrdertaglist(String ordertaglist) {
        this.ordertaglist = ordertaglist;
    }

    public void setPackageorderid(String packageorderid) {
        this.packageorderid = packageorderid;
    }

    /**
     * Stores the given list by reference; passing null makes getPayTypes return null instead of an
     * empty list.
     */
    public void setPayTypes(List<String> payTypes) {
        this.payTypes = payTypes;
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * The product name is also copied into every activity bean by getRealActivityInfoList, so set
     * it before that call.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReceiveflag(String receiveflag) {
        this.receiveflag = receiveflag;
    }

    public void setReturnstatusvalue(String returnstatusvalue) {
        this.returnstatusvalue = returnstatusvalue;
    }

    /**
     * The quantity is also copied into every activity bean by getRealActivityInfoList, so set it
     * before that call.
     */
    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public void setServiceItemFlag(String serviceItemFlag) {
        this.serviceItemFlag = serviceItemFlag;
    }

    public void setServicestorecode(String servicestorecode) {
        this.servicestorecode = servicestorecode;
    }

    public void setServicestorename(String servicestorename) {
        this.servicestorename = servicestorename;
    }

    public void setStagesTerm(String stagesTerm) {
        this.stagesTerm = stagesTerm;
    }

    /**
     * The unit price is also copied into every activity bean by getRealActivityInfoList, so set it
     * before that call.
     */
    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUserCardNum(String userCardNum) {
        this.userCardNum = userCardNum;
    }

    public void setVirtualcardareaname(String virtualcardareaname) {
        this.virtualcardareaname = virtualcardareaname;
    }

    public void setVirtualcardareatype(String virtualcardareatype) {
        this.virtualcardareatype = virtualcardareatype;
    }

    public void setVirtualcardgameaccount(String virtualcardgameaccount) {
        this.virtualcardgameaccount = virtualcardgameaccount;
    }

    public void setVirtualcardgamename(String virtualcardgamename) {
        this.virtualcardgamename = virtualcardgamename;
    }

    public void setVirtualcardgametype(String virtualcardgametype) {
        this.virtualcardgametype = virtualcardgametype;
    }

    public void setVirtualcardservename(String virtualcardservename) {
        this.virtualcardservename = virtualcardservename;
    }
}
