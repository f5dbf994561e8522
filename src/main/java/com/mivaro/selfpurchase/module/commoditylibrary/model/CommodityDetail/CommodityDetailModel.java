/*
 * Holds the commodity detail returned by the server. It has status fields, text fields for brand,
 * category, product and selling points, and four lists of nested entries. All plain values are
 * Strings, including times and point values, so any parsing is left to callers. No field carries
 * @SerializedName, so when a JSON library such as Gson fills this class, each key must equal the
 * field name exactly. It is Serializable, which for a full write also needs every list element
 * type to be serializable.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 查询预报详情数据model
 */

public class CommodityDetailModel implements Serializable {

    /**
     * Reply status fields stored beside the data; nothing in this class checks them before the
     * other fields are read.
     */
    private String ret;
    private String errorCode;

    /**
     * Code and display name are stored as separate fields, with nothing here keeping them
     * consistent.
     */
    private String brandCode;

    private String brandName;

    private String categoryCode;

    private String categoryName;

    private String cmTitle;

    private String introduction;

    /**
     * itemCode and productCode are separate fields; SPCommodityDetailController.queryDetail sends
     * its itemCode argument under the key productCode.
     */
    private String itemCode;

    private String productCode;

    private String productName;

    /**
     * sellPoint and sellingPoints are two unrelated fields, each filled only from its own key.
     */
    private String sellPoint;

    private String supplierCode;

    private String editStatus;

    private String sellingPoints;

    private String conventionPoints;

    /**
     * Times are kept as raw text in whatever format the server sends; conventionPoints and
     * highPoints each have their own begin and end pair.
     */
    private String conventionBeginTime;

    private String conventionEndTime;

    private String highPoints;

    private String highBeginTime;

    private String highEndTime;

    /**
     * promotionPoints has no time fields of its own; startTime and endTime are separate fields
     * that no code here links to it.
     */
    private String promotionPoints;

    private String promotionLink;

    private String mobilePromotionLink;

    private String startTime;

    private String endTime;

    /**
     * Getters and setters read and write the fields directly, with no checks, defaults or
     * conversion; an absent key leaves its getter returning null.
     */
    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCmTitle() {
        return cmTitle;
    }

    public void setCmTitle(String cmTitle) {
        this.cmTitle = cmTitle;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public void setSellPoint(String sellPoint) {
        this.sellPoint = sellPoint;
    }

    /**
     * Five picture URL slots, A to E, each with its own accessors; their fields are declared below
     * these methods, which Java allows.
     */
    public String getSupplierPicUrlA() {
        return supplierPicUrlA;
    }

    public void setSupplierPicUrlA(String supplierPicUrlA) {
        this.supplierPicUrlA = supplierPicUrlA;
    }

    public String getSupplierPicUrlB() {
        return supplierPicUrlB;
    }

    public void setSupplierPicUrlB(String supplierPicUrlB) {
        this.supplierPicUrlB = supplierPicUrlB;
    }

    public String getSupplierPicUrlC() {
        return supplierPicUrlC;
    }

    public void setSupplierPicUrlC(String supplierPicUrlC) {
        this.supplierPicUrlC = supplierPicUrlC;
    }

    public String getSupplierPicUrlD() {
        return supplierPicUrlD;
    }

    public void setSupplierPicUrlD(String supplierPicUrlD) {
        this.supplierPicUrlD = supplierPicUrlD;
    }

    public String getSupplierPicUrlE() {
        return supplierPicUrlE;
    }

    public void setSupplierPicUrlE(String supplierPicUrlE) {
        this.supplierPicUrlE = supplierPicUrlE;
    }

    /**
     * Declared after their accessors but filled the same way as the other fields, by exact field
     * name.
     */
    private String supplierPicUrlA;

    private String supplierPicUrlB;

    private String supplierPicUrlC;

    private String supplierPicUrlD;

    private String supplierPicUrlE;

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSellingPoints() {
        return sellingPoints;
    }

    public void setSellingPoints(String sellingPoints) {
        this.sellingPoints = sellingPoints;
    }

    public String getConventionPoints() {
        return conventionPoints;
    }

    public void setConventionPoints(String conventionPoints) {
        this.conventionPoints = conventionPoints;
    }

    public String getConventionBeginTime() {
        return conventionBeginTime;
    }

    public void setConventionBeginTime(String conventionBeginTime) {
        this.conventionBeginTime = conventionBeginTime;
    }

    public String getConventionEndTime() {
        return conventionEndTime;
    }

    public void setConventionEndTime(String conventionEndTime) {
        this.conventionEndTime = conventionEndTime;
    }

    public String getHighPoints() {
        return highPoints;
    }

    public void setHighPoints(String highPoints) {
        this.highPoints = highPoints;
    }

    public String getHighBeginTime() {
        return highBeginTime;
    }

    public void setHighBeginTime(String highBeginTime) {
        this.highBeginTime = highBeginTime;
    }

    public String getHighEndTime() {
        return highEndTime;
    }

    public void setHighEndTime(String highEndTime) {
        this.highEndTime = highEndTime;
    }

    public String getPromotionPoints() {
        return promotionPoints;
    }

    public void setPromotionPoints(String promotionPoints) {
        this.promotionPoints = promotionPoints;
    }

    public String getPromotionLink() {
        return promotionLink;
    }

    public void setPromotionLink(String promotionLink) {
        this.promotionLink = promotionLink;
    }

    public String getMobilePromotionLink() {
        return mobilePromotionLink;
    }

    public void setMobilePromotionLink(String mobilePromotionLink) {
        this.mobilePromotionLink = mobilePromotionLink;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Nested entries of the detail, each list with its own element type; absent keys leave the
     * list null rather than empty.
     */
    private List<CommodityDetailChildItemBody> childItem;

    private List<CommodityDetailDetailModuleBody> detailModule;

    private List<CommodityDetailPackingListBody> packingList;

    /**
     * Element type is CommodityDetailParsBody, not the CommodityDetailParsCBody class in this
     * package.
     */
    private List<CommodityDetailParsBody> pars;

    /**
     * Returns the stored reference itself, so callers must allow for null.
     */
    public List<CommodityDetailChildItemBody> getChildItem() {
        return childItem;
    }

    /**
     * Stores the given list as is, without copying, so later changes made through the caller's
     * reference show up here.
     */
    public void setChildItem(List<CommodityDetailChildItemBody> childItem) {
        this.childItem = childItem;
    }

    public List<CommodityDetailDetailModuleBody> getDetailModule() {
        return detailModule;
    }

    public void setDetailModule(List<CommodityDetailDetailModuleBody> detailModule) {
        this.detailModule = detailModule;
    }

    public List<CommodityDetailPackingListBody> getPackingList() {
        return packingList;
    }

    public void setPackingList(List<CommodityDetailPackingListBody> packingList) {
        this.packingList = packingList;
    }

    public List<CommodityDetailParsBody> getPars() {
        return pars;
    }

    public void setPars(List<CommodityDetailParsBody> pars) {
        this.pars = pars;
    }

    public String getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(String editStatus) {
        this.editStatus = editStatus;
    }
}
